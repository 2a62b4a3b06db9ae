/*
 * Base fragment that inflates its layout once per view lifetime, binds it with ButterKnife and
 * forwards progress and message calls to a ProgressView. The ProgressView is built in onAttach.
 * When the host is a BaseActivity, that activity's progress view is used; otherwise a
 * CustomUiController shows snack bars on this fragment's own view. While the controller is null,
 * such as before onAttach, every show or hide call is dropped. getLayoutId supplies the layout,
 * and initViews runs after binding.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybetor.bdmessage.wrapper.ui.CustomUiController;
import com.sybetor.support.base.ProgressView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 非业务类的抽象类，尽量不要写业务相关的
 */
public abstract class AbstractSupportFragment extends SupportFragment implements com.sybetor.support.base.BaseView {

    /**
     * Fragment的跟View
     */
    protected View rootView;
    /**
     * Holds the ButterKnife binding of the current rootView; it is released in onDestroyView.
     */
    private Unbinder unbinder;
    protected ProgressView uiController;

    /**
     * 构建UiController
     */
    protected ProgressView createUiController(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).createProgressView();
        } else {
            // The snack bar parent is read from getView() only when a message is shown, so it is
            // null until onCreateView has returned a view.
            return new CustomUiController(context) {
                @Override
                protected View getSnackBarParentView() {
                    return AbstractSupportFragment.this.getView();
                }
            };
        }
    }

    /**
     * 初始化页面
     */
    protected void initBundle(Bundle bundle) {

    }

    @Override
    public void hideProgress() {
        if (uiController != null) {
            uiController.hideProgress();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here rather than in onCreateView, so it exists before any view and survives view
        // recreation; each attach replaces it.
        uiController = createUiController(context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every onCreateView; the bundle is null on a first creation.
        initBundle(savedInstanceState);
        // onDestroyView unbinds and drops the inflated view, so a later onCreateView inflates,
        // binds and calls initViews again.
        if (rootView == null) {
            // With a null parent, the layout root's layout_ attributes are not applied against the
            // container.
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing rootView makes the next onCreateView inflate a fresh view instead of returning
        // the one just torn down.
        rootView = null;
    }


    @Override
    public void showMessage(@NonNull CharSequence message) {
        if (uiController != null) {
            uiController.showMessage(message);
        }
    }

    @Override
    public void showProgress() {
        if (uiController != null) {
            uiController.showProgress();
        }
    }

    @Override
    public void showProgress(@Nullable CharSequence text) {
        if (uiController != null) {
            uiController.showProgress(text);
        }
    }

    @Override
    public void showResMessage(@StringRes int message) {
        if (uiController != null) {
            uiController.showResMessage(message);
        }
    }

}
