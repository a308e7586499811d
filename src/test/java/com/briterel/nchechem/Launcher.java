/*
 * Walks the app's chain of screens in one test: it builds the launcher activity, advances time so
 * requests and timers fire, saves a PNG of the window, then polls for the next started intent and
 * repeats with that. The intent variable carries each step into the next.
 */
package com.briterel.nchechem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: builds the manifest's launcher activity, follows the screens it opens and
 * writes a PNG of each to target/screens/. Run it with the backend running:
 * mvn -q test -Dtest=Launcher -Dnchechem.url=http://127.0.0.1:8080/niucars-business/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Launcher {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // intent is null when the package has no launcher entry, and later when a screen starts
        // nothing in time; either ends the loop, and the cap of ten stops a chain that keeps
        // opening screens.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            run(1000);
            // Names begin with the step count, so the third screen becomes 3-followed by its
            // simple class name, and files sort in visiting order.
            File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            shoot(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + png);
            intent = null;
            for (long end = System.currentTimeMillis() + 15000; intent == null && System.currentTimeMillis() < end; ) {
                run(200);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /** Lets the app's clock and its threads run for that long. */
    private static void run(long millis) throws InterruptedException {
        // Advances in 100 ms steps, sleeping real time too so replies on other threads can arrive
        // before the main looper runs; run(1000) takes ten steps, and a remainder under 100 still
        // costs a whole step, so run(150) takes two.
        for (long step = 0; step < millis; step += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void shoot(View view, File file) throws Exception {
        // Draws at the view's laid-out size, set by the w360dp-h720dp config; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
