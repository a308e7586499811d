/*
 * Shows the result of a successful payment, using the payment-type code, amount and order id taken
 * from the launching intent. mInit turns the integer orderType into a label and formats the
 * amount, and the back label closes the screen.
 */
package com.briterel.nchechem.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;

public class OrderPaySuccessActivity extends BaseActivity {


    @BindView(R.id.tv_name_b)
    TextView tvNameB;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Defaults to 0 when the "orderType" extra is missing, which selects the platform-trade label.
     */
    private int payType = 0;
    private String payables;
    private String order_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.pay_success));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        payType = getIntent().getIntExtra("orderType", 0);
        payables = getIntent().getStringExtra("payMoney");
        order_id = getIntent().getStringExtra("order_id");

        // Maps raw integer codes to labels: 1 to 4 use the PaywayType descriptions and 5 is
        // shopping-card payment. Any code outside 0–5 leaves tvType with its layout text.
        switch (payType) {
            case 0:
                tvType.setText("示例平台交易");
                break;
            case 1:
                tvType.setText(PaywayType.WECHAT_PAY.getDesc());
                break;
            case 2:
                tvType.setText(PaywayType.ALI_PAY.getDesc());
                break;
            case 3:
                tvType.setText(PaywayType.BALANCE_PAY.getDesc());
                break;
            case 4:
                tvType.setText(PaywayType.VISA_PAY.getDesc());
                break;

            case 5:
                tvType.setText("购物卡支付");
                break;


        }
        // Shows the amount with the same price_format string that the order pay screen uses.
        tvPrice.setText(String.format(getString(R.string.price_format), payables));

    }


    private void mListener() {
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
