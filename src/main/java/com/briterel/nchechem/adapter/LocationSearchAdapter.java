/*
 * Lists Baidu map search suggestions, showing each suggestion's key and its city and district on
 * two lines. It uses the same adapter_location_map row layout and the same selection scheme as
 * LocationMapAdapter. One stored selectPosition decides which row shows the check mark, and taps
 * report the row position to a DoActionInterface.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.briterel.nchechem.R;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.ViewHolder>{

    private Context context;
    private List<SuggestionResult.SuggestionInfo> data;

    public LocationSearchAdapter(Context context, List<SuggestionResult.SuggestionInfo> data) {
        this.context = context;
        this.data = data;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
    private DoActionInterface doActionInterface;
    /**
     * Defaults to the first suggestion. setSelect does not refresh rows that are already bound.
     */
    private int selectPosition = 0;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public void setSelect(int selectPosition){
        this.selectPosition = selectPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_location_map ,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The suggestion's key field is the main line, and a null or empty key shows as an empty
        // string.
        if(data.get(position).key != null && !data.get(position).key.isEmpty()){
            holder.tvAddr1.setText(data.get(position).key);
        }else{
            holder.tvAddr1.setText("");
        }
        if(selectPosition == position){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }

        // Only city is checked, and district is appended with no separator; for example, city "A"
        // and district "B" give "AB".
        if(data.get(position).city != null && !data.get(position).city.isEmpty()){
            holder.tvAddr2.setText(data.get(position).city + data.get(position).district);
        }else{
            holder.tvAddr2.setText("");
        }
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made here, so setDoActionInterface has to be called before rows
                // can be tapped.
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
