/*
 * Declares the Retrofit endpoints for this package's screens, each returning an RxJava 1
 * Observable that performs the HTTP call when subscribed. GET methods send their arguments as
 * query parameters named exactly as in the annotations. POST methods take a RequestBody the caller
 * has already built. Paths are relative and are resolved against whatever base URL the service is
 * created with, as RetrofitUtil.getService does elsewhere. All arguments are Strings, including
 * page sizes and numbers, so callers convert numbers before calling.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.ui.login.LoginBean;
import com.zenbetia.xinao.ui.weldingMachine.response.GetChangeHankouResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetChangeMenResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElecHjRecordListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElecProListResponseNew;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElectricHjAuthResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElectricHjMenListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetHJProListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetHanKouListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HgLoginResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HgVerifyResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.OnLineBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HJApiService {
    /**
     * Sends proid, loginMenid and selectMenid as query values; Retrofit leaves a query parameter
     * out of the URL when its argument is null.
     */
    @GET("ennProjectHjAndSyInfoService/getElecHjChangeWeldingListByProid")
    Observable<GetChangeHankouResponse> getElecHjChangeWeldingListByProid(@Query("proid") String proid, @Query("loginMenid") String loginMenid, @Query("selectMenid") String selectMenid);

    @GET("ennProjectHjAndSyInfoService/getElecHjChangeMenByProid")
    Observable<GetChangeMenResponse> getElecHjChangeMenByProid(@Query("proid") String proid, @Query("loginMenid") String loginMenid);

    /**
     * Returns the same response type as getElecHjRecordList below, but filters by joint number,
     * project, result, pcode and a date range with far fewer parameters.
     */
    @GET("ennProjectHjAndSyInfoService/getElecHjAppRecordList")
    Observable<GetElecHjRecordListResponse> getElecHjAppRecordList(@Query("weldJointNum") String weldJointNum, @Query("proid") String proid, @Query("hjres") String hjres, @Query("pcode") String pcode, @Query("pagesize") String pagesize, @Query("pagenum") String pagenum, @Query("shjdate") String shjdate, @Query("ehjdate") String ehjdate);

    /**
     * The Java name addHG differs from the endpoint path getElectricHjScanCode, so search by path
     * when tracing server calls.
     */
    @POST("ennProjectHjAndSyInfoService/getElectricHjScanCode")
    Observable<AServerResponse> addHG(@Body RequestBody body);

    @POST("ennProjectHjAndSyInfoService/createElectricHjQRcode")
    Observable<AServerResponse> createElectricHjQRcode(@Body RequestBody body);

    /**
     * Paging is passed as pagesize and pagenum in lowercase here; the server matches these names
     * exactly.
     */
    @GET("ennProjectHjAndSyInfoService/getElectricHjMyProList")
    Observable<GetHJProListResponse> getElectricHjMyProList(@Query("menid") String menid, @Query("pagesize") String pagesize, @Query("pagenum") String pagenum, @Query("procode") String procode, @Query("protype") String protype, @Query("proname") String proname, @Query("process") String process);

    /**
     * Uses a different path prefix from the other project queries and camelCase pageNum and
     * pageSize, so the two spellings must not be swapped between methods; longitude and latitude
     * are sent as strings.
     */
    @GET("proBi/page/distance/elec")
    Observable<GetElecProListResponseNew> getElectricHjProject(@Query("gysCode") String gysCode, @Query("name") String name, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("ecode") String ecode, @Query("groupLev") String groupLev);

    @GET("ennProjectHjAndSyInfoService/getElectricHjMenList")
    Observable<GetElectricHjMenListResponse> getElectricHjMenList(@Query("userid") String userid, @Query("proid") String proid, @Query("hgName") String hgName);

    /**
     * The parameter order differs from the query names in places, so a positional mix-up between
     * these many String arguments compiles and is only caught by the server's response.
     */
    @GET("ennProjectHjAndSyInfoService/getElecHjRecordList")
    Observable<GetElecHjRecordListResponse> getElecHjRecordList(@Query("menuname_config") String menuname_config, @Query("pagesize") String pagesize, @Query("pagenum") String pagenum, @Query("userType") String userType, @Query("isAll") String isAll, @Query("visible") String visible, @Query("userid") String userid, @Query("groupCode") String groupCode, @Query("groupid") String groupid, @Query("sgdwid") String sgdwid, @Query("ecode") String ecode, @Query("procode") String procode, @Query("proname") String proname, @Query("process") String process, @Query("hjres") String hjres, @Query("pcode") String pcode, @Query("shjdate") String shjdate, @Query("ehjdate") String ehjdate);

    /**
     * The identity argument replaces the {identity} segment of the path and is URL-encoded by
     * Retrofit by default.
     */
    @GET("user/get/login/user/{identity}")
    Observable<LoginBean> getuser(@Path("identity") String identity);

    /**
     * The whole upload, including any multipart framing, is carried in the supplied RequestBody;
     * this interface adds no content type of its own.
     */
    @POST("app/elecWeldRecordPhotoUpload")
    Observable<BaseSwaggerResponse> upload(@Body RequestBody body);

    @POST("user/auth/menVerify")
    Observable<HgVerifyResponse> menVerify(@Body RequestBody body);

    @POST("user/auth/menLogin")
    Observable<HgLoginResponse> hgLogin(@Body RequestBody body);

    /**
     * The path begins with its own v1.0.0 segment, which is appended to the base URL like any
     * other relative path.
     */
    @POST("v1.0.0/selectParticipantUser/selectParticipantUser")
    Observable<OnLineBean> selectParticipantUser(@Body RequestBody body);

    @GET("ennProjectHjAndSyInfoService/getElectricHjNumWeldingList")
    Observable<GetHanKouListResponse> getElectricHjNumWeldingList(@Query("menid") String menid, @Query("proid") String proid);
    @GET("ennProjectHjAndSyInfoService/getElectricHjAuth")
    Observable<GetElectricHjAuthResponse> getElectricHjAuth(@Query("userid") String userid);

    /**
     * The Java name getHJProList differs from the path getElectricHjProList; it shares its
     * response type with getElectricHjMyProList.
     */
    @GET("ennProjectHjAndSyInfoService/getElectricHjProList")
    Observable<GetHJProListResponse> getHJProList(@Query("menuname_config") String menuname_config, @Query("pagesize") String pagesize, @Query("pagenum") String pagenum, @Query("userType") String userType, @Query("isAll") String isAll, @Query("visible") String visible, @Query("userid") String userid, @Query("groupCode") String groupCode, @Query("groupid") String groupid, @Query("sgdwid") String sgdwid, @Query("ecode") String ecode, @Query("procode") String procode, @Query("proname") String proname, @Query("process") String process, @Query("protype") String protype);
}
