/*
 * Binds insurance policy records into rows showing the brand, frame number and plate number, plus
 * a review state taken from the status code. Code 01 reads as under review, 02 as approved, and
 * any other value, including null, as failed. A rebate text replaces the placeholder view only for
 * approved records whose rebate value gets false from SomeUtil.isStrNormal; a row tap reports its
 * position to the DoActionInterface, which has to be set first.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.OrderInsuranceBean;

import java.util.List;

public class OrderInsuranceAdapter extends RecyclerView.Adapter<OrderInsuranceAdapter.ViewHolder> {
    private Context context;
    private List<OrderInsuranceBean.DataBean.RecordsBean> data;
    private DoActionInterface doActionInterface;

    public OrderInsuranceAdapter(Context context, List<OrderInsuranceBean.DataBean.RecordsBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_order_insurance, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Each status branch sets both rebate views' visibility, so a recycled row never shows the
     * rebate from a record bound earlier.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getBxpp());
        holder.tvFrame.setText(data.get(position).getCjh());
        holder.tvBrand.setText(data.get(position).getCphhm());
        // Under review: the placeholder shows and the rebate text stays hidden.
        if ("01".equals(data.get(position).getBdzt())) {
            holder.tvCheck.setText("审核中");
            holder.tvRebateNone.setVisibility(View.VISIBLE);
            holder.tvRebate.setVisibility(View.GONE);
        } else if ("02".equals(data.get(position).getBdzt())) {
            holder.tvCheck.setText("审核成功");
            // When SomeUtil.isStrNormal returns true for the rebate value, the placeholder stays,
            // as it does for unreviewed and failed records.
            if (SomeUtil.isStrNormal(data.get(position).getFlm())) {
                holder.tvRebateNone.setVisibility(View.VISIBLE);
                holder.tvRebate.setVisibility(View.GONE);
            } else {
                holder.tvRebateNone.setVisibility(View.GONE);
                holder.tvRebate.setVisibility(View.VISIBLE);
                holder.tvRebate.setText(data.get(position).getFlm());
            }
        } else {
            holder.tvCheck.setText("审核失败");
            holder.tvRebateNone.setVisibility(View.VISIBLE);
            holder.tvRebate.setVisibility(View.GONE);
        }

        /**
         * listener
         */
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the listener field is read at click
                // time.
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the constructor accepts null data and no row is bound.
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private TextView tvName, tvBrand, tvFrame, tvCheck, tvRebateNone, tvRebate;

        /**
         * Fields other than rootView use the generic findViewById, so they need no cast.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBrand = itemView.findViewById(R.id.tv_brand);
            tvFrame = itemView.findViewById(R.id.tv_frame);
            tvCheck = itemView.findViewById(R.id.tv_check);
            tvRebateNone = itemView.findViewById(R.id.tv_rebate_none);
            tvRebate = itemView.findViewById(R.id.tv_rebate);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
