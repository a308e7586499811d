package com.briterel.nchechem.abase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.util.DialogUtil;
import com.briterel.nchechem.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the @BindView fields, wires the common title
 * bar (where the layout has one), paints the status bar and registers with MyApplication.
 * initTitle runs after the subclass's onCreate has returned, so it can read fields set there.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Title bar views; null on screens whose layout has no title bar. */
    protected View mImgBack;
    protected TextView mTvTitle;
    protected TextView mTvRight;
    protected View mDivider;

    /** The screen that showed the shared loading dialog; it dismisses the dialog when destroyed. */
    private static BaseActivity dialogOwner;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mImgBack = findViewById(R.id.img_back);
        mTvTitle = (TextView) findViewById(R.id.tv_base_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mDivider = findViewById(R.id.view_divider);
        if (mImgBack != null) {
            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }
        if (mTvRight != null) {
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTvRClick();
                }
            });
        }
        setStatusBar();
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initTitle();
    }

    /** Default title bar: the right-hand button hidden. Subclasses call super first. */
    public void initTitle() {
        if (mTvRight != null) {
            mTvRight.setVisibility(View.GONE);
        }
    }

    /** Back icon tapped: hides the keyboard. Subclasses call super and then finish themselves. */
    protected void onBackClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Right-hand title button tapped. */
    protected void onTvRClick() {
    }

    /** Paints the status bar in the title bar colour. */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main));
    }

    /** Shows the shared loading dialog; does nothing while one is showing or once finishing. */
    public void dialogShow() {
        if (isFinishing() || isDestroyed() || dialogOwner != null) {
            return;
        }
        DialogUtil.showDialog(this);
        dialogOwner = this;
    }

    /** Closes the shared loading dialog if one is showing. */
    public void dialogDismiss() {
        DialogUtil.dismissDialog(this);
        dialogOwner = null;
    }

    /** A short Toast; null shows nothing. */
    public void displayMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Replies for this screen are dropped, and its dialog must go before its window does.
        HttpActionImpl.getInstance().cancelHttp(this);
        if (dialogOwner == this) {
            dialogDismiss();
        }
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
        // Unbinding waits until the subclass's onDestroy has returned: LocationMapActivity calls
        // super.onDestroy() first and then still uses its bound map view.
        final Unbinder bound = unbinder;
        unbinder = null;
        if (bound != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bound.unbind();
                }
            });
        }
    }
}
