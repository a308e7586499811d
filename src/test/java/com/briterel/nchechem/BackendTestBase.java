package com.briterel.nchechem;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedLooper;

import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.vo.LoginVipInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import backend.Backend;
import com.hyphenate.chat.LocalChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in backend on 127.0.0.1. One backend serves each Robolectric sandbox, as URLAPI's
 * fields are built once per sandbox from the nchechem.url setting; each test starts from the seed's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected static final Backend backend = Backend.start(0, null);

    static {
        System.setProperty("nchechem.url", backend.url());
        // The app update package (SettingsActivity), served by the backend under its base too.
        System.setProperty("nchechem.downloads", backend.url());
    }

    @Before
    public void resetBackend() {
        backend.reset();
        LocalChatServer.reset();
    }

    /**
     * Signs the merchant in as LoginActivity keeps a session (token, user, chat account); every seed account's
     * password is 123456.
     */
    public static LoginVipInfoBean.DataBean signIn(String phone) {
        try {
            Response reply = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "login/login")
                    .post(RequestBody.create(MediaType.parse("application/json"),
                            "{\"mobile\":\"" + phone + "\",\"password\":\"123456\"}")).build()).execute();
            LoginVipInfoBean bean = new Gson().fromJson(reply.body().string(), LoginVipInfoBean.class);
            MyApplication.getInstance().setToken(reply.header("X-Auth-Token"));
            LoginHelper.setUserInfo(bean.getData());
            chatAs(bean.getData().getZh());
            return bean.getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the chat client in as user. */
    public static void chatAs(String user) {
        EMClient.getInstance().login(user, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Builds the screen as the system would start it with this intent, and lets its first requests answer. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the view and lets what it sends answer. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** The screen that the activity started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until no request of the app is in flight, and what their replies sent has answered. */
    public static void settle() {
        final Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        Callable<Boolean> noRequests = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests.runningCallsCount() + requests.queuedCallsCount() == 0;
            }
        };
        do {
            waitFor(noRequests);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    /**
     * Runs the main looper until the condition holds, as HTTP replies arrive on other threads and are posted to it.
     */
    public static void waitFor(Callable<Boolean> condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        try {
            main.idle();
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting");
                }
                main.poll(50);
                main.idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the list down from its top, as a pull to refresh. */
    public static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {20, 200, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        settle();
    }

    /** Restarts the backend from the seed after the change. */
    public interface SeedChange {
        void apply(JsonObject seed);
    }

    public static void seed(SeedChange change) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/seed.json")
                .toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.apply(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        backend.reset(file.getPath());
    }
}
