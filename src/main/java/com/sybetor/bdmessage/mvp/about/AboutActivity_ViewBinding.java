/*
 * Butter Knife binding for AboutActivity: the constructor finds the title bar and version label in
 * the given root view and wires the update row's click to onViewClicked, and unbind undoes all of
 * it and may be called only once.
 */
package com.sybetor.bdmessage.mvp.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

/**
 * 关于
 *
 */
public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View updateView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has a different type, so the
        // layout must hold these ids.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.stv_update, "method 'onViewClicked'");
        updateView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap starts one
        // upgrade check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvAppVersion = null;

        updateView.setOnClickListener(null);
        updateView = null;
    }
}
