/*
 * Builds and caches one Retrofit service that reaches several OCR hosts through a single client.
 * The service methods carry a fixed "urlname" header. MoreBaseUrlInterceptor reads that header,
 * removes it, and swaps the request's scheme, host and port for the matching host constant.
 * getRxApi builds the service on first use and cleanAPI clears it so the next call rebuilds.
 * getPassportInfo and getTaxiInfo forward the authorization value and body and compose
 * RxSchedulers.io_main onto the result.
 */
package com.daldevia.net.rx;

import android.util.Log;

import com.daldevia.business.data.NormalBody;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiMore {

    public static final String url_idcard = "https://dm-51.data.aliyun.com/"; // 身份证
    public static final String url_driver_license = "https://dm-52.data.aliyun.com/"; // 驾驶证
    public static final String url_vehicle = "https://dm-53.data.aliyun.com/"; // 行驶证
    public static final String url_business_license = "https://dm-58.data.aliyun.com/"; // 营业执照
    public static final String url_bank_card = "https://yhk.market.alicloudapi.com/"; // 银行卡识别
    public static final String url_business_card = "https://dm-57.data.aliyun.com/"; // 名片识别
    public static final String url_vehicle_plate = "https://ocrcp.market.alicloudapi.com/"; // 车牌识别
    public static final String url_official_seal = "https://stamp.market.alicloudapi.com/"; // 公章识别
    public static final String url_taxi = "https://taxbill.market.alicloudapi.com/"; // 出租车发票识别
    public static final String url_passport = "https://ocrhz.market.alicloudapi.com/"; // 护照识别
    public static final String url_train_ticket = "https://ocrhcp.market.alicloudapi.com/"; // 火车票识别
    public static final String url_ocr_vin = "https://vin.market.alicloudapi.com/"; // VIN码识别
    public static final String url_household = "https://household.market.alicloudapi.com/"; // 户口本

    public static final String url_general = "https://tysbgpu.market.alicloudapi.com/"; // 通用网络图片识别

    /**
     * Cached service; null until the first getRxApi call and again after cleanAPI.
     */
    private static ApiMoreService mAPI;

    private static LogInterceptor.Logger logger = new LogInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.i("httpLogApi", message);
        }
    };

    public static void cleanAPI() {
        mAPI = null;
    }

    /**
     * Returns the cached service if one exists; otherwise it builds one, stores it in mAPI and
     * returns it.
     */
    public static ApiMoreService getRxApi() {
        if (mAPI != null) {
            return mAPI;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LogInterceptor logInterceptor = new LogInterceptor(logger);
        // BASIC logs the request and response lines only: no authorization header, no picture.
        logInterceptor.setLevel(LogInterceptor.Level.BASIC);
        // The log interceptor is added before the host rewrite, so it logs the request line as it
        // stood before the rewrite.
        builder.addInterceptor(logInterceptor);
        OkHttpClient okHttpClient = builder
                .addInterceptor(new MoreBaseUrlInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // The base URL only supplies the default host; requests that carry a urlname header get
        // their host replaced by MoreBaseUrlInterceptor.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://taxbill.market.alicloudapi.com/")
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mAPI = retrofit.create(ApiMoreService.class);
        return mAPI;
    }

    /**
     * Rewrites a request's target host from its urlname header. The path, query, body and all
     * other headers are carried over from the original request.
     */
    public static class MoreBaseUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl httpUrl = null;
            Request oldRequest = chain.request();
            HttpUrl oldUrl = oldRequest.url();
            Log.e("TAG", "intercept oldUrl = " + oldUrl.toString());
            Request.Builder builder = oldRequest.newBuilder();

            // the "urlname" header picks the host the request is sent to
            List<String> urlnames = oldRequest.headers("urlname");
            if (null != urlnames && urlnames.size() > 0) {
                // The header only steers routing here and is stripped so the server never receives
                // it.
                builder.removeHeader("urlname");
                // When several urlname values are present, only the first is used.
                String urlname = urlnames.get(0);
                Log.e("TAG", "intercept urlname = " + urlname);

                // Each name picks one host constant; for example "passport" parses url_passport,
                // giving scheme https, that host and the default port 443.
                switch (urlname) {
                    case "idcard": {
                        httpUrl = HttpUrl.parse(url_idcard);
                        break;
                    }
                    case "driver_license": {
                        httpUrl = HttpUrl.parse(url_driver_license);
                        break;
                    }
                    case "vehicle": {
                        httpUrl = HttpUrl.parse(url_vehicle);
                        break;
                    }
                    case "bank_card": {
                        httpUrl = HttpUrl.parse(url_bank_card);
                        break;
                    }
                    case "business_card": {
                        httpUrl = HttpUrl.parse(url_business_card);
                        break;
                    }
                    case "vehicle_plate": {
                        httpUrl = HttpUrl.parse(url_vehicle_plate);
                        break;
                    }
                    case "business_license": {
                        httpUrl = HttpUrl.parse(url_business_license);
                        break;
                    }
                    case "official_seal": {
                        httpUrl = HttpUrl.parse(url_official_seal);
                        break;
                    }
                    case "vin": {
                        httpUrl = HttpUrl.parse(url_ocr_vin);
                        break;
                    }
                    case "taxi": {
                        httpUrl = HttpUrl.parse(url_taxi);
                        break;
                    }
                    case "passport": {
                        httpUrl = HttpUrl.parse(url_passport);
                        break;
                    }
                    case "train_ticket": {
                        httpUrl = HttpUrl.parse(url_train_ticket);
                        break;
                    }
                    case "household": {
                        httpUrl = HttpUrl.parse(url_household);
                        break;
                    }
                    case "others": {
                        httpUrl = HttpUrl.parse(url_general);
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Only scheme, host and port are replaced, so the passport request keeps its path
                // rest/160601/ocr/ocr_passport.json but goes to url_passport's host instead of the
                // base host.
                HttpUrl newUrl = oldUrl.newBuilder()
                        .scheme(httpUrl.scheme())
                        .host(httpUrl.host())
                        .port(httpUrl.port())
                        .build();

                // builder still holds the original headers minus urlname, so authorization and the
                // body carry over to the rewritten request.
                Request newRequest = builder.url(newUrl).build();
                return chain.proceed(newRequest);
            }

            return chain.proceed(oldRequest);
        }
    }

    /**
     * The service method adds "urlname:passport", so this call is routed to url_passport.
     */
    public static Observable<Object> getPassportInfo(String header, NormalBody body) {
        return getRxApi().getPassportInfo(header, body).compose(RxSchedulers.<Object>io_main());
    }

    /**
     * Routed to url_taxi through the "taxi" urlname, which is the same host as the base URL.
     */
    public static Observable<Object> getTaxiInfo(String header, NormalBody body) {
        return getRxApi().getTaxiInfo(header, body).compose(RxSchedulers.<Object>io_main());
    }
}
