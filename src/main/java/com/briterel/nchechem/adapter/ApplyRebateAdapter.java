/*
 * Supplies category rows to a list widget. Each row shows getSpflmc, the row at isSelect gets the
 * selected style, and the other rows take one of two styles depending on isModify. Views are
 * reused through the holder stored in the convert view's tag. Taps on the text call doItemAction
 * with the row position. The setters only store values, so a new selection or mode appears once
 * the list redraws.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.ApplyRebateBean;

import java.util.List;

public class ApplyRebateAdapter extends BaseAdapter {
    private List<ApplyRebateBean.DataBean> data;
    private Context context;

    public ApplyRebateAdapter(Context context, List<ApplyRebateBean.DataBean> data) {
        this.data = data;
        this.context = context;

    }
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelect is called. A value outside 0 to count-1 leaves every row unselected.
     */
    private int isSelect = 0;
    public void setSelect(int select) {
        this.isSelect = select;
    }

    /**
     * When true, unselected rows are drawn in word_color5 on a flat bg_color background instead of
     * word_color3 on shape_goods_sort_n.
     */
    private boolean isModify=false;
    public void isGoodsModify(boolean isModify) {
        this.isModify = isModify;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SquareReleaseTypeHolder holder;
        // A null convertView means there is no row to reuse: a new one is inflated and its holder
        // is attached as the tag. Otherwise the holder from the earlier inflation is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_sort, null);
            holder = new SquareReleaseTypeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SquareReleaseTypeHolder) convertView.getTag();
        }
        holder.square_type.setText(data.get(position).getSpflmc());
        // Both branches set the icon, text colour and background, so a reused row never keeps
        // styling from its previous position. Example: with isSelect 2 and isModify true, row 2
        // shows the icon and shape_goods_sort_s, while rows 0, 1 and 3 show word_color5 on
        // bg_color.
        if(isSelect==position)
        {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
            holder.rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_s);
        }
        else
        {
            holder.iv_select.setVisibility(View.GONE);
            if (isModify) {
                holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color5));
                holder.rl_sort.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            }else {
                holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                holder.rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_n);
            }
        }
        // Only the text view takes taps. onClick calls doActionInterface without a null check.
        holder.square_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doItemAction(position);
            }
        });


        return convertView;
    }
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doItemAction(int position);
    }

    public class SquareReleaseTypeHolder {
        private TextView square_type;
        private LinearLayout rl_sort;
        private ImageView iv_select;
        public SquareReleaseTypeHolder(View view) {
            square_type = (TextView) view.findViewById(R.id.square_type);
            rl_sort = (LinearLayout) view.findViewById(R.id.rl_sort);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
        }
    }
}
