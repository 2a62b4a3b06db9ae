/*
 * Defines the contract between the "mine" tab's fragment and its presenter. The presenter pushes
 * loaded user info into MineView, and MineModule carries that view into MineComponent, whose
 * Injector fills the fragment's dependencies.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

public interface MineContract {

    interface MineView extends MvpView {

        /**
         * 显示用户信息
         */
        void showUserInfo(BeiDouUserInfo userInfo);
    }


    /**
     * Holds the view instance that MineViewFactory hands to the presenter. It may hold null, but
     * the factory then throws.
     */
    class MineModule {
        private MineView view;

        public MineModule(MineView view) {
            this.view = view;
        }

        public MineView getView() {
            return view;
        }
    }

    interface Injector {
        void inject(MineFragment target);
    }

}
