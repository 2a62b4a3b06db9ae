/*
 * Supplies the Retrofit behind RetrofitManager. create stores the base URL and Application in
 * static fields. On the first getRetrofit call the holder builds one Retrofit from them, with
 * 120-second timeouts, retry on connection failure, logging and device headers. Scalars is
 * registered before fastjson, so String and primitive bodies are converted as plain text and other
 * types as JSON.
 */
package com.sybetor.apilib.request;

import android.app.Application;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.sybetor.apilib.retrofit.RetrofitSource;
import com.sybetor.apilib.retrofit.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitFactory implements RetrofitSource {

    private static String baseUrl;
    private static Application application;

    /**
     * The constructor writes static state shared by all instances; it takes effect only if it runs
     * before the first getRetrofit.
     */
    private RetrofitFactory(String baseUrl, Application application) {
        RetrofitFactory.baseUrl = baseUrl;
        RetrofitFactory.application = application;
    }

    static RetrofitFactory create(@NonNull String baseUrl, Application application) {
        return new RetrofitFactory(baseUrl, application);
    }

    @NonNull
    @Override
    public Retrofit getRetrofit() {
        return RetrofitHolder.retrofit;
    }

    // Built once on first access, from the static values set by the last create call
    private static class RetrofitHolder {

        private static final Retrofit retrofit = buildRetrofit();

        private static Retrofit buildRetrofit() {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request and response lines.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Logging is an application interceptor and sees each call once, while the header
            // interceptor is a network interceptor and runs for each network request, including
            // followed redirects.
            clientBuilder.addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new HeaderInterceptor(RetrofitFactory.application));
            //生成Client
            OkHttpClient client = clientBuilder.build();
            //生成retrofit
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .client(client)
                    .build();
        }
    }
}
