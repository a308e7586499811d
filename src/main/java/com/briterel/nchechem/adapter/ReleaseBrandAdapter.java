package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.ReleaseBrandBean;

import java.util.List;

/**
 * Lists the car brands for a listing by name (getTarget, the name the index bar sorts by). Taps on
 * a row go to DoActionInterface with the bound position, an index into the list.
 */
public class ReleaseBrandAdapter extends RecyclerView.Adapter<ReleaseBrandAdapter.ViewHolder> {
    private Context context;

    /**
     * The constructor keeps this list itself, not a copy; the caller refills it in place.
     */
    private List<ReleaseBrandBean.DataBean> data;

    public ReleaseBrandAdapter(Context context, List<ReleaseBrandBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_release_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getTarget());

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_release_brand_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_release_brand_name);
        }
    }
}
