/*
 * Binds the title bar and contact row from the given root view into the activity's fields. It also
 * wires the clear-record row to onViewClicked through a debouncing listener. unbind undoes this
 * once: it drops the field references and the listener, and a second call throws
 * IllegalStateException.
 */
package com.sybetor.bdmessage.mvp.chatset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class ChatSetActivity_ViewBinding implements Unbinder {
    private ChatSetActivity target;

    private View clearRecordView;

    @UiThread
    public ChatSetActivity_ViewBinding(final ChatSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another type,
        // so a layout change shows up at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mStvContactInfo = Utils.findRequiredViewAsType(source, R.id.stv_contact_info, "field 'mStvContactInfo'", SuperTextView.class);
        // The row is kept in a field only so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.stv_clear_record, "method 'onViewClicked'");
        clearRecordView = view;
        // ButterKnife's debouncing listener drops taps that arrive before the previous one is
        // handled, so a double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind fail at the check above
        // instead of touching the activity again.
        this.target = null;

        target.mTitleBar = null;
        target.mStvContactInfo = null;

        clearRecordView.setOnClickListener(null);
        clearRecordView = null;
    }
}
