/*
 * Binds the activity's views and click handlers from a root view and undoes this in unbind, in the
 * ButterKnife style. The constructor looks up each required view and stores it in the activity's
 * fields. It also keeps the four clickable views so that unbind can detach their listeners. unbind
 * clears both the fields and the listeners, and it may be called only once.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.CircleTextImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private UserInfoActivity target;

    /**
     * Kept only so that unbind can remove the listeners; the back and send-message views have no
     * field on the activity.
     */
    private View sendMsgView;
    private View newContactView;
    private View moreView;
    private View backView;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing from
        // the layout or has another view type.
        target.mCivAvator = Utils.findRequiredViewAsType(source, R.id.civ_avator, "field 'mCivAvator'", CircleTextImageView.class);
        target.mTvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
        target.mTvIcPhone = Utils.findRequiredViewAsType(source, R.id.tv_ic_phone, "field 'mTvIcPhone'", TextView.class);
        // Looked up once and used both as a field and as a click target, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_new_contact, "field 'mTvNewContact' and method 'onMTvNewContactClicked'");
        target.mTvNewContact = Utils.castView(view, R.id.tv_new_contact, "field 'mTvNewContact'", TextView.class);
        newContactView = view;
        // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMTvNewContactClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibt_more, "field 'mIbtMore' and method 'onMIbtMoreClicked'");
        target.mIbtMore = Utils.castView(view, R.id.ibt_more, "field 'mIbtMore'", ImageButton.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMIbtMoreClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onMIbtBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMIbtBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "method 'onMTvSendMsgClicked'");
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMTvSendMsgClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second call throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCivAvator = null;
        target.mTvContactName = null;
        target.mTvIcPhone = null;
        target.mTvNewContact = null;
        target.mIbtMore = null;

        // Removing the listeners stops the views from holding references to the activity through
        // the handlers.
        newContactView.setOnClickListener(null);
        newContactView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
    }
}
