/*
 * Checks a dealer's car list against the backend. Used-car shop 2005 pages its rows and shows
 * year, mileage and city, while new-car shop 2006 hides that line. A row opens the car's web page,
 * whose edit button leads to the matching edit screen, and delete removes a car both from the list
 * and on the server. The tall screen qualifier is there so that every row, including the footer,
 * is laid out and can be looked up by position.
 */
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
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 list a dealer's cars, C2 a car's page with its edit button, C3 delete a car. */
@Config(qualifiers = "w360dp-h4000dp")
public class CarListTest extends CarTestBase {

    private static CarListActivity list(String shopId, String admission) {
        // Signs in as the dealer before opening the list for the given shop and admission code.
        signIn("13800000001");
        return open(CarListActivity.class, new Intent().putExtra("shopId", shopId).putExtra("admission", admission));
    }

    private static String rowText(CarListActivity list, int position, int id) {
        return ((TextView) row(list, R.id.lf_car, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsedOrNewCarsOfTheShopPageByPage() {
        signIn("13800000001");
        // Nine more used cars make eleven: ten on the first page, the oldest seed car on the second.
        for (int i = 0; i < 9; i++) {
            JsonObject car = new JsonObject();
            String[] values = {"dpid", "2005", "cxid", "S0101", "clmc", "奥迪A4L " + i, "qwsj", "20", "scspsj", "2020-05-01",
                    "spsdd", "江苏省", "xslc", "3", "xchsj", "30", "kcsdd", "江苏省", "ghcs", "0", "csys", "01", "pl", "2.0T",
                    "bsx", "02", "zws", "5", "cx", "01", "sffsgsg", "0", "acms", "车况好"};
            for (int k = 0; k < values.length; k += 2) {
                car.addProperty(values[k], values[k + 1]);
            }
            for (String photo : new String[]{"picclzq", "picclzpcq", "picclzpzh", "picclzpch", "picclzpcm", "picclzpfdjc",
                    "picclzpzcns", "picclzpybp", "picclzpqpzy", "picclzphpzy", "picclzphbx", "picclzplt"}) {
                car.addProperty(photo, "seed/car_detail.png");
            }
            post("carrelated/addesc", car.toString());
        }
        CarListActivity used = list("2005", "05");
        RecyclerView rows = used.findViewById(R.id.lf_car);
        // Ten cars and the load-more footer.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("奥迪A4L 2019款 40 TFSI 时尚型", rowText(used, 9, R.id.tv_name));
        assertEquals("2019年/4.6万公里/苏州市", rowText(used, 9, R.id.tv_des));
        assertEquals("22.80万", rowText(used, 9, R.id.tv_price));
        assertEquals("36人浏览", rowText(used, 9, R.id.tv_scan));
        // Tapping the footer loads page two, whose one car, the seed Langyi, takes position 10.
        click(row(used, R.id.lf_car, 10));
        assertEquals("大众朗逸 2019款 1.5L 自动舒适版", rowText(used, 10, R.id.tv_name));
        // Only an empty page ends the paging.
        click(row(used, R.id.lf_car, 11));
        // The second load returns an empty page, so the footer goes and the eleven cars remain: 11
        // items, with no footer at 11.
        assertEquals(11, rows.getAdapter().getItemCount());

        CarListActivity fresh = list("2006", "06");
        assertEquals("比亚迪汉 2021款 EV 超长续航豪华型", rowText(fresh, 0, R.id.tv_name));
        assertEquals("27.95万", rowText(fresh, 0, R.id.tv_price));
        // New-car rows keep the description view but make it INVISIBLE, so the row layout does not
        // shift.
        assertEquals(View.INVISIBLE, row(fresh, R.id.lf_car, 0).findViewById(R.id.tv_des).getVisibility());
    }

    @Test
    public void aRowOpensTheCarsPageWhoseEditButtonOpensTheEditScreen() throws Exception {
        CarListActivity used = list("2005", "05");
        click(row(used, R.id.lf_car, 1).findViewById(R.id.ll_item));
        Intent page = started(used);
        BrowserActivity browser = open(BrowserActivity.class, page);
        assertEquals("车源详情", text(browser, R.id.tv_base_title));
        // The loaded URL is fetched over HTTP to prove that the page served for row 1 is car
        // 5002's detail.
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
        // Editing a new car opens the release form with from=2 and the car's id.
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
