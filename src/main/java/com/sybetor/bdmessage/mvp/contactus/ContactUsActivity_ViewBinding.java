/*
 * Binds ContactUsActivity to its inflated layout with ButterKnife. The constructor looks up the
 * title bar and the call row. It stores the title bar in the activity and gives the row a click
 * listener that forwards to onPhoneClick. unbind clears both and can run only once per binding.
 */
package com.sybetor.bdmessage.mvp.contactus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    private View rlCallView;

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, quoting the field description, if the id is missing or
        // the view has another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.rl_call, "method 'onPhoneClick'");
        // The row is kept here so that unbind can later detach its listener.
        rlCallView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;

        // Detaching the listener drops the row's reference back to the activity through the
        // anonymous listener.
        rlCallView.setOnClickListener(null);
        rlCallView = null;
    }
}
