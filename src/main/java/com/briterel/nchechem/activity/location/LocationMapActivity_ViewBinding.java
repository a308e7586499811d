/*
 * Binds the map activity's search bar, map view and result list to their layout views, and nulls
 * them again on unbind. findRequiredViewAsType fails when an id is absent or the view has another
 * type.
 */
package com.briterel.nchechem.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.briterel.nchechem.R;

public class LocationMapActivity_ViewBinding implements Unbinder {
    private LocationMapActivity target;

    @UiThread
    public LocationMapActivity_ViewBinding(LocationMapActivity target) {
        // Looks views up from the activity's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationMapActivity_ViewBinding(LocationMapActivity target, View source) {
        this.target = target;

        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", TextureMapView.class);
        target.rvPoiResult = Utils.findRequiredViewAsType(source, R.id.rv_poi_result, "field 'rvPoiResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationMapActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSearch = null;
        target.mMapView = null;
        target.rvPoiResult = null;
    }
}
