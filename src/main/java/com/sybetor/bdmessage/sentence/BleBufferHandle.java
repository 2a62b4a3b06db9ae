/*
 * Turns a raw byte stream into NMEA-style sentences and acts on each one. feed copies incoming
 * bytes into an 8192-byte ring buffer. parseLines drains the ring one byte at a time and adds at
 * most one complete "$...\r\n" line per call to a queue of up to 16. pollLine hands queued lines
 * out oldest first, and verifyChecksum and parseSentence each work on one such line. parseSentence
 * dispatches on the sentence tag: it updates the shared BDCardInfoDO, BdPosition and TestMsg
 * singletons and the preferences, stores received messages and send results through the
 * repositories, and posts EventBus events. All byte and line state belongs to the single instance
 * from getInstance, and feed, parseLines and pollLine lock on it.
 */
package com.sybetor.bdmessage.sentence;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.sybetor.apilib.util.CommonUtils.DateFormatter;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.TestMsg;
import com.sybetor.bdmessage.constant.MessageDirection;
import com.sybetor.bdmessage.constant.NumberType;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.event.ReceiveMsgEvent;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.event.SosSendStateEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.util.CoordinateUtils;
import com.sybetor.bdmessage.wrapper.notify.NotifyWrapper;
import com.sybetor.support.file.FileUtils;
import com.sybetor.support.regex.RegexUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 北斗蓝牙数据处理
 */

public class BleBufferHandle {
    /**
     * Repository used to look up the message being sent when a $BDFKI result arrives, and to store
     * each conversation received in $BDTXR.
     */
    private final ConversationRepository conversationDao;
    /**
     * Contacts are looked up by formatted card number; an unknown number is created and saved with
     * hasAddToBook false.
     */
    private final ContactRepository contactDao;
    /**
     * Each received conversation is passed to upsertConversation right after conversationDao has
     * saved it.
     */
    private final MessageRepository messageStore;
    /**
     * parseLines stops reading once this many lines are queued, and leaves the remaining bytes in
     * the ring until lines are polled.
     */
    final int queueCapacity = 16;
    /**
     * A line can be at most 509 characters including the '$': the LF must land at index 510 or
     * below, and reaching index 511 discards the line.
     */
    final int lineSize = 512;
    final int lineBits = 9;
    /**
     * Index in lineBuf where the next byte goes. 0 means no '$' has been seen yet, so each byte
     * written there is overwritten and dropped.
     */
    private int linePos;

    // 全局接收环形缓冲区（直接声明为 int 型）
    private int readPos;
    /**
     * Neither position is ever masked; both only grow and are masked at each access. Because 2^32
     * is a multiple of 8192, int overflow still leaves (writePos - readPos) & ringMask correct.
     */
    private int writePos;

    /**
     * Holds the line being built, starting with its '$'. It persists across parseLines calls, so a
     * line split over several feeds is completed later.
     */
    private byte[] lineBuf = new byte[lineSize];
    /**
     * FIFO of complete lines. Each one ends in "\r\n", which parseLines adds back after cutting at
     * the CR.
     */
    private List<String> lines = new ArrayList<>(queueCapacity);

    // 2^13 = 8192（可容纳 16 行 × 512 字节）
    final int ringSize = 8192;
    /**
     * 8192 is a power of two, so & ringMask acts as modulo, e.g. 8195 & 0x1FFF = 3.
     */
    final int ringMask = ringSize - 1; // 0x1FFF
    private byte[] ringBuf = new byte[ringSize];
    private int pendingCount = 0;


    /**
     * Private; the only instance is the one SingletonHolder creates, so the three repositories are
     * created once.
     */
    private BleBufferHandle() {
        readPos = 0;
        writePos = 0;
        linePos = 0;
        conversationDao = new ConversationRepository();
        contactDao = new ContactRepository();
        messageStore = new MessageRepository();
    }

    public static BleBufferHandle getInstance() {
        // The JVM initializes SingletonHolder on the first call, so the instance is created
        // lazily, and class initialization guarantees it is created only once.
        return SingletonHolder.instance;
    }

    /**
     * Copies up to the free space from the start of in and returns the count; the rest of the
     * input is not stored. Example: with 8000 bytes stored the free space is 191, so len 300
     * writes 191.
     */
    private int writeRing(byte[] in, int len) {
        // 保留一个空位，写满时不能回绕成空
        int avail = ringMask - available();
        // Full means 8191 bytes are stored; nothing is written and 0 is returned.
        if (isRingFull()) return 0;
        int w = (len < avail) ? len : avail;
        for (int i = 0; i < w; i++) {
            ringBuf[(writePos++ & ringMask)] = in[i];
        }
        return w;
    }

    /**
     * Copies min(len, available) bytes into out starting at index 0, advancing readPos. Returns
     * the count, which is 0 when the ring is empty.
     */
    private int readRing(byte[] out, int len) {
        int avail = available();
        if (avail == 0) return 0;
        int r = (len < avail) ? len : avail;
        for (int i = 0; i < r; i++) {
            out[i] = ringBuf[(readPos++ & ringMask)];
        }
        return r;
    }

    private int available() {
        // The masked difference survives overflow. Example: writePos = Integer.MIN_VALUE + 2 and
        // readPos = Integer.MAX_VALUE - 2 give 5.
        return (writePos - readPos) & ringMask;
    }

    private boolean isRingEmpty() {
        return available() == 0;
    }

    private boolean isRingFull() {
        return available() == ringMask;
    }

    /**
     * Shares the instance lock with parseLines and pollLine. The count writeRing returns is
     * ignored, so bytes beyond the free space are not kept.
     */
    public synchronized void feed(byte[] buf, int len) {
        writeRing(buf, len);
    }

    /**
     * Expects a line ending in two checksum characters and then "\r\n", as parseLines produces.
     * Example: "$ABC*12\r\n" hashes "$ABC*" and compares the result with "12" using case-sensitive
     * equals. A line shorter than 4 characters makes substring throw.
     */
    public boolean verifyChecksum(String line) {
        String data = line.substring(0, line.length() - 4);
        String crcCalc = NmeaCodec.checksumHex(data);
        String crcRead = line.substring(line.length() - 4, line.length() - 2);
        return crcCalc.equals(crcRead);
    }

    /**
     * Number of lines waiting for pollLine; parseLines keeps it at 16 or fewer.
     */
    public int getLineCount() {
        return lines.size();
    }

    /**
     * Returns BDCardInfoDO for $BDICI and $BDBSI. For $BDTXR it returns the saved Conversation, or
     * the exception text as a String when the message fails. For every other tag, and for early
     * exits, it returns null.
     */
    public Object parseSentence(String line) {
        String[] header = NmeaCodec.parseHeaderOnly(line);
        // The tag is the second element of parseHeaderOnly's result and is compared with the full
        // "$"-prefixed name.
        String tag = header[1];
        if ("$BDICI".equals(tag)) {
            String[] f = NmeaCodec.parseRecord9(line);
            // f[1] is the card number, f[5] the service frequency and f[6] the communication
            // level. This branch catches nothing, so parse errors reach the caller.
            BDCardInfoDO.getInstance().setIcNum(BDCardInfoDO.FormatCardNum(f[1]));
            AppPrefs.saveLatestBleCardNum(BDCardInfoDO.FormatCardNum(f[1]));
            BDCardInfoDO.getInstance().setServiceFrequency(TypeChecker.parseInt(f[5]));
            BDCardInfoDO.getInstance().setCommunicateLevel(TypeChecker.parseInt(f[6]));
            Log.d("BleBufferHandle", "BDCardInfoDO: " + BDCardInfoDO.getInstance().toString());
            return BDCardInfoDO.getInstance();
        } else if ("$BDZDX".equals(tag)) {
            try {
                // parseRecord17Safe may return null, in which case nothing changes. Every
                // exception in this branch is swallowed, and the branch ends at the final return
                // null.
                String[] f = NmeaCodec.parseRecord17Safe(line);
                if (f != null) {
                    BDCardInfoDO.getInstance().setIcNum(BDCardInfoDO.FormatCardNum(f[1]));
                    AppPrefs.saveLatestBleCardNum(BDCardInfoDO.FormatCardNum(f[1]));
                    BDCardInfoDO.getInstance().setServiceFrequency(TypeChecker.parseInt(f[13]));
                    BDCardInfoDO.getInstance().setCommunicateLevel(TypeChecker.parseInt(f[14]));
                    // Left time is read from f[16] only when the device type saved from $BDVRX
                    // starts with ZX2121.
                    if (!TextUtils.isEmpty(AppPrefs.getBleDeviceType()) && AppPrefs.getBleDeviceType().startsWith("ZX2121")) {
                        BDCardInfoDO.getInstance().setLeftTime(TypeChecker.parseInt(f[16]));
                    }
                    // Example: f[15] = "628" gives (628 - 8) / 8 = 77.
                    BDCardInfoDO.getInstance().setEnableBytesLen((TypeChecker.parseInt(f[15]) - 8) / 8);
                    // Java division truncates toward zero, so f[15] = "4" already gives 0. A parse
                    // failure (0) gives -8 / 8 = -1, which this clamps to 0.
                    if (BDCardInfoDO.getInstance().getEnableBytesLen() < 0) {
                        BDCardInfoDO.getInstance().setEnableBytesLen(0);
                    }
                    int devpwr = TypeChecker.parseInt(f[2]);
                    BDCardInfoDO.getInstance().setDevicePower(devpwr);
                    int strong = 0;
                    int weak = 0;
                    // Ten beam levels are taken from f[3] through f[12].
                    Integer[] beamLvs = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    for (int i = 0; i < beamLvs.length; i++) {
                        int v = TypeChecker.parseInt(f[i + 3]);
                        // Levels outside 0..4 are stored as 0 and not counted. Only level 4 counts
                        // as strong and level 3 as weak.
                        if (v < 0 || v > 4) {
                            beamLvs[i] = 0;
                            continue;
                        }
                        beamLvs[i] = v;
                        if (v == 4) strong++;
                        else if (v == 3) weak++;
                    }
                    // Examples: 4,4,3 gives strong 2 and weak 1, so level 3. 4,3 gives level 2.
                    // 3,3 gives level 1. 4,4 alone meets no condition, so level 0.
                    if (strong > 2 || (strong > 1 && weak > 0)) {
                        BDCardInfoDO.getInstance().setSignalLv(3);
                    } else if (strong > 0 && weak > 0) {
                        BDCardInfoDO.getInstance().setSignalLv(2);
                    } else if (weak > 0) {
                        BDCardInfoDO.getInstance().setSignalLv(1);
                    } else {
                        BDCardInfoDO.getInstance().setSignalLv(0);
                    }
                    BDCardInfoDO.getInstance().setBeamLvs(beamLvs);
                }
            } catch (Exception ex) {

            }
        } else if ("$BDBSI".equals(tag)) {
            // Uses the same beam mapping as $BDZDX and returns the singleton. No exception is
            // caught in this branch.
            String[] f = NmeaCodec.parseFullRecord(line);
            Integer[] beamLvs = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            int strong = 0;
            int weak = 0;
            for (int i = 0; i < beamLvs.length; i++) {
                int v = TypeChecker.parseInt(f[i + 3]);
                if (v < 0 || v > 4) {
                    beamLvs[i] = 0;
                    continue;
                }
                beamLvs[i] = v;
                if (v == 4) strong++;
                else if (v == 3) weak++;
            }
            if (strong > 2 || (strong > 1 && weak > 0)) {
                BDCardInfoDO.getInstance().setSignalLv(3);
            } else if (strong > 0 && weak > 0) {
                BDCardInfoDO.getInstance().setSignalLv(2);
            } else if (weak > 0) {
                BDCardInfoDO.getInstance().setSignalLv(1);
            } else {
                BDCardInfoDO.getInstance().setSignalLv(0);
            }
            BDCardInfoDO.getInstance().setBeamLvs(beamLvs);
            return BDCardInfoDO.getInstance();
        } else if ("$BDFKI".equals(tag)) {
            Log.i("BleBufferHandle", "测试发送反馈:" + line);
            // f[1] is the feedback type, f[2] is "Y" on success, and f[5] is the wait in seconds
            // on failure.
            String[] f = NmeaCodec.parseRecord4(line);
            // Feedback of any type other than TXA changes nothing.
            if ("TXA".equals(f[1])) {
                if ("Y".equals(f[2])) {
                    // For device types starting with GNH2510, the countdown restarts at service
                    // frequency + 1, stamped with the current time.
                    if (!TextUtils.isEmpty(AppPrefs.getBleDeviceType()) && AppPrefs.getBleDeviceType().startsWith("GNH2510")) {
                        BDCardInfoDO.getInstance().setLeftTime(BDCardInfoDO.getInstance().getServiceFrequency() + 1);
                        BDCardInfoDO.getInstance().setLeftBdTime(System.currentTimeMillis());
                    }
                    if (TestMsg.getInstance().isTesting()) {
                        TestMsg.getInstance().AddSendOkNum();
                    }
                    try {
                        // An SOS send reports through SosSendStateEvent. Any other send marks the
                        // conversation with id msgSendingId as sent (1) or failed (2).
                        if (BDCardInfoDO.getInstance().getSos()) {
                            EventBus.getDefault().post(new SosSendStateEvent(1));
                        } else {
                            Conversation _conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                            if (_conversation == null) {
                                // If the conversation is not found, the method returns null
                                // without saving or posting.
                                return null;
                            }
                            _conversation.setSendStatus(1);
                            conversationDao.saveConversation(_conversation);
                            EventBus.getDefault().post(new RefreshChatEvent(1));
                        }

                    } catch (Exception ex) {
                        Log.e("BleBufferHandle", ex.toString());
                    }

                } else {
                    Log.i("BleBufferHandle", "发送失败:" + f[1] + "," + f[5] + "秒后请重试");
                    if (!TextUtils.isEmpty(AppPrefs.getBleDeviceType()) && AppPrefs.getBleDeviceType().startsWith("GNH2510")) {
                        // Example: f[5] = "60" sets left time 61; "0" or an unparsable value falls
                        // back to frequency + 1.
                        if (TypeChecker.parseInt(f[5]) > 0)
                            BDCardInfoDO.getInstance().setLeftTime(TypeChecker.parseInt(f[5]) + 1);
                        else
                            BDCardInfoDO.getInstance().setLeftTime(BDCardInfoDO.getInstance().getServiceFrequency() + 1);
                        BDCardInfoDO.getInstance().setLeftBdTime(System.currentTimeMillis());
                    }
                    try {
                        if (BDCardInfoDO.getInstance().getSos()) {
                            EventBus.getDefault().post(new SosSendStateEvent(2));
                        } else {
                            Conversation _conversation = conversationDao.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
                            if (_conversation == null) {
                                return null;
                            }
                            _conversation.setSendStatus(2);
                            conversationDao.saveConversation(_conversation);
                            EventBus.getDefault().post(new RefreshChatEvent(2));
                        }
                    } catch (Exception ex) {
                        Log.e("BleBufferHandle", ex.toString());
                    }
                }

            }
        } else if ("$BDDWR".equals(tag)) {
            Log.d("BleBufferHandle", "北斗定位: " + NmeaCodec.parseCoordinates14(line));
        } else if ("$BDTXR".equals(tag)) {
            try {
                // f[2] is the sender's card number, f[3] the content type and f[5] the content.
                String[] f = NmeaCodec.parseTextMessage(line);
                Log.i("BleBufferHandle", "消息接收" + Arrays.toString(f));
                // Each received message is appended, with a timestamp, to a log file under
                // external storage before it is processed.
                FileUtils.appendText(Environment.getExternalStorageDirectory().getPath() + "/sybetor/bdlog/接收消息.txt", DateFormatter.formatDateTime(System.currentTimeMillis()) + ":" + Arrays.toString(f), true);
                if (TestMsg.getInstance().isTesting()) {
                    TestMsg.getInstance().AddRcvNum();
                }
                Conversation conversation = new Conversation();
                conversation.setContent(f[5]);
                conversation.setIsSend(MessageDirection.RECEIVE.getCode());
                conversation.setSendStatus(1);
                conversation.setCreateTime(System.currentTimeMillis());
                conversation.setReceivedTime(System.currentTimeMillis());
                // The sender fields hold this device's own card number; the recipient fields, set
                // below, identify the other party.
                conversation.setSenderUserName(BDCardInfoDO.getInstance().getIcNum());
                conversation.setSenderUserId(BDCardInfoDO.getInstance().getIcNum());

                String _cardNum = BDCardInfoDO.FormatCardNum(f[2]);
                Contact _contact = contactDao.findByCardNum(_cardNum);
                if (_contact == null) {
                    _contact = new Contact();
                    _contact.setName(_cardNum);
                    _contact.setCardNum(_cardNum);
                    // An 11-digit number starting with one of the listed prefixes is typed as a
                    // phone number, anything else as an IC card. For example, 13812345678 is a
                    // phone number.
                    _contact.setType(RegexUtil.matcher(_cardNum, "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matches() ? NumberType.NUM_PHONE.getCode() : NumberType.NUM_IC.getCode());
                    _contact.setHasAddToBook(false);
                    contactDao.saveContact(_contact, null);
                }
                conversation.setRecipientId(_contact.getRecipientId());
                conversation.setRecipientName(_contact.getName());
                conversation.setLocalHeadIndex(_contact.getLocalHeadIndex());

                conversation.setIcPhone(_cardNum);
                conversation.setHasRead(false);
                conversation.setMsgPos("");
                // Type "2" carries plain text. Type "1" carries a hex string that is decoded
                // below. Any other type keeps f[5] as the content unchanged.
                if ("2".equals(f[3])) {
                    String _temp_content = "";
                    // parseTextMessage has already decoded this payload. Text of the form
                    // "#*number*#text" is relayed from that number, and the conversation is then
                    // filed under it instead of the sender's.
                    if (f[5].startsWith("#*")) {
                        // Example: "#*123*#hi" becomes "123*#hi", which splits into "123" and
                        // "hi".
                        String[] _temp_arrs = f[5].substring(2).split("\\*#", 2);
                        String tempRecipientId = BDCardInfoDO.FormatCardNum(_temp_arrs[0]);
                        _contact = contactDao.findByCardNum(tempRecipientId);
                        if (_contact == null) {
                            _contact = new Contact();
                            _contact.setName(tempRecipientId);
                            _contact.setCardNum(tempRecipientId);
                            _contact.setType(RegexUtil.matcher(tempRecipientId, "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matches() ? NumberType.NUM_PHONE.getCode() : NumberType.NUM_IC.getCode());
                            _contact.setHasAddToBook(false);
                            contactDao.saveContact(_contact, null);
                        }
                        conversation.setRecipientId(_contact.getRecipientId());
                        conversation.setRecipientName(_contact.getName());
                        // Without "*#" there is no second element; the exception is caught below
                        // and nothing is saved.
                        _temp_content = _temp_arrs[1];
                    } else {
                        _temp_content = f[5];
                    }
                    conversation.setContent(_temp_content);
                    conversation.setMsgPos("");

                } else if ("1".equals(f[3])) {

                    // A "0F01" payload stores hex characters 4 to 19 as msgPos and decodes the hex
                    // from index 20 up to, but not including, the last two characters. A "0F"
                    // payload without "01" keeps the raw hex as its content. A payload shorter
                    // than two characters throws and is caught below.
                    if ("0F".equals(f[5].substring(0, 2))) {
                        if ("01".equals(f[5].substring(2, 4))) {
                            String msgPos = f[5].substring(4, 20);
                            try {
                                // Empty decoded text is replaced by a fixed label, and a decoding
                                // error puts the exception text into the content.
                                String msgTemp = new String(HexCodec.hexToBytes(f[5].substring(20, f[5].length() - 2)), "GB2312");
                                if (TextUtils.isEmpty(msgTemp)) {
                                    msgTemp = "位置信息";
                                }
                                conversation.setContent(msgTemp);
                            } catch (Exception ex) {
                                conversation.setContent(ex.toString());
                            }
                            conversation.setMsgPos(msgPos);
                        }
                    } else {
                        String _temp_content = "";
                        // The hex after 232A is split on 2A23. Both halves are decoded as GB2312,
                        // the first into the relay number and the second into the text. If there
                        // is no second half, the exception is caught and nothing is saved.
                        if (f[5].startsWith("232A")) {
                            String[] _temp_arrs = f[5].substring(4).split("2A23");
                            String tempRecipientId = new String(HexCodec.hexToBytes(_temp_arrs[0]), "GB2312");
                            _temp_content = new String(HexCodec.hexToBytes(_temp_arrs[1]), "GB2312");
                            tempRecipientId = BDCardInfoDO.FormatCardNum(tempRecipientId);
                            _contact = contactDao.findByCardNum(tempRecipientId);
                            if (_contact == null) {
                                _contact = new Contact();
                                _contact.setName(tempRecipientId);
                                _contact.setCardNum(tempRecipientId);
                                _contact.setType(RegexUtil.matcher(tempRecipientId, "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matches() ? NumberType.NUM_PHONE.getCode() : NumberType.NUM_IC.getCode());
                                _contact.setHasAddToBook(false);
                                contactDao.saveContact(_contact, null);
                            }
                            conversation.setRecipientId(_contact.getRecipientId());
                            conversation.setRecipientName(_contact.getName());
                        } else {
                            _temp_content = f[5];
                            conversation.setMsgPos("");
                        }

                        conversation.setContent(_temp_content);
                    }

                }
                // Saved through conversationDao first and then messageStore, before the event and
                // the notification, so listeners find it stored.
                conversationDao.saveConversation(conversation);
                messageStore.upsertConversation(conversation);
                EventBus.getDefault().post(new ReceiveMsgEvent());
                NotifyWrapper.sendSimpleNotification(conversation.getRecipientName(), conversation.getContent());

                return conversation;
            } catch (Exception ex) {
                Log.e("BleBufferHandle", ex.toString());
                // Callers can therefore receive a String, a Conversation, BDCardInfoDO or null.
                return ex.toString();
            }

        } else if ("$BDHZR".equals(tag)) {
            NmeaCodec.parseRecord13(line);
        } else if ("$BDWAA".equals(tag)) {
            NmeaCodec.parseRecord9Shifted(line);
        } else if ("$BDCEX".equals(tag)) {
            NmeaCodec.parseCexSentence(line);
        } else if ("$BDPRX".equals(tag)) {
            String[] f = NmeaCodec.parseRepeatingGroups(line);
            // f[3] is saved as the report frequency and f[1] as the report address.
            AppPrefs.saveReportFreq(f[3]);
            AppPrefs.saveReportAddress(f[1]);
        } else if ("$GNGGA".equals(tag) || "$BDGGA".equals(tag)) {
            NmeaCodec.parseRecord5(line);
        } else if ("$GNGLL".equals(tag) || "$BDGLL".equals(tag) || "$GPLL".equals(tag)) {
            NmeaCodec.parseRecord15(line);
        } else if ("$GNRMC".equals(tag) || "$BDRMC".equals(tag) || "$GPRMC".equals(tag)) {
            try {
                String[] f = NmeaCodec.parseRecord13Trimmed(line);
                FileUtils.appendText(Environment.getExternalStorageDirectory().getPath() + "/sybetor/bdlog/蓝牙设备北斗定位.txt", "定位解析结果:" + Arrays.asList(f) + "\n", true);

                // Only status "A" updates the position. Any other status sets the type to 0 and
                // keeps the old coordinates.
                if ("A".equals(f[2])) {
                    BdPosition.getInstance().setType(1);
                    double lon = CoordinateUtils.parseDmsCoordinate(f[5], 0);
                    // If the longitude's magnitude is 1 or less (including 0 from a failed parse),
                    // longitude, latitude and direction keep their old values, even though the
                    // type was set to 1.
                    if (Math.abs(lon) > 1) {
                        BdPosition.getInstance().setBdLon(lon);
                        double lat = CoordinateUtils.parseDmsCoordinate(f[3], 0);
                        BdPosition.getInstance().setBdLat(lat);
                        float angle = TypeChecker.parseFloat(f[8]);
                        BdPosition.getInstance().setBdDir(angle);
                    }
                    Log.d("BleBufferHandle", "北斗定位读取: " + BdPosition.getInstance().toString());
                } else {
                    BdPosition.getInstance().setType(0);
                }
            } catch (Exception ex) {

            }
        } else if ("$GNGSA".equals(tag) || "$BDGSA".equals(tag) || "$GPGSA".equals(tag)) {
            NmeaCodec.parseRecord18(line);
        } else if ("$BDGSV".equals(tag)) {
            Log.i("BDGSV", line);
            try {
                String[] f = NmeaCodec.parseRecord8(line);
                int msgNum = TypeChecker.parseInt(f[2]);
                for (int i = 0; i < (TypeChecker.parseInt(f[0]) - 4) / 4; i++) {
                    if (f[4 + i * 4 + 3].equals("")) {
                        f[4 + i * 4 + 3] = "0";
                    }
                }
                if (f[2].equals(f[1])) {

                }
            } catch (Exception ex) {

            }
        } else if ("$GPGSV".equals(tag)) {
            try {
                String[] f = NmeaCodec.parseRecord8(line);
                int msgNum = TypeChecker.parseInt(f[2]);
                for (int i = 0; i < (TypeChecker.parseInt(f[0]) - 4) / 4; i++) {
                    if (f[4 + i * 4 + 3].equals("")) {
                        f[4 + i * 4 + 3] = "0";
                    }
                }
                if (f[2].equals(f[1])) {

                }
            } catch (Exception ex) {

            }
        } else if ("$GNZDA".equals(tag) || "$BDZDA".equals(tag) || "$GPZDA".equals(tag)) {

        } else if ("$BDHMX".equals(tag)) {
            try {
                NmeaCodec.parseTwoFieldsSafe(line);
                Log.i("BleBufferHandle", line);
            } catch (Exception ex) {

            }
        } else if ("$BDADX".equals(tag)) {
            try {
                SentenceParser.splitStatusSentence(line);
            } catch (Exception ex) {

            }
        } else if ("$BDPWX".equals(tag)) {


        } else if ("$BDMSX".equals(tag)) {
            try {
                NmeaCodec.parseFirstFieldSafe(line);
            } catch (Exception ex) {

            }

        } else if ("$BDVRX".equals(tag)) {
            try {
                String[] f = NmeaCodec.parseSecondField(line);
                // f[1] becomes the device type that the $BDZDX and $BDFKI branches check for their
                // device-specific prefixes.
                AppPrefs.saveBleDeviceType(f[1]);
            } catch (Exception ex) {

            }
        } else {

        }

        return null;
    }

    /**
     * Removes and returns the oldest line. With an empty queue, get(0) throws, the exception is
     * caught, and null is returned.
     */
    public synchronized String pollLine() {
        String ret = null;
        try {
            ret = lines.get(0).toString();
            lines.remove(0);
        } catch (Exception ex) {

        }
        return ret;
    }

    /**
     * Completes at most one line per call, stopping as soon as one is added, the ring empties, 16
     * lines are queued, or an overlong line is dropped.
     */
    public void parseLines() {
        synchronized (this) {
            byte[] tmp = new byte[1];
            while (!isRingEmpty() && lines.size() < queueCapacity) {
                try {
                    readRing(tmp, 1);
                    lineBuf[linePos] = tmp[0];
                    if (linePos == 0) {
                        // Bytes before a '$' are dropped, so any leading noise or partial sentence
                        // is skipped.
                        if (tmp[0] == '$') {
                            linePos = 1;
                        }
                    } else if (linePos < lineSize - 1) {
                        // Example: "$AB\r\n" stores '$' at 0, A at 1, B at 2 and CR at 3. The LF
                        // arrives at 4 with CR before it, so linePos becomes 3 and "$AB" is queued
                        // as "$AB\r\n".
                        if (lineBuf[linePos] == 0x0A && lineBuf[linePos - 1] == 0x0D) {
                            linePos -= 1;
                            // Decoded with the platform default charset.
                            String tmpnew = new String(lineBuf, 0, linePos);
                            String el = tmpnew + "\r\n";
                            lines.add(el);
                            linePos = 0;
                            // 每次调用只取出一行
                            break;
                        } else
                            linePos++;
                    } else {
                        // The byte just read at index 511 is not checked. The partial line is
                        // dropped and the next call looks for '$' again.
                        linePos = 0;
                        break;
                    }
                } catch (Exception ex) {
                    // Any exception drops the partial line, so the scan restarts at the next '$'.
                    linePos = 0;
                    ex.printStackTrace();
                }
            }
        }
    }


    private static class SingletonHolder {
        private static final BleBufferHandle instance = new BleBufferHandle();
    }

}
