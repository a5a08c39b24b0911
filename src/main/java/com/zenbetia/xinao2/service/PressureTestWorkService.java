/*
 * Issues the pressure-test record list query and the test-data upload through one shared instance.
 * Each method hands RequestExecutor an anonymous ARequestCallback that supplies the URL, the
 * parameters, an event id and a Gson response class.
 */
package com.zenbetia.xinao2.service;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.PressureTestDataModle;
import com.zenbetia.xinao2.network.request.GetWeldingRecordsListParam;
import com.zenbetia.xinao2.network.request.UploadPressureDataParam;
import com.zenbetia.xinao2.network.response.model.ProssureTestResponse.PressureTestRecordsResponse;

/**
 * 压力测试
 */

public class PressureTestWorkService {

    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static PressureTestWorkService instance = new PressureTestWorkService();

    public static PressureTestWorkService getInstance() {
        return instance;
    }

    /**
     * 获取列表信息
     * @param project 用户当前的项目
     * @param key 关键字
     * @param pagenum 页码
     * @param pagesize 每页的条数
     */
    public void getPressureTestRecordsEvent(final Project project,final String key,final int pagenum,final int pagesize){
        // Runs a paged keyword search over the project's records. The project, the key and the
        // paging values go into GetWeldingRecordsListParam, and the reply is parsed as
        // PressureTestRecordsResponse under GetPressureTestRecordsDoneEvent.
        RequestExecutor.execute(new ARequestCallback<PressureTestRecordsResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getPressureTestRecordsUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetWeldingRecordsListParam(project,key,pagenum,pagesize);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetPressureTestRecordsDoneEvent;
            }

            @Override
            public Class<PressureTestRecordsResponse> getResponseClass() {
                return PressureTestRecordsResponse.class;
            }
        });
    }


    /**
     * 上传检测数据
     * @param project 当前的项目
     * @param user 当前登录用户
     * @param model 实体类
     * @param url 接口地址
     */
    public void uploadPressureDataEvent(final Project project,final User user,final PressureTestDataModle model,final String url){
        // The URL comes from the caller rather than from ServiceUrlManage, so one method serves
        // whichever upload endpoint the caller picks. The reply is parsed only as the base
        // AServerResponse.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                // The only callback in these services that requests POST; all the others return
                // false.
                return true;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadPressureDataParam(project,user,model);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadDataDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
}
