// Stand-in for EaseUI's chat screen (com.hyphenate.easeui.ui.EaseChatFragment): a support Fragment
// showing the conversation with the partner named by argument "userId", with an input and a send
// button for text messages. Subclasses set attributes on outgoing messages in onSetMessageAttributes.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

    /**
     * Argument key of the chat partner's user name.
     */
    public static final String EXTRA_USER_ID = "userId";

    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected ListView listView;
    protected EditText inputView;
    protected View sendButton;

    private final List<EMMessage> messages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                if (message.getUserName() != null && message.getUserName().equals(toChatUsername)) {
                    refreshOnMainThread();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            refreshOnMainThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentArgs = getArguments();
        // Only the partner's name is read. The real fragment also reads a chat type argument
        // (single, group or chat room), which this stub ignores, so it always treats the chat as
        // one-to-one.
        toChatUsername = fragmentArgs != null ? fragmentArgs.getString(EXTRA_USER_ID) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        listView = (ListView) view.findViewById(R.id.ease_message_list);
        inputView = (EditText) view.findViewById(R.id.ease_input);
        sendButton = view.findViewById(R.id.ease_send);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString().trim();
                if (content.length() > 0) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Hook for subclasses: called on every outgoing message before it is sent.
     */
    protected void onSetMessageAttributes(EMMessage message) {
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Subclasses get this call by overriding the method. In EaseUI the hook is
        // onSetMessageAttributes on an EaseChatFragmentHelper passed to setChatFragmentHelper.
        onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /**
     * Back leaves the chat screen.
     */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void refreshOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refreshMessages();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    }

    /**
     * Reloads the conversation into the list and marks it read.
     */
    protected void refreshMessages() {
        if (adapter == null || toChatUsername == null) {
            return;
        }
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages.clear();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false);
            }
            EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) convertView).setGravity(sent ? Gravity.END : Gravity.START);
            TextView text = (TextView) convertView.findViewById(R.id.ease_row_text);
            text.setText(EaseSmileUtils.getSmiledText(parent.getContext(),
                    EaseCommonUtils.getMessageDigest(message, parent.getContext())), TextView.BufferType.SPANNABLE);
            text.setBackgroundColor(parent.getContext().getResources().getColor(
                    sent ? R.color.ease_bubble_send : R.color.ease_bubble_receive));
            return convertView;
        }
    }
}
