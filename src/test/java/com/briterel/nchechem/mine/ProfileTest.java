/*
 * Exercises the merchant's profile features against the test backend: changing the avatar, rating
 * the app, updating to a newer package, clearing the image cache, sending feedback, sharing the
 * recommend page and listing invitees. Most tests sign in as 13800000001, build the dashboard
 * through Robolectric and reach each screen from its drawer, following the intents each tap
 * starts. Package manager entries, popups and dialogs are set up or read through Robolectric
 * shadows. Glide's statics are reset before each test, and work that runs off the main thread is
 * awaited by polling with waitFor.
 */
package com.briterel.nchechem.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.mine.FeedbackActivity;
import com.briterel.nchechem.activity.mine.MineInviteActivity;
import com.briterel.nchechem.activity.mine.MineRecommendActivity;
import com.briterel.nchechem.activity.mine.SettingsActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.util.GlideCacheUtil;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P7: avatar, rating, version update, image cache, feedback, recommend and share, invitees. */
public class ProfileTest extends BackendTestBase {

    /**
     * Controller of the dashboard built by dashboard(); kept so p1 can drive its lifecycle and
     * drawer() can read its list.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshGlide() {
        // Glide and its disk cache stay bound to the folders of the first test that used them: start them anew.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
    }

    /** Signs in as 13800000001 and opens the dashboard. */
    private MainActivity dashboard() {
        signIn("13800000001");
        // setup() runs the full create, start and resume sequence, so the drawer rows exist before
        // drawer() scans them.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    /** Taps the view and returns the screen it started. */
    private static Intent tap(Activity screen, View view) {
        // Each call to started consumes one intent, so this empty loop drains any earlier ones,
        // such as the dashboard's permission requests; without it the tap could return a stale
        // intent.
        while (started(screen) != null) {
            // drops what the screen started before
        }
        click(view);
        // Null when the tap started nothing, which p2 uses to detect that no market is installed.
        return started(screen);
    }

    /** Taps the drawer entry with this title (the list's first row is the header). */
    private Intent drawer(String title) {
        ListView left = (ListView) main.get().findViewById(R.id.lv_main_left);
        // Only rows currently laid out as child views are scanned; the header row has no
        // tv_main_left_title, so the null check skips it.
        for (int i = 0; i < left.getChildCount(); i++) {
            TextView t = (TextView) left.getChildAt(i).findViewById(R.id.tv_main_left_title);
            if (t != null && title.contentEquals(t.getText())) {
                return tap(main.get(), left.getChildAt(i).findViewById(R.id.ll_main_left_item));
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private SettingsActivity settings() {
        dashboard();
        return open(SettingsActivity.class, drawer("设置"));
    }

    /** The address the view was last asked by Glide to show. */
    private static String shown(ImageView view) {
        // Reads the field full of the object Glide stored as the view's tag, then that object's
        // model field.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(view.getTag(), "full"), "model");
    }

    private static byte[] fetch(String url) throws java.io.IOException {
        // Downloads the bytes at url with a plain client, so what the server holds can be compared
        // with a local file.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private static PopupWindow popup() {
        // The latest PopupWindow shown in the app, as tracked by Robolectric's application shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void p1AvatarChangedInSettingsShowsThereAndInTheDrawer() throws Exception {
        MainActivity dash = dashboard();
        SettingsActivity settings = open(SettingsActivity.class, tap(dash, dash.findViewById(R.id.ll_head)));
        click(settings.findViewById(R.id.ll_head));
        Intent picker = tap(settings, popup().getContentView().findViewById(R.id.tv_pick_photo));
        // The picker is only checked here, never run; the test feeds its result back to settings
        // directly.
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        File photo = new File(settings.getCacheDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A freshly created ARGB_8888 bitmap is fully transparent; compressed as a PNG into the
        // cache folder it becomes the picked photo.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The current avatar address is kept so that the wait can tell when the upload has
        // replaced it.
        final String before = LoginHelper.getUserInfo().getYhtx().getPicydz();
        // Delivers the picker's result as if the picker had returned this one item, answering the
        // intent that settings started.
        shadowOf(settings).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Compression runs on its own thread before the upload.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll settles first, so main-thread callbacks from the upload can run before
                // the check.
                settle();
                return !before.equals(LoginHelper.getUserInfo().getYhtx().getPicydz());
            }
        });
        String avatar = LoginHelper.getUserInfo().getYhtx().getPicydz();
        assertEquals(avatar, shown((ImageView) settings.findViewById(R.id.iv_head)));
        // The server returns exactly the bytes of the PNG written above, so the upload sent that
        // file unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(avatar));
        // A fresh sign-in returns the server's user record, showing the new avatar was saved there
        // and not only in local state.
        assertEquals(avatar, signIn("13800000001").getYhtx().getPicydz());

        // The dashboard is taken through pause, stop, restart and resume, the sequence of coming
        // back from settings, after which its drawer must show the new avatar.
        main.pause().stop().restart().resume();
        settle();
        assertEquals(avatar, shown((ImageView) dash.findViewById(R.id.lv_main_left).findViewById(R.id.iv_head)));
    }

    @Test
    public void p2RateTheAppOpensTheMarketOrSaysThereIsNone() {
        SettingsActivity settings = settings();
        // With checkActivities(true), starting an activity that nothing resolves throws; the app
        // turns that case into the no-market toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(settings, settings.findViewById(R.id.ll_score)));
        assertEquals("您没有安装任何应用市场", lastToast());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.briterel.nchechem"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.market";
        store.activityInfo.name = "com.market.Details";
        // Registering a resolver for the market intent lets the same tap start it this time.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(market, store);
        Intent opened = tap(settings, settings.findViewById(R.id.ll_score));
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.briterel.nchechem", opened.getDataString());
    }

    @Test
    public void p3NewerVersionIsDownloadedAndInstalledTheSameOneIsTheNewest() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Signature key = new Signature("3082010a");
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{key};
        // The download is expected under this name in the app's disk cache folder, so its archive
        // info is registered on that path in advance.
        File apk = new File(AppInfoHelper.getDiskCacheDir(RuntimeEnvironment.getApplication()), "nchechem_1.1.0.apk");
        // What the device's parser reads from a package signed with the same key.
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{key};
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

        SettingsActivity settings = settings();
        assertEquals("1.1.0", text(settings, R.id.tv_version));
        click(settings.findViewById(R.id.ll_version));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        // Confirming in the dialog downloads the package and starts the install intent, which tap
        // returns.
        Intent install = tap(settings, update.findViewById(R.id.md_tv3));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed out as a content URI under the authority pkg.provider, pointing at
        // the cache file rather than a raw file path.
        assertTrue(install.getDataString().matches("content://" + pkg + "\\.provider/.*cache/nchechem_1\\.1\\.0\\.apk"));
        // The saved file holds exactly the bytes the server serves at that path.
        assertArrayEquals(fetch(URLAPI.URL + "apk/nchechem_1.1.0.apk"), Files.readAllBytes(apk.toPath()));

        // Making the installed versionName equal the offered 1.1.0 turns the same tap into the
        // already-newest toast.
        shadowOf(pm).getInternalMutablePackageInfo(pkg).versionName = "1.1.0";
        // Settings is opened again so the check runs with the changed version.
        settings = open(SettingsActivity.class, drawer("设置"));
        click(settings.findViewById(R.id.ll_version));
        assertEquals("当前已是最新版本", lastToast());
    }

    @Test
    public void p4ClearingTheImageCacheShowsTheSizeBeforeAndAfter() {
        final MainActivity dash = dashboard();
        // The drawer's avatar is fetched and kept in the disk cache.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // GlideCacheUtil reports sizes as text, so an empty cache reads as 0B.
                return !GlideCacheUtil.getInstance().getCacheSize(dash).equals("0B");
            }
        });
        final SettingsActivity settings = open(SettingsActivity.class, drawer("设置"));
        String before = text(settings, R.id.tv_cache);
        assertNotEquals("0B", before);
        click(settings.findViewById(R.id.ll_clear));
        assertEquals("确定清除本地缓存？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3));
        // The cache is emptied on another thread; the screen reads the size again 1.8 s later.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GlideCacheUtil.getInstance().getCacheSize(settings).equals("0B");
            }
        });
        // Right after the cache is emptied, the screen still shows the old size, because it reads
        // the size again only when the delayed task runs.
        assertEquals(before, text(settings, R.id.tv_cache));
        // Advancing the main looper 1800 ms runs that delayed task, which shows the toast and the
        // new size.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertEquals("清理完毕", lastToast());
        assertEquals("0B", text(settings, R.id.tv_cache));
    }

    @Test
    public void p5FeedbackIsSentAndAnEmptyOneRefused() {
        dashboard();
        FeedbackActivity feedback = open(FeedbackActivity.class, drawer("意见反馈"));
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("请填写反馈内容", lastToast());
        // An empty feedback is refused and the screen stays open.
        assertFalse(feedback.isFinishing());

        click(feedback.findViewById(R.id.ll_other));
        ((EditText) feedback.findViewById(R.id.et_reportcontent)).setText("订单列表希望能按日期筛选");
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("提交成功", lastToast());
        // A successful send closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void p6RecommendPageSharesThroughWechatAndReportsMissingQq() throws Exception {
        signIn("13800000001");
        BrowserActivity profit = open(BrowserActivity.class, new Intent().putExtra("title", "今日收益")
                .putExtra("url", URLAPI.today_profit_h5 + "2001&sjid=1001&token=" + MyApplication.getInstance().getToken()));
        WebView page = (WebView) profit.findViewById(R.id.webview);
        // Calling the WebView client directly acts as the page navigating to
        // share.html?type=recommend, which leads the browser screen to start the recommend screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, URLAPI.URL + "mobile/rtkj/share.html?type=recommend");
        MineRecommendActivity recommend = open(MineRecommendActivity.class, started(profit));
        // The recommend screen loads URLAPI.go_share_h5 in its own WebView.
        assertEquals(URLAPI.go_share_h5, shadowOf((WebView) recommend.findViewById(R.id.webview)).getLastLoadedUrl());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only the package com.tencent.mm is installed, so the first share target is present and
        // the one behind tv_share_qq is missing.
        shadowOf(recommend.getPackageManager()).installPackage(wechat);
        WebView share = (WebView) recommend.findViewById(R.id.webview);
        // Navigating to type=share is what opens the share popup read through popup().
        shadowOf(share).getWebViewClient().shouldOverrideUrlLoading(share, URLAPI.URL + "mobile/rtkj/share.html?type=share");
        click(popup().getContentView().findViewById(R.id.tv_share_wechat));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text ends with the share page link carrying the merchant's id, 1001 for this
        // account (sjid=1001 in the profit URL).
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(URLAPI.share_h5 + "?apply_id=1001"));
        assertEquals("分享成功", lastToast());

        // The popup is opened again before the second share.
        shadowOf(share).getWebViewClient().shouldOverrideUrlLoading(share, URLAPI.URL + "mobile/rtkj/share.html?type=share");
        click(popup().getContentView().findViewById(R.id.tv_share_qq));
        assertEquals("未安装QQ，分享失败", lastToast());
    }

    @Test
    public void p7InviteesAreListedNewestFirst() {
        signIn("13800000001");
        MineRecommendActivity recommend = open(MineRecommendActivity.class, new Intent()
                .putExtra("title", "推荐有礼").putExtra("url", URLAPI.go_share_h5));
        MineInviteActivity invite = open(MineInviteActivity.class, tap(recommend, recommend.findViewById(R.id.tv_right)));
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.lf_car);
        // This account has three invitees, and position 0, the newest, is 周记二手车.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周记二手车", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_time)).getText().toString().startsWith("推荐时间："));
    }

    @Test
    public void p7InviteesPastTheFirstPageLoadAtTheEndOfTheList() throws IOException {
        // Adds nine copies of the first invite, ids 7310 to 7318, so the account has 3 plus 9,
        // that is 12, invitees, more than the first page of ten.
        seed(s -> {
            JsonArray invites = s.getAsJsonArray("invites");
            for (int i = 10; i < 19; i++) {
                JsonObject invite = invites.get(0).getAsJsonObject().deepCopy();
                invite.addProperty("id", "73" + i);
                invite.addProperty("nc", "车主" + i);
                // Each copy is a day older than the one before, from {today-40} to {today-48},
                // which gives the copies a fixed newest-first order.
                invite.addProperty("createtime", "{today-" + (i + 30) + "} 10:00:00");
                invites.add(invite);
            }
        });
        signIn("13800000001");
        RecyclerView list = (RecyclerView) open(MineInviteActivity.class, new Intent()).findViewById(R.id.lf_car);
        // Eleven items: the first ten invitees plus one more adapter item.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 10000);
        settle();
        // the two oldest invitees and the footer join the first ten
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
