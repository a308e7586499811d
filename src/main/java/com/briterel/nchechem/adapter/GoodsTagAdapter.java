/*
 * Supplies tag views for a FlowLayout from GoodsSortRecordBean items, using the same name, check
 * icon, color and background rules as GoodsSortAdapter. Each getView call inflates a fresh view
 * with no recycling. Selection state lives in isSelect and isModify, which the caller sets. This
 * adapter has no click callback of its own.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.GoodsSortRecordBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class GoodsTagAdapter extends TagAdapter<GoodsSortRecordBean> {

    private List<GoodsSortRecordBean> datas;
    private Context context;
    private int type = 1;
    private int isSelect = -1;
    private boolean isModify=false;//是否修改过

    /**
     * super(datas) hands the list to the base TagAdapter as well; datas keeps its own reference
     * for getView.
     */
    public GoodsTagAdapter(List<GoodsSortRecordBean> datas, Context context, int type) {
        super(datas);
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    public void setSelect(int select) {
        isSelect = select;
    }
    public void isGoodsModify(boolean b){
        isModify=b;
    }
    @Override
    public View getView(FlowLayout parent, final int position, GoodsSortRecordBean goodsSortRecordBean) {
        // A new view is inflated without a parent on every call.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_goods_sort, null);
        TextView square_type = (TextView) view.findViewById(R.id.square_type);
        LinearLayout rl_sort = (LinearLayout) view.findViewById(R.id.rl_sort);
        ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);

        // The name is read through datas.get(position) rather than from the goodsSortRecordBean
        // argument.
        square_type.setText(datas.get(position).getFlmc());

        if (type == 1) {
            if (isSelect == position) {
                iv_select.setVisibility(View.VISIBLE);//对号
                square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_s);
            } else {
                // INVISIBLE hides the check icon but keeps its layout space, unlike GONE in
                // GoodsSortAdapter.
                iv_select.setVisibility(View.INVISIBLE);//对号
                // Null or any value other than "1" falls to word_color5 text on bg_color.
                if ("1".equals(datas.get(position).getSfkx())){
                    square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                    rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_n);
                }else {
                    square_type.setTextColor(context.getResources().getColor(R.color.word_color5));
                    rl_sort.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                }
            }
        } else {
            if (isSelect == position) {
                iv_select.setVisibility(View.VISIBLE);//对号
                square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_s);
            } else {
                iv_select.setVisibility(View.INVISIBLE);//对号
                // A single flag styles every unselected tag the same way, regardless of its own
                // sfkx value.
                if (isModify){
                    square_type.setTextColor(context.getResources().getColor(R.color.word_color5));
                    rl_sort.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                }else {
                    square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                    rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_n);
                }
            }
        }
        return view;
    }
}
