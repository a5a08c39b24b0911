/*
 * Declares the project empowerment HTTP endpoints for Retrofit, each returning an RxJava
 * Observable of its response type. @Query arguments are appended to the URL under the IRequestKey
 * names. @Multipart with @PartMap sends each map entry as a form part named by its key. @Body
 * objects are serialized by the client's converter, and @Path fills {gid} in the delete URL. The
 * ennProjectPowermentService calls take their paths from IEmpowerApi, while the proPropower calls
 * write their paths inline.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.network.response.ProPropowerSave;
import com.zenbetia.xinao.network.response.ProPropowerSaveBean;
import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;
import com.zenbetia.xinao.network.response.empower.EmpowerDetailsResponse;
import com.zenbetia.xinao.network.response.empower.EmpowerResponse;
import com.zenbetia.xinao.network.response.model.PowerFeedbackResponse;
import com.zenbetia.xinao.network.response.model.ProProwerUpdate;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IEmpowerApiService
{
    /** 查询专项工程执行情况*/
    @GET(IEmpowerApi.URL_EMPOWER_HOME)
    public Observable<EmpowerResponse> requestEmpowerHome(@Query(IRequestKey.KEY_USERID) String userId);

    /** 已完成*/
    @GET(IEmpowerApi.URL_EMPOWER_FINISH_POWER_BY_POWERID)
    public Observable<SaveSecurityInfoResponse> requestEmpowerCarryOut(@Query(IRequestKey.KEY_USERID) String userid, @Query(IRequestKey.KEY_USERNAME) String username,@Query(IRequestKey.KEY_PROWERID) String prowerid);

    /** 删除item*/
    @GET(IEmpowerApi.URL_EMPOWER_DELETE)
    public Observable<SaveSecurityInfoResponse> requestEmpowerDelete(@Query(IRequestKey.KEY_INSPECTID) String inspectid,@Query(IRequestKey.KEY_INSPECTDETAILID) String inspectdetailid);

    /** 赋能设置概况*/
    @GET(IEmpowerApi.URL_EMPOWER_DETAILS)
    public Observable<EmpowerDetailsResponse> requestEmpowerDetails(@Query(IRequestKey.KEY_USERID) String userId,@Query(IRequestKey.KEY_GID) String gid,@Query(IRequestKey.KEY_FLAG) String flag);

    /** 提交*/
    @Multipart
    @POST(IEmpowerApi.URL_EMPOWER_SUBMIT)
    public Observable<SaveSecurityInfoResponse> requestEmpowerSubmit(@PartMap Map<String, RequestBody> params);

    //项目赋能
    /** 保存*/
    @POST("proPropower/save")
    public Observable<ProPropowerSaveBean> proPropowerSave(@Body ProPropowerSave propowerSave);

    //项目赋能
    /** 修改*/
    @PUT("proPropower/update")
    public Observable<ProPropowerSaveBean> proPropowerUpdate(@Body ProProwerUpdate proProwerUpdate);

    /** 反馈*/
    @POST("proPropowerInspectionDetailFeedback/feedback")
    public Observable<ProPropowerSaveBean> EmpowerFeedBack(@Body PowerFeedbackResponse powerFeedbackResponse);

    /** 删除*/
    @DELETE("proPropowerInspectionDetail/{gid}")
    public Observable<ProPropowerSaveBean> proPropowerDelete(@Path("gid") String gid);

    /** 提交反馈*/
    @Multipart
    @POST(IEmpowerApi.URL_EMPOWER_FEEDBACK)
    public Observable<SaveSecurityInfoResponse> requestEmpowerFeedBack(@PartMap Map<String, RequestBody> params);
}
