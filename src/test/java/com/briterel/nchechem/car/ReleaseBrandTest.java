/*
 * Finds a brand through the brand list's letter index bar, then picks one of that brand's series.
 * The series screen's answer has to pass back through the brand screen, which returns it as its
 * own result. The bar is given a fixed height and a spare TextView, so that touches can be placed
 * by y and the letter shown can be read back.
 */
package com.briterel.nchechem.car;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.ReleaseBrandActivity;
import com.briterel.nchechem.activity.car.ReleaseModelActivity;
import com.briterel.nchechem.view.IndexNewBar;

import org.junit.Test;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C8: a listing's brand, found through the index bar, then its series. */
public class ReleaseBrandTest extends CarTestBase {

    /**
     * Title text of a brand row; row only works for rows that have a view holder, which means rows
     * on screen.
     */
    private static String brand(ReleaseBrandActivity brands, int position) {
        return ((TextView) row(brands, R.id.lf_car, position).findViewById(R.id.tv_title)).getText()
                .toString();
    }

    /** Touches the index bar at height y; returns the first row then shown. */
    private static int jump(IndexNewBar bar, RecyclerView list, int y) {
        // A DOWN and an UP at the same point make a tap on the bar at height y.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // settle lets the list finish scrolling before its first visible row is read.
        settle();
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void theIndexBarLeadsToABrandWhoseSeriesIsHandedBack() {
        signIn("13800000005");
        ReleaseBrandActivity brands = open(ReleaseBrandActivity.class, new Intent());
        assertEquals("奥迪", brand(brands, 0));
        RecyclerView list = brands.findViewById(R.id.lf_car);

        // Letters A B C D F J. Robolectric measures text as zero high, so the bar gets a device's height here.
        FrameLayout content = brands.findViewById(R.id.fl_content);
        IndexNewBar bar = (IndexNewBar) content.getChildAt(content.getChildCount() - 1);
        // Giving the bar 600 px for six letters fits the asserted results: bands of 100 put y 250
        // in the third, C, and y 150 in the second, B.
        bar.layout(bar.getLeft(), 0, bar.getRight(), 600);
        TextView letter = new TextView(brands);
        // The bar writes its pressed letter into this view, which lets the tap's letter be
        // checked.
        bar.setmPressedShowTextView(letter);
        jump(bar, list, 250);
        assertEquals("C", letter.getText().toString()); // 长安, by its usual reading
        int first = jump(bar, list, 150);
        // After the jump to B, the first row on screen is the first B brand, 宝马, whose id the
        // request below carries as B02.
        assertEquals("宝马", brand(brands, first));

        click(row(brands, R.id.lf_car, first).findViewById(R.id.ll_item));
        Intent request = started(brands);
        assertEquals("B02", request.getStringExtra("brandId"));
        ReleaseModelActivity series = open(ReleaseModelActivity.class, request);
        assertEquals("宝马X3", ((TextView) row(series, R.id.lf_car, 1).findViewById(R.id.tv_title))
                .getText().toString());
        click(row(series, R.id.lf_car, 1).findViewById(R.id.ll_item));
        // The series screen's result goes to brands; brands then finish with their own result,
        // carrying carModel and carModelId, which the last lines check.
        answer(brands, request, series);
        assertEquals(RESULT_OK, shadowOf(brands).getResultCode());
        assertEquals("宝马X3", shadowOf(brands).getResultIntent().getStringExtra("carModel"));
        assertEquals("S0202", shadowOf(brands).getResultIntent().getStringExtra("carModelId"));
    }
}
