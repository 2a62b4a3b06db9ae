/*
 * Groups the user-info module, component and view types. The module hands the activity to the view
 * factory as the view, and the view adds the two callbacks that the presenter calls.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

public interface UserInfoContract {
    class UserInfoModule {
        private UserInfoView view;

        public UserInfoModule(UserInfoView view) {
            this.view = view;
        }

        public UserInfoView getView() {
            return view;
        }
    }

    interface UserInfoComponent {
        void inject(UserInfoActivity activity);
    }

    interface UserInfoView extends MvpView {
        void onContactDeleted();

        void onClosePage();
    }
}
