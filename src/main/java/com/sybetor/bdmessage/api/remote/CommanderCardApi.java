/*
 * Retrofit declaration of the call that reads the command-center card list as an RxJava
 * Observable.
 */
package com.sybetor.bdmessage.api.remote;

import com.sybetor.apilib.model.HttpResultModel;
import com.sybetor.apilib.model.ListDataModel;
import com.sybetor.bdmessage.api.entity.CommanderEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * No request is sent until the returned Observable is subscribed; the pageSize=0 query is fixed in
 * the path.
 */
public interface CommanderCardApi {

    /**
     * 获取指挥中心卡列表
     */
    @GET("command/card?pageSize=0")
    Observable<HttpResultModel<ListDataModel<CommanderEntity>>> fetchCommanderCards();

}
