/*
 * Declares Retrofit endpoints for project power authorization: listing authorizations, groups and
 * projects, checking a user's authorization, reading and saving an authorization configuration,
 * and deleting one by id. Each method returns an RxJava Observable, so calling it only builds the
 * request; the HTTP call runs when something subscribes. Paths are relative and resolve against
 * the base URL of the Retrofit instance that creates this interface. Every query value is a
 * String, including page numbers and sizes, and Retrofit leaves out any query parameter whose
 * value is null.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.GetPowerConfigResponse;
import com.zenbetia.xinao.network.response.GetPowerGroupListResponse;
import com.zenbetia.xinao.network.response.GetPowerProjectListResponse;
import com.zenbetia.xinao.network.response.GetProPowerAuthResponse;
import com.zenbetia.xinao.network.response.GetProjectPowermentListResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PowerService {

    /**
     * Paged, filtered list. Any of the twelve query values passed as null is omitted from the URL,
     * so callers can filter on just the fields they set.
     */
    @GET("ennProjectPowermentService/getProjectPowermentList")
    Observable<GetProjectPowermentListResponse> getProjectPowermentList(@Query("userid") String userid,
                                                                        @Query("ecode") String ecode,
                                                                        @Query("pagenum") String pagenum,
                                                                        @Query("pagesize") String pagesize,
                                                                        @Query("username") String username,
                                                                        @Query("grouplev") String grouplev,
                                                                        @Query("groupcode") String groupcode,
                                                                        @Query("isonlymy") String isonlymy,
                                                                        @Query("code") String code,
                                                                        @Query("status") String status,
                                                                        @Query("starttime") String starttime,
                                                                        @Query("endtime") String endtime);
    /**
     * Reads the configuration of one authorization, identified by powerid, for the given user.
     */
    @GET("proSetPropower/queryConf")
    Observable<GetPowerConfigResponse> queryConf(@Query("userid") String userid,
                                                                         @Query("powerid") String powerid);
    /**
     * The body is sent as the caller builds it, so the caller picks the media type and
     * serialization. The reply is parsed as BaseSwaggerResponse.
     */
    @POST("proPropowerConf")
    Observable<BaseSwaggerResponse> proPropowerConf(@Body RequestBody requestBody);

    /**
     * Paged group search; the position and company filters appear only here.
     */
    @GET("ennProjectPowermentService/getGroupList")
    Observable<GetPowerGroupListResponse> getGroupList(@Query("userid") String userid,
                                                                       @Query("username") String username,
                                                                       @Query("grouplev") String grouplev,
                                                                       @Query("groupcode") String groupcode,
                                                                       @Query("ecode") String ecode,
                                                                       @Query("position") String position,
                                                                       @Query("company") String company,
                                                                       @Query("pagenum") String pagenum,
                                                                       @Query("pagesize") String pagesize);
    /**
     * Takes only the user id and parses the reply as GetProPowerAuthResponse.
     */
    @GET("ennProjectPowermentService/getProPowerAuth")
    Observable<GetProPowerAuthResponse> getProPowerAuth(@Query("userid") String userid);
    /**
     * Paged project list. lonlat and filter are passed through as plain strings, so the caller
     * sets their format.
     */
    @GET("ennProjectPowermentService/getProjectList")
    Observable<GetPowerProjectListResponse> getProjectList(@Query("userid") String userid,
                                                                       @Query("ecode") String ecode,
                                                                       @Query("grouplev") String grouplev,
                                                                       @Query("filter") String filter,
                                                                       @Query("lonlat") String lonlat,
                                                                       @Query("pagenum") String pagenum,
                                                                       @Query("pagesize") String pagesize);
    /**
     * Deletes through a GET request. The id travels in the query parameter named prowerid, and the
     * reply is parsed as DServerResponse.
     */
    @GET("ennProjectPowermentService/deletePowerByPowerid")
    Observable<DServerResponse> deletePowerByPowerid(@Query("prowerid") String prowerid);

}
