/*
 * Lets the user browse and search the phone's contacts and add one to the app's own contact list.
 * initViews wires the search box, builds the list and asks MobileContactPresenter for all
 * contacts. The presenter answers through showContacts, which feeds the same list to the adapter,
 * the SuspensionDecoration and the index bar. An empty query reloads everything, and the keyboard
 * search action runs a keyword search. The add button on a row hands that contact to the
 * presenter, which calls closeWithResult when saving succeeds.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.MobileContactVO;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.adapter.MobileContactListAdapter;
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

public class MobileContactActivity extends BaseActivity<MobileContactPresenter> implements BaseQuickAdapter.OnItemChildClickListener, MobileContactContract.IView {

    //--------------------------------view utils-----------------------------------------------------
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


    //--------------------------------data utils-----------------------------------------------------
    private SuspensionDecoration mSuspensionDecoration;
    private MobileContactListAdapter mAdapter;

    //---------------------------------life cycle-----------------------------------------------------
    public static void start(@NonNull Activity activity, int requestCode) {
        // Started for a result, so the caller's onActivityResult receives the RESULT_OK set in
        // closeWithResult.
        ActivityStarter.getInstance()
                .with(activity)
                .requestCode(requestCode)
                .to(MobileContactActivity.class)
                .start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_contact;
    }

    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Builds the component with this activity as the module's view; inject then sets the
        // presenter field that initViews and the handlers call.
        MobileContactComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new MobileContactContract.Module(this))
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
        bindSearchEvents();
        initRecyclerView();
        // Runs after the list is built, because showContacts writes to the adapter, decoration and
        // index bar created just above.
        presenter.loadContacts();
    }

    @Override
    public void closeWithResult() {
        // The result intent carries no extras; RESULT_OK alone tells the caller that a contact was
        // added.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add button inside a row is handled; clicks on other child views are ignored.
        if (view.getId() == R.id.bt_add_contact) {
            MobileContactVO contactVO = (MobileContactVO) adapter.getItem(position);
            if (contactVO != null) {
                // Stops here so the presenter never gets an empty number, which its split and
                // format check depend on.
                if (StringUtil.isEmpty(contactVO.getPhoneNum())) {
                    showMessage("该联系人号码为空，无法添加到通讯录");
                    return;
                }
                presenter.addContact(contactVO);
            }
        }
    }

    /**
     * Clearing the text makes textChanges emit an empty value, which hides this button and reloads
     * the full list.
     */
    @OnClick(R.id.ib_clear)
    public void onViewClicked() {
        mEtSearch.getText().clear();
    }

    /**
     * Ties the index bar to the hint view and to the layout manager that the list uses.
     */
    private void setupIndexBar(LinearLayoutManager layoutManager) {
        mIndexBar.setmPressedShowTextView(mTvIndexHint)
                .setmLayoutManager(layoutManager);
    }

    private void onSearchTextChanged(CharSequence s) throws Exception {
        // RxTextView.textChanges also emits the current text on subscribe, so this sets the
        // button's initial state as well.
        mIbCancel.setVisibility(StringUtil.isEmpty(s) ? View.GONE : View.VISIBLE);
        if (StringUtil.isEmpty(s)) {
            presenter.loadContacts();
        }
    }

    private void onEditorAction(Integer integer) throws Exception {
        // Other editor actions, such as done or next, are ignored.
        if (integer == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRlv.setLayoutManager(layoutManager);
        mRlv.setHasFixedSize(true);
        mSuspensionDecoration = new SuspensionDecoration(this);
        mRlv.addItemDecoration(mSuspensionDecoration);
        mAdapter = new MobileContactListAdapter();
        mAdapter.setOnItemChildClickListener(this);
        // The adapter shows this view whenever the contact list is empty, including after a search
        // with no matches.
        mAdapter.setEmptyView(RecyclerViewHelper.getCommonEmptyView(this, mRlv));
        mRlv.setAdapter(mAdapter);
        setupIndexBar(layoutManager);
    }

    @SuppressLint("CheckResult")
    private void bindSearchEvents() {
        // Both streams are observed on the main thread because their handlers touch views and call
        // the presenter. The returned subscriptions are not kept, hence the CheckResult
        // suppression.
        RxTextView.textChanges(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged);
        RxTextView.editorActions(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditorAction);
    }

    private void doSearch() {
        String inputStr = mEtSearch.getText().toString();
        // An empty query is refused with a hint; clearing the box reloads the full list instead.
        if (StringUtil.isEmpty(inputStr)) {
            showMessage(getString(R.string.contact_search_error_by_keyword_empty));
            return;
        }
        presenter.searchContacts(inputStr);
    }

    @Override
    public void showContacts(List<MobileContactVO> contactVOList) {
        // All three take the same list, so headers and index letters stay in step with the rows.
        mAdapter.setNewData(contactVOList);
        mSuspensionDecoration.refreshDatas(contactVOList);
        mIndexBar.setSourceDatas(contactVOList);
    }
}
