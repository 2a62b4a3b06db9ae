/*
 * Declares the pieces the contact tab is wired from: a holder that hands the view to the injection
 * code, a component that injects the fragment, and the view callbacks the presenter drives for
 * listing and loading.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface ContactContract {

    class ViewModule {
        private ContactView view;

        public ViewModule(ContactView view) {
            this.view = view;
        }

        public ContactView getView() {
            return view;
        }
    }

    interface ContactComponent {
        void inject(ContactFragment fragment);
    }

    interface ContactView extends MvpView {
        void showContacts(List<Contact> contactList);

        void showLoading();
        void hideLoading();
        void onRefreshRequested(int position);
    }
}
