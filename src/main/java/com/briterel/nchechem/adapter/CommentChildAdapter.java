/*
 * Renders each reply as a single text line made of "name:  content" in an AdapterView list, with
 * the name and colon drawn in a fixed color. tv_comment and ll_item are registered as clickable
 * child views, so their clicks reach the BGAOnItemChildClickListener set by the owning comment
 * row.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.briterel.nchechem.R;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.CommentBean;

public class CommentChildAdapter extends BGAAdapterViewAdapter<CommentBean.DataBean.RecordsBean.HfListBean> {

    private String layerMaster;
    private Context context;
    public CommentChildAdapter(Context context) {
        super(context, R.layout.adapter_comment_child);
        this.context = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        // Registering these two IDs is what makes clicks on the reply text and on the row
        // container reach the item-child click listener.
        helper.setItemChildClickListener(R.id.tv_comment);
        helper.setItemChildClickListener(R.id.ll_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CommentBean.DataBean.RecordsBean.HfListBean model) {
        String wholeStr="";
        // Example: with name "A" and content "hi", wholeStr is "A:  hi". When SomeUtil.isStrNormal
        // returns true for the name, the line becomes ":  hi".
        if (SomeUtil.isStrNormal(model.getPlrxm())){
            wholeStr=":  "+model.getPlnr();
        }else {
            wholeStr=model.getPlrxm()+":  "+model.getPlnr();
        }
        SpannableString spannableString = new SpannableString(wholeStr);

        String titleStr="";
        // titleStr is always a prefix of wholeStr, so its length is a valid span end. In the
        // example above, "A:" has length 2 and covers indexes 0 and 1; without a name, only the
        // colon is covered.
        if (SomeUtil.isStrNormal(model.getPlrxm())){
            titleStr=":";
        }else {
            titleStr=model.getPlrxm()+":";
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
        // With INCLUSIVE_EXCLUSIVE, the color span covers positions 0 up to but not including
        // titleStr.length(), so the content after the colon keeps the TextView's own color.
        spannableString.setSpan(colorSpan, 0, titleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_comment, spannableString);

    }
}
