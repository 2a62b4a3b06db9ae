/*
 * Groups the parts of the contact-picking screen: the injector the component implements, the
 * module that carries the view to the presenter, and the view interface the presenter calls with
 * contact lists.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface SelectContactContract {


    interface SelectContactInjector {
        /**
         * 注入
         *
         * @param activity activity
         */
        void inject(SelectContactActivity activity);
    }

    class SelectContactModule {
        /**
         * Set once in the constructor; provideViewNonNull rejects it when it is null.
         */
        private SelectContactView view;

        public SelectContactModule(SelectContactView view) {
            this.view = view;
        }

        public SelectContactView getView() {
            return view;
        }
    }

    interface SelectContactView extends MvpView {
        /**
         * 显示联系人数据
         *
         * @param data data
         */
        void showContacts(List<Contact> data);
    }
}
