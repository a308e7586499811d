/*
 * Hosts the message centre as two tabs, chat messages at index 0 and notices at index 1, sharing
 * one container. Both fragments are added once and then only hidden or shown, and the matching tab
 * label colour and underline view change with them. A "from" extra of 2, whether at creation or
 * via onNewIntent, makes the next onResume switch to the notice tab and reset from to 1. Toolbar
 * back and the hardware back key both open MainActivity and finish.
 */
package com.briterel.nchechem.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.fragment.ImMessageFragment;
import com.briterel.nchechem.fragment.ImNoticeFragment;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.fragment_view)
    FrameLayout fragmentView;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.iv_toolbar_title)
    TextView ivToolbarTitle;
    @BindView(R.id.iv_toolbar_divider)
    View ivToolbarDivider;

    private ImMessageFragment imMessageFragment;//环信聊天
    private ImNoticeFragment imNoticeFragment;//通知
    /**
     * fragments, textViews and views are parallel arrays indexed by tab: 0 is messages, 1 is
     * notices.
     */
    private Fragment[] fragments;//2个fragment

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();//实例化
        initData();//数据加载
        mListener();//监听事件
    }

    private TextView textViews[];
    private View views[];
    /**
     * currentIndex is the visible tab; beforeIndex holds the previous one while setShowFragment
     * swaps them.
     */
    private int currentIndex = 0;
    private int beforeIndex = 0;
    /**
     * Defaults to 1; the value 2 asks onResume to open the notice tab once.
     */
    private int from = 1;

    private void mInit() {
        from = getIntent().getIntExtra("from", 1);
        // Both fragments receive the same empty Bundle as their arguments.
        Bundle bd = new Bundle();
        imMessageFragment = new ImMessageFragment();
        imNoticeFragment = new ImNoticeFragment();
        imMessageFragment.setArguments(bd);
        imNoticeFragment.setArguments(bd);
        fragments = new Fragment[]{imMessageFragment, imNoticeFragment};
        textViews = new TextView[]{tvMessage, tvNotice};
        views = new View[]{view0, view1};
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden and added, then only fragments[currentIndex] is shown, so tab
        // 0 is the only visible one at start. commitAllowingStateLoss lets the commit go through
        // even after the state has been saved.
        mTransaction.hide(imMessageFragment);
        mTransaction.hide(imNoticeFragment);
        mTransaction.add(R.id.fragment_view, imMessageFragment);
        mTransaction.add(R.id.fragment_view, imNoticeFragment);
        mTransaction.show(fragments[currentIndex]);
        mTransaction.commitAllowingStateLoss();

        // Highlights the starting tab with word_color1 and shows its underline; the other tab
        // keeps its layout defaults.
        textViews[currentIndex].setTextColor(getResources().getColor(R.color.word_color1));
        views[currentIndex].setVisibility(View.VISIBLE);
    }

    private void initData() {
        if (from == 2) {
            // hasMessages stops a second copy of message 1 from being queued while one is still
            // pending.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    private void mListener() {
        ivToolbarBack.setOnClickListener(listener);
        rlMessage.setOnClickListener(listener);
        rlNotice.setOnClickListener(listener);
    }

    /**
     * Example: with tab 0 showing, setShowFragment(1) hides fragment 0, greys its label to
     * word_color3 and hides its underline, then shows fragment 1, highlights it and calls
     * ImNoticeFragment.onShow. Passing the current index returns early with nothing changed, and i
     * must be 0 or 1 to stay inside the arrays.
     */
    public void setShowFragment(int i) {
        beforeIndex = currentIndex;
        int index = Integer.valueOf(i).intValue();
        if (currentIndex == index) return;
        currentIndex = index;
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.hide(fragments[beforeIndex]);
        textViews[beforeIndex].setTextColor(getResources().getColor(R.color.word_color3));
        views[beforeIndex].setVisibility(View.INVISIBLE);
        mTransaction.show(fragments[currentIndex]);
        textViews[currentIndex].setTextColor(getResources().getColor(R.color.word_color1));
        views[currentIndex].setVisibility(View.VISIBLE);
        mTransaction.commitAllowingStateLoss();
        // onShow is called after the commit, on the fragment picked by i, so the newly shown tab
        // can refresh itself.
        if (i == 0) {
            ((ImMessageFragment) fragments[currentIndex]).onShow();
        } else {
            ((ImNoticeFragment) fragments[currentIndex]).onShow();
        }
    }

    /**
     * 点击处理事件
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar back icon goes to MainActivity and closes the message centre.
            switch (v.getId()) {
                case R.id.iv_toolbar_back:
                    startActivity(new Intent(MessageActivity.this, MainActivity.class));
                    finish();
                    break;
                case R.id.rl_message:
                    setShowFragment(0);
                    break;
                case R.id.rl_notice:
                    setShowFragment(1);
                    break;
            }
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new from value; onResume, which follows onNewIntent, then acts on it.
        from = intent.getIntExtra("from", 1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting from to 1 first makes the forced switch to the notice tab happen once, not on
        // every later resume.
        if (from == 2) {
            from = 1;
            setShowFragment(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                // Returning true consumes the back key, so super.onKeyDown never sees it.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
