package com.briterel.nchechem.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.application.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the goods and review tests; a tall screen lays out every row of a list. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class GoodsTestBase extends BackendTestBase {

    /** Signs in as the merchant of the six seed shops and opens the dashboard on one shop tab (车务代办, 检测站…). */
    static MainActivity dashboard(String shopTab) {
        signIn("13800000001");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.toolbar_hlv), shopTab);
        return main;
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        while (intent != null && intent.getComponent() == null) {
            // A permission request of the dashboard.
            intent = started(from);
        }
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Taps the view showing that text (inside root), or the nearest parent that handles taps. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views with that id, in screen order. */
    static List<String> texts(View root, int id) {
        List<String> list = new ArrayList<>();
        collect(root, id, list);
        return list;
    }

    private static void collect(View v, int id, List<String> list) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            list.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, list);
            }
        }
    }

    /** Types the text key by key, after a tap on the field as a finger would give. */
    static void type(EditText field, String text) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        field.requestFocus();
        field.getText().clear();
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
        settle();
    }

    public static void type(Activity a, int id, String text) {
        type((EditText) a.findViewById(id), text);
    }

    /** Taps 回复 on the review that shows this text, writes the reply and sends it. */
    static void reply(View list, String review, String text) {
        View row = find(list, review);
        while (row.getId() != R.id.root_view) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.tv_reply));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type((EditText) popup.getContentView().findViewById(R.id.edit_comment), text);
        click(popup.getContentView().findViewById(R.id.fl_send_toggle));
    }

    /** Asks the backend directly, with the signed-in merchant's token; returns the whole reply. */
    static JsonObject api(String path, String json) throws IOException {
        Request request = new Request.Builder().url(backend.url() + path)
                .header("X-Auth-Token", MyApplication.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject();
    }

    /** The details of the newest goods of a shop, as the backend keeps them. */
    static JsonObject newestGoods(String shopId) throws IOException {
        JsonObject page = api("ware/warepage", "{\"dpid\":\"" + shopId + "\",\"page\":1,\"pageSize\":10}")
                .getAsJsonObject("data");
        String id = page.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
        return api("ware/getware", "{\"id\":\"" + id + "\"}").getAsJsonObject("data");
    }
}
