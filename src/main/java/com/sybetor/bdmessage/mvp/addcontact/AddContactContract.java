/*
 * Groups the add-contact screen's pieces: the view callbacks the presenter calls, a module that
 * holds the view for injection, and the injector interface the component implements.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

public interface AddContactContract {
    interface AddContactView extends MvpView {
        void onDeleteSuccess();

        void onSaveSuccess();

        void onCancel();
    }

    class ViewModule {
        private AddContactView view;

        public ViewModule(AddContactView view) {
            this.view = view;
        }

        public AddContactView getView() {
            return view;
        }
    }

    interface AddContactInjector {
        void injectMembers(AddContactActivity addContactActivity);
    }

}
