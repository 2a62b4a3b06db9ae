/*
 * Shows the contact list in a swipe-to-refresh RecyclerView with sticky letter headers, a side
 * index bar and a search box, and forwards user actions to the injected presenter. The presenter
 * is attached in injectComponent, and initViews then wires the list and the search streams. Each
 * time the tab becomes visible, onRefresh reloads the list. Loading and searching follow
 * onRefresh's rule: an empty search box loads the full sorted list, and otherwise the box text is
 * searched. Results come back through showContacts, which pushes the same list into the adapter,
 * the header decoration and the index bar so all three stay in step.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.sybetor.bdmessage.aop.SingleClick;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.adapter.ContactListAdapter;
import com.sybetor.bdmessage.mvp.addcontact.AddContactActivity;
import com.sybetor.bdmessage.mvp.base.baseview.BaseFragment;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoActivity;
import com.sybetor.bdmessage.widget.indexbar.widget.IndexBar;
import com.sybetor.bdmessage.widget.suspension.SuspensionDecoration;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.bdmessage.wrapper.RecyclerViewHelper;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ContactFragment
            extends BaseFragment<ContactPresenter>
            implements SwipeRefreshLayout.OnRefreshListener
            , ContactListAdapter.ContactActionListener
            , ContactContract.ContactView {

    @BindView(R.id.et_search)
    FocusEditText mEtSearch;
    @BindView(R.id.ib_clear)
    ImageButton mIbCancel;
    @BindView(R.id.rlv)
    RecyclerView mRlv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_index_hint)
    TextView mTvIndexHint;


    private ContactListAdapter adapter;
    private SuspensionDecoration suspensionDecoration;


    /**
     * Lets the index bar show the pressed letter in the hint view and scroll the list through the
     * same layout manager the RecyclerView uses.
     */
    private void setupIndexBar(LinearLayoutManager layoutManager) {
        mIndexBar.setmPressedShowTextView(mTvIndexHint).setmLayoutManager(layoutManager);
    }

    private void deleteContact(Contact contact, int position) {
        presenter.deleteContact(contact, position);
    }

    /**
     * Hides the clear button while the box is empty. Emptying the box also reloads the full list,
     * so a finished search is undone without a pull to refresh. Typing text does not search by
     * itself; a search waits for the keyboard action.
     */
    private void onSearchTextChanged(CharSequence text) throws Exception {
        mIbCancel.setVisibility(StringUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (StringUtil.isEmpty(text)) {
            presenter.loadContacts();
        }
    }

    /**
     * Only the keyboard's search action starts a search; any other editor action is ignored.
     */
    private void onSearchActionClicked(Integer actionId) throws Exception {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchContact();
        }
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ContactFragment newInstance() {
        ContactFragment args = new ContactFragment();
        Bundle bundle = new Bundle();
        args.setArguments(bundle);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onRefreshRequested(int position) {
        onRefresh();
    }

    @Override
    public void onContactDeleteClick(final int position, final Contact contact) {
        DialogProvider.showStandardDialog(getActivity(), "确定删除该联系人吗？",
                () -> deleteContact(contact, position));
    }

    @Override
    public void onContactItemClick(View view, int position, Contact contact) {
        UserInfoActivity.start(getActivity(), contact);
    }

    /**
     * 注入Presenter实例
     */
    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Builds the component with this fragment as the view; inject creates a presenter bound to
        // this fragment and assigns it, so every presenter call in this class depends on this
        // having run first.
        DaggerContactComponent.builder()
                .appComponent(appComponent)
                .contactModule(new ContactContract.ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        // The list and its adapter are set up before the search streams start emitting, because
        // the first text event can already trigger a load that ends in showContacts.
        initRecyclerView();
        bindSearchEvents();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showTextMessage(String msg) {
        super.showTextMessage(msg);
        hideLoading();
    }

    @Override
    public void showLoading() {
        // The null check covers calls that arrive before the views are bound or after unbind has
        // cleared them.
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onRefresh();
    }


    /**
     * RxBinding's textChanges emits the current text on subscribe, so with an empty box this setup
     * itself triggers one full load. Both streams observe on the main thread because their
     * handlers touch views and the presenter.
     */
    @SuppressLint("CheckResult")
    private void bindSearchEvents() {

        //监听文本改变
        RxTextView.textChanges(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged);

        //监听键盘操作
        RxTextView.editorActions(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchActionClicked);
    }


    /**
     * A search with an empty box shows a hint message instead of querying.
     */
    private void searchContact() {
        String searchKey = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(searchKey)) {
            showMessage(getString(R.string.contact_search_error_by_keyword_empty));
            return;
        }
        presenter.searchContacts(searchKey);
    }


    @OnClick(R.id.ib_clear)
    public void onMIbCancelClicked() {
        mEtSearch.getText().clear();
    }

    /**
     * Opens the add-contact screen.
     */
    @SingleClick
    @OnClick(R.id.ibt_add_contact)
    public void onMIbtAddContactClicked(View view) {
        AddContactActivity.start(getActivity());
    }


    @Override
    public void onRefresh() {
        String searchKey = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(searchKey)) {
            presenter.loadContacts();
        } else {
            presenter.searchContacts(searchKey);
        }
    }

    /**
     * The layout manager created here is shared with the index bar. The adapter gets this fragment
     * as the listener for item and delete clicks, and shows a common empty view when it has no
     * rows.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRlv.setLayoutManager(layoutManager);
        mRlv.setHasFixedSize(true);
        suspensionDecoration = new SuspensionDecoration(getActivity());
        mRlv.addItemDecoration(suspensionDecoration);

        adapter = new ContactListAdapter(true);
        adapter.setListener(this);
        adapter.setEmptyView(RecyclerViewHelper.getCommonEmptyView(getActivity(), mRlv));
        mRlv.setAdapter(adapter);
        setupIndexBar(layoutManager);
    }

    @Override
    public void showContacts(List<Contact> contactList) {
        hideLoading();
        adapter.setNewData(contactList);
        suspensionDecoration.refreshDatas(contactList);
        mIndexBar.setSourceDatas(contactList);
    }
}
