// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): the client's view of the
// logged-in user's mailbox on the in-process LocalChatServer.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final String TAG = "EMChatManager";

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Conversations live in memory, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * The live conversation map of the logged-in user (an empty one when nobody is logged in).
     */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
        }
        return LocalChatServer.mailbox(user);
    }

    /**
     * The logged-in user's conversation with username, or null if they have exchanged nothing.
     */
    public EMConversation getConversation(String username) {
        return getAllConversations().get(username);
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return getAllConversations().remove(username) != null;
    }

    /**
     * Sends the message; when its recipient is the logged-in user, the registered listeners get it
     * at once on this thread. A message without sender (nobody logged in) or recipient is dropped.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null || message.getTo() == null) {
            Log.w(TAG, "message not sent, no sender or recipient: " + message);
            return;
        }
        EMMessage received = LocalChatServer.post(message);
        if (!message.getFrom().equals(message.getTo()) && message.getTo().equals(client.getCurrentUser())) {
            List<EMMessage> messages = Collections.singletonList(received);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(messages);
            }
        }
    }
}
