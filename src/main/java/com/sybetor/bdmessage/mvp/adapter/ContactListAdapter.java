/*
 * Lists contacts with name and card number, and reports row taps and delete-button taps to a
 * ContactActionListener. The constructor flag fixes, for the whole adapter, whether rows can be
 * swiped to reveal the delete button and whether delete clicks are wired at all.
 */
package com.sybetor.bdmessage.mvp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.gen.Contact;

/**
 * 联系人列表适配器
 *
 */

public class ContactListAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    private ContactActionListener listener;
    private boolean swipeEnabled;

    public ContactListAdapter(boolean swipeEnabled) {
        super(R.layout.recy_item_contact);
        this.swipeEnabled = swipeEnabled;
    }

    protected void convertContact(BaseViewHolder holder, Contact contact) {
        holder.setText(R.id.tv_contact_name, contact.getName());
        holder.setText(R.id.tv_contact_num, contact.getCardNum());
        //监听
        holder.getView(R.id.item).setOnClickListener(view -> onItemClick(holder, contact, view));

        ((SwipeMenuLayout) holder.getView(R.id.swipe_del_layout)).setSwipeEnable(swipeEnabled);
        // Delete clicks are wired only when swiping is on; with it off, the button gets no
        // listener from this adapter.
        if (swipeEnabled) {
            holder.getView(R.id.bt_item_del).setOnClickListener(view -> onDeleteClick(holder, contact, view));
        }
    }


    private void onItemClick(BaseViewHolder holder, Contact contact, View view) {
        // The position is read when the tap happens, not at bind time, so it follows moves since
        // binding; taps with no listener set are ignored.
        int pos = holder.getAdapterPosition();
        if (listener != null) {
            listener.onContactItemClick(view, pos, contact);
        }
    }


    private void onDeleteClick(BaseViewHolder holder, Contact contact, View view) {
        int pos = holder.getAdapterPosition();
        if (listener != null) {
            listener.onContactDeleteClick(pos, contact);
        }
    }

    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        convertContact(helper, item);
    }

    /**
     * Callbacks get the adapter position and the bound Contact; the item click also gets the
     * tapped row view.
     */
    public interface ContactActionListener {
        void onContactItemClick(View view, int pos, Contact contact);

        void onContactDeleteClick(int pos, Contact contact);
    }
}
