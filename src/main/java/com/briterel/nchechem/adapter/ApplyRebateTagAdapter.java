/*
 * Renders the category records as tags in a flow layout. It uses the same selected and modify
 * styling rules as the list adapter, but it does not reuse views: each getView call inflates a
 * fresh tag.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.ApplyRebateBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ApplyRebateTagAdapter extends TagAdapter<ApplyRebateBean.DataBean> {
    private Context context;
    private List<ApplyRebateBean.DataBean> datas;
    /**
     * Position of the highlighted tag, 0 by default, so the first tag starts selected.
     */
    private int isSelect = 0;

    public ApplyRebateTagAdapter(List<ApplyRebateBean.DataBean> datas, Context context) {
        super(datas);
        this.context = context;
        this.datas = datas;
    }

    public void setSelect(int select) {
        this.isSelect = select;
    }

    private boolean isModify = false;

    public void isGoodsModify(boolean isModify) {
        this.isModify = isModify;
    }

    @Override
    public View getView(FlowLayout parent, int position, ApplyRebateBean.DataBean dateBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_goods_sort, null);
        TextView square_type = (TextView) view.findViewById(R.id.square_type);
        LinearLayout rl_sort = (LinearLayout) view.findViewById(R.id.rl_sort);
        ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
        // The text is read from the stored list by position, not from the dateBean argument.
        square_type.setText(datas.get(position).getSpflmc());

        // Unselected tags hide the icon with INVISIBLE rather than GONE, so the icon still takes
        // its layout space whether or not the tag is selected.
        if (isSelect == position) {
            iv_select.setVisibility(View.VISIBLE);
            square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
            rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_s);
        } else {
            iv_select.setVisibility(View.INVISIBLE);
            // In modify mode, unselected tags get word_color5 on a bg_color background. Otherwise
            // they get word_color3 on shape_goods_sort_n, the same text colour as the selected
            // tag.
            if (isModify) {
                square_type.setTextColor(context.getResources().getColor(R.color.word_color5));
                rl_sort.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            } else {
                square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_n);
            }
        }
        return view;
    }
}
