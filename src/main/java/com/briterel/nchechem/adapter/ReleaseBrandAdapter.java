package com.briterel.nchechem.adapter;

import android.content.Context;

import com.briterel.nchechem.vo.ReleaseBrandBean;

import java.util.List;

/**
 * Lists the car brands for a listing by name (getTarget, the name the index bar sorts by).
 */
public class ReleaseBrandAdapter extends NameRowAdapter<ReleaseBrandBean.DataBean> {

    public ReleaseBrandAdapter(Context context, List<ReleaseBrandBean.DataBean> data) {
        super(context, data);
    }

    @Override
    protected String name(ReleaseBrandBean.DataBean item) {
        return item.getTarget();
    }
}
