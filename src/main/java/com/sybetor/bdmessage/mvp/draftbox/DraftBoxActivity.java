/*
 * Shows the saved drafts in a swipe-to-refresh list, with keyword search, single and batch
 * deletion, and opening a draft in the send-message screen. The activity passes each user action
 * to the injected presenter. The presenter calls back through the DraftBoxView methods such as
 * showDrafts, hideRefreshing, onItemDeleted and exitBatchMode. The search box text decides which
 * query runs: onRefresh, onResume and text changes load all drafts when the box is empty and
 * search by keyword otherwise. Batch mode is entered from the title bar's right view and left
 * through back press or exitBatchMode, which switch the adapter's select mode, the title bar icons
 * and the batch delete bar together.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.aop.SingleClick;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.mvp.adapter.DraftListAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.RecyclerViewHelper;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.TitleBar;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Locale;

/**
 * desc: 草稿箱
 */
public class DraftBoxActivity extends BaseActivity<DraftBoxPresenter> implements SwipeRefreshLayout
        .OnRefreshListener, DraftListAdapter.DraftActionListener, DraftBoxContract.DraftBoxView,
        TitleBar.OnRightClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_search)
    FocusEditText mEtSearch;
    @BindView(R.id.ib_clear)
    ImageButton mIbCancel;
    @BindView(R.id.rlv)
    RecyclerView mRlv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fl_batch_delete)
    FrameLayout mFlBatchDelete;
    /**
     * Package-visible so DraftBoxActivityInjector can assign it during injectComponent; both
     * delete confirmations use it.
     */
    BottomDialogProvider dialogProvider;

    private DraftListAdapter draftAdapter;
    /**
     * Draft last tapped. The contact lookup answers later through onContactSelected, which reads
     * this draft's content, so it must be kept here.
     */
    private Draft selectedDraft;

    public static void start(@NonNull Activity activity) {
        ActivityStarter.create().from(activity).to(DraftBoxActivity.class).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draft_box;
    }

    @Override
    public void onSelectCountChanged(int selectCount) {

    }

    @Override
    public void onDelete(final int position, final Draft draft) {
        // Only the dialog's confirm callback reaches the presenter, so dismissing the dialog
        // leaves the draft in place; position is passed on so the presenter can report it back in
        // onItemDeleted.
        dialogProvider.showTipBottomDialog(this, getString(R.string.draft_box_bt_delete_selected),
                "确定删除吗？", ContextCompat.getColor(this, R.color.color_fb5656), (id, title) -> deleteDraft
                        (draft, position, id, title));
    }

    private void deleteDraft(Draft draft, int position, View view, String s) {
        presenter.deleteDraft(draft, position);
    }

    @Override
    public void onItemClick(View view, int position, Draft draft) {
        // Stored before the lookup because the onContactSelected callback receives only the
        // contact, not the draft whose content it needs.
        selectedDraft = draft;
        presenter.queryDrafts(draft.getRecipientId());
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Builds the component with this activity as the view and injects the presenter and
        // dialogProvider; both stay null until this runs.
        DraftBoxComponent.builder()
                .setAppComponent(appComponent)
                .setViewModule(new DraftBoxContract.ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onContactSelected(@Nullable Contact contact) {
        //跳转发送短信界面
        SendMsgActivity.startWithDraft(this, contact, selectedDraft.getDraftContent());
    }

    @Override
    public void showTextMessage(String msg) {
        super.showTextMessage(msg);
        // Any message reported to the view also stops the refresh spinner, so a failure shown as
        // text does not leave it spinning.
        hideRefreshing();
    }

    @Override
    public void showDrafts(List<Draft> drafts) {
        draftAdapter.setNewData(drafts);
        // The right view, which enters batch mode, is shown only when there is at least one draft
        // to select.
        mTitleBar.rightVisible(CommonUtils.isNotEmpty(drafts));
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this)
                .setOnRightClickListener(this);
        initRecyclerView();
        subscribeSearchEvents();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemDeleted(int position) {
        // Reloads the whole list instead of removing one row, so the list keeps matching the
        // current search keyword.
        onRefresh();
    }

    @Override
    public void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void exitBatchMode() {
        // Runs after a batch delete succeeds: it reloads, then resets the same select-mode UI that
        // onBackPressed resets.
        onRefresh();
        draftAdapter.setSelectMode(false, 0);
        mTitleBar.rightVisible(true).leftIcon(R.drawable.ic_back_blue);
        mFlBatchDelete.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves batch mode; the activity closes only when nothing is being selected.
        if (draftAdapter.isSelectMode()) {
            draftAdapter.setSelectMode(false, 0);
            mTitleBar.rightVisible(true).leftIcon(R.drawable.ic_back_blue);
            mFlBatchDelete.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ib_clear)
    public void onMIbCancelClicked() {
        // Clearing the text fires the textChanges stream, which hides this button and reloads all
        // drafts.
        mEtSearch.getText().clear();
    }

    @Override
    public void onRefresh() {
        // For example, "" loads all drafts, while "abc" searches for "abc".
        String keywords = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(keywords)) {
            presenter.loadAllDrafts();
        } else {
            presenter.searchDrafts(keywords);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so drafts changed on another screen show up on return.
        onRefresh();
    }

    @Override
    public void onRightViewClick(View v) {
        // Enters batch mode: hides the right view, swaps the left icon and shows the batch delete
        // bar.
        draftAdapter.setSelectMode(true, -1);
        mTitleBar.rightVisible(false).leftIcon(R.drawable.quxiao);
        mFlBatchDelete.setVisibility(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    private void subscribeSearchEvents() {
        // RxBinding's textChanges also emits the current text on subscribe, so the clear button's
        // visibility is set right away.
        RxTextView.textChanges(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged);
        RxTextView.editorActions(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditorAction);
    }

    private void onSearchTextChanged(CharSequence value) throws Exception {
        // Only empty text triggers a reload; typing a keyword does not search until the keyboard's
        // search action.
        mIbCancel.setVisibility(StringUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
        if (StringUtil.isEmpty(value)) {
            presenter.loadAllDrafts();
        }
    }

    private void onEditorAction(Integer actionId) throws Exception {
        // Every IME action other than search is ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchDrafts();
        }
    }

    private void searchDrafts() {
        String keywords = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(keywords)) {
            // An empty keyword on the search action shows a message instead of querying.
            showMessage(getString(R.string.draft_box_search_error_by_keyword_empty));
        } else {
            presenter.searchDrafts(keywords);
        }
    }

    private void initRecyclerView() {
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mRlv.setHasFixedSize(true);
        draftAdapter = new DraftListAdapter(false);
        draftAdapter.setListener(this);
        // The empty view appears whenever the adapter's data is empty, including after a search
        // with no match.
        draftAdapter.setEmptyView(RecyclerViewHelper.getCommonEmptyView(this, mRlv));
        mRlv.setAdapter(draftAdapter);
    }

    @SingleClick
    @OnClick(R.id.fl_batch_delete)
    public void onViewClicked(View v) {
        /*
         * 确定待删除列表
         */
        List<Draft> selectedItems = draftAdapter.getSelectedItems();
        // With a selection the prompt includes the count, for example 3 selected puts 3 into the
        // message; a null or empty selection shows a hint instead. Locale.CHINA fixes how the
        // number is formatted.
        if (!CommonUtils.isEmpty(selectedItems)) {
            String msg = String.format(Locale.CHINA, "确定删除所选的%1$d个会话吗？", selectedItems.size());
            dialogProvider.showTipBottomDialog(this, getString(R.string.draft_box_bt_delete_selected),
                    msg, ContextCompat.getColor(this, R.color.color_2975e6), (id, title) -> deleteDrafts
                            (selectedItems, id, title));
        } else {
            showMessage("请选择要删除的草稿");
        }
    }

    private void deleteDrafts(List<Draft> selectedItems, View view, String s) {
        presenter.deleteDrafts(selectedItems);
    }
}
