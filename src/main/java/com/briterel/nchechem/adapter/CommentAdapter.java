/*
 * Binds a list of comment records into RecyclerView rows, each showing the commenter's avatar,
 * name, time, text and star score, with a nested list of replies under it. onCreateViewHolder
 * inflates the row layout and WorkCommentHolder finds its views once. onBindViewHolder fills those
 * views from the record at that position and builds a new CommentChildAdapter for that record's
 * replies. Taps on the reply button, the avatar area and the whole row go to the DoActionInterface
 * given to setDoActionInterface, along with the bound position.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.MListView;
import com.briterel.nchechem.view.Star;
import com.briterel.nchechem.vo.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.WorkCommentHolder> {

    private Context context;
    /**
     * The caller's list is kept as given, not copied, so the caller's changes to it show here once
     * the adapter is notified.
     */
    private List<CommentBean.DataBean.RecordsBean> data;
    private List<CommentBean.DataBean.RecordsBean.HfListBean> childData = new ArrayList<>();

    private int expandPosition = -1;

    private boolean isExpand = false;

    public CommentAdapter(Context context, List<CommentBean.DataBean.RecordsBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public WorkCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the row's root in XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.adapter_comment, null);
        return new WorkCommentHolder(view);
    }

    public void setExpandPosition(int expandPosition, boolean isExpand) {
        this.expandPosition = expandPosition;
        this.isExpand = isExpand;

    }

    @Override
    public void onBindViewHolder(final WorkCommentHolder holder, final int position) {

        // The avatar loads from picydz only when the record has a tx object and
        // SomeUtil.isStrNormal returns false for that address; otherwise the default head icon is
        // set, which also replaces an image left on a recycled row.
        if (data.get(position).getTx() != null && !SomeUtil.isStrNormal(data.get(position).getTx().getPicydz()))
            GlideImageLoader.getInstance().displayImage(context, data.get(position).getTx().getPicydz(), holder.ivHead, true, 1, 1);
        else
            holder.ivHead.setImageResource(R.mipmap.ic_default_head);


        holder.tvName.setText(data.get(position).getPlrxm());
        holder.tvCommentTime.setText(data.get(position).getCreatetime());
        holder.tvComment.setText(data.get(position).getPlnr());
        // The fz string goes through SomeUtil.strToFloat, and the result is passed to the Star
        // view as its mark in both branches.
        float workScore = SomeUtil.strToFloat(data.get(position).getFz());
        if (workScore == 0) {
            holder.tvStar.setMark(workScore);
        } else {
            holder.tvStar.setMark(workScore);
        }

        CommentBean.DataBean.RecordsBean model = data.get(position);
        // The reply section is shown only when hfList is non-null and has at least one entry. The
        // else branch hides it, so a recycled row that came from a record with replies does not
        // keep them visible.
        if (model.getHfList() != null && model.getHfList().size() > 0) {
            holder.lvComment.setVisibility(View.VISIBLE);
            holder.llChildComment.setVisibility(View.VISIBLE);

            // A fresh child adapter is built on every bind, so reply items never carry over from
            // the record this row showed before.
            CommentChildAdapter dynamicCommentChildAdapter = new CommentChildAdapter(context);
            holder.lvComment.setAdapter(dynamicCommentChildAdapter);
            dynamicCommentChildAdapter.addNewData(model.getHfList());

            // A click on a reply's child view only writes the outer row position and the reply
            // index to the log.
            dynamicCommentChildAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                @Override
                public void onItemChildClick(ViewGroup parent, View childView, int item) {
                    LogUtils.e("kkk", "点击点击:" + position + "...item:" + item);
                }
            });

        } else {
            holder.lvComment.setVisibility(View.GONE);
            holder.llChildComment.setVisibility(View.GONE);
        }

        // Each listener captures the position passed to this bind call and hands that value to the
        // callback. doActionInterface is called directly, so it must be set before any tap.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doComment(position);
            }
        });

        holder.rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doFriends(position);
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doItemAction(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's views, found once per inflated layout, so that binding does no view lookups.
     */
    public class WorkCommentHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private RelativeLayout rlHead;
        private Star tvStar;
        private TextView tvComment;
        private TextView tvCommentTime;
        private TextView tvReplySurplus;
        private TextView tvReply;
        private MListView lvComment;
        private LinearLayout llComment;
        private LinearLayout llChildComment;
        private TextView tvName;
        private LinearLayout rootView;

        public WorkCommentHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
            tvStar = (Star) view.findViewById(R.id.tv_star);
            tvComment = (TextView) view.findViewById(R.id.tv_comment);
            tvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);
            tvReplySurplus = (TextView) view.findViewById(R.id.tv_reply_surplus);
            tvReply = (TextView) view.findViewById(R.id.tv_reply);
            lvComment = (MListView) view.findViewById(R.id.lv_comment);
            llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
            llChildComment = (LinearLayout) view.findViewById(R.id.ll_child_comment);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            rootView = (LinearLayout) view.findViewById(R.id.root_view);
        }
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Position-based row callbacks: doComment is sent from the reply button, doFriends from the
     * avatar area and doItemAction from the row itself.
     */
    public interface DoActionInterface {

        void doFriends(int position);

        void doComment(int position);

        void doItemAction(int position);

        void doExpand(int position);
    }
}
