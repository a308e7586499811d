package com.briterel.nchechem.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import static com.briterel.nchechem.BackendTestBase.settle;
import static org.robolectric.Shadows.shadowOf;

/** What the order and insurance tests do on several screens. */
public final class Screens {

    private Screens() {
    }

    /** An intent holding these string extras (key, value, key, value...). */
    public static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /** The list laid out as on a screen tall enough for all its rows. */
    public static RecyclerView laid(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laid(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many rows the list shows, counting those that hold a view with this id. */
    public static int count(RecyclerView list, int idInRow) {
        int n = 0;
        for (int i = 0; i < laid(list).getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(idInRow) != null) {
                n++;
            }
        }
        return n;
    }

    /** Hands the screen that asked with this request what the screen it started finished with. */
    public static void answer(Activity caller, Intent request, Activity called) {
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        settle();
    }

    /** Answers the ImagePicker the screen started last: these many photos (copies of an app image) picked. */
    public static void pick(Activity screen, int photos) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            for (int i = 0; i < photos; i++) {
                File photo = File.createTempFile("photo", ".png");
                photo.deleteOnExit();
                Files.copy(new File("src/main/res/mipmap-xxhdpi/admission_add_image.png").toPath(), photo.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                ImageItem item = new ImageItem();
                item.path = photo.getPath();
                items.add(item);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }
}
