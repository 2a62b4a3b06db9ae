/*
 * Adds text messages to FinishCallback; ObserverAdapter treats such messages as failures.
 */
package com.sybetor.apilib.callback;

public interface MessageCallback extends FinishCallback {

    void onMessage(String message);
}
