package com.briterel.nchechem.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.application.MyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** What the car tests share: rows of lists, typing, the pickers' wheels, photos and screen results. */
abstract class CarTestBase extends BackendTestBase {

    static View row(Activity screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view, waits for the picker (wheel dialog) it opens, turns its wheels to these rows and confirms. */
    static void pick(View opener, int... rows) {
        openPicker(opener);
        for (int i = 0; i < rows.length; i++) {
            turn(i, rows[i]);
        }
        confirm();
    }

    /** Confirms the picker showing now. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
    }

    /** Taps the view and waits for the picker (wheel dialog) it opens. */
    static void openPicker(View opener) {
        click(opener);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.btnSubmit) != null;
            }
        });
    }

    /** Turns a wheel of the picker showing now to this row, as a finger does: linked columns follow. */
    static void turn(int column, int row) {
        ReflectionHelpers.callInstanceMethod(wheels().getChildAt(column), "setValueInternal",
                ClassParameter.from(int.class, row), ClassParameter.from(boolean.class, true));
    }

    private static ViewGroup wheels() {
        Dialog picker = ShadowDialog.getLatestDialog();
        return picker.findViewById(R.id.optionspicker) != null
                ? (ViewGroup) picker.findViewById(R.id.optionspicker) : (ViewGroup) picker.findViewById(R.id.timepicker);
    }

    /** The rows of a shown wheel of the picker showing now; null for a hidden one. */
    static String wheel(int column) {
        NumberPicker wheel = (NumberPicker) wheels().getChildAt(column);
        return wheel.getVisibility() == View.VISIBLE ? TextUtils.join(",", wheel.getDisplayedValues()) : null;
    }

    /** Taps an empty photo cell and answers the picker it starts with an image; waits for the upload to fill it. */
    static void photo(final Activity screen, int list, final int position) {
        click(row(screen, list, position));
        Intent picker = started(screen);
        ArrayList<ImageItem> items = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.path = image().getPath();
        items.add(item);
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        final RecyclerView cells = (RecyclerView) screen.findViewById(list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.ViewHolder cell = cells.findViewHolderForAdapterPosition(position);
                return cell != null && cell.itemView.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE;
            }
        });
        settle();
    }

    /** Fills every empty cell of a photo grid. */
    static void photos(Activity screen, int list) {
        RecyclerView cells = (RecyclerView) screen.findViewById(list);
        for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
            if (row(screen, list, i).findViewById(R.id.iv_delete).getVisibility() != View.VISIBLE) {
                photo(screen, list, i);
            }
        }
    }

    /** Hands the screen what the screen it started returned (result code and data). */
    static void answer(Activity screen, Intent request, Activity returned) {
        shadowOf(screen).receiveResult(request, shadowOf(returned).getResultCode(), shadowOf(returned).getResultIntent());
        settle();
    }

    /** Posts to the backend as the signed-in merchant; the reply's "data" object, or null. */
    static JsonObject post(String path, String body) {
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path)
                    .header("X-Auth-Token", MyApplication.getInstance().getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
            JsonElement data = JsonParser.parseString(reply).getAsJsonObject().get("data");
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A small photo on the device. */
    static File image() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366AA);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
