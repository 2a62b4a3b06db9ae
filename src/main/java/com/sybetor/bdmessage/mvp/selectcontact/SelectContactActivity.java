/*
 * Screen that lets the user pick one contact and hands it back to the calling activity. initViews
 * wires the title bar, the search box streams and the list, then asks the presenter for all
 * contacts. The presenter answers through showContacts, which feeds the same list to the adapter,
 * the sticky section headers and the side index bar. Clearing the box reloads the full list and
 * the keyboard search action runs a keyword search. Tapping a row stores the Contact in the result
 * Intent under EXTRA_RECIPIENT and closes the screen, and getRecipient reads that key back for the
 * caller.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.adapter.ContactListAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.widget.indexbar.widget.IndexBar;
import com.sybetor.bdmessage.widget.suspension.SuspensionDecoration;
import com.sybetor.bdmessage.wrapper.RecyclerViewHelper;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.TitleBar;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 选择联系人
 */
public class SelectContactActivity extends BaseActivity<SelectContactPresenter> implements ContactListAdapter.ContactActionListener, SelectContactContract.SelectContactView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_search)
    FocusEditText mEtSearch;
    @BindView(R.id.ib_clear)
    ImageButton mIbCancel;
    @BindView(R.id.rlv)
    RecyclerView mRlv;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_index_hint)
    TextView mTvIndexHint;
    /**
     * 联系人适配器
     */
    private ContactListAdapter adapter;
    /**
     * 悬停头部
     */
    private SuspensionDecoration suspensionDecoration;

    /**
     * Starts this screen for a result, so the caller gets the chosen contact back under the same
     * request code.
     */
    public static void start(@NonNull Activity act, int reqCode) {
        ActivityStarter
                .getInstance()
                .from(act)
                .requestCode(reqCode)
                .to(SelectContactActivity.class)
                .start();
    }

    /**
     * 接收数据
     *
     * @param data data
     * @return contact
     */
    public static Contact getRecipient(Intent data) {
        // Uses the same key that onContactItemClick writes; the cast expects a Contact there, and
        // a null Intent throws.
        return (Contact) data.getSerializableExtra("EXTRA_RECIPIENT");
    }

    /**
     * 设置索引
     */
    private void setupIndexBar(LinearLayoutManager layoutManager) {
        // The hint TextView displays the pressed letter, and the layout manager is the same one
        // initRecyclerView gave the list.
        mIndexBar.setmPressedShowTextView(mTvIndexHint)
                .setmLayoutManager(layoutManager);
    }

    /**
     * 设置监听
     */
    @SuppressLint("CheckResult")
    private void bindSearchEvents() {
        //搜索监听
        RxTextView.textChanges(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> this.onSearchTextChanged(text));

        //键盘搜索
        RxTextView.editorActions(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionId -> this.onEditorAction(actionId));
    }

    /**
     * 搜索文本改变
     *
     * @param editable editable
     * @throws Exception error
     */
    private void onSearchTextChanged(CharSequence editable) throws Exception {
        // The clear button is visible only while the box holds text.
        mIbCancel.setVisibility(StringUtil.isEmpty(editable) ? View.GONE : View.VISIBLE);
        // Only an empty box triggers a load here; typing text does not search by itself, since
        // searching waits for the keyboard search action.
        if (StringUtil.isEmpty(editable)) {
            presenter.loadAllContacts();
        }
    }

    /**
     * 键盘搜索监听
     *
     * @param actionType actionType
     * @throws Exception error
     */
    private void onEditorAction(Integer actionType) throws Exception {
        // Any other IME action, such as done or next, is ignored.
        if (actionType == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
    }

    private void search() {
        final String keyword = mEtSearch.getText().toString();
        // An empty keyword shows a hint and makes no repository call.
        if (StringUtil.isEmpty(keyword)) {
            showMessage(getString(R.string.contact_search_error_by_keyword_empty));
            return;
        }
        presenter.searchContacts(keyword);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        //初始化rlv
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // This layout manager is handed to the index bar at the end of this method, so
        // setupIndexBar has to run after it is created.
        mRlv.setLayoutManager(layoutManager);
        mRlv.setHasFixedSize(true);
        // Kept in a field because showContacts must refresh it with every new list.
        suspensionDecoration = new SuspensionDecoration(this);
        mRlv.addItemDecoration(suspensionDecoration);

        //初始化适配器
        adapter = new ContactListAdapter(false);
        // The activity itself receives row clicks through ContactActionListener.
        adapter.setListener(this);
        adapter.setEmptyView(RecyclerViewHelper.getCommonEmptyView(this, mRlv));
        mRlv.setAdapter(adapter);

        //初始化索引
        setupIndexBar(layoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public void onContactDeleteClick(int pos, Contact contact) {

    }

    @Override
    public void onContactItemClick(View v, int pos, Contact contact) {
        // setResult is called before onBackPressed so the result is already set when the screen
        // closes.
        final Intent data = new Intent();
        data.putExtra("EXTRA_RECIPIENT", contact);
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    @Override
    protected void injectComponent(@Nullable AppComponent appComponent) {
        // Both setters are needed for build() to succeed, and a null AppComponent makes
        // appComponent() throw, so this screen needs a non-null one.
        DaggerSelectContactComponent
                .builder()
                .appComponent(appComponent)
                .module(new SelectContactContract.SelectContactModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        // All three consumers get the same list, so section headers and index letters match the
        // rows shown.
        adapter.setNewData(contacts);
        suspensionDecoration.refreshDatas(contacts);
        mIndexBar.setSourceDatas(contacts);
    }

    @Override
    public void initViews() {
        // The activity itself handles the title bar's left button.
        mTitleBar.setOnLeftClickListener(this);
        bindSearchEvents();
        initRecyclerView();
        // Loading comes last because the presenter's reply calls showContacts, which uses the
        // adapter, decoration and index bar set up just above.
        presenter.loadAllContacts();
    }

    @OnClick(R.id.ib_clear)
    public void onViewClicked() {
        // Clearing the text emits empty text to the text-change stream, which hides this button
        // and reloads all contacts.
        mEtSearch.getText().clear();
    }
}
