package com.sybetor.bdmessage.api.remote;

import com.sybetor.apilib.model.HttpResultModel;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description：设备定位点上报
 */
public interface DeviceLocationApi {

    /**
     * 上报设备定位点
     * @param icCode     IC卡号
     * @param deviceCode 设备号
     * @param latitude   纬度
     * @param longitude  经度
     */
    @POST("device/location")
    Observable<HttpResultModel<Object>> reportLocation(@Query("icCode") String icCode, @Query("deviceCode") String deviceCode, @Query("latitude") String latitude, @Query("longitude") String longitude);

}
