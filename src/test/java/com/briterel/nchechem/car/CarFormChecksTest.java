/*
 * Walks five car screens (used-car release in two steps, used-car edit, new-car release and
 * valuation) through their commit checks. At each step it taps commit, expects that check's toast
 * and no started screen, then fills only that field so the next check shows. The order of the
 * refused messages is therefore the order in which each form checks its fields. The brand model is
 * never picked on its own screen: model() delivers a ready-made result instead.
 */
package com.briterel.nchechem.car;

import android.app.Activity;
import android.content.Intent;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.EvaluateActivity;
import com.briterel.nchechem.activity.car.EvaluateProvinceActivity;
import com.briterel.nchechem.activity.car.ModifyOldCarActivity;
import com.briterel.nchechem.activity.car.ReleaseNewCarActivity;
import com.briterel.nchechem.activity.car.ReleaseOldCarActivity;
import com.briterel.nchechem.activity.car.ReleaseOldCarCommitActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks of the car forms, each refusing with its message until its field is filled. */
public class CarFormChecksTest extends CarTestBase {

    private static void refused(Activity form, String message) {
        click(form.findViewById(R.id.btn_commit));
        assertEquals(message, lastToast());
        // peekNextStartedActivity reads without removing, so an unexpected start would make the
        // assertion fail here.
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    /** Hands the form the model its brand screen (request 1010) would return. */
    private static void model(Activity form) {
        click(form.findViewById(R.id.ll_brand));
        // Sends RESULT_OK with model name and id extras under the intent the brand row started, as
        // if the user had picked a model.
        shadowOf(form).receiveResult(started(form), Activity.RESULT_OK,
                new Intent().putExtra("carModel", "雅阁").putExtra("carModelId", "S0501"));
    }

    @Test
    public void eachCheckShowsItsMessage() {
        signIn("13800000001");
        Intent shop = new Intent().putExtra("shopId", "2005").putExtra("admission", "05");
        ReleaseOldCarActivity first = open(ReleaseOldCarActivity.class, shop);
        refused(first, "请填写车辆名称");
        type(first, R.id.et_name, "本田雅阁");
        refused(first, "请选择品牌车型");
        model(first);
        refused(first, "请选择首次上牌时间");
        pick(first.findViewById(R.id.ll_time));
        refused(first, "请选择上牌地点");
        pick(first.findViewById(R.id.ll_site));
        refused(first, "请填写行驶里程");
        // Each numeric field is filled with "0" and then "5". For example, mileage "0" gives the
        // "correct mileage" message and "5" moves on to the expected price. After the third field,
        // the phone check comes next.
        String[][] numbers = {{"et_mileage", "行驶里程"}, {"et_price_sale", "期望售价"}, {"et_price_new", "新车含税价"}};
        for (int i = 0; i < numbers.length; i++) {
            // Resolves each view id by its resource name so the three fields can share one loop.
            int field = first.getResources().getIdentifier(numbers[i][0], "id", first.getPackageName());
            type(first, field, "0");
            refused(first, "请填写正确的" + numbers[i][1]);
            type(first, field, "5");
            refused(first, i < 2 ? "请填写" + numbers[i + 1][1] : "请填写手机号");
        }
        // Asking for a code before a phone number is entered is refused with the fill-everything
        // message.
        click(first.findViewById(R.id.tv_vertify));
        assertEquals("请将信息填写完整", lastToast());
        type(first, R.id.edit_phone, "13800000001");
        refused(first, "请输入验证码");
        click(first.findViewById(R.id.tv_vertify));
        // Types whichever of "9999" and "1111" differs from the code the backend last sent to this
        // phone, so the wrong-code check is certain to fire.
        type(first, R.id.edit_vertify, "9999".equals(backend.lastCode("13800000001")) ? "1111" : "9999");
        refused(first, "验证码错误");

        ReleaseOldCarCommitActivity second = open(ReleaseOldCarCommitActivity.class, shop);
        refused(second, "请选择看车地点");
        pick(second.findViewById(R.id.ll_site_see));
        refused(second, "请填写过户次数");
        type(second, R.id.et_transfer, "0");
        refused(second, "请选择车身颜色");
        pick(second.findViewById(R.id.ll_color));
        refused(second, "请填写排量");
        type(second, R.id.et_output, "1.5");
        refused(second, "请选择变速箱");
        pick(second.findViewById(R.id.ll_speed));
        refused(second, "请选择座位数");
        pick(second.findViewById(R.id.ll_seat));
        refused(second, "请选择车型");
        pick(second.findViewById(R.id.ll_shape));
        refused(second, "请填写事故描述文字");
        click(second.findViewById(R.id.ll_accident));
        refused(second, "请填写爱车描述");
        type(second, R.id.et_describe, "车况良好");
        refused(second, "请完善图片上传");

        ModifyOldCarActivity edit = open(ModifyOldCarActivity.class, new Intent(shop).putExtra("carId", "5001"));
        type(edit, R.id.et_describe, "");
        refused(edit, "请填爱车描述");
        type(edit, R.id.et_describe, "车况良好");
        // The edit form starts from car 5001's stored data. Deleting the photo at row 11 is enough
        // to trigger the upload check.
        click(row(edit, R.id.rv_car_image, 11).findViewById(R.id.iv_delete));
        refused(edit, "请完善图片上传");

        ReleaseNewCarActivity fresh = open(ReleaseNewCarActivity.class,
                new Intent().putExtra("shopId", "2006").putExtra("admission", "06").putExtra("from", 1));
        refused(fresh, "请填写车辆名称");
        type(fresh, R.id.et_name, "本田雅阁");
        refused(fresh, "请填写售价");
        type(fresh, R.id.et_price, "0");
        refused(fresh, "请填写正确的售价");
        type(fresh, R.id.et_price, "19.98");
        refused(fresh, "请选择品牌车型");
        model(fresh);
        refused(fresh, "请完善图片上传");

        EvaluateActivity evaluate = open(EvaluateActivity.class, shop);
        refused(evaluate, "请填写公里数");
        type(evaluate, R.id.et_mileage, "3");
        refused(evaluate, "请选择品牌车型");
        model(evaluate);
        refused(evaluate, "请选择首次上牌时间");
        pick(evaluate.findViewById(R.id.ll_time));
        refused(evaluate, "请选择车况");
        pick(evaluate.findViewById(R.id.ll_situation));
        refused(evaluate, "请选择车辆用途");
        pick(evaluate.findViewById(R.id.ll_useage));
        refused(evaluate, "请选择城市");

        // A province without cities.
        click(evaluate.findViewById(R.id.ll_city));
        EvaluateProvinceActivity provinces = open(EvaluateProvinceActivity.class, started(evaluate));
        // The province at row 4 has no cities: tapping it only shows the toast and starts nothing.
        click(row(provinces, R.id.lf_city, 4).findViewById(R.id.ll_item));
        assertEquals("该省份没有下一级市", lastToast());
        assertNull(started(provinces));
    }
}
