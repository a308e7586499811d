/*
 * Lists the series of a car brand by name in a RecyclerView and reports the position of a tapped
 * row through DoActionInterface.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.CarModelBean;

import java.util.List;

public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.ViewHolder> {
    private Context context;

    private List<CarModelBean.DataBean.PinpaiListBean.XilieBean> data;

    public CarModelAdapter(Context context, List<CarModelBean.DataBean.PinpaiListBean.XilieBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the root layout parameters
        // from adapter_car_model.
        View view = View.inflate(context, R.layout.adapter_car_model, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding sets only the series name. The listener is replaced on every bind, so it carries
        // the position the holder is currently shown at.
        holder.tvTitle.setText(data.get(position).getXlname());

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setDoActionInterface must be called before a row
                // is tapped.
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list gives 0 rows.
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
     * Holds the row container and the title view, found once per inflation.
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
}
