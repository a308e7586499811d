/*
 * Drives the review screens as the merchant 13800000001. Opened from the dashboard drawer, the
 * reviews screen lists the seeded reviews with shop replies inline. A reply sent through the
 * popup, whether from the review list or from a goods detail page, then shows under its review,
 * prefixed with the replying shop's name.
 */
package com.briterel.nchechem.goods;

import android.content.Intent;
import android.view.View;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.mine.CommentActivity;
import com.briterel.nchechem.activity.store.GoodsDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R1 and R2: the shop's reviews and the merchant's replies. */
public class ReviewTest extends GoodsTestBase {

    @Test
    public void r1TheDrawerOpensTheReviewsOfAllShops() {
        MainActivity main = dashboard("车务代办");
        click(main.findViewById(R.id.rl_person));
        tap(main.findViewById(R.id.lv_main_left), "服务评论");
        CommentActivity reviews = next(main, CommentActivity.class);
        View rows = reviews.findViewById(R.id.rl_comment);
        // Replies carry no tv_name, so three names line up against four comments: the third
        // comment is the shop's reply to the second review.
        assertEquals(Arrays.asList("赵女士", "赵女士", "李先生"), texts(rows, R.id.tv_name));
        assertEquals(Arrays.asList("保养很快，师傅讲解细致。", "上门取车很准时，年检一次通过，推荐！",
                "牛车车车务代办（人民路店）:  感谢您的支持，欢迎再次光临！", "预约后基本不用排队，就是停车位少了点。"),
                texts(rows, R.id.tv_comment));
    }

    @Test
    public void r2RepliesAreSentFromTheReviewsAndFromTheGoodsDetail() {
        signIn("13800000001");
        CommentActivity reviews = open(CommentActivity.class, new Intent());
        View rows = reviews.findViewById(R.id.rl_comment);
        reply(rows, "保养很快，师傅讲解细致。", "感谢认可");
        // The reply is prefixed with the name of the shop that owns the reviewed goods, not with
        // the name of the shop tab opened.
        assertTrue(texts(rows, R.id.tv_comment).contains("牛车车汽车维修保养中心:  感谢认可"));

        // Goods 3005 of shop 2003 shows a single review on its detail page, so after the reply
        // exactly two comments are listed there.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "3005")
                .putExtra("shopId", "2003").putExtra("admission", "03"));
        View page = detail.findViewById(R.id.rl_comment);
        reply(page, "预约后基本不用排队，就是停车位少了点。", "车位正在扩建");
        assertEquals(Arrays.asList("预约后基本不用排队，就是停车位少了点。", "牛车车机动车检测站:  车位正在扩建"),
                texts(page, R.id.tv_comment));
    }
}
