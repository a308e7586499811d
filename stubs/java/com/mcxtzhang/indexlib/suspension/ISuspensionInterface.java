// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members the app uses.
package com.mcxtzhang.indexlib.suspension;

/** An item of a grouped list: its group title, and whether that title is drawn at all. */
public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
