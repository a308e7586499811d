/*
 * Publishes a used car through a two-step form. Step one takes the name, the brand (its result
 * made up rather than run), the region, the date, the prices and a phone number checked by SMS
 * code. Committing it starts step two, which takes the viewing place, details, the licence photo
 * and the car photos. The shop's list and the backend record are then read to check what was
 * saved.
 */
package com.briterel.nchechem.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.CarListActivity;
import com.briterel.nchechem.activity.car.ReleaseBrandActivity;
import com.briterel.nchechem.activity.car.ReleaseOldCarActivity;
import com.briterel.nchechem.activity.car.ReleaseOldCarCommitActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4: publish a used car in two steps, the phone checked by an SMS code. */
public class ReleaseOldCarTest extends CarTestBase {

    @Test
    public void aUsedCarIsPublishedAndListed() {
        signIn("13800000001");
        ReleaseOldCarActivity first = open(ReleaseOldCarActivity.class,
                new Intent().putExtra("shopId", "2005").putExtra("admission", "05"));
        type(first, R.id.et_name, "宝马X3 2020款 豪华套装");
        click(first.findViewById(R.id.ll_brand));
        Intent brand = started(first);
        assertEquals(ReleaseBrandActivity.class.getName(), brand.getComponent().getClassName());
        shadowOf(first).receiveResult(brand, Activity.RESULT_OK,
                new Intent().putExtra("carModel", "宝马X3").putExtra("carModelId", "S0202"));
        // Both pickers are confirmed at their first rows; the listing below shows these as 苏州市 and
        // the current year.
        pick(first.findViewById(R.id.ll_site));
        pick(first.findViewById(R.id.ll_time));
        type(first, R.id.et_mileage, "3.2");
        type(first, R.id.et_price_sale, "26.5");
        type(first, R.id.et_price_new, "44.99");
        type(first, R.id.edit_phone, "13800000001");
        // This tap has the backend send a code, and backend.lastCode reads it back so it can be
        // typed in.
        click(first.findViewById(R.id.tv_vertify));
        type(first, R.id.edit_vertify, backend.lastCode("13800000001"));
        click(first.findViewById(R.id.btn_commit));

        // Step two opens from the intent that step one's commit started.
        ReleaseOldCarCommitActivity second = open(ReleaseOldCarCommitActivity.class, started(first));
        pick(second.findViewById(R.id.ll_site_see));
        type(second, R.id.et_transfer, "1");
        // The saved record below reads these picks back, in order, as 白色, 自动, 5座 and SUV.
        pick(second.findViewById(R.id.ll_color), 1);
        type(second, R.id.et_output, "2.0");
        pick(second.findViewById(R.id.ll_speed), 1);
        pick(second.findViewById(R.id.ll_seat), 2);
        pick(second.findViewById(R.id.ll_shape), 1);
        type(second, R.id.et_accident_des, "左前翼子板补漆");
        type(second, R.id.et_describe, "一手车，全程4S店保养");
        // The licence grid gets one photo in cell 0; the car grid is filled completely.
        photo(second, R.id.rv_card_image, 0);
        photos(second, R.id.rv_car_image);
        click(second.findViewById(R.id.btn_commit));
        assertEquals("发布成功", lastToast());
        assertTrue(second.isFinishing());
        // Committing step two also closes step one, so neither form is left open.
        assertTrue(first.isFinishing());

        CarListActivity list = open(CarListActivity.class, new Intent().putExtra("shopId", "2005").putExtra("admission", "05"));
        // Three rows, with the new car at row 0.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.lf_car)).getAdapter().getItemCount());
        assertEquals("宝马X3 2020款 豪华套装", ((TextView) row(list, R.id.lf_car, 0).findViewById(R.id.tv_name)).getText());
        assertEquals("26.5万", ((TextView) row(list, R.id.lf_car, 0).findViewById(R.id.tv_price)).getText());
        // Worked: the default date gives this year, 3.2 is the typed mileage, and 苏州市 is the
        // default region: for example 2024年/3.2万公里/苏州市 in 2024.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年/3.2万公里/苏州市",
                ((TextView) row(list, R.id.lf_car, 0).findViewById(R.id.tv_des)).getText());
        // The first record of page 1 is taken as the new car, matching row 0 of the list.
        String id = post("carrelated/dpesclist", "{\"dpid\":\"2005\",\"page\":1,\"size\":10}").getAsJsonArray("records")
                .get(0).getAsJsonObject().get("id").getAsString();
        JsonObject car = post("carrelated/getescxq", "{\"id\":\"" + id + "\"}");
        // The fields are joined so one assert covers all of them, in the order the pickers and
        // text boxes were filled.
        assertEquals("白色 自动 5座 SUV 1 左前翼子板补漆", car.get("csysDesc").getAsString() + " " + car.get("bsxDesc").getAsString()
                + " " + car.get("zwsDesc").getAsString() + " " + car.get("cxDesc").getAsString() + " "
                + car.get("sffsgsg").getAsString() + " " + car.get("sgms").getAsString());
    }
}
