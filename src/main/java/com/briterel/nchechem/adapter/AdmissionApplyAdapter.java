/*
 * Binds a list of entry records to cards in a RecyclerView. Each card's title, subtitle and logo
 * visibility are chosen from the record's getLylx code. Taps on a card go by position to the
 * listener set through setDoActionInterface. The adapter keeps the caller's list by reference, so
 * getItemCount follows that list's current size.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.AdmissionApplyBean;

import java.util.List;

public class AdmissionApplyAdapter extends RecyclerView.Adapter<AdmissionApplyAdapter.ViewHolder> {
    private Context context;

    private List<AdmissionApplyBean.DataBean.FllistBean> data;

    public AdmissionApplyAdapter(Context context, List<AdmissionApplyBean.DataBean.FllistBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the inflater does not apply the layout
        // parameters from the root of adapter_admission_apply.
        View view = View.inflate(context, R.layout.adapter_admission_apply, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The switch runs only when SomeUtil.isStrNormal returns false for the code. Code "01" is
        // the only case that shows ivLogo. Codes "02" to "06" hide it with GONE, so a recycled
        // card first bound as "01" loses its logo.
        if (!SomeUtil.isStrNormal(data.get(position).getLylx()))
            switch (data.get(position).getLylx())
            {
                case "01"://车务代办人加入 线上接单 订单量大,无需风里雨里
                    holder.tvCardTitle.setText("车务代办人加入");
                    holder.tvCardContent.setText("线上接单 订单量大,无需风里雨里");
                    holder.ivLogo.setVisibility(View.VISIBLE);
                    break;
                case "02"://维修保养入驻 买家卖家实时对接，告别平台赚差价
                    holder.tvCardTitle.setText("维修保养入驻");
                    holder.tvCardContent.setText("买家卖家实时对接，告别平台赚差价");
                    holder.ivLogo.setVisibility(View.GONE);
                    break;
                case "03"://检测站入驻   买家卖家实时对接，告别平台赚差价
                    holder.tvCardTitle.setText("检测站入驻");
                    holder.tvCardContent.setText("买家卖家实时对接，告别平台赚差价");
                    holder.ivLogo.setVisibility(View.GONE);
                    break;
                case "04"://保险代理商入驻  买家卖家实时对接，告别平台赚差价
                    holder.tvCardTitle.setText("保险代理商入驻");
                    holder.tvCardContent.setText("买家卖家实时对接，告别平台赚差价");
                    holder.ivLogo.setVisibility(View.GONE);
                    break;
                case "05"://二手车商加入  买家卖家实时对接，告别平台赚差价
                    holder.tvCardTitle.setText("二手车商加入");
                    holder.tvCardContent.setText("买家卖家实时对接，告别平台赚差价");
                    holder.ivLogo.setVisibility(View.GONE);
                    break;
                case "06"://汽车经销商加入    买家卖家实时对接，告别平台赚差价
                    holder.tvCardTitle.setText("汽车经销商加入");
                    holder.tvCardContent.setText("买家卖家实时对接，告别平台赚差价");
                    holder.ivLogo.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        // The position is captured at bind time. onClick calls doActionInterface without a null
        // check, so setDoActionInterface must run before any card is tapped.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 items.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    /**
     * Implemented by the screen that owns the list; it receives the adapter position of the tapped
     * card.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    /**
     * Holds the four views, looked up once per inflated card, so binding does not search the view
     * hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCardTitle;
        private TextView tvCardContent;
        private RelativeLayout rlCard;
        private ImageView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCardTitle = (TextView) itemView.findViewById(R.id.tv_card_title);
            tvCardContent = (TextView) itemView.findViewById(R.id.tv_card_content);
            rlCard = (RelativeLayout) itemView.findViewById(R.id.rl_card);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }
}
