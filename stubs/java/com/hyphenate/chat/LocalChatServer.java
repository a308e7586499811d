// Part of the stand-in for the Hyphenate (Easemob) chat SDK: the chat server itself, in this process.
// It keeps every user's mailbox (conversations by partner) in memory for the life of the process.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalChatServer {

    private static final Map<String, Map<String, EMConversation>> mailboxes = new HashMap<>();

    private LocalChatServer() {
    }

    /**
     * The live conversation map of user (created empty on first use). It is a synchronized map, so
     * callers that iterate it lock on the map itself.
     */
    static Map<String, EMConversation> mailbox(String user) {
        synchronized (mailboxes) {
            Map<String, EMConversation> box = mailboxes.get(user);
            if (box == null) {
                box = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
                mailboxes.put(user, box);
            }
            return box;
        }
    }

    private static EMConversation conversation(String user, String partner) {
        Map<String, EMConversation> box = mailbox(user);
        synchronized (box) {
            EMConversation conversation = box.get(partner);
            if (conversation == null) {
                conversation = new EMConversation(partner);
                box.put(partner, conversation);
            }
            return conversation;
        }
    }

    /**
     * Files a sent message in the sender's mailbox and an unread copy in the recipient's; returns
     * the recipient's copy.
     */
    static EMMessage post(EMMessage message) {
        conversation(message.getFrom(), message.getTo()).appendMessage(message);
        EMMessage received = message.receivedCopy();
        if (!message.getFrom().equals(message.getTo())) {
            conversation(message.getTo(), message.getFrom()).appendMessage(received);
        }
        return received;
    }

    /**
     * Forgets every mailbox and logs the client out (a fresh server, e.g. between tests).
     */
    public static void reset() {
        synchronized (mailboxes) {
            mailboxes.clear();
        }
        EMClient.getInstance().setCurrentUser(null);
    }
}
