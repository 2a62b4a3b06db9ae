/*
 * Completion callback that MessageCallback extends, and through it ObserverAdapter.
 */
package com.sybetor.apilib.callback;

public interface FinishCallback {

    void finish();
}
