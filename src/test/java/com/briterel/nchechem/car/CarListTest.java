package com.briterel.nchechem.car;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.car.CarListActivity;
import com.briterel.nchechem.activity.car.ModifyOldCarActivity;
import com.briterel.nchechem.activity.car.ReleaseNewCarActivity;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 list a dealer's cars, C2 a car's page with its edit button, C3 delete a car. */
public class CarListTest extends CarTestBase {

    private static CarListActivity list(String shopId, String admission) {
        signIn("13800000001");
        return open(CarListActivity.class, new Intent().putExtra("shopId", shopId).putExtra("admission", admission));
    }

    private static String rowText(CarListActivity list, int position, int id) {
        return ((TextView) row(list, R.id.lf_car, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsedOrNewCarsOfTheShop() {
        CarListActivity used = list("2005", "05");
        assertEquals(2, ((RecyclerView) used.findViewById(R.id.lf_car)).getAdapter().getItemCount());
        assertEquals("奥迪A4L 2019款 40 TFSI 时尚型", rowText(used, 0, R.id.tv_name));
        assertEquals("2019年/4.6万公里/苏州市", rowText(used, 0, R.id.tv_des));
        assertEquals("22.80万", rowText(used, 0, R.id.tv_price));
        assertEquals("36人浏览", rowText(used, 0, R.id.tv_scan));

        CarListActivity fresh = list("2006", "06");
        assertEquals("比亚迪汉 2021款 EV 超长续航豪华型", rowText(fresh, 0, R.id.tv_name));
        assertEquals("27.95万", rowText(fresh, 0, R.id.tv_price));
        assertEquals(View.INVISIBLE, row(fresh, R.id.lf_car, 0).findViewById(R.id.tv_des).getVisibility());
    }

    @Test
    public void aRowOpensTheCarsPageWhoseEditButtonOpensTheEditScreen() throws Exception {
        CarListActivity used = list("2005", "05");
        click(row(used, R.id.lf_car, 1).findViewById(R.id.ll_item));
        Intent page = started(used);
        BrowserActivity browser = open(BrowserActivity.class, page);
        assertEquals("车源详情", text(browser, R.id.tv_base_title));
        String url = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("大众朗逸 2019款 1.5L 自动舒适版"));

        assertEquals("编辑", text(browser, R.id.tv_right));
        click(browser.findViewById(R.id.tv_right));
        Intent edit = started(browser);
        assertEquals(ModifyOldCarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("5002", edit.getStringExtra("carId"));

        CarListActivity fresh = list("2006", "06");
        click(row(fresh, R.id.lf_car, 0).findViewById(R.id.ll_item));
        BrowserActivity newPage = open(BrowserActivity.class, started(fresh));
        click(newPage.findViewById(R.id.tv_right));
        edit = started(newPage);
        assertEquals(ReleaseNewCarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("from", 0));
        assertEquals("5011", edit.getStringExtra("carId"));
    }

    @Test
    public void deletingACarTakesItOffTheList() {
        CarListActivity used = list("2005", "05");
        click(row(used, R.id.lf_car, 0).findViewById(R.id.tv_delete));
        assertEquals(1, ((RecyclerView) used.findViewById(R.id.lf_car)).getAdapter().getItemCount());
        assertEquals("大众朗逸 2019款 1.5L 自动舒适版", rowText(used, 0, R.id.tv_name));
        // What the server keeps: the list read afresh.
        assertEquals(1, ((RecyclerView) list("2005", "05").findViewById(R.id.lf_car)).getAdapter().getItemCount());
    }
}
