/*
 * Receives app-wide foreground, background and exit events dispatched by ActivityStack.
 */
package com.sybetor.support.base;

/**
 * @Describe 应用进入前后台和退出回调
 */
public interface AppStateListener {
    void onForeground();

    void onBackground();

    void onExit();
}
