/*
 * Declares the callbacks the draft box screen offers its presenter, the injector interface that
 * DraftBoxComponent implements, and ViewModule, which holds the view instance the component gives
 * to the presenter.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import android.support.annotation.Nullable;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

/**
 * desc: 草稿箱契约
 */
public interface DraftBoxContract {

    /**
     * 草稿箱管理界面
     */
    interface DraftBoxView extends MvpView {

        /**
         * 跳转到发送信息界面
         */
        void onContactSelected(@Nullable Contact contact);

        /**
         * 获取草稿列表
         */
        void showDrafts(List<Draft> drafts);

        /**
         * 单个草稿删除
         */
        void onItemDeleted(int position);

        /**
         * showRefreshing and hideRefreshing bracket each list load or search the presenter starts.
         */
        void showRefreshing();

        void hideRefreshing();

        /**
         * Called after a batch delete succeeds, to leave select mode.
         */
        void exitBatchMode();
    }

    interface ActivityInjector {
        void inject(DraftBoxActivity activity);
    }

    /**
     * DraftViewProvider rejects a module whose view is null.
     */
    class ViewModule {
        private DraftBoxView view;

        public ViewModule(DraftBoxView view) {
            this.view = view;
        }

        public DraftBoxView getView() {
            return view;
        }
    }

}
