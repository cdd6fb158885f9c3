/*
 * Declares the two POST endpoints called through ApiMore. Each fixed urlname header selects the
 * host that MoreBaseUrlInterceptor sends the request to, and the first argument goes out as the
 * authorization header.
 */
package com.daldevia.net.rx;

import com.daldevia.business.data.NormalBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiMoreService {

    @Headers("urlname:taxi")
    @POST("api/predict/ocr_taxi")
    Observable<Object> getTaxiInfo(@Header("authorization") String header, @Body NormalBody body);

    @Headers("urlname:passport")
    @POST("rest/160601/ocr/ocr_passport.json")
    Observable<Object> getPassportInfo(@Header("authorization") String header, @Body NormalBody body);

}
