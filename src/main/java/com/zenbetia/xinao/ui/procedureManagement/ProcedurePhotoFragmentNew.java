/*
 * Shows the photo rows of one procedure check (工序) and submits the photos gathered for them as a
 * JSON report. onCreateView reads its data from the host ProcedureFeedbackActivity2, drops the gid
 * "0" history entry, decides whether the screen is read-only, requests the quality standard text,
 * builds the rows in initView, hands gidList to the host and loads cached videos in the
 * background. Row i owns fragmentList[i], gidList[i] and the host fileMap key "i", so these three
 * must stay index-aligned. Submitting posts those files, updates the host check index and, for
 * state "2", reloads the photos and rebuilds the rows. The history button fetches the latest
 * photos and opens PhotoHistoryListActivity.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.HistorySpotInfoContainer;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryListActivity;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.procedureManagement.request.RePortGxMediaResponse;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ProcedurePhotoFragmentNew extends Fragment {

    /**
     * Quality-standard template items; these drive the rows when the check index is 0. The field
     * is filled from the host in onCreateView and replaced by the getProSetGxTemplateByGxid reply.
     */
    private List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO> appProSetGxTemplateDTOListDTOS;
    /**
     * Unfiltered photo list for this check; its gid "0" entry holds the history photos that the
     * history button and showMorePhotos use.
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOListDTOS;
    /**
     * 1 while the standard text is collapsed to 4 lines with a down arrow; 0 while it is expanded
     * or was short from the start.
     */
    private int moreType;


    private TextView detail;

    private ImageView ivmore;

    private TextView title;

    private Button btnSubmit1;

    private List<String> gjjscsList = new ArrayList<>();

    private BaseRecyclerAdapter mAdpater2;

    private String gxId;//工序id


    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerView2;

    /**
     * Set in onCreateView before initView runs; it picks the row adapter, hides add buttons and
     * disables submit.
     */
    private boolean isReadOnly;

    /**
     * Base id for the row containers: row p's FrameLayout gets initialViewId + p, so
     * addRowFragment can find a row's container and map a child id back to its row.
     */
    private int initialViewId = View.generateViewId();

    /**
     * One photo fragment per row, in row order; the index matches gidList and the host fileMap
     * key.
     */
    private List<WithIdPhotoFragment> fragmentList = new ArrayList<>();

    private List<String> gjjscsNameList = new ArrayList<>();
    private List<String> gjjscsPositonList = new ArrayList<>();
    private List<String> oldGjjscsList = new ArrayList<>();

    /**
     * initView appends one entry per row.
     */
    private List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();


    /**
     * Row gids in row order; submitPhoto pairs fileMap key "i" with gidList.get(i), and the host
     * receives this same list instance.
     */
    private List<String> gidList = new ArrayList<>();


    /**
     * Copy of the photo list without gid "0" entries; it supplies the rows once a check has been
     * applied for (index not 0) and is read by getFiles.
     */
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOListDTOS1 = new ArrayList<>();


    /**
     * "2" makes a successful submit reload the photos; "1" or "2" blocks deleting history photos.
     */
    private String checkstate;//工序的状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_procedure_photo_new, container, false);
        // Every getProcedureFeedbackActivity2 call casts the host, so this fragment only works
        // inside ProcedureFeedbackActivity2.
        String groupTitle = getProcedureFeedbackActivity2().getGroupTitle();

        String procedureName = getProcedureFeedbackActivity2().getProcedureName();

        proGxTemplatePhotoDTOListDTOS = getProcedureFeedbackActivity2().getProGxTemplatePhotoDTOList();
        appProSetGxTemplateDTOListDTOS = getProcedureFeedbackActivity2().appProSetGxTemplateDTOlist();


        // 去掉gid为"0"的历史照片项
        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOListDTOS)) {
            proGxTemplatePhotoDTOListDTOS1.addAll(proGxTemplatePhotoDTOListDTOS);
            // i-- re-checks the slot that the removal shifted down. Example: gids
            // ["5","0","0","7"] removes index 1, checks index 1 again, removes the second "0", and
            // leaves ["5","7"].
            for (int i = 0; i < proGxTemplatePhotoDTOListDTOS1.size(); i++) {
                if (proGxTemplatePhotoDTOListDTOS1.get(i).getGid().equals("0")) {
                    proGxTemplatePhotoDTOListDTOS1.remove(i);
                    i--;
                }
            }
        }


        checkstate = getProcedureFeedbackActivity2().getChecksstate();//工序的状态
        title = view.findViewById(R.id.tv_title);
        detail = view.findViewById(R.id.tv_detail);
        ivmore = view.findViewById(R.id.iv_more);

        // 根据工序类型和权限决定是否只读
        if (groupTitle.startsWith("管道穿越") && isCanDoCYGX()) {
            isReadOnly = false;
        } else if (!groupTitle.startsWith("管道穿越") && isCanApplyCheck() && !procedureName.startsWith("管道探伤")) {
            isReadOnly = false;
        } else if (procedureName.startsWith("管道探伤") && isCanDoTSGX()) {
            isReadOnly = false;
        } else {
            isReadOnly = true;
        }


        // The standard request is asynchronous, and its reply arrives after initView has already
        // built the rows from the host's template list. The reply updates the field and the host
        // but does not refresh the adapter.
        gxId = getProcedureFeedbackActivity2().getGxId();
        if (!TextUtils.isEmpty(gxId)) {
            getProSetGxTemplateByGxid(gxId);
        }
        // This must be assigned before initView, which sets its layout manager and adapter.
        mRecyclerView2 = view.findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        initView();
        // Hands over the same list instance, which initView fills with the row gids.
        getProcedureFeedbackActivity2().getGidList(gidList);

        updateListeners();
        // This registers onEventMainThread with the event bus; onDestroy unregisters it.
        EventBusUtil.register(this);
        loadCachedVideos();

        btnSubmit1 = view.findViewById(R.id.btn_submit);

        TextView history = view.findViewById(R.id.history);

        // 最后一项gid为"0"且有照片时才能查看历史照片
        if (ListUtil.isEmpty(proGxTemplatePhotoDTOListDTOS)) {

            history.setEnabled(false);
        } else {
            // Looks at the last element of the unfiltered list, where the gid "0" history entry is
            // expected. An empty list disables the button on the branch above.
            GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO proGxTemplatePhotoDTOListDTO = proGxTemplatePhotoDTOListDTOS.get(proGxTemplatePhotoDTOListDTOS.size() - 1);
            if (proGxTemplatePhotoDTOListDTO.getGid().equals("0") && !ListUtil.isEmpty(proGxTemplatePhotoDTOListDTO.getPhotos())) {

                history.setEnabled(true);
            } else {
                history.setEnabled(false);
            }

        }


        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the current photos from the server first, so the history screen reflects
                // the latest data and not the list loaded with the host.
                getGxphotos();
            }
        });

        // In read-only mode the button stays disabled but keeps its listener.
        btnSubmit1.setEnabled(!isReadOnly);
        btnSubmit1.setOnClickListener(onSubmitButtonClickedListener);


        return view;
    }


    /**
     * Builds one row per template or photo item. If the current check has an index other than 0
     * and the photo list is not empty, the rows come from the filtered photo list, with add
     * buttons shown only when editable. Otherwise they come from the template list, and read-only
     * mode shows static photos instead of fragments. It clears fragmentList and gidList first, so
     * calling it again from getGxphotos1 replaces every row fragment.
     */
    private void initView() {
        ProcedureCheckApplication checkApplication = HostApplication.getApplication()
                .getCurrentProcedureCheckApplication();

        fragmentList.clear();
        gidList.clear();
        if (checkApplication.getIndex() != 0 && !ListUtil.isEmpty(proGxTemplatePhotoDTOListDTOS)) {
            fragmentList.clear();
            for (int i = 0; i < proGxTemplatePhotoDTOListDTOS1.size(); i++) {
                singleSpotInfos.add(new SingleSpotInfo());
                WithIdPhotoFragment sendReportfragment = new WithIdPhotoFragment();
                // Read-only rows get photo fragments without the add button.
                if (isReadOnly) {

                    sendReportfragment.setShowAdd(false);

                } else {
                    sendReportfragment.setShowAdd(true);

                }

                fragmentList.add(sendReportfragment);
                gidList.add("" + proGxTemplatePhotoDTOListDTOS1.get(i).getGid());
            }

            mAdpater2 = new BaseRecyclerAdapter<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>(
                    R.layout.item_wxzy_wxybs_image_peizhixiang) {

                @Override
                protected void onBindViewHolder(SmartViewHolder holder, GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO model,
                        int position) {

                    // Here status is a String; "0" means the template still exists. Any other
                    // value marks the row as deleted and turns off adding for that row's fragment.
                    if (model.getStatus().equals("0")) {
                        holder.text(R.id.tv_name, model.getName());
                    } else {
                        holder.text(R.id.tv_name, model.getName() + "(该模板已删除)");
                        // position indexes fragmentList directly, because both were built in the
                        // same order from proGxTemplatePhotoDTOListDTOS1.
                        fragmentList.get(position).setShowAdd(false);
                    }


                    holder.textColorId(R.id.tv_name, R.color.black);

                    SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                    checkBox.setVisibility(View.GONE);

                    LinearLayout root = holder.itemView.findViewById(R.id.ll_root);


                    addRowFragment(root, position);
                }
            };
            mRecyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView2.setHasFixedSize(true);
            mRecyclerView2.setAdapter(mAdpater2);
            // Hands the filtered list to the adapter; from this point the adapter positions equal
            // the fragmentList and gidList indexes.
            mAdpater2.refresh(proGxTemplatePhotoDTOListDTOS1);
        } else {

            // Template mode creates one fragment and one gid per template; setShowAdd is not
            // called in this branch.
            for (int i = 0; i < appProSetGxTemplateDTOListDTOS.size(); i++) {
                singleSpotInfos.add(new SingleSpotInfo());
                WithIdPhotoFragment sendReportfragment = new WithIdPhotoFragment();

                fragmentList.add(sendReportfragment);
                gidList.add("" + appProSetGxTemplateDTOListDTOS.get(i).getGid());
            }


            // Read-only rows show the existing photos through ThreeChangeSingleSpotInfoPhotoView,
            // built from getFiles(position), and add no fragment to the row.
            if (isReadOnly) {

                // 只读时仅展示已有照片
                mAdpater2 = new BaseRecyclerAdapter<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO>(
                        R.layout.item_wxzy_wxybs_image_peizhixiang) {


                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO model,
                            int position) {

                        holder.text(R.id.tv_name, model.getName());
                        SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                        checkBox.setVisibility(View.GONE);
                        LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                        ThreeChangeSingleSpotInfoPhotoView photoView  ;
                        // Any exception from getFiles or the view constructor is printed, and the
                        // row then shows only its name.
                        try {
                            photoView = new ThreeChangeSingleSpotInfoPhotoView(getActivity(),getFiles(position));
                        } catch ( Exception e) {
                            e.printStackTrace();
                            photoView = null;
                        }

                        if (photoView != null){
                            View inflate = photoView.inflate();
                            // Only the photos are shown; the view's title and description parts
                            // are hidden.
                            inflate.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                            inflate.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                            inflate.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                            root.addView(inflate);
                        }

                    }
                };

            } else {

                mAdpater2 = new BaseRecyclerAdapter<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO>(
                        R.layout.item_wxzy_wxybs_image_peizhixiang) {


                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO model,
                            int position) {

                        // Here status is an int, unlike the String status of the photo-list
                        // adapter; 0 means the template still exists.
                        if ((model.getStatus() == 0)) {
                            holder.text(R.id.tv_name, model.getName());
                        } else {
                            holder.text(R.id.tv_name, model.getName() + "(该模板已删除)");
                        }


                        holder.textColorId(R.id.tv_name, R.color.black);

                        SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                        checkBox.setVisibility(View.GONE);

                        LinearLayout root = holder.itemView.findViewById(R.id.ll_root);


                        // Editable template rows embed the same per-row photo fragment as the
                        // photo-list rows.
                        addRowFragment(root, position);
                    }

                };

            }

            mRecyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView2.setHasFixedSize(true);
            mRecyclerView2.setAdapter(mAdpater2);
            mAdpater2.refresh(appProSetGxTemplateDTOListDTOS);


        }


    }



    /**
     * Converts the photos of filtered item pos into SpotFile entries of type "photo", each
     * carrying its gid and canDel flag. An empty photo list gives an empty file list. A null photo
     * list throws in the for-each loop, which the read-only binder catches.
     */
    private SingleSpotInfo getFiles(int pos){
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();

        GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO proGxTemplatePhotoDTOListDTO = proGxTemplatePhotoDTOListDTOS1.get(pos);
        List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> list = proGxTemplatePhotoDTOListDTO.getPhotos();
        List<SpotFile> spotFiles = new ArrayList<>();
        for (GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO photosDTO : list) {
            SpotFile spotFile = new SpotFile(photosDTO.getUrl() , "photo");
            spotFile.setGid(photosDTO.getGid());
            spotFile.setCanDel(photosDTO.getCanDel());
            spotFiles.add(spotFile);
        }
        singleSpotInfo.setFiles(spotFiles);

        return singleSpotInfo;
    }



    @Override
    public void onDestroy() {
        // Unregisters before super so that no bus events reach a fragment being destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private View.OnClickListener onSubmitButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            submitPhoto();
        }
    };

    private View.OnClickListener onMoreButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private void updateListeners() {
    }



    private boolean isCanApplyCheck() {
        // Permission checks are delegated to the host activity; the cast fails if the fragment
        // sits in another activity.
        return ((ProcedureFeedbackActivity2) getActivity()).isCanApplyCheck();
    }

    private boolean isCanDoCYGX() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanDoCYGX();
    }

    private boolean isCanDoTSGX() {
        return ((ProcedureFeedbackActivity2) getActivity()).isCanDoTSGX();
    }

    private ProcedureFeedbackActivity2 getProcedureFeedbackActivity2() {
        return (ProcedureFeedbackActivity2) getActivity();

    }

    /**
     * Queries the photos by procedure id, check index and user id. On code "00000", the first data
     * item's list replaces the photo list before the history screen opens. Any other code only
     * closes the loading dialog.
     */
    private void getGxphotos() {
        ProcedureCheckApplication checkApplication = HostApplication.getApplication()
                .getCurrentProcedureCheckApplication();
        User user = HostApplication.getApplication().getCurrentUser();

        LoadingDialogUtil.show(getActivity(), "正在加载");
        Observable<GetGxPhotosBean> bean = RetrofitUtil.getInstance()
                .getService(ApiService.class,
                        Constants.BASEURL_NEW)
                .getGxphotos(String.valueOf(checkApplication.getProcedureId()),"" + checkApplication
                        .getIndex(),user.getId());
        ObservableDecorator.decorate(bean)
                .subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(getActivity(), "获取详情失败" + errorInfo);

                    }

                    @Override
                    public void onNext(GetGxPhotosBean data) {
                        LoadingDialogUtil.dismiss();

                        if (data.getCode().equals("00000")) {
                            List<GetGxPhotosBean.DataDTO> data1 = data.getData();

                            if (!ListUtil.isEmpty(data1)) {
                                GetGxPhotosBean.DataDTO dataDTO = data1.get(0);
                                GetGxPhotosBean.DataDTO.StandardDTO standard = dataDTO.getStandard();
                                proGxTemplatePhotoDTOListDTOS = standard.getProGxTemplatePhotoDTOList();
                            }
                            // When the reply carries no data, the history screen still opens,
                            // using the list held before the request.
                            showMorePhotos();
                        }
                    }
                });
    }


    /**
     * Collects the photos of the gid "0" entries as SpotFile path, name and gid into one
     * ProcedureSpotInfo, then opens the history list. It passes the screen title and whether
     * deleting is allowed.
     */
    private void showMorePhotos() {
        Intent intent = new Intent(getActivity(), PhotoHistoryListActivity.class);
        HostApplication.getApplication()
                .getCurrentProcedureCheckApplication();

        ProcedureSpotInfo procedureSpotInfo = new ProcedureSpotInfo();


        if (!ListUtil.isEmpty(proGxTemplatePhotoDTOListDTOS)) {
            for (int i = 0; i < proGxTemplatePhotoDTOListDTOS.size(); i++) {
                if (proGxTemplatePhotoDTOListDTOS.get(i).getGid().equals("0")) {
                    List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> photos = proGxTemplatePhotoDTOListDTOS.get(i)
                            .getPhotos();

                    List<SpotFile> files = new ArrayList<>();
                    //设置多张图片
                    for (int j = 0; j < photos.size(); j++) {
                        String url = photos.get(j).getUrl();
                        String filename = photos.get(j).getFilename();
                        String gid = photos.get(j).getGid();

                        SpotFile spotFile = new SpotFile();
                        spotFile.setPath(url);
                        spotFile.setName(filename);
                        spotFile.setGid(gid);
                        files.add(spotFile);
                    }
                    procedureSpotInfo.setFiles(files);

                }
            }
        }


        List<SingleSpotInfo> spotInfos = new ArrayList<>();
        spotInfos.add(procedureSpotInfo);

        // PhotoHistoryListActivity reads these extra keys.
        intent.putExtra("INTENT_KEY_SPOT_INFOS", new HistorySpotInfoContainer(spotInfos));
        intent.putExtra("INTENT_KEY_SCREEN_TITLE", getPhotoScreenTitle());

        //工序状态为"1"或"2"时不能删除
        boolean canDeleteImg = canDeleteImg();
      // The checkstate used here is read fresh from the host rather than from the field cached in
      // onCreateView.
      String  checkstate = getProcedureFeedbackActivity2().getChecksstate();
      if (!StringUtil.isEmpty(checkstate) ){
          // A check in state "1" or "2" overrides canDeleteImg to false.
          if (checkstate.equals("1") || checkstate.equals("2")){
              canDeleteImg = false;
          }
      }
        intent.putExtra("canDeleteImg", canDeleteImg);
        startActivity(intent);
    }

    private String getPhotoScreenTitle() {
        // Builds "procedure-check-photo". Index 0 uses the not-applied string. Otherwise the check
        // title is formatted with the index; for example, procedure "A" at index 2 gives "A-" plus
        // the title formatted with 2, plus "-" and the photo string.
        ProcedureCheckApplication checkApplication = getProcedureFeedbackActivity2().getCurrentCheckApplication();
        AProcedure2 procedure = getProcedureFeedbackActivity2().getCurrentProcedure();

        String procedureName = procedure.getName();
        String checkName;
        if (checkApplication.getIndex() == 0) {
            checkName = getString(R.string.procedure_status_not_applied_check);
        } else {
            checkName = getString(R.string.procedure_check_application_title);
            checkName = String.format(Locale.CHINA, checkName, checkApplication.getIndex());
        }
        String photoName = getString(R.string.photo);
        return procedureName + "-" + checkName + "-" + photoName;
    }

    private void addOperLog() {
        // Records an operation log under the procedure-management menu name with the more-photos
        // memo.
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_clicked_more_photo);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * 判断当前用户是否能删除图片
     */
    private boolean canDeleteImg() {
        // Deleting is allowed only for the applicant, or for anyone when there is no applicant.
        // Even then every check result must be neither checked nor passed. Example: results
        // [unchecked/unpassed, checked/passed] return false at the second; no results at all (null
        // from getMyCheckResults) gives true.
        boolean candele = false;

        String appliedById;//验收申请人
        // A missing applicant becomes "", which the test below treats as "any user may delete".
        if (getProcedureFeedbackActivity2().getCurrentCheckApplication().getAppliedBy() == null) {
            appliedById = "";
        } else {
            appliedById = getProcedureFeedbackActivity2().getCurrentCheckApplication().getAppliedBy().getId();
        }

        User user = HostApplication.getApplication().getCurrentUser();
        CheckResult myCheckResults = getMyCheckResult();
        List<CheckResult> checkResults = getMyCheckResults();
        if (appliedById.equals("") || appliedById.equals(user.getId())) {//当前用户判断
            // This check result is only logged; it does not affect the outcome.
            if (myCheckResults != null) {
                Log.i("skdhfdksjf", (myCheckResults.hasChecked() == false) + "---" + (myCheckResults
                        .isPass() == false));
            } else {
                Log.i("skdhfdksjf", "kong");
            }
            if (checkResults != null) {
                // 所有验收结果都未检查且未通过时才能删除
                for (CheckResult cr : checkResults) {
                    if (cr.hasChecked() == false && cr.isPass() == false) {
                        candele = true;
                    } else {
                        // The first result that has been checked or passed decides the answer at
                        // once.
                        return false;
                    }
                }
            } else {
                candele = true;
            }
        } else {
            candele = false;
        }
        return candele;
    }

    /**
     * Returns the current user's own check result, matched by checker id, or null when none
     * matches.
     */
    public CheckResult getMyCheckResult() {
        User user = HostApplication.getApplication().getCurrentUser();
        List<CheckResult> checkResults = getProcedureFeedbackActivity2().getCurrentCheckApplication()
                .getCheckResults();

        for (CheckResult cr : checkResults) {
            if (user.getId().equals(cr.getCheckBy().getId())) {
                return cr;
            }
        }
        return null;
    }

    /**
     * Returns all check results of the current application, or null when the list is empty, so
     * canDeleteImg treats "no results" and "null" the same.
     */
    public List<CheckResult> getMyCheckResults() {
        HostApplication.getApplication().getCurrentUser();

        List<CheckResult> checkResults = getProcedureFeedbackActivity2().getCurrentCheckApplication()
                .getCheckResults();
        if (!checkResults.isEmpty()) {
            return checkResults;
        }

        return null;
    }


    /**
     * Runs on a background thread; the activity is taken before it starts, and the paths are added
     * to its video list on the main thread. The event is posted only when cached videos were found.
     */
    private void loadCachedVideos() {
        // Captured on the calling thread, so the worker thread never calls getActivity and uses
        // this reference even if the fragment detaches meanwhile.
        final ProcedureFeedbackActivity2 activity = getProcedureFeedbackActivity2();
        new Thread() {
            @Override
            public void run() {
                Project project = HostApplication.getApplication()
                        .getCurrentProject();
                AProcedure2 currentProcedure = HostApplication.getApplication()
                        .getCurrentProcedure();
                ProcedureCheckApplication checkApplication = HostApplication.getApplication()
                        .getCurrentProcedureCheckApplication();
                User currentUser = HostApplication.getApplication()
                        .getCurrentUser();
                // The cache lookup takes the current project, procedure, check application and
                // user, and runs on the worker thread.
                final List<String> videoPaths = FilesCacheHelper.getInstance()
                        .findCachedVideos(
                                project, currentProcedure,
                                checkApplication, currentUser);
                if (!ListUtil.isEmpty(videoPaths)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The host's video list is only changed on the main thread, and the
                            // RESULT_TAKE_VIDEO event carries the same paths.
                            activity.getVideoPaths().addAll(videoPaths);
                            UIEvent uiEvent = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                            uiEvent.setData(videoPaths);
                            EventBusUtil.post(uiEvent);
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Event-bus callback for UIEvent on the main thread; it reads the event id and does nothing
     * else.
     */
    public void onEventMainThread(UIEvent event) {
        event.getId();
    }


    /**
     * Returns the host's files for a fileMap tag; submitPhoto uses the row index as the tag ("0",
     * "1", ...).
     */
    public List<NewSysFile> getFilesByTag(String tag) {
        return getProcedureFeedbackActivity2().fileMap.get(tag);
    }

    private void getProSetGxTemplateByGxid(String gxId) {



        // Shows the quality standard title and text for the procedure, makes the text collapsible,
        // and stores the template list in the field and, when not empty, in the host.
        LoadingDialogUtil.show(getActivity(), "正在加载");
        Observable<ProSetGxTemplateByGxidBean> bean = RetrofitUtil.getInstance()
                .getService(ApiService.class,
                        Constants.BASEURL_NEW).getProSetGxTemplateByGxid(gxId);
        ObservableDecorator.decorate(bean)
                .subscribe(new SimpleSubscriber<ProSetGxTemplateByGxidBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(getActivity(), "获取详情失败" + errorInfo);

                    }

                    @Override
                    public void onNext(ProSetGxTemplateByGxidBean data) {
                        LoadingDialogUtil.dismiss();
                        String qualityTitle = data.getData().getQualityTitle();
                        String qualityStandard = data.getData().getQualityStandard();
                        title.setText(qualityTitle);
                        detail.setText(qualityStandard);


                        moreType = 0;
                        // Text of 5 or more lines starts collapsed. Example: 7 lines gives
                        // moreType 1, 4 visible lines and the arrow shown; 3 lines keeps moreType
                        // 0 and the arrow stays as laid out.
                        if (detail.getLineCount() >= 5) {
                            moreType = 1;
                            ivmore.setVisibility(View.VISIBLE);
                            detail.setMaxLines(4);
                        }

                        ivmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //这里的逻辑是不断变换高度
                                if (moreType == 1) {
                                    moreType = 0;
                                    // 99 lines serves as "show everything"; the arrow icon flips
                                    // to match the new state.
                                    detail.setMaxLines(99);
                                    ivmore.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));

                                } else {
                                    moreType = 1;
                                    detail.setMaxLines(4);
                                    ivmore.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));

                                }
                            }
                        });


                        appProSetGxTemplateDTOListDTOS = data.getData().getAppProSetGxTemplateDTOList();


                        if (!ListUtil.isEmpty(appProSetGxTemplateDTOListDTOS)) {
                            // An empty or null template list is kept only in this field; the host
                            // keeps its previous list.
                            getProcedureFeedbackActivity2().setstandList(appProSetGxTemplateDTOListDTOS);
                        }

                    }
                });
    }


    private void submitPhoto() {
        // hasimg becomes true as soon as any fileMap entry holds at least one file; without one
        // the user is told to capture first.
        boolean hasimg = false;
        if (getProcedureFeedbackActivity2().getFileMap().size() != 0) {
            Set<Map.Entry<String, List<NewSysFile>>> entries = getProcedureFeedbackActivity2().getFileMap().entrySet();
            for (Map.Entry<String, List<NewSysFile>> entry : entries) {
                List<NewSysFile> value = entry.getValue();

                if (!ListUtil.isEmpty(value)) {
                    hasimg = true;
                }

            }
        }
        if (!hasimg) {
            ToastUtil.showLong(getProcedureFeedbackActivity2(), "暂无可提交视频或照片，请拍摄");
            return;
        }



        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "确定提交照片?", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                LoadingDialogUtil.show(getActivity(), "正在提交");
                Gson gson = new Gson();

                User currentUser = HostApplication.getApplication().getCurrentUser();
                Project currentProject = HostApplication.getApplication().getCurrentProject();
                ProcedureCheckApplication checkApplication = HostApplication.getApplication()
                        .getCurrentProcedureCheckApplication();

                // The JSON carries the check's private flag as 1 or 0.
                int isPrivateCode = checkApplication
                        .getNewSpotInfo().isPrivate() ? 1 : 0;
                List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> modulefilesList = new ArrayList<>();


                RePortGxMediaResponse response = new RePortGxMediaResponse();//总
                List<RePortGxMediaResponse.FilesDTO> filesDTOs = new ArrayList<>();//主文件

                // Sends one FilesDTO per row, even when the row has no files. Example: two rows
                // and fileMap {"1":[a]} give [{gid g0, []}, {gid g1, [a]}]. gidList must have as
                // many entries as fragmentList.
                for (int i = 0; i < fragmentList.size(); i++) {

                    List<RePortGxMediaResponse.FilesDTO.ModuleFilesDTO> modulefil = new ArrayList<>();
                    List<NewSysFile> newSysFiles = getProcedureFeedbackActivity2().getFileMap().get("" + i);
                    if (!ListUtil.isEmpty(newSysFiles)) {
                        for (int j = 0; j < newSysFiles.size(); j++) {
                            RePortGxMediaResponse.FilesDTO.ModuleFilesDTO modu = new RePortGxMediaResponse.FilesDTO.ModuleFilesDTO();

                            modu.setFilename(newSysFiles.get(j).getFilename());
                            modu.setUrl(newSysFiles.get(j).getUrl());
                            // Every submitted file carries label 0.
                            modu.setLabel(0);
                            modulefil.add(modu);
                        }
                    }




                    RePortGxMediaResponse.FilesDTO filesDTO = new RePortGxMediaResponse.FilesDTO();

                    filesDTO.setGid("" + gidList.get(i));

                    filesDTO.setModuleFiles(modulefil);

                    filesDTOs.add(filesDTO);


                }

                // Report metadata: the check index, the creator's name and id, the procedure id as
                // gxid, the private flag and the project id.
                response.setCheckindex(String.valueOf(checkApplication.getIndex()));
                response.setCreater(currentUser.getRealName());
                response.setCreaterid(currentUser.getId());
                response.setGxid(String.valueOf(checkApplication.getProcedureId()));
                response.setIsprivate(String.valueOf(isPrivateCode));
                response.setProid(currentProject.getId());
                response.setFiles(filesDTOs);


                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // The report is posted as a JSON body serialized by Gson.
                RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(response));
                Observable<ReportMediaResponse> reportObservable = RetrofitUtil.getInstance()
                        .getService(ApiService.class,
                                Constants.BASEURL_NEW)
                        .reportGxMedia(requestBody);
                ObservableDecorator.decorate(reportObservable)
                        .subscribe(new SimpleSubscriber<ReportMediaResponse>() {
                            @Override
                            public void onHandleError(String errorInfo) {
                                LoadingDialogUtil.dismiss();
                                ToastUtil.showLong(getActivity(), "提交失败" + errorInfo);

                            }

                            @Override
                            public void onNext(ReportMediaResponse data) {
                                LoadingDialogUtil.dismiss();

                                // On success the host is marked submitted, takes the check index
                                // returned by the server, and drops all pending files so they are
                                // not sent again.
                                if (data.getCode().equals("00000")) {
                                    Toast.makeText(getActivity(), "提交成功 ", Toast.LENGTH_LONG).show();
                                    getProcedureFeedbackActivity2().setSubmit(true);
                                    getProcedureFeedbackActivity2().getCurrentCheckApplication()
                                            .setIndex(Integer.parseInt(data.getData().getCheckindex()));//验收index
                                    getProcedureFeedbackActivity2().fileMap.clear();

                                    // Uses checkstate as cached in onCreateView; only state "2"
                                    // reloads the rows here.
                                    if (!StringUtil.isEmpty(checkstate) && checkstate.equals("2")) {
                                        getGxphotos1();
                                    }

                                } else {
                                    ToastUtil
                                            .showLong(getActivity(), "提交失败" + data.getError().getMessage());

                                }

                            }
                        });
                return false;
            }
        });
    }

    // 提交后重新加载工序照片并刷新列表
    private void getGxphotos1() {
        // Unlike getGxphotos, no response code is checked. A reply with data rebuilds
        // proGxTemplatePhotoDTOListDTOS1 without gid "0" entries, updates the host, posts
        // PROCEDURE_UPDATE_NEW, and rebuilds the rows, which creates fresh row fragments.
        LoadingDialogUtil.show(getActivity(), "正在加载");
        ProcedureCheckApplication checkApplication = HostApplication.getApplication()
                .getCurrentProcedureCheckApplication();
        User user = HostApplication.getApplication().getCurrentUser();

        Observable<GetGxPhotosBean> bean = RetrofitUtil.getInstance()
                .getService(ApiService.class,
                        Constants.BASEURL_NEW)
                .getGxphotos(String.valueOf(checkApplication.getProcedureId()),"" + checkApplication
                        .getIndex(),user.getId());
        ObservableDecorator.decorate(bean)
                .subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(getActivity(), "获取详情失败" + errorInfo);

                    }

                    @Override
                    public void onNext(GetGxPhotosBean data) {
                        LoadingDialogUtil.dismiss();

                        if (!ListUtil.isEmpty(data.getData())) {

                            proGxTemplatePhotoDTOListDTOS = data.getData().get(0).getStandard().getProGxTemplatePhotoDTOList();
                            proGxTemplatePhotoDTOListDTOS1.clear();
                            for (int i = 0; i < proGxTemplatePhotoDTOListDTOS.size(); i++) {
                                if (!proGxTemplatePhotoDTOListDTOS.get(i).getGid().equals("0")) {

                                    proGxTemplatePhotoDTOListDTOS1.add(proGxTemplatePhotoDTOListDTOS.get(i));
                                }
                            }

                            // The host gets the full list, including the gid "0" history entry;
                            // only this fragment's row list is filtered.
                            getProcedureFeedbackActivity2().setProGxTemplatePhotoDTOList(proGxTemplatePhotoDTOListDTOS);
                            EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_UPDATE_NEW));

                            initView();
                        }
                    }
                });
    }


    /** Puts row position's photo fragment into the row's ll_root. */
    private void addRowFragment(LinearLayout root, int position) {
        // A rebind of the same row keeps its container and fragment.
        if (root.findViewById(initialViewId + position) != null) {
            return;
        }
        // A recycled row drops the container left by its previous position.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            // Maps a child's id back to a row; only ids from initialViewId to initialViewId + rows
            // - 1 are removed. Example: base 100 and 3 rows remove child 102 but keep the layout's
            // own views, whose ids give an index outside that range.
            int index = root.getChildAt(i).getId() - initialViewId;
            if (index >= 0 && index < fragmentList.size()) {
                root.removeViewAt(i);
            }
        }
        // 每一项动态添加一个拍照Fragment
        FrameLayout frameLayout = (FrameLayout)LayoutInflater.from(getActivity()).inflate(R.layout.frame_photofragment,null);
        frameLayout .setVisibility(View.VISIBLE);
        // The row-specific id lets the fragment transaction below target this container and lets
        // the rebind check find it.
        frameLayout.setId(initialViewId + position);
        root.addView(frameLayout);
        WithIdPhotoFragment rowFragment = fragmentList.get(position);
        // A fragment that was already added has its view moved, because a view can only have one
        // parent; if the view does not exist yet, the new container stays empty.
        if (rowFragment.isAdded()) {
            View fragmentView = rowFragment.getView();
            if (fragmentView != null) {
                if (fragmentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
                }
                frameLayout.addView(fragmentView);
            }
        } else {
            // The first bind of a row adds its fragment under the tag of its position; commit runs
            // asynchronously, so the fragment's view shows up after this method returns.
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(frameLayout.getId(), rowFragment, "" + position)
                    .commit();
        }
    }
}
