/*
 * Builds and caches a Retrofit service for the taxi-invoice OCR endpoint that returns RxJava
 * observables. getRxApi creates the service on first use and returns the same instance afterwards.
 * That instance uses an OkHttp client with a pass-through interceptor, a BASIC log interceptor and
 * 20-second connect and read timeouts. cleanAPI drops the cached service so the next call builds a
 * fresh one. getTaxiInfo forwards the authorization value and body to the service and composes
 * RxSchedulers.io_main onto the result.
 */
package com.daldevia.net.rx;

import android.util.Log;

import com.daldevia.business.data.NormalBody;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private static ApiService mAPI;

    private static LogInterceptor.Logger logger = new LogInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.i("httpLogApi", message);
        }
    };

    public static void cleanAPI() {
        mAPI = null;
    }

    public static ApiService getRxApi() {
        // Returns the cached service if present; otherwise the rest of the method builds, caches
        // and returns a new one.
        if (mAPI != null) {
            return mAPI;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Rebuilds each request unchanged and passes it on down the chain.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .build();
                return chain.proceed(request);
            }
        });
        LogInterceptor logInterceptor = new LogInterceptor(logger);
        // BASIC logs the request and response lines only: no authorization header, no picture.
        logInterceptor.setLevel(LogInterceptor.Level.BASIC);

        builder.addInterceptor(logInterceptor);

        OkHttpClient okHttpClient = builder
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in the order they were added, so
        // ResponseConverterFactory gets first chance at each type and Gson handles only what it
        // declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://taxbill.market.alicloudapi.com/")
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mAPI = retrofit.create(ApiService.class);
        return mAPI;
    }

    public static Observable<Object> getTaxiInfo(String header, NormalBody body) {
        // Nothing is sent until the returned observable is subscribed.
        return getRxApi().getTaxiInfo(header, body).compose(RxSchedulers.<Object>io_main());
    }
}
