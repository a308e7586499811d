/*
 * Tests the goods list's paging, shelving, deleting and editing, the goods detail, and adding
 * goods for each business type. Results are checked both on screen through the visible titles and
 * on the backend through newestGoods and api, so a change that updates only one side fails.
 * Screens are reached either from the dashboard with next, or opened directly with extras by
 * goodsList. seed and api change backend state from outside the app, which the list only shows
 * after a pull, a reload or a page switch.
 */
package com.briterel.nchechem.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.store.GoodsAddActivity;
import com.briterel.nchechem.activity.store.GoodsDetailActivity;
import com.briterel.nchechem.activity.store.GoodsInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1–G6: the goods list, shelving, deleting, details, adding and editing goods. */
public class GoodsTest extends GoodsTestBase {

    /**
     * Signs in as the first test account and opens its goods list directly for the given shop and
     * business type.
     */
    private static GoodsInfoActivity goodsList(String shopId, String admission) {
        signIn("13800000001");
        return open(GoodsInfoActivity.class, new Intent().putExtra("shopId", shopId).putExtra("admission", admission));
    }

    @Test
    public void g1TheListShowsGoodsOnAndOffTheShelfTenAPageAndRefreshes() throws Exception {
        // Adds eleven copies of the first seeded goods with ids 3910 to 3920 and titles ending 10
        // to 20, giving the shop twelve goods on the shelf.
        seed(s -> {
            JsonArray goods = s.getAsJsonArray("goods");
            for (int i = 10; i < 21; i++) {
                JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
                g.addProperty("id", "39" + i);
                g.addProperty("spflmc", "代办" + i);
                goods.add(g);
            }
        });
        MainActivity main = dashboard("车务代办");
        click(main.findViewById(R.id.ll_goods));
        GoodsInfoActivity list = next(main, GoodsInfoActivity.class);
        View rows = list.findViewById(R.id.rl_goods);
        // A page holds ten rows, and the list starts with the last copy added, the one ending in
        // 20.
        assertEquals(10, texts(rows, R.id.tv_title).size());
        assertEquals("代办20", texts(rows, R.id.tv_title).get(0));

        tap(rows, "加载更多");
        // The second page adds the remaining two, ending with the original seeded goods.
        assertEquals(12, texts(rows, R.id.tv_title).size());
        assertEquals("小型汽车年检代办", texts(rows, R.id.tv_title).get(11));

        click(list.findViewById(R.id.rl_notshelf));
        assertEquals(Collections.singletonList("违章代缴"), texts(rows, R.id.tv_title));
        // Taken off the shelf elsewhere: a pull shows it here.
        api("ware/sxjware", "{\"ids\":[\"3001\"],\"sfsj\":\"0\"}");
        pull(rows);
        assertEquals(Arrays.asList("违章代缴", "小型汽车年检代办"), texts(rows, R.id.tv_title));

        // Goods shelved or deleted after the second page has loaded leave the list, which starts again at page one.
        click(list.findViewById(R.id.rl_isshelf));
        tap(rows, "加载更多");
        click(list.findViewById(R.id.tv_right));
        tap(rows, "代办20");
        // Taking goods down after page two has loaded reloads from page one, so ten rows remain
        // and the removed one is gone.
        click(list.findViewById(R.id.tv_down));
        assertEquals(10, texts(rows, R.id.tv_title).size());
        assertFalse(texts(rows, R.id.tv_title).contains("代办20"));
        // 3920 is put back on the shelf through the backend so the delete below starts from a full
        // list again.
        api("ware/sxjware", "{\"ids\":[\"3920\"],\"sfsj\":\"1\"}");
        click(list.findViewById(R.id.tv_right));
        pull(rows);
        tap(rows, "加载更多");
        click(list.findViewById(R.id.tv_right));
        tap(rows, "代办19");
        // Deleting behaves like shelving: the list reloads from page one without the deleted
        // goods.
        click(list.findViewById(R.id.tv_delete));
        assertEquals(10, texts(rows, R.id.tv_title).size());
        assertFalse(texts(rows, R.id.tv_title).contains("代办19"));
    }

    @Test
    public void g2SelectedGoodsGoOffTheShelfAndAllBackOn() {
        GoodsInfoActivity list = goodsList("2002", "02");
        View rows = list.findViewById(R.id.rl_goods);
        click(list.findViewById(R.id.tv_right));
        tap(rows, "小保养");
        click(list.findViewById(R.id.tv_down));
        // With its only shelved goods taken down, shop 2002 shows the empty view and leaves edit
        // mode.
        assertEquals(Collections.emptyList(), texts(rows, R.id.tv_title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("编辑", text(list, R.id.tv_right));

        click(list.findViewById(R.id.rl_notshelf));
        assertEquals(Arrays.asList("四轮定位", "小保养"), texts(rows, R.id.tv_title));
        click(list.findViewById(R.id.tv_right));
        click(list.findViewById(R.id.ll_select));
        // ll_select selects every row, and in the off-shelf tab the action button is labelled for
        // putting goods on the shelf.
        assertEquals("上架", text(list, R.id.tv_down));
        click(list.findViewById(R.id.tv_down));
        assertEquals(Collections.emptyList(), texts(rows, R.id.tv_title));
        click(list.findViewById(R.id.rl_isshelf));
        assertEquals(Arrays.asList("四轮定位", "小保养"), texts(rows, R.id.tv_title));
    }

    @Test
    public void g3SelectedGoodsAreDeleted() throws Exception {
        GoodsInfoActivity list = goodsList("2004", "04");
        View rows = list.findViewById(R.id.rl_goods);
        click(list.findViewById(R.id.tv_right));
        tap(rows, "平安保险");
        click(list.findViewById(R.id.tv_delete));
        assertEquals(Collections.singletonList("中国人保"), texts(rows, R.id.tv_title));
        // The delete reached the backend as well: fetching 3007 returns the not-found message.
        assertEquals("商品不存在", api("ware/getware", "{\"id\":\"3007\"}").get("msg").getAsString());
    }

    @Test
    public void g4TheDetailShowsTheGoodsAndItsReviews() {
        GoodsInfoActivity list = goodsList("2001", "01");
        tap(list.findViewById(R.id.rl_goods), "小型汽车年检代办");
        GoodsDetailActivity detail = next(list, GoodsDetailActivity.class);
        View page = detail.findViewById(R.id.rl_comment);
        // The detail shows the price with two decimals and the materials in their saved order.
        assertEquals("180.00", text(detail, R.id.tv_money));
        assertEquals("专人上门取车，代办小型汽车年检，全程无需到场。", text(detail, R.id.tv_subtitle));
        assertEquals(Arrays.asList("机动车行驶证原件", "交强险保单副本", "车主身份证复印件"),
                texts(page, R.id.tv_goods_detail_material));
        assertEquals("评价（1条）", text(detail, R.id.tv_comment_title));
        assertEquals(Collections.singletonList("赵女士"), texts(page, R.id.tv_name));
        // The shop's reply appears as a second comment text, prefixed with the shop name, after
        // the customer's review.
        assertEquals(Arrays.asList("上门取车很准时，年检一次通过，推荐！", "牛车车车务代办（人民路店）:  感谢您的支持，欢迎再次光临！"),
                texts(page, R.id.tv_comment));
    }

    /** Adds goods from the dashboard and returns the add screen, which has closed. */
    private static GoodsAddActivity addFrom(MainActivity main, String shopTab, String category) {
        // Picks the shop tab by its label, opens the add form from the dashboard and chooses the
        // category, whose template may prefill fields.
        tap(main.findViewById(R.id.toolbar_hlv), shopTab);
        click(main.findViewById(R.id.btn_add_new));
        GoodsAddActivity add = next(main, GoodsAddActivity.class);
        tap(add.findViewById(R.id.rv_goods_sort), category);
        return add;
    }

    @Test
    public void g5GoodsAreAddedForEachBusinessType() throws Exception {
        MainActivity main = dashboard("车务代办");
        // 01: the template fills price, description and materials; one more material is typed.
        GoodsAddActivity add = addFrom(main, "车务代办", "驾驶证换证");
        assertEquals("添加商品", text(add, R.id.tv_base_title));
        assertEquals("代办驾驶证到期换证。", text(add, R.id.et_describe));
        // Typing 65.5 is saved as 65.50, and tapping ll_recommend saves sftj as 1.
        type(add, R.id.et_price, "65.5");
        click(add.findViewById(R.id.ll_recommend));
        // Adds an empty material row, which is found below by its empty text and filled.
        click(add.findViewById(R.id.ll_material_add));
        View materials = add.findViewById(R.id.rv_material);
        assertEquals(Arrays.asList("驾驶证原件", "身体条件证明", "一寸白底照片", ""), texts(materials, R.id.et_material));
        type((android.widget.EditText) find(materials, ""), "户口本");
        click(add.findViewById(R.id.btn_preserve));
        assertTrue(add.isFinishing());
        JsonObject saved = newestGoods("2001");
        assertEquals("驾驶证换证", saved.get("spflmc").getAsString());
        assertEquals("65.50", saved.get("spjg").getAsString());
        assertEquals("1", saved.get("sftj").getAsString());
        assertEquals("[\"驾驶证原件\",\"身体条件证明\",\"一寸白底照片\",\"户口本\"]", saved.get("sxzlList").toString());

        // 02: no template for this category; with no activity price the price is used.
        add = addFrom(main, "维修保养", "更换刹车片");
        type(add, R.id.et_price, "300");
        type(add, R.id.et_describe, "更换前后刹车片");
        click(add.findViewById(R.id.btn_preserve));
        saved = newestGoods("2002");
        // With no activity price typed, sphdjg is saved equal to spjg, both 300.00.
        assertEquals("更换刹车片 300.00 300.00 更换前后刹车片", saved.get("spflmc").getAsString() + " "
                + saved.get("spjg").getAsString() + " " + saved.get("sphdjg").getAsString() + " "
                + saved.get("spms").getAsString());

        // 03: the shop has booking hours; the template fills notes and steps.
        add = addFrom(main, "检测站", "小型汽车年检");
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_process).getVisibility());
        // Saving without typing relies on the template and the shop's booking hours; the saved
        // goods has the template price and four steps.
        click(add.findViewById(R.id.btn_preserve));
        saved = newestGoods("2003");
        assertEquals("小型汽车年检 260.00", saved.get("spflmc").getAsString() + " " + saved.get("spjg").getAsString());
        assertEquals(4, saved.getAsJsonArray("bllcList").size());

        // 04: an insurance brand with its rebate.
        add = addFrom(main, "保险代理", "太平洋保险");
        assertEquals("选择保险品牌", text(add, R.id.tv_shop_sort_title));
        // The template's rebate 11 is prefilled and replaced by 15 before saving.
        assertEquals("11", text(add, R.id.et_insure));
        type(add, R.id.et_insure, "15");
        click(add.findViewById(R.id.btn_preserve));
        saved = newestGoods("2004");
        assertEquals("太平洋保险 15", saved.get("spflmc").getAsString() + " " + saved.get("fd").getAsString());
        assertEquals(3, saved.getAsJsonArray("blxzList").size());
    }

    @Test
    public void g6GoodsAreEditedFromTheirDetail() {
        signIn("13800000001");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "3003")
                .putExtra("shopId", "2002").putExtra("admission", "02"));
        assertEquals("268.00", text(detail, R.id.tv_money));
        // tv_right on the detail starts the edit form, which is opened by hand with that intent.
        click(detail.findViewById(R.id.tv_right));
        Intent edit = started(detail);
        GoodsAddActivity add = open(GoodsAddActivity.class, edit);
        assertEquals("编辑商品", text(add, R.id.tv_base_title));
        assertEquals("298.00", text(add, R.id.et_price));
        assertEquals("268.00", text(add, R.id.et_price_active));
        type(add, R.id.et_price_active, "258");
        click(add.findViewById(R.id.btn_preserve));
        assertTrue(add.isFinishing());
        // A successful edit finishes the form with RESULT_OK and a result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is handed back to the detail by hand, which then reloads and shows the new
        // activity price and, in tv_unmoney, the unchanged price.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        settle();
        assertEquals("258.00", text(detail, R.id.tv_money));
        assertEquals("298.00", text(detail, R.id.tv_unmoney));
    }
}
