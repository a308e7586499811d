/*
 * Binds car listings to cards showing name, view count, cover image, description and price.
 * setType picks between two forms of the price area. Type 1 builds a description from year,
 * mileage and place and shows getQwsj. Any other type hides the description and shows getSj. Taps
 * on the card, the delete button and the modify button go by position to the three
 * DoActionInterface methods.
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
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.CarListBean;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolder> {
    private Context context;

    private List<CarListBean.DataBean.RecordsBean> data;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 1 by default; any other value takes the else branch in onBindViewHolder.
     */
    private int type = 1;

    public CarListAdapter(Context context, List<CarListBean.DataBean.RecordsBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_car_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getClmc());
        // When SomeUtil.isStrNormal returns true for the view count, "0" is shown in its place.
        if (SomeUtil.isStrNormal(data.get(position).getLll()))
            holder.tvScan.setText("0人浏览");
        else
            holder.tvScan.setText(data.get(position).getLll() + "人浏览");
        // The image is loaded only when the photo object is non-null and getPicydz passes the
        // isStrNormal check. Otherwise the default drawable is set, so a recycled card does not
        // keep the previous car's picture.
        if (data.get(position).getClzpzq() != null && !SomeUtil.isStrNormal(data.get(position).getClzpzq().getPicydz())) {
            GlideImageLoader.getInstance()
                    .displayImage(context, data.get(position).getClzpzq().getPicydz(), holder.ivCar, true, 0, 0);
        } else holder.ivCar.setImageResource(R.drawable.ic_default_image);

        // Each part is added only when its value passes the check. Example: getScspsj "2016-05",
        // getXslc "3.2" and a place from getSpdd give "2016年/3.2万公里/" followed by the place.
        if (type == 1) {
            String desStr = "";
            if (!SomeUtil.isStrNormal(data.get(position).getScspsj()))
                desStr += timeStr(data.get(position).getScspsj());
            if (!SomeUtil.isStrNormal(data.get(position).getXslc()))
                desStr += "/" + data.get(position).getXslc() + "万公里";
            if (!SomeUtil.isStrNormal(data.get(position).getSpdd()))
                desStr += "/" + data.get(position).getSpdd();
            holder.tvDes.setText(desStr);
            holder.tvDes.setVisibility(View.VISIBLE);

            holder.tvPrice.setText(data.get(position).getQwsj() + "万");
        } else {
            // INVISIBLE keeps the description line's space in the layout while hiding its text.
            holder.tvDes.setVisibility(View.INVISIBLE);
            holder.tvPrice.setText(data.get(position).getSj() + "万");
        }

        // All three listeners call doActionInterface without a null check, so setDoActionInterface
        // must be called before a card or its buttons are tapped.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(position);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doDelete(position);
            }
        });

        holder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doModify(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    /**
     * Cuts a dash-separated date to its first part plus "年", so "2016-05-20" becomes "2016年". A
     * string without "-" is returned unchanged. The length check covers input such as "-" alone,
     * which split turns into an empty array, so it is returned as is.
     */
    private String timeStr(String str) {
        if (!SomeUtil.isStrNormal(str) && str.contains("-")) {
            String[] split = str.split("-");
            if (split.length > 0) {
                str = split[0] + "年";
            }
        }
        return str;
    }

    /**
     * Implemented by the screen. Each method receives the adapter position of the card whose item,
     * delete or modify view was tapped.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);

        void doDelete(int position);

        void doModify(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvName;
        private ImageView ivCar;
        private TextView tvDes;
        private TextView tvPrice;
        private TextView tvScan;
        private TextView tvModify;
        private TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvScan = (TextView) itemView.findViewById(R.id.tv_scan);
            tvModify = (TextView) itemView.findViewById(R.id.tv_modify);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
