package com.briterel.nchechem.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.myhelper.SendCodeDownTimer;

/**
 * Dialog for the SMS code, four digits as the codes the backend sends (and as the register
 * screen's four boxes). It is opened right after a code was sent, so the resend label starts with
 * a 59 s countdown. Once four digits are typed, configPayPSW gets the code; the
 * caller checks it and dismisses the dialog on success. Tapping the label after the countdown
 * calls forgetPayPSW, where the caller requests a new code and restarts the countdown on it.
 */
public abstract class InputPSWDialog extends Dialog {
    private static final int CODE_LENGTH = 4;

    private TextView tvPrompting;
    private EditText etCode;
    private TextView tvResend;
    private SendCodeDownTimer codeDownTimer;

    public InputPSWDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_psw);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Only the close mark ends it, so a stray tap does not lose the typed code.
        setCanceledOnTouchOutside(false);

        tvPrompting = (TextView) findViewById(R.id.tv_psw_prompting);
        etCode = (EditText) findViewById(R.id.et_psw_code);
        tvResend = (TextView) findViewById(R.id.tv_psw_resend);

        findViewById(R.id.tv_psw_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPayPSW(tvResend);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                if (code.length() == CODE_LENGTH) {
                    configPayPSW(tvPrompting, code);
                }
            }
        });
        etCode.requestFocus();

        codeDownTimer = new SendCodeDownTimer(59 * 1000, 1000, getContext(), tvResend, 2);
        codeDownTimer.start();
    }

    @Override
    public void dismiss() {
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.dismiss();
    }

    /**
     * Called with the four typed digits.
     */
    public abstract void configPayPSW(TextView tv_prompting, String pswstr);

    /**
     * Called when the user asks for a new code; tvResend is the label to count down on.
     */
    public abstract void forgetPayPSW(TextView tvResend);
}
