package com.briterel.nchechem.abase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.nchechem.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the @BindView fields to it, and
 * passes the loading dialog to the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void dialogShow() {
        FragmentActivity host = getActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).dialogShow();
        }
    }

    public void dialogDismiss() {
        FragmentActivity host = getActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).dialogDismiss();
        }
    }

    /** A short Toast; null shows nothing, and so does a fragment no longer attached. */
    public void displayMessage(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }
}
