/*
 * Sends the safety-briefing network requests. These list and fetch briefing projects, list
 * briefings per project, fetch training material and briefing details, add, update and delete
 * briefings, and add or remove their photos. Every method except addPics wraps its arguments in an
 * anonymous ARequestCallback that supplies the request-method flag, a ServiceUrlManage URL, a
 * parameter object, a ResposeEventStatus event id and a response class, then passes it to
 * RequestExecutor.execute. addPics instead hands a single zip file and a parameter map to
 * FileUploader.execute. Apart from the eagerly created singleton the class keeps no state, so the
 * methods do not depend on one another.
 */
package com.zenbetia.xinao2.service;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.request.AddAqjdParameter;
import com.zenbetia.xinao2.network.request.AddSafeJdPicsParameter;
import com.zenbetia.xinao2.network.request.DeleteSafeJdParameter;
import com.zenbetia.xinao2.network.request.DeleteSafeJdPhotoParameter;
import com.zenbetia.xinao2.network.request.GetJdDetailParameter;
import com.zenbetia.xinao2.network.request.GetJdListByPidParameter;
import com.zenbetia.xinao2.network.request.GetMyJdProByIdParameters;
import com.zenbetia.xinao2.network.request.GetMyJdProListParameters;
import com.zenbetia.xinao2.network.request.GetTrainParameter;
import com.zenbetia.xinao2.network.request.UpdateSafeJdParameter;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.AddRecordResponse;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.CommonStateResponse;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.DeleteRecordResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetJdDetailResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetJdListByPidResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetMyJdProListResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetTrainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全交底
 *
 */
public class ProjectSafeService {
    /**
     * Built when the class initializes and returned by every getInstance call; the private
     * constructor below blocks any other instance.
     */
    private static ProjectSafeService instance = new ProjectSafeService();

    private ProjectSafeService() {
    }

    public static ProjectSafeService getInstance() {
        return instance;
    }

    /**
     * 获取我的安全交底工程列表
     */
    public void getMyJdProList(final User user, final String sgdwid, final int pageNum, final int pageSize,
                               final SearchProjectParameter searchProjectParameter) {
        // sgdwid is passed through unchanged together with the paging values and the search
        // condition; all arguments are final so the anonymous callback can capture them.
        RequestExecutor.execute(new ARequestCallback<GetMyJdProListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getMyJdProListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetMyJdProListParameters(user, sgdwid, pageNum, pageSize, searchProjectParameter);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetMyJdProListDoneEvent;
            }

            @Override
            public Class<GetMyJdProListResponse> getResponseClass() {
                return GetMyJdProListResponse.class;
            }

        });
    }

    /**
     * 根据工程id获取安全交底工程
     */
    public void getMyJdProById(final User user, final String proid) {
        // Shares getMyJdProListUrl and GetMyJdProListResponse with getMyJdProList, so the two
        // calls are distinguished only by their parameter class and event id.
        RequestExecutor.execute(new ARequestCallback<GetMyJdProListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getMyJdProListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // proid is a String here, while getJdListByPid and getJdDetail take it as an int,
                // so a caller holding one form must convert it before calling the other method.
                return new GetMyJdProByIdParameters(user, proid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetMyJdProByIdDoneEvent;
            }

            @Override
            public Class<GetMyJdProListResponse> getResponseClass() {
                return GetMyJdProListResponse.class;
            }

        });
    }

    /**
     * 根据工程编号获取安全交底列表
     */
    public void getJdListByPid(final User user, final int proid, final int pageNum, final int pageSize) {
        RequestExecutor.execute(new ARequestCallback<GetJdListByPidResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getJdListByPidUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // The paging values go unchecked into GetJdListByPidParameter; this method
                // enforces no range on them.
                return new GetJdListByPidParameter(user, proid, pageNum, pageSize);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetJdListByPidDoneEvent;
            }

            @Override
            public Class<GetJdListByPidResponse> getResponseClass() {
                return GetJdListByPidResponse.class;
            }

        });
    }

    /**
     * 安全基础知识包的查询获取
     */
    public void getTrain(final int type) {
        // This request carries no user, only the type code, which is passed as given to
        // GetTrainParameter.
        RequestExecutor.execute(new ARequestCallback<GetTrainResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getTrainUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetTrainParameter(type);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetTrainDoneEvent;
            }

            @Override
            public Class<GetTrainResponse> getResponseClass() {
                return GetTrainResponse.class;
            }

        });
    }

    /**
     * 获取交底详情
     */
    public void getJdDetail(final int gid, final int proid) {
        RequestExecutor.execute(new ARequestCallback<GetJdDetailResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getJdDetailUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Both ids are ints here, while deleteAqjd and updateAqjd take gid as a String.
                return new GetJdDetailParameter(gid, proid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetJdDetailDoneEvent;
            }

            @Override
            public Class<GetJdDetailResponse> getResponseClass() {
                return GetJdDetailResponse.class;
            }

        });
    }

    /**
     * 添加安全交底
     */
    public void addAqjd(final int proid, final User user, final String desc, final String jdtime, final String jdphotos,
                        final String filename, final int iswxzy, final String wtype, final String proids) {
        // All nine arguments are forwarded unvalidated to AddAqjdParameter, in the same order this
        // method receives them.
        RequestExecutor.execute(new ARequestCallback<AddRecordResponse>() {
            @Override
            public boolean isPost() {
                // Adding a briefing is the only ARequestCallback in this class whose isPost
                // returns true.
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.addAqjdUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new AddAqjdParameter(proid, user, desc, jdtime, jdphotos, filename, iswxzy, wtype, proids);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.AddAqjdDoneEvent;
            }

            @Override
            public Class<AddRecordResponse> getResponseClass() {
                return AddRecordResponse.class;
            }

        });
    }

    /**
     * 删除安全交底
     */
    public void deleteAqjd(final String gid) {
        RequestExecutor.execute(new ARequestCallback<DeleteRecordResponse>() {
            @Override
            public boolean isPost() {
                // Delete and update both return false here, so, like the read requests, they are
                // not sent as POST.
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.delAqjdUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new DeleteSafeJdParameter(gid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.DeleteAqjdDoneEvent;
            }

            @Override
            public Class<DeleteRecordResponse> getResponseClass() {
                return DeleteRecordResponse.class;
            }

        });
    }

    /**
     * 更新安全交底
     */
    public void updateAqjd(final String gid, final String description, final String jdtime, final String wtype, final int iswxzy) {
        // iswxzy is an int flag and wtype a String, the same types addAqjd takes for those names;
        // the text arrives as description where addAqjd calls it desc.
        RequestExecutor.execute(new ARequestCallback<CommonStateResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.updateAqjdUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UpdateSafeJdParameter(gid, description, jdtime, wtype, iswxzy);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UpdateAqjdDoneEvent;
            }

            // Update and photo deletion both decode into CommonStateResponse, while add and delete
            // use AddRecordResponse and DeleteRecordResponse.
            @Override
            public Class<CommonStateResponse> getResponseClass() {
                return CommonStateResponse.class;
            }

        });
    }

    /**
     * 给安全交底添加图片
     */
    public void addPics(String zipFilePath, String gids,
                        String proid, String filename) {
        // The upload list holds exactly one SpotFile: the archive at zipFilePath, tagged with the
        // type string "zip".
        List<SpotFile> photos = new ArrayList<>();
        photos.add(new SpotFile(zipFilePath, "zip"));

        // The URL is fetched directly here because this path does not go through an
        // ARequestCallback.
        String url = ServiceUrlManage.addPicsUrl();

        // gids, proid and filename are turned into a map by toMap and sent alongside the file
        // list.
        AddSafeJdPicsParameter parameter = new AddSafeJdPicsParameter(gids, proid, filename);
        // This method sets no event id or response class, so any report of the upload's outcome
        // depends on FileUploader.
        FileUploader.execute(photos, url, parameter.toMap());
    }

    /**
     * 根据mobileUrl删除图片
     */
    public void delPicsByMobileUrl(final String gid, final String photos) {
        // gid and photos are final so the callback can capture them; photos is a single String
        // passed whole to DeleteSafeJdPhotoParameter.
        RequestExecutor
                .execute(new ARequestCallback<CommonStateResponse>() {
                    @Override
                    public boolean isPost() {
                        return false;
                    }

                    @Override
                    public String getUrl() {
                        return ServiceUrlManage.delPicsByMobileUrl();
                    }

                    @Override
                    public RequestParameter.IRequestParameter prepareParameters() {
                        return new DeleteSafeJdPhotoParameter(gid, photos);
                    }

                    @Override
                    public int getEventId() {
                        // DeleteAqjdPhotoDoneEvent is distinct from the DeleteAqjdDoneEvent used
                        // by deleteAqjd, so removing a photo and removing a whole briefing report
                        // different ids.
                        return ResposeEventStatus.DeleteAqjdPhotoDoneEvent;
                    }

                    @Override
                    public Class<CommonStateResponse> getResponseClass() {
                        return CommonStateResponse.class;
                    }
                });
    }
}
