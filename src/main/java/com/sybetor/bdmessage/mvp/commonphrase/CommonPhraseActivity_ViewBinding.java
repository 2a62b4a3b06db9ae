/*
 * Binds the title bar and phrase list from the given root view into the activity's fields. It also
 * wires the add-phrase view to onAddPhraseClicked through a debouncing listener. unbind reverses
 * this once, clearing both fields and the listener; a second call throws IllegalStateException.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class CommonPhraseActivity_ViewBinding implements Unbinder {
    private CommonPhraseActivity target;

    private View addPhraseView;

    @UiThread
    public CommonPhraseActivity_ViewBinding(final CommonPhraseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or has another
        // type, so a mismatched layout fails at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRlvPhrases = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlvPhrases'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_add_phrase, "method 'onAddPhraseClicked'");
        // Kept only so that unbind can detach its listener.
        addPhraseView = view;
        // The debouncing listener ignores taps that come before the previous one is handled, so
        // one quick double tap opens one add dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPhraseClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonPhraseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeated unbind stop at the check above.
        this.target = null;

        target.mTitleBar = null;
        target.mRlvPhrases = null;

        addPhraseView.setOnClickListener(null);
        addPhraseView = null;
    }
}
