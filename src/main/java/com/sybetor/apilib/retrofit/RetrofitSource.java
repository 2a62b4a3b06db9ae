/*
 * Supplies a non-null Retrofit; RetrofitFactory and RetrofitManager both implement it.
 */
package com.sybetor.apilib.retrofit;

import android.support.annotation.NonNull;

import retrofit2.Retrofit;

public interface RetrofitSource {
    @NonNull
    Retrofit getRetrofit();
}
