/*
 * Fragment that consumes every back press. A second press within two seconds of the last prompt
 * calls the app's releaseSupport; any other press shows a press-again message.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.app.BdMessageApp;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public abstract class DoubleBackExitFragment<P extends BasePresenter> extends BaseFragment<P> {


    private long lastBackPressTime = 0L;

    @Override
    public boolean onBackPressedSupport() {
        //退出应用
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            BdMessageApp.getInstance().releaseSupport();
        } else {
            showResMessage(R.string.press_again_exit);
            lastBackPressTime = System.currentTimeMillis();
        }
        return true;
    }
}
