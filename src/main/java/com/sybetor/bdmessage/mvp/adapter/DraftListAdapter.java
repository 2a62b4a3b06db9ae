/*
 * Lists message drafts with avatar, recipient, creation time and content, and reports taps,
 * deletes and selection counts to a DraftActionListener. In select mode swiping is turned off,
 * checkboxes appear, and a row tap toggles that row's selection instead of being passed on;
 * checked positions live in a SparseBooleanArray read by getSelectedItems. The constructor flag
 * sets the starting mode and setSelectMode switches it later, rebinding every row.
 */
package com.sybetor.bdmessage.mvp.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.glide.GlideApp;
import com.sybetor.support.widget.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 草稿适配器
 *
 */

public class DraftListAdapter extends BaseQuickAdapter<Draft, BaseViewHolder> {

    private DraftActionListener listener;
    private boolean selectMode = false;
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public DraftListAdapter(boolean selectMode) {
        super(R.layout.recy_item_draft);
        this.selectMode = selectMode;
        selectedPositions.clear();
    }

    protected void convertDraft(BaseViewHolder holder, Draft draft) {
        final int position = holder.getAdapterPosition();
        CircleTextImageView civHead = holder.getView(R.id.civ_recipient_head);
        // The avatar is loaded from the draft's local head index; the default head drawable is
        // shown while loading and on failure.
        GlideApp.with(mContext)
                .load(AvatarUtils.getHeadIcon(mContext, draft.getLocalHeadIndex()))
                .placeholder(R.drawable.head_def)
                .error(R.drawable.head_def)
                .centerInside()
                .into(civHead);
        holder.setText(R.id.tv_recipient_name, draft.getRecipientName());
        holder.setText(R.id.tv_create_time, CommonUtils.DateFormatter.formatSmart(draft.getCreateTime()));
        // The content is shown after a fixed bracketed label.
        holder.setText(R.id.tv_draft_content, String.format(Locale.CHINA, "【草稿】%1$s", draft.getDraftContent()));
        //监听
        holder.getView(R.id.item).setOnClickListener(view -> onItemClick(holder, position, draft, view));
        ((SwipeMenuLayout) holder.getView(R.id.swipe_del_layout)).setSwipeEnable(!selectMode);
        // Row and delete clicks pass the position captured at bind time, not a fresh adapter
        // position.
        holder.getView(R.id.bt_item_del).setOnClickListener(view -> onDeleteClick(position, draft, view));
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

    private void onDeleteClick(int position, Draft draft, View view) {
        if (listener != null) {
            listener.onDelete(position, draft);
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
            // Reports the total number of selected rows after each change, for example 2 after
            // checking a second row.
            listener.onSelectCountChanged(selectedPositions.size());
        }
    }

    private void onItemClick(BaseViewHolder holder, int position, Draft draft, View view) {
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
                listener.onItemClick(view, position, draft);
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

    public void setListener(DraftActionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode, int selectPosition) {
        this.selectMode = selectMode;
        selectOnly(selectPosition);
        // Rebinds all rows so checkbox visibility and swipe state follow the new mode.
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<Draft> getSelectedItems() {
        List<Draft> drafts = new ArrayList<>();
        // Returns drafts in list order; positions past the current data are not included.
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (isSelected(i)) {
                drafts.add(mData.get(i));
            }
        }
        return drafts;
    }

    @Override
    protected void convert(BaseViewHolder helper, Draft item) {
        convertDraft(helper, item);
    }

    public interface DraftActionListener {
        void onItemClick(View view, int position, Draft draft);

        void onDelete(int position, Draft draft);

        void onSelectCountChanged(int size);
    }
}
