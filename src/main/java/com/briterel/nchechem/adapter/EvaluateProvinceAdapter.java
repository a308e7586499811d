/*
 * Lists province names in a RecyclerView, one title per row. A tap on a row's container calls
 * DoActionInterface.doChoseAction with the bound position, and the listener must be set through
 * setDoActionInterface before any tap.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.EvaluateProvinceBean;

import java.util.List;

public class EvaluateProvinceAdapter extends RecyclerView.Adapter<EvaluateProvinceAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied, so changes to it appear after the adapter is
     * notified.
     */
    private List<EvaluateProvinceBean.DataBean> data;
    private Context context;

    public EvaluateProvinceAdapter(Context context, List<EvaluateProvinceBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the row's root in XML are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.adapter_evaluate_province, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(data.get(position).getProName());
        // Each bind installs a new listener that captures this position. doActionInterface is
        // called without a null check, so it must be set first.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows are shown for a null list as well as for an empty one.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    /**
     * Caches the row container and title views for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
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
