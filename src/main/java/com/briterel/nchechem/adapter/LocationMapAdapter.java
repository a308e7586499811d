/*
 * Shows a list of LocationMapBean entries as two-line address rows, with a check mark on one
 * selected row. The selected index is kept in the adapter and compared against each position
 * during binding. A tap on a row passes that row's position to the DoActionInterface callback,
 * which the caller handles (for example by calling setSelect and refreshing).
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
import com.briterel.nchechem.vo.LocationMapBean;

import java.util.List;

public class LocationMapAdapter extends RecyclerView.Adapter<LocationMapAdapter.ViewHolder>{

    private Context context;
    private List<LocationMapBean> data;

    /**
     * The list is kept by reference, so the caller changes it in place and then notifies the
     * adapter.
     */
    public LocationMapAdapter(Context context, List<LocationMapBean> data) {
        this.context = context;
        this.data = data;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
    private DoActionInterface doActionInterface;
    /**
     * Starts at 0, so the first row is shown as selected until setSelect is called.
     */
    private int selectPosition = 0;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Only stores the index. Rows that are already bound keep their old check mark until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setSelect(int selectPosition){
        this.selectPosition = selectPosition;
    }

    @Override
    public LocationMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the root of adapter_location_map are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.adapter_location_map ,null);
        LocationMapAdapter.ViewHolder viewHolder = new LocationMapAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LocationMapAdapter.ViewHolder holder, final int position) {
        // A null or empty title is shown as an empty string. Recycled rows get their text reset
        // instead of keeping another row's text.
        if(data.get(position).getTitleName() != null && !data.get(position).getTitleName().isEmpty()){
            holder.tvAddr1.setText(data.get(position).getTitleName());
        }else{
            holder.tvAddr1.setText("");
        }
        if(selectPosition == position){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the space for the mark, so text does not shift when
            // the selection moves.
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }

        if(data.get(position).getSubTitleName() != null && !data.get(position).getSubTitleName().isEmpty()){
            holder.tvAddr2.setText(data.get(position).getSubTitleName());
        }else{
            holder.tvAddr2.setText("");
        }
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be set through setDoActionInterface before any tap, because it
                // is called without a null check.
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

        private TextView tvAddr1;
        private TextView tvAddr2;
        private LinearLayout llContent;
        private ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddr1 = (TextView) itemView.findViewById(R.id.tv_addr1);
            tvAddr2 = (TextView) itemView.findViewById(R.id.tv_addr2);
            llContent = (LinearLayout)itemView.findViewById(R.id.ll_content);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
