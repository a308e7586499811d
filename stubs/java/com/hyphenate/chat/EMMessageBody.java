// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
