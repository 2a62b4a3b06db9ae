/*
 * Lists one row per Message with avatar, recipient, latest message, time and an unread badge, and
 * reports taps, deletes, read toggles and selection counts to a MessageActionListener. A select
 * mode shows checkboxes and turns a row tap into a selection toggle; checked positions live in a
 * SparseBooleanArray read by getSelectedItems, and setSelectMode rebinds every row. Avatar taps go
 * through the base adapter's child-click callback, and getTotalUnreadCount sums the unread counts
 * of all items.
 */
package com.sybetor.bdmessage.mvp.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.glide.GlideApp;
import com.sybetor.support.widget.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 *
 */

public class MessageListAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    private MessageActionListener listener;
    private boolean selectMode = false;
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public MessageListAdapter() {
        super(R.layout.recy_item_message);
    }

    protected void convertMessage(BaseViewHolder holder, Message message) {
        final int position = holder.getAdapterPosition();

        CircleTextImageView civHead = holder.getView(R.id.civ_recipient_head);
        //头像
        GlideApp.with(mContext)
                .load(AvatarUtils.getHeadIcon(mContext, (message.getLocalHeadIndex() == null ? 0 : message.getLocalHeadIndex())))
                .placeholder(R.drawable.head_def)
                .error(R.drawable.head_def)
                .centerInside()
                .into(civHead);
        holder.addOnClickListener(R.id.civ_recipient_head);
        //联系人名称
        holder.setText(R.id.tv_recipient_name, message.getRecipientName());
        //时间
        holder.setText(R.id.tv_latest_time, CommonUtils.DateFormatter.formatSmart(message.getCreateTime()));
        //最新消息
        holder.setText(R.id.tv_latest_msg, message.getLatestMsgContent());
        //未读消息数
        if (message.getUnreadMessageCount() > 0) {
            holder.setGone(R.id.tv_unread_count, true);
            holder.setText(R.id.tv_unread_count, String.valueOf(message.getUnreadMessageCount()));
        } else {
            holder.setGone(R.id.tv_unread_count, false);
        }
        //监听
        holder.getView(R.id.item).setOnClickListener(view -> onItemClick(holder, position, message, view));
        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe_del_layout);
        Button btReadMsg = holder.getView(R.id.bt_item_mark_read);
        // The button offers the opposite of the current state: a read message gets the mark-unread
        // label and an unread one the mark-read label.
        btReadMsg.setText(mContext.getString(message.getHasRead() ? R.string.msg_list_item_menu_mark_unread : R.string.msg_list_item_menu_mark_read));
        btReadMsg.setOnClickListener(view -> onMarkReadClick(position, message, view));

        // Row, read and delete clicks all pass the position captured at bind time.
        holder.getView(R.id.bt_item_del).setOnClickListener(view -> onDeleteClick(position, message, view));
        //选择框
        holder.setTag(R.id.cb_select, position);
        holder.setGone(R.id.cb_select, selectMode);
        if (selectMode) {
            // Shares the position tag set above, so a recycled checkbox updates the entry of the
            // row it now shows.
            holder.setOnCheckedChangeListener(R.id.cb_select, (buttonView, isChecked) -> onSelectChanged(buttonView, isChecked));
        }
        // Set after the tag so any listener call from setChecked stores this row's own state for
        // its position.
        holder.setChecked(R.id.cb_select, isSelected(position));

    }

    private void onDeleteClick(int position, Message message, View view) {
        if (listener != null) {
            listener.onDelete(position, message);
        }
    }

    private void onMarkReadClick(int position, Message message, View view) {
        if (listener != null) {
            listener.onMarkRead(position, message);
        }
    }

    private void onSelectChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        if (isChecked) {
            selectedPositions.put(position, true);
        } else {
            selectedPositions.delete(position);
        }
        if (listener != null) {
            // Reports the total number of selected rows after each change.
            listener.onSelectCountChanged(selectedPositions.size());
        }
    }

    private void onItemClick(BaseViewHolder holder, int position, Message message, View view) {
        if (selectMode) {
            // A tap toggles the row: the map is updated first, then the checkbox, whose own
            // listener repeats the same change and reports the count again.
            CheckBox cb = holder.getView(R.id.cb_select);
            int pos = (int) cb.getTag();
            if (isSelected(pos)) {
                selectedPositions.delete(pos);
                cb.setChecked(false);
            } else {
                selectedPositions.put(pos, true);
                cb.setChecked(true);
            }
            if (listener != null) {
                listener.onSelectCountChanged(selectedPositions.size());
            }
        } else {
            if (listener != null) {
                // Outside select mode the tap is passed on with the bind-time position.
                listener.onItemClick(view, position, message);
            }
        }
    }

    private boolean isSelected(int position) {
        return selectedPositions.get(position, false);
    }

    private void selectOnly(int position) {
        selectedPositions.clear();
        // Leaving select mode clears the selection with no count callback; entering it with
        // position 3 selects only row 3 and reports 1, and with -1 selects none and reports 0.
        if (selectMode) {
            if (position >= 0) {
                selectedPositions.put(position, true);
            }
            if (listener != null) {
                listener.onSelectCountChanged(selectedPositions.size());
            }
        }
    }


    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode, int selectPosition) {
        this.selectMode = selectMode;
        selectOnly(selectPosition);
        // Rebinds all rows so checkbox visibility follows the new mode.
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<Message> getSelectedItems() {
        List<Message> messages = new ArrayList<>();
        // Returns messages in list order; positions past the current data are not included.
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (isSelected(i)) {
                messages.add(mData.get(i));
            }
        }
        return messages;
    }

    public int getTotalUnreadCount() {
        // Starts at 0, so an empty list gives 0; unread counts of 2, 0 and 5 give 7.
        int totalUnreadCount = 0;
        for (Message message : mData) {
            totalUnreadCount += message.getUnreadMessageCount();
        }
        return totalUnreadCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        convertMessage(helper, item);
    }

    public interface MessageActionListener {
        void onItemClick(View view, int position, Message message);

        void onDelete(int position, Message message);

        void onMarkRead(int position, Message message);

        void onSelectCountChanged(int size);
    }
}
