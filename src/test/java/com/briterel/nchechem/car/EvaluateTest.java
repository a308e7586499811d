/*
 * Walks the used-car valuation form from start to finish against the test backend. A model is
 * chosen through three chained screens (brand, series, model year), each opened from the intent
 * its parent started. The first registration, mileage, condition, use and city are then filled in,
 * the form is submitted, and the shown value is checked. Results are handed back innermost first,
 * so each parent holds its child's choice before it returns its own.
 */
package com.briterel.nchechem.car;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.car.CarBrandActivity;
import com.briterel.nchechem.activity.car.CarModelActivity;
import com.briterel.nchechem.activity.car.EvaluateActivity;
import com.briterel.nchechem.activity.car.EvaluateCityActivity;
import com.briterel.nchechem.activity.car.EvaluateProvinceActivity;
import com.briterel.nchechem.activity.car.EvaluateSeriesActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** C9: value a used car from its model, first registration, mileage, condition, use and city. */
public class EvaluateTest extends CarTestBase {

    @Test
    public void aUsedCarIsValuedByTheBackend() {
        signIn("13800000001");
        EvaluateActivity evaluate = open(EvaluateActivity.class,
                new Intent().putExtra("shopId", "2005").putExtra("admission", "05"));

        click(evaluate.findViewById(R.id.ll_brand));
        Intent brandRequest = started(evaluate);
        CarBrandActivity brands = open(CarBrandActivity.class, brandRequest);
        // Row 0 of the brand list is the brand whose id, B01, the next step expects.
        click(row(brands, R.id.lf_car, 0).findViewById(R.id.ll_item));
        Intent seriesRequest = started(brands);
        assertEquals("B01", seriesRequest.getStringExtra("brandId"));
        CarModelActivity series = open(CarModelActivity.class, seriesRequest);
        // Row 1 is only read to prove the series list has loaded; row 0 is the one chosen.
        assertEquals("奥迪Q5L", ((TextView) row(series, R.id.lf_car, 1).findViewById(R.id.tv_title)).getText());
        click(row(series, R.id.lf_car, 0).findViewById(R.id.ll_item));
        Intent modelRequest = started(series);
        EvaluateSeriesActivity models = open(EvaluateSeriesActivity.class, modelRequest);
        ExpandableListView years = models.findViewById(R.id.exListView);
        // Newest model year first, every year open: 2020款, its model, 2019款, its model.
        assertEquals("2020款", ((TextView) years.getChildAt(0).findViewById(R.id.tv_name)).getText());
        // Every year group is expanded, so child view 1 is the first model under 2020款; tapping
        // its name picks it.
        click(years.getChildAt(1).findViewById(R.id.tv_name));
        // The order matters: series gets the model first, then brands get the series' result, then
        // the form; each screen can only pass on a choice that has already reached it.
        answer(series, modelRequest, models);
        answer(brands, seriesRequest, series);
        answer(evaluate, brandRequest, brands);
        assertEquals("2020款 40 TFSI 豪华动感型", text(evaluate, R.id.tv_brand));

        // With no rows given, the date picker is confirmed at its first position, which the next
        // line expects to be the current month.
        pick(evaluate.findViewById(R.id.ll_time));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(evaluate, R.id.tv_time));
        type(evaluate, R.id.et_mileage, "2");
        // Row 0 of each one-wheel picker; the note below counts them as excellent condition and
        // own use.
        pick(evaluate.findViewById(R.id.ll_situation), 0);
        pick(evaluate.findViewById(R.id.ll_useage), 0);

        click(evaluate.findViewById(R.id.ll_city));
        Intent provinceRequest = started(evaluate);
        EvaluateProvinceActivity provinces = open(EvaluateProvinceActivity.class, provinceRequest);
        click(row(provinces, R.id.lf_city, 0).findViewById(R.id.ll_item));
        Intent cityRequest = started(provinces);
        EvaluateCityActivity cities = open(EvaluateCityActivity.class, cityRequest);
        click(row(cities, R.id.lf_city, 0).findViewById(R.id.ll_item));
        answer(provinces, cityRequest, cities);
        answer(evaluate, provinceRequest, provinces);
        assertEquals("江苏省 苏州市", text(evaluate, R.id.tv_city));

        // Worked: 34.28 x 0.92 = 31.5376, x 0.97 = 30.5915, x 1.05 = 32.1210, x 1 x 1.02 =
        // 32.7635, shown to two places as 32.76万.
        click(evaluate.findViewById(R.id.btn_commit));
        // New price 34.28万, this month's registration: 0.92 x mileage 0.97 x excellent 1.05 x own use 1 x Suzhou 1.02.
        assertEquals("32.76万", text(evaluate, R.id.tv_evaluate));
    }
}
