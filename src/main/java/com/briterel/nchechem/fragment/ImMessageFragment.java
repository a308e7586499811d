package com.briterel.nchechem.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseFragment;
import com.briterel.nchechem.activity.chat.ChatActivity;
import com.briterel.nchechem.adapter.ImMessageAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Chat list: the chat client's conversations that hold messages, newest first. Tapping one opens
 * ChatActivity with that partner; deleting one removes the conversation and its messages. The
 * list reloads when the tab is shown, on resume, on pull-to-refresh and when a message arrives.
 */
public class ImMessageFragment extends BaseFragment {

    @BindView(R.id.lf_chat)
    LFRecyclerView lfChat;
    @BindView(R.id.ll_chat_empty)
    LinearLayout llChatEmpty;

    private Activity context;
    private ImMessageAdapter imMessageAdapter;

    /**
     * The adapter holds this same list instance, so it is only cleared and refilled.
     */
    private List<EMConversation> conversationData = new ArrayList<>();

    public ImMessageFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_message;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        lfChat.setLayoutManager(layoutManager);
        lfChat.setLoadMore(false);
        lfChat.setRefresh(true);
        imMessageAdapter = new ImMessageAdapter(context, conversationData);
        lfChat.setAdapter(imMessageAdapter);
    }

    private void mListener() {
        lfChat.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                loadConversations();
                lfChat.stopRefresh(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        imMessageAdapter.setDoActionInterface(imMessageAdapterListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Also refreshes unread counts after coming back from a chat.
        loadConversations();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Called by MessageActivity when this tab is switched to.
     */
    public void onShow() {
        loadConversations();
    }

    /**
     * Rebuilds the list from the chat client, skipping conversations without messages, ordered
     * by their last message time, newest first.
     */
    private void loadConversations() {
        if (imMessageAdapter == null) {
            return;
        }
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // The map is live; holding its lock keeps last-message times steady while they are read.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                return con2.first.compareTo(con1.first);
            }
        });
        conversationData.clear();
        for (Pair<Long, EMConversation> item : sortList) {
            conversationData.add(item.second);
        }
        imMessageAdapter.notifyDataSetChanged();
        llChatEmpty.setVisibility(conversationData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    ImMessageAdapter.DoActionInterface imMessageAdapterListener = new ImMessageAdapter.DoActionInterface() {
        @Override
        public void doItemAction(int position) {
            if (position < 0 || position >= conversationData.size()) {
                return;
            }
            EMConversation conversation = conversationData.get(position);
            String username = conversation.conversationId();
            // Same name and avatar as the row shows: the partner's own attributes on their latest
            // message, else what our last message recorded about them.
            String nickname = username;
            String avatar = null;
            Intent intent = new Intent(context, ChatActivity.class);
            EMMessage message = conversation.getLatestMessageFromOthers();
            if (message != null) {
                nickname = message.getStringAttribute("nickname", username);
                avatar = message.getStringAttribute("avatar", null);
                // The order the buyer writes about (if any) travels on their message, under the
                // names ChatActivity reads for its order bar.
                for (String key : new String[]{"lylx", "ddid", "ddbh", "ddje", "xdsj"}) {
                    intent.putExtra(key, message.getStringAttribute(key, null));
                }
            } else if (conversation.getLastMessage() != null) {
                nickname = conversation.getLastMessage().getStringAttribute("to_nickname", username);
                avatar = conversation.getLastMessage().getStringAttribute("to_avatar", null);
            }
            intent.putExtra("userId", username);
            intent.putExtra("user_nickname", nickname);
            intent.putExtra("user_head_pic", avatar);
            startActivity(intent);
        }

        @Override
        public void doDelete(int position) {
            if (position < 0 || position >= conversationData.size()) {
                return;
            }
            EMClient.getInstance().chatManager().deleteConversation(conversationData.get(position).conversationId(), true);
            loadConversations();
        }
    };

    /**
     * Chat callbacks come on the chat client's threads, so the reload is posted to the main
     * thread.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            reloadOnUiThread();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            reloadOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void reloadOnUiThread() {
        Activity activity = context;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadConversations();
                }
            }
        });
    }
}
