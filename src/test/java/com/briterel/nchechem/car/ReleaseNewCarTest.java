/*
 * Publishes a new car and edits an existing one through the same form. The "from" extra sets the
 * mode: 1 gives the publish title, and 2 with a carId gives the edit title and a form filled from
 * car 5011. Each test then opens shop 2006's car list to check that the backend kept the change.
 */
package com.briterel.nchechem.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.CarListActivity;
import com.briterel.nchechem.activity.car.ReleaseBrandActivity;
import com.briterel.nchechem.activity.car.ReleaseNewCarActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C6 publish a new car, C7 edit one. */
public class ReleaseNewCarTest extends CarTestBase {

    /**
     * Opens shop 2006's list fresh each time, so its rows come from the backend as it is now.
     */
    private static CarListActivity list() {
        return open(CarListActivity.class, new Intent().putExtra("shopId", "2006").putExtra("admission", "06"));
    }

    private static String rowText(CarListActivity list, int position, int id) {
        return ((TextView) row(list, R.id.lf_car, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aNewCarIsPublishedAndListed() {
        signIn("13800000001");
        ReleaseNewCarActivity form = open(ReleaseNewCarActivity.class,
                new Intent().putExtra("admission", "06").putExtra("shopId", "2006").putExtra("from", 1));
        assertEquals("发布车源", text(form, R.id.tv_base_title));
        type(form, R.id.et_name, "长安CS75 PLUS 2021款 1.5T 自动尊贵型");
        type(form, R.id.et_price, "12.39");
        click(form.findViewById(R.id.ll_brand));
        Intent brand = started(form);
        assertEquals(ReleaseBrandActivity.class.getName(), brand.getComponent().getClassName());
        // The brand screen is not run; its result is made with just the two extras the form reads,
        // and tv_brand then shows carModel.
        shadowOf(form).receiveResult(brand, Activity.RESULT_OK,
                new Intent().putExtra("carModel", "CS75 PLUS").putExtra("carModelId", "S0801"));
        assertEquals("CS75 PLUS", text(form, R.id.tv_brand));
        // The car photo grid is filled completely before the commit.
        photos(form, R.id.rv_car_image);
        click(form.findViewById(R.id.btn_commit));
        assertEquals("发布成功", lastToast());
        assertTrue(form.isFinishing());

        CarListActivity cars = list();
        // The list holds two cars, and the new one is at row 0.
        assertEquals(2, ((RecyclerView) cars.findViewById(R.id.lf_car)).getAdapter().getItemCount());
        assertEquals("长安CS75 PLUS 2021款 1.5T 自动尊贵型", rowText(cars, 0, R.id.tv_name));
        // The typed 12.39 is listed with 万 appended.
        assertEquals("12.39万", rowText(cars, 0, R.id.tv_price));
    }

    @Test
    public void aNewCarIsEditedAndSaved() {
        signIn("13800000001");
        // One intent serves for the edit and for the reopen that follows, so both load car 5011.
        Intent edit = new Intent().putExtra("admission", "06").putExtra("shopId", "2006").putExtra("from", 2)
                .putExtra("carId", "5011");
        ReleaseNewCarActivity form = open(ReleaseNewCarActivity.class, edit);
        assertEquals("修改车源信息", text(form, R.id.tv_base_title));
        assertEquals("比亚迪汉 2021款 EV 超长续航豪华型", text(form, R.id.et_name));
        assertEquals("27.95", text(form, R.id.et_price));
        assertEquals("比亚迪 汉", text(form, R.id.tv_brand));
        type(form, R.id.et_price, "26.98");
        click(form.findViewById(R.id.btn_commit));
        assertEquals("修改成功", lastToast());
        assertTrue(form.isFinishing());

        // Reopening reloads from the backend, so the new price shows only if it was saved.
        assertEquals("26.98", text(open(ReleaseNewCarActivity.class, edit), R.id.et_price));
        // Row 0 of the list is car 5011 here, now listed at 26.98万.
        assertEquals("26.98万", rowText(list(), 0, R.id.tv_price));
    }
}
