package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 即时通讯adapter
 */

public class ImMessageAdapter extends RecyclerView.Adapter<ImMessageAdapter.ImMessageHolder> {
    private List<EMConversation> data;
    private Context context;

    public ImMessageAdapter(Context context, List<EMConversation> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ImMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_im_message, null);
        return new ImMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImMessageHolder holder, final int position) {
        EMConversation conversation = data.get(position);

        // The newest message from the other side carries that person's "avatar" and "nickname"
        // attributes. The conversation id is the fallback for either one.
        EMMessage message = conversation.getLatestMessageFromOthers();
        String username = conversation.conversationId();
        if (message != null) {
            String avatar = message.getStringAttribute("avatar", username);
            String nickname = message.getStringAttribute("nickname", username);
            GlideImageLoader.getInstance().displayImage(context, avatar, holder.ivHead, true, 1, 1);
            holder.tvName.setText(nickname);
        } else {
            // When only our own messages exist, the last one describes the recipient through
            // "to_avatar" and "to_nickname".
            if (conversation.getLastMessage() != null) {
                String avatar = conversation.getLastMessage().getStringAttribute("to_avatar", username);
                String nickname = conversation.getLastMessage().getStringAttribute("to_nickname", username);
                GlideImageLoader.getInstance().displayImage(context, avatar, holder.ivHead, true, 1, 1);
                holder.tvName.setText(nickname);
            } else {
                // With no messages at all, the row shows the conversation id and the default head.
                holder.tvName.setText(username);
                holder.ivHead.setImageResource(R.mipmap.ic_default_head);
            }

        }

        if (conversation.getUnreadMsgCount() > 0) {//如果未读消息大于0
            holder.tvUnread.setVisibility(View.VISIBLE);//显示
            holder.tvUnread.setText(String.valueOf(conversation.getUnreadMsgCount()));//设置消息数量
            // Counts above 99 are capped for display, so 150 unread shows as "99+".
            if (conversation.getUnreadMsgCount() > 99) {
                holder.tvUnread.setText("99+");
            }
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
        // Content and time are written only when the conversation has messages. Otherwise those
        // views are left unchanged.
        if (conversation.getAllMsgCount() != 0) {

            EMMessage lastMessage = conversation.getLastMessage();
            // The message digest gets its smiley codes turned into spans, so it is set as
            // SPANNABLE.
            holder.tvContent.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, context)),
                    TextView.BufferType.SPANNABLE);
            // getMsgTime is epoch milliseconds and is formatted by the chat SDK's DateUtils.
            holder.tvTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }


        // Both taps report the position captured at bind. doActionInterface has to be set before
        // the first tap.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doDelete(position);
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doItemAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }


    public class ImMessageHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeMenuLayout;
        private TextView tv_delete;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private LinearLayout llItem;
        private ImageView ivHead;
        private TextView tvUnread;

        public ImMessageHolder(View view) {
            super(view);
            swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            ivHead = (ImageView) view.findViewById(R.id.iv_head_img);
            tvUnread = (TextView) view.findViewById(R.id.tv_unread);
        }
    }

    public interface DoActionInterface {
        void doItemAction(int position);

        void doDelete(int position);
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
