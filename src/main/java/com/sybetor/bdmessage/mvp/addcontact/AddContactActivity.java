/*
 * Screen that either adds a new contact or edits and deletes an existing one, chosen by whether a
 * Contact arrived in the EXTRA_CONTACT_INFO extra. initViews fixes the mode and fills the form.
 * The title bar's right button validates the two fields, classifies the number, and hands the
 * contact to the presenter's addContact or editContact. The presenter answers through
 * onSaveSuccess, onDeleteSuccess or onCancel. The first two post a ContactEditEvent and set a
 * result before finishing. The presenter and dialogProvider are filled in injectComponent through
 * DaggerAddContactComponent.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.constant.NumberType;
import com.sybetor.bdmessage.aop.SingleClick;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.ContactEditEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.mobilecontact.MobileContactActivity;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.glide.GlideApp;
import com.sybetor.support.regex.RegexUtil;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 添加联系人
 * <p>
 ***********************************************************************************
 */
public class AddContactActivity extends BaseActivity<AddContactPresenter> implements AddContactContract.AddContactView,
        TitleBar.OnRightClickListener {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.civ_avator)
    CircleImageView mCivAvator;
    @BindView(R.id.et_contact_name)
    EditText mEtContactName;
    @BindView(R.id.et_ic_phone)
    EditText mEtIcPhone;
    @BindView(R.id.tv_delete_contact)
    TextView mTvDeleteContact;
    @BindView(R.id.fl_add_from_phone)
    FrameLayout mFlAddFromPhone;

    /**
     * Null in add mode; in edit mode it is the passed contact, which onRightViewClick modifies in
     * place and finishWithResult sends back.
     */
    private Contact contact;
    /**
     * Set once in initViews; it decides both the form layout and whether a save goes to
     * editContact or addContact.
     */
    private boolean isEditMode;
    /**
     * Assigned by BottomDialogInjector during injectComponent and used only for the delete
     * confirmation.
     */
    BottomDialogProvider dialogProvider;

    /**
     * 去添加新联系人
     */
    public static void start(@NonNull Activity cntxt) {
        ActivityStarter.getInstance().from(cntxt)
                .to(AddContactActivity.class)
                .start();
    }

    /**
     * 去编辑已存在联系人
     *
     * @param contact     联系人
     * @param requestCode 是否需要返回结果，传大于0的值
     */
    public static void startForEdit(@NonNull Activity cntxt, Contact contact, int requestCode) {
        // The contact travels as a Serializable extra and is read back with getSerializableExtra
        // in initViews.
        ActivityStarter.getInstance().from(cntxt)
                .putExtra("EXTRA_CONTACT_INFO", contact)
                .requestCode(requestCode)
                .to(AddContactActivity.class)
                .start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void injectComponent(@Nullable AppComponent appComponent) {
        // A component is built on each call; although appComponent is marked @Nullable, the
        // builder's checkNotNull rejects null, and build also throws if it was never set.
        DaggerAddContactComponent.builder()
                .appComponent(appComponent)
                .viewModule(new AddContactContract.ViewModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this)
                .setOnRightClickListener(this);

        // A missing extra gives null, which selects add mode.
        contact = (Contact) getIntent().getSerializableExtra("EXTRA_CONTACT_INFO");
        isEditMode = contact != null;
        //编辑模式
        if (isEditMode) {
            //编辑模式
            mEtContactName.setText(contact.getName());
            mEtIcPhone.setText(contact.getCardNum());
            // The avatar is chosen by the contact's local head index through AvatarUtils; add mode
            // leaves the avatar view untouched.
            GlideApp.with(this)
                    .load(AvatarUtils.getHeadIcon(this, contact.getLocalHeadIndex()))
                    .into(mCivAvator);
            mTitleBar.titleText(R.string.add_contact_title_edit);
            mTvDeleteContact.setVisibility(View.VISIBLE);
            mFlAddFromPhone.setVisibility(View.GONE);
        } else {
            //添加模式
            mTvDeleteContact.setVisibility(View.GONE);
            mFlAddFromPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Deletion posts an empty name with the flag true; a save posts the contact's name with
        // false.
        EventBus.getDefault().post(new ContactEditEvent("", true));
        // finishWithResult must run before finish so that the result intent is already set when
        // the activity closes.
        finishWithResult(true);
        finish();
    }

    @Override
    public void onSaveSuccess() {
        // The presenter calls this only after editContact, so contact is non-null here.
        EventBus.getDefault().post(new ContactEditEvent(contact.getName(), false));
        finishWithResult(false);
        finish();
    }

    @Override
    public void onCancel() {
        // Saves in add mode end here, because the presenter calls onCancel on success; this method
        // itself posts no event and sets no result.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code passed to MobileContactActivity.start in onViewClicked; a
        // RESULT_OK from that screen closes this one as well.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                //关闭添加界面
                finish();
            }
        }
    }


    @SingleClick
    @OnClick({R.id.fl_add_from_phone})
    public void onViewClicked(View view) {
        MobileContactActivity.start(AddContactActivity.this, 12);
    }

    @SingleClick
    @OnClick({R.id.tv_delete_contact})
    public void onDeleteClicked(View v) {
        // The confirm callback deletes the loaded contact; this button is visible only in edit
        // mode, so contact is set.
        dialogProvider.showTipBottomDialog(this, "删除联系人", "确定删除吗？",
                ContextCompat.getColor(this, R.color.color_fb5656), (view, text) -> onDialogConfirmed(view, text));
    }

    /**
     * 删除弹窗确认
     */
    private void onDialogConfirmed(View view, String extra) {
        presenter.deleteContact(contact);
    }

    @Override
    public void onRightViewClick(View v) {
        String name = mEtContactName.getText().toString();
        String cardNum = mEtIcPhone.getText().toString();
        //输入校检
        String tip = "";
        if (StringUtil.isEmpty(name)) {
            tip = "姓名不能为空";
        } else if (StringUtil.isEmpty(cardNum)) {
            tip = "IC卡号或手机号不能为空";
        } else {
            Contact c;
            if (isEditMode) {
                // Edit mode changes the loaded object itself, so the same instance later goes out
                // through finishWithResult.
                c = contact;
            } else {
                c = new Contact();
            }
            //根据号码格式，判断当前号码类型
            NumberType type = RegexUtil.matcher(cardNum, "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matches() ? NumberType.NUM_PHONE : NumberType.NUM_IC;
            c.setType(type.getCode());
            c.setName(name);
            c.setCardNum(cardNum);
            // Both modes mark the contact as added to the address book.
            c.setHasAddToBook(true);

            //编辑模式点击则直接保存
            if (isEditMode) {
                presenter.editContact(c);
            } else {
                presenter.addContact(c);
            }
            return;
        }
        //校检不通过
        showMessage(tip);
    }

    /**
     * Helpers that let the calling screen read the intent built by finishWithResult; data must be
     * non-null.
     */
    public static boolean isContactDeleted(Intent data) {
        return data.getBooleanExtra("RESULT_DATA_HAS_DELETE", false);
    }

    public static Contact getResultContact(Intent data) {
        return (Contact) data.getSerializableExtra("RESULT_DATA_CONTACT");
    }

    /**
     * 设置处理结果
     */
    private void finishWithResult(boolean isDelete) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA_HAS_DELETE", isDelete);
        // A deletion returns only the flag, while a save also returns the edited contact.
        if (!isDelete) {
            intent.putExtra("RESULT_DATA_CONTACT", contact);
        }
        setResult(RESULT_OK, intent);
    }
}
