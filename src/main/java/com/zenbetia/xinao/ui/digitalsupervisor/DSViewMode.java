/*
 * Loads report configuration from the server, keeps the editing state for three report sections,
 * and turns the user's choices into JSON arrays that are uploaded through ApiService. getDicByCode
 * or getReportDetail fill the LiveData lists and rebuild the per-position maps of photo fragments
 * and spot infos, keyed by the first-level index as a string. saveAQ, saveZL and saveJD read the
 * selected beans and form fields, look fragments and spot infos up by parentPos and childPos, zip
 * local photos into multipart parts, and compare an MD5 of the JSON with a stored hash so
 * unchanged data is not sent again. The plain maps serve the SZJL_AQ section (photo type 1) and
 * the _gx maps serve the quality section (type 2). The context passed in must be a DSHostActivity,
 * for its fileMap, and an AppCompatActivity, for the dialogs.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.Navigation;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.network.response.GetDicByCodeResponse;
import com.zenbetia.xinao.network.response.GetReportDetailResponse;
import com.zenbetia.xinao.network.response.SaveProcessResponse;
import com.zenbetia.xinao.network.response.SaveQualityInfoResponse;
import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * State lives here so it survives configuration changes; every network result is written back into
 * these fields and LiveData.
 */
public class DSViewMode extends ViewModel {
    /**
     * MD5 of the last JSON for each section. The observable builders compare it with the MD5 of
     * freshly built JSON, and a match shows a warning instead of saving. Nothing in this class
     * assigns these, so a caller must set them.
     */
    public String aqMD5 ;
    public String jdMD5 ;
    public String zlMD5 ;
    /**
     * Both are read once, when the ViewModel is created. The save calls use these copies, while
     * getDicByCode with an empty reportgid asks the application for the current project again.
     */
    protected Project project = HostApplication.getApplication().getCurrentProject();
    User user = HostApplication.getApplication().getCurrentUser();
    protected ConfigBean currentZLConfigbean;
    protected ConfigBean cleanZLConfigbean;

    /**
     * Counts finished getDicByCode calls, successes and errors alike, and posts the running total
     * so an observer can tell when every issued load has completed. getReportDetail does not
     * change it.
     */
    private int currentRequestCount;
    protected MutableLiveData<Integer> requestCount = new MutableLiveData<>();
    //二级list
    protected MutableLiveData<List<List<ConfigBean>>> lv2ConfigList = new MutableLiveData<>();
    //一级list
    protected MutableLiveData<List<ConfigBean>> lv1ConfigList = new MutableLiveData<>();

    //照片
    protected Map<String, List<WithIdPhotoFragment>> fragmentMap = new HashMap<>();
    //二级照片
    protected Map<String, List<WithIdPhotoFragment>> lv2fragmentMap = new HashMap<>();
    //文件信息 parentPos:[subpos]
    protected Map<String, List<SingleSpotInfo>> singleSpotInfosMap = new HashMap<>();
    //二级文件信息
    protected Map<String, List<SingleSpotInfo>> lv2singleSpotInfosMap = new HashMap<>();

    //进度描述的全部config
    protected MutableLiveData<List<ConfigBean>> jd_configBeans = new MutableLiveData<>();
    //质量信息的config
    protected MutableLiveData<List<ConfigBean>> zl_configBeans = new MutableLiveData<>();
    //进度信息的所有字段
    protected List<List<SimpleFormField2<String>>> fields = new ArrayList<>();
    protected MutableLiveData<String> fieldsListener = new MutableLiveData<>();

    /**
     * Rows of form fields for the quality section; getZLArray turns each row into one JSON object.
     */
    protected List<List<SimpleFormField2<String>>> fields_gx = new ArrayList<>();
    //质量信息二级list
    protected MutableLiveData<List<List<ConfigBean>>> lv2ConfigList_gx = new MutableLiveData<>();
    //质量信息一级list
    protected MutableLiveData<List<ConfigBean>> lv1ConfigList_gx = new MutableLiveData<>();

    //照片
    protected Map<String, List<WithIdPhotoFragment>> fragmentMap_gx = new HashMap<>();
    //二级照片
    protected Map<String, List<WithIdPhotoFragment>> lv2fragmentMap_gx = new HashMap<>();
    //文件信息 parentPos:[subpos]
    protected Map<String, List<SingleSpotInfo>> singleSpotInfosMap_gx = new HashMap<>();
    //二级文件信息
    protected Map<String, List<SingleSpotInfo>> lv2singleSpotInfosMap_gx = new HashMap<>();

    /**
     * Beans the user picked for the SZJL_AQ section; getPhotoArray groups them by parentPos. A
     * successful load clears the list through getValue(), so it must already hold a list by then.
     */
    public MutableLiveData<List<ConfigBean>> selectedConfigBean = new MutableLiveData<>();
    public MutableLiveData<List<ConfigBean>> selectedConfigBean_delete = new MutableLiveData<>();
    /**
     * Quality-section counterpart of selectedConfigBean, read by getPhotoArray when type is 2, and
     * it needs a list set before loading for the same reason.
     */
    public MutableLiveData<List<ConfigBean>> selectedConfigBean_gx = new MutableLiveData<>();
    public MutableLiveData<List<ConfigBean>> selectedConfigBean_gx_delete = new MutableLiveData<>();
    //保存详情所有照片列表
    public List<String> allOldFiles = new ArrayList<>();
    /**
     * Server URLs of photos already saved for the quality section. saveZL removes every URL that
     * is still referenced, and whatever remains is sent as the list of files to delete.
     */
    public List<String> allOldFiles_gx = new ArrayList<>();
    /**
     * saveZL takes its own segment argument, so this field is not the value it sends.
     */
    public String segment = "";
    //修改才有reportgid
    protected String reportgid = "";
    protected String projectId = "";
    protected int reportstate;

    //查看或者可编辑
    public boolean isReadOnly = false;

    public void setReportgid(String reportgid) {
        this.reportgid = reportgid;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getReportstate() {
        return reportstate;
    }

    public void setReportstate(int reportstate) {
        this.reportstate = reportstate;
    }

    /**
     * Loads one section's configuration for a code. The response's switch case decides which
     * LiveData and maps are refilled, and both outcomes advance requestCount.
     */
    protected void getDicByCode(Context context, String code){
        ApiService service = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL);
        Observable<GetDicByCodeResponse> observable ;
        // With no reportgid the project's blank dictionary is loaded; otherwise the same code is
        // loaded with the answers of the existing report.
        if (TextUtils.isEmpty(reportgid)){
            observable = service.getDicByCode(code, HostApplication.getApplication().getCurrentProject().getId());
        }else {
            observable = service.getUpdateReportDetail(code, project.getId(),reportgid);
        }
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDicByCodeResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                // Failure still counts as finished, so an observer waiting for a number of
                // completed loads is not left waiting.
                currentRequestCount++;
                requestCount.postValue(currentRequestCount);
                Toast.makeText(context, "获取配置失败"+code+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDicByCodeResponse response) {
                if (response.isSuccess()) {
                    // Codes other than the three listed only advance the counter.
                    switch (code) {
                        case "SZJL_JD":
                            jd_configBeans.postValue(response.getData().getList());
                            break;
                        case "SZJL_ZL"://质量信息
                            // Old selections and old-file URLs belong to the previous
                            // configuration, so they are cleared before the new list is posted.
                            selectedConfigBean_gx.getValue().clear();
                            allOldFiles_gx.clear();
                            zl_configBeans.postValue(response.getData().getList());
                            break;
                        case "SZJL_AQ":
                            selectedConfigBean.getValue().clear();
                            allOldFiles.clear();
                            // Each old fragment is unregistered from the event bus before the maps
                            // drop it, so discarded fragments stop reacting to events.
                            for (Map.Entry<String, List<WithIdPhotoFragment>> entry : fragmentMap.entrySet()) {
                                for (WithIdPhotoFragment fragment : entry.getValue()) {
                                    fragment.unregisterEvenBus();
                                }
                            }
                            fragmentMap.clear();
                            for (Map.Entry<String, List<WithIdPhotoFragment>> entry : lv2fragmentMap.entrySet()) {
                                for (WithIdPhotoFragment fragment : entry.getValue()) {
                                    fragment.unregisterEvenBus();
                                }
                            }
                            lv2fragmentMap.clear();

                            int size = response.getData().getList().size();
                            // setValue, not postValue, so the loop below sees the new list through
                            // getValue() at once; a posted value might not yet be visible there.
                            lv1ConfigList.setValue(response.getData().getList());
                            List<List<ConfigBean>> templv2ConfigList = new ArrayList<>();
                            // One fresh fragment and spot-info list is built per first-level
                            // index, each sized to that item's children. For example, items with 3
                            // and 1 children give key "0" with three entries and key "1" with one,
                            // which matches the parentPos and childPos strings used when saving.
                            for (int i = 0; i < size; i++) {
                                ConfigBean item = lv1ConfigList.getValue().get(i);
                                templv2ConfigList.add(item.getList());
                                List<WithIdPhotoFragment> tempFList1 = new ArrayList<>();
                                List<WithIdPhotoFragment> tempFList2 = new ArrayList<>();
                                List<SingleSpotInfo> tempSList1 = new ArrayList<>();
                                List<SingleSpotInfo> tempSList2 = new ArrayList<>();
                                for (int j =0;j<item.getList().size();j++){
                                    tempFList1.add(new WithIdPhotoFragment() );
                                    tempFList2.add(new WithIdPhotoFragment() );
                                    tempSList1.add(new SingleSpotInfo());
                                    tempSList2.add(new SingleSpotInfo());
                                }
                                singleSpotInfosMap.put(i + "", tempSList1);
                                lv2singleSpotInfosMap.put(i + "", tempSList2);
                                fragmentMap.put(i + "", tempFList1);
                                lv2fragmentMap.put(i + "", tempFList2);
                            }
                            // Posted only after every map holds its entries, so observers building
                            // views can look fragments up by position.
                            lv2ConfigList.postValue(templv2ConfigList);
                            break;
                    }
                } else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reached after both a success and a server-reported error.
                currentRequestCount++;
                requestCount.postValue(currentRequestCount);
            }

        });
    }
    /**
     * Loads an existing report in one call and refills all three sections from it: progress and
     * quality lists are posted as they are, and the security list rebuilds the position maps the
     * same way as the SZJL_AQ branch of getDicByCode.
     */
    protected void getReportDetail(Context context, String proid, String reportgid){
        // Sent as an empty string when no user or user id is known.
        String userId = "";
        if (user != null
                && !TextUtils.isEmpty(user.getId())){
            userId = user.getId();
        }
        Observable<GetReportDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getReportDetail(proid, reportgid,userId);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetReportDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();

                Toast.makeText(context, "获取详情失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetReportDetailResponse response) {
                if (response.isSuccess()) {

                    jd_configBeans.postValue(response.getProcessInfo().getList());
                    selectedConfigBean_gx.getValue().clear();
                    allOldFiles_gx.clear();
                    zl_configBeans.postValue(response.getQualityInfo().getList());
                    selectedConfigBean.getValue().clear();
                    allOldFiles.clear();
                    // Put overwrites the map entries by index, so the keys "0" up to size-1 are
                    // replaced by fresh fragments and spot infos.
                    int size = response.getSecurityInfo().getList().size();
                    lv1ConfigList.setValue(response.getSecurityInfo().getList());
                    List<List<ConfigBean>> templv2ConfigList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        ConfigBean item = lv1ConfigList.getValue().get(i);
                        templv2ConfigList.add(item.getList());
                        List<WithIdPhotoFragment> tempFList1 = new ArrayList<>();
                        List<WithIdPhotoFragment> tempFList2 = new ArrayList<>();
                        List<SingleSpotInfo> tempSList1 = new ArrayList<>();
                        List<SingleSpotInfo> tempSList2 = new ArrayList<>();
                        for (int j =0;j<item.getList().size();j++){
                            tempFList1.add(new WithIdPhotoFragment() );
                            tempFList2.add(new WithIdPhotoFragment() );
                            tempSList1.add(new SingleSpotInfo());
                            tempSList2.add(new SingleSpotInfo());
                        }
                        singleSpotInfosMap.put(i + "", tempSList1);
                        lv2singleSpotInfosMap.put(i + "", tempSList2);
                        fragmentMap.put(i+ "", tempFList1);
                        lv2fragmentMap.put(i+ "", tempFList2);
                    }
                    lv2ConfigList.postValue(templv2ConfigList);
                } else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Returns null when getPhotoArray stopped with a dialog, "" when it added no groups, and
     * otherwise the JSON array. For "[" + "{a}," + "{b}," the last comma is cut off to give
     * "[{a},{b}]".
     */
    public  String getAQArray(Activity context, Map<String, RequestBody> params){

        StringBuilder array = new StringBuilder();
        array.append("[");
        boolean isPhotoDone = getPhotoArray(1,array, params, context);
        if (!isPhotoDone) return null;
        // Only "[" remains when no bean is selected and isInitCheck let that pass.
        if (array.toString().equals("[")) return "";

        return array.toString().substring(0, array.length() - 1) + "]";
    }
    //隐患
    protected Observable<SaveSecurityInfoResponse> getAQobservable(Activity context) {
        // Collects the multipart file parts as a side effect of building the JSON.
        Map<String, RequestBody> params = new HashMap<>();
        String result= getAQArray(context,params);
        // Null means a dialog was already shown and "" means there is nothing to send; in both
        // cases no request is built.
        if (TextUtils.isEmpty(result)) return null;
        else if (result.length() ==1){
            TipDialog.show((AppCompatActivity) context, "请添加照片",
                    TipDialog.TYPE.WARNING);
            return null;
        }
        // Identical JSON to the last saved state is refused with a warning rather than uploaded
        // again.
        if (DeviceUtils.toMD5(result).equals(aqMD5)){
            TipDialog.show((AppCompatActivity) context, "未做任何修改，无需重复保存",
                    TipDialog.TYPE.WARNING);
            return null;
        }
        // An empty-named, empty zip part keeps the multipart body from being empty when no local
        // photo needs uploading.
        if (params.size() == 0) {
            //没有文件也要传个空的
            params.put("", RequestBody.create(MediaType.parse("application/zip"), ""));
        }
        // The JSON is parsed back so every URL still kept in oldfiles can be removed from
        // allOldFiles. For example, allOldFiles [a,b,c] with kept URLs "a,c" leaves [b], which
        // becomes dfs "b", the file to delete.
        ArrayList<AQSaveParam> list = new Gson().fromJson(result, new TypeToken<ArrayList<AQSaveParam>>() {
        }.getType());
        for (AQSaveParam param : list) {
            List<AQSaveParam.FilesBean> filesBeans = param.getOldfiles();
            for (AQSaveParam.FilesBean item : filesBeans) {
                if (!TextUtils.isEmpty(item.getQualified())) {
                    String qualified = item.getQualified();
                    String[] strs = qualified.split(",");
                    for (String s : strs) {
                        allOldFiles.remove(s);
                    }
                }
                if (!TextUtils.isEmpty(item.getUnqualified())) {
                    String unqualified = item.getUnqualified();
                    String[] strs = unqualified.split(",");
                    for (String s : strs) {
                        allOldFiles.remove(s);
                    }
                }
            }
        }
        StringBuilder deletefiles = new StringBuilder();
        for (String str : allOldFiles) {
            deletefiles.append(str).append(",");
        }
        String dfs = "";
        if (deletefiles.length() > 0) {
            dfs = deletefiles.toString().substring(0, deletefiles.length() - 1);
        }
        // The JSON is percent-encoded as one value before it goes into the request.
        String  array  = encodeUrl(result);
        return RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).saveSecurityInfo(array, project.getId(),
                user.getId(), user.getRealName(), reportgid,!TextUtils.isEmpty(reportgid), dfs, params);
    }
    /**
     * Builds the request, shows a loading dialog only when there is one, and on success clears the
     * host's fileMap of uploaded photos, stores the returned reportgid and reloads SZJL_AQ, which
     * rebuilds every fragment and selection.
     */
    protected void saveAQ(Activity context)
    {
        Observable<SaveSecurityInfoResponse> observable = getAQobservable(context);
        if (observable ==null)return;
        LoadingDialogUtil.show(context, "正在保存");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveSecurityInfoResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "保存失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SaveSecurityInfoResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    ((DSHostActivity)context).fileMap.clear();
                    reportgid = response.getReportgid();
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                    getDicByCode(context, "SZJL_AQ");
                } else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });
    }
    /**
     * When true, missing descriptions and empty required fields pass without a warning dialog, and
     * an empty selection is allowed. saveZL and saveJD reset it to false before validating.
     */
    public boolean isInitCheck =false;
    /**
     * Type 1 reads the SZJL_AQ selection and maps, any other type the _gx ones. Selected beans are
     * grouped by parentPos and each group becomes one AQSaveParam whose comma-joined lists keep
     * one slot per item in the same order. The JSON of each group plus a comma is appended to
     * array, file parts go into params, and false means a warning dialog was shown.
     */
    private boolean getPhotoArray(int type, StringBuilder array, Map<String, RequestBody> params, Activity context) {
        Map<Integer, List<ConfigBean>> map = new HashMap<>();
        List<ConfigBean>  configBeanList = null;
        if (type == 1){
            configBeanList = selectedConfigBean.getValue();
        }else {
            configBeanList = selectedConfigBean_gx.getValue();
        }
        // Grouping example: beans with parentPos "0", "0" and "2" give {0:[b1,b2], 2:[b3]}.
        for (ConfigBean bean : configBeanList) {
            if (!map.containsKey(Integer.parseInt(bean.getParentPos()))) {
                map.put(Integer.parseInt(bean.getParentPos()), new ArrayList<>());
            }
            map.get(Integer.parseInt(bean.getParentPos())).add(bean);
        }
        if (map.size() == 0 && !isInitCheck){
            TipDialog.show((AppCompatActivity) context, "请添加检查描述",
                    TipDialog.TYPE.WARNING);
            return false;
        }
        for (Integer key : map.keySet()) {
            StringBuilder dictpid = new StringBuilder();
            StringBuilder dictid = new StringBuilder();
            StringBuilder dictdiy = new StringBuilder();
            StringBuilder zgtype = new StringBuilder();
            StringBuilder dictvalue = new StringBuilder();
            StringBuilder wtzgid = new StringBuilder();

            AQSaveParam param = new AQSaveParam();

            List<AQSaveParam.FilesBean> files = new ArrayList<>();
            List<AQSaveParam.FilesBean> oldfiles = new ArrayList<>();
            List<ConfigBean> list =map.get(key);
            // Every item overwrites pid, so the group's dictpid is the pid of its last item.
            int pid = -1;
            for (ConfigBean item : list) {
                pid = item.getPid();
                int gid=item.getGid();
                // A gid of 0 becomes an empty slot instead of being dropped, as in "12,,15", so
                // positions still line up with the other lists.
                dictid.append(gid == 0 ? "" : item.getGid()).append(",");
                // A missing wtzgid is sent as -1 for the same alignment.
                wtzgid.append(TextUtils.isEmpty(item.getWtzgid())?"-1":item.getWtzgid()).append(",");
                dictdiy.append(item.getColdisname()).append(",");
                zgtype.append(item.getZgtype()==null ? "":item.getZgtype()).append(",");
                dictvalue.append(item.isQuality() ? "1" : "0").append(",");
                AQSaveParam.FilesBean filesBean = new AQSaveParam.FilesBean();
                AQSaveParam.FilesBean oldfilesBean = new AQSaveParam.FilesBean();
                String tag ;
                // The fragment's tag is the key under which the host's fileMap keeps photos
                // already uploaded for that item.
                if (type == 1) {
                    tag = fragmentMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())).getTag();
                }else {
                    tag = fragmentMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())).getTag();
                }

                // A qualified item's qualified list is the old server URLs from the first-level
                // spot info plus any new uploaded URLs. filesBean stays empty in this branch, so
                // the check below passes only if that combined list has something.
                if (item.isQuality()) {
                    List<NewSysFile> newFils = ((DSHostActivity) context).fileMap.get(tag);
                    String oldFils = getlv1oldPhotos(params, item, type);
                    if (!ListUtil.isEmpty(newFils)) {
                        String oldFils1 = getFils(oldFils, newFils);
                        oldfilesBean.setQualified(oldFils1);
                    }else {
                        oldfilesBean.setQualified(oldFils);
                    }
                    if (TextUtils.isEmpty(filesBean.getQualified())
                            && TextUtils.isEmpty(oldfilesBean.getQualified())) {
                        TipDialog.show((AppCompatActivity) context, item.getColdisname() + "项请添加合格照片",
                                TipDialog.TYPE.WARNING);
                        return false;
                    }
                } else if (item.isLJZG()) {
                    List<NewSysFile> newQuaFils = ((DSHostActivity) context).fileMap.get(tag +",1");
                    List<NewSysFile> newUnquaFils = ((DSHostActivity) context).fileMap.get(tag );
                    String oldquafils = getlv2oldPhotos(params, item, type);
                    String oldunquafils = getlv1oldPhotos(params, item, type);
                    if (!ListUtil.isEmpty(newQuaFils)) {
                        String oldquafils1 = getFils(oldquafils, newQuaFils);
                        oldfilesBean.setQualified(oldquafils1);
                    }else {
                        oldfilesBean.setQualified(oldquafils);
                    }
                    if (!ListUtil.isEmpty(newUnquaFils)) {
                        String oldUnquafils1= getFils(oldunquafils, newUnquaFils);
                        oldfilesBean.setUnqualified(oldUnquafils1);
                    }else {
                        oldfilesBean.setUnqualified(oldunquafils);
                    }
                    if ( TextUtils.isEmpty(filesBean.getUnqualified())
                            && TextUtils.isEmpty(oldfilesBean.getUnqualified())) {
                        TipDialog.show((AppCompatActivity) context, item.getColdisname() + "项请添加立即整改前照片",
                                TipDialog.TYPE.WARNING);
                        return false;
                    }
                } else {
                    filesBean.setUnqualified(getlv1Photos(params, item,type));
                    oldfilesBean.setUnqualified(getlv1oldPhotos(params, item, type));
                }

                files.add(filesBean);
                oldfiles.add(oldfilesBean);

                Log.d("", "");
            }
            dictpid.append(pid);
            // Every group holds at least one item, so each builder ends with a comma and cutting
            // the last character is always possible.
            param.setDictdiy(dictdiy.toString().substring(0, dictdiy.length() - 1));
            param.setDictid(dictid.toString().substring(0, dictid.length() - 1));
            param.setZgtype(zgtype.toString().substring(0, zgtype.length() - 1));
            param.setWtzgid(wtzgid.toString().substring(0, wtzgid.length() - 1));
            param.setDictpid(dictpid.toString());
            param.setDictvalue(dictvalue.toString().substring(0, dictvalue.length() - 1));
            param.setFiles(files);
            param.setOldfiles(oldfiles);
            // The callers parse the joined text with Gson, so toString must give JSON object text.
            array.append(param.toString() + ",");
        }
        return true;
    }

    /**
     * Joins the old URLs and then each new file's URL with commas, or returns null when newFils is
     * empty. For example, old "u1" with new [u2, u3] gives "u1,u2,u3", and an empty old value
     * gives "u2,u3".
     */
    public String getFils(String oldFils,List<NewSysFile> newFils){
        String fils =null;
        if (!ListUtil.isEmpty(newFils)){
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(oldFils)){
                stringBuffer.append(oldFils);
                stringBuffer.append(",");
            }
            for (int i = 0; i < newFils.size(); i++) {
                stringBuffer.append(newFils.get(i).getUrl());
                stringBuffer.append(",");
            }
            if (stringBuffer.toString().endsWith(",")) {
                fils = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
            }
        }
        return fils;
    }

    /**
     * Zips each photo path that does not start with "http" into params and returns the
     * comma-joined part ids. The id is string concatenation: parentPos "1", childPos "2" and index
     * 0 give "120".
     */
    private String getlv1Photos(Map<String, RequestBody> params, ConfigBean item, int type) {
        List<String> filePaths ;
        if (type == 1) {
            filePaths = copySpotFiles(singleSpotInfosMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())),
                    fragmentMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())));
        }else {
            filePaths =copySpotFiles(singleSpotInfosMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())),
                    fragmentMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())));
        }
        StringBuilder fileIds = new StringBuilder();
        for (int i = 0; i < filePaths.size(); i++) {
            // Paths starting with "http" are already on the server and are reported by
            // getlv1oldPhotos instead.
            if (!filePaths.get(i).startsWith("http")){
                File file = new File(FilesToZip.getInstance().zip(filePaths.get(i)));
                String id = item.getParentPos() + item.getChildPos() + i;
                fileIds.append(id).append(",");
                // The quotes inside the key close the part name and add a filename attribute when
                // the map is sent as multipart part headers, so the server sees part "file120"
                // with the zip's file name.
                params.put("file" + id+"\";filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse("application/zip"), file));
            }
        }
        if (!TextUtils.isEmpty(fileIds.toString())) {
            return fileIds.substring(0, fileIds.length() - 1);
        }
        return "";
    }
    /**
     * Returns the comma-joined paths that start with "http", read straight from the spot info, or
     * "" when there are none; params is not touched.
     */
    private String getlv1oldPhotos(Map<String, RequestBody> params, ConfigBean item, int type) {
        List<String> filePaths ;
        if (type == 1) {
             filePaths = singleSpotInfosMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())).getFilePaths();
        }else {
             filePaths = singleSpotInfosMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())).getFilePaths();
        }
        StringBuilder fileIds = new StringBuilder();
        for (int i = 0; i < filePaths.size(); i++) {
            if (filePaths.get(i).startsWith("http")){
                String name = filePaths.get(i);
                fileIds.append(name).append(",");
            }
        }
        if (!TextUtils.isEmpty(fileIds.toString())) {
            return fileIds.substring(0, fileIds.length() - 1);
        }
        return "";
    }
    /**
     * Same as getlv1Photos for second-level photos. Because the expression is evaluated left to
     * right as text, parentPos "1", childPos "2" and index 0 give "120" + "1000" = "1201000", not
     * a sum.
     */
    private String getlv2Photos(Map<String, RequestBody> params, ConfigBean item, int type) {
        List<String> filePaths ;
        if (type == 1) {
            filePaths = copySpotFiles(lv2singleSpotInfosMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos()))
                    , lv2fragmentMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())));
        }else {
            filePaths = copySpotFiles(lv2singleSpotInfosMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos()))
                    , lv2fragmentMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())));
        }
        StringBuilder fileIds = new StringBuilder();
        for (int i = 0; i < filePaths.size(); i++) {
            if (!filePaths.get(i).startsWith("http")){
                File file = new File(FilesToZip.getInstance().zip(filePaths.get(i)));
                String id = item.getParentPos() + item.getChildPos()+ i+1000;
                fileIds.append(id).append(",");
                params.put("file" + id+"\";filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse("application/zip"), file));
            }
        }
        if (!TextUtils.isEmpty(fileIds.toString())) {
            return fileIds.substring(0, fileIds.length() - 1);
        }
        return "";
    }
    /**
     * Second-level counterpart of getlv1oldPhotos, returning only the "http" paths.
     */
    private String getlv2oldPhotos(Map<String, RequestBody> params, ConfigBean item, int type) {
        List<String> filePaths ;
        if (type == 1) {
            filePaths = lv2singleSpotInfosMap.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())).getFilePaths();
        }else {
            filePaths = lv2singleSpotInfosMap_gx.get(item.getParentPos()).get(Integer.parseInt(item.getChildPos())).getFilePaths();
        }
        StringBuilder fileIds = new StringBuilder();
        for (int i = 0; i < filePaths.size(); i++) {
            if (filePaths.get(i).startsWith("http")){
                String name = filePaths.get(i);
                fileIds.append(name).append(",");
            }
        }
        if (!TextUtils.isEmpty(fileIds.toString())) {
            return fileIds.substring(0, fileIds.length() - 1);
        }
        return "";
    }

    /**
     * Each form row of fields_gx becomes a JDSaveParam with names, values, ids and the parent id,
     * and the photo groups for type 2 are appended to the same array afterwards. Null means a
     * required field or a photo check failed.
     */
    public  String getZLArray(Activity context, Map<String, RequestBody> params){

        StringBuilder array = new StringBuilder();
        array.append("[");

        for (List<SimpleFormField2<String>> formField2s : fields_gx) {
            JDSaveParam param = new JDSaveParam();


            // A null from the name column means a required field was empty; the other columns are
            // read only after this check passes.
            if (getJDFieldList(context, formField2s, 1) == null) return null;
            param.setDictdiy(getJDFieldList(context, formField2s, 1));
            param.setDictvalue(getJDFieldList(context, formField2s, 2));
            param.setDictid(getJDFieldList(context, formField2s, 3));
            param.setDictpid(getJDFieldList(context, formField2s, 4));


            array.append(param.toString() + ",");
        }

        boolean isPhotoDone = getPhotoArray(2,array, params, context);
        if (!isPhotoDone) return null;
        return array.toString().substring(0, array.length() - 1) + "]";
    }
    //编码全部特殊字符
    public static String encodeUrl(String url){
        return Uri.encode(url,"");
    }

    /**
     * Builds the quality JSON, refuses line breaks and unchanged data, works out which old photos
     * to delete, then uploads. On success it clears the host's fileMap, stores the reportgid and
     * goes back one navigation step.
     */
    protected void saveZL(Activity context,String segment,boolean isupdate,String dictgxid) {
        isInitCheck =false;
        Map<String, RequestBody> params = new HashMap<>();
        String result= getZLArray(context,params);
        if (TextUtils.isEmpty(result)) return;
        // The check runs on the raw JSON, so a line break in any field value blocks the whole
        // save.
        if (result.contains("\n")){
            ToastUtil.show(context,"不能包含换行符",Toast.LENGTH_SHORT);
            return;
        }
        if (DeviceUtils.toMD5(result).equals(zlMD5)){
            TipDialog.show((AppCompatActivity) context, "未做任何修改，无需重复保存",
                    TipDialog.TYPE.WARNING);
            return;
        }
        if (params.size() == 0) {
            //没有文件也要传个空的
            params.put("", RequestBody.create(MediaType.parse("application/zip"), ""));
        }
        // Form rows were written as JDSaveParam and carry no oldfiles, which is why their null
        // list is skipped below.
        ArrayList<AQSaveParam> list = new Gson().fromJson(result, new TypeToken<ArrayList<AQSaveParam>>() {}.getType());
        for (AQSaveParam param : list) {
            List<AQSaveParam.FilesBean> filesBeans = param.getOldfiles();
            if (filesBeans ==null)continue;
            for (AQSaveParam.FilesBean item : filesBeans) {
                if (!TextUtils.isEmpty(item.getQualified())) {
                    String qualified = item.getQualified();
                    String[] strs = qualified.split(",");
                    for (String s : strs) {
                        allOldFiles_gx.remove(s);
                    }
                }
                if (!TextUtils.isEmpty(item.getUnqualified())) {
                    String unqualified = item.getUnqualified();
                    String[] strs = unqualified.split(",");
                    for (String s : strs) {
                        allOldFiles_gx.remove(s);
                    }
                }
            }
        }
        StringBuilder deletefiles = new StringBuilder();
        for (String str : allOldFiles_gx) {
            deletefiles.append(str).append(",");
        }
        String dfs = "";
        if (deletefiles.length() > 0) {
            dfs = deletefiles.toString().substring(0, deletefiles.length() - 1);
        }
        String  array  = encodeUrl(result);
        LoadingDialogUtil.show(context, "正在保存");
        // Unlike the other sections, the update flag, segment and dictgxid come from the caller
        // rather than from reportgid.
        Observable<SaveQualityInfoResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).saveQualityInfo(array, project.getId(),
                user.getId(), user.getRealName(), reportgid, segment, dictgxid,isupdate,dfs, params);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveQualityInfoResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "保存失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SaveQualityInfoResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    ((DSHostActivity)context).fileMap.clear();
                    reportgid = response.getReportgid();
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                    // Returns from the quality screen inside the navigation host
                    // R.id.frame_layout.
                    Navigation.findNavController(context,R.id.frame_layout).navigateUp();
                } else {
                    Toast.makeText(context, "保存失败-"+response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });


    }

    //进度descr
    public String getJDFieldsArray(Activity context ){

        // Each row of fields becomes one JDSaveParam object and the objects are joined into a JSON
        // array; null means a required field was empty.
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (List<SimpleFormField2<String>> formField2s : fields) {
            JDSaveParam param = new JDSaveParam();

            if (getJDFieldList(context, formField2s, 1) == null) return null;
            param.setDictdiy(getJDFieldList(context, formField2s, 1));
            param.setDictvalue(getJDFieldList(context, formField2s, 2));
            param.setDictid(getJDFieldList(context, formField2s, 3));
            param.setDictpid(getJDFieldList(context, formField2s, 4));

            sb.append(param.toString() + ",");
        }
        return sb.toString().substring(0, sb.length() - 1) + "]";
    }
    /**
     * Returns null when validation failed or the JSON's MD5 equals jdMD5, so callers must check
     * for null before subscribing.
     */
    protected Observable<SaveProcessResponse> getJDobservable( Activity context) {
        String result= getJDFieldsArray(context);
        if (TextUtils.isEmpty(result)) return null;
        if (DeviceUtils.toMD5(result).equals(jdMD5)){
            TipDialog.show((AppCompatActivity) context, "未做任何修改，无需重复保存",
                    TipDialog.TYPE.WARNING);
            return null;
        }
        String  array  = encodeUrl(result);
        // The update flag is true exactly when a reportgid is already known.
        return RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).saveProcessInfo(array, project.getId(),
                user.getId(), user.getRealName(), reportgid,!TextUtils.isEmpty(reportgid));
    }
    /**
     * On success the new reportgid is kept and SZJL_JD is reloaded so jd_configBeans shows what
     * the server stored.
     */
    protected void saveJD(Activity context) {
        isInitCheck = false;
        Observable<SaveProcessResponse> observable = getJDobservable(context);
        if (observable == null) return;
        LoadingDialogUtil.show(context, "正在保存");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveProcessResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "保存失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SaveProcessResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    reportgid = response.getReportgid();
                    getDicByCode(context, "SZJL_JD");
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Uses the current reportgid, so it must run after a save has given the report a gid.
     */
    public Observable<DServerResponse> getsubmitCheckObservable(){
        return RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).submitCheck(reportgid, project.getId());
    }
    /**
     * On success the whole activity is finished; on failure the loading dialog closes and the
     * error is shown.
     */
    public void submitCheck(Activity context) {

        Observable<DServerResponse> observable = getsubmitCheckObservable();
        LoadingDialogUtil.show(context, "正在提交");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "提交失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    context.finish();
                } else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Returns one column of a form row as comma-joined text: 1 names, 2 values, 3 the part of
     * extra before the first comma, 4 the part after it. Types 1 to 3 skip fields with empty
     * values, so their positions stay aligned. For extra "17,5", type 3 gives "17" and type 4
     * gives "5".
     */
    private String getJDFieldList(Activity activity,List<SimpleFormField2<String>> formField2s,int type){
        StringBuilder sb = new StringBuilder();

        for (SimpleFormField2<String> field2 : formField2s) {
            // A required empty field returns null for every type, and the warning is shown only
            // when isInitCheck is false.
            if (field2.isRequired() && TextUtils.isEmpty(field2.getValue())) {
                if (!isInitCheck) {
                    TipDialog.show((AppCompatActivity) activity, field2.getName() + "不能为空",
                            TipDialog.TYPE.WARNING);
                }
                return null;
            }
            switch (type){
                case 1:
                    if (!TextUtils.isEmpty(field2.getValue())) {
                        sb.append(field2.getName()).append(",");
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(field2.getValue())) {
                        sb.append(field2.getValue()).append(",");
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(field2.getValue())) {
                        sb.append(field2.getExtra().split(",")[0]).append(",");
                    }
                    break;
                case 4:
                    // Type 4 takes the parent id from the first field only and returns at once, so
                    // an empty row gives "".
                    sb.append(field2.getExtra().split(",")[1]);
                    return sb.toString();
            }

        }
        return sb.length() == 0 ? "" : sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * Returns the paths of the spot info's files. A file whose name starts with VID but whose path
     * does not end in mp4 is swapped for the path stored in imagePath2VideoPath and marked as
     * video.
     */
    public List<String> copySpotFiles(SingleSpotInfo singleSpotInfo, PrivateBasePhotoOperationFragment fragment) {
        List<SpotFile> files = new ArrayList<>();
        String path;
        int startIndex;
        int lastIndex;
        for (SpotFile spotFile : singleSpotInfo.getFiles()) {
            SpotFile file = new SpotFile();
            file.setGid(spotFile.getGid());
            file.setType(spotFile.getType());
            file.setPrivate(spotFile.isPrivate());
            file.setReadOnly(spotFile.isReadOnly());
            file.setDescription(spotFile.getDescription());
            path = spotFile.getPath();

            // Without a "." after the last "/", the file name runs to the end of the path.
            startIndex = path.lastIndexOf("/") + 1;
            lastIndex = path.lastIndexOf(".");
            if (lastIndex < startIndex) {
                lastIndex = path.length();
            }
            // For "/a/VID_1.jpg" the name is "VID_1", so the mapped video path is used;
            // "/a/VID_2.mp4" keeps its own path.
            if (path.substring(startIndex, lastIndex).startsWith("VID") && !path.endsWith("mp4")) {
                path = PrivateBasePhotoOperationFragment.imagePath2VideoPath.get(spotFile.getPath());
                file.setPath(path);
                file.setType("video");
            } else {
                file.setPath(spotFile.getPath());
            }
            files.add(file);
        }

        // Only the paths of the copies are returned; the copied SpotFile objects go no further.
        List<String> filePaths = new ArrayList<>();
        for (SpotFile spotFile : files) {
            filePaths.add(spotFile.getPath());
        }

        return filePaths;
    }



}
