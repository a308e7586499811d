package com.briterel.nchechem.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.application.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers of the shop and wallet tests; a tall screen lays out every row of a list. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class ShopTestBase extends BackendTestBase {

    /** An intent holding these string extras (key, value, key, value...). */
    public static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /** Opens the screen the activity started last, which must be of that class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The view laid out tall enough for all its rows. */
    public static <V extends View> V laid(V root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return root;
    }

    /** The texts of the shown views with that id under root (laid out), in screen order. */
    public static List<String> texts(View root, int id) {
        List<String> list = new ArrayList<>();
        collect(laid(root), id, list);
        return list;
    }

    private static void collect(View v, int id, List<String> list) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            list.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, list);
            }
        }
    }

    /** Taps the view under root that shows this text, or its nearest parent that handles taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** In the option picker shown last, turns the first wheel to that row and confirms. */
    public static void choose(int row) {
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker);
        ((NumberPicker) ((ViewGroup) root).getChildAt(0)).setValue(row);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
    }

    /** Types the code into the SMS code dialog shown last. */
    public static void enterCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_psw_code)).setText(code);
        settle();
    }

    /** What the backend answers the signed-in merchant for this call (the reply's data). */
    public static JsonObject api(String path, String json) {
        try {
            Request request = new Request.Builder().url(backend.url() + path)
                    .header("X-Auth-Token", MyApplication.getInstance().getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
            return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
