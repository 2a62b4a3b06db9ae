/*
 * Component contract whose single inject method fills BdMessageApp's dependencies;
 * DaggerAppComponent implements it.
 */
package com.sybetor.bdmessage.di.component;

import com.sybetor.bdmessage.app.BdMessageApp;

public interface AppComponent {
    /**
     * 在此进行注入
     *
     * @param application 需要注入的BdMessageApp
     */
    void inject(BdMessageApp application);
}
