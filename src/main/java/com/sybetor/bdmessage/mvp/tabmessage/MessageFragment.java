/*
 * Shows the message tab: a searchable, pull-to-refresh list with per-item read toggling, deletion,
 * and a batch-delete mode, and it passes the total unread count to the parent fragment's badge.
 * injectComponent supplies the presenter and bottomDialogProvider, and initViews registers for
 * EventBus events and wires up the search box and list. User actions call MessagePresenter, which
 * reports back through the MessageView methods. Every reload goes through onRefresh: it loads all
 * messages when the search box is empty and searches otherwise, so the list follows the current
 * query. The showUserInfo flag, set before openRecipient is called, decides which screen
 * openContact starts.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.ReceiveMsgEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.mvp.adapter.MessageListAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseFragment;
import com.sybetor.bdmessage.mvp.main.MainFragment;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoActivity;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.bdmessage.wrapper.RecyclerViewHelper;
import com.sybetor.bdmessage.wrapper.notify.NotifyWrapper;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment<MessagePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        MessageListAdapter.MessageActionListener, MessageContract.MessageView {
    @BindView(R.id.et_search)
    FocusEditText mEtSearch;
    @BindView(R.id.ib_clear)
    ImageButton mIbCancel;
    @BindView(R.id.rlv)
    RecyclerView mRlv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.ibt_batch_del)
    ImageButton mIbtBatchDel;
    @BindView(R.id.fl_batch_delete)
    FrameLayout mFlBatchDel;


    /**
     * Created in setupRecyclerView, so it is null until initViews has run.
     */
    private MessageListAdapter messageListAdapter;
    /**
     * Holds the message whose recipient lookup was last requested, from either a row tap or an
     * avatar tap.
     */
    private Message currentMessage;
    /**
     * onItemChildClick (avatar tap) sets this to true and onItemClick (row tap) sets it to false.
     * openContact reads it when the presenter returns the contact.
     */
    private boolean showUserInfo = false;

    /**
     * Set by MessageFragmentInjector during injectComponent and used by onBatchDelClicked.
     */
    BottomDialogProvider bottomDialogProvider;

    /**
     * RxTextView.textChanges emits the current text as soon as it is subscribed. With an empty
     * box, binding therefore hides the clear button and calls loadMessages right away. Editor
     * actions are watched separately so that a search runs only from the keyboard.
     */
    @SuppressLint("CheckResult")
    private void bindSearchInput() {
        RxTextView.textChanges(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateClearButton);
        RxTextView.editorActions(mEtSearch)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSearchActionChanged);
    }

    /**
     * Non-empty text such as "abc" shows the clear button and loads nothing. Empty text hides the
     * button and reloads the full list, so clearing the box by typing or by onIbtClearClicked
     * restores the unfiltered messages.
     */
    private void updateClearButton(CharSequence text) throws Exception {
        boolean showCancel = !StringUtil.isEmpty(text);
        mIbCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        if (!showCancel) {
            presenter.loadMessages();
        }
    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only IME_ACTION_SEARCH starts a search, and every other editor action is ignored. Typing
     * alone never filters the list.
     */
    private void onSearchActionChanged(Integer actionId) throws Exception {
        if (actionId.intValue() == EditorInfo.IME_ACTION_SEARCH) {
            searchByKeyword();
        }
    }

    /**
     * An empty box shows the empty-keyword string and sends no query. Otherwise the raw text,
     * untrimmed, goes to searchMessages.
     */
    private void searchByKeyword() {
        String number = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(number)) {
            showMessage(getString(R.string.contact_search_error_by_keyword_empty));
        } else {
            presenter.searchMessages(number);
        }
    }

    /**
     * Avatar taps arrive through OnItemChildClickListener. Row taps, mark-read and delete arrive
     * through MessageActionListener. The common empty view appears when the adapter has no data.
     */
    private void setupRecyclerView() {
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlv.setHasFixedSize(true);
        messageListAdapter = new MessageListAdapter();
        messageListAdapter.setOnItemChildClickListener(this);
        messageListAdapter.setListener(this);
        messageListAdapter.setEmptyView(RecyclerViewHelper.getCommonEmptyView(getActivity(), mRlv));
        mRlv.setAdapter(messageListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onSelectCountChanged(int count) {

    }

    /**
     * The presenter flips the message's read flag and unread count and then saves the change.
     */
    @Override
    public void onMarkRead(int position, Message message) {
        presenter.toggleReadState(message, position);
    }

    /**
     * A row tap leads to the compose screen: clearing showUserInfo makes openContact start
     * SendMsgActivity.
     */
    @Override
    public void onItemClick(View view, int position, Message message) {
        showUserInfo = false;
        currentMessage = message;
        presenter.openRecipient(message.getRecipientId());
    }

    /**
     * The module wraps this fragment as the presenter's view. Both builder calls are required, or
     * build throws IllegalStateException.
     */
    @Override
    @Nullable
    protected void injectComponent(AppComponent appComponent) {
        DaggerMessageComponent.builder()
                .appComponent(appComponent)
                .messageModule(new MessageContract.MessageModule(this))
                .build()
                .inject(this);
    }

    /**
     * The contact may be null, and it is passed to whichever screen is started.
     */
    @Override
    public void openContact(@Nullable Contact contact) {
        if (showUserInfo) {
            UserInfoActivity.start(getActivity(), contact);
        } else {
            SendMsgActivity.startWithRecipient(getActivity(), contact);
        }

    }

    /**
     * A text message shown during a load or search also stops the refresh indicator, so the
     * spinner does not keep turning.
     */
    @Override
    public void showTextMessage(String text) {
        super.showTextMessage(text);
        hideRefreshing();
    }

    /**
     * Replaces the adapter data, sends the adapter's total unread count to the parent badge, and
     * shows the batch-delete button only when the list is non-empty. For example, an empty or null
     * list hides the button.
     */
    @Override
    public void showMessages(List<Message> data) {
        messageListAdapter.setNewData(data);
        notifyParentCount(messageListAdapter.getTotalUnreadCount());
        if (CommonUtils.isNotEmpty(data)) {
            mIbtBatchDel.setVisibility(View.VISIBLE);
        } else {
            mIbtBatchDel.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus throws if the same subscriber registers twice, so each initViews must be paired
     * with the unregister in onDestroyView.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        bindSearchInput();
        setupRecyclerView();
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * The position is not used; the whole list is reloaded through onRefresh and keeps the current
     * search text.
     */
    @Override
    public void onItemRemoved(int selectPosition) {
        onRefresh();
    }

    /**
     * Deletion happens only when the dialog is confirmed. The position is passed along so the
     * presenter can report it back once the message is removed.
     */
    @Override
    public void onDelete(int position, Message message) {
        DialogProvider.showStandardDialog(getActivity(), "确定删除吗？", new DialogProvider.OnConfirmListener() {
            @Override
            public void onConfirm() {
                presenter.deleteMessage(message, position);
            }
        });
    }

    /**
     * Reloads every time the tab becomes visible, so the list and the unread badge catch up with
     * changes made elsewhere.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        onRefresh();
    }

    /**
     * When a parent exists it must be a MainFragment, or the cast throws ClassCastException.
     * Without a parent, no badge is updated.
     */
    public void notifyParentCount(int unreadCount) {
        if (getParentFragment() != null) {
            ((MainFragment) getParentFragment()).setBadgeCount(unreadCount);
        }
    }

    /**
     * The null check covers callbacks that arrive after unbind has nulled the view fields, and
     * setRefreshing is called only when the indicator is actually spinning.
     */
    @Override
    public void hideRefreshing() {
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Reached after a batch delete. It reloads and then returns the adapter, delete bar and icon
     * to the state that the second branch of onViewClicked sets.
     */
    @Override
    public void exitBatchMode() {
        onRefresh();
        messageListAdapter.setSelectMode(false, 0);
        mFlBatchDel.setVisibility(View.GONE);
        mIbtBatchDel.setImageResource(R.drawable.batch_delete);
    }

    /**
     * Called by the presenter after a single message is deleted; it reloads with the current
     * search text.
     */
    @Override
    public void reload() {
        onRefresh();
    }

    /**
     * The null check lets a late call after unbind do nothing instead of throwing.
     */
    @Override
    public void showRefreshing() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * Any child click sets showUserInfo, but only the avatar view starts a lookup. getItem can
     * return null for a position with no item, in which case nothing is opened.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showUserInfo = true;
        if (view.getId() == R.id.civ_recipient_head) {
            currentMessage = (Message) adapter.getItem(position);
            if (currentMessage != null) {
                presenter.openRecipient(currentMessage.getRecipientId());
            }
        }
    }

    /**
     * Every reload path goes through here: swipe, becoming visible, new-message events and delete
     * callbacks. For example, search text "138" calls searchMessages("138"), while an empty box
     * calls loadMessages.
     */
    @Override
    public void onRefresh() {
        String inputNum = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(inputNum)) {
            presenter.loadMessages();
        } else {
            presenter.searchMessages(inputNum);
        }
    }

    /**
     * Toggles batch mode. Entering it shows the delete bar and swaps the icon; leaving it undoes
     * both without reloading, unlike exitBatchMode.
     */
    @OnClick(R.id.ibt_batch_del)
    public void onViewClicked() {
        if (!messageListAdapter.isSelectMode()) {
            messageListAdapter.setSelectMode(true, -1);
            mFlBatchDel.setVisibility(View.VISIBLE);
            mIbtBatchDel.setImageResource(R.drawable.quxiao);
        } else {
            messageListAdapter.setSelectMode(false, 0);
            mFlBatchDel.setVisibility(View.GONE);
            mIbtBatchDel.setImageResource(R.drawable.batch_delete);
        }
    }

    /**
     * With nothing selected it shows a prompt and returns. Otherwise it formats the selection size
     * into the confirmation text, so 3 selected items put 3 in place of %1$d. The confirm lambda
     * uses the list captured at click time, even if the selection changes while the dialog is
     * open.
     */
    @OnClick(R.id.fl_batch_delete)
    public void onBatchDelClicked() {
        final List<Message> messages = messageListAdapter.getSelectedItems();
        if (CommonUtils.isEmpty(messages)) {
            showMessage("请选择要删除的消息");
            return;
        }
        String content = String.format(Locale.CHINA, "确定删除所选的%1$d个会话吗？", messages.size());
        bottomDialogProvider.showTipBottomDialog(getActivity()
                , getString(R.string.draft_box_bt_delete_selected)
                , content
                , ContextCompat.getColor(getActivity(), R.color.color_2975e6)
                , (view, text) -> onBatchDeleteConfirmed(messages, view, text));
    }

    /**
     * Passes the captured selection to the presenter, which hands it to the repository with itself
     * as the callback.
     */
    private void onBatchDeleteConfirmed(final List<Message> messages, View view, String text) {
        presenter.deleteMessages(messages);
    }

    /**
     * Runs on the main thread. A null event is ignored; otherwise it calls
     * NotifyWrapper.ringNotice and refreshes so the new message appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnected(ReceiveMsgEvent receiveMsgEvent) {
        if (receiveMsgEvent == null) {
            return;
        }
        NotifyWrapper.ringNotice();
        onRefresh();
    }


    /**
     * Matches the register in initViews, so events stop reaching a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing the text triggers textChanges, so updateClearButton hides this button and reloads
     * all messages.
     */
    @OnClick(R.id.ib_clear)
    public void onIbtClearClicked() {
        mEtSearch.getText().clear();
    }
}
