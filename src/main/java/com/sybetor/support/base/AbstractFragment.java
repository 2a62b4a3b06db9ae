/*
 * Base fragment that inflates its layout once per view lifetime, binds it with ButterKnife and
 * calls initViews, then calls initData on every onCreateView; the binding is released in
 * onDestroyView.
 */
package com.sybetor.support.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybetor.support.manager.DefaultProgressView;

public abstract class AbstractFragment extends Fragment implements BaseView {

    private Unbinder unbinder;
    protected View rootView;
    protected ProgressView progressView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built from the context passed to each attach.
        progressView = createProgressView(context);
    }

    protected ProgressView createProgressView(Context context){
        return new DefaultProgressView(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is dropped with the view, so inflation, binding and initViews run for each new
        // view, while initData runs on every call.
        if (null == rootView) {
            // Inflated without a parent, so layout_ attributes on the layout's root are not
            // applied by this call.
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        initData(savedInstanceState);
        return rootView;
    }

    /**
     * Hook with no default work; savedInstanceState is null on a first creation.
     */
    protected void initData(Bundle savedInstanceState){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        rootView = null;
    }

}
