// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): groups. This stand-in has only
// one-to-one chats, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
