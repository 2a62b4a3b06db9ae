/*
 * Lists phone contacts by name and number, with an add button on each row.
 */
package com.sybetor.bdmessage.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.MobileContactVO;

/**
 * 手机联系人适配器
 *
 */

public class MobileContactListAdapter extends BaseQuickAdapter<MobileContactVO, BaseViewHolder> {

    public MobileContactListAdapter() {
        super(R.layout.recy_item_mobile_contact);
    }

    /**
     * Binds name and number and registers the add button for the base adapter's item-child click
     * callback, which delivers the tap with its row position.
     */
    protected void convertContact(BaseViewHolder holder, MobileContactVO contactVO) {
        holder.setText(R.id.tv_contact_name, contactVO.getName());
        holder.setText(R.id.tv_phone_num, contactVO.getPhoneNum());
        //事件
        holder.addOnClickListener(R.id.bt_add_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, MobileContactVO item) {
        convertContact(helper, item);
    }
}
