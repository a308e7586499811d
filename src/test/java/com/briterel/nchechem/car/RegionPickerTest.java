/*
 * Drives both region pickers of the used-car form for car 5001. It reads each wheel's rows, turns
 * the wheels, and checks both the names shown and the codes the backend saved. The plate region
 * uses two linked wheels and the viewing place uses three.
 */
package com.briterel.nchechem.car;

import android.content.Intent;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.ModifyOldCarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** C10: the region picker lists the backend's provinces, cities and districts and hands back names and codes. */
public class RegionPickerTest extends CarTestBase {

    @Test
    public void regionsArePickedTwoAndThreeLevelsDeep() {
        signIn("13800000001");
        ModifyOldCarActivity form = open(ModifyOldCarActivity.class, new Intent().putExtra("admission", "05")
                .putExtra("shopId", "2005").putExtra("carId", "5001"));
        // Plate region: province and city.
        openPicker(form.findViewById(R.id.ll_site));
        assertEquals("江苏省,浙江省,上海市,广东省,香港特别行政区", wheel(0));
        assertEquals("苏州市,南京市", wheel(1));
        // The plate picker has only two columns, so the third wheel is hidden and wheel returns
        // null for it.
        assertNull(wheel(2));
        // turn moves the wheel as a finger does, so the city wheel refills: row 3 is 广东省, and its
        // cities replace 苏州市,南京市.
        turn(0, 3);
        assertEquals("广州市,深圳市", wheel(1));
        turn(1, 1);
        confirm();
        assertEquals("广东省 深圳市", text(form, R.id.tv_site));

        // Viewing place: province, city and district.
        openPicker(form.findViewById(R.id.ll_site_see));
        turn(0, 3);
        turn(1, 1);
        // The district wheel shows only once a city is set, here for 深圳市 at row 1.
        assertEquals("南山区,福田区", wheel(2));
        turn(2, 1);
        confirm();
        assertEquals("广东省 深圳市 福田区", text(form, R.id.tv_site_see));

        click(form.findViewById(R.id.btn_commit));
        JsonObject saved = post("carrelated/getescxq", "{\"id\":\"5001\"}");
        // The five codes are joined so one assert shows them all; both pickers chose the same
        // province and city, so 440000 440300 appears twice, with 440304 added for the district.
        assertEquals("440000 440300 440000 440300 440304", saved.get("spscode").getAsString() + " "
                + saved.get("spshicode").getAsString() + " " + saved.get("kcscode").getAsString() + " "
                + saved.get("kcshicode").getAsString() + " " + saved.get("kcqcode").getAsString());
    }
}
