/*
 * Fills each row of an order list from one inflated layout, choosing between two sub-layouts by an
 * orderStyle fixed at construction: style 1 shows goods price, delivery type and fee, and two
 * summed totals, while styles 2 and 3 show goods name and price, and style 3 also shows an
 * appointment time. The order status code then sets the status label and the two bottom buttons,
 * and in styles 2 and 3 also picks between the consume-check and detail buttons. Every tap is
 * passed back by adapter position to the DoActionInterface given through setDoActionInterface,
 * which has to be set before any row is tapped because the click handlers call it directly.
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
import com.briterel.nchechem.vo.MineOrderBean;

import java.text.DecimalFormat;
import java.util.List;

public class MineOrderAdapter extends RecyclerView.Adapter<MineOrderAdapter.ViewHolder> {
    /**
     * Used both to inflate the row layout and as the context passed to the image loader.
     */
    private Context context;
    /**
     * Kept by reference rather than copied, so the caller can change its list and then call a
     * notify method; getItemCount treats a null list as empty.
     */
    private List<MineOrderBean.DataBean.RecordsBean> data;
    private DoActionInterface doActionInterface;
    /**
     * Only the values 1, 2 and 3 select a layout in onBindViewHolder; there is no setter, so each
     * adapter instance keeps one style for all its rows.
     */
    private int orderStyle;

    public MineOrderAdapter(Context context, List<MineOrderBean.DataBean.RecordsBean> data, int orderStyle) {
        this.context = context;
        this.data = data;
        this.orderStyle = orderStyle;
    }

    /**
     * Inflating with a null root means the layout_ attributes on the layout's root view are
     * ignored, so the row's size comes from the layout manager's default params instead.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_mine_order, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Holders are recycled, so the branches below set text and visibility again on each bind
     * rather than relying on the layout's initial state; the position captured here is the one the
     * click handlers later report.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getYhnc());
        if (data.get(position).getTxObj() != null) {
            // The avatar comes from the nested avatar object when present; otherwise the bundled
            // default head image is set, so a recycled row does not keep a previous record's
            // picture.
            GlideImageLoader.getInstance().displayImage(context, data.get(position).getTxObj().getPicydz(), holder.ivHead, true, 1, 1);
        } else {
            holder.ivHead.setImageResource(R.mipmap.ic_default_head);
        }

        // Style 1 uses the first sub-layout and hides the second; styles 2 and 3 do the reverse.
        if (orderStyle == 1) {
            holder.llOrderStyle1.setVisibility(View.VISIBLE);
            holder.llOrderStyle2.setVisibility(View.GONE);
            holder.tvGoodsName.setText(data.get(position).getSpflmc());
            // The goods price is printed as the raw string, while the delivery fee on the next
            // line goes through SomeUtil.strToDouble2 first.
            holder.tvMoneyGoods.setText("¥" + data.get(position).getXghspjg());
            holder.tvMoneyDeliver.setText("¥" + SomeUtil.strToDouble2(data.get(position).getKdjg()));//运费
            // Delivery type codes 01, 02 and 03 each get their own label (door pickup within the
            // city, pickup at an appointed place, pickup by courier); any other code, including
            // null, hides the whole delivery row.
            if ("01".equals(data.get(position).getKdlx())) {
                holder.tvProjectDeliver.setText("同城上门取件");
                holder.llDeliver.setVisibility(View.VISIBLE);
            } else if ("02".equals(data.get(position).getKdlx())) {
                holder.tvProjectDeliver.setText("预约地点取件");
                holder.llDeliver.setVisibility(View.VISIBLE);
            } else if ("03".equals(data.get(position).getKdlx())) {
                holder.tvProjectDeliver.setText("快递方式取件");
                holder.llDeliver.setVisibility(View.VISIBLE);
            } else {
                holder.llDeliver.setVisibility(View.GONE);
            }
            // Total is goods price plus delivery fee, both parsed with SomeUtil.strToDouble and
            // formatted to two decimals: if they parse to 12.5 and 3, the text becomes 合计 ¥15.50.
            holder.tvMoneyTotal.setText("合计 ¥" + new DecimalFormat("0.00").format(SomeUtil.strToDouble(data.get(position).getXghspjg()) + SomeUtil.strToDouble(data.get(position).getKdjg())));
            // The amount actually paid uses the same sum as the total, so both lines always show
            // the same figure.
            holder.tvMoneyReal.setText("实付款 ¥" + new DecimalFormat("0.00").format(SomeUtil.strToDouble(data.get(position).getXghspjg()) + SomeUtil.strToDouble(data.get(position).getKdjg())));

            // The cover image is loaded only when the nested picture object exists and
            // SomeUtil.isStrNormal returns false for its URL; in every other case the default head
            // image fills the logo slot.
            if (data.get(position).getSpfmObj() != null && !SomeUtil.isStrNormal(data.get(position).getSpfmObj().getPicydz())) {
                GlideImageLoader.getInstance().displayImage(context, data.get(position).getSpfmObj().getPicydz(), holder.ivLogo, true, 1, 1);
            } else {
                holder.ivLogo.setImageResource(R.mipmap.ic_default_head);
            }
        } else if (orderStyle == 2) {
            holder.llOrderStyle1.setVisibility(View.GONE);
            holder.llOrderStyle2.setVisibility(View.VISIBLE);
            // INVISIBLE hides the time row but keeps its space reserved, unlike GONE.
            holder.llTime.setVisibility(View.INVISIBLE);
            // Status 04 shows only the detail button; 05 and 07 to 10 show only the consume-check
            // button; 01, 02, 03 and 06 hide both.
            if ("04".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.GONE);
                holder.tvDetail.setVisibility(View.VISIBLE);
            } else if ("05".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.VISIBLE);
                holder.tvDetail.setVisibility(View.GONE);
            } else if ("08".equals(data.get(position).getDdzt()) || "07".equals(data.get(position).getDdzt())
                    || "09".equals(data.get(position).getDdzt()) || "10".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.VISIBLE);
                holder.tvDetail.setVisibility(View.GONE);
            } else if ("01".equals(data.get(position).getDdzt()) || "02".equals(data.get(position).getDdzt())
                    || "03".equals(data.get(position).getDdzt()) || "06".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.GONE);
                holder.tvDetail.setVisibility(View.GONE);
            }
            // Styles 2 and 3 print the spjg field, whereas style 1 prints xghspjg.
            holder.tvGoodsName2.setText(data.get(position).getSpflmc());
            holder.tvGoodsMoney2.setText("¥" + data.get(position).getSpjg());
        } else if (orderStyle == 3) {
            holder.llOrderStyle1.setVisibility(View.GONE);
            holder.llOrderStyle2.setVisibility(View.VISIBLE);
            holder.llTime.setVisibility(View.VISIBLE);
            if ("04".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.GONE);
                holder.tvDetail.setVisibility(View.VISIBLE);
            } else if ("05".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.VISIBLE);
                holder.tvDetail.setVisibility(View.GONE);
            } else if ("08".equals(data.get(position).getDdzt()) || "07".equals(data.get(position).getDdzt())
                    || "09".equals(data.get(position).getDdzt()) || "10".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.VISIBLE);
                holder.tvDetail.setVisibility(View.GONE);
            } else if ("01".equals(data.get(position).getDdzt()) || "02".equals(data.get(position).getDdzt())
                    || "03".equals(data.get(position).getDdzt()) || "06".equals(data.get(position).getDdzt())) {
                holder.tvConsumeCheck.setVisibility(View.GONE);
                holder.tvDetail.setVisibility(View.GONE);
            }
            holder.tvGoodsName2.setText(data.get(position).getSpflmc());
            holder.tvGoodsMoney2.setText("¥" + data.get(position).getSpjg());
            holder.tvTime.setText(data.get(position).getYysj());
        }

        // The status switch runs only when SomeUtil.isStrNormal returns false for the status;
        // otherwise the label is cleared and both bottom buttons are hidden.
        if (!SomeUtil.isStrNormal(data.get(position).getDdzt())) {
            switch (data.get(position).getDdzt()) {
                // Each case sets the status label and the visibility of both bottom buttons; where
                // a case sets button text, it does so even when styles 2 and 3 then hide the
                // button.
                case "01"://待付款
                    holder.tvPayStatus.setText("待付款");
                    holder.tvBottomLeft.setText("修改金额");
                    holder.tvBottomRight.setText("提醒付款");
                    // Pending payment offers amount editing and a payment reminder, but only in
                    // style 1.
                    if (orderStyle == 1) {
                        holder.tvBottomLeft.setVisibility(View.VISIBLE);
                        holder.tvBottomRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvBottomLeft.setVisibility(View.GONE);
                        holder.tvBottomRight.setVisibility(View.GONE);
                    }
                    break;
                case "02"://待处理
                    holder.tvPayStatus.setText("待处理");
                    holder.tvBottomLeft.setText("拒单");
                    holder.tvBottomRight.setText("接单");
                    if (orderStyle == 1) {
                        holder.tvBottomLeft.setVisibility(View.VISIBLE);
                        holder.tvBottomRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvBottomLeft.setVisibility(View.GONE);
                        holder.tvBottomRight.setVisibility(View.GONE);
                    }
                    break;
                case "03"://处理中
                    holder.tvPayStatus.setText("处理中");
                    // While processing, only the right button (service done) can appear, and again
                    // only in style 1.
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setText("服务完成");
                    if (orderStyle == 1) {
                        holder.tvBottomRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvBottomRight.setVisibility(View.GONE);
                    }
                    break;
                case "04"://待确认
                    holder.tvPayStatus.setText("待确认");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setText("提醒确认");
                    // Awaiting confirmation is the only status whose reminder button shows in
                    // every style.
                    holder.tvBottomRight.setVisibility(View.VISIBLE);
                    break;
                // Statuses 05 through 10 carry no bottom actions; 05 and 08 both read as
                // completed.
                case "05"://已完成
                    holder.tvPayStatus.setText("已完成");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setVisibility(View.GONE);
                    break;
                case "06"://已拒单
                    holder.tvPayStatus.setText("已拒单");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setVisibility(View.GONE);
                    break;
                case "07"://已取消
                    holder.tvPayStatus.setText("已取消");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setVisibility(View.GONE);
                    break;
                case "08"://已完成
                    holder.tvPayStatus.setText("已完成");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setVisibility(View.GONE);
                    break;
                case "09"://已评价
                    holder.tvPayStatus.setText("已评价");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setVisibility(View.GONE);
                    break;
                case "10"://已退款
                    holder.tvPayStatus.setText("已退款");
                    holder.tvBottomLeft.setVisibility(View.GONE);
                    holder.tvBottomRight.setVisibility(View.GONE);
                    break;
            }

        } else {
            holder.tvPayStatus.setText("");
            holder.tvBottomLeft.setVisibility(View.GONE);
            holder.tvBottomRight.setVisibility(View.GONE);
        }

        /**
         * listener
         */
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row reports the bound position as a selection.
                doActionInterface.doChoseAction(position);
            }
        });
        // The left bottom button and the consume-check button both call doLeftAction, so the
        // receiver has to tell them apart from the order's status and the adapter's style.
        holder.tvBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doLeftAction(position);
            }
        });
        // Likewise the right bottom button and the detail button share doRightAction.
        holder.tvBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doRightAction(position);
            }
        });
        holder.tvConsumeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doLeftAction(position);
            }
        });
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doRightAction(position);
            }
        });
    }

    /**
     * Returns 0 for a null or empty list, so onBindViewHolder is never asked to read from a null
     * list.
     */
    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    /**
     * Looks up every row view once per holder; each cast requires the id in adapter_mine_order to
     * be that view type, or construction throws ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private TextView tvName;
        private ImageView ivHead;
        private TextView tvPayStatus, tvGoodsName, tvMoneyGoods, tvProjectDeliver, tvMoneyDeliver;
        private LinearLayout llDeliver;
        private View viewDeliver;
        private TextView tvMoneyTotal, tvMoneyReal, tvBottomLeft, tvBottomRight;
        private ImageView ivLogo;
        private LinearLayout llOrderStyle1, llOrderStyle2;
        private TextView tvGoodsName2, tvGoodsMoney2, tvTime;
        private LinearLayout llTime;
        private TextView tvConsumeCheck;
        private TextView tvDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvPayStatus = (TextView) itemView.findViewById(R.id.tv_pay_status);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvMoneyGoods = (TextView) itemView.findViewById(R.id.tv_money_goods);
            tvProjectDeliver = (TextView) itemView.findViewById(R.id.tv_project_deliver);
            tvMoneyDeliver = (TextView) itemView.findViewById(R.id.tv_money_deliver);
            llDeliver = (LinearLayout) itemView.findViewById(R.id.ll_deliver);
            viewDeliver = itemView.findViewById(R.id.view_deliver);
            tvMoneyTotal = (TextView) itemView.findViewById(R.id.tv_money_total);
            tvMoneyReal = (TextView) itemView.findViewById(R.id.tv_money_real);
            tvBottomLeft = (TextView) itemView.findViewById(R.id.tv_bottom_left);
            tvBottomRight = (TextView) itemView.findViewById(R.id.tv_bottom_right);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            llOrderStyle1 = (LinearLayout) itemView.findViewById(R.id.ll_order_style1);
            llOrderStyle2 = (LinearLayout) itemView.findViewById(R.id.ll_order_style2);
            tvGoodsName2 = (TextView) itemView.findViewById(R.id.tv_goods_name2);
            tvGoodsMoney2 = (TextView) itemView.findViewById(R.id.tv_goods_money2);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llTime = (LinearLayout) itemView.findViewById(R.id.ll_time);
            tvConsumeCheck = (TextView) itemView.findViewById(R.id.tv_consume_check);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    /**
     * The handlers set in onBindViewHolder read this field at click time, so a later call also
     * takes effect for rows already bound.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Callbacks receive the adapter position captured when the row was bound, which the caller
     * uses to index its own list.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);

        void doLeftAction(int position);

        void doRightAction(int position);
    }
}
