/*
 * Issues the welding-related server requests. Each public method wraps its arguments in an
 * anonymous ARequestCallback and hands it to RequestExecutor.execute. The callback supplies the
 * HTTP method, the URL taken from ServiceUrlManage, a parameter object built from the captured
 * arguments, the class the response is parsed into, and an event id. The methods return void, so
 * the event id and response class declared in each callback are the only link this class defines
 * between a call and its outcome. One eagerly created instance is shared through getInstance, and
 * the class holds no mutable state, so calls do not depend on each other or on their order.
 */
package com.zenbetia.xinao2.service;

import android.location.Location;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.WeldingCheckInfosModel;
import com.zenbetia.xinao2.network.request.BindAndUnbindParameter;
import com.zenbetia.xinao2.network.request.GetMenListParam;
import com.zenbetia.xinao2.network.request.GetWeldingRecordsListParam;
import com.zenbetia.xinao2.network.request.SearchHanjiParameter;
import com.zenbetia.xinao2.network.request.SearchHjProListParameter;
import com.zenbetia.xinao2.network.request.UploadWeldingDataParam;
import com.zenbetia.xinao2.network.request.WeldingProListParam;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.GetMenListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJProListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.WeldingRecordsListResponse;

import java.util.Map;

public class WeldingWorkService {

    /**
     * Created eagerly at class load, so getInstance needs no locking and never returns null. No
     * constructor is declared, so the implicit public one still allows other instances to be made.
     */
    private static WeldingWorkService instance = new WeldingWorkService();

    public static WeldingWorkService getInstance() {
        return instance;
    }

    /**
     * Requests the projects a welding machine is bound to, as a GET to getHjProListRul. pageNum is
     * passed to SearchHjProListParameter before pageSize, the reverse of this method's own
     * parameter order, so keep both orders aligned with that constructor whenever either signature
     * changes.
     */
    public void getHJProjectList(final String pageSize, final String pageNum, final String code, final Map<String, String> searchParam) {
        RequestExecutor.execute(new ARequestCallback<HJProListResponse>() {

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetHJProListResponseEvent;
            }

            @Override
            public Class<HJProListResponse> getResponseClass() {
                return HJProListResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getHjProListRul();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new SearchHjProListParameter(pageNum, pageSize, code, searchParam);
            }
        });
    }

    /**
     * Unbind and bind build identical BindAndUnbindParameter objects from the machine and project
     * ids, and both use GET. They differ only in URL and event id, so the outcomes are told apart
     * by UnBindResponseEvent versus BindResponseEvent.
     */
    public void unbindHjAndPro(final String hjid, final String proid) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public int getEventId() {
                return ResposeEventStatus.UnBindResponseEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getUnBindUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new BindAndUnbindParameter(hjid, proid);
            }
        });
    }

    /**
     * Mirror of unbindHjAndPro; swapping the URL or the event id between the two would tag a bind
     * as an unbind.
     */
    public void bindHjAndPro(final String hjid, final String proid) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public int getEventId() {
                return ResposeEventStatus.BindResponseEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getBindUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new BindAndUnbindParameter(hjid, proid);
            }
        });
    }

    /**
     * 获取焊机列表
     * @param pageSize
     * @param pageNum
     * @param type
     * @param groupCode
     * @param grouplev
     * @param searchParam
     * @param types
     */
    public void getHJList(final String pageSize, final String pageNum, final String type, final String groupCode,final String grouplev,final Map<String, String> searchParam,final int types,final int hjType) {
        RequestExecutor.execute(new ARequestCallback<HJListResponse>() {

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetHJListResponseEvent;
            }

            @Override
            public Class<HJListResponse> getResponseClass() {
                return HJListResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getGetHjListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new SearchHanjiParameter(pageNum,pageSize,type,groupCode,grouplev,searchParam,types,hjType);
            }
        });
    }

    /**
     * 获取焊接所在项目
     *
     * @param user
     * @param location
     * @param pageNo
     * @param pageSize
     * @param searchProjectParamter
     */
    public void getProList(final User user, final Location location,
                           final int pageNo, final int pageSize, final SearchProjectParameter searchProjectParamter) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getWeldingProListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new WeldingProListParam(user, location, pageNo, pageSize, searchProjectParamter);
            }

            @Override
            public int getEventId() {
                // Unlike the other methods, this event id comes from ResponseEventStatus in the
                // xinao package rather than ResposeEventStatus in xinao2. Together with the shared
                // GetProjectListResponse class, this tags the result with the general project-list
                // event instead of a welding-specific one.
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * 获取焊接记录列表
     *
     * @param project
     * @param ecode
     */
    public void getWeldingRecordsByProid(final Project project, final String ecode, final int pagenum, final int pagesize) {
        // Pages through the records for the given project and ecode. Paging here uses ints, unlike
        // the string paging of getHJList and getHJProjectList.
        RequestExecutor.execute(new ARequestCallback<WeldingRecordsListResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getWeldingRecordsUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetWeldingRecordsListParam(project, ecode, pagenum, pagesize);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetWeldingRecordsListDoneEvent;
            }

            @Override
            public Class<WeldingRecordsListResponse> getResponseClass() {
                return WeldingRecordsListResponse.class;
            }
        });
    }

    /**
     * 获取焊工列表
     *
     * @param user
     */
    public void getMenList(final User user, final boolean isNew) {
        RequestExecutor.execute(new ARequestCallback<GetMenListResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getMenListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetMenListParam(user);
            }

            @Override
            public int getEventId() {
                // isNew only chooses which of two event ids the result is tagged with. The URL,
                // parameters and response class stay the same either way, so callers can issue the
                // same request under two separate events.
                return isNew ? ResposeEventStatus.GetMenListNewDonEvent : ResposeEventStatus.GetMenListDoneEvent;
            }

            @Override
            public Class<GetMenListResponse> getResponseClass() {
                return GetMenListResponse.class;
            }
        });
    }

    /**
     * 上传焊接数据
     *
     * @param model
     * @param user
     * @param project
     */
    public void uploadWeldingData(final WeldingCheckInfosModel model, final User user, final Project project) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isPost() {
                // This is the only POST in this class; it carries a WeldingCheckInfosModel with
                // user and project data, and every other request here is a GET.
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.uploadWeldingDataUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadWeldingDataParam(model, user, project);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadWeldingDataDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

}
