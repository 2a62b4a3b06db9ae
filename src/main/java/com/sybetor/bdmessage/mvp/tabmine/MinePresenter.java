/*
 * Loads and saves the tab's user info through BeiDouCache for the bound MineView. Each method does
 * nothing when view is null.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.local.PictureCacheCleaner;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public class MinePresenter extends BasePresenter<MineContract.MineView> {
    public MinePresenter(MineContract.MineView view) {
        super(view);
    }

    public void saveUserInfo(BeiDouUserInfo userInfo) {
        if (view != null) {
            BeiDouCache.saveUserInfo(userInfo);
            // Keeps only the new portrait's file in the picture cache, so older chosen images are
            // removed after each save.
            PictureCacheCleaner.create().clearExcept(userInfo.getUserPortrait());
        }
    }

    public void loadUserInfo() {
        if (view != null) {
            BeiDouUserInfo userInfo = BeiDouCache.getUserInfo();
            // With nothing cached, an empty BeiDouUserInfo is used instead, so showUserInfo never
            // receives null from here.
            if (userInfo == null) {
                userInfo = new BeiDouUserInfo();
            }
            view.showUserInfo(userInfo);
        }
    }

}
