/*
 * Groups the message tab's view callbacks, the module that holds that view, and the component that
 * injects the fragment. MessageModule stores whatever view it is given and returns it.
 * MessageFragment passes itself, so the presenter's calls go back into the fragment.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import android.support.annotation.Nullable;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface MessageContract {

    /**
     * The presenter calls these methods to drive the fragment's list, refresh indicator and batch
     * mode.
     */
    interface MessageView extends MvpView {
        void openContact(@Nullable Contact contact);

        void showMessages(List<Message> messageList);

        void onItemRemoved(int selectPosition);

        void hideRefreshing();

        void exitBatchMode();

        void reload();

        void showRefreshing();
    }

    class MessageModule {
        private MessageView view;

        public MessageModule(MessageView view) {
            this.view = view;
        }

        public MessageView provideView() {
            return view;
        }
    }

    interface MessageComponent {
        void inject(MessageFragment messageFragment);
    }
}
