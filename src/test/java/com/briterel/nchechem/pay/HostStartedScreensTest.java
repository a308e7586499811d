/*
 * Starts two screens with hand-built intents and drives them the way a user would, checking
 * toasts, started intents and whether each screen finishes. The first test follows an order from
 * the order pay screen to the payment screen, then to the pay client and back, and expects a
 * failure toast. The second loads an article in the full-screen browser and checks its link
 * client: one link is loaded in place, and another opens the titled browser.
 */
package com.briterel.nchechem.pay;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.browser.BrowserNoTitleActivity;
import com.briterel.nchechem.activity.pay.OrderPayActivity;
import com.briterel.nchechem.activity.pay.PaymentActivity;
import com.briterel.nchechem.constant.URLAPI;
import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;

import org.junit.Test;

import static com.briterel.nchechem.order.Screens.answer;
import static com.briterel.nchechem.order.Screens.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1 and X2: screens that no screen of the app opens, started by the host with the extras they read. */
public class HostStartedScreensTest extends BackendTestBase {

    @Test
    public void anOrderPaidThroughThePayClientStaysUnpaid() {
        signIn("13800000001");
        OrderPayActivity pay = open(OrderPayActivity.class,
                extras("order_id", "4001", "orderSn", "DD202440010001", "payables", "210.00"));
        // The price is shown through the price_format string, so the expected text is built from
        // that same format rather than from a literal.
        assertEquals(String.format(pay.getString(R.string.price_format), "210.00"), text(pay, R.id.tv_price));
        // Balance needs an SMS code first, asked of the literal "URLAPI.SmsSend", which answers nothing.
        click(pay.findViewById(R.id.ll_balance));
        click(pay.findViewById(R.id.btn_do));
        assertEquals(pay.getString(R.string.display_no_data), lastToast());
        // A null started intent shows that the failed balance attempt opened no screen.
        assertNull(started(pay));
        click(pay.findViewById(R.id.ll_alipay));
        click(pay.findViewById(R.id.btn_do));
        Intent request = started(pay);
        // Choosing the Alipay row makes the request carry pay_way 2; the default 0 passed to
        // getIntExtra would reveal a missing extra.
        assertEquals(2, request.getIntExtra("pay_way", 0));

        // The pay screen's outgoing intent is reused to open the payment screen, so it receives
        // exactly the extras the pay screen put in.
        PaymentActivity payment = open(PaymentActivity.class, request);
        Intent billing = started(payment);
        assertEquals(AlipayClientActivity.class.getName(), billing.getComponent().getClassName());
        answer(payment, billing, open(AlipayClientActivity.class, billing));
        assertTrue(payment.isFinishing());
        answer(pay, request, payment);
        // Both screens finish, yet the pay screen shows the error toast instead of a success, so
        // the order stays unpaid.
        assertEquals("支付操作异常，请联系客户", lastToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theFullScreenPageLoadsAndFollowsItsLinks() {
        String page = URLAPI.article_h5 + "id=25";
        BrowserNoTitleActivity browser = open(BrowserNoTitleActivity.class, extras("title", "关于我们", "url", page));
        WebView web = (WebView) browser.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient links = shadowOf(web).getWebViewClient();
        String other = URLAPI.article_h5 + "id=3";
        // A true result from shouldOverrideUrlLoading means the client handled the link itself;
        // here it loads the link in the same WebView, as the next check shows.
        assertTrue(links.shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        String experience = URLAPI.article_h5 + "id=26";
        // This article's link is not loaded in place; instead the client starts the titled browser
        // with the link in its url extra.
        links.shouldOverrideUrlLoading(web, experience);
        Intent opened = started(browser);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(experience, opened.getStringExtra("url"));
        assertEquals("如何获得经验", text(open(BrowserActivity.class, opened), R.id.tv_base_title));
        click(browser.findViewById(R.id.iv_back));
        assertTrue(browser.isFinishing());
    }
}
