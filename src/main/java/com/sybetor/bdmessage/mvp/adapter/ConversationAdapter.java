/*
 * Shows a chat conversation with two row layouts, incoming and outgoing, chosen per item by its
 * isSend value. Outgoing rows add a sending spinner and a retry button, each row shows its time
 * only after a gap from the previous item, and a select mode adds checkboxes whose checked
 * positions feed getSelectedItems. Retry taps and content long-presses go through the base
 * adapter's child-click callbacks.
 */
package com.sybetor.bdmessage.mvp.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.constant.MessageDirection;
import com.sybetor.bdmessage.gen.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表适配器
 *
 */

public class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    private static final int RECEIVE_TYPE = MessageDirection.RECEIVE.getCode();
    private static final int SEND_TYPE = MessageDirection.SEND.getCode();

    private boolean selectMode = false;
    /**
     * Maps adapter position to true for each checked row; an absent key means unchecked, so only
     * selected positions are stored.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();


    public ConversationAdapter(@Nullable List<Conversation> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<Conversation>() {
            @Override
            protected int getItemType(Conversation entity) {
                return getConversationType(entity);
            }
        });

        getMultiTypeDelegate()
                //收到
                .registerItemType(RECEIVE_TYPE, R.layout.recy_item_conversation_receive)
                //发出
                .registerItemType(SEND_TYPE, R.layout.recy_item_conversation_send);

        selectedPositions.clear();
    }

    protected int getConversationType(Conversation conversation) {
        int type;
        // Any isSend value other than the receive code, not only the send code, is laid out as
        // outgoing.
        if (RECEIVE_TYPE == conversation.getIsSend()) {
            type = RECEIVE_TYPE;
        } else {
            type = SEND_TYPE;
        }
        return type;
    }

    protected void convertConversation(BaseViewHolder holder, Conversation conversation) {
        //位置
        final int position = holder.getAdapterPosition();
        //选择框标签
        holder.setTag(R.id.cb_select, position);
        //收到
        if (holder.getItemViewType() == RECEIVE_TYPE) {
            holder.setText(R.id.tv_content, conversation.getContent());
        } else {
            holder.setText(R.id.tv_content, conversation.getContent());
            // setGone shows the view when the condition is true, so the spinner appears only for
            // send status 0 and the retry button only for status 2; any other status hides both.
            holder.setGone(R.id.pb_sending, conversation.getSendStatus() == 0);
            holder.setGone(R.id.ibt_send_retry, conversation.getSendStatus() == 2);
            holder.addOnClickListener(R.id.ibt_send_retry);
        }
        //时间
        setTimeVisibility(holder, conversation, position);
        //选择框
        holder.setGone(R.id.cb_select, selectMode);
        if (selectMode) {
            // The listener reads the position from the checkbox tag set above, so a recycled
            // checkbox updates the entry of the row it now shows.
            holder.setOnCheckedChangeListener(R.id.cb_select, (buttonView, isChecked) -> onSelectChanged(buttonView, isChecked));
        }
        // Set after the tag, so if setChecked fires the listener it writes this row's own state
        // back to its position.
        holder.setChecked(R.id.cb_select, isSelected(position));
        //监听
        holder.addOnLongClickListener(R.id.tv_content);

    }

    private void onSelectChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        if (isChecked) {
            selectedPositions.put(position, true);
        } else {
            selectedPositions.delete(position);
        }
    }

    /**
     * 设置时间显示和隐藏
     * 处理规则:
     * <p>
     * 1. 第一条消息显示时间
     * 2. 跟上一条记录的时间一致,或相差一分钟内，不显示
     * 3. 大于一分钟，显示,否则隐藏
     */
    private void setTimeVisibility(BaseViewHolder helper, Conversation msg, int position) {
        // Outgoing items are timed by sentTime and all others by receivedTime; the previous item
        // is judged the same way.
        long curTime = msg.getIsSend() == MessageDirection.SEND.getCode() ? msg.getSentTime() : msg.getReceivedTime();
        if (position >= 1) {
            Conversation pre = mData.get(position - 1);
            long preTime = pre.getIsSend() == MessageDirection.SEND.getCode() ? pre.getSentTime() : pre.getReceivedTime();
            //相差没有一分钟
            if (curTime - preTime <= 60 * 1000) {
                helper.setGone(R.id.tv_time, false);
                return;
            }

        }
        helper.setGone(R.id.tv_time, true)
                .setText(R.id.tv_time, CommonUtils.DateFormatter.formatSmart(curTime));
    }

    private boolean isSelected(int position) {
        return selectedPositions.get(position, false);
    }

    private void selectOnly(int position) {
        selectedPositions.clear();
        // A negative position, or being outside select mode, leaves nothing selected.
        if (selectMode && position >= 0) {
            selectedPositions.put(position, true);
        }
    }

    public void setSelectMode(boolean selectMode, int selectPosition) {
        this.selectMode = selectMode;
        selectOnly(selectPosition);
        // A full rebind is needed because each row's checkbox visibility and checked state depend
        // on the mode.
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<Conversation> getSelectedItems() {
        List<Conversation> conversations = new ArrayList<>();
        // Walks positions in order, so the result keeps list order; selected positions past the
        // current data are skipped.
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (isSelected(i)) {
                conversations.add(mData.get(i));
            }
        }
        return conversations;
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        convertConversation(helper, item);
    }


}
