/*
 * Binds goods entries into RecyclerView rows with a title, an optional logo image, an optional
 * comment count, and either a select icon or a "more" icon. The type field decides whether the
 * logo and count appear, and displaySelect decides which of the two icons is shown. Each record's
 * isDelete flag sets the select icon's selected state. Tapping a row calls
 * DoActionInterface.doChoseAction with the bound position.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.GoodsInfoBean;

import java.util.List;

public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.ViewHolder> {

    private List<GoodsInfoBean.DataBean.RecorsBean> data;
    private Context context;
    // 是否显示选择框
    private boolean displaySelect = false;

    public GoodsInfoAdapter(Context context, List<GoodsInfoBean.DataBean.RecorsBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the flag; rows that are already bound change only when they are bound again.
     */
    public void setDisplaySelect(boolean displaySelect) {
        this.displaySelect = displaySelect;
    }

    private int type = 1;//1.默认(图标+评论数)  2.只显示评论数   3.图标和评论数都不显示

    /**
     * Any value other than 2 or 3 takes the default branch and behaves like 1. Like
     * setDisplaySelect, this does not notify the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_goods_info, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(data.get(position).getSpflmc());
        // In type 2 the logo is hidden and the count is shown. Example: pls "12" gives "12条评论";
        // when SomeUtil.isStrNormal returns true for pls, the text is "0条评论".
        if (type == 2) {
            holder.ivLogo.setVisibility(View.GONE);
            holder.tvComment.setVisibility(View.VISIBLE);
            if (SomeUtil.isStrNormal(data.get(position).getPls()))
                holder.tvComment.setText("0条评论");
            else holder.tvComment.setText(data.get(position).getPls() + "条评论");
        } else if (type == 3) {
            // Type 3 hides both the logo and the count, leaving only the title and icons.
            holder.ivLogo.setVisibility(View.GONE);
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.ivLogo.setVisibility(View.VISIBLE);
            // The cover image loads only when fm is present and SomeUtil.isStrNormal returns false
            // for its picydz; otherwise the fallback mall icon is set, which also clears an image
            // left on a recycled row.
            if (data.get(position).getFm() != null && !SomeUtil.isStrNormal(data.get(position).getFm().getPicydz()))
                GlideImageLoader.getInstance().displayImage(context, data.get(position).getFm().getPicydz(), holder.ivLogo, true, 1, 1);
            else holder.ivLogo.setImageResource(R.mipmap.icon_mall_s);
            holder.tvComment.setVisibility(View.VISIBLE);
            if (SomeUtil.isStrNormal(data.get(position).getPls()))
                holder.tvComment.setText("0条评论");
            else holder.tvComment.setText(data.get(position).getPls() + "条评论");
        }

        // The select icon and the "more" icon are mutually exclusive; every bind sets both, so
        // recycled rows always match the current flag.
        if (displaySelect) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivMore.setVisibility(View.GONE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
            holder.ivMore.setVisibility(View.VISIBLE);
        }

        // The selected state is set on every bind, so a recycled row never keeps the previous
        // record's selection even when the select icon is hidden.
        if (data.get(position).isDelete()) {
            holder.ivSelect.setSelected(true);
        } else holder.ivSelect.setSelected(false);

        // The listener passes the position captured at bind time. doActionInterface is called
        // directly, so it must be set before a tap.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    /**
     * Looks up the row's six views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private TextView tvTitle;
        private ImageView ivMore;
        private ImageView ivSelect;
        private ImageView ivLogo;
        private TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
