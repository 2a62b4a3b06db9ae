/*
 * Static entry points: init installs a RetrofitFactory for the base URL as the RetrofitManager
 * source, and parseMessage reads the message field from a JSON response body.
 */
package com.sybetor.apilib.request;

import android.app.Application;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.sybetor.apilib.retrofit.RetrofitManager;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ApiHelper {

    @Nullable
    public static String parseMessage(@Nullable ResponseBody responseBody) throws IOException {
        if (responseBody != null) {
            // Calling string() consumes the body, so it cannot be read again; a null body or a
            // body that parses to JSON null yields null.
            JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
            if (jsonObject != null) {
                return jsonObject.getString("message");
            }
        }
        return null;
    }

    public static void init(String baseUrl, Application application) {
        RetrofitManager.getInstance().setSource(RetrofitFactory.create(baseUrl, application));
    }
}
