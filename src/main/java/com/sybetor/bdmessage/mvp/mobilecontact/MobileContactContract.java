/*
 * Declares the pieces of the contact picker: Module carries the view into MobileContactComponent,
 * IView is what MobileContactPresenter calls back, and Component is the injection entry point.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import com.sybetor.bdmessage.bean.MobileContactVO;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

/**
 * MVP定义中的View定义约束
 *
 */
public interface MobileContactContract {

    class Module {
        private IView view;

        public Module(IView view) {
            this.view = view;
        }

        public IView getView() {
            return view;
        }
    }


    interface IView extends MvpView {
        void showContacts(List<MobileContactVO> newData);

        void closeWithResult();
    }

    interface Component {
        void inject(MobileContactActivity activity);
    }

}
