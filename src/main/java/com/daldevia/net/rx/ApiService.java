/*
 * Declares the taxi OCR POST endpoint used by Api, with no urlname routing.
 */
package com.daldevia.net.rx;

import com.daldevia.business.data.NormalBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    @POST("api/predict/ocr_taxi")
    Observable<Object> getTaxiInfo(@Header("authorization") String header, @Body NormalBody body);

}
