/*
 * Declares the send-message screen's contract. ViewModule carries the view into SendMsgComponent,
 * and ActivityInjector is what the component exposes to the activity. SendMsgView lists the
 * callbacks SendMsgPresenter uses to drive the UI.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import com.amap.api.location.AMapLocation;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface SendMsgContract {

    /**
     * Accepts a null view. The null is only rejected when SendMsgViewFactory.provideViewChecked
     * reads it.
     */
    class ViewModule {
        private SendMsgView view;

        public ViewModule(SendMsgView view) {
            this.view = view;
        }

        public SendMsgView getView() {
            return view;
        }
    }

    interface ActivityInjector {

        void inject(SendMsgActivity activity);

    }


    interface SendMsgView extends MvpView {

        void removeConversation(int position);

        void showLocation(AMapLocation aMapLocation);

        /**
         * 显示会话
         */
        void showConversation(Conversation conversation);

        void showConversations(List<Conversation> conversations);

        void showPhrases(List<Phrase> phrases);

        void clearInput();

        void showConversationList(List<Conversation> conversations);

        void showContacts(List<Contact> contacts);

        /**
         * Receives the event that SendMsgPresenter.onSendTimeout builds after it marks a stalled
         * send.
         */
        void refreshSendStatus(RefreshChatEvent event);
    }
}
