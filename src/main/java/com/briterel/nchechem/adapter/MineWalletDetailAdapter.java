/*
 * Binds wallet history records into rows whose format depends on a type that defaults to 1 and can
 * be changed with setType: type 1 lists income with an order number and a plus amount, type 2
 * lists withdrawals with a serial number, a minus amount and a status tip, and any other type
 * shows a remark with the title from setAdmission and a sign chosen per record. Row taps go to the
 * DoActionInterface, which must be set before the first tap.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.MineWalletDetailBean;

import java.util.List;

public class MineWalletDetailAdapter extends RecyclerView.Adapter<MineWalletDetailAdapter.ViewHolder> {
    /**
     * Any value other than 1 or 2 selects the third, remark-based format.
     */
    private int type = 1;
    private Context context;
    private List<MineWalletDetailBean.DataBean.RecordsBean> data;
    private DoActionInterface doActionInterface;
    /**
     * Used as the title of every row in the third format, the same text for all records.
     */
    private String admissionStr;

    public MineWalletDetailAdapter(Context context, List<MineWalletDetailBean.DataBean.RecordsBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the value; rows already on screen keep their old format until the adapter is
     * told to rebind them.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setAdmission(String admissionStr) {
        this.admissionStr = admissionStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_mine_wallet_detail, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Every format sets the title, time, reference line, money text and colour, and tip
     * visibility, so a recycled row keeps nothing visible from its previous binding.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (type == 1) {
            holder.tvTitle.setText(data.get(position).getSpflmc());
            holder.tvTime.setText(data.get(position).getCreatetime());
            holder.tvOrder.setText("订单号：" + data.get(position).getLsh());
            holder.tvTips.setVisibility(View.GONE);
            holder.tvMoney.setText("+  " + data.get(position).getJyje());
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.wallet_detail_profit));
        } else if (type == 2) {//提现
            holder.tvTitle.setText("提现");
            holder.tvTime.setText(data.get(position).getCreatetime());
            holder.tvOrder.setText("流水号：" + data.get(position).getLsh());
            // The tip is hidden first and then shown only for transfer status 01 (in progress), 02
            // (succeeded) or 03 (rejected).
            holder.tvTips.setVisibility(View.GONE);
            // Withdrawals show the requested amount sqje, not the transaction amount jyje that the
            // other formats print.
            holder.tvMoney.setText("-  " + data.get(position).getSqje());
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.wallet_detail_defray));
            if ("01".equals(data.get(position).getZzzt())) {
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvTips.setText("提现中");
            } else if ("02".equals(data.get(position).getZzzt())) {
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvTips.setText("提现成功");
            } else if ("03".equals(data.get(position).getZzzt())) {
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvTips.setText("提现驳回");
            } else {
                holder.tvTips.setVisibility(View.GONE);
            }
        } else {
            holder.tvTitle.setText(admissionStr);
            holder.tvTime.setText(data.get(position).getCreatetime());
            holder.tvOrder.setText("备注：" + data.get(position).getBz());
            holder.tvTips.setVisibility(View.GONE);
            // Operation type 02 is shown as an outflow in the defray colour; every other value,
            // including null, is shown as an inflow in the profit colour.
            if ("02".equals(data.get(position).getCzlx())) {
                holder.tvMoney.setTextColor(context.getResources().getColor(R.color.wallet_detail_defray));
                holder.tvMoney.setText("-  " + data.get(position).getJyje());
            } else {
                holder.tvMoney.setTextColor(context.getResources().getColor(R.color.wallet_detail_profit));
                holder.tvMoney.setText("+  " + data.get(position).getJyje());
            }
        }
        /**
         * listener
         */
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position; the listener field is read at click time, so it can
                // be set after binding but before the tap.
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the constructor accepts null data.
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvOrder;
        private TextView tvMoney;
        private TextView tvTips;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
