/*
 * Runs a single chat screen for sending text messages over a BeiDou link, either through a bound
 * Bluetooth LE service or through system broadcasts. initViews wires everything in order:
 * receivers for the chosen transport, the intent's recipient or draft, the phrase, contact and
 * message lists, location, and input watchers. A send takes the typed text, may append the current
 * coordinate, and asks the presenter to store it as a conversation. It then formats the text for
 * an IC card or a commander relay and hands it to the transport, starting a 60-second countdown.
 * The presenter calls back through the SendMsgView methods, and EventBus events report send
 * results, incoming messages and contact edits.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.OnKeyboardListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.aop.SingleClick;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.constant.MessageDirection;
import com.sybetor.bdmessage.constant.NumberType;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.BtSendEvent;
import com.sybetor.bdmessage.event.ContactEditEvent;
import com.sybetor.bdmessage.event.ReceiveMsgEvent;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.adapter.CommonPhraseListAdapter;
import com.sybetor.bdmessage.mvp.adapter.ContactListAdapter;
import com.sybetor.bdmessage.mvp.adapter.ConversationAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.mvp.chatset.ChatSetActivity;
import com.sybetor.bdmessage.mvp.commonphrase.CommonPhraseActivity;
import com.sybetor.bdmessage.mvp.selectcontact.SelectContactActivity;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;
import com.sybetor.bdmessage.sentence.NmeaCodec;
import com.sybetor.bdmessage.service.BleService;
import com.sybetor.bdmessage.util.ClipboardUtils;
import com.sybetor.bdmessage.util.CoordinateUtils;
import com.sybetor.bdmessage.util.InputFilters;
import com.sybetor.bdmessage.util.StatusUtils;
import com.sybetor.bdmessage.widget.MenuPopupWindow;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.bdmessage.wrapper.countdown.CountDownUtil;
import com.sybetor.bdmessage.wrapper.notify.NotifyWrapper;
import com.sybetor.support.regex.RegexUtil;
import com.sybetor.support.helper.keyboard.KeyboardUtil;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.utils.LocationPermissionUtil;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.utils.ValidationUtil;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendMsgActivity extends BaseActivity<SendMsgPresenter> implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.OnItemClickListener, OnKeyboardListener,
        ContactListAdapter.ContactActionListener, SendMsgContract.SendMsgView {
    BottomDialogProvider bottomDialogProvider;
    /**
     * keyboardShown becomes true the first time the keyboard appears and never resets.
     * newRecipientMode is true when the screen opened without a recipient, or with a draft; it
     * makes the recipient field editable.
     */
    private boolean keyboardShown = false, newRecipientMode = false;
    private ConversationAdapter conversationAdapter;
    private CommonPhraseListAdapter phraseAdapter;
    private ContactListAdapter contactAdapter;
    /**
     * Budget of GBK-measured characters for the message body, 76 by default. updateSendLimit and
     * onPositionCheckChanged lower or raise it when a coordinate is appended or the recipient is a
     * phone.
     */
    private int maxInputLength = 76;
    /**
     * Set by checkInputLimit on each text change and read by validateInput to block sending.
     */
    private boolean inputOverLimit = false;
    /**
     * saveTrack skips recording when the coordinate text contains this value.
     */
    private String emptyCoordinate = "0.00";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MenuPopupWindow popupWindow;
    /**
     * Time of the last BLE-driven location refresh, used by handleData to throttle refreshes to
     * one per 10 s.
     */
    private long lastLocationTime;
    /**
     * While false, edits to the recipient field do not query contacts. selectContact and a draft
     * open clear it so that filling in the name programmatically does not start a search; touching
     * the field or the blank area sets it again.
     */
    private boolean recipientSearchAllowed = true;
    /**
     * Created only in non-BLE mode by registerReceivers. It does both the sending and the
     * broadcast feedback handling in that mode.
     */
    private BdMessageReceiver bdMessageSender;
    private BleService bleService;
    private boolean bleMode;
    private CountDownUtil sendCountDown;
    /**
     * Receives Bluetooth LE service broadcasts. It acts only on connect, data and disconnect, and
     * each UI reaction is posted to the main thread.
     */
    @SuppressLint("CheckResult")
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                runOnUiThread(() -> showConnected());
            }
            if ("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                runOnUiThread(() -> handleData());
            }

            if ("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                runOnUiThread(() -> showDisconnected());
                // One reconnect at a time, only when auto-connect is on and the service is bound; a
                // finished one lets the next disconnect reconnect. The connect call runs off the
                // main thread.
                if (AppPrefs.isBleAutoConn() && bleService != null
                        && (bleSendDisposable == null || bleSendDisposable.isDisposed())) {
                    bleSendDisposable = Observable.just(bleService).map(service -> {
                        service.connect(BleActivity.getConnectedAddress());
                        return 0;
                    }).subscribeOn(Schedulers.newThread()).subscribe();
                    disposables.add(bleSendDisposable);

                }
            }
        }

        private void showDisconnected() {
            showMessage("设备连接断开");
        }

        private void handleData() {
            // Data arrivals refresh the location at most once per 10 s, and only when BeiDou is
            // the chosen locate type or the phone lacks location permission. For example, packets
            // at 0 s, 4 s and 11 s refresh at 0 s and 11 s.
            final long time = System.currentTimeMillis();
            if (time - lastLocationTime >= 10000L
                    && (AppPrefs.isLocateTypeBd() || !LocationPermissionUtil.hasPermission(SendMsgActivity.this))) {
                updateLocation();
                lastLocationTime = time;
            }
        }

        private void showConnected() {
            showMessage("设备连接成功！");
        }
    };
    /**
     * Holds the current reconnect task; while it is not disposed, further disconnects do not start
     * another.
     */
    private Disposable bleSendDisposable;


    /**
     * Keeps bleService pointing at the bound service's instance, or null once the binding is lost.
     */
    private ServiceConnection bleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bleService = ((BleService.BleBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
        }
    };
    /**
     * Non-BLE transport: every matching broadcast goes to the sender's feedback handler first.
     * Location broadcasts then also refresh the coordinate display.
     */
    private BroadcastReceiver beidouReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bdMessageSender.handleFeedback(intent);
            if ("android.intent.action.beidou.msg.location.received".equals(intent.getAction())) {
                updateLocation();
            }
        }
    };
    @BindView(R.id.rlv_msg)
    RecyclerView mRlvMsg;
    @BindView(R.id.tv_coordinate)
    TextView mTvCoordinate;
    @BindView(R.id.rlv_contact)
    RecyclerView mRlvContact;
    @BindView(R.id.tv_card_num)
    TextView mTvNum;
    @BindView(R.id.et_recipient)
    AppCompatEditText mEtRecipient;
    @BindView(R.id.et_input)
    FocusEditText mEtInput;
    @BindView(R.id.ibt_phrases)
    ImageButton mIbtPhrases;
    @BindView(R.id.ibt_send)
    ImageButton mIbtSend;
    @BindView(R.id.ibt_right)
    ImageButton mIbtRight;
    @BindView(R.id.tv_input_count)
    TextView mTvInputCount;
    @BindView(R.id.rlv_phrases)
    RecyclerView mRlvPhrases;
    @BindView(R.id.cb_send_position)
    CheckBox mCbSendPosition;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.fl_batch_delete)
    FrameLayout mFlBatchDelete;
    @BindView(R.id.tv_send_counter)
    TextView mTvSendCounter;
    /**
     * Collects every Rx subscription made by this screen, including each re-subscription from
     * watchInputText and the BLE reconnect. All are cleared in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Contact recipient;
    /**
     * Text of a message chosen for forwarding; it is sent once the contact picker returns with
     * request code 14.
     */
    private String forwardContent;

    /**
     * 以收信人打开对话界面。
     */
    public static void startWithRecipient(@NonNull Activity activity,
                                          @Nullable Contact recipient) {
        ActivityStarter.create().from(activity)
                .putSerializable("EXTRA_RECIPIENT", recipient)
                .to(SendMsgActivity.class)
                .start();
    }

    /**
     * 打开草稿。
     */
    public static void startWithDraft(@NonNull Activity activity,
                                      @Nullable Contact recipient, String draftContent) {
        ActivityStarter.create().from(activity)
                .putString("EXTRA_DRAFT_CONTENT", draftContent)
                .putSerializable("EXTRA_RECIPIENT", recipient)
                .to(SendMsgActivity.class)
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_msg;
    }

    @Override
    public void removeConversation(int position) {
        List<Conversation> data = conversationAdapter.getData();
        data.remove(position);
        conversationAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onContactDeleteClick(int position, Contact contact) {

    }

    /**
     * 联系人条目点击，选中联系人。
     */
    @Override
    public void onContactItemClick(View view, int position, Contact contact) {
        selectContact(contact);
    }

    @Override
    public void showLocation(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        final double[] wgs84 = CoordinateUtils.gcj02ToWgs84(aMapLocation.getLongitude(), aMapLocation.getLatitude());
        mTvCoordinate.setText(String.format(Locale.CHINA, getString(R.string.send_msg_coordinate_format), wgs84[0], wgs84[1]));
        saveTrack(wgs84[0], wgs84[1]);
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        registerReceivers();
        readIntentExtras();
        updateRecipientViews();
        setupPhraseList();
        setupContactList();
        setupConversationList();
        initLocation();
        bindInputListeners();
        watchInputText();
        bindPositionCheckBox();
        fillRecipientFields();
        initSendCountDown();
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void setupConversationList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRlvMsg.setLayoutManager(layoutManager);
        mRlvMsg.setHasFixedSize(true);
        conversationAdapter = new ConversationAdapter(null);
        conversationAdapter.setOnItemChildLongClickListener(this);
        conversationAdapter.setOnItemChildClickListener(this);
        mRlvMsg.setAdapter(conversationAdapter);
        // The touch listener hides the keyboard and phrase panel on finger-up but returns false,
        // so the list still scrolls.
        mRlvMsg.setOnTouchListener((view, motionEvent) -> onListTouch(view, motionEvent));
    }

    private void setupPhraseList() {
        mRlvPhrases.setLayoutManager(new LinearLayoutManager(this));
        mRlvPhrases.setHasFixedSize(true);
        phraseAdapter = new CommonPhraseListAdapter();
        phraseAdapter.addFooterView(createPhraseFooter());
        phraseAdapter.setOnItemClickListener(this);
        mRlvPhrases.setAdapter(phraseAdapter);
    }

    private View createPhraseFooter() {
        // The footer stays below the phrases even when setNewData replaces them, and opens the
        // phrase editor.
        View footerView = LayoutInflater.from(this).inflate(R.layout.recy_footer_phrase_add_edit, mRlvPhrases, false);
        footerView.findViewById(R.id.add_edit_phrase).setOnClickListener(v -> openPhraseEditor(v));
        return footerView;
    }

    private void openPhraseEditor(View view) {
        CommonPhraseActivity.start(this);
    }

    private void scrollToBottom() {
        // Scrolls only when there are at least two messages. The scroll is posted 50 ms later on
        // the main handler rather than run right away.
        List<Conversation> data = conversationAdapter.getData();
        if (CommonUtils.isNotEmpty(data) && data.size() > 1) {
            mainHandler.postDelayed(() -> scrollToLastItem(data), 50);
        }
    }

    private void postRefreshDelayed() {
        // Fallback when no send receipt arrives: after 60 s the presenter's timeout handling runs.
        // Callbacks still pending when the screen is destroyed are dropped in onDestroy.
        mainHandler.postDelayed(() -> refreshPresenterState(), 60000);
    }

    private void initSendCountDown() {
        // One countdown is kept per screen. While it ticks, the send button is hidden and the
        // counter shows the remaining seconds, for example "42s". On finish the button returns.
        // Other code treats a hidden send button as "still counting down".
        if (sendCountDown == null) {
            sendCountDown = new CountDownUtil(mTvSendCounter, "", 60, new CountDownUtil.CountDownUICallback() {
                @Override
                public void onTickFinish() {
                    mIbtSend.setVisibility(View.VISIBLE);
                    mTvSendCounter.setVisibility(View.GONE);
                }

                @Override
                public void onTicking(int remains) {
                    mIbtSend.setVisibility(View.GONE);
                    mTvSendCounter.setVisibility(View.VISIBLE);
                    mTvSendCounter.setText(String.format(Locale.CHINA, "%1$ds", remains));
                }
            });
        }
        // Called on every initViews so a countdown can continue across re-creation, as
        // CountDownUtil keeps it.
        sendCountDown.resumeTimer();
    }

    private void refreshPresenterState() {
        presenter.onSendTimeout();
    }

    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {
        SendMsgComponent.builder().appComponent(appComponent)
                .viewModule(new SendMsgContract.ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showConversation(Conversation conversation) {
        // The input is cleared before the stored conversation is appended, so the field is empty
        // once the message shows in the list.
        mEtInput.getText().clear();
        conversationAdapter.addData(conversation);
        scrollToBottom();
    }

    @Override
    public void showConversations(List<Conversation> conversations) {
        // Removes the given items from the adapter's list and leaves multi-select mode, swapping
        // the batch-delete bar back for the input bar.
        conversationAdapter.getData().removeAll(conversations);
        conversationAdapter.setSelectMode(false, 0);
        mLlInput.setVisibility(View.VISIBLE);
        mFlBatchDelete.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardChange(boolean shown, int keyboardHeight) {
        Log.d("软键盘", "keyboardHeight: " + keyboardHeight);
        // On the first keyboard appearance the phrase panel is sized to the keyboard height, so it
        // can later take the keyboard's place. Any later appearance just hides the panel and
        // resets its icon.
        if (shown && !keyboardShown) {
            setPhraseListHeight(keyboardHeight);
            keyboardShown = true;
        }
        if (keyboardShown && shown) {
            mRlvPhrases.setVisibility(View.GONE);
            mIbtPhrases.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.choose_phrase));
        }
        scrollToBottom();
    }

    @Override
    public void showPhrases(List<Phrase> phrases) {
        phraseAdapter.setNewData(phrases);
    }

    @Override
    public void clearInput() {
        finish();
    }


    @Override
    public void showConversationList(List<Conversation> conversations) {
        // Replaces the whole message list, then scrolls to the newest entry.
        conversationAdapter.setNewData(conversations);
        scrollToBottom();
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        // An empty or null result hides the suggestion list instead of showing an empty one.
        if (CommonUtils.isNotEmpty(contacts)) {
            mRlvContact.setVisibility(View.VISIBLE);
            contactAdapter.setNewData(contacts);
        } else {
            mRlvContact.setVisibility(View.GONE);
        }
    }

    @Override
    protected OnKeyboardListener getImmersionBarConfig() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes come from SelectContactActivity. 13 is the add-recipient button; 14
        // is the forward action, which also sends the saved forwardContent to the chosen contact
        // right away.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 13) {
                Contact contact = SelectContactActivity.getRecipient(data);
                selectContact(contact);
            } else if (requestCode == 14) {
                Contact contact = SelectContactActivity.getRecipient(data);
                selectContact(contact);
                createConversation(forwardContent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode. Otherwise, content with no recipient text asks
        // before discarding. Anything else keeps the draft if a recipient can be resolved, then
        // closes.
        if (conversationAdapter.isSelectMode()) {
            conversationAdapter.setSelectMode(false, 0);
            mLlInput.setVisibility(View.VISIBLE);
            mFlBatchDelete.setVisibility(View.GONE);
        } else {
            String recipientString = mEtRecipient.getText().toString();
            String content = mEtInput.getText().toString();
            if (StringUtil.isEmpty(recipientString) && StringUtil.isNotEmpty(content)) {
                confirmDiscardDraft();
            } else {
                // A purely numeric recipient typed by hand is resolved into a contact, which may
                // be created, so the draft can be stored under it.
                if (StringUtil.isNotEmpty(recipientString) && ValidationUtil.isNumber(recipientString)) {
                    resolveRecipient(recipientString);
                }
                if (recipient != null && StringUtil.isNotEmpty(content)) {
                    saveDraft(content);
                }
                super.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnected(ReceiveMsgEvent event) {
        if (event == null) {
            return;
        }
        NotifyWrapper.ringNotice();
        refreshMsgState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactDelete(ContactEditEvent event) {
        if (event == null) {
            return;
        }
        // A deleted contact closes the chat; a renamed one updates the name shown in the recipient
        // field.
        if (event.isHasDeleteContact()) {
            finish();
        } else {
            String newName = event.getNewName();
            mEtRecipient.setText(newName);
        }
    }

    @OnClick(R.id.ibt_back)
    public void onMIbtBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String draft = getIntent().getStringExtra("EXTRA_DRAFT_CONTENT");
        // Focus goes to the recipient field only for a new chat without a draft; otherwise it goes
        // to the message input.
        KeyboardUtil.showSoftInput(this, newRecipientMode && StringUtil.isEmpty(draft) ? mEtRecipient : mEtInput);
        presenter.loadPhrases();
        refreshMsgState();
    }

    @Override
    protected void onDestroy() {
        if (sendCountDown != null) {
            sendCountDown.stopTimer();
        }
        EventBus.getDefault().unregister(this);
        // Each branch undoes what registerReceivers set up for the transport chosen in bleMode.
        // The BLE path unbinds the service and unregisters the BLE receiver; the other path
        // unregisters the BeiDou receiver.
        if (bleMode) {
            if (bleServiceConnection != null && bleReceiver != null) {
                unbindService(bleServiceConnection);
                unregisterReceiver(bleReceiver);
            } else {
                unregisterReceiver(beidouReceiver);
            }
        } else {
            unregisterReceiver(beidouReceiver);
        }
        if (disposables != null) {
            disposables.clear();
        }
        if (mainHandler != null) {
            // Pending delayed scrolls, phrase toggles and the 60 s refresh are removed so none
            // runs after destruction.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    private void saveDraft(String content) {
        // Must only be called with recipient set. Sender fields are filled only when cached user
        // info exists, and the IC number serves as both sender id and name.
        Draft draft = new Draft();
        draft.setCreateTime(System.currentTimeMillis());
        draft.setHasSend(false);
        final BeiDouUserInfo userInfo = BeiDouCache.getUserInfo();
        if (userInfo != null) {
            draft.setSenderId(userInfo.getIcNum());
            draft.setSenderName(userInfo.getIcNum());
        }
        draft.setRecipientId(recipient.getRecipientId());
        draft.setRecipientName(recipient.getName());
        draft.setLocalHeadIndex(recipient.getLocalHeadIndex());
        draft.setIcPhone(recipient.getCardNum());
        draft.setDraftContent(content);
        presenter.handleDraft(draft);
    }

    private boolean onRecipientTouch(View view, MotionEvent event) {
        // Touching the recipient field selects its text for replacement and turns contact search
        // back on. Returning false lets the field handle the touch normally.
        mEtRecipient.selectAll();
        recipientSearchAllowed = true;
        return false;
    }

    private void updateSendButton(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
        // Shows remaining budget as maxInputLength minus the GBK length. For example, a limit of
        // 76 and a length of 10 display "66". Any text switches to the active send icon; empty
        // text hides the counter.
        int length = InputFilters.getGbkLength(textViewTextChangeEvent.view().getText().toString());
        if (length > 0) {
            mTvInputCount.setVisibility(View.VISIBLE);
            mTvInputCount.setText(String.valueOf(maxInputLength - length));
            mIbtSend.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.send_on));
        } else {
            mTvInputCount.setVisibility(View.INVISIBLE);
            mIbtSend.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.send));
        }
    }

    @SingleClick
    @OnClick({R.id.ibt_send})
    public void onMIbtSendClicked(View view) {
        // In BLE mode nothing is sent unless the device reports a live connection.
        if (bleMode && !BtConnectInfo.getInstance().isConnect()) {
            showResMessage(R.string.send_msg_ble_not_conn);
            return;
        }
        String input = mEtInput.getText().toString();
        final boolean valid = validateInput(input);
        if (valid) {
            String inputRecipient = mEtRecipient.getText().toString();
            List<Conversation> conversations = conversationAdapter.getData();
            // A typed number becomes a recipient only when this is a new chat with no message
            // history loaded.
            if (newRecipientMode && ValidationUtil.isNumber(inputRecipient) && CommonUtils.isEmpty(conversations)) {
                // 手动输入新收信人编号，创建新联系人
                resolveRecipient(inputRecipient);
            }
            // A typed name that no contact was picked for leaves no recipient.
            if (recipient == null) {
                showMessage("请输入号码或选择收信人");
                return;
            }
            if (mCbSendPosition.isChecked()) {
                String coordinate = mTvCoordinate.getText().toString();
                // The coordinate is wrapped as J…W after the text. For example, input "hi" becomes
                // "hiJ" + coordinate + "W". The limit was already reduced for this when the box
                // was checked.
                input = String.format(Locale.CHINA, "%1$sJ%2$sW", input, coordinate);
            }
            createConversation(input);
        }
    }

    /**
     * 底部弹窗提醒是否要放弃所填写内容
     */
    private void confirmDiscardDraft() {
        bottomDialogProvider.showTipBottomDialog(this,
                "舍弃草稿", "您的信息没有有效的收件人，将被舍弃", ContextCompat.getColor(this, R.color.color_2975e6),
                (v, title) -> discardAndFinish(v, title));
    }

    private boolean validateInput(String input) {
        String msg = null;

        // Checks run in order and only the first failure is shown. Empty text is allowed when the
        // position box is checked, in which case the message is only the coordinate.
        if (StringUtil.isEmpty(mEtRecipient.getText().toString())) {
            msg = "请输入号码或选择收信人";

        } else if (!mCbSendPosition.isChecked() && StringUtil.isEmpty(input)) {
            msg = "请输入消息内容！";

        } else if (inputOverLimit) {
            msg = "输入内容长度超过最大值！";
        }

        if (msg != null) {
            showMessage(msg);
            return false;
        }

        return true;
    }

    private void discardAndFinish(View v, String text) {
        finish();
    }

    @OnClick(R.id.ibt_phrases)
    public void onMIbtPhrasesClicked() {
        // The panel opens when it is currently hidden: the keyboard is hidden first, and the
        // visibility flip follows 160 ms later on the main handler. Closing toggles the keyboard
        // instead.
        boolean show = mRlvPhrases.getVisibility() == View.GONE;
        if (show) {
            KeyboardUtil.hideSoftInput(this);
        } else {
            KeyboardUtil.toggleSoftInput(this);
        }
        mainHandler.postDelayed(() -> togglePhrases(show), 160);
    }

    private void setupContactList() {
        mRlvContact.setLayoutManager(new LinearLayoutManager(this));
        mRlvContact.setHasFixedSize(true);
        // The adapter reports clicks back through ContactActionListener, whose item click selects
        // the contact.
        contactAdapter = new ContactListAdapter(false);
        contactAdapter.setListener(this);
        mRlvContact.setAdapter(contactAdapter);
    }

    private void registerReceivers() {
        // The transport is read once here and stored in bleMode. BLE binds the service and
        // registers its receiver with BleService.PERMISSION, so only senders holding that
        // permission reach it.
        bleMode = AppPrefs.isBleDevice();
        if (bleMode) {
            bindBleService();
            registerReceiver(bleReceiver, bleReceiverFilter(), BleService.PERMISSION, null);
        } else {
            bdMessageSender = new BdMessageReceiver();
            registerBeidouReceiver();
        }
    }

    private void bindBleService() {
        final Intent gattServiceIntent = new Intent(this, BleService.class);
        bindService(gattServiceIntent, bleServiceConnection, BIND_AUTO_CREATE);
    }

    private IntentFilter bleReceiverFilter() {
        // More actions are registered than bleReceiver acts on; only connect, data and disconnect
        // trigger work there.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_CHAR_READED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.sybetor.bluetooth.le.BATTERY_LEVEL_AVAILABLE");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_RSSI");
        return intentFilter;
    }

    private void registerBeidouReceiver() {
        registerReceiver(beidouReceiver, beidouReceiverFilter());
    }

    private IntentFilter beidouReceiverFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.beidou.msg.location.received");
        intentFilter.addAction("android.intent.action.beidou.feedbackinfo.received");
        return intentFilter;
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // The recipient is a serialized Contact extra, null for a new chat. updateSendLimit
            // returns early when it is null.
            recipient = (Contact) getIntent().getSerializableExtra("EXTRA_RECIPIENT");
            updateSendLimit();
            newRecipientMode = recipient == null;
            String draft = getIntent().getStringExtra("EXTRA_DRAFT_CONTENT");
            if (StringUtil.isNotEmpty(draft)) {
                recipientSearchAllowed = false;
                newRecipientMode = true;
                mEtInput.setText(draft);
            }
        }
    }

    private void initLocation() {
        // Phone positioning is used only when chosen and permitted. Otherwise BLE mode reads the
        // last BeiDou position at once and starts the 10 s throttle, while non-BLE mode asks the
        // broadcast sender for updates.
        if (AppPrefs.isLocateTypePhone() && LocationPermissionUtil.hasPermission(this)) {
            presenter.startLocationUpdates();
        } else {
            if (bleMode) {
                updateLocation();
                lastLocationTime = System.currentTimeMillis();
            } else {
                bdMessageSender.startLocationUpdates();
            }
        }
    }

    private void updateLocation() {
        // BdPosition holds WGS-84 values. These are shown and tracked as is, while the cache gets
        // GCJ-02 with latitude passed first.
        BdPosition bdPosition = BdPosition.getInstance();
        if (bdPosition == null) {
            return;
        }
        Log.d("SendMsgActivity", "获取北斗定位: " + bdPosition.toString());

        final double[] gcj02 = CoordinateUtils.wgs84ToGcj02(bdPosition.getBdLon(), bdPosition.getBdLat());
        BeiDouCache.saveLocation(gcj02[1], gcj02[0]);

        mTvCoordinate.setText(String.format(Locale.CHINA, getString(R.string.send_msg_coordinate_format), bdPosition.getBdLon(), bdPosition.getBdLat()));
        saveTrack(bdPosition.getBdLon(), bdPosition.getBdLat());
    }

    /**
     * 记录当前卡号的轨迹点，坐标无效时不记录
     */
    private void saveTrack(Double lng, Double lat) {
        String icNum = BDCardInfoDO.getInstance().getIcNum();
        // No track point is stored without an IC number, or when the coordinate text just set by
        // the caller contains emptyCoordinate.
        if (StringUtil.isEmpty(icNum)) {
            return;
        }
        if (mTvCoordinate.getText().toString().contains(emptyCoordinate)) {
            return;
        }
        Track track = new Track();
        track.setIcCode(icNum);
        track.setDeviceCode("");
        track.setLngCGCS(lng);
        track.setLatCGCS(lat);
        track.setCreateTime(System.currentTimeMillis());
        track.setHasReport(false);
        // The track stores both the raw CGCS values and their GCJ-02 conversion.
        final double[] gcj02 = CoordinateUtils.wgs84ToGcj02(lng.doubleValue(), lat.doubleValue());
        track.setLngGcj(gcj02[0]);
        track.setLatGcj(gcj02[1]);
        presenter.reportLocation(track);
    }

    private void updateRecipientViews() {
        // A new chat lets the user edit the recipient and shows the add-contact icon. A known
        // recipient locks the field, shows the name and card number, and turns the right button
        // into the chat settings entry.
        if (newRecipientMode) {
            mEtRecipient.setEnabled(true);
            mIbtRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_recipient));
            mTvNum.setVisibility(View.GONE);
        } else {
            mEtRecipient.setEnabled(false);
            mIbtRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.more_black));
            mEtRecipient.setText(recipient.getName());
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText(String.format(Locale.CHINA, "(%1$s)", recipient.getCardNum()));
        }
    }

    /**
     * 标记为已读，如果有发送中的消息则刷新发送状态
     */
    private void refreshMsgState() {
        if (recipient == null) {
            return;
        }
        presenter.markMessageRead(recipient.getRecipientId());
        if (mIbtSend.getVisibility() == View.VISIBLE) {
            // A non-zero sending id while the send button is visible means no countdown is running
            // but a message is still marked as sending. The presenter's timeout handling is asked
            // to settle it.
            final long msgId = BDCardInfoDO.getInstance().getMsgSendingId();
            if (msgId > 0) {
                presenter.onSendTimeout();
            }
        }
    }

    private void fillRecipientFields() {
        if (recipient != null) {
            // Setting the name here also fires the recipient text watcher. Search stays off
            // because selectContact and readIntentExtras have cleared recipientSearchAllowed
            // first.
            mEtRecipient.setText(recipient.getName());
            mTvNum.setText(String.format(Locale.CHINA, "(%1$s)", recipient.getCardNum()));
        }
    }

    @SuppressLint("CheckResult")
    private void watchInputText() {
        // RxBinding emits the current text on subscribe, so each call re-runs the counter and
        // limit check against the current maxInputLength. Each call also adds another subscription
        // to disposables.
        disposables.add(RxTextView.textChangeEvents(mEtInput)
                .doOnNext(event -> updateSendButton(event))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> checkInputLimit(event)));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindInputListeners() {
        // Editor actions are subscribed only to consume them; ignoreInteger does no work with the
        // value.
        InputFilters.applyInputFilters(mEtInput);

        disposables.add(RxTextView.editorActions(mEtInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> ignoreInteger(action)));

        // 输入号码自动搜索联系人
        disposables.add(RxTextView.textChangeEvents(mEtRecipient)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onRecipientTextChanged(event)));

        mEtRecipient.setOnTouchListener((view, event) -> onRecipientTouch(view, event));

    }

    private static void ignoreInteger(Integer n) throws Exception {
        n.intValue();
    }

    private void checkInputLimit(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
        // Exceeding the budget warns, turns the counter red and sets inputOverLimit. Any text
        // within budget restores the grey counter and clears the flag.
        if (InputFilters.getGbkLength(textViewTextChangeEvent.view().getText().toString()) > maxInputLength) {
            showMessage(getString(R.string.common_text_count_limit_warning));
            mTvInputCount.setTextColor(ContextCompat.getColor(this, R.color.red));
            inputOverLimit = true;
        } else {
            mTvInputCount.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            inputOverLimit = false;
        }
    }

    private void bindPositionCheckBox() {
        mCbSendPosition.setOnCheckedChangeListener((buttonView, isChecked) -> onPositionCheckChanged(buttonView, isChecked));
    }

    private void onPositionCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // The adjustment is 2 plus the coordinate's GBK length, which covers the J and W markers.
        // With a 20-unit coordinate, checking turns 76 into 54 and unchecking turns it back into
        // 76. Coordinate text shorter than 15 characters is rejected and the box is unchecked
        // again.
        final int coordinateLength = InputFilters.getGbkLength(mTvCoordinate.getText().toString());
        if (isChecked) {
            String coordinate = mTvCoordinate.getText().toString();
            if (StringUtil.isEmpty(coordinate) || coordinate.length() < 15) {
                showMessage("当前坐标无效");
                mCbSendPosition.setChecked(false);
            } else {
                maxInputLength = maxInputLength - coordinateLength - 2;
            }
        } else {
            maxInputLength = maxInputLength + coordinateLength + 2;
        }
        watchInputText();
    }

    private void onRecipientTextChanged(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
        String num = textViewTextChangeEvent.view().getText().toString();
        // Clearing the recipient field resets the chat: no number, no suggestions, no messages and
        // no recipient. Non-empty text searches contacts only while the field has focus and search
        // is allowed.
        if (StringUtil.isEmpty(num)) {
            mTvNum.setText("");
            mRlvContact.setVisibility(View.GONE);
            conversationAdapter.setNewData(null);
            recipient = null;
        } else if (mEtRecipient.isFocused() && recipientSearchAllowed) {
            presenter.queryContact(num);
        }
    }

    private void selectContact(Contact contact) {
        // Focus moves to the message input and search is turned off before the recipient is set.
        // The limit, header and read state then follow the new contact.
        mRlvContact.setVisibility(View.GONE);
        mEtRecipient.clearFocus();
        mEtInput.requestFocus();
        recipientSearchAllowed = false;

        recipient = contact;
        updateSendLimit();
        fillRecipientFields();
        refreshMsgState();
    }

    @SingleClick
    @OnClick(R.id.ibt_right)
    public void onMIbtAddRecipientClicked(View view) {
        KeyboardUtil.hideSoftInput(this);
        // In a new chat the button picks a recipient (result code 13); otherwise it opens chat
        // settings for the current one.
        if (newRecipientMode) {
            SelectContactActivity.start(this, 13);
        } else {
            ChatSetActivity.start(this, recipient);
        }
    }

    private void updateSendLimit() {
        if (recipient == null) {
            return;
        }
        // The limit is recomputed from scratch rather than adjusted. It is 76, or 74 minus the
        // coordinate's GBK length when the position is appended, and phone recipients lose 13
        // more. For example, a phone recipient without position gets 76 - 13 = 63.
        final int extra = InputFilters.getGbkLength(mTvCoordinate.getText().toString());
        maxInputLength = mCbSendPosition.isChecked() ? (74 - extra) : 76;
        if (recipient.getType().equals(NumberType.NUM_PHONE.getCode())) {
            // 手机的话减去13位
            maxInputLength = maxInputLength - 11 - 2;
        }
        watchInputText();
    }

    /**
     * 将手动输入的识别为IC卡或手机号，并设置到联系人中，再将联系人保存。
     *
     * @param input 手动输入联系人编号
     */
    private void resolveRecipient(String input) {

        // An existing contact with this number is reused. Otherwise an unsaved-to-book contact is
        // created, typed as a phone when the input is an 11-digit mobile number with one of the
        // listed prefixes and as an IC card otherwise. For example, "13812345678" is a phone and
        // "0123456" is an IC.
        Contact contact = presenter.findContact(input);
        if (contact == null) {
            contact = new Contact();
            contact.setName(input);
            contact.setCardNum(input);
            NumberType type = RegexUtil.matcher(input,
                    "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matches()
                    ? NumberType.NUM_PHONE : NumberType.NUM_IC;
            contact.setType(type.getCode());
            contact.setHasAddToBook(false);
            presenter.addRecipient(contact);
        }
        recipient = contact;
    }

    @SingleClick
    @OnClick(2131296405)
    public void onBatchDeleteClick(View view) {
        // The items currently ticked in the adapter are confirmed once, then handed to the
        // presenter for deletion.
        List<Conversation> conversations = conversationAdapter.getSelectedItems();
        Log.d("批量删除", "onBatchDeleteClick: " + conversations);
        DialogProvider.showStandardDialog(this, "确认删除吗？", () -> batchDelete(conversations));
    }

    private void createConversation(String input) {
        // Builds an outgoing, already-read record with send status 0 and both timestamps set to
        // now. The presenter stores it before dispatchSend passes the text to the transport, so
        // the record exists before any feedback for this send arrives.
        Conversation conversation = new Conversation();
        conversation.setContent(input);
        conversation.setIsSend(MessageDirection.SEND.getCode());
        conversation.setCreateTime(System.currentTimeMillis());
        conversation.setSentTime(System.currentTimeMillis());

        final BeiDouUserInfo userInfo = BeiDouCache.getUserInfo();
        conversation.setSenderUserId(userInfo.getIcNum());
        conversation.setSenderUserName(userInfo.getIcNum());
        conversation.setRecipientId(recipient.getRecipientId());
        conversation.setRecipientName(recipient.getName());
        conversation.setLocalHeadIndex(recipient.getLocalHeadIndex());
        conversation.setIcPhone(recipient.getCardNum());
        conversation.setHasRead(true);
        conversation.setSendStatus(0);
        presenter.openConversation(conversation);
        dispatchSend(input);
    }

    private void scrollToLastItem(List<Conversation> conversations) {
        mRlvMsg.scrollToPosition(conversations.size() - 1);
    }

    /**
     * 根据用户设置分发发送消息
     *
     * @param input 输入的内容
     */
    private void dispatchSend(String input) {
        String recipientNumber;
        int bleSendFlag;
        // The SOS flag on the card info is cleared before every normal send.
        BDCardInfoDO.getInstance().setSos(false);

        ArrayList<String> commanders = BeiDouCache.getCommanders();
        // IC recipients get the text directly, prefixed with "0" when StatusUtils.isInWhiteList
        // accepts their number, and use BLE flag 0. Any other type is relayed through the first
        // cached commander as "2T" + card + "T" + text with flag 2. For example, card "123" with
        // "hi" becomes "2T123Thi".
        if (recipient.getType().equals(NumberType.NUM_IC.getCode())) {
            // 用户通信
            recipientNumber = recipient.getCardNum();
            if (StatusUtils.isInWhiteList(recipientNumber)) {
                input = String.format(Locale.CHINA, "0%1$s", input);
            }
            bleSendFlag = 0;
        } else {
            // 用户->指挥机
            recipientNumber = commanders.get(0);
            input = String.format(Locale.CHINA, "2T%1$sT%2$s", recipient.getCardNum(), input);
            bleSendFlag = 2;
        }

        if (bleMode) {
            // BLE sending is delegated over EventBus: the text is wrapped by
            // NmeaCodec.buildSentence for the resolved number, and the event is posted with the
            // chosen flag.
            final BtSendEvent btSendEvent = new BtSendEvent(bleSendFlag, NmeaCodec.buildSentence(recipientNumber, 1, 2, input), null);
            EventBus.getDefault().post(btSendEvent);

        } else {
            bdMessageSender.sendMessage(0, recipientNumber, input);
        }
        // The countdown hides the send button for 60 s, and with it the retry and forward paths
        // that check its visibility.
        sendCountDown.startTimer();
        // 如果收不到发送回执，60秒后刷新
        postRefreshDelayed();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSendStatus(RefreshChatEvent event) {
        if (event == null) {
            return;
        }
        // Status 1 is reported as success and anything else as failure. Either way the countdown
        // is cancelled so the send button returns immediately.
        showMessage("消息发送：" + (event.getSendStatus() == 1 ? "成功" : "失败"));
        refreshMsgState();
        sendCountDown.cancelTimer();
    }

    @OnClick(2131296660)
    public void onSpaceClicked() {
        // Tapping this view in a new chat returns focus to the recipient field with search
        // re-enabled.
        if (newRecipientMode) {
            mEtRecipient.requestFocus();
            recipientSearchAllowed = true;
            KeyboardUtil.showSoftInput(this, mEtRecipient);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

            case R.id.ibt_send_retry:
                if (bleMode && !BtConnectInfo.getInstance().isConnect()) {
                    showResMessage(R.string.send_msg_ble_not_conn);
                    break;
                }
                // A hidden send button means the countdown is running, so a retry is refused.
                if (mIbtSend.getVisibility() == View.GONE) {
                    showMessage("发送频率为60秒一次，请耐心等待！");
                    return;
                }
                Conversation conversation = (Conversation) adapter.getItem(position);
                // The retried message becomes the one marked as sending. Its times and status are
                // reset, it is resent, and it is moved to the end of the list.
                BDCardInfoDO.getInstance().setMsgSendingId(conversation.getId());
                conversation.setCreateTime(System.currentTimeMillis());
                conversation.setSentTime(System.currentTimeMillis());
                conversation.setSendStatus(0);
                dispatchSend(conversation.getContent());
                adapter.remove(position);
                adapter.addData(conversation);
                break;

            default:
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation conversation = (Conversation) adapter.getItem(position);
        showMessagePopup(view, conversation, position);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Phrase phraseBean = (Phrase) adapter.getItem(position);
        mEtInput.setText(phraseBean.getPhrase());
        mEtInput.setSelection(mEtInput.getText().length());
    }

    private void showMessagePopup(View view, Conversation conversation, int position) {
        // The popup is created once and reused. The click listener is replaced on every show so it
        // acts on the message that was just long-pressed.
        List<String> menus = Arrays.asList(getResources().getStringArray(R.array.menu_popup_items));
        if (popupWindow == null) {
            popupWindow = new MenuPopupWindow(view.getContext(), menus);
        }
        popupWindow.setAnchorView(view);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, v, i, id) -> onPopupItemClicked(conversation, position, parent, v, i, id));
        popupWindow.show();
    }

    private void deleteMessage(Conversation item, int position) {
        presenter.setConversationPosition(item, position);
    }

    private void onPopupItemClicked(Conversation conversation, int position, AdapterView parent, View v, int i, long id) {
        Log.e("showPopWindows", "click position=" + i);
        // Menu rows are handled by position: 0 copies, 1 forwards through the contact picker
        // (subject to the same connection and countdown checks as a send), 2 deletes after
        // confirmation, and any other row enters multi-select starting at this message.
        if (i == 0) {
            ClipboardUtils.copyText(this, conversation.getContent());
            showMessage("已复制");
        } else if (i == 1) {
            if (bleMode && !BtConnectInfo.getInstance().isConnect()) {
                showResMessage(R.string.send_msg_ble_not_conn);
                return;
            }
            if (mIbtSend.getVisibility() == View.GONE) {
                showMessage("发送频率为60秒一次，请耐心等待！");
                return;
            }
            forwardContent = conversation.getContent();
            SelectContactActivity.start(this, 14);
        } else if (i == 2) {
            DialogProvider.showStandardDialog(this, "确认删除吗？",
                    () -> deleteMessage(conversation, position));
        } else {
            conversationAdapter.setSelectMode(true, position);
            mLlInput.setVisibility(View.GONE);
            mFlBatchDelete.setVisibility(View.VISIBLE);
        }
        popupWindow.hide();
    }

    private void batchDelete(List<Conversation> conversations) {
        presenter.deleteConversations(conversations);
    }

    private void togglePhrases(boolean show) {
        // Shows or hides the phrase panel, swaps the button icon to match, and keeps the newest
        // message in view.
        mRlvPhrases.setVisibility(show ? View.VISIBLE : View.GONE);
        mIbtPhrases.setImageDrawable(ContextCompat.getDrawable(this, show ? R.drawable.choose_phrase_on : R.drawable.choose_phrase));
        scrollToBottom();
    }

    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KeyboardUtil.hideSoftInput(this);
            if (mRlvPhrases.getVisibility() == View.VISIBLE) {
                mRlvPhrases.setVisibility(View.GONE);
                mIbtPhrases.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.choose_phrase));
            }
        }
        return false;
    }

    private void setPhraseListHeight(int keyboardHeight) {
        // The phrase panel's height is set to the last reported keyboard height.
        ViewGroup.LayoutParams layoutParams = mRlvPhrases.getLayoutParams();
        layoutParams.height = keyboardHeight;
        mRlvPhrases.setLayoutParams(layoutParams);
    }
}
