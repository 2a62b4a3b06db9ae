/*
 * Bridges the app and the BeiDou module that sits behind the GPS location provider. Commands (card
 * info request, message enable, send data) go out as LocationManager extra commands, and results
 * come back as broadcast intents that callers pass to the handle methods. handleIncomingMessage
 * decodes a received message, finds or creates the sender's contact, stores a Conversation and
 * notifies the UI. handleFeedback maps a send result to the conversation whose id BDCardInfoDO
 * holds, or to an SOS event. Card, power and beam data go to the BDCardInfoDO singleton, and GPS
 * fixes go to BdPosition before a location broadcast.
 */
package com.sybetor.bdmessage.sentence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.constant.MessageDirection;
import com.sybetor.bdmessage.constant.NumberType;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.event.ReceiveMsgEvent;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.event.SosSendStateEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.wrapper.notify.NotifyWrapper;
import com.sybetor.support.regex.RegexUtil;
import com.sybetor.support.file.FileUtils;
import com.sybetor.support.widget.tips.SuperToast;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BdMessageReceiver{

    /**
     * Most recent fix, shared between startLocationUpdates and its listener; it stays null until a
     * last-known or new fix exists.
     */
    private Location lastLocation;
    /**
     * Set in the constructor; requestBdInfo, sendMessage and setMsgEnabled send their extra
     * commands to the GPS provider through it.
     */
    private LocationManager locationManager;

    /**
     * Gets the system LocationManager through AppContextProvider, so that context must already be
     * available when this object is built.
     */
    public BdMessageReceiver(){
        if(locationManager == null) {
            locationManager = (LocationManager) AppContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Publishes a fix in two steps: it copies latitude, longitude, accuracy and speed into the
     * BdPosition singleton, then sends an intent with no extras, so receivers must read BdPosition
     * to get the values.
     */
    private void broadcastLocation(Context context, Location location) {
        // Status and provider callbacks before any fix have no location to share.
        if (location == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.beidou.msg.location.received");
        final BdPosition bdPosition = BdPosition.getInstance();
        bdPosition.setBdLat(location.getLatitude());
        bdPosition.setBdLon(location.getLongitude());
        bdPosition.setBdAcc(location.getAccuracy());
        bdPosition.setBdSpeed(location.getSpeed());
        context.sendBroadcast(intent);
    }

    /**
     * Only sends the command with a null bundle and returns nothing; card data in BDCardInfoDO
     * changes only when handleBdInfo processes an intent.
     */
    public void requestBdInfo() {
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "request_bd_info", null);
    }

    /**
     * Encodes the text by msgType and hands it to the module in one beidou_send_data command. Type
     * 2 means msgContent is hex digits; any other type is sent as GBK text. bitLen tells the
     * module how many bits are valid, which is less than len times 8 when an odd hex digit count
     * is padded.
     */
    public void sendMessage(int msgType, String cardNum, String msgContent) {
        try {
            int len = 0;
            int bitLen = 0;
            byte[] content = null;
            if (msgType == 2) {
                String tempMsg = msgContent;
                len = tempMsg.length();
                // Each hex digit carries 4 bits, so bitLen counts the digits before padding.
                // Example: "A1B" gives len 3 and bitLen 12, tempMsg becomes "A1B0", and content
                // holds 0xA1 and 0xB0, which is two bytes with 12 meaningful bits.
                bitLen = len << 2;

                // Only the copy is padded, so the last substring(i, i + 2) can read a full pair
                // while len keeps the unpadded count.
                if (len % 2 != 0) {
                    tempMsg += "0";
                }
                // 每两个16进制字符为一个字节，奇数长度向上取整
                content = new byte[(len + 1) >> 1];
                for (int i = 0, j = 0; i < len; i += 2, j++) {
                    // A character that is not a hex digit makes parseInt throw
                    // NumberFormatException, which the catch below does not handle.
                    content[j] = (byte) Integer.parseInt(tempMsg.substring(i, i + 2), 16);
                }

            } else {
                // 其他类型都按GBK编码的字符串信息处理
                content = msgContent.getBytes("GBK");
                // Each GBK byte is 8 bits, so a Chinese character adds 16; "北斗a" gives 5 bytes and
                // 40 bits. This is the same byte count InputFilters.getGbkLength reports.
                bitLen = content.length << 3;
            }

            // 发送通报数据的数据格式
            Bundle msgData = new Bundle();
            msgData.putString("number", cardNum);// 设置目标卡号
            msgData.putInt("type", msgType);// 设置通信类型，0x02 表示发送 16 进制数据，其他类型按 GBK 字符编码发射
            msgData.putInt("len", content.length);// 设置发送内容长度(以字节为单位)
            msgData.putInt("bitLen", bitLen); //设置发送的有效报文长度(以bit为单位)
            msgData.putByteArray("content", content);// 设置发送内容
            // 调用sendExtraCommand 的方法发送数据
            locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "beidou_send_data", msgData);
        } catch (UnsupportedEncodingException e){
            // Reached only when GBK is unavailable; the command is then not sent.
            e.printStackTrace();
        }
    }

    /**
     * Sends a broadcast with no extras and returns at once; it does not touch BDCardInfoDO.
     */
    public void requestBdPower(Context context) {
        Intent intent = new Intent("android.intent.action.beidou.msg.bd.info.request_bd_power");
        context.sendBroadcast(intent);
    }

    /**
     * Ignores intents with other actions. For the card info action it normalises the card number
     * with BDCardInfoDO.FormatCardNum and stores it with the communication level and service
     * frequency. Missing int extras read as 0 under Bundle.getInt. The signal level is always set
     * to 3, which StatusUtils.getSignalIcon shows as home_xinhao_3.
     */
    public void handleBdInfo(Intent intent) {
        String action = intent.getAction();

        if ("android.intent.action.beidou.msg.bd.info.received".equals(action)) {
            Bundle bundle = intent.getExtras();
            BDCardInfoDO bdCardInfo = BDCardInfoDO.getInstance();
            String bdNum = bundle.getString("number");
            int serviceFrequency = bundle.getInt("service_frequency");
            int communicationLevel = bundle.getInt("communication_level");
            // 模块状态暂未使用
            bundle.getInt("module_state");

            bdCardInfo.setIcNum(BDCardInfoDO.FormatCardNum(bdNum));
            bdCardInfo.setCommunicateLevel(communicationLevel);
            bdCardInfo.setServiceFrequency(serviceFrequency);
            bdCardInfo.setSignalLv(3);
        }
    }

    /**
     * Passes the flag under the key "op" with the bd_msg_enable extra command.
     */
    public void setMsgEnabled(boolean op) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("op", op);
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "bd_msg_enable", bundle);
    }

    /**
     * The permission lint is suppressed, so the caller must already hold location permission, or
     * requestLocationUpdates throws SecurityException. The listener gets updates at most every 500
     * ms and after at least 5 m of movement, and each call registers a new listener.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates(){
        final Context context = AppContextProvider.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // lastLocation starts as the last known fix and follows onLocationChanged, so status and
        // provider callbacks re-broadcast the latest fix.
        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                500L,
                5.0F,
                new LocationListener(){
                    @Override
                    public void onLocationChanged(Location location){
                        lastLocation = location;
                        broadcastLocation(context, location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras){
                        broadcastLocation(context, lastLocation);
                    }

                    @Override
                    public void onProviderEnabled(String provider){
                        broadcastLocation(context, lastLocation);
                    }

                    @Override
                    public void onProviderDisabled(String provider){
                        broadcastLocation(context, lastLocation);
                    }
                });
    }

    /**
     * Builds a 10-slot beam array: slots 0 to 5 come from extras m_p0 to m_p5, and slots 6 to 9
     * stay 0. The array is then stored in BDCardInfoDO. The explicit zeroing matters because a new
     * Integer[] holds nulls. Example: extras m_p0=4 and m_p1=2 with no others give [4, 2, 0, 0, 0,
     * 0, 0, 0, 0, 0].
     */
    public void handlePowerInfo(Intent intent) {
        String action = intent.getAction();

        if ("android.intent.action.beidou.powerinfo.received".equals(action)) {
            Bundle bundle = intent.getExtras();

            Integer temp[] = new Integer[10];

            temp[0] = 0;
            temp[1] = 0;
            temp[2] = 0;
            temp[3] = 0;
            temp[4] = 0;
            temp[5] = 0;
            temp[6] = 0;
            temp[7] = 0;
            temp[8] = 0;
            temp[9] = 0;

            for (int i = 0; i < 6; i++) {
                temp[i] = bundle.getInt("m_p" + i);
            }

            Log.d("HandheldHandle", "波束: " + Arrays.toString(temp));

            BDCardInfoDO.getInstance().setBeamLvs(temp);
        }

    }

    /**
     * Turns the module's FeedBackTag into a toast and a send status for the message in flight.
     * Tags 0 and 4 count as success, with status 1 and event value 1. Every other tag, including
     * unknown ones, counts as failure with status 2. In SOS mode only a SosSendStateEvent is
     * posted. Otherwise the conversation with BDCardInfoDO's msgSendingId is updated, saved and
     * announced with RefreshChatEvent; if that conversation is not found, nothing changes.
     */
    public void handleFeedback(Intent intent) {
        String action = intent.getAction();
        Context context = AppContextProvider.getContext();

        if ("android.intent.action.beidou.feedbackinfo.received".equals(action)) {
            Bundle bundle = intent.getExtras();
            String errnum = "信号未锁定!";
            int tag = bundle.getInt("FeedBackTag");

            // Only tag 6 uses extraInfo, appended after "CRC错误:"; a missing extra shows up as the
            // text "null".
            final String extraInfo = bundle.getString("FeedBackExtraInfo");
            String toastMsg = "";
            // 发送状态：1 表示发送成功，2 表示发送失败
            switch (tag) {
                case 0:
                case 4:
                    toastMsg = "消息发送成功!";
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(1));
                    } else {
                        Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(1);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(1));
                        }
                    }
                    break;

                case 1:
                    toastMsg = "消息发送失败!";
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                case 2:
                    errnum = "信号未锁定!";
                    toastMsg = "信号未锁定!";
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                case 3:
                    errnum = "发射被抑制!";
                    toastMsg = "发射被抑制!";
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                case 5:
                    errnum = "加解密错误!";
                    toastMsg = "加解密错误!";
                    if(BDCardInfoDO.getInstance().getSos()) {
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                case 6:
                    errnum = "CRC错误";
                    toastMsg = errnum + ":" + extraInfo;
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                case 7:
                    errnum = "用户机被抑制!";
                    toastMsg = errnum;
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                case 8:
                    errnum = "抑制解除!";
                    toastMsg = errnum;
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
                default:
                    errnum = "未知错误!";
                    toastMsg = errnum;
                    if(BDCardInfoDO.getInstance().getSos()){
                        EventBus.getDefault().post(new SosSendStateEvent(2));
                    } else {
                        final Conversation conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                        if (null != conversation) {
                            conversation.setSendStatus(2);
                            conversationDao.saveConversation(conversation);
                            // 刷新聊天列表
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    }
                    break;
            }
            // The toast is shown for every tag, even when no matching conversation was found.
            SuperToast.showDefaultMessage(context, toastMsg);
        }
    }

    /**
     * Field initializers run before the constructor body, so these repositories exist before any
     * handler runs, even though they are declared after the methods that use them.
     */
    private final ConversationRepository conversationDao = new ConversationRepository();
    private final ContactRepository contactDao = new ContactRepository();
    private final MessageRepository messageLogStore = new MessageRepository();

    /**
     * Handles one received short message in order: decode the content, look up or create the
     * contact by card number, store a received Conversation in both repositories, then post
     * ReceiveMsgEvent and show a notification. Intents with another action are ignored, and an
     * unsupported encoding is logged and the message dropped.
     */
    public void handleIncomingMessage(Intent intent) {
        String action = intent.getAction();

        if ("android.intent.action.beidou.msg.received".equals(action)) {
            try {
                Bundle bundle = intent.getExtras();
                boolean isHex = false;
                int BitLen = bundle.getInt("BitLen");
                String number = bundle.getString("number");// 获取上报过来的卡号
                int msgType = bundle.getInt("msgtype");// 上报的消息类型
                int len = bundle.getInt("msglenth");// 上报的消息字节长度
                // A bit count not divisible by 8 means the last byte is only partly used. For
                // example, BitLen 12 sets isHex, and the last two hex digits are dropped below.
                if(BitLen % 8 != 0) {
                    isHex = true;
                }
                byte[] content = bundle.getByteArray("msgcontent");// 上报的消息内容

                // 消息crc校验标志位，暂未使用
                bundle.getInt("crcFlag");
                String msgContent = null;
                // 解码原始码流
                if (msgType == 0 || msgType == 1) {
                    msgContent = new String(content, "GB2312");
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Bounds the loop by both the reported length and the real array size, so a
                    // msglenth larger than the array cannot index past it.
                    int count = Math.min(len, content.length);
                    for (int i = 0; i < count; i++) {
                        // Each byte becomes two lowercase digits. For example, 0xA1 becomes "a1".
                        sb.append(String.format("%02x", content[i]));
                    }

                    // Drops the last byte's two digits when BitLen is not a multiple of 8.
                    // Example: three bytes with BitLen 20 give six hex digits, trimmed to four.
                    // The length check keeps substring from failing on empty content.
                    if(isHex && sb.length() >= 2) {
                        sb = new StringBuilder(sb.substring(0, sb.length() - 2));
                    }
                    // The hex text is turned back into bytes by HexCodec and decoded as GB2312.
                    // The result is also appended with a timestamp to a log file under external
                    // storage.
                    msgContent = new String(HexCodec.hexToBytes(sb.toString()), "GB2312");
                    String signalingFlag = CommonUtils.DateFormatter.formatDateTime(System.currentTimeMillis());
                    Log.i("HandheldHandle", "测试发送普通短报文：" + msgContent);
                    FileUtils.appendText(Environment.getExternalStorageDirectory().getPath()
                            + "/acmesoft/bdlog/手持机接收报文.txt", signalingFlag+":"+msgContent, true);
                }

                Conversation ic = new Conversation();
                ic.setContent(msgContent);
                ic.setIsSend(MessageDirection.RECEIVE.getCode());
                ic.setSendStatus(1);
                ic.setCreateTime(System.currentTimeMillis());
                ic.setReceivedTime(System.currentTimeMillis());
                // Both sender fields take the card number that handleBdInfo stored; the remote
                // party is recorded as the recipient below.
                ic.setSenderUserName(BDCardInfoDO.getInstance().getIcNum());
                ic.setSenderUserId(BDCardInfoDO.getInstance().getIcNum());

                // 通过IC卡号查找联系人
                String IcPhone = BDCardInfoDO.FormatCardNum(number);
                Contact contact = contactDao.findByCardNum(IcPhone);

                // An unknown number becomes a new contact named after the number and not added to
                // the address book. It is typed as a phone number when it matches the 11-digit
                // mobile prefix pattern, and as an IC card number otherwise.
                if (null == contact) {
                    contact = new Contact();
                    contact.setName(IcPhone);
                    contact.setCardNum(IcPhone);
                    boolean isPhone = RegexUtil.matcher(IcPhone,
                            "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matches();
                    contact.setType((isPhone? NumberType.NUM_PHONE : NumberType.NUM_IC).getCode());
                    contact.setHasAddToBook(false);
                    contactDao.saveContact(contact, null);
                }

                ic.setRecipientId(contact.getRecipientId());
                ic.setRecipientName(contact.getName());
                ic.setLocalHeadIndex(contact.getLocalHeadIndex());
                ic.setIcPhone(IcPhone);
                ic.setHasRead(false);
                ic.setMsgPos("");
                // Both stores are written before ReceiveMsgEvent is posted and the notification is
                // shown.
                conversationDao.saveConversation(ic);
                messageLogStore.upsertConversation(ic);
                // 通知页面刷新
                EventBus.getDefault().post(new ReceiveMsgEvent());
                NotifyWrapper.sendSimpleNotification(ic.getRecipientName(), ic.getContent());

            } catch (UnsupportedEncodingException e) {
                Log.e("HandheldHandle", "parseData: ", e);
            }

        }
    }
}
