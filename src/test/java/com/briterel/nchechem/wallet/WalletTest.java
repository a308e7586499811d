/*
 * Tests the wallet and deposit screens against the test backend. Each test signs in, opens a
 * screen with the extras its caller sends, and acts through clicks, pickers and the SMS code
 * dialog. It then reads results from both the screen and the backend through api, so shown and
 * stored values are checked against each other. One test reseeds the backend with extra income
 * records to force paging, and the fill helper is shared by the two withdrawal tests.
 */
package com.briterel.nchechem.wallet;

import android.content.Intent;
import android.view.View;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.minewallet.BondActivity;
import com.briterel.nchechem.activity.minewallet.BondDetailActivity;
import com.briterel.nchechem.activity.minewallet.MineWalletActivity;
import com.briterel.nchechem.activity.minewallet.MineWalletDetailActivity;
import com.briterel.nchechem.activity.minewallet.MineWithdrawActivity;
import com.briterel.nchechem.activity.minewallet.MineWithdrawSucActivity;
import com.briterel.nchechem.activity.pay.AdmissionPayActivity;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.store.ShopTestBase;
import com.briterel.nchechem.vo.MineWithdrawBankBean;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and deposit jobs W1-W5. */
public class WalletTest extends ShopTestBase {

    /** W1: the balance and the withdrawal days; a settled order raises it when the screen comes back. */
    @Test
    public void theWalletShowsTheBalanceOfSettledOrders() {
        signIn("13800000001");
        // The screen is built with an ActivityController so the test can later drive it through
        // its lifecycle.
        ActivityController<MineWalletActivity> wallet = Robolectric.buildActivity(MineWalletActivity.class).setup();
        settle();
        assertEquals("1280.50", text(wallet.get(), R.id.tv_ye));
        assertEquals("每月1日-25日  可提现", text(wallet.get(), R.id.tv_withdraw));

        // Verifying an order's code settles that order on the backend, and its income raises the
        // balance by 268.00, from 1280.50 to 1548.50.
        api("ddgl/verify/xfm", "{\"xfm\":\"602311\"}");
        // Stopping and restarting the screen runs its resume path, which must fetch the balance
        // again; otherwise the old figure would stay.
        wallet.pause().stop().restart().start().resume();
        settle();
        assertEquals("1548.50", text(wallet.get(), R.id.tv_ye));
    }

    /** W2: income records, ten a page and more on the footer's tap, then the withdrawal records. */
    @Test
    public void theDetailsListIncomeByPagesAndWithdrawals() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/seed.json")
                .toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Nine more income records for merchant 1001, with amounts 1.00 to 9.00, take the list
        // past one page of ten.
        for (int i = 1; i <= 9; i++) {
            seed.getAsJsonArray("incomes").add(JsonParser.parseString("{\"id\": \"79" + i + "\", \"sjid\": \"1001\", "
                    + "\"ywlx\": \"01\", \"spflmc\": \"违章代缴\", \"lsh\": \"DD" + i + "\", \"jyje\": \"" + i
                    + ".00\", \"createtime\": \"{today-1" + i + "} 10:00:00\"}"));
        }
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The backend is reset from the changed temp copy, so the seed file itself stays as it
        // was.
        backend.reset(file.getPath());
        signIn("13800000001");
        MineWalletActivity wallet = open(MineWalletActivity.class, new Intent());
        click(wallet.findViewById(R.id.ll_detail));
        MineWalletDetailActivity details = next(wallet, MineWalletDetailActivity.class);
        View list = details.findViewById(R.id.rl_score);
        List<String> amounts = texts(list, R.id.tv_money);
        // The seeded incomes come before the added ones, which start at 1.00, and only ten rows
        // show before the footer.
        assertEquals(Arrays.asList("+  268.00", "+  210.00", "+  260.00", "+  1.00"), amounts.subList(0, 4));
        assertEquals(10, amounts.size());
        tap(list, "加载更多");
        // The footer loads the next page, whose rows 10 and 11 are the added records of 8.00 and
        // 9.00.
        assertEquals(Arrays.asList("+  8.00", "+  9.00"), texts(list, R.id.tv_money).subList(10, 12));

        click(details.findViewById(R.id.rl_withdraw));
        // The withdrawal tab refills the same list view, and each record shows its state text and
        // a minus amount.
        assertEquals(Arrays.asList("提现驳回", "提现成功"), texts(list, R.id.tv_tips));
        assertEquals(Arrays.asList("-  200.00", "-  500.00"), texts(list, R.id.tv_money));
    }

    /** W3: a withdrawal confirmed by SMS code lowers the balance and is listed as pending. */
    @Test
    public void aWithdrawalLowersTheBalanceAndIsListed() {
        signIn("13800000001");
        MineWalletActivity wallet = open(MineWalletActivity.class, new Intent());
        click(wallet.findViewById(R.id.ll_withdraw));
        MineWithdrawActivity withdraw = next(wallet, MineWithdrawActivity.class);
        // The tip shows the 100.0 minimum and the full balance of 1280.50 that can be withdrawn.
        assertEquals("提现金额不少于￥100.0，当前可提现金额￥1280.50，全部提现", text(withdraw, R.id.tv_tips));
        fill(withdraw, "300");
        click(withdraw.findViewById(R.id.btn_commit));
        enterCode(backend.lastCode("13800000001"));

        MineWithdrawSucActivity done = next(withdraw, MineWithdrawSucActivity.class);
        assertEquals("¥300", text(done, R.id.tv_money));
        // 1280.50 less 300 leaves 980.50.
        assertEquals("¥980.50", text(done, R.id.tv_balance));
        JsonObject last = api("wdqb/txjl", "{\"page\":\"1\",\"size\":\"10\"}").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("300.00", last.get("sqje").getAsString());
        // The newest withdrawal record keeps the amount with two decimals and state 01.
        assertEquals("01", last.get("zzzt").getAsString());
    }

    /** Fills the withdrawal form: the amount, 中国建设银行 from the server's list, branch, holder and card. */
    static void fill(MineWithdrawActivity withdraw, String amount) {
        type(withdraw, R.id.edit_money, amount);
        click(withdraw.findViewById(R.id.ll_bank_type));
        choose(3);
        type(withdraw, R.id.et_bank, "苏州人民路支行");
        type(withdraw, R.id.et_name, "王建国");
        type(withdraw, R.id.et_card, "6217001180009876543");
    }

    /** W4: a frozen shop's deposit, and its renewal through the payment screen (which is not paid). */
    @Test
    public void theDepositShowsWhatIsDueAndItsRenewalGoesToPayment() {
        signIn("13800000005");
        BondActivity bond = open(BondActivity.class, extras("admission", "01", "admissionStr", "车务代办",
                "shopId", "2014"));
        // 500.0 is due, the balance is 0.00 and 500.00 was deducted: the whole deposit was taken,
        // so the renewal asks for the full amount.
        assertEquals("500.0", text(bond, R.id.tv_money_pay));
        assertEquals("0.00", text(bond, R.id.tv_money_balance));
        assertEquals("500.00", text(bond, R.id.tv_money_deduct));
        click(bond.findViewById(R.id.btn_commit));
        Intent payIntent = started(bond);
        assertEquals("续交保证金", payIntent.getStringExtra("title"));
        // The renewal passes the due amount as text, in the same one-decimal form the screen
        // shows.
        assertEquals("500.0", payIntent.getStringExtra("money"));

        AdmissionPayActivity pay = open(AdmissionPayActivity.class, payIntent);
        click(pay.findViewById(R.id.btn_commit));
        Intent wechat = started(pay);
        assertEquals(WechatPayActivity.class.getName(), wechat.getComponent().getClassName());
        // The WeChat screen is built on its own, and only its result code is passed to the pay
        // screen, with no data.
        WechatPayActivity provider = Robolectric.buildActivity(WechatPayActivity.class, wechat).setup().get();
        shadowOf(pay).receiveResult(wechat, shadowOf(provider).getResultCode(), null);
        // That result counts as a failed top-up: a failure toast shows, the pay screen finishes,
        // and the stored deposit amount yjje stays at 500.00.
        assertEquals("充值失败", lastToast());
        assertTrue(pay.isFinishing());
        assertEquals("500.00", api("bzj/details", "{\"dpid\":\"2014\"}").getAsJsonObject("data").get("yjje")
                .getAsString());
    }

    /** W5: the deposit's movements, newest first, from the deposit screen's title button. */
    @Test
    public void theDepositMovementsAreListed() {
        signIn("13800000005");
        BondActivity bond = open(BondActivity.class, extras("admission", "01", "admissionStr", "车务代办",
                "shopId", "2014"));
        click(bond.findViewById(R.id.tv_right));
        BondDetailActivity details = next(bond, BondDetailActivity.class);
        // Two movements are listed, the deduction first and then the original payment, each with
        // its shop type.
        assertEquals(Arrays.asList("备注：违规经营扣除保证金", "备注：支付宝缴纳保证金"),
                texts(details.findViewById(R.id.rl_bond), R.id.tv_order));
        assertEquals(Arrays.asList("-  500.00", "+  500.00"), texts(details.findViewById(R.id.rl_bond), R.id.tv_money));
        assertEquals(Arrays.asList("车务代办", "车务代办"), texts(details.findViewById(R.id.rl_bond), R.id.tv_title));
    }

    /** W3's checks, each shown while the ones before it pass, then a wrong SMS code: nothing is withdrawn. */
    @Test
    public void theWithdrawalFormChecksItsFields() {
        signIn("13800000001");
        MineWalletActivity wallet = open(MineWalletActivity.class, new Intent());
        click(wallet.findViewById(R.id.ll_withdraw));
        MineWithdrawActivity withdraw = next(wallet, MineWithdrawActivity.class);
        // Each amount trips one check in order: empty, one cent above the 1280.50 balance, below
        // the 100 minimum, and finally a valid 100 that reaches the bank check.
        String[][] amounts = {{"", "请输入提现金额"}, {"1280.51", "可提现金额不足"}, {"99.99", "提现金额不能少于100.0元"},
                {"100", "请选择开户行"}};
        for (String[] amount : amounts) {
            type(withdraw, R.id.edit_money, amount[0]);
            click(withdraw.findViewById(R.id.btn_commit));
            assertEquals(amount[1], lastToast());
        }
        fill(withdraw, "100");
        // As on the close form, clearing from card to branch makes each message the first failing
        // check.
        int[] cleared = {R.id.et_card, R.id.et_name, R.id.et_bank};
        String[] shown = {"请输入银行卡号", "请输入开户名", "请输入开户支行"};
        for (int i = 0; i < cleared.length; i++) {
            type(withdraw, cleared[i], "");
            click(withdraw.findViewById(R.id.btn_commit));
            assertEquals(shown[i], lastToast());
        }

        // The banks offered until the server's list arrives are the server's, under its codes.
        JsonArray banks = api("comm/getCodeList", "{\"codeClass\":\"KHH\"}").getAsJsonArray("data");
        for (MineWithdrawBankBean.DataBean bank : DataCenter.getBankResNew()) {
            // contains compares whole JSON objects, so both the code and the codedesc must match
            // exactly.
            assertTrue(bank.getCodedesc(), banks.contains(JsonParser.parseString("{\"code\":\"" + bank.getCode()
                    + "\",\"codedesc\":\"" + bank.getCodedesc() + "\"}")));
        }

        fill(withdraw, "100");
        click(withdraw.findViewById(R.id.btn_commit));
        // Whatever code was sent, a different four digits are typed, so the code is always wrong.
        enterCode("0000".equals(backend.lastCode("13800000001")) ? "1111" : "0000");
        assertEquals("验证码错误", lastToast());
        // No success screen starts, and the stored balance stays unchanged.
        assertEquals(null, started(withdraw));
        assertEquals("1280.50", api("wdqb/sjye", "{}").getAsJsonObject("data").get("ye").getAsString());

        // Opened from a page link without the wallet's figures, the screen asks for them itself.
        MineWithdrawActivity linked = open(MineWithdrawActivity.class, new Intent());
        type(linked, R.id.edit_money, "99.99");
        click(linked.findViewById(R.id.btn_commit));
        // Opened this way, the screen states the minimum with two decimals, unlike the 100.0 in
        // the form opened from the wallet.
        assertEquals("提现金额不能少于100.00元", lastToast());
    }
}
