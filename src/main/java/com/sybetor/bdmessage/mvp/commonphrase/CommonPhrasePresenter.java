/*
 * Sits between CommonPhraseActivity and PhraseRepository. It forwards load, save and delete
 * requests to the repository, passes itself as the callback, and turns the replies into view
 * calls. Each public method returns early while view is null. A save reply shows its message and
 * reloads the list. A delete reply removes the row only when the result is true, and shows the
 * message either way.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.mvp.PhraseContract;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class CommonPhrasePresenter extends BasePresenter<CommonPhraseContract.CommonPhraseView> implements PhraseContract.PhraseListView, PhraseContract.PhraseSaveView, IcCodeSaveContract {

    PhraseRepository phraseRepository;

    /**
     * Only one position is kept between deletePhrase and onSaveResult; a second delete started
     * before the first reply overwrites it.
     */
    private int selectedPosition;

    public CommonPhrasePresenter(CommonPhraseContract.CommonPhraseView view) {
        super(view);
    }

    @Override
    public void showPhrases(List<Phrase> phrases) {
        if (view == null) {
            return;
        }
        view.setPhrases(phrases);
    }

    public void loadPhrases() {
        if (view == null) {
            return;
        }
        phraseRepository.loadPhrases(this);
    }

    public void savePhrase(Phrase phrase) {
        if (view == null) {
            return;
        }
        phraseRepository.savePhrase(phrase, this);
    }

    @Override
    public void onSaved(String message) {
        if (view == null) {
            return;
        }
        view.showMessage(message);
        // A full reload rather than a local insert, so an added or edited phrase appears in the
        // order the repository returns.
        view.reloadPhrases();
    }

    public void deletePhrase(Phrase phrase, int position) {
        if (view == null) {
            return;
        }
        this.selectedPosition = position;
        // The outcome comes back through onSaveResult.
        phraseRepository.deletePhrase(phrase, this);
    }

    @Override
    public void onSaveResult(boolean result, String message) {
        if (view == null) {
            return;
        }
        if (result) {
            // For example, deleting the row tapped at index 2 stores 2, and a true result removes
            // index 2 from the adapter; a false result leaves the list unchanged.
            view.removePhrase(selectedPosition);
        }
        view.showMessage(message);
    }
}
