/*
 * Tests the message centre's notice list and how a push updates the dashboard, against the seeded
 * test backend. rows flattens the visible list into one comma-separated string of titles with
 * unread marks, so a single assertEquals covers order, paging and read state at once. post changes
 * backend state as another client would, using the signed-in token, so the open screens learn of
 * it only through a push or a reload. The dashboard helpers main, shown and tap come from
 * DashboardTest.
 */
package com.briterel.nchechem.dashboard;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.chat.MessageActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.briterel.nchechem.application.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.briterel.nchechem.dashboard.DashboardTest.main;
import static com.briterel.nchechem.dashboard.DashboardTest.shown;
import static com.briterel.nchechem.dashboard.DashboardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M3, the notice list of the message centre, and M4, a push refreshing the dashboard and opening the app. */
@Config(qualifiers = "w360dp-h2000dp")
public class NoticesTest extends BackendTestBase {

    /** The titles of the notice rows shown, with "*" for an unread one. */
    static String rows(ViewGroup list) {
        // Each title is followed by "*" when unread and by a comma, so a list of two unread rows
        // "A" and "B" reads "A*,B*,".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a tv_name, such as the paging footer, are skipped.
            if (row.findViewById(R.id.tv_name) != null) {
                sb.append(((TextView) row.findViewById(R.id.tv_name)).getText())
                        .append(row.findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE ? "*" : "").append(',');
            }
        }
        return sb.toString();
    }

    /**
     * POSTs JSON to backend.url() + path with the token in X-Auth-Token; the response is closed
     * unread, and only an IOException turns into an AssertionError.
     */
    public static void post(String path, String json) {
        try {
            new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path)
                    .header("X-Auth-Token", MyApplication.getInstance().getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void m3TheNoticeListPagesOpensMarksReadAndDeletes() {
        MainActivity main = main("13800000001");
        // The message centre is opened by hand with the intent the chat tap fired, then switched
        // to its notice tab.
        MessageActivity center = open(MessageActivity.class, tap(main, R.id.rl_chat));
        click(center.findViewById(R.id.rl_notice));
        ViewGroup list = (ViewGroup) center.findViewById(R.id.lf_message);
        String first = "新订单提醒*,新预约提醒*,新订单提醒*,保单审核提醒*,平台公告*,车源审核通过*,车源审核通过*,新评价提醒,"
                + "提现到账时间调整,平台维护通知,";
        assertEquals(first, rows(list));
        // The footer loads the second page.
        click(list.getChildAt(list.getChildCount() - 1));
        assertEquals(first + "保证金规则说明,欢迎入驻牛车车,", rows(list));
        // Back from the chat tab, the list starts again from the first page.
        click(center.findViewById(R.id.rl_message));
        click(center.findViewById(R.id.rl_notice));
        assertEquals(first, rows(list));

        // A new-order notice opens its order and is marked read; the announcement opens its page.
        Intent order = tap(center, list.getChildAt(0).findViewById(R.id.ll_item));
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("4002", order.getStringExtra("orderId"));
        // Row 4 of the first page is the platform announcement, whose page url ends with its id
        // 9001 and the token.
        Intent page = tap(center, list.getChildAt(4).findViewById(R.id.ll_item));
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("inform.html?id=9001&token=" + MyApplication.getInstance().getToken()));
        // Both tapped rows have lost their unread mark while the untouched rows keep theirs.
        assertTrue(rows(list).startsWith("新订单提醒,新预约提醒*,新订单提醒*,保单审核提醒*,平台公告,"));

        // Deleting reloads the first page without it, from the backend.
        click(list.getChildAt(3).findViewById(R.id.tv_delete));
        assertEquals("新订单提醒,新预约提醒*,新订单提醒*,平台公告,车源审核通过*,车源审核通过*,新评价提醒,提现到账时间调整,"
                + "平台维护通知,保证金规则说明,", rows(list));
    }

    @Test
    public void m4APushRefreshesTheDashboardAndItsNotificationOpensTheApp() {
        MainActivity main = main("13800000001");
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.lf_notice);
        assertTrue(shown(main, R.id.iv_unorder));
        assertEquals(1, cards.getChildCount());
        // Elsewhere the order is accepted and its notice read; the dashboard learns it only from a push.
        post("ddgl/accept", "{\"id\":\"4002\"}");
        post("tz/ydtz", "{\"id\":\"9002\"}");
        Application app = RuntimeEnvironment.getApplication();
        String token = MyApplication.getInstance().getToken();
        // The alias is set to the token, and the push below is addressed to that alias with type
        // "01" as its extra.
        JPushInterface.setAlias(app, 1, token); // as LoginActivity does
        assertTrue(JPushInterface.push(app, token, "订单提醒", "您的订单已接单",
                Collections.singletonMap("type", "01")));
        // settle lets the queued work triggered by the push finish before the dashboard is
        // checked.
        settle();
        assertTrue(!shown(main, R.id.iv_unorder));
        assertEquals(0, cards.getChildCount());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push also posted a notification, and the first one is expected to carry the push
        // title.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("订单提醒", shadowOf(notification).getContentTitle().toString());
        try {
            // Sending the notification's PendingIntent can throw checked exceptions, which are
            // turned into an AssertionError.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        settle();
        // After settle, the next started activity is expected to be the dashboard.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
