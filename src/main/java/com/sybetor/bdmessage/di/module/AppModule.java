/*
 * Supplies the ActivityStack to the component and holds the BdMessageApp passed in at
 * construction.
 */
package com.sybetor.bdmessage.di.module;

import com.sybetor.bdmessage.app.BdMessageApp;
import com.sybetor.support.manager.ActivityStack;

public class AppModule {

    private BdMessageApp app;

    public AppModule(BdMessageApp app) {
        this.app = app;
    }

    public ActivityStack provideHelper() {
        //组件中以DoubleCheck包装，因此每次get()都将获取相同的实例
        return ActivityStack.getInstance();
    }
}
