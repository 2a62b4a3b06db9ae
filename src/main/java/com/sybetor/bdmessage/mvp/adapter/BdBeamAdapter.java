/*
 * Lists beam entries, where each item is an Integer level drawn as a numbered progress bar.
 */
package com.sybetor.bdmessage.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybetor.bdmessage.R;

import java.util.Locale;

/**
 * 适配器
 *
 */

public class BdBeamAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BdBeamAdapter() {
        super(R.layout.recy_item_bd_beam);
    }

    protected void convertProgress(BaseViewHolder holder, Integer progress) {
        //序号
        final int position = holder.getAdapterPosition();
        // Numbering starts at one, so the item at adapter position 0 is labelled 1.
        holder.setText(R.id.tv_index, String.format(Locale.CHINA, "%1$d", position + 1));
        //进度
        if (progress != null) {
            // The bar maximum is 4, so a level of 3 fills three quarters; a null item leaves the
            // bar as it was.
            holder.setProgress(R.id.pb_beam, progress, 4);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        convertProgress(helper, item);
    }
}
