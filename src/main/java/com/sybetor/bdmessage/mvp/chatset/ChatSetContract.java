/*
 * Declares the chat settings MVP pieces: the component that injects the activity, a module that
 * carries the view instance to the factories, and the view interface. The view interface adds
 * goBack to MvpView so the presenter can leave the screen after a clear.
 */
package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

/**
 * <pre>
 *     desc   : MVP暴露
 * </pre>
 */
public interface ChatSetContract {

    interface ChatSetComponent {
        void inject(ChatSetActivity target);
    }

    class ChatSetViewModule {
        /**
         * Holds whatever the constructor received, null included; ChatSetViewFactory rejects a
         * null view when it is read.
         */
        private ChatSetView view;

        public ChatSetViewModule(ChatSetView view) {
            this.view = view;
        }

        public ChatSetView getView() {
            return view;
        }
    }

    interface ChatSetView extends MvpView {
        void goBack();
    }
}
