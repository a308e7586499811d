/*
 * Robolectric tests that sign in as seeded shop owners, open the main dashboard and check, shop by
 * shop, which figures, tiles and buttons are visible and which screen each tap starts, judged from
 * the Intent it fires rather than by launching the screen. The static helpers main, shown and tap
 * are also imported by NoticesTest, so changing what they do affects both files. main drains every
 * intent started while the dashboard opens, so a later call to started sees only the tap under
 * test. Shop tabs are picked by child index in the toolbar strip, so the assertions depend on the
 * order in which the backend lists each account's shops.
 */
package com.briterel.nchechem.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.admission.AdmissionActivity;
import com.briterel.nchechem.activity.admission.AdmissionApplyActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.car.CarListActivity;
import com.briterel.nchechem.activity.car.EvaluateActivity;
import com.briterel.nchechem.activity.car.ReleaseNewCarActivity;
import com.briterel.nchechem.activity.mine.ApplyCloseShopActivity;
import com.briterel.nchechem.activity.mine.CommentActivity;
import com.briterel.nchechem.activity.mine.FeedbackActivity;
import com.briterel.nchechem.activity.mine.MineModifyVertifyActivity;
import com.briterel.nchechem.activity.mine.SettingsActivity;
import com.briterel.nchechem.activity.mine.ShopAuthInfoActivity;
import com.briterel.nchechem.activity.minewallet.BondActivity;
import com.briterel.nchechem.activity.minewallet.MineWalletActivity;
import com.briterel.nchechem.activity.minewallet.MineWithdrawActivity;
import com.briterel.nchechem.activity.order.MineOrderActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.briterel.nchechem.activity.order.OrderInsuranceActivity;
import com.briterel.nchechem.activity.pay.AdmissionPayActivity;
import com.briterel.nchechem.activity.store.ApplyRebateActivity;
import com.briterel.nchechem.activity.store.ConsumeCodeActivity;
import com.briterel.nchechem.activity.store.GoodsAddActivity;
import com.briterel.nchechem.activity.store.GoodsInfoActivity;
import com.briterel.nchechem.activity.store.StoreInfoActivity;
import com.briterel.nchechem.application.MyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard jobs D1-D5: figures and tiles by shop, today's earnings, notice cards, drawer, leaving. */
@Config(qualifiers = "w360dp-h1000dp")
public class DashboardTest extends BackendTestBase {

    /**
     * Signs in, opens the dashboard with an empty Intent, then pops started intents until started
     * returns null, so the next tap's result cannot be mistaken for one fired while opening.
     */
    public static MainActivity main(String phone) {
        signIn(phone);
        MainActivity main = open(MainActivity.class, new Intent());
        while (started(main) != null) {
            // drops the permission request
        }
        return main;
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; the id must exist in the
     * current layout or findViewById returns null and this throws NullPointerException.
     */
    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the view and returns the screen it started (null if none). */
    public static Intent tap(Activity screen, View view) {
        click(view);
        return started(screen);
    }

    /**
     * Resolves the id on the given screen and delegates, so a missing id passes null on to click.
     */
    public static Intent tap(Activity screen, int id) {
        return tap(screen, screen.findViewById(id));
    }

    /** Taps the shop tab at index in the toolbar strip. */
    static void shop(MainActivity main, int index) {
        // The strip's first child holds the tabs and index is zero-based; shop(main, 1) picks the
        // second tab, which is shop 2002 for the first test account.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_hlv)).getChildAt(0)).getChildAt(index));
    }

    /**
     * Plain GET with a fresh client, returning the body as text; IOException becomes an
     * AssertionError so callers need no throws clause.
     */
    static String get(String url) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks both the target class and the "shopId" extra; a null intent, meaning nothing was
     * started, fails with NullPointerException rather than an assertion message.
     */
    static void assertOpens(Class<?> screen, String shopId, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(shopId, intent.getStringExtra("shopId"));
    }

    @Test
    public void d1TheSelectedShopShowsItsFiguresAndItsTilesOpenTheScreensOfItsType() {
        MainActivity main = main("13800000001");
        // Six shops in the strip; the first (2001, type 01) is selected: two orders today, one paid order to accept.
        assertEquals(6, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_hlv)).getChildAt(0)).getChildCount());
        assertEquals("2", text(main, R.id.tv_order_count));
        assertTrue(shown(main, R.id.iv_unorder));
        assertOpens(MineOrderActivity.class, "2001", tap(main, R.id.ll_order));
        assertOpens(GoodsInfoActivity.class, "2001", tap(main, R.id.ll_goods));
        assertOpens(StoreInfoActivity.class, "2001", tap(main, R.id.ll_store));
        assertOpens(BondActivity.class, "2001", tap(main, R.id.ll_top_right));
        // The add button is checked only by target class; no shopId extra is asserted for it.
        assertEquals(GoodsAddActivity.class.getName(), tap(main, R.id.btn_add_new).getComponent().getClassName());
        assertTrue(!shown(main, R.id.btn_consume));

        // 2002 (type 02): 268.00 earned today, 1000.00 deposit; its consume button opens the code screen.
        shop(main, 1);
        // The figures are re-read after the tab switch, so these values belong to 2002, not to the
        // shop selected first.
        assertEquals("268.00", text(main, R.id.tv_today_profit));
        assertEquals("1000.00", text(main, R.id.tv_bond_count));
        assertEquals("2", text(main, R.id.tv_order_count));
        assertTrue(shown(main, R.id.iv_unorder));
        assertEquals(ConsumeCodeActivity.class.getName(), tap(main, R.id.btn_consume).getComponent().getClassName());

        // 2004 (type 04): policies, rebate code, no earnings tile.
        shop(main, 3);
        // For type 04 the order tile's label is replaced, and the order tile and the top-left tile
        // both lead to the same policy screen.
        assertEquals("保单", text(main, R.id.tv_order));
        assertTrue(!shown(main, R.id.ll_profit));
        assertOpens(OrderInsuranceActivity.class, "2004", tap(main, R.id.ll_order));
        assertOpens(OrderInsuranceActivity.class, "2004", tap(main, R.id.ll_top_left));
        assertOpens(ApplyRebateActivity.class, "2004", tap(main, R.id.btn_consume));

        // 2005 (type 05): its published cars, valuation, car list.
        shop(main, 4);
        assertEquals("车辆", text(main, R.id.tv_goods));
        assertEquals("已发布车辆", text(main, R.id.tv_order_tips));
        assertEquals("2", text(main, R.id.tv_order_count));
        assertEquals("3000.00", text(main, R.id.tv_bond_count));
        // The count of 2 here is the shop's published cars, and the unread-order marker stays
        // hidden even though the count is above zero.
        assertTrue(!shown(main, R.id.iv_unorder));
        assertOpens(CarListActivity.class, "2005", tap(main, R.id.ll_goods));
        assertOpens(EvaluateActivity.class, "2005", tap(main, R.id.ll_order));

        // 2006 (type 06): no goods tile; publishing opens the new-car form.
        shop(main, 5);
        assertTrue(!shown(main, R.id.ll_goods));
        assertOpens(CarListActivity.class, "2006", tap(main, R.id.ll_order));
        assertOpens(ReleaseNewCarActivity.class, "2006", tap(main, R.id.btn_add_new));
        assertEquals("发布车源", text(main, R.id.btn_add_new));
    }

    @Test
    public void tilesActOnlyForAnOpenShopAndTheReviewPanelLeadsOn() {
        // Under review: panel, dead tiles; the next status read approves it, with its deposit to pay.
        MainActivity main = main("13800000002");
        // Each later account's status is read from the panel texts tv_check_status or
        // tv_check_tips, and null taps show that the tiles start nothing until the shop is open.
        assertEquals("平台审核中", text(main, R.id.tv_check_status));
        assertTrue(shown(main, R.id.ll_check) && !shown(main, R.id.ll_bottom));
        assertNull(tap(main, R.id.ll_store));
        // Tapping the already selected tab reads the status again; the seeded backend answers
        // differently on this second read, which moves the shop from review to approved.
        shop(main, 0);
        assertEquals("审核成功", text(main, R.id.tv_check_status));
        assertNull(tap(main, R.id.ll_order));
        Intent pay = tap(main, R.id.tv_check_next);
        assertOpens(AdmissionPayActivity.class, "2011", pay);
        // The deposit amount travels as a string extra, formatted with two decimals.
        assertEquals("1000.00", pay.getStringExtra("money"));

        // Rejected: the reason and a new application.
        main = main("13800000004");
        assertEquals("营业执照已过有效期，请上传有效的营业执照", text(main, R.id.tv_check_tips));
        assertNull(tap(main, R.id.ll_goods));
        assertEquals(AdmissionApplyActivity.class.getName(), tap(main, R.id.tv_check_next).getComponent().getClassName());

        // Frozen: renew the deposit.
        main = main("13800000005");
        assertEquals("店铺已冻结", text(main, R.id.tv_check_status));
        assertNull(tap(main, R.id.ll_top_left));
        // The renewal is told apart only by the "title" extra; the target screen's class is not
        // asserted.
        assertEquals("续交保证金", tap(main, R.id.tv_check_next).getStringExtra("title"));

        // Close request under review: nothing acts; once rejected (dpzt 05) the shop works again.
        main = main("13800000007");
        assertEquals("您的店铺关闭正在审核中！", text(main, R.id.tv_check_tips));
        // With a close request pending, the panel's next button is hidden as well as the tiles
        // being dead.
        assertTrue(!shown(main, R.id.tv_check_next));
        assertNull(tap(main, R.id.ll_store));
        // Re-reading status after the close request is rejected makes the store tile start its
        // screen again.
        shop(main, 0);
        assertOpens(StoreInfoActivity.class, "2015", tap(main, R.id.ll_store));

        // No shop at all: the admission screen.
        signIn("13800000006");
        main = open(MainActivity.class, new Intent());
        assertEquals(AdmissionActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aShopUnderPlatformReviewOffersNoPaymentAfterOneAwaitingItsDeposit() throws IOException {
        // Copies shop 2012 into a new shop 2019 with status 02, so the same account owns one shop
        // awaiting its deposit and one under review.
        seed(s -> {
            JsonObject second = null;
            for (JsonElement shop : s.getAsJsonArray("shops")) {
                if ("2012".equals(shop.getAsJsonObject().get("dpid").getAsString())) {
                    // deepCopy keeps the edits below from changing 2012 itself; if no shop has
                    // dpid 2012, second stays null and addProperty throws.
                    second = shop.getAsJsonObject().deepCopy();
                }
            }
            second.addProperty("dpid", "2019");
            second.addProperty("dpzt", "02");
            s.getAsJsonArray("shops").add(second);
        });
        MainActivity main = main("13800000003");
        shop(main, 0);
        // Selecting the shop awaiting its deposit shows the next button, and switching tabs must
        // hide it again rather than carry it over.
        assertTrue(shown(main, R.id.tv_check_next));
        shop(main, 1);
        assertEquals("平台审核中", text(main, R.id.tv_check_status));
        assertTrue(!shown(main, R.id.tv_check_next));
    }

    @Test
    public void d2TheEarningsTileOpensTodaysEarningsOfTheShop() {
        MainActivity main = main("13800000001");
        shop(main, 1);
        // The earnings tile starts a browser screen carrying its title and url as extras.
        Intent page = tap(main, R.id.ll_profit);
        assertEquals("今日收益", page.getStringExtra("title"));
        // The browser screen is opened by hand with the captured intent, since the tap only
        // records it.
        BrowserActivity browser = open(BrowserActivity.class, page);
        WebView web = (WebView) browser.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(page.getStringExtra("url"), url);
        // The url carries the shop id 2002, the owner id and the current session token as query
        // parameters.
        assertTrue(url.contains("dpid=2002&sjid=1001&token=" + MyApplication.getInstance().getToken()));
        String html = get(url);
        // The page is fetched from the test backend; passing html as the message prints the page
        // if the check fails.
        assertTrue(html, html.contains("今日收益 <b>¥268.00</b>"));
        // Its withdraw link opens the withdraw screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url.replace("benefit.html?", "benefit.html?type=deposit&"));
        assertEquals(MineWithdrawActivity.class.getName(), started(browser).getComponent().getClassName());
    }

    @Test
    public void d3ANoticeCardOpensWhatItPointsAtAndIsMarkedRead() {
        MainActivity main = main("13800000001");
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.lf_notice);
        // Cards are read by position inside lf_notice; child 0 is the newest notice for shop 2001.
        assertEquals("新订单提醒", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_title)).getText().toString());
        Intent order = tap(main, cards.getChildAt(0).findViewById(R.id.rl_item));
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("4002", order.getStringExtra("orderId"));
        // The order screen receives the shop's business type as "admission", here 01.
        assertEquals("01", order.getStringExtra("admission"));
        // Opening the card removes it, so the list is empty afterwards.
        assertEquals(0, cards.getChildCount());

        // Type 04: the policy notice opens the policy list; type 02: closing a card only marks it read.
        shop(main, 3);
        Intent policies = tap(main, cards.getChildAt(0).findViewById(R.id.rl_item));
        assertOpens(OrderInsuranceActivity.class, "2004", policies);
        shop(main, 1);
        // Switching to 2002 reloads the cards for that shop, which has exactly one.
        assertEquals(1, cards.getChildCount());
        // The close icon starts nothing yet still removes the card.
        assertNull(tap(main, cards.getChildAt(0).findViewById(R.id.rl_card_close)));
        assertEquals(0, cards.getChildCount());
        shop(main, 0);
        shop(main, 1);
        // Leaving and returning reloads 2002's cards, and the closed one stays gone, so its read
        // state outlasts the reload.
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void d4TheDrawerItemsOpenTheirScreensHelpAndAboutShowTheirArticles() {
        MainActivity main = main("13800000001");
        // Tapping the person icon opens the left drawer whose rows are tapped below.
        click(main.findViewById(R.id.rl_person));
        ListView drawer = (ListView) main.findViewById(R.id.lv_main_left);
        Class<?>[] screens = {ApplyCloseShopActivity.class, ShopAuthInfoActivity.class, CommentActivity.class,
                MineWalletActivity.class, MineModifyVertifyActivity.class, SettingsActivity.class, FeedbackActivity.class,
                BrowserActivity.class, BrowserActivity.class};
        Intent[] opened = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            // Drawer rows are offset by one: list child 0 is not among the nine items, so item i
            // is child i + 1.
            opened[i] = tap(main, drawer.getChildAt(i + 1));
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        assertEquals(SettingsActivity.class.getName(), tap(main, R.id.ll_head).getComponent().getClassName());
        // Only the second item, the shop auth screen, is checked for a shopId, which is the
        // selected shop 2001.
        assertEquals("2001", opened[1].getStringExtra("shopId"));
        String[][] articles = {{"帮助中心", "如何发布商品？"}, {"关于我们", "牛车车致力于为车主提供"}};
        for (int i = 0; i < 2; i++) {
            // Items 7 and 8 both start BrowserActivity; each is opened to check its title and that
            // the loaded page contains its expected text.
            BrowserActivity browser = open(BrowserActivity.class, opened[7 + i]);
            assertEquals(articles[i][0], text(browser, R.id.tv_base_title));
            String url = shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(get(url).contains(articles[i][1]));
        }
    }

    @Test
    public void d5BackTwiceLeavesTheApp() {
        MainActivity main = main("13800000001");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and leaves the activity running.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", lastToast());
        assertTrue(!main.isFinishing());
        main.dispatchKeyEvent(back);
        // The second press finishes the activity.
        assertTrue(main.isFinishing());
    }
}
