/*
 * Takes a merchant through the order screens: listing by state tab, paging and search, opening a
 * row's detail, and each action that changes an order's state. A screen opened from another is
 * built from the intent the first one started. Results travel back through Screens.answer, so the
 * detail sees what the child screen finished with. Several tests reopen the list or the detail
 * afterwards to read the changed order back from the backend. Row positions rely on shop 2001's
 * newest-first order: row 0 is 4002, row 1 is 4001, row 2 is 4003 and row 3 is 4004.
 */
package com.briterel.nchechem.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.order.MineOrderActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.briterel.nchechem.activity.order.OrderProofDlActivity;
import com.briterel.nchechem.activity.order.OrderProofUlActivity;
import com.briterel.nchechem.activity.order.OrderRefuseActivity;
import com.briterel.nchechem.activity.store.ConsumeCodeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.briterel.nchechem.order.Screens.answer;
import static com.briterel.nchechem.order.Screens.count;
import static com.briterel.nchechem.order.Screens.extras;
import static com.briterel.nchechem.order.Screens.pick;
import static com.briterel.nchechem.order.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1–O11: the merchant's orders (shop 2001 type 01: 4002, 4001, 4003, 4004, 4006, 4005 newest first; 2002 type 02). */
public class OrderTest extends BackendTestBase {

    /**
     * Each test starts signed in, and the seeding test signs in again after it swaps the backend's
     * data.
     */
    @Before
    public void signInTheMerchant() {
        signIn("13800000001");
    }

    /**
     * Opens a fresh list for a shop and an admission type. The type changes which tabs and buttons
     * a row has, as the 02 and 03 tests show.
     */
    private static MineOrderActivity orders(String shop, String admission) {
        return open(MineOrderActivity.class, extras("shopId", shop, "admission", admission));
    }

    private static RecyclerView rows(MineOrderActivity list) {
        return (RecyclerView) list.findViewById(R.id.lf_order);
    }

    /** The detail of the order in this row of the shop's list, opened as a tap on the row opens it. */
    private static OrderDetailActivity detail(String shop, String admission, int position) {
        MineOrderActivity list = orders(shop, admission);
        click(row(rows(list), position));
        // The detail is built from the intent the tap started, which carries that row's orderId.
        return open(OrderDetailActivity.class, started(list));
    }

    @Test
    public void ordersAreListedByStatePagedAndSearched() throws Exception {
        // Six more unpaid orders for shop 2001, so that its list takes two pages.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Because orders[0] is copied, each copy keeps that order's shop and unpaid state, and
        // only its ddid changes.
        JsonArray orders = seed.getAsJsonArray("orders");
        for (int i = 1; i <= 6; i++) {
            JsonObject copy = orders.get(0).getAsJsonObject().deepCopy();
            // i running from 1 to 6 gives ids 4101 to 4106.
            copy.addProperty("ddid", "410" + i);
            orders.add(copy);
        }
        // The enlarged seed goes to a temporary file that the backend is reset from, and
        // deleteOnExit removes the file when the JVM ends.
        File twoPages = File.createTempFile("seed", ".json");
        twoPages.deleteOnExit();
        Files.write(twoPages.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        backend.reset(twoPages.getPath());
        signIn("13800000001");

        // Six seeded orders plus six copies make twelve, and the first page shows ten. count
        // ignores the footer because the footer holds no tv_pay_status.
        MineOrderActivity list = orders("2001", "01");
        assertEquals(10, count(rows(list), R.id.tv_pay_status));
        click(row(rows(list), 10)); // the load-more footer
        assertEquals(12, count(rows(list), R.id.tv_pay_status));
        click(list.findViewById(R.id.rl_order2)); // 待处理
        // Only 4002 is pending, and the copies are unpaid, so they stay out of this tab.
        assertEquals(1, count(rows(list), R.id.tv_pay_status));
        assertEquals("待处理", text(row(rows(list), 0), R.id.tv_pay_status));

        MineOrderActivity shop2 = orders("2002", "02");
        assertEquals(3, count(rows(shop2), R.id.tv_pay_status));
        EditText search = (EditText) shop2.findViewById(R.id.et_search);
        shadowOf(shop2).setCurrentFocus(search); // where the merchant types
        search.setText("13700000003");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        // Searching by the buyer's phone leaves the one order of shop 2002 placed from that
        // number.
        assertEquals(1, count(rows(shop2), R.id.tv_pay_status));
        assertEquals("孙先生", text(row(rows(shop2), 0), R.id.tv_name));
    }

    @Test
    public void aRowOpensItsOrdersDetail() {
        MineOrderActivity list = orders("2001", "01");
        click(row(rows(list), 0));
        Intent intent = started(list);
        // Row 0 is the newest order, 4002, and its id travels as the orderId extra.
        assertEquals("4002", intent.getStringExtra("orderId"));
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        assertEquals("待处理", text(detail, R.id.tv_order_status));
        assertEquals("小型汽车年检代办", text(detail, R.id.tv_goods_name));
        assertEquals("预约地点取件", text(detail, R.id.tv_deliver));
        assertEquals("合计 ¥190.00", text(detail, R.id.tv_money_total));
        assertEquals("DD202440020001", text(detail, R.id.tv_order_sn));
    }

    @Test
    public void anAcceptedOrderMovesToInHand() {
        MineOrderActivity list = orders("2001", "01");
        click(list.findViewById(R.id.rl_order2)); // 待处理
        click(row(rows(list), 0).findViewById(R.id.tv_bottom_right)); // 接单
        assertEquals("接单成功", lastToast());
        // The accepted order leaves the pending tab at once, which empties it.
        assertEquals(0, count(rows(list), R.id.tv_pay_status));
        click(list.findViewById(R.id.rl_order3)); // 处理中
        // The in-hand tab now holds 4003 and the newly accepted 4002.
        assertEquals(2, count(rows(list), R.id.tv_pay_status));
    }

    @Test
    public void aRefusedOrderKeepsItsReason() {
        OrderDetailActivity detail = detail("2001", "01", 0);
        click(detail.findViewById(R.id.tv_bottom_left)); // 拒单
        Intent request = started(detail);
        OrderRefuseActivity refuse = open(OrderRefuseActivity.class, request);
        ((EditText) refuse.findViewById(R.id.et_refuse)).setText("车辆不在服务范围内");
        click(refuse.findViewById(R.id.tv_right));
        // Passes the refuse screen's result back to the detail, which then reports success and
        // finishes.
        answer(detail, request, refuse);
        assertEquals("拒单成功", lastToast());
        assertTrue(detail.isFinishing());

        // The refused order is still at row 0 and now shows the typed reason.
        OrderDetailActivity again = detail("2001", "01", 0);
        assertEquals("已拒绝", text(again, R.id.tv_order_status));
        assertEquals("车辆不在服务范围内", text(again, R.id.tv_refuse_reason));
    }

    @Test
    public void theBuyerIsRemindedToPay() {
        // Row 1 is the unpaid order 4001, whose right button reminds the buyer to pay.
        click(detail("2001", "01", 1).findViewById(R.id.tv_bottom_right)); // 提醒付款
        assertEquals("提醒成功", lastToast());
    }

    @Test
    public void theBuyerIsRemindedToConfirm() {
        MineOrderActivity list = orders("2001", "01");
        // Row 3 is 4004, which awaits the buyer's confirmation, and the reminder is sent straight
        // from the list.
        click(row(rows(list), 3).findViewById(R.id.tv_bottom_right)); // 提醒确认
        assertEquals("提醒成功", lastToast());
    }

    @Test
    public void anUnpaidOrdersPriceChanges() {
        OrderDetailActivity detail = detail("2001", "01", 1);
        click(detail.findViewById(R.id.tv_modify));
        ((EditText) detail.findViewById(R.id.et_price)).setText("150");
        click(detail.findViewById(R.id.tv_finish));
        assertEquals("¥150.00", text(detail, R.id.tv_money_goods));
        // Worked example: a goods price of 150 and a total of 180 leave 30 of other charges on top
        // of the edited price. The list row shows the same total, so the change reached the
        // backend.
        assertEquals("合计 ¥180.00", text(detail, R.id.tv_money_total));
        assertEquals("合计 ¥180.00", text(row(rows(orders("2001", "01")), 1), R.id.tv_money_total));
    }

    @Test
    public void proofPhotosAreUploadedAndTheServiceFinished() {
        final OrderDetailActivity detail = detail("2001", "01", 2); // 处理中
        click(detail.findViewById(R.id.ll_service));
        Intent request = started(detail);
        OrderProofUlActivity upload = open(OrderProofUlActivity.class, request);
        final RecyclerView photos = (RecyclerView) upload.findViewById(R.id.rv_release_image);
        click(row(photos, 0)); // the add tile
        pick(upload, 2);
        // Two picked photos plus the add tile make three items, and the count is waited for rather
        // than asserted at once.
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        click(upload.findViewById(R.id.btn_finish));
        // The upload screen's result goes back to the detail before the service is marked
        // finished.
        answer(detail, request, upload);
        click(detail.findViewById(R.id.tv_bottom_right)); // 服务完成
        assertTrue(detail.isFinishing());

        OrderDetailActivity again = detail("2001", "01", 2);
        // Reopened, 4003 now waits on the buyer and reports its proof as uploaded.
        assertEquals("待买家确认", text(again, R.id.tv_order_status));
        assertEquals("已上传", text(again, R.id.tv_proof));
    }

    @Test
    public void uploadedProofIsShown() {
        OrderDetailActivity detail = detail("2001", "01", 3); // 待确认, one proof photo
        click(detail.findViewById(R.id.ll_service));
        OrderProofDlActivity proof = open(OrderProofDlActivity.class, started(detail));
        assertFalse(proof.isFinishing());
        // The single stored proof photo is listed once.
        assertEquals(1, ((ListView) proof.findViewById(R.id.lv_proof)).getAdapter().getCount());
        assertEquals(View.GONE, proof.findViewById(R.id.rl_proof).getVisibility()); // each photo shows once
    }

    @Test
    public void aConsumptionCodeIsCheckedAgainstTheOrder() {
        OrderDetailActivity detail = detail("2002", "02", 0); // 4011, code 602311
        click(detail.findViewById(R.id.tv_bottom_right)); // 验证消费码
        Intent request = started(detail);
        ConsumeCodeActivity code = open(ConsumeCodeActivity.class, request);
        EditText input = (EditText) code.findViewById(R.id.et_consume);
        input.setText("602312"); // another order's code
        click(code.findViewById(R.id.tv_right));
        assertEquals("消费码错误", lastToast());
        // A wrong code keeps the screen open, so the merchant can try again.
        assertFalse(code.isFinishing());
        input.setText("602311");
        click(code.findViewById(R.id.tv_right));
        assertEquals("验证成功", lastToast());
        answer(detail, request, code);
        assertTrue(detail.isFinishing());

        MineOrderActivity list = orders("2002", "02");
        click(list.findViewById(R.id.rl_order2)); // 已完成
        // For type 02 the second tab holds finished orders, and 4011 is now counted among them.
        assertEquals(2, count(rows(list), R.id.tv_pay_status));
    }

    @Test
    public void anInspectionOrdersButtonsSayWhatTheyOpenAndItsDetailShowsTheAppointment() {
        // Inspection orders of type 03 carry their own buttons, and each label matches the screen
        // it opens.
        MineOrderActivity list = orders("2003", "03");
        View awaiting = row(rows(list), 0); // 4021, its code not yet checked
        assertEquals("消费验证", text(awaiting, R.id.tv_detail));
        click(awaiting.findViewById(R.id.tv_detail));
        assertOpens(ConsumeCodeActivity.class, started(list));
        View done = row(rows(list), 1); // 4022, finished
        assertEquals("查看详情", text(done, R.id.tv_consume_check));
        click(done.findViewById(R.id.tv_consume_check));
        OrderDetailActivity detail = open(OrderDetailActivity.class, started(list));
        // The appointment shown in the row ends with its time slot, and the detail's appointment
        // text is the same string.
        assertTrue(text(done, R.id.tv_time).endsWith(" 14:00-15:00"));
        assertEquals(text(done, R.id.tv_time), text(detail, R.id.tv_pre_time));
    }

    @Test
    public void theBuyerIsCalled() {
        OrderDetailActivity detail = detail("2001", "01", 0);
        click(detail.findViewById(R.id.ll_call));
        // The call confirmation is the latest dialog shown, with the buyer's number in md_tv1.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13700000002", text(call.getWindow().getDecorView(), R.id.md_tv1));
        click(call.findViewById(R.id.md_tv3));
        Intent dial = started(detail);
        // The dial intent only fills in the number and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());
    }

    @Test
    public void eachStateShowsItsActionsAndTheChecksHold() {
        // Each row holds an order id, an admission type, the expected status text and the label of
        // the right-hand button.
        String[][] states = {{"4001", "01", "待付款", "提醒付款"}, {"4002", "01", "待处理", "接单"},
                {"4003", "01", "处理中", "服务完成"}, {"4004", "01", "待买家确认", "提醒确认"},
                {"4011", "02", "等待卖家核销消费码", "验证消费码"}};
        for (String[] s : states) {
            OrderDetailActivity d = open(OrderDetailActivity.class, extras("orderId", s[0], "admission", s[1]));
            assertEquals(s[2], text(d, R.id.tv_order_status));
            assertEquals(s[3], text(d, R.id.tv_bottom_right));
            assertEquals(View.VISIBLE, d.findViewById(R.id.ll_bottom).getVisibility());
        }
        // A finished order has no actions, so its bottom bar is gone.
        OrderDetailActivity done = open(OrderDetailActivity.class, extras("orderId", "4005", "admission", "01"));
        assertEquals("订单已完成", text(done, R.id.tv_order_status));
        assertEquals(View.GONE, done.findViewById(R.id.ll_bottom).getVisibility());
        OrderDetailActivity refused = open(OrderDetailActivity.class, extras("orderId", "4006", "admission", "01"));
        assertEquals("已拒绝", text(refused, R.id.tv_order_status));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_refuse).getVisibility());
        // Without an orderId, the detail screen finishes at once.
        assertTrue(open(OrderDetailActivity.class, extras("admission", "01")).isFinishing());

        // An unpaid order's buyer can't be called yet, and a new price must be typed.
        OrderDetailActivity unpaid = open(OrderDetailActivity.class, extras("orderId", "4001", "admission", "01"));
        // The dialogs already shown are counted first, so an unchanged count after the tap proves
        // the call dialog never appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(unpaid.findViewById(R.id.ll_call));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        click(unpaid.findViewById(R.id.tv_modify));
        // Finishing the edit with the price field empty is refused.
        click(unpaid.findViewById(R.id.tv_finish));
        assertEquals("请输入修改金额", lastToast());

        // Each child screen refuses to submit empty input and shows its own toast.
        click(open(OrderRefuseActivity.class, extras("orderId", "4002")).findViewById(R.id.tv_right));
        assertEquals("请填写拒单理由", lastToast());
        click(open(OrderProofUlActivity.class, extras("orderId", "4003")).findViewById(R.id.btn_finish));
        assertEquals("请添加图片", lastToast());
        click(open(ConsumeCodeActivity.class, extras("admission", "02")).findViewById(R.id.tv_right));
        assertEquals("请输入消费码", lastToast());

        // An order accepted on one screen can't be accepted again on another.
        OrderDetailActivity first = open(OrderDetailActivity.class, extras("orderId", "4002", "admission", "01"));
        OrderDetailActivity second = open(OrderDetailActivity.class, extras("orderId", "4002", "admission", "01"));
        // The first accept changes 4002's state. The second screen still holds the old state, and
        // its accept is refused with a message about the current state.
        click(first.findViewById(R.id.tv_bottom_right));
        click(second.findViewById(R.id.tv_bottom_right));
        assertEquals("当前订单状态不能接单", lastToast());
    }
}
