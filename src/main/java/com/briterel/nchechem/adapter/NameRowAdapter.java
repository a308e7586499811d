package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;

import java.util.List;

/**
 * A list of rows that show one name each, in CarModelAdapter's row layout. Taps on a row go to
 * DoActionInterface with the bound position, an index into the list.
 */
public abstract class NameRowAdapter<T> extends RecyclerView.Adapter<NameRowAdapter.ViewHolder> {
    private Context context;

    /**
     * The constructor keeps this list itself, not a copy; the caller refills it in place.
     */
    private List<T> data;

    private DoActionInterface doActionInterface;

    protected NameRowAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /** The name that the row of this item shows. */
    protected abstract String name(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_car_model, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(name(data.get(position)));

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

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
