/*
 * Declares the common phrase MVP pieces: the injecting component, a module that hands the view to
 * the factories, and the view interface. The view's three methods are the only ways the presenter
 * updates the list: a whole new list, removal of one row, or a request to reload.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

/**
 * <pre>
 *     desc   : MVP暴露
 * </pre>
 */
public interface CommonPhraseContract {

    interface CommonPhraseComponent {
        void inject(CommonPhraseActivity target);
    }

    class CommonPhraseViewModule {
        /**
         * Stores the view as given, null included; CommonPhraseViewFactory rejects null when it is
         * read.
         */
        private CommonPhraseView view;

        public CommonPhraseViewModule(CommonPhraseView view) {
            this.view = view;
        }

        public CommonPhraseView getView() {
            return view;
        }
    }

    interface CommonPhraseView extends MvpView {

        void setPhrases(List<Phrase> phrases);

        /**
         * The position is the adapter index that was tapped before the delete was requested.
         */
        void removePhrase(int position);

        void reloadPhrases();
    }
}
