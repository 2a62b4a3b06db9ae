/*
 * Lazily created singleton that delegates getRetrofit to the RetrofitSource given to setSource, as
 * ApiHelper.init does, and builds service proxies from it.
 */
package com.sybetor.apilib.retrofit;

import android.support.annotation.NonNull;

import retrofit2.Retrofit;

/**
 * Desction:retrofit统一管理
 */
public final class RetrofitManager implements RetrofitSource {

    /**
     * Null until setSource runs; until then every getRetrofit or createService call throws
     * IllegalStateException.
     */
    private RetrofitSource source;

    private RetrofitManager() {
    }

    private static class SingletonHolder {
        private static RetrofitManager instance = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns this for chaining; a later call replaces the source for all subsequent calls.
     */
    public RetrofitManager setSource(RetrofitSource source) {
        this.source = source;
        return this;
    }

    public <T> T createService(Class<T> serviceInterface) {
        return getRetrofit().create(serviceInterface);
    }

    @Override
    @NonNull
    public Retrofit getRetrofit() {
        if (source != null) {
            return source.getRetrofit();
        }
        throw new IllegalStateException("you must initConfig first!");
    }
}
