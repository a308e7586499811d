/*
 * Shows one row per category record in a RecyclerView, with getFlmc as the row title. Row taps are
 * reported by position through DoActionInterface. Every bind hides the close icon.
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

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.MainAdmissionBean;

import java.util.List;

public class ApplyCloseShopAdapter extends RecyclerView.Adapter<ApplyCloseShopAdapter.ViewHolder> {
    private Context context;

    private List<MainAdmissionBean.DataBean> data;

    public void setSelect(int select) {
        this.selectPosition = select;
    }

    private int selectPosition = 0;

    public ApplyCloseShopAdapter(Context context, List<MainAdmissionBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters in adapter_apply_close_shop
        // are not applied by the inflater.
        View view = View.inflate(context, R.layout.adapter_apply_close_shop, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind sets the title and hides ivClose again, so a recycled row never keeps a
        // visible close icon from earlier.
        holder.tvTitle.setText(data.get(position).getFlmc());
        holder.ivClose.setVisibility(View.GONE);
        // onClick calls doActionInterface without a null check, so setDoActionInterface must be
        // called before a row can be tapped.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty list.
        return data == null || data.size() == 0 ? 0 : data.size();
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    /**
     * Finds the row's views once per inflation, so later binds reuse these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private RelativeLayout rlItem;
        private TextView tvTitle;
        private ImageView ivClose;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }
}
