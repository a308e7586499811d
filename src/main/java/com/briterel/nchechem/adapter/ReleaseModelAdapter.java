/*
 * Supplies only each row's shown text; layout, recycling and tap reporting come from
 * NameRowAdapter.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;

import com.briterel.nchechem.vo.ReleaseModelBean;

import java.util.List;

/**
 * Lists the car series of a brand by cxm.
 */
public class ReleaseModelAdapter extends NameRowAdapter<ReleaseModelBean.DataBean> {

    /**
     * The list is passed on as is, so refilling it in place updates the rows once the adapter is
     * notified.
     */
    public ReleaseModelAdapter(Context context, List<ReleaseModelBean.DataBean> data) {
        super(context, data);
    }

    @Override
    protected String name(ReleaseModelBean.DataBean item) {
        return item.getCxm();
    }
}
