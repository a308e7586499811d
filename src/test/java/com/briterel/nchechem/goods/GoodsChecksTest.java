/*
 * Drives the add-goods form and a review reply with bad input and checks the toast each save
 * shows. Each step fixes one fault and saves again, so the order of the form's checks is asserted
 * as well as their messages: a new message appears only once the earlier check passes. save
 * confirms that the form is still open after each refusal, and the last check on shop 2004
 * confirms that its newest goods is still the same. The form is opened directly through addScreen
 * for each business type, without going through the dashboard.
 */
package com.briterel.nchechem.goods;

import android.content.Intent;
import android.widget.EditText;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.mine.CommentActivity;
import com.briterel.nchechem.activity.store.GoodsAddActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The checks of adding goods and of replying: each stops with its message and sends nothing. */
public class GoodsChecksTest extends GoodsTestBase {

    /**
     * Opens the add form for the given shop and business type, passing the extra "from" as 1 as
     * the intent needs it.
     */
    private static GoodsAddActivity addScreen(String shopId, String admission) {
        return open(GoodsAddActivity.class, new Intent().putExtra("shopId", shopId).putExtra("admission", admission)
                .putExtra("from", 1));
    }

    /**
     * Taps save, expects exactly the given toast, and fails if the form began finishing.
     */
    private static void save(GoodsAddActivity add, String message) {
        click(add.findViewById(R.id.btn_preserve));
        assertEquals(message, lastToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void eachCheckShowsItsMessage() throws Exception {
        // Booking hours of the inspection station without a whole morning or afternoon.
        seed(s -> {
            // The third seeded shop loses two of its booking-hour fields, and the dashboard's add
            // button then refuses with a toast instead of opening the form.
            JsonObject shop = s.getAsJsonArray("shops").get(2).getAsJsonObject();
            shop.remove("clyyswjssj");
            shop.remove("clyyxwkssj");
        });
        MainActivity main = dashboard("检测站");
        click(main.findViewById(R.id.btn_add_new));
        assertEquals("您需要在店铺设置预约时间后才能发布商品", lastToast());

        // 01: category, price (two decimals at most), description, every material row.
        GoodsAddActivity add = addScreen("2001", "01");
        save(add, "请选择商品分类");
        tap(add.findViewById(R.id.rv_goods_sort), "摩托车年检代办");
        type(add, R.id.et_price, "");
        save(add, "请填写商品价格");
        // The price field keeps at most two decimals, so typing 12.345 leaves 12.34.
        type(add, R.id.et_price, "12.345");
        assertEquals("12.34", text(add, R.id.et_price));
        // A description of only a space counts as empty.
        type(add, R.id.et_describe, " ");
        save(add, "请填写商品描述");
        type(add, R.id.et_describe, "代办摩托车年检");
        save(add, "请将资料填写完整");
        // A category without a template empties the form.
        tap(add.findViewById(R.id.rv_goods_sort), "行驶证补办");
        assertEquals("", text(add, R.id.et_price) + text(add, R.id.et_describe));

        // 03: price, every note, every step.
        add = addScreen("2003", "03");
        tap(add.findViewById(R.id.rv_goods_sort), "新能源汽车年检");
        save(add, "请填写商品价格");
        type(add, R.id.et_price, "200");
        save(add, "请将办理须知填写完整");
        // Both note rows are filled, so the next refusal comes from the steps check instead.
        for (EditText row : new EditText[]{rowOf(add, R.id.rv_know, 0), rowOf(add, R.id.rv_know, 1)}) {
            type(row, "携带行驶证");
        }
        save(add, "请将办理流程填写完整");

        // 04: a whole rebate above zero, every note.
        add = addScreen("2004", "04");
        tap(add.findViewById(R.id.rv_goods_sort), "中华联合保险");
        save(add, "请填写返点数");
        // A rebate of 0 fails the format check, not the empty check.
        type(add, R.id.et_insure, "0");
        save(add, "请填写正确格式的返点数");
        type(add, R.id.et_insure, "8");
        save(add, "请将办理须知填写完整");
        // The shop's newest goods is still 3007, so none of the refused saves created a new one.
        assertEquals("3007", newestGoods("2004").get("id").getAsString());

        // A blank reply.
        CommentActivity reviews = open(CommentActivity.class, new Intent());
        // Replies with only spaces to the review with this text, which is refused as empty.
        reply(reviews.findViewById(R.id.rl_comment), "保养很快，师傅讲解细致。", "  ");
        assertEquals("内容不能为空", lastToast());
    }

    /**
     * Returns the et_material field inside the given row of a note or material list.
     */
    private static EditText rowOf(GoodsAddActivity add, int list, int row) {
        return (EditText) ((android.view.ViewGroup) add.findViewById(list)).getChildAt(row)
                .findViewById(R.id.et_material);
    }
}
