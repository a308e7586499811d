/*
 * Drives the merchant admission screens under Robolectric against the test backend. Each test
 * signs in as a seeded phone number, opens a screen, fills and taps its views, and then checks
 * both the intent it starts and what the backend stores afterwards. The test opens each next
 * screen itself from the captured intent. Results from the image picker, the map, the search and
 * the payment screens are handed back through the shadow's receiveResult, as a
 * startActivityForResult return would be. The ask, download and shopOfType helpers send the
 * signed-in user's token, so they only make sense after signIn. Before every test an 8×8 PNG is
 * put in the DCIM folder so that the picker has a picture to list.
 */
package com.briterel.nchechem.admission;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.admission.AdmissionActivity;
import com.briterel.nchechem.activity.admission.AdmissionApplyActivity;
import com.briterel.nchechem.activity.admission.AdmissionCompanyActivity;
import com.briterel.nchechem.activity.admission.AdmissionPersonActivity;
import com.briterel.nchechem.activity.admission.AdmissionStoreActivity;
import com.briterel.nchechem.activity.location.LocationMapActivity;
import com.briterel.nchechem.activity.location.LocationSearchActivity;
import com.briterel.nchechem.activity.minewallet.BondActivity;
import com.briterel.nchechem.activity.pay.AdmissionPayActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.view.HorizontalListView;
import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1-A8: the admission guide, the type, the documents, the shop form and its place, review and deposit. */
public class AdmissionJobsTest extends BackendTestBase {

    /** The picture the image picker lists (small, so Luban hands it on unchanged). */
    private File photo;

    @Before
    public void putPhotoInGallery() throws IOException {
        // Creates the public DCIM folder if it is absent, so that writing the picture cannot fail
        // on a missing directory.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        photo = new File(dcim, "licence.png");
        // The bytes written here are the reference that a3 compares downloads against, so the
        // upload must pass them on unchanged for those assertions to hold.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
    }

    /** The list laid out tall enough for all its rows. */
    private static RecyclerView laid(Activity screen, int id) {
        // Measures and lays out the list at an exact 1080×20000 px. Without this, RecyclerView
        // binds holders only for rows that fit, and findViewHolderForAdapterPosition returns null
        // for the others.
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The texts of the view with this id in each row of the list. */
    private static List<String> rows(Activity screen, int list, int id) {
        RecyclerView rv = laid(screen, list);
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, so a footer or header row would also need a TextView with
        // this id. Otherwise the cast or the lookup fails.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void tapRow(Activity screen, int list, int position, int id) {
        // Lays out the list first so that the holder at position exists, then clicks the given
        // child view inside that row.
        click(laid(screen, list).findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** Runs the screen that caller started for a result and hands that result back to caller. */
    private static void answer(Activity caller, Class<? extends Activity> screen, Intent started) {
        // Checks the target first, then runs the screen. Its result code and data are passed to
        // caller under the original intent, and settle lets caller's result handling run before
        // the next assertion.
        assertOpens(screen, started);
        Activity called = open(screen, started);
        shadowOf(caller).receiveResult(started, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        settle();
    }

    /** Taps the photo button, picks the gallery picture in the image picker, and waits until shown is visible. */
    private static void pickPhoto(Activity screen, int button, final int shown) {
        // The button starts the picker for a result. That intent is kept in pick because the
        // result has to be delivered against it.
        click(screen.findViewById(button));
        Intent pick = started(screen);
        assertOpens(ImageGridActivity.class, pick);
        Activity grid = open(ImageGridActivity.class, pick);
        started(grid); // its request for the storage permission
        GridView cells = (GridView) grid.findViewById(com.lzy.imagepicker.R.id.imagepicker_grid);
        // Clicks the grid cell at position 1 with no view. This is what makes the picker set its
        // result for the one gallery picture.
        cells.performItemClick(null, 1, 1);
        // Delivers the picker's result to the form, which starts processing the photo there.
        shadowOf(screen).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        final View view = screen.findViewById(shown);
        // The preview view is only made visible once the picked photo has been handled, which
        // happens after receiveResult returns. The test therefore polls until it shows instead of
        // asserting straight away.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
        settle();
    }

    /** Opens the map from the shop form, saves the located place, and hands it back. */
    private static void placeShop(AdmissionStoreActivity store) {
        // Taps the address row, opens the map it starts and confirms the located place with the
        // right-hand title button. The map's result is returned to the store form, whose tv_addr
        // then shows the place, as a4 checks.
        click(store.findViewById(R.id.ll_addr));
        Intent map = started(store);
        assertOpens(LocationMapActivity.class, map);
        LocationMapActivity screen = open(LocationMapActivity.class, map);
        click(screen.findViewById(R.id.tv_right));
        shadowOf(store).receiveResult(map, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** What the backend answers the signed-in merchant for this call. */
    private static JsonElement ask(String path, String body) throws IOException {
        // POSTs the JSON body with the current session token in X-Auth-Token. It parses the reply
        // as an object and returns only its data member, which is null when the reply has none.
        okhttp3.Response reply = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path)
                .header("X-Auth-Token", MyApplication.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute();
        return JsonParser.parseString(reply.body().string()).getAsJsonObject().get("data");
    }

    private static byte[] download(String fjdz) throws IOException {
        // Fetches a stored file by the key the app received after uploading. This lets a test
        // compare the server copy byte for byte with the local photo.
        return new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "files/" + fjdz).build()).execute()
                .body().bytes();
    }

    private static JsonObject shopOfType(String lylx) throws IOException {
        // Lists the signed-in merchant's shops and takes the first one whose lylx equals the given
        // code as a string. It then fetches that shop's full record by its dpid. For example, "01"
        // finds the shop a4 creates but would not match a lylx of "1". The method returns null
        // when no shop matches.
        for (JsonElement e : ask("settle/findwddplist", "").getAsJsonArray()) {
            if (lylx.equals(e.getAsJsonObject().get("lylx").getAsString())) {
                String dpid = e.getAsJsonObject().get("dpid").getAsString();
                return ask("shop/getshop", "{\"id\":\"" + dpid + "\"}").getAsJsonObject();
            }
        }
        return null;
    }

    private static Intent withExtra(Class<?> screen, String name, String value) {
        // Builds an explicit intent against the application context carrying one string extra. The
        // tests use it to pass the admission type code to a form.
        return new Intent(MyApplication.getInstance(), screen).putExtra(name, value);
    }

    @Test
    public void a1TheGuideShowsTheFaqAndLeadsToApplying() throws IOException {
        // The page URL is the article address with lm=07. Fetching it over HTTP shows that the
        // served page carries the FAQ heading, not just that the WebView was pointed at it.
        signIn("13800000006");
        AdmissionActivity guide = open(AdmissionActivity.class, new Intent());
        String url = shadowOf((WebView) guide.findViewById(R.id.wb_question)).getLastLoadedUrl();
        assertEquals(URLAPI.article_h5 + "lm=07", url);
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string()
                .contains("入驻常见问题"));
        click(guide.findViewById(R.id.rl_admission));
        assertOpens(AdmissionApplyActivity.class, started(guide));
    }

    @Test
    public void a2TheTypesOfferedLeaveOutThoseHeld() {
        // This merchant already holds the test-station type, which a8 shows as ["03"]. Five types
        // are offered and the test-station one is left out.
        signIn("13800000003");
        AdmissionApplyActivity apply = open(AdmissionApplyActivity.class, new Intent());
        List<String> types = rows(apply, R.id.lf_admission, R.id.tv_card_title);
        assertEquals(5, types.size());
        assertFalse(types.contains("检测站入驻"));
        // A personal type opens the person form and a company type opens the company form. In each
        // case the chosen code travels as the admission string, "01" and "04" here.
        tapRow(apply, R.id.lf_admission, types.indexOf("车务代办人加入"), R.id.rl_card);
        Intent person = started(apply);
        assertOpens(AdmissionPersonActivity.class, person);
        assertEquals("01", person.getStringExtra("admission"));
        tapRow(apply, R.id.lf_admission, types.indexOf("保险代理商入驻"), R.id.rl_card);
        Intent company = started(apply);
        assertOpens(AdmissionCompanyActivity.class, company);
        assertEquals("04", company.getStringExtra("admission"));
    }

    @Test
    public void a3DocumentPhotosArePickedUploadedAndHandedOn() throws IOException {
        // Both forms upload the picked pictures. What they pass on to the shop form is the server
        // key, not the local path, which is why each key is downloaded and compared with the
        // original bytes.
        signIn("13800000006");
        AdmissionPersonActivity person = open(AdmissionPersonActivity.class,
                withExtra(AdmissionPersonActivity.class, "admission", "01"));
        type(person, R.id.edit_person, "赵敏");
        type(person, R.id.edit_card, "320508198506123016");
        pickPhoto(person, R.id.iv_card_z_cover, R.id.iv_card_z_reload);
        pickPhoto(person, R.id.iv_card_f_cover, R.id.iv_card_f_reload);
        click(person.findViewById(R.id.btn_commit));
        Intent next = started(person);
        assertOpens(AdmissionStoreActivity.class, next);
        // The person form passes the type as the int applyType (1 for "01"), while the company
        // form passes the admission string unchanged.
        assertEquals(1, next.getIntExtra("applyType", 0));
        assertEquals("320508198506123016", next.getStringExtra("code"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(next.getStringExtra("cardZ")));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(next.getStringExtra("cardF")));

        AdmissionCompanyActivity company = open(AdmissionCompanyActivity.class,
                withExtra(AdmissionCompanyActivity.class, "admission", "03"));
        type(company, R.id.edit_company, "苏州赵氏检测有限公司");
        type(company, R.id.edit_license, "91320508MA1X0Y1Z2A");
        pickPhoto(company, R.id.iv_upload_add, R.id.iv_license_reload);
        pickPhoto(company, R.id.iv_cogniza_add, R.id.iv_cogniza_reload);
        click(company.findViewById(R.id.btn_commit));
        next = started(company);
        assertOpens(AdmissionStoreActivity.class, next);
        assertEquals("03", next.getStringExtra("admission"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(next.getStringExtra("lisence")));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(next.getStringExtra("roadImg1")));
    }

    @Test
    public void a4TheShopFormSendsAnApplicationAndGoesToMain() throws IOException {
        signIn("13800000006");
        // The flag is set before the flow and checked to be false after the shop commit. This
        // shows the commit clears it when it returns to Main.
        MyApplication.getInstance().setEnterAdmission(true);
        AdmissionPersonActivity person = open(AdmissionPersonActivity.class,
                withExtra(AdmissionPersonActivity.class, "admission", "01"));
        type(person, R.id.edit_person, "赵敏");
        type(person, R.id.edit_card, "320508198506123016");
        // No ID photos are picked here, yet the person form still moves on. Only the company
        // branch (see the checks test) demands a document picture.
        click(person.findViewById(R.id.btn_commit));
        AdmissionStoreActivity store = open(AdmissionStoreActivity.class, started(person));
        type(store, R.id.edit_store, "赵敏车务代办");
        type(store, R.id.edit_phone, "13912345678");
        click(store.findViewById(R.id.tv_agree));
        // Tapping the agreement text starts a page whose url extra is the article address with
        // lm=03.
        assertEquals(URLAPI.article_h5 + "lm=03", started(store).getStringExtra("url"));
        placeShop(store);
        assertEquals("观前街", text(store, R.id.tv_addr));
        click(store.findViewById(R.id.btn_commit));
        assertOpens(MainActivity.class, started(store));
        assertTrue(store.isFinishing());
        assertFalse(MyApplication.getInstance().getEnterAdmission());

        // The stored shop carries the form's name and phone, plus the street, district and
        // "latitude,longitude" gps that came from the located map point.
        JsonObject shop = shopOfType("01");
        assertEquals("赵敏车务代办", shop.get("dpmc").getAsString());
        assertEquals("13912345678", shop.get("lxfs").getAsString());
        assertEquals("观前街", shop.get("dpdz").getAsString());
        assertEquals("姑苏区", shop.get("district").getAsString());
        assertEquals("31.316,120.63", shop.get("gps").getAsString());
        assertEquals("01", ask("settle/findwddplist", "").getAsJsonArray().get(0).getAsJsonObject()
                .get("dpzt").getAsString());
    }

    @Test
    public void a5ThePlaceComesFromTheLocationOrASearch() {
        // No sign-in is needed: this test only works the map and search screens, which are opened
        // from an empty store form.
        AdmissionStoreActivity store = open(AdmissionStoreActivity.class, new Intent());
        click(store.findViewById(R.id.ll_addr));
        Intent mapIntent = started(store);
        LocationMapActivity map = open(LocationMapActivity.class, mapIntent);
        // The located point (Guanqian Street) lists the places nearby, nearest first.
        List<String> nearby = rows(map, R.id.rv_poi_result, R.id.tv_addr1);
        assertEquals("观前街", nearby.get(0));
        assertTrue(nearby.contains("苏州博物馆"));

        click(map.findViewById(R.id.ll_search));
        Intent searchIntent = started(map);
        assertOpens(LocationSearchActivity.class, searchIntent);
        // The search screen is given the city of the located point as curCity, so the search stays
        // within it.
        assertEquals("苏州市", searchIntent.getStringExtra("curCity"));
        LocationSearchActivity search = open(LocationSearchActivity.class, searchIntent);
        type(search, R.id.et_input, "留园");
        settle();
        assertEquals("留园", rows(search, R.id.rv_search_result, R.id.tv_addr1).get(0));
        tapRow(search, R.id.rv_search_result, 0, R.id.ll_content);
        // The search's result goes back to the map under the search intent, and settle lets the
        // map look the found point up again.
        shadowOf(map).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        // The found point is looked up again: its address rows, the second one chosen.
        List<String> around = rows(map, R.id.rv_poi_result, R.id.tv_addr1);
        assertEquals("姑苏区留园路338号", around.get(0));
        // Choosing position 1 rather than 0 shows that the returned addr is the selected row's
        // text, not simply the first address.
        tapRow(map, R.id.rv_poi_result, 1, R.id.ll_content);
        click(map.findViewById(R.id.tv_right));
        Intent place = shadowOf(map).getResultIntent();
        assertEquals(around.get(1), place.getStringExtra("addr"));
        assertEquals("苏州市", place.getStringExtra("city"));
        assertEquals("留园路", place.getStringExtra("street"));
        // Coordinates are compared with a 1e-9 tolerance, so the map must return exactly the found
        // point, 31.3175 and 120.5960.
        assertEquals(31.3175, place.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(120.5960, place.getDoubleExtra("longitude", 0), 1e-9);
        shadowOf(store).receiveResult(mapIntent, shadowOf(map).getResultCode(), place);
        assertEquals(around.get(1), text(store, R.id.tv_addr));
    }

    @Test
    public void a6MainShowsTheReviewAndLeadsToPayOrReapply() {
        // The same Main instance is driven through setup, then pause and resume. The second status
        // read therefore comes from the resume path, not a fresh launch.
        signIn("13800000002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals("平台审核中", text(main.get(), R.id.tv_check_status));
        // While the application is under review, the next-step link is GONE. After approval it
        // reads as the pay action.
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_check_next).getVisibility());
        // The platform passes it; coming back to Main reads the new state.
        main.pause().resume();
        settle();
        assertEquals("审核成功", text(main.get(), R.id.tv_check_status));
        assertEquals("立即支付", text(main.get(), R.id.tv_check_next));
        click(main.get().findViewById(R.id.tv_check_next));
        Intent pay = started(main.get());
        assertOpens(AdmissionPayActivity.class, pay);
        // The pay intent carries the deposit as a two-decimal string together with the shop id and
        // the type title taken from the review record.
        assertEquals("1000.00", pay.getStringExtra("money"));
        assertEquals("2011", pay.getStringExtra("shopId"));
        assertEquals("维修保养", pay.getStringExtra("title"));

        // A refused merchant sees the backend's reason in tv_check_tips. Re-applying opens the
        // type list, which offers the refused repair type again.
        signIn("13800000004");
        MainActivity refused = open(MainActivity.class, new Intent());
        assertEquals("审核失败", text(refused, R.id.tv_check_status));
        assertEquals("营业执照已过有效期，请上传有效的营业执照", text(refused, R.id.tv_check_tips));
        assertEquals("重新申请入驻", text(refused, R.id.tv_check_next));
        click(refused.findViewById(R.id.tv_check_next));
        AdmissionApplyActivity reapply = open(AdmissionApplyActivity.class, started(refused));
        assertTrue(rows(reapply, R.id.lf_admission, R.id.tv_card_title).contains("维修保养入驻"));
    }

    @Test
    public void a7TheDepositIsOrderedButTheBillingLeavesItUnpaid() throws IOException {
        signIn("13800000003");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_check_next));
        AdmissionPayActivity pay = open(AdmissionPayActivity.class, started(main));
        assertEquals("检测站", text(pay, R.id.tv_pay_title));
        assertEquals("2000.00", text(pay, R.id.tv_money_pay));
        click(pay.findViewById(R.id.btn_commit));
        // The WeChat screen is run and its result returned to the pay screen. The pay screen shows
        // the failure toast and finishes, while the order stays on the backend.
        answer(pay, WechatPayActivity.class, started(pay));
        assertEquals("充值失败", lastToast());
        assertTrue(pay.isFinishing());
        // The deposit record for shop 2012 shows the 2000.00 due but a balance of 0.00, so the
        // order was created and nothing was credited.
        JsonObject bond = ask("bzj/details", "{\"dpid\":\"2012\"}").getAsJsonObject();
        assertEquals("2000.00", bond.get("yjje").getAsString());
        assertEquals("0.00", bond.get("bzjye").getAsString());

        // Renewing a frozen shop's deposit from the deposit screen, with Alipay.
        signIn("13800000005");
        // Renewing starts from BondActivity with a shopId and an admission code rather than from
        // Main.
        Intent bondIntent = withExtra(BondActivity.class, "shopId", "2014").putExtra("admission", "01");
        BondActivity bondScreen = open(BondActivity.class, bondIntent);
        click(bondScreen.findViewById(R.id.btn_commit));
        AdmissionPayActivity renew = open(AdmissionPayActivity.class, started(bondScreen));
        assertEquals("续交保证金", text(renew, R.id.tv_pay_title));
        // The screen shows the amount as "500.0", while the Alipay order string carries
        // total_amount=500.00. Each is asserted in its own format.
        assertEquals("500.0", text(renew, R.id.tv_money_pay));
        click(renew.findViewById(R.id.ll_alipay));
        click(renew.findViewById(R.id.btn_commit));
        Intent alipay = started(renew);
        assertTrue(alipay.getStringExtra("alipay").contains("total_amount=500.00"));
        answer(renew, AlipayClientActivity.class, alipay);
        assertEquals("充值失败", lastToast());
        // After the failed payment, the amount due reads 500.00 and the shop's dpzt stays "03".
        assertEquals("500.00", ask("bzj/details", "{\"dpid\":\"2014\"}").getAsJsonObject().get("yjje").getAsString());
        assertEquals("03", ask("shop/getdpztxx", "{\"id\":\"2014\"}").getAsJsonObject().get("dpzt").getAsString());
    }

    @Test
    public void a8AFurtherTypeIsOpenedFromMainsAddButton() throws IOException {
        signIn("13800000003");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.rl_add));
        Intent applyIntent = started(main);
        // Main passes the types the merchant already holds as a JSON array string, here one type,
        // "03".
        assertEquals("[\"03\"]", applyIntent.getStringExtra("admission"));
        AdmissionApplyActivity apply = open(AdmissionApplyActivity.class, applyIntent);
        List<String> types = rows(apply, R.id.lf_admission, R.id.tv_card_title);
        tapRow(apply, R.id.lf_admission, types.indexOf("维修保养入驻"), R.id.rl_card);
        AdmissionCompanyActivity company = open(AdmissionCompanyActivity.class, started(apply));
        type(company, R.id.edit_company, "苏州安检机动车检测有限公司");
        type(company, R.id.edit_license, "91320506MA1P2K3L4M");
        // Only the licence picture is picked. For the repair type, unlike "03" and "04" in the
        // checks test, no second document is asked for.
        pickPhoto(company, R.id.iv_upload_add, R.id.iv_license_reload);
        click(company.findViewById(R.id.btn_commit));
        AdmissionStoreActivity store = open(AdmissionStoreActivity.class, started(company));
        type(store, R.id.edit_store, "安检汽车维修");
        type(store, R.id.edit_phone, "0512-65880000");
        placeShop(store);
        click(store.findViewById(R.id.btn_commit));
        assertOpens(MainActivity.class, started(store));

        JsonObject shop = shopOfType("02");
        assertEquals("安检汽车维修", shop.get("dpmc").getAsString());
        // The merchant now has two shops, and a freshly opened Main lists two entries in its
        // toolbar list.
        assertEquals(2, ask("settle/findwddplist", "").getAsJsonArray().size());
        MainActivity back = open(MainActivity.class, new Intent());
        assertEquals(2, ((HorizontalListView) back.findViewById(R.id.toolbar_hlv)).getAdapter().getCount());
    }

    @Test
    public void theFormChecksStopAtTheFirstGapWithItsMessage() {
        signIn("13800000006");
        AdmissionPersonActivity person = open(AdmissionPersonActivity.class,
                withExtra(AdmissionPersonActivity.class, "admission", "01"));
        View commit = person.findViewById(R.id.btn_commit);
        // Each commit shows only the first failing check's toast, so the fields are filled one at
        // a time in the order the form checks them.
        click(commit);
        assertEquals("请输入姓名", lastToast());
        type(person, R.id.edit_person, "赵敏");
        click(commit);
        assertEquals("请输入身份证号码", lastToast());
        // Three ID numbers are refused: a wrong final check digit, a month of 13 with a day of 32,
        // and one digit short at 17.
        for (String wrong : new String[]{"320508198506123015", "320508198513323016", "32050819850612301"}) {
            type(person, R.id.edit_card, wrong);
            click(commit);
            assertEquals("请输入正确格式的身份证号码", lastToast());
        }
        // Switching the person form to company mode adds the name, licence number and licence copy
        // checks after the personal ones.
        click(person.findViewById(R.id.tv_company));
        click(commit);
        assertEquals("请输入企业名称", lastToast());
        type(person, R.id.edit_company, "赵氏车务");
        click(commit);
        assertEquals("请输入营业执照编号", lastToast());
        type(person, R.id.edit_license, "91320508MA1X0Y1Z2A");
        click(commit);
        assertEquals("请上传营业执照复印件", lastToast());
        // No screen was started by any of the refused commits.
        assertNull(started(person));

        // The two company types differ only in the second document their last check asks for: "03"
        // the inspection accreditation, "04" the insurance agency licence.
        for (String[] need : new String[][]{{"03", "请上传检验检测机构资质认定书"}, {"04", "请上传经营保险代理业务许可证"}}) {
            AdmissionCompanyActivity company = open(AdmissionCompanyActivity.class,
                    withExtra(AdmissionCompanyActivity.class, "admission", need[0]));
            click(company.findViewById(R.id.btn_commit));
            assertEquals("请输入企业名称", lastToast());
            type(company, R.id.edit_company, "赵氏检测");
            click(company.findViewById(R.id.btn_commit));
            assertEquals("请输入营业执照编号", lastToast());
            type(company, R.id.edit_license, "91320508MA1X0Y1Z2A");
            click(company.findViewById(R.id.btn_commit));
            assertEquals("请上传营业执照复印件", lastToast());
            pickPhoto(company, R.id.iv_upload_add, R.id.iv_license_reload);
            click(company.findViewById(R.id.btn_commit));
            assertEquals(need[1], lastToast());
            assertNull(started(company));
        }

        AdmissionStoreActivity store = open(AdmissionStoreActivity.class, new Intent());
        commit = store.findViewById(R.id.btn_commit);
        click(commit);
        assertEquals("请输入店铺名称", lastToast());
        type(store, R.id.edit_store, "赵敏车务代办");
        click(commit);
        assertEquals("请输入联系方式", lastToast());
        type(store, R.id.edit_phone, "13912345678");
        // The agreement box is ticked at the start, so the first tap clears it to get the
        // agreement message and the second tap ticks it again. With no place chosen, the address
        // check is what refuses last.
        click(store.findViewById(R.id.iv_agree));
        click(commit);
        assertEquals("请勾选同意商家入驻协议", lastToast());
        click(store.findViewById(R.id.iv_agree));
        click(commit);
        assertEquals("店铺地址不能为空", lastToast());
        assertNull(started(store));
    }
}
