package com.briterel.nchechem.wallet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.minewallet.*;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h3000dp")
public class ExploreTest extends BackendTestBase {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v.getVisibility() == View.VISIBLE) System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void explore() {
        signIn("13800000001");
        MineWalletActivity w = open(MineWalletActivity.class, new Intent());
        dump(w.getWindow().getDecorView(), "");
        click(w.findViewById(R.id.ll_detail));
        MineWalletDetailActivity d = open(MineWalletDetailActivity.class, started(w));
        d.findViewById(R.id.rl_score).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        d.findViewById(R.id.rl_score).layout(0, 0, 1080, 20000);
        dump(d.getWindow().getDecorView(), "");
        click(d.findViewById(R.id.rl_withdraw));
        d.findViewById(R.id.rl_score).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        d.findViewById(R.id.rl_score).layout(0, 0, 1080, 20000);
        dump(d.findViewById(R.id.rl_score), "");
        System.out.println("TOAST " + lastToast());
    }
}
