/*
 * Checks three things for the insurance agent: the policy list, the rebate-code screen it leads
 * to, and the screen that submits a sold policy for a rebate. Rows are reached through Screens.row
 * and counted by the rows that hold tv_check. The submission test ends by reopening the list, so
 * its new policy is read back from the backend rather than from the screen that sent it.
 */
package com.briterel.nchechem.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.order.OrderInsuranceActivity;
import com.briterel.nchechem.activity.store.ApplyRebateActivity;
import com.briterel.nchechem.activity.store.RebateCodeActivity;

import org.junit.Before;
import org.junit.Test;

import static com.briterel.nchechem.order.Screens.count;
import static com.briterel.nchechem.order.Screens.extras;
import static com.briterel.nchechem.order.Screens.pick;
import static com.briterel.nchechem.order.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1–I3: the insurance agent's policies (shop 2004: 6001 pending, 6002 approved, 6003 rejected, newest first). */
public class InsuranceTest extends BackendTestBase {

    /**
     * Every test here needs a signed-in account, and this is the same mobile the order tests use.
     */
    @Before
    public void signInTheAgent() {
        signIn("13800000001");
    }

    /**
     * Each call opens a new list screen for shop 2004 under admission type "04", so the policies
     * are fetched afresh each time.
     */
    private static OrderInsuranceActivity policies() {
        return open(OrderInsuranceActivity.class, extras("shopId", "2004", "admission", "04"));
    }

    private static RecyclerView rows(OrderInsuranceActivity list) {
        return (RecyclerView) list.findViewById(R.id.lf_order);
    }

    @Test
    public void policiesAreListedAndSearchedByPlate() {
        OrderInsuranceActivity list = policies();
        assertEquals(3, count(rows(list), R.id.tv_check));
        assertEquals("审核失败", text(row(rows(list), 2), R.id.tv_check));
        // Row 2 is the rejected policy 6003.
        click(row(rows(list), 2));
        assertNull(started(list)); // no rebate code for a rejected policy

        EditText search = (EditText) list.findViewById(R.id.et_search);
        // Lower-case text still finds the approved policy's plate, and one row is left.
        search.setText("a1234");
        // The field is focused before GO is sent, as it would be while a user types there.
        shadowOf(list).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals(1, count(rows(list), R.id.tv_check));
        assertEquals("FL8K2M9Q7C", text(row(rows(list), 0), R.id.tv_rebate));
        click(row(rows(list), 0));
        // The tapped row passes its policy id to the rebate-code screen.
        assertEquals("6002", started(list).getStringExtra("insureId"));
    }

    @Test
    public void anApprovedPolicyShowsItsRebateCode() {
        policies(); // the insurer answers policy 6001 by the next look
        OrderInsuranceActivity list = policies();
        View approved = row(rows(list), 0);
        assertEquals("审核成功", text(approved, R.id.tv_check));
        click(approved);
        // The rebate screen is built from the intent the row started, so it gets exactly what the
        // list hands it.
        RebateCodeActivity rebate = open(RebateCodeActivity.class, started(list));
        assertEquals(text(approved, R.id.tv_rebate), text(rebate, R.id.tv_rebate));
        assertEquals("周明", text(rebate, R.id.tv_insurance_person));
        assertEquals("LSVAU2180N2123456", text(rebate, R.id.tv_car_frame));
    }

    @Test
    public void aSoldPolicyIsSentForARebate() {
        final ApplyRebateActivity apply = open(ApplyRebateActivity.class,
                extras("admission", "04", "shopId", "2004", "sjId", "1001"));
        GridView brands = (GridView) apply.findViewById(R.id.rv_goods_sort);
        // Two insurer brands come from the backend.
        assertEquals(2, brands.getAdapter().getCount());
        assertEquals(View.GONE, apply.findViewById(R.id.tfl_label).getVisibility()); // the brands show once
        View second = brands.getAdapter().getView(1, null, brands);
        assertEquals("中国人保", text(second, R.id.square_type)); // not the first, chosen by default
        // Choosing the second brand shows that the user's pick, not the default, is what gets
        // submitted.
        click(second.findViewById(R.id.square_type));
        ((EditText) apply.findViewById(R.id.et_person)).setText("陈静");
        ((EditText) apply.findViewById(R.id.et_car_brand)).setText("苏E5N123");
        ((EditText) apply.findViewById(R.id.et_car_frame)).setText("LSGKB54H9HV012345");
        // A commit before any policy photo is added is refused with a toast.
        click(apply.findViewById(R.id.btn_commit));
        assertEquals("请上传电子保单", lastToast());
        click(apply.findViewById(R.id.iv_add));
        // Answers the picker with one copied image, then waits until the policy preview becomes
        // visible.
        pick(apply, 1);
        waitFor(() -> apply.findViewById(R.id.iv_policy).getVisibility() == View.VISIBLE);
        click(apply.findViewById(R.id.btn_commit));
        assertTrue(apply.isFinishing());

        // The new policy heads the freshly opened list, newest first, with the chosen brand, the
        // typed plate and a pending state.
        View sent = row(rows(policies()), 0);
        assertEquals("中国人保", text(sent, R.id.tv_name));
        assertEquals("苏E5N123", text(sent, R.id.tv_brand));
        assertEquals("审核中", text(sent, R.id.tv_check));
    }
}
