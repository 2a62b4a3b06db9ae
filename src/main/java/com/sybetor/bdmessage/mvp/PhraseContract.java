/*
 * Declares phrase loading and saving with their own views. Deletion instead reports through
 * IcCodeSaveContract and the success flag of its onSaveResult.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.apilib.callback.MessageCallback;
import com.sybetor.bdmessage.gen.Phrase;

import java.util.List;

public interface PhraseContract {
    /**
     * 常用短语保存视图
     */
    interface PhraseSaveView extends MessageCallback {
        void onSaved(String text);
    }

    /**
     * 短语列表视图
     */
    interface PhraseListView extends MessageCallback {
        void showPhrases(List<Phrase> phrases);
    }

    void loadPhrases(PhraseListView view);

    void deletePhrase(Phrase phrase, IcCodeSaveContract callback);

    void savePhrase(Phrase phrase, PhraseSaveView saveView);
}
