package com.briterel.nchechem.adapter;

import android.content.Context;

import com.briterel.nchechem.vo.CarBrandBean;

import java.util.List;

/**
 * Lists the car brands for valuation by name (getTarget, the name the index bar sorts by).
 */
public class CarBrandAdapter extends NameRowAdapter<CarBrandBean.DataBean> {

    public CarBrandAdapter(Context context, List<CarBrandBean.DataBean> data) {
        super(context, data);
    }

    @Override
    protected String name(CarBrandBean.DataBean item) {
        return item.getTarget();
    }
}
