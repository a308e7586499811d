/*
 * Shows notice records in a RecyclerView of swipe rows, each with a title, content, time, a fixed
 * round logo and an unread marker. Taps on the row body and on the delete button are forwarded to
 * DoActionInterface with the row position. The adapter never removes items or changes read state
 * itself, so the caller must update list and notify the adapter.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.ImNoticeBean;

import java.util.List;

/**
 * 即时通讯通知
 */

public class ImNoticeAdapter extends RecyclerView.Adapter<ImNoticeAdapter.ImNoticeHolder> {
    private List<ImNoticeBean.DataBean.RecordsBean> list;
    private Context context;

    public ImNoticeAdapter(Context context, List<ImNoticeBean.DataBean.RecordsBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ImNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_im_notice, null);
        return new ImNoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(ImNoticeHolder holder, final int position) {
        // The time comes from getCreatetime, the title from getTzbt and the content from getTznr.
        holder.tv_time.setText(list.get(position).getCreatetime());
        holder.tv_name.setText(list.get(position).getTzbt());
        holder.tv_notice_type_content.setText(list.get(position).getTznr());
        holder.iv_head_img.setImageResource(R.mipmap.logo_round);
        // Only the exact string "1" hides the unread dot; null, "0" or anything else shows it.
        // Setting visibility in both branches also resets a recycled row.
        if ("1".equals(list.get(position).getSfyd())){
            holder.ivUnread.setVisibility(View.GONE);
        }else {
            holder.ivUnread.setVisibility(View.VISIBLE);
        }

        // The position is fixed at bind time, so after an item is removed the adapter must be
        // notified for rows to be rebound with their new positions.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doDelete(position);
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doItemAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class ImNoticeHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeMenuLayout;
        private TextView tv_delete;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_notice_type_content;
        private LinearLayout ll_item;
        private ImageView iv_head_img;
        private ImageView ivUnread;

        public ImNoticeHolder(View view) {
            super(view);
            swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_notice_type_content = (TextView) view.findViewById(R.id.tv_notice_type_content);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            iv_head_img = (ImageView) view.findViewById(R.id.iv_head_img);
            ivUnread = (ImageView) view.findViewById(R.id.iv_unread);
        }
    }

    /**
     * doItemAction fires for a tap on the row body, and doDelete fires for the tv_delete button.
     */
    public interface DoActionInterface {
        void doItemAction(int position);

        void doDelete(int position);
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
