/*
 * Connects SendMsgActivity to its inflated layout. The constructor looks up every required view by
 * id, stores it in the activity's fields, and wires debounced click listeners that forward to the
 * activity's handler methods. The six clickable views are also kept in this object's own fields,
 * so unbind can detach their listeners later. The constructor must run once the layout exists.
 * unbind undoes everything in one call, and a second unbind throws because target is cleared on
 * the first.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

public class SendMsgActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private SendMsgActivity target;

    /**
     * Each of these fields holds a clicked view only so unbind can remove its listener. The
     * activity itself gets no field for the back and space views.
     */
    private View ibtRightView;

    private View ibtPhrasesView;

    private View flBatchDeleteView;

    private View ibtSendView;

    private View ibtBackView;

    private View spaceView;

    /**
     * Lookups follow the order of the field declarations. A missing id or a wrong view type throws
     * during construction, and the message names the field or method. Layout changes must
     * therefore keep these ids and types.
     */
    @UiThread
    public SendMsgActivity_ViewBinding(final SendMsgActivity target, View source) {
        this.target = target;

        View view;
        target.mEtRecipient = Utils.findRequiredViewAsType(source, R.id.et_recipient, "field 'mEtRecipient'", AppCompatEditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvNum'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. The field and the listener therefore refer to the same instance.
        view = Utils.findRequiredView(source, R.id.ibt_right, "field 'mIbtRight' and method 'onMIbtAddRecipientClicked'");
        target.mIbtRight = Utils.castView(view, R.id.ibt_right, "field 'mIbtRight'", ImageButton.class);
        ibtRightView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onMIbtAddRecipientClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIbtAddRecipientClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibt_phrases, "field 'mIbtPhrases' and method 'onMIbtPhrasesClicked'");
        target.mIbtPhrases = Utils.castView(view, R.id.ibt_phrases, "field 'mIbtPhrases'", ImageButton.class);
        ibtPhrasesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIbtPhrasesClicked();
            }
        });
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", FocusEditText.class);
        target.mCbSendPosition = Utils.findRequiredViewAsType(source, R.id.cb_send_position, "field 'mCbSendPosition'", CheckBox.class);
        target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
        target.mRlvMsg = Utils.findRequiredViewAsType(source, R.id.rlv_msg, "field 'mRlvMsg'", RecyclerView.class);
        target.mRlvPhrases = Utils.findRequiredViewAsType(source, R.id.rlv_phrases, "field 'mRlvPhrases'", RecyclerView.class);
        target.mRlvContact = Utils.findRequiredViewAsType(source, R.id.rlv_contact, "field 'mRlvContact'", RecyclerView.class);
        target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_batch_delete, "field 'mFlBatchDelete' and method 'onBatchDeleteClick'");
        target.mFlBatchDelete = Utils.castView(view, R.id.fl_batch_delete, "field 'mFlBatchDelete'", FrameLayout.class);
        flBatchDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBatchDeleteClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibt_send, "field 'mIbtSend' and method 'onMIbtSendClicked'");
        target.mIbtSend = Utils.castView(view, R.id.ibt_send, "field 'mIbtSend'", ImageButton.class);
        ibtSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIbtSendClicked(v);
            }
        });
        target.mTvSendCounter = Utils.findRequiredViewAsType(source, R.id.tv_send_counter, "field 'mTvSendCounter'", TextView.class);
        target.mTvCoordinate = Utils.findRequiredViewAsType(source, R.id.tv_coordinate, "field 'mTvCoordinate'", TextView.class);
        // The back and space views are only click targets, so nothing is assigned on the activity
        // for them.
        view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onMIbtBackClicked'");
        ibtBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIbtBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.space, "method 'onSpaceClicked'");
        spaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSpaceClicked();
            }
        });
    }

    /**
     * Call at most once, on the UI thread. Afterwards all of the activity's bound view fields are
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SendMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above and throws instead of nulling the
        // fields again.
        this.target = null;

        target.mEtRecipient = null;
        target.mTvNum = null;
        target.mIbtRight = null;
        target.mIbtPhrases = null;
        target.mEtInput = null;
        target.mCbSendPosition = null;
        target.mTvInputCount = null;
        target.mRlvMsg = null;
        target.mRlvPhrases = null;
        target.mRlvContact = null;
        target.mLlInput = null;
        target.mFlBatchDelete = null;
        target.mIbtSend = null;
        target.mTvSendCounter = null;
        target.mTvCoordinate = null;

        // The anonymous listeners capture the activity, so they are removed here. Leaving them
        // attached would keep the activity reachable through its views.
        ibtRightView.setOnClickListener(null);
        ibtRightView = null;
        ibtPhrasesView.setOnClickListener(null);
        ibtPhrasesView = null;
        flBatchDeleteView.setOnClickListener(null);
        flBatchDeleteView = null;
        ibtSendView.setOnClickListener(null);
        ibtSendView = null;
        ibtBackView.setOnClickListener(null);
        ibtBackView = null;
        spaceView.setOnClickListener(null);
        spaceView = null;
    }
}
