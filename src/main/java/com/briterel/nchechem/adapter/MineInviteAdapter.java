/*
 * Shows the MineInviteBean entries as rows with a nickname, an avatar and a creation time labelled
 * "推荐时间：". The avatar is loaded through GlideImageLoader only when the entry has a getTxObj whose
 * getPicydz passes the SomeUtil.isStrNormal test as false. Otherwise a default drawable is set. A
 * tap on a row passes its position to the DoActionInterface callback.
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
import com.briterel.nchechem.vo.MineInviteBean;

import java.util.List;

public class MineInviteAdapter extends RecyclerView.Adapter<MineInviteAdapter.ViewHolder>{

    private Context context;
    private List<MineInviteBean.DataBean> data;

    public MineInviteAdapter(Context context, List<MineInviteBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_mine_invite ,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getNc());
        // The label is joined directly to the time string, so a null time appears as the text
        // "null" after the label.
        holder.tvTime.setText("推荐时间："+data.get(position).getCreatetime());
        // Both conditions are needed: getTxObj is null-checked first so that getPicydz is never
        // called on null. The else branch resets recycled rows to the default image so that they
        // do not keep another row's avatar.
        if(data.get(position).getTxObj() != null && !SomeUtil.isStrNormal(data.get(position).getTxObj().getPicydz())){
            GlideImageLoader.getInstance().displayImage(context, data.get(position).getTxObj().getPicydz(),
                    holder.ivHead, true, 0, 0);
        }else{
            holder.ivHead.setImageResource(R.drawable.ic_default_image);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must already be set, because it is called without a null check.
                doActionInterface.doChoseAction(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (data != null && data.size() != 0){
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout llItem;
        private TextView tvName;
        private ImageView ivHead;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
