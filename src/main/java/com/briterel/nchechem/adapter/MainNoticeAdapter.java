/*
 * Binds notice records (ImNoticeBean.DataBean.RecordsBean) into card rows showing a title, content
 * and creation time, taken from getTzbt, getTznr and getCreatetime. Each card has two tap targets.
 * The body reports doChoseAction and the close area reports doDeleteAction, each with the row
 * position from bind time. The record list is shared with the caller and is read on every bind.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.ImNoticeBean;

import java.util.List;

public class MainNoticeAdapter extends RecyclerView.Adapter<MainNoticeAdapter.ViewHolder>{

    private Context context;
    private List<ImNoticeBean.DataBean.RecordsBean> data;

    public MainNoticeAdapter(Context context, List<ImNoticeBean.DataBean.RecordsBean> data) {
        this.context = context;
        this.data = data;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
        /**
         * Fired by the card's close area and not by the card body, so a caller can remove the
         * record and then notify the adapter.
         */
        void doDeleteAction(int position);
    }
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_main_notice ,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The values are set as they are, with no empty check. Whatever the getters return,
        // including null, goes straight to setText.
        holder.tvCardTitle.setText(data.get(position).getTzbt());
        holder.tvCardContent.setText(data.get(position).getTznr());
        holder.tvCardTime.setText(data.get(position).getCreatetime());
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound. After the caller removes an item,
                // it should call notifyDataSetChanged (or an equivalent) so later rows are rebound
                // with new indexes.
                doActionInterface.doChoseAction(position);
            }
        });
        holder.rlCardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doDeleteAction(position);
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

        private LinearLayout rootView;
        private RelativeLayout rlItem;
        private TextView tvCardTitle;
        private TextView tvCardContent;
        private TextView tvCardTime;
        private RelativeLayout rlCardClose;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvCardTitle = (TextView) itemView.findViewById(R.id.tv_card_title);
            tvCardContent = (TextView) itemView.findViewById(R.id.tv_card_content);
            tvCardTime = (TextView) itemView.findViewById(R.id.tv_card_time);
            rlCardClose = (RelativeLayout) itemView.findViewById(R.id.rl_card_close);
        }
    }
}
