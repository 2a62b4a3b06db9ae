/*
 * Shows the chat settings screen for one contact. The contact arrives as a serializable intent
 * extra, and its name, card number and avatar fill a single row. A clear-record row opens a red
 * confirmation dialog. On confirm, the activity asks ChatSetPresenter to delete the conversation
 * for the contact's recipient id. The presenter then reports back through the ChatSetView methods,
 * ending in goBack. The presenter and dialog provider are set by ChatSetComponentImpl from
 * injectComponent, and the two view fields by ChatSetActivity_ViewBinding.
 */
package com.sybetor.bdmessage.mvp.chatset;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.glide.GlideApp;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

/**
 * <pre>
 *     desc   : 会话设置
 * </pre>
 */
public class ChatSetActivity extends BaseActivity<ChatSetPresenter> implements ChatSetContract.ChatSetView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.stv_contact_info)
    SuperTextView mStvContactInfo;
    /**
     * Package-visible so that ChatSetActivityBottomDialogInjector can assign it from outside the
     * class; it stays null until the component has injected the activity.
     */
    BottomDialogProvider dialogProvider;
    /**
     * Read from the intent in initViews and used again when clearing, so a clear needs initViews
     * to have found a contact first.
     */
    private Contact contact;

    /**
     * The extra key written here must match the key read in initViews, otherwise the screen opens
     * without a contact.
     */
    public static void start(@NonNull Activity activity, @NonNull Contact contact) {
        ActivityStarter.create().from(activity)
                .putExtra("EXTRA_CONTACT_INFO", contact)
                .to(ChatSetActivity.class)
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_set;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Supplies this activity as the view through the module; the component pulls it back out
        // of the module for the presenter it builds.
        ChatSetComponentImpl.builder().appComponent(appComponent)
                .viewModule(new ChatSetContract.ChatSetViewModule(this)).build().inject(this);
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
        if (getIntent() != null) {
            // A missing or differently keyed extra leaves contact null, and the row then keeps
            // whatever the layout shows.
            contact = (Contact) getIntent().getSerializableExtra("EXTRA_CONTACT_INFO");
            if (contact != null) {
                mStvContactInfo.setLeftString(contact.getName()).setLeftBottomString(contact.getCardNum());
                // The avatar is resolved by AvatarUtils from the contact's local head index and
                // loaded into the row's left icon.
                GlideApp.with(this)
                        .load(AvatarUtils.getHeadIcon(this, contact.getLocalHeadIndex()))
                        .into(mStvContactInfo.getLeftIconIV());
            }
        }
    }

    @OnClick(R.id.stv_clear_record)
    public void onViewClicked() {
        // Nothing is deleted here; clearing starts only when the dialog calls back
        // onClearConfirmed.
        dialogProvider.showTipBottomDialog(this, "清空会话记录", "清空后无法恢复，确定清空吗？",
                ContextCompat.getColor(this, R.color.color_fb5656), this::onClearConfirmed);
    }

    /**
     * The dialog's view and item arguments are ignored. Only the recipient id of the contact read
     * in initViews is passed to the presenter, which deletes the conversation and later the
     * messages.
     */
    private void onClearConfirmed(View view, String item) {
        presenter.clearRecord(contact.getRecipientId());
    }

    @Override
    public void goBack() {
        // The presenter calls this in onRead, after hiding progress and showing the cleared
        // message.
        onBackPressed();
    }
}
