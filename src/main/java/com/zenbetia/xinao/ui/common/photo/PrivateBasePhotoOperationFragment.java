/*
 * Shows the photo and video attachments of a PrivateBasePhotoOperationActivity in a grid, and
 * turns a tap on the trailing add cell into an action sheet of capture choices, often after a
 * standards dialog chosen by the host activity type. Menu choices go out as UIEvents on the event
 * bus. Results come back through the two onEventMainThread overloads, which keep only events aimed
 * at this fragment's tag or id. New photos are watermarked on a worker thread before an
 * IMAGE_RESIZE_DONE event hands the path back. selectedPhotoPaths is the working list that
 * updateData and updateData2 reconcile with the spot info's files before reloading the adapter,
 * while the static imagePath2VideoPath links video thumbnails to their video files across all
 * instances.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridRightDeleteAdapter;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.network.response.DicInfoBean;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.network.response.GetListByGjjscsIdResponse;
import com.zenbetia.xinao.network.response.ListByTypeIdListResponse;
import com.zenbetia.xinao.network.response.model.GetByVisaTypeResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.StationConfiguration;
import com.zenbetia.xinao.ui.digitalsupervisor.DSViewMode;
import com.zenbetia.xinao.ui.digitalsupervisor.TurnWTZGModel;
import com.zenbetia.xinao.ui.face.Success_BaseInfo_SingleCert_Activity;
import com.zenbetia.xinao.ui.face.WxzyFaceActivity;
import com.zenbetia.xinao.ui.landcompensate.CLFAApplyActivity;
import com.zenbetia.xinao.ui.landcompensate.CLFAApplyActivityOld;
import com.zenbetia.xinao.ui.landcompensate.CLFADetailActivity;
import com.zenbetia.xinao.ui.procedureManagement.DialogDanger;
import com.zenbetia.xinao.ui.procedureManagement.DialogGongxu;
import com.zenbetia.xinao.ui.procedureManagement.DialogPay;
import com.zenbetia.xinao.ui.procedureManagement.DialogVisa;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFeedbackActivity2;
import com.zenbetia.xinao.ui.procedureManagement.WXZYFeedbackActivity11;
import com.zenbetia.xinao.ui.spotVisa.newsite.LaunchVisaActivity;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.ui.wxzynew.WXZYFeedbackActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ExifUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.VideoThumbnailLoadUtil;
import com.zenbetia.xinao.util.WatermarkUtil;
import com.zenbetia.xinao2.ui.constructcontrol.CheckControlSubmitActivity;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Every capability getter below casts getActivity() to PrivateBasePhotoOperationActivity, so the
 * fragment must be hosted by that activity or a subclass, or those calls throw ClassCastException.
 */
public abstract class PrivateBasePhotoOperationFragment extends Fragment {
    // gridView显示所选照片
    protected GridView gridViewPhotos;
    /**
     * Grid adapter whose data source mirrors the spot info's files; the click code treats its last
     * cell (count - 1) as the add button.
     */
    protected ImageGridRightDeleteAdapter imageGridAdapter;
    /**
     * Shared between the event handlers on the main thread and photoProcessingTask on a worker
     * thread; handleNewPhoto sets it and the task's finally block sets it back to null.
     */
    private String currentPhotoPath;
    /**
     * Video path in single-video mode; while it is non-blank, initActions leaves out the record
     * option unless live publish or multi-video is supported.
     */
    private String tempVideoPath;
    /**
     * Thumbnail of the single-video-mode recording; updateDataAfterUploading deletes this file and
     * resets the field.
     */
    private String videoImagePath;
    /**
     * Live-publish mode keeps every recorded video here; updateDataAfterUploading deletes each
     * listed file and clears both lists.
     */
    private List<String> videoPaths = new ArrayList<>();
    private List<String> videoImagePaths = new ArrayList<>();
    protected List<ActionSheetMenu> actionSheetMenus;
    private View rootView;
    /**
     * The three flags are pushed into the adapter in initUI, and their setters also update the
     * adapter once it exists, so they can be set before or after the view is created.
     */
    protected boolean isReadOnly;
    protected boolean isShowAdd = true;
    protected boolean isRenZheng = false;
    protected List<String> photoPaths;
    /**
     * Static, so every instance of this fragment shares it; keys are thumbnail image paths and
     * values are the local video files, and nothing in this class removes entries.
     */
    public static Map<String, String> imagePath2VideoPath = new HashMap<>();
    /**
     * Extra watermark lines that addWatermarkInfo appends after the standard ones; null or empty
     * adds nothing.
     */
    protected static List<String> adds;
    private Activity activity;
    /**
     * Bitmaps of newly processed photos and video thumbnails, added in the same order as their
     * paths.
     */
    public List<Bitmap> selectedPhotos = new ArrayList<>();
    /**
     * Working list of every path that should end up in the spot info; updateData adds whatever it
     * lacks and removes spot files that are not in it.
     */
    public List<String> selectedPhotoPaths = new ArrayList<>();
    public List<String> selectedUrls = new ArrayList<>();
    /**
     * Paths that arrived through IMAGE_RESIZE_DONE1; updateData flags the matching spot files with
     * setSeletePhoto(true), and RESULT_SELECT_PHOTO_FINE skips paths already listed here.
     */
    public List<String> seleteTags = new ArrayList<>();
    /**
     * Visa standard picked by popwindow from the host's list, by the label that matches this
     * fragment's tag.
     */
    private GetByVisaTypeResponse.DataDTO dataDTO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused: when the fragment's view is recreated, the old
        // root is detached from its previous parent first, because a view that still has a parent
        // cannot be attached again.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // Setup runs only once per fragment instance; initUI must come first, since
            // setListeners needs gridViewPhotos and initOldData needs imageGridAdapter.
            rootView = inflater.inflate(R.layout.fragment_photo_private, container, false);
            activity = getActivity();
            initUI(rootView);
            setListeners();
            initOldData();
        }
        return rootView;
    }

    protected boolean canTakePhoto() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).canTakePhoto();
    }

    protected boolean isSupportRecordingVideo() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).isSupportRecordingVideo();
    }

    protected boolean isSupportOpenAlbum() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).isSupportOpenAlbum();
    }

    protected SingleSpotInfo getNewSpotInfo() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).getNewSpotInfo();
    }

    protected String getCheckstate() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).getCheckstate();
    }

    protected boolean isSupportMutiVideo() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).isSupportMutiVideo();
    }

    protected boolean isSupportLivePublish() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).isSupportLivePublish();
    }

    protected boolean isSupportPhotoDescription() {
        return ((PrivateBasePhotoOperationActivity) getActivity()).isSupportPhotoDescription();
    }


    /**
     * Routes grid taps: in read-only mode any cell but the last opens the viewer; otherwise
     * editPhotos decides between the add flow and the viewer.
     */
    protected void setListeners() {
        gridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Under CheckControlSubmitActivity, a project whose current phase is "工程结算" or
                // "工程完工" gets only an OK dialog, and the tap does nothing else.
                if (getActivity() instanceof CheckControlSubmitActivity) {
                    Project project = HostApplication.getApplication().getCurrentProject();
                    if (project.getCurrentPhase().equals("工程结算") || project.getCurrentPhase().equals("工程完工")) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(),
                                "提示", project.getCurrentPhase()+"状态不可提交照片", new CustomAlertDialog.OnCustomDialogListener() {
                            @Override
                            public void back(boolean isPositiveBtnClicked) {

                            }
                        }, CustomAlertDialog.DialogStyle.OK);
                        customAlertDialog.setPositiveButtonTitle("确定");
                        customAlertDialog.show();
                        return;
                    }
                }
                if (isReadOnly) {
                    if (!isAddPhotoClicked(parent, position)) {

                        List<SpotFile> data = copySpotFiles();
                        SpotFile spotFile = data.get(position);
                        viewPhotos(position);
                    }
                } else {
                    editPhotos(position);
                }
            }

            // The adapter is assumed to place the add cell last, so position count - 1 counts as
            // the add button.
            private boolean isAddPhotoClicked(AdapterView<?> parent, int position) {
                return parent.getAdapter().getCount() - 1 == position;
            }
        });
    }

    /**
     * Loads the record for gid and opens Success_BaseInfo_SingleCert_Activity with it and type
     * "1"; the loading dialog is dismissed on both success and error.
     */
    private void getDetail(String gid) {
        LoadingDialogUtil.show(activity, "正在获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();

        Observable<GetFaceCompareResultResponse.DataBean> responseObservable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getDangerOperMen(gid);

        ObservableDecorator.decorate(responseObservable).subscribe(new SimpleSubscriber<GetFaceCompareResultResponse.DataBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(activity, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetFaceCompareResultResponse.DataBean body) {
                LoadingDialogUtil.dismiss();

                Intent intent = new Intent(activity, Success_BaseInfo_SingleCert_Activity.class);
                intent.putExtra("data", body);
                intent.putExtra("type", "1");
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Builds the adapter from the host type: type is 0 under WXZYFeedbackActivity11 and 1
     * otherwise, and ftype is 3 under ProcedureFeedbackActivity2 and 4 otherwise; the fragment tag
     * is passed too, and it also keys event routing.
     */
    private void initUI(View rootView) {

        gridViewPhotos = rootView.findViewById(R.id.gridview_photos);

        int type = 1;
        if (getActivity() instanceof WXZYFeedbackActivity11) {
            type = 0;
        }
        int ftype = 4;
        if (getActivity() instanceof ProcedureFeedbackActivity2) {
            ftype = 3;
        }
        String checkState = getCheckstate();
        String tag = getTag();
        imageGridAdapter = new ImageGridRightDeleteAdapter(activity, getTag(), type, checkState, ftype, tag);
        imageGridAdapter.setSupportPhotoDescription(isSupportPhotoDescription());
        imageGridAdapter.setShowAddButton(isShowAdd);
        imageGridAdapter.setShowRenzhengBUtton(isRenZheng);

        // Read-only mode is applied before setAdapter, so the grid's first layout already reflects
        // it.
        imageGridAdapter.setReadOnly(isReadOnly);


        gridViewPhotos.setAdapter(imageGridAdapter);


    }


    /**
     * Opens MediaRendererActivity in read-only mode at the tapped index, with copies of the spot
     * files so the viewer never gets the adapter's own objects.
     */
    private void viewPhotos(int position) {
        Intent intent = new Intent(this.getActivity(), MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        List<SpotFile> spotFiles = copySpotFiles();
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
        startActivity(intent);
    }

    /**
     * Copies each adapter entry field by field. A local video is stored under its thumbnail path,
     * so a path whose file name starts with "VID", does not end in "mp4" and is not an http URL is
     * swapped for its video path from imagePath2VideoPath and typed "video". Example:
     * "/a/VID_1.jpg" gives lastIndexOf("/") + 1 = 3 and lastIndexOf(".") = 8, so the name is
     * "VID_1" and the path becomes the mapped video. A path with no "." after its last "/" makes
     * substring throw, and a thumbnail with no map entry gets a null path.
     */
    public List<SpotFile> copySpotFiles() {
        List<SpotFile> newSpotFiles = new ArrayList<>();
        List<SpotFile> spotFiles = imageGridAdapter.getDataSource();
        for (SpotFile spotFile : spotFiles) {
            SpotFile newSpotFile = new SpotFile();
            newSpotFile.setGid(spotFile.getGid());
            newSpotFile.setFileurl(spotFile.getFileurl());
            newSpotFile.setType(spotFile.getType());
            newSpotFile.setName(spotFile.getName());
            newSpotFile.setPrivate(spotFile.isPrivate());
            newSpotFile.setReadOnly(spotFile.isReadOnly());
            newSpotFile.setDescription(spotFile.getDescription());
            String path = spotFile.getPath();
            String filename = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            if (filename.startsWith("VID") && !path.endsWith("mp4") && !path.startsWith("http")) {
                path = imagePath2VideoPath.get(spotFile.getPath());
                newSpotFile.setPath(path);
                newSpotFile.setType("video");
            } else {
                newSpotFile.setPath(spotFile.getPath());
            }
            newSpotFiles.add(newSpotFile);
        }
        return newSpotFiles;
    }

    /**
     * The add cell builds the menu and shows it only when the host allows taking photos; any other
     * cell opens the viewer.
     */
    private void editPhotos(int position) {
        if (imageGridAdapter.getCount() - 1 == position) {
            initActions();
            if (canTakePhoto()) {
                popwindow();
            }
        } else {
            viewPhotos(position);
        }
    }

    /**
     * Under ProcedureFeedbackActivity2, WXZYFeedbackActivity11, LaunchVisaActivity,
     * CLFAApplyActivity or WXZYFeedbackActivity, a standards dialog is shown first and its confirm
     * opens the action sheet; under any other host the sheet opens at once.
     */
    private void popwindow() {
        if (getActivity() instanceof ProcedureFeedbackActivity2 || getActivity() instanceof WXZYFeedbackActivity11 || getActivity() instanceof LaunchVisaActivity
                || getActivity() instanceof CLFAApplyActivity || getActivity() instanceof WXZYFeedbackActivity) {

            if (getActivity() instanceof ProcedureFeedbackActivity2) {
                String tag = getTag();
                List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> gxStandardList = ((ProcedureFeedbackActivity2) getActivity()).getStandardList();
                // Here the fragment tag must be a decimal index into the host's standard list; a
                // non-numeric tag throws NumberFormatException, and an index out of range throws
                // from get.
                int index = Integer.parseInt(tag);
                List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO> gxList = gxStandardList.get(index).getStandardList();
                if (ListUtil.isEmpty(gxList)) {
                    CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                } else {
                    DialogGongxu dialogGongxu = new DialogGongxu(getActivity(), gxList);
                    dialogGongxu.setOnDialogListener(new DialogGongxu.OnClickDialogListener() {
                        @Override
                        public void onSure() {
                            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                        }
                    });
                    dialogGongxu.show();
                }
            }

            // Same flow as above, with the standard list read from WXZYFeedbackActivity11 instead.
            if (getActivity() instanceof WXZYFeedbackActivity11) {
                String tag = getTag();
                List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> gxStandardList = ((WXZYFeedbackActivity11) getActivity()).getStandardList();
                int index = Integer.parseInt(tag);
                List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO> gxList = gxStandardList.get(index).getStandardList();
                if (ListUtil.isEmpty(gxList)) {
                    CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                } else {
                    DialogGongxu dialogGongxu = new DialogGongxu(getActivity(), gxList);
                    dialogGongxu.setOnDialogListener(new DialogGongxu.OnClickDialogListener() {
                        @Override
                        public void onSure() {
                            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                        }
                    });
                    dialogGongxu.show();
                }
            }

            if (getActivity() instanceof LaunchVisaActivity) {
                List<GetByVisaTypeResponse.DataDTO> dataList = ((LaunchVisaActivity) getActivity()).getStandardList();

                if (!ListUtil.isEmpty(dataList)) {
                    String tag = getTag();

                    // Reset each time so the standard picked on an earlier tap cannot carry over.
                    dataDTO = null;
                    // The tag picks the label: "beforeVisaFragment" wants 0, "centerVisaFragment"
                    // wants 1 and any other tag wants 2. If several entries share that label, the
                    // last one wins, and no match falls through to the plain action sheet.
                    if (tag.equals("beforeVisaFragment")) {
                        for (GetByVisaTypeResponse.DataDTO dataDTO1 : dataList) {
                            if (dataDTO1.getLabel() == 0) {
                                dataDTO = dataDTO1;
                            }
                        }
                    } else if (tag.equals("centerVisaFragment")) {
                        for (GetByVisaTypeResponse.DataDTO dataDTO1 : dataList) {
                            if (dataDTO1.getLabel() == 1) {
                                dataDTO = dataDTO1;
                            }
                        }
                    } else {
                        for (GetByVisaTypeResponse.DataDTO dataDTO1 : dataList) {
                            if (dataDTO1.getLabel() == 2) {
                                dataDTO = dataDTO1;
                            }
                        }
                    }

                    if (dataDTO != null) {
                        DialogVisa dialogGongxu = new DialogVisa(getActivity(), dataDTO, 0);
                        dialogGongxu.setOnDialogListener(new DialogVisa.OnClickDialogListener() {
                            @Override
                            public void onSure() {
                                CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                            }
                        });
                        dialogGongxu.show();

                    } else {
                        CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                    }
                } else {
                    CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                }

            }


            if (getActivity() instanceof CLFAApplyActivity) {
                List<List<ListByTypeIdListResponse.Data>> dataList = ((CLFAApplyActivity) getActivity()).getDataList();
                String tag = getTag();

                // Empty groups are skipped, and a group matches when its first item's payTypeId
                // equals the tag. With several matches the last one wins; with none, the sheet
                // opens directly.
                List<ListByTypeIdListResponse.Data> matchedGroup = null;
                for (int i = 0; i < dataList.size(); i++) {
                    if (ListUtil.isEmpty(dataList.get(i))) {

                    } else {
                        if (tag.equals(dataList.get(i).get(0).getPayTypeId())) {
                            matchedGroup = dataList.get(i);
                        }
                    }
                }

                if (!ListUtil.isEmpty(matchedGroup)) {
                    DialogPay dialogGongxu = new DialogPay(getActivity(), matchedGroup);
                    dialogGongxu.setOnDialogListener(new DialogPay.OnClickDialogListener() {
                        @Override
                        public void onSure() {
                            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                        }
                    });
                    dialogGongxu.show();

                } else {
                    CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                }
            }

            if (getActivity() instanceof WXZYFeedbackActivity) {
                String tag = getTag();
                // Tags containing "Fragment" go straight to the sheet, except when the host's work
                // type is "临时用电": then only a toast appears and no sheet opens.
                if (tag.contains("Fragment")) {
                    String gzlx = ((WXZYFeedbackActivity) getActivity()).getWOrkent();
                    if (gzlx.equals("临时用电")) {
                        ToastUtil.show(getActivity(), "临时用电类型暂不需要此类型影像", Toast.LENGTH_SHORT);
                    } else {
                        CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                    }


                } else {
                    // Any other tag is resolved to a dictionary child. Its dkey "ryrz_gkzyz" or
                    // "ryrz_dgz" opens WxzyFaceActivity for result with request code 100, and
                    // every other dkey loads its standards by the child's gid.
                    DicInfoBean.ChildrenBeanX.ChildrenBean children = ((WXZYFeedbackActivity) getActivity()).getChildren(tag);
                    String dkey = children.getDkey();
                    int gid = children.getGid();

                    Log.e("TAG", "popwindow: " + dkey);
                    if ("ryrz_gkzyz".equals(dkey) || "ryrz_dgz".equals(dkey)) {
                        if ("jkzh_zygf".equals(dkey)) {
                        } else {
                            Intent intent = new Intent(getActivity(), WxzyFaceActivity.class);
                            User user = HostApplication.getApplication().getCurrentUser();
                            intent.putExtra("tag", tag);
                            intent.putExtra("HgUser", user);
                            intent.putExtra("dkey", dkey);
                            // Started from the fragment, so the result is delivered to this
                            // fragment with request code 100.
                            startActivityForResult(intent, 100);
                        }


                    } else {
                        getListByGjjscsId(gid + "", dkey);
                    }
                }
            }


        } else {
            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
        }


    }

    /**
     * Loads the standards for gjjscsId. A response code of "00000" with no data either posts
     * REQUEST_TAKE_PHOTO straight away for dkey "jkzh_zygf" or shows the sheet. Otherwise a
     * DialogDanger lists the data, and its confirm opens the sheet.
     */
    private void getListByGjjscsId(String gjjscsId, String dkey) {
        LoadingDialogUtil.show(getActivity(), "正在加载");

        Observable<GetListByGjjscsIdResponse> responseObservable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListBGjjscsId(gjjscsId);

        ObservableDecorator.decorate(responseObservable).subscribe(new SimpleSubscriber<GetListByGjjscsIdResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "获取影像标准失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetListByGjjscsIdResponse body) {
                LoadingDialogUtil.dismiss();

                if ("00000".equals(body.getCode())) {
                    List<GetListByGjjscsIdResponse.DataDTO> body1 = body.getData();
                    if (ListUtil.isEmpty(body1)) {
                        if ("jkzh_zygf".equals(dkey)) {
                            UIEvent formUIEvent = new UIEvent(UIEventStatus.REQUEST_TAKE_PHOTO, getActivity(), getTag(), "jkzh_zygf");
                            formUIEvent.setDkey(dkey);
                            EventBusUtil.post(formUIEvent);
                        } else {
                            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                        }


                    } else {
                        DialogDanger dialogDanger = new DialogDanger(getActivity(), body.getData());
                        dialogDanger.setOnDialogListener(new DialogDanger.OnClickDialogListener() {
                            @Override
                            public void onSure() {
                                if ("jkzh_zygf".equals(dkey)) {
                                    // For dkey "jkzh_zygf" the menu is rebuilt with only the photo
                                    // option; for other dkeys it gets photo and video, and either
                                    // way the album option from initActions is dropped.
                                    actionSheetMenus.clear();
                                    // Inside this anonymous listener, this refers to the listener
                                    // object rather than the fragment, but getId() still resolves
                                    // to the fragment's id, which is the value the MenuEvent
                                    // handler checks.
                                    ActionSheetMenu menu = new ActionSheetMenu("拍照", MenuEventStatus.COMMON_TAKE_PHOTO, this, getId());
                                    actionSheetMenus.add(menu);
                                    CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                                } else {
                                    actionSheetMenus.clear();
                                    ActionSheetMenu menu = new ActionSheetMenu("拍照", MenuEventStatus.COMMON_TAKE_PHOTO, this, getId());
                                    actionSheetMenus.add(menu);
                                    menu = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
                                    actionSheetMenus.add(menu);
                                    CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                                }

                            }
                        });
                        dialogDanger.show();
                    }
                } else {
                    // Without the "00000" code, the dialog still opens on whatever data came back,
                    // and its confirm shows the menu as initActions left it.
                    DialogDanger dialogDanger = new DialogDanger(getActivity(), body.getData());
                    dialogDanger.setOnDialogListener(new DialogDanger.OnClickDialogListener() {
                        @Override
                        public void onSure() {
                            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
                        }
                    });
                    dialogDanger.show();
                }


            }
        });
    }


    /**
     * Rebuilds the menu on every add tap. Take photo is always first. Record video follows when
     * recording is supported and either live publish or multi-video is on, or no single video is
     * pending. Open album comes last when the host allows it. Example: in single-video mode after
     * one recording, tempVideoPath is set, so the video option is missing until
     * updateDataAfterUploading clears it.
     */
    protected void initActions() {
        actionSheetMenus = ListUtil.getSafeList(actionSheetMenus);
        actionSheetMenus.clear();
        ActionSheetMenu menu1 = new ActionSheetMenu("拍照", MenuEventStatus.COMMON_TAKE_PHOTO, this, getId());
        actionSheetMenus.add(menu1);
        if (isSupportRecordingVideo()) {
            if (isSupportLivePublish()) {
                ActionSheetMenu menu3 = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
                actionSheetMenus.add(menu3);
            } else if (isSupportMutiVideo()) {
                ActionSheetMenu menu3 = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
                actionSheetMenus.add(menu3);
            } else if (StringUtil.isBlank(tempVideoPath)) {
                ActionSheetMenu menu3 = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
                actionSheetMenus.add(menu3);
            }
        }
        if (isSupportOpenAlbum()) {
            ActionSheetMenu menu4 = new ActionSheetMenu("打开相册", MenuEventStatus.COMMON_SELECT_PHOTOA, this, getId());
            actionSheetMenus.add(menu4);
        }
    }

    /**
     * Each request carries getTag(), the same value the UIEvent handler below compares with the
     * event's target id.
     */
    private void handleActionSheetTakePhoto() {
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_PHOTO, getActivity(), getTag(), ""));
    }

    private void handleActionSheetSelectPhoto() {
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_SELECT_PHOTO, getActivity(), getTag(), ""));
    }

    private void handleActionSheetSelectPhoto1() {
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_SELECT_PHOTO_FINE, getActivity(), getTag(), ""));
    }

    private void handleActionSheetTakeVideo() {
        // Live-publish hosts get a publish request instead of a plain recording request.
        if (isSupportLivePublish()) {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_PUBLISH_LIVE, getActivity(), getTag(), ""));
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_VIDEO, getActivity(), getTag(), ""));
        }

    }

    /**
     * A null or empty path is ignored. Otherwise the processing dialog stays up until the
     * IMAGE_RESIZE_DONE handling, or until the task itself dismisses it because the file is
     * missing.
     */
    private void handleNewPhoto(UIEvent event) {
        currentPhotoPath = (String) event.getData();
        if (null != currentPhotoPath && currentPhotoPath.length() > 0) {
            LoadingDialogUtil.show(getActivity(), R.string.str_processing_photo);
            // 图片处理比较耗时，所以新开线程处理
            new Thread(photoProcessingTask).start();
        }

    }

    /**
     * Live-publish mode accepts one path or a list; each video gets a thumbnail, which goes into
     * the selected lists and into the map under the thumbnail path. Single-video mode replaces
     * tempVideoPath and ignores a blank one. Only thumbnail paths enter selectedPhotoPaths, so the
     * grid lists videos by their images.
     */
    private void handleNewVideo(UIEvent event) {
        if (isSupportLivePublish()) {
            List<String> videoPaths1;
            if (event.getData() instanceof String) {
                videoPaths1 = new ArrayList<>();
                String s = (String) event.getData();
                videoPaths1.add(s);
            } else {
                videoPaths1 = (List<String>) event.getData();
            }
            for (String videoPath : videoPaths1) {
                Bitmap bitmap = VideoThumbnailLoadUtil.getInstance().getVideoThumbnail(videoPath);
                String imagePath = VideoThumbnailLoadUtil.getInstance().getVideoThumbnailPath(videoPath);
                selectedPhotoPaths.add(imagePath);
                selectedPhotos.add(bitmap);

                videoImagePaths.add(imagePath);
                videoPaths.add(videoPath);

                imagePath2VideoPath.put(imagePath, videoPath);
            }

        } else {
            tempVideoPath = (String) event.getData();
            if (!StringUtil.isBlank(tempVideoPath)) {
                Bitmap bitmap = VideoThumbnailLoadUtil.getInstance().getVideoThumbnail(tempVideoPath);
                videoImagePath = VideoThumbnailLoadUtil.getInstance().getVideoThumbnailPath(tempVideoPath);
                selectedPhotoPaths.add(videoImagePath);
                selectedPhotos.add(bitmap);
                imagePath2VideoPath.put(videoImagePath, tempVideoPath);
            }
        }
    }

    // 耗时
    private Runnable photoProcessingTask = new Runnable() {
        @Override
        public void run() {
            try {
                File file = new File(currentPhotoPath);
                if (!file.exists()) {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(getActivity(), "处理图片失败" + currentPhotoPath);
                    return;
                }

                Bitmap bitmap = null;
                // The watermark is drawn only when the device reports a connection, which is what
                // the network-failure toast in the other branch refers to. Offline, the photo is
                // left unmarked and no bitmap is added.
                bitmap = BitmapUtils.transImage(currentPhotoPath);

                if (NetWorkUtil.checkConnection(getActivity())) {
                    bitmap = addWatermarkInfo(bitmap, currentPhotoPath);

                    selectedPhotos.add(bitmap);
                } else {
                    UIEvent headerEvent = new UIEvent(UIEventStatus.TOAST, "获取时间失败，请检查网络是否正常",
                            getActivity());
                    EventBusUtil.post(headerEvent);
                }
            } catch (Exception e) {
                ToastUtil.showLong(getActivity(), "图片路径" + currentPhotoPath + e.getMessage());
                LogUtil.e(this, e);
            } finally {
                // Always posted, even after a failure, and the path is copied into the event
                // before the field is nulled, so the main-thread handler reads the path from the
                // event data, not from the field.
                UIEvent event = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, getActivity(), getTag(), "");
                event.setData(currentPhotoPath);
                EventBusUtil.post(event);
                currentPhotoPath = null;
            }
        }
    };

    /**
     * 初始化本Fragment，处理从外界传来的数据，即处理动作中的旧数据
     */
    public void initOldData() {
        // Loads existing files into the adapter and seeds selectedPhotoPaths with their paths, so
        // the next updateData keeps them instead of removing them.
        SingleSpotInfo spotInfo = getNewSpotInfo();
        if (spotInfo != null && spotInfo.getFiles() != null && !spotInfo.getFiles().isEmpty()) {
            imageGridAdapter.setDataSource(spotInfo.getFiles());
            List<SpotFile> files = spotInfo.getFiles();
            for (SpotFile spotFile : files) {
                selectedPhotoPaths.add(spotFile.getPath());
            }
        }
    }

    /**
     * Two-way sync: selected paths missing from the spot info are added as type "photo", then spot
     * files whose path is no longer selected are removed. Example: selected [a, b] with files [b,
     * c] ends with a and b and drops c. Unlike initOldData, this needs getNewSpotInfo() to be
     * non-null.
     */
    public void updateData() {
        SingleSpotInfo spotInfo = getNewSpotInfo();
        for (String url : selectedPhotoPaths) {
            if (!spotInfo.containsFile(url)) {
                SpotFile spotFile = new SpotFile(url, "photo");
                spotInfo.addFile(spotFile);
            }
        }
        List<String> filePaths = spotInfo.getFilePaths();
        for (String filePath : filePaths) {
            if (!selectedPhotoPaths.contains(filePath)) {
                //如果文件路径没有在列表中找到，则删除路径
                spotInfo.removeFile(filePath);
            }
            // This check runs on the full path string, not on the file name as in updateData2.
            if (filePath.startsWith("VID")) {
                if (isSupportLivePublish()) {
                    videoPaths.remove(filePath);
                } else {
                    tempVideoPath = null;
                }
            }
        }
        //处理选中的图片

        List<SpotFile> files = spotInfo.getFiles();
        // Files whose path appears in seleteTags are flagged as selected before the adapter
        // reloads.
        for (String tag : seleteTags) {
            for (SpotFile file : files) {
                if (tag.equals(file.getPath())) {
                    file.setSeletePhoto(true);
                }
            }
        }
        imageGridAdapter.setDataSource(spotInfo.getFiles());

    }

    /**
     * 新建/编辑完成后，保存照片信息
     */
    protected void updateData2(UIEvent event) {
        // The event data is the adapter's edited list. Stale selected paths are pruned first,
        // while selectedPhotoPaths still holds the old state.
        List<SpotFile> datasource = (List<SpotFile>) event.getData();
        removeObsoleteMediaPaths(datasource);

        SingleSpotInfo spotInfo = getNewSpotInfo();
        List<SpotFile> spotFiles = spotInfo.getFiles();
        spotFiles.clear();
        for (SpotFile spotFile : datasource) {
            // 处理视频文件
            if (spotFile.getPath().endsWith(".mp4") && !spotFile.getPath().startsWith("http")) {
                String videoImgPath = findVideoThumbnailPath(spotFile.getPath());
                spotFile.setPath(videoImgPath);
                spotFile.setType("photo");
            }

            spotInfo.addFile(spotFile);
        }
        List<String> filePaths = spotInfo.getFilePaths();
        for (String filePath : filePaths) {
            String filename = FileHelper.getInstance().getFileNameFromFullPath(filePath);
            if (filename.startsWith("VID")) {
                if (isSupportLivePublish()) {
                    videoPaths.remove(filePath);
                } else {
                    tempVideoPath = null;
                }
            }
        }
        // Afterwards the working list equals exactly the spot info's file paths.
        selectedPhotoPaths.clear();
        selectedPhotoPaths.addAll(filePaths);
        imageGridAdapter.setDataSource(spotInfo.getFiles());
    }

    /**
     * After upload the data is synced, then local video files are deleted: every recorded video in
     * live mode, or the thumbnail image in single mode. The single-mode fields are reset, which
     * re-enables the video option in initActions.
     */
    private void updateDataAfterUploading() {
        updateData();
        if (isSupportLivePublish()) {
            for (String videoPath : videoPaths) {
                if (!StringUtil.isBlank(videoPath)) {
                    FileUtil.deleteFile(new File(videoPath));
                }
            }
            videoPaths.clear();
            videoImagePaths.clear();
        } else {
            if (!StringUtil.isBlank(videoImagePath)) {
                FileUtil.deleteFile(new File(videoImagePath));
            }
            videoImagePath = null;
            tempVideoPath = null;
        }

    }

    /**
     * 删除不需要的图片路径（包括照片和视频）
     */
    private void removeObsoleteMediaPaths(List<SpotFile> datasource) {
        // With nothing selected there is nothing to prune, so both passes are skipped.
        if (ListUtil.isEmpty(selectedPhotoPaths)) {
            return;
        }

        // 处理照片
        removeObsoletePhotoPaths(datasource);
        //处理视频
        removeObsoleteVideoPaths(datasource);

    }

    /**
     * Keeps only selected paths that equal the path of some non-mp4 entry in datasource; if
     * datasource has no such entry, nothing is pruned.
     */
    private void removeObsoletePhotoPaths(List<SpotFile> datasource) {
        if (ListUtil.isEmpty(selectedPhotoPaths)) {
            return;
        }
        List<SpotFile> photos = new ArrayList<>();
        for (SpotFile spotFile : datasource) {
            if (spotFile.getPath().endsWith(".mp4")) {
                continue;
            }
            photos.add(spotFile);
        }
        if (photos.size() == 0) {
            return;
        } else {
            // 去除datasource 中不存在的路径
            Iterator<String> iterator = selectedPhotoPaths.iterator();
            while (iterator.hasNext()) {
                boolean isFound = false;
                String path = iterator.next();
                for (SpotFile spotFile : photos) {
                    if (path.equals(spotFile.getPath())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Keeps only selected paths that equal the thumbnail path of some mp4 entry. For each removed
     * path that maps to a video, that video file is deleted from storage; with no mp4 entries,
     * nothing changes.
     */
    private void removeObsoleteVideoPaths(List<SpotFile> datasource) {
        if (ListUtil.isEmpty(selectedPhotoPaths)) {
            return;
        }
        List<SpotFile> videos = new ArrayList<>();
        for (SpotFile spotFile : datasource) {
            if (!spotFile.getPath().endsWith(".mp4")) {
                continue;
            }
            videos.add(spotFile);
        }
        if (videos.size() == 0) {
            return;
        } else {
            // 去除datasource 中不存在的视频缩略图路径，并删除对应的视频文件
            Iterator<String> iterator = selectedPhotoPaths.iterator();
            while (iterator.hasNext()) {
                boolean isFound = false;
                String path = iterator.next();
                for (SpotFile spotFile : videos) {
                    String videoImgPath = findVideoThumbnailPath(spotFile.getPath());
                    if (path.equals(videoImgPath)) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    iterator.remove();
                    String filePath = imagePath2VideoPath.get(path);
                    if (!TextUtils.isEmpty(filePath)){
                        FileHelper.getInstance().deleteSDFile(filePath);
                    }
                }
            }
        }
    }

    /**
     * Reverse lookup by linear scan over the map; it returns the first key whose value equals
     * videoPath in HashMap iteration order, or null if none does.
     */
    private String findVideoThumbnailPath(String videoPath) {
        for (String key : imagePath2VideoPath.keySet()) {
            if (imagePath2VideoPath.get(key).equals(videoPath)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Builds the watermark lines in order: project name, address plus accuracy, time, role and
     * name, then the extra lines in adds. The text is drawn onto the bitmap, saved over the photo
     * file, and the new bitmap is returned. The last known location, when present, is written into
     * the photo's EXIF first.
     */
    public static Bitmap addWatermarkInfo(Bitmap bitmap, String currentPhotoPath) {
        Location location = PositionService.getLastLocation();
        String currentAddress = PositionService.getCurrentAddress();
        List<String> texts = new ArrayList<>();
        if (location != null) {
            ExifUtil.saveLocation2Pic(currentPhotoPath, location);

        }
        if (HostApplication.getApplication().getCurrentProject() != null) {
            String pname = HostApplication.getApplication().getCurrentProject().getName();
            // Names longer than 40 characters are split, with the tail added before the head.
            // Example: a 50-character name adds characters 40 to 49, then 0 to 39.
            if (pname.length() > 40) {
                String pnamehead = pname.substring(0, 40);
                String pnametile = pname.substring(40, pname.length());
                texts.add(pnametile);
                texts.add(pnamehead);
            } else {
                texts.add(pname);
            }

        }
        if (!StringUtil.isBlank(currentAddress)) {
            texts.add(currentAddress);
            // Accuracy is shown only when there is both an address and a location.
            if (location != null) {
                texts.add("精度：" + location.getAccuracy() + "米");
            }

        }
        texts.add(DateUtil.getBJTime() + "");

        // The current user must be non-null here. Roles form a comma-separated list, and the first
        // of "sgdz", "jl" or "xmjl01" found, in that priority, is converted for display; otherwise
        // the first entry is used.
        if (HostApplication.getApplication().getCurrentUser().getRole() != null && !TextUtils.isEmpty(HostApplication.getApplication().getCurrentUser().getRole())) {

            String[] split = HostApplication.getApplication().getCurrentUser().getRole().split(",");

            List<String> strings = Arrays.asList(split);
            String role = "";
            if (strings.contains("sgdz")) {
                role = StationConfiguration.convert("sgdz");
            } else if (strings.contains("jl")) {
                role = StationConfiguration.convert("jl");
            } else if (strings.contains("xmjl01")) {
                role = StationConfiguration.convert("xmjl01");
            } else {
                role = StationConfiguration.convert(strings.get(0));
            }

            texts.add(role + "  " + HostApplication.getApplication().getCurrentUser().getRealName());

        } else {
            texts.add(HostApplication.getApplication().getCurrentUser().getRealName());
        }

        if (!ListUtil.isEmpty(adds)) {
            texts.addAll(adds);
        }
        Bitmap newBitmp = WatermarkUtil.drawTextsOnBitmap(bitmap, texts);
        WatermarkUtil.saveBitmap(newBitmp, currentPhotoPath, true);
        return newBitmp;
    }


    public boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * Also updates an adapter that already exists; before onCreateView the flag is applied later
     * by initUI.
     */
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
        if (imageGridAdapter != null) {
            imageGridAdapter.setReadOnly(readOnly);
        }

    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
        if (imageGridAdapter != null) {
            imageGridAdapter.setShowAddButton(showAdd);
        }
    }

    public boolean isRenZheng() {
        return isRenZheng;
    }

    public void setShowRenzheng(boolean showAdd) {
        isRenZheng = showAdd;
        if (imageGridAdapter != null) {
            imageGridAdapter.setShowRenzhengBUtton(showAdd);
        }
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public GridView getGridViewPhotos() {
        return gridViewPhotos;
    }

    public ImageGridRightDeleteAdapter getImageGridAdapter() {
        return imageGridAdapter;
    }

    /**
     * Only events whose target id equals this fragment's tag are handled, so several instances in
     * one activity each react only to their own results.
     */
    public void onEventMainThread(UIEvent event) {
        if (!event.getTargetId().equals(getTag())) {
            return;
        }
        switch (event.getId()) {
            case UIEventStatus.RESULT_TAKE_PHOTO: // 得到新拍摄的照片的路径
                handleNewPhoto(event);
                break;
            case UIEventStatus.RESULT_TAKE_PHOTO_LIST: // 得到新标准拍摄的照片的路径
                handleNewPhotoList(event);
                break;
            case UIEventStatus.RESULT_TAKE_VIDEO:
                handleNewVideo(event);
                // After a video result, updateData pushes the thumbnail paths just added into the
                // spot info and the grid.
                updateData();
                break;
            case UIEventStatus.RESULT_SELECT_PHOTO: // 新建/编辑cell操作完成之后，触发保存数据
                updateData();
                break;
            case UIEventStatus.RESULT_EDIT_PHOTO: // 新建/编辑cell操作完成之后，触发保存数据
                updateData2(event);
                break;
            case UIEventStatus.PHOTO_REFRESH_AFTER_UPLOADING: // 上传完成之后，更新数据并删除临时视频文件
                updateDataAfterUploading();
                break;
            case UIEventStatus.IMAGE_RESIZE_DONE:
                // The data is a single path from photoProcessingTask or a list from
                // RESULT_SELECT_PHOTO_FINE. Only CLFADetailActivity and CLFAApplyActivityOld hosts
                // add the paths and sync here; other hosts just get the wrapper refresh request.
                // The dialog stays up under PrivateBasePhotoOperationActivity_AutoUpload.
                Object newData = event.getData();
                currentPhotoPath = newData instanceof List ? null : (String) newData;
                if (getActivity() instanceof CLFADetailActivity || getActivity() instanceof CLFAApplyActivityOld) {
                    if (newData instanceof List) {
                        selectedPhotoPaths.addAll((List<String>) newData);
                    } else {
                        selectedPhotoPaths.add(currentPhotoPath);
                    }
                    updateData();
                }
                EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER, getTag(), ""));
                if (!(getActivity() instanceof PrivateBasePhotoOperationActivity_AutoUpload)) {
                    LoadingDialogUtil.dismiss();
                }
                break;
            case UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO: {
                // The path comes from the event's second data slot and is only removed from
                // seleteTags; the file list itself is not changed here.
                String path = (String) event.getData2();
                if (seleteTags.contains(path)) {
                    seleteTags.remove(path);
                }
                break;
            }
            case UIEventStatus.IMAGE_RESIZE_DONE1: {
                // A photo arriving this way is both selected and tagged, so updateData flags its
                // spot file as selected.
                currentPhotoPath = (String) event.getData();
                selectedPhotoPaths.add(currentPhotoPath);
                seleteTags.add(currentPhotoPath);
                updateData();
                currentPhotoPath = null;
                break;
            }
            case UIEventStatus.RESULT_SELECT_PHOTO_FINE: {
                // Paths already in seleteTags are dropped, and the rest go back through
                // IMAGE_RESIZE_DONE as a list.
                ArrayList<String> tempphotoPaths = (ArrayList<String>) event.getData();
                ArrayList<String> photoPaths = new ArrayList<>();
                for (String temp : tempphotoPaths) {
                    if (!seleteTags.contains(temp)) {
                        photoPaths.add(temp);
                    }
                }

                UIEvent e = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, getActivity(), getTag(), "");
                e.setData(photoPaths);
                EventBusUtil.post(e);
                currentPhotoPath = null;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks the item view from the event's second data slot as failed ("不合格") in red, shows its
     * container and hides the second-level container. The config is set to zgtype "1" and moved to
     * the end of the safe or process list in DSViewMode, removing it first so it appears only
     * once. The working list is then replaced by the new paths without duplicates; for example [a,
     * a, b] becomes [a, b].
     */
    private void handleNewPhotoList(UIEvent event) {
        List<String> photoPaths = (List<String>) event.getData();
        TurnWTZGModel turnWTZGModel = (TurnWTZGModel) event.getData2();
        View itemview = getActivity().findViewById(turnWTZGModel.getItemViewID());
        TextView tv_state = itemview.findViewById(R.id.tv_state);
        tv_state.setText("不合格");
        tv_state.setTextColor(getResources().getColor(R.color.red));
        TextView tv_name = itemview.findViewById(com.zenbetia.xinao.pre.R.id.tv_name);
        tv_name.setTextColor(getResources().getColor(R.color.red));
        getActivity().findViewById(turnWTZGModel.getContainerId()).setVisibility(View.VISIBLE);
        getActivity().findViewById(turnWTZGModel.getLv2containerId()).setVisibility(View.GONE);
        ConfigBean model = turnWTZGModel.getConfigBean();
        model.setZgtype("1");
        DSViewMode dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        if (turnWTZGModel.getJl_type().equals("safe")) {
            if (dsViewMode.selectedConfigBean.getValue().contains(model)) {
                dsViewMode.selectedConfigBean.getValue().remove(model);
            }
            dsViewMode.selectedConfigBean.getValue().add(model);
        } else {
            if (dsViewMode.selectedConfigBean_gx.getValue().contains(model)) {
                dsViewMode.selectedConfigBean_gx.getValue().remove(model);
            }
            dsViewMode.selectedConfigBean_gx.getValue().add(model);
        }
        selectedPhotoPaths.clear();
        for (String path : photoPaths) {
            if (!selectedPhotoPaths.contains(path)) {
                selectedPhotoPaths.add(path);
            }
        }

        updateData();
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER, getTag(), ""));
        LoadingDialogUtil.dismiss();
    }

    /**
     * ActionSheet消息
     */
    public void onEventMainThread(MenuEvent event) {
        // Menu events are matched by fragment id rather than by tag, because the menus are built
        // with getId().
        if (!event.isTargetForThis(getId())) {
            return;
        }
        switch (event.getId()) {
            case MenuEventStatus.COMMON_TAKE_PHOTO:
                // Taking a photo needs a network connection; offline, a toast event is posted and
                // the sheet stays open.
                if (!NetWorkUtil.checkConnection(getActivity())) {
                    UIEvent headerEvent = new UIEvent(UIEventStatus.TOAST, "获取时间失败，请检查网络是否正常",
                            getActivity(), getTag());
                    EventBusUtil.post(headerEvent);
                } else {
                    handleActionSheetTakePhoto();
                    CommandActionSheet.dismiss();
                }

                break;
            case MenuEventStatus.COMMON_SELECT_PHOTO:
                handleActionSheetSelectPhoto();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.COMMON_SELECT_PHOTOA:
                handleActionSheetSelectPhoto1();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO:
                handleActionSheetTakeVideo();
                CommandActionSheet.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Clears only the adapter; selectedPhotoPaths and the spot info keep their entries.
     */
    public void clearPhotos() {
        imageGridAdapter.clearPhoto();
    }
}
