/*
 * Shows one contact's name, card number and avatar, passed in as an extra, and offers actions to
 * add the contact to the book, send a message, edit it or delete it. Clicks go to the injected
 * presenter, which reports back through onContactDeleted and onClosePage. Edits go to
 * AddContactActivity and come back through onActivityResult. The presenter and dialog provider are
 * set in injectComponent, so that must run before any click handler.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.ContactEditEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.addcontact.AddContactActivity;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.bdmessage.wrapper.glide.GlideApp;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.CircleTextImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 通讯录联系人详情 ，UserInfoActivity
 */
public class UserInfoActivity
        extends BaseActivity<UserInfoPresenter>
        implements UserInfoContract.UserInfoView {
    @BindView(R.id.ibt_more)
    ImageButton mIbtMore;
    @BindView(R.id.civ_avator)
    CircleTextImageView mCivAvator;
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.tv_ic_phone)
    TextView mTvIcPhone;
    @BindView(R.id.tv_new_contact)
    TextView mTvNewContact;

    /**
     * Package-private so that BottomDialogProviderInjector, in the same package, can assign it.
     */
    BottomDialogProvider dialogProvider;

    /**
     * Null when the page is started without a contact, and showContactInfo then leaves the views
     * as laid out; an edit result replaces it.
     */
    private Contact contact;

    private static final String EXTRA_CONTACT_INFO = "EXTRA_CONTACT_INFO";
    /**
     * Request code for the edit screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_ADD_CONTACT = 15;

    //---------------------------- 页面入口 ----------------------------

    public static void start(@NonNull Activity context,
                             @Nullable Contact contact) {
        // The contact is sent as the EXTRA_CONTACT_INFO extra, and initViews reads it back with
        // getSerializableExtra.
        ActivityStarter
                .create()
                .from(context)
                .putExtra(EXTRA_CONTACT_INFO, contact)
                .to(UserInfoActivity.class)
                .start();
    }
    //---------------------------- 生命周期 ----------------------------

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {
        // The module wraps this activity, which becomes the presenter's view; a null appComponent
        // makes the builder throw.
        DaggerUserInfoComponent
                .builder()
                .appComponent(appComponent)
                .module(new UserInfoContract.UserInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            contact = (Contact) getIntent().getSerializableExtra(EXTRA_CONTACT_INFO);
        }
        showContactInfo();
    }

    @Override
    public void onContactDeleted() {
        // Posts a ContactEditEvent on the default EventBus before finishing, so that subscribers
        // still hear of the deletion after this page is gone.
        EventBus.getDefault().post(new ContactEditEvent("", true));
        finish();
    }

    @Override
    public void onClosePage() {
        finish();
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. A deleted contact closes this
        // page; otherwise the returned contact replaces the shown one and the views are refreshed.
        if (requestCode == REQUEST_ADD_CONTACT && resultCode == RESULT_OK && data != null) {
            if (AddContactActivity.isContactDeleted(data)) {
                finish();
            } else {
                contact = AddContactActivity.getResultContact(data);
                showContactInfo();
            }
        }
    }

    //---------------------------- 按钮点击事件 ----------------------------

    @OnClick(R.id.tv_new_contact)
    public void onMTvNewContactClicked() {
        // Sets the flag on the object the presenter saves; the presenter keeps that same object to
        // rename messages and drafts once the save succeeds.
        contact.setHasAddToBook(true);
        presenter.saveContact(contact);
    }

    @OnClick(R.id.tv_send_msg)
    public void onMTvSendMsgClicked() {
        SendMsgActivity.startWithRecipient(this, contact);
    }

    @OnClick(R.id.ibt_back)
    public void onMIbtBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.ibt_more)
    public void onMIbtMoreClicked() {
        // The first option opens the edit screen with REQUEST_ADD_CONTACT, so the result returns
        // to onActivityResult; the second option asks for confirmation before deleting.
        dialogProvider.showDoubleOptionBottomDialog(this, null, "编辑", "删除",
                new BottomDialogProvider.OnMenuSelectListener() {
                    @Override
                    public void onFirstSelect() {
                        AddContactActivity.startForEdit(UserInfoActivity.this, contact, REQUEST_ADD_CONTACT);
                    }

                    @Override
                    public void onSecondSelect() {
                        // this::deleteContact refers to the listener's own private method, which
                        // reaches the activity's presenter and contact; on success the presenter
                        // calls onContactDeleted.
                        DialogProvider.showStandardDialog(UserInfoActivity.this, "确定删除该联系人吗？", this::deleteContact);
                    }

                    private void deleteContact() {
                        presenter.deleteContact(contact);
                    }
                });
    }

    //---------------------------- 界面处理 ----------------------------

    private void showContactInfo() {
        if (contact != null) {
            mTvContactName.setText(contact.getName());
            mTvIcPhone.setText(contact.getCardNum());
            GlideApp.with(this).load(AvatarUtils.getHeadIcon(this,contact.getLocalHeadIndex())).into(mCivAvator);
            Boolean hasAddToBook = contact.getHasAddToBook();
            // An added contact hides the add button and shows the more menu, while a contact not
            // yet in the book shows the reverse, so edit and delete are reachable only after
            // adding.
            mTvNewContact.setVisibility(hasAddToBook ? View.GONE : View.VISIBLE);
            mIbtMore.setVisibility(hasAddToBook ? View.VISIBLE : View.GONE);
        }
    }
}
