/*
 * Lists saved common phrases, binding each Phrase's text into a single text view of the row
 * layout.
 */
package com.sybetor.bdmessage.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.gen.Phrase;

/**
 * 常用语列表适配器
 *
 */

public class CommonPhraseListAdapter extends BaseQuickAdapter<Phrase, BaseViewHolder> {

    public CommonPhraseListAdapter() {
        super(R.layout.recy_item_phrase);
    }

    /**
     * Called through convert for each bound row; it sets only the text, so rows carry no listeners
     * from this adapter.
     */
    protected void convertPhrase(BaseViewHolder holder, Phrase phrase) {
        holder.setText(R.id.tv_phrase, phrase.getPhrase());
    }

    @Override
    protected void convert(BaseViewHolder helper, Phrase item) {
        convertPhrase(helper, item);
    }
}
