/*
 * Turns a failure into one line of text for the user and then ends the request: dispatch gets the
 * text from toText, passes it to the callback's onMessage and only then calls finish, so the
 * callback always has the message before the request ends. A null callback makes dispatch do
 * nothing.
 */
package com.sybetor.apilib.callback;

import com.sybetor.apilib.request.ApiHelper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into text for the user, then ends the request on the callback.
 */
public final class ErrorDispatcher {

    private ErrorDispatcher() {
    }

    public static void dispatch(Throwable e, String tag, MessageCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onMessage(toText(e));
        callback.finish();
    }

    private static String toText(Throwable e) {
        if (e instanceof HttpException) {
            try {
                // A status error first tries the server's own message from the error body. A null
                // result or any exception falls through to the status text, so code 500 gives the
                // text ending in (500).
                String message = ApiHelper.parseMessage(((HttpException) e).response().errorBody());
                if (message != null) {
                    return message;
                }
            } catch (Exception ignored) {
                // the body was not JSON: fall back to the status
            }
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof ApiException) {
            return ((ApiException) e).getErrorMessage();
        }
        // The timeout, connect and unknown-host checks must come before the IOException check,
        // because each of these types is an IOException and would otherwise get the general
        // network text.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败";
        }
        if (e instanceof IOException) {
            return "网络错误";
        }
        // Any other failure yields its own message, which may be null.
        return e.getMessage();
    }
}
