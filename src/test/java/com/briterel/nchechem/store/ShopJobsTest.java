/*
 * Drives the shop owner's screens against the test backend: editing a shop's details and photos,
 * picking its hours, showing its authentication details and asking to close it. Each test signs in
 * and opens a screen with the extras its caller would send. It then acts through clicks, typing,
 * pickers and results handed back by hand. Finally it reads the saved shop through api, and often
 * reopens the screen to see the values again. The field-check test walks each form's validations
 * in order, filling each field in before the next message can show.
 */
package com.briterel.nchechem.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.location.LocationMapActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.mine.ApplyCloseShopActivity;
import com.briterel.nchechem.activity.mine.CommitCloseShopActivity;
import com.briterel.nchechem.activity.mine.ShopAuthInfoActivity;
import com.briterel.nchechem.activity.mine.ShopSystemCheckActivity;
import com.briterel.nchechem.activity.store.PreTimeActivity;
import com.briterel.nchechem.activity.store.StoreInfoActivity;
import com.briterel.nchechem.datelimitview.WheelLimitView;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.view.ImagePopupWindow;
import com.briterel.nchechem.vo.LoginVipInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop jobs H1-H4: the shop's details, its hours, its authentication details, closing it. */
public class ShopJobsTest extends ShopTestBase {

    /** The shop screen as the dashboard's store tile opens it. */
    private static StoreInfoActivity store(String shopId, String type) {
        // The admission extra carries the shop's type code, and each test pairs a shop id with the
        // code of its type, for example 2001 with 01.
        return open(StoreInfoActivity.class, extras("shopId", shopId, "admission", type));
    }

    private static JsonObject shop(String shopId) {
        // Reads the shop back from the backend as the signed-in merchant, so the checks see what
        // was stored rather than what the screen shows.
        return api("shop/getshop", "{\"id\":\"" + shopId + "\"}").getAsJsonObject("data");
    }

    /** The photo grid's cell at that position, laid out. */
    private static View cell(StoreInfoActivity store, int position) {
        // The grid is laid out first so that findViewHolderForAdapterPosition can find holders;
        // without layout it would return null and reading itemView would throw.
        RecyclerView grid = laid((RecyclerView) store.findViewById(R.id.rv_repair));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the grid's add tile (the last of its cells), answers the picker with a photo, waits until it shows. */
    private static void addPhoto(StoreInfoActivity store, final int cells) throws IOException {
        // The picker result needs a real file path, so an image bundled with the app is copied
        // into a temp file; REPLACE_EXISTING is needed because createTempFile has already created
        // that file.
        File photo = File.createTempFile("photo", ".png");
        Files.copy(new File("src/main/res/mipmap-xxhdpi/admission_add_image.png").toPath(), photo.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Because cells counts the add tile, cells - 1 is the add tile's position; with 2 cells,
        // for example, one photo sits at 0 and the add tile at 1.
        click(cell(store, cells - 1));
        Intent pick = started(store);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        // The picker's result, a list of image items, is delivered straight to the shop screen as
        // if ImageGridActivity had returned it.
        shadowOf(store).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));
        final RecyclerView grid = (RecyclerView) store.findViewById(R.id.rv_repair);
        // The grid does not grow at once, so the test waits until it holds one more cell, for
        // example going from 2 to 3.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == cells + 1;
            }
        });
        settle();
    }

    /** H1 (type 02): name, a photo swapped for a new upload and the place from the map are saved and shown again. */
    @Test
    public void h1TheShopsDetailsPhotosAndPlaceAreSaved() throws IOException {
        signIn("13800000001");
        StoreInfoActivity store = store("2002", "02");
        assertEquals("牛车车汽车维修保养中心", text(store, R.id.et_store_name));
        assertEquals("4.8", text(store, R.id.tv_score));
        type(store, R.id.et_store_name, "牛车车汽车维修中心");
        // Tapping a photo cell opens the ImagePopupWindow preview rather than the picker.
        click(cell(store, 1));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ImagePopupWindow);
        // Deleting the first photo leaves one photo and the add tile, which is why addPhoto is
        // told there are 2 cells.
        click(cell(store, 0).findViewById(R.id.iv_delete));
        addPhoto(store, 2);

        click(store.findViewById(R.id.ll_addr));
        Intent map = started(store);
        // A from value of 1 marks the map request as coming from the shop screen; the default 0
        // would reveal a missing extra.
        assertEquals(1, map.getIntExtra("from", 0));
        LocationMapActivity place = open(LocationMapActivity.class, map);
        click(place.findViewById(R.id.tv_right));
        // The test opened the map screen on its own, so its result is handed to the shop screen
        // under the original request.
        shadowOf(store).receiveResult(map, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("观前街", text(store, R.id.tv_addr));
        click(store.findViewById(R.id.tv_right));
        assertTrue(store.isFinishing());

        JsonObject saved = shop("2002");
        // The place confirmed on the map is saved as one comma-joined gps string.
        assertEquals("31.316,120.63", saved.get("gps").getAsString());
        JsonArray photos = saved.getAsJsonArray("picsdpzpList");
        assertEquals(2, photos.size());
        // The kept photo keeps its seeded fileId and comes first; the new photo's fileId begins
        // with upload/, which shows it was uploaded before the save.
        assertEquals("seed/shop_2.png", photos.get(0).getAsJsonObject().get("fileId").getAsString());
        assertTrue(photos.get(1).getAsJsonObject().get("fileId").getAsString().startsWith("upload/"));
        StoreInfoActivity again = store("2002", "02");
        assertEquals("牛车车汽车维修中心", text(again, R.id.et_store_name));
        assertEquals("观前街", text(again, R.id.tv_addr));
        // Two saved photos plus the add tile make three cells.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rv_repair)).getAdapter().getItemCount());
    }

    /** H1 (type 01): the pickup ways, a price and the delivery fee choice are saved and shown again. */
    @Test
    public void h1AnErrandShopsPickupWaysAreSaved() {
        signIn("13800000001");
        StoreInfoActivity store = store("2001", "01");
        assertEquals("运费到付", text(store, R.id.tv_deliver));
        // This click leaves the appointment pickup unselected, as the reopened screen shows; the
        // door pickup price is typed next.
        click(store.findViewById(R.id.iv_appoint));
        type(store, R.id.et_godoor, "25");
        click(store.findViewById(R.id.ll_deliver));
        // Row 1 of the delivery option picker replaces the fee choice shown at the start with the
        // label checked after reopening.
        choose(1);
        click(store.findViewById(R.id.tv_right));
        assertTrue(store.isFinishing());

        StoreInfoActivity again = store("2001", "01");
        assertFalse(again.findViewById(R.id.iv_appoint).isSelected());
        assertTrue(again.findViewById(R.id.iv_godoor).isSelected());
        // The typed price 25 comes back formatted with two decimals.
        assertEquals("25.00", text(again, R.id.et_godoor));
        assertEquals("商家包邮", text(again, R.id.tv_deliver));
        // This save leaves the errand shop's gps at its seeded value.
        assertEquals("31.305874,120.623691", shop("2001").get("gps").getAsString());
    }

    /** In the time dialog shown last, turns the wheels to these rows and confirms. */
    private static void pickTime(Activity screen, int row, int hourRow, int minuteRow) {
        click(screen.findViewById(row));
        // The row's click opens the time dialog, which is the newest popup window, so its content
        // view holds the wheels.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelLimitView) popup.findViewById(R.id.wv_hour)).setCurrentItem(hourRow);
        ((WheelLimitView) popup.findViewById(R.id.wv_minute)).setCurrentItem(minuteRow);
        click(popup.findViewById(R.id.btnSubmit));
    }

    /** Leaves the hours screen by its back button and hands its result to the shop screen. */
    private static void back(StoreInfoActivity store, Intent request, PreTimeActivity hours) {
        // The back button is how the hours screen returns; its result code and intent are then
        // given to the shop screen under the original request.
        click(hours.findViewById(R.id.img_back));
        shadowOf(store).receiveResult(request, shadowOf(hours).getResultCode(), shadowOf(hours).getResultIntent());
    }

    /** H2: business hours and the afternoon booking hours picked in the time dialog are saved with the shop. */
    @Test
    public void h2TheHoursArePickedAndSavedWithTheShop() {
        signIn("13800000001");
        StoreInfoActivity store = store("2003", "03");
        assertEquals("08:30 - 17:30", text(store, R.id.tv_time_business));
        click(store.findViewById(R.id.ll_time_business));
        Intent request = started(store);
        PreTimeActivity hours = open(PreTimeActivity.class, request);
        // One hours screen serves both rows, and its title shows which row the request came from.
        assertEquals("营业时间", text(hours, R.id.tv_base_title));
        // The start may run from 00:00 to the end (17:30): hour row 9 is 9 o'clock.
        pickTime(hours, R.id.ll_start, 9, 0);
        assertEquals("09:00", text(hours, R.id.tv_start));
        back(store, request, hours);
        // Only the start changed; the end keeps the seeded 17:30.
        assertEquals("09:00 - 17:30", text(store, R.id.tv_time_business));

        click(store.findViewById(R.id.ll_time_pre));
        request = started(store);
        hours = open(PreTimeActivity.class, request);
        assertEquals("可预约时间", text(hours, R.id.tv_base_title));
        // The afternoon end runs from the start (13:30) to 23:59: hour row 5 is 18 o'clock.
        pickTime(hours, R.id.ll_end_pm, 5, 15);
        back(store, request, hours);
        // The booking hours show as a morning range and an afternoon range joined by a comma; only
        // the afternoon end changed, to 18:15 from hour row 5 and minute row 15.
        assertEquals("08:30 - 11:30,13:30 - 18:15", text(store, R.id.tv_time_pre));
        // Saving the shop sends the hours picked on the other screen, and the backend keeps the
        // business start and the afternoon end in their own fields.
        click(store.findViewById(R.id.tv_right));

        JsonObject saved = shop("2003");
        assertEquals("09:00", saved.get("yykssj").getAsString());
        assertEquals("18:15", saved.get("clyyxwjssj").getAsString());
    }

    /** H3: the authentication details come from the server, not from the cached user. */
    @Test
    public void h3TheAuthenticationDetailsAreShown() {
        signIn("13800000001");
        // A cached user that differs from the server's: a person with an identity card number.
        LoginHelper.setUserInfo(new Gson().fromJson("{\"id\":\"1001\",\"zh\":\"sj1001\",\"sjh\":\"13800000001\","
                + "\"rzlx\":\"01\",\"sfzh\":\"320505199001011234\",\"yyzzbh\":\"\"}", LoginVipInfoBean.DataBean.class));
        ShopAuthInfoActivity info = open(ShopAuthInfoActivity.class, extras("shopId", "2001"));
        // Every field matches the server's record, not the cached user: the type shows a company,
        // identity is not authenticated and company is authenticated.
        assertEquals("sj1001", text(info, R.id.tv_amount));
        assertEquals("13800000001", text(info, R.id.tv_phone));
        assertEquals("公司", text(info, R.id.tv_apply_type));
        assertEquals("未认证", text(info, R.id.tv_identity));
        assertEquals("已认证", text(info, R.id.tv_company));

        // Signed out, the screen sends to the sign-in screen once and asks the server nothing.
        LoginHelper.logout();
        ShopAuthInfoActivity signedOut = open(ShopAuthInfoActivity.class, extras("shopId", "2001"));
        assertEquals("未登录", lastToast());
        assertOpens(LoginActivity.class, started(signedOut));
        assertNull(started(signedOut));
    }

    /** The close screen as the dashboard's drawer opens it. */
    private static ApplyCloseShopActivity closeList() {
        // The admission extra is an empty JSON array, so the rows tapped later come from the
        // backend; a merchant without any shops gets only a no-data toast.
        return open(ApplyCloseShopActivity.class, extras("admission", "[]"));
    }

    private static String state(String shopId) {
        // Reads the shop's state code dpzt; the tests expect 04 after a close request is sent and
        // 01 when a wrong SMS code stopped it.
        return api("shop/getdpztxx", "{\"id\":\"" + shopId + "\"}").getAsJsonObject("data").get("dpzt").getAsString();
    }

    /** H4: a shop with a deposit is closed with the refund's bank account and the SMS code; its state shows it. */
    @Test
    public void h4AShopWithADepositAsksToCloseWithItsRefundAccount() {
        signIn("13800000001");
        ApplyCloseShopActivity list = closeList();
        // tap finds the row by its shown type name and climbs to the nearest parent that handles
        // clicks.
        tap(list.findViewById(R.id.lv_admission), "维修保养");
        CommitCloseShopActivity form = next(list, CommitCloseShopActivity.class);
        // A shop with a deposit gets the form showing the deposit amount.
        assertEquals("1000.00", text(form, R.id.tv_money));
        assertEquals("维修保养", text(form, R.id.tv_admission_type));
        fillRefund(form);
        click(form.findViewById(R.id.btn_commit));
        // The backend records the code it sent, so the test types the right one; typing it is
        // enough for the next screen to open.
        enterCode(backend.lastCode("13800000001"));

        ShopSystemCheckActivity check = next(form, ShopSystemCheckActivity.class);
        assertEquals("平台审核中", text(check, R.id.tv_check_status));
        // The list screen finishes once the request is sent, so going back does not return to it.
        assertTrue(list.isFinishing());
        assertEquals("04", state("2002"));
    }

    static void fillRefund(CommitCloseShopActivity form) {
        click(form.findViewById(R.id.ll_bank_type));
        choose(0);
        // Row 0 of the bank picker is checked by its shown name before the other fields are typed.
        assertEquals("中国工商银行", text(form, R.id.tv_bank_type));
        type(form, R.id.et_bank, "苏州人民路支行");
        type(form, R.id.et_name, "王建国");
        type(form, R.id.et_card, "6222021102001234567");
    }

    /** H4: a shop without a deposit is asked to close at once; the list's screen shows the pending request. */
    @Test
    public void h4AShopWithoutADepositAsksToCloseAtOnce() {
        signIn("13800000001");
        ApplyCloseShopActivity list = closeList();
        tap(list.findViewById(R.id.lv_admission), "车务代办");
        // Without a deposit the request goes out straight from the list: the list finishes and
        // starts the next screen with status 2, which the reopened list then shows as under
        // review.
        assertTrue(list.isFinishing());
        assertEquals(2, started(list).getIntExtra("status", 0));

        ApplyCloseShopActivity again = closeList();
        tap(again.findViewById(R.id.lv_admission), "车务代办");
        ShopSystemCheckActivity check = next(again, ShopSystemCheckActivity.class);
        assertEquals("平台审核中", text(check, R.id.tv_check_status));
    }

    /** H4: a rejected close request shows the platform's cause and can be sent again. */
    @Test
    public void h4ARejectedCloseRequestIsSentAgain() {
        signIn("13800000007");
        ApplyCloseShopActivity list = closeList();
        // The first look still finds the request under review, the platform has answered by the second.
        tap(list.findViewById(R.id.lv_admission), "保险代理");
        // Status 2 is the under-review state; the second tap asks the backend again and gets the
        // rejection.
        assertEquals(2, next(list, ShopSystemCheckActivity.class).getIntent().getIntExtra("status", 0));
        tap(list.findViewById(R.id.lv_admission), "保险代理");
        ShopSystemCheckActivity check = next(list, ShopSystemCheckActivity.class);
        assertEquals("审核失败", text(check, R.id.tv_check_status));
        assertEquals("店铺尚有未完成的订单，请处理完毕后再申请关闭", text(check, R.id.tv_check_tips));
        // The next button of a rejected request leads back to the form, with the same deposit
        // amount.
        click(check.findViewById(R.id.tv_check_next));
        CommitCloseShopActivity form = next(check, CommitCloseShopActivity.class);
        assertEquals("1000.00", text(form, R.id.tv_money));
        fillRefund(form);
        click(form.findViewById(R.id.btn_commit));
        enterCode(backend.lastCode("13800000007"));
        assertEquals(2, next(form, ShopSystemCheckActivity.class).getIntent().getIntExtra("status", 0));
        assertEquals("04", state("2015"));
    }

    /** H1's and H4's checks, each shown while the ones before it pass. */
    @Test
    public void theFormsCheckTheirFields() {
        signIn("13800000001");
        StoreInfoActivity store = store("2001", "01");
        // Each save must fail with its own toast and keep the screen open; the field is then
        // filled so that the following check can be reached.
        type(store, R.id.et_store_name, "");
        save(store, "请填写店铺名称");
        type(store, R.id.et_store_name, "牛车车");
        type(store, R.id.et_contact, "");
        save(store, "请填写联系方式");
        type(store, R.id.et_contact, "0512-65882001");
        // After these three clicks no pickup way is selected, which the next save reports.
        for (int id : new int[]{R.id.iv_godoor, R.id.iv_appoint, R.id.iv_deliver}) {
            click(store.findViewById(id));
        }
        save(store, "请选择取件方式");
        // Selecting door pickup again with an empty price reaches the price check.
        click(store.findViewById(R.id.iv_godoor));
        type(store, R.id.et_godoor, "");
        save(store, "请填写上门取件价格");
        type(store, R.id.et_godoor, "30");
        click(store.findViewById(R.id.iv_appoint));
        type(store, R.id.et_appoint, "");
        save(store, "请填写预约取件价格");
        type(store, R.id.et_appoint, "10");
        type(store, R.id.et_describe, "");
        save(store, "请填写店铺描述");
        // This shop has one photo: deleting it leaves only the add tile, and the save asks for a
        // photo.
        StoreInfoActivity photos = store("2006", "06");
        click(cell(photos, 0).findViewById(R.id.iv_delete));
        save(photos, "请添加店铺图片");

        ApplyCloseShopActivity list = closeList();
        tap(list.findViewById(R.id.lv_admission), "检测站");
        CommitCloseShopActivity form = next(list, CommitCloseShopActivity.class);
        // With nothing filled in, the bank choice is checked first.
        commit(form, "请选择开户行");
        fillRefund(form);
        // Fields are cleared in reverse of the order they are checked (branch, then holder, then
        // card), so each clearing trips a check that runs before every field already cleared:
        // clearing the card shows the card message, clearing the holder then shows the holder
        // message, and so on.
        int[] cleared = {R.id.et_card, R.id.et_name, R.id.et_bank};
        String[] shown = {"请输入银行卡号", "请输入开户名", "请输入开户支行"};
        for (int i = 0; i < cleared.length; i++) {
            type(form, cleared[i], "");
            commit(form, shown[i]);
        }
        fillRefund(form);
        click(form.findViewById(R.id.btn_commit));
        // Whatever code the backend sent, the test types a different four digits, so the code is
        // always wrong.
        enterCode("0000".equals(backend.lastCode("13800000001")) ? "1111" : "0000");
        assertEquals("验证码错误", lastToast());
        assertEquals("01", state("2003"));

        // This merchant cannot close its shop: tapping the row only shows a toast.
        signIn("13800000005");
        tap(closeList().findViewById(R.id.lv_admission), "车务代办");
        assertEquals("您暂时无法关闭该店铺", lastToast());
        signIn("13800000006");
        // This merchant has no shops, so opening the list gives only the no-data toast.
        closeList();
        assertEquals("暂无数据", lastToast());
    }

    private static void save(StoreInfoActivity store, String message) {
        click(store.findViewById(R.id.tv_right));
        assertEquals(message, lastToast());
        // The screen stays open, so nothing was saved.
        assertFalse(store.isFinishing());
    }

    private static void commit(CommitCloseShopActivity form, String message) {
        click(form.findViewById(R.id.btn_commit));
        assertEquals(message, lastToast());
    }
}
