// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): client options passed to init.
// The in-process server of this stand-in needs no setting, so the options carry none.
package com.hyphenate.chat;

public class EMOptions {

    public EMOptions() {
    }
}
