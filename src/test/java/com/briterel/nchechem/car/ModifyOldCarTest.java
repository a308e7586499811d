/*
 * Opens the edit form for used car 5002 and checks that it loads the saved values. It then changes
 * the price, colour, accident flag and first photo, and saves. Finally it reopens the form and
 * also reads the car straight from the backend, to show that the changes were kept and that
 * untouched fields were not cleared.
 */
package com.briterel.nchechem.car;

import android.content.Intent;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.ModifyOldCarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** C5: edit a used car; the form opens with what was saved and saves what is changed. */
public class ModifyOldCarTest extends CarTestBase {

    private static ModifyOldCarActivity edit() {
        return open(ModifyOldCarActivity.class, new Intent().putExtra("admission", "05").putExtra("shopId", "2005")
                .putExtra("carId", "5002"));
    }

    @Test
    public void aUsedCarIsEditedAndSaved() {
        signIn("13800000001");
        ModifyOldCarActivity form = edit();
        assertEquals("大众朗逸 2019款 1.5L 自动舒适版", text(form, R.id.et_name));
        assertEquals("江苏省 南京市", text(form, R.id.tv_site));
        assertEquals("2019-09-02", text(form, R.id.tv_time));
        assertEquals("白色", text(form, R.id.tv_color));
        assertEquals("右后门轻微剐蹭，已钣喷修复。", text(form, R.id.et_accident_des));
        assertTrue(form.findViewById(R.id.iv_accident).isSelected());
        // The stored fileId of the clzpzq photo is kept before any edit, so after the save the
        // test can show that the replaced photo got a new file.
        String front = post("carrelated/getescxq", "{\"id\":\"5002\"}").getAsJsonObject("clzpzq").get("fileId").getAsString();

        type(form, R.id.et_price_sale, "6.8");
        pick(form.findViewById(R.id.ll_color), 2);
        click(form.findViewById(R.id.ll_accident));
        // Deleting cell 0 leaves it empty, which photo needs, because it taps an empty cell to
        // start the image picker.
        click(row(form, R.id.rv_car_image, 0).findViewById(R.id.iv_delete));
        photo(form, R.id.rv_car_image, 0);
        click(form.findViewById(R.id.btn_commit));
        // The success toast and the form closing together show the save went through.
        assertEquals("修改成功", lastToast());
        assertTrue(form.isFinishing());

        form = edit();
        assertEquals("6.8", text(form, R.id.et_price_sale));
        assertEquals("银灰色", text(form, R.id.tv_color));
        assertFalse(form.findViewById(R.id.iv_accident).isSelected());
        // The seat count was never edited; checking it shows the save did not blank fields it was
        // not given.
        assertEquals("5座", text(form, R.id.tv_seat));
        JsonObject saved = post("carrelated/getescxq", "{\"id\":\"5002\"}");
        assertNotEquals(front, saved.getAsJsonObject("clzpzq").get("fileId").getAsString());
        // spshicode was not edited either and still holds 320100.
        assertEquals("320100", saved.get("spshicode").getAsString());
    }
}
