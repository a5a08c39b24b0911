/*
 * Collects and submits the feedback for one dangerous operation. It reads the operation's base
 * data (and, when resubmitting, the earlier report) from Intent extras, and picks the DicInfoBean
 * whose dname equals the work content. It fills a read-only form and two checkbox lists from that
 * entry's child groups 0 and 1. Each group-1 row has its own photo fragment, and tags
 * "oneFragment" and "twoFragment" hold the safety files and videos. Shared lists of checked gids,
 * positions and per-tag files tie the binders, event handlers and submit together. On submit it
 * checks the picks and photos and posts a multipart form through Retrofit. onCreate must set
 * getDangerOperBaseResponse before any dictionary lookup and run initView before inidData and
 * handleAgainReport.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter4;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.business.wxzy.ApplyDangerOperParam;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.DicInfoBean;
import com.zenbetia.xinao.network.response.GetDangerOperBaseResponse;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GjjscsBean;
import com.zenbetia.xinao.network.response.WxyNameListBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Per-row photo state lives in singleSpotInfos, addressed by the adapter position as a string tag.
 * The two extra tags resolve to the onebefore and twoafter fields declared at the end of the
 * class.
 */
public class WXZYFeedbackActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    /**
     * Read from the Intent in onCreate. Nearly every method dereferences it, so it must be present
     * for the activity to start.
     */
    protected GetDangerOperBaseResponse getDangerOperBaseResponse;
    public RecyclerView mRecyclerView2;
    protected FormFieldsAdapter4<String> adapter;
    private BaseRecyclerAdapter mAdpater;
    private BaseRecyclerAdapter mAdpater2;
    public RecyclerView mRecyclerView;
    /**
     * Built by configProjectQKFields. The display names double as lookup keys for
     * getFieldValueByName and setFieldValueByName.
     */
    protected List<SimpleFormField2<String>> fields;
    public ListView lv_fields;
    private LinearLayout ll_section_title1;
    private TextView tv_top_right1;
    private LinearLayout layout_sections;
    private TextView tv_section_title;
    private TextView tv_section_title2;
    private TextView tv_section_title3, tv_section_title4;
    private TextView tv1, tv2;
    private LinearLayout linaq;
    /**
     * Reassigned to a new list for each matched row in handleAgainReport, so it ends up referring
     * only to the last row filled.
     */
    private List<SpotFile> files;
    private WithIdPhotoFragment oneFragment;
    private WithIdPhotoFragment twoFragment;
    /**
     * Only read when isAgainReport is true; otherwise the extra may be absent.
     */
    private GetDangerOperDetailResponse detailResponse;
    private boolean isAgainReport;

    /**
     * Maps a tag to its spot data: "oneFragment" gives onebefore and "twoFragment" gives twoafter.
     * Any other tag is parsed as an index, so "2" returns singleSpotInfos.get(2). A tag that is
     * not numeric throws NumberFormatException.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        if (tag.equals("oneFragment")) {
            return onebefore;
        } else if (tag.equals("twoFragment")) {
            return twoafter;
        } else
            return singleSpotInfos.get(Integer.parseInt(tag));
    }

    /**
     * Creates the inherited newSpotInfo lazily on the first call and returns that same instance
     * afterwards.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the layout is built. The dictionary lookup a few steps later
        // dereferences getDangerOperBaseResponse.
        detailResponse = (GetDangerOperDetailResponse) getIntent().getSerializableExtra("wxzydetail");
        getDangerOperBaseResponse = (GetDangerOperBaseResponse) getIntent().getSerializableExtra("getDangerOperBaseResponse");
        setContentView(R.layout.activity_wxzyfeedback_faqi);
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_new_gray)
                .fitsSystemWindows(true)
                .init();
        // Pairs with the unregister in onDestroy. While registered, onEventMainThread receives the
        // photo add and delete events.
        EventBusUtil.register(this);
        linaq = findViewById(R.id.lin_aq);
        tv_section_title4 = findViewById(R.id.tv_section_title4);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        // Group 1 of the matched dictionary entry lists the rows that get photo fragments. If no
        // entry's dname equals the work content, getDicInfoByGid returns null and this throws
        // NullPointerException.
        int size = getDicInfoByGid().getChildren().get(1).getChildren().size();
        for (int i = 0; i < size; i++) {
            // One SingleSpotInfo per group-1 row, so index i in singleSpotInfos, fragmentList and
            // the second adapter all describe the same row.
            singleSpotInfos.add(new SingleSpotInfo());
            WithIdPhotoFragment withIdPhotoFragment = new WithIdPhotoFragment();
            String dkey = getDicInfoByGid().getChildren().get(1).getChildren().get(i).getDkey();
            // Only rows whose dkey is one of these two values get setShowRenzheng(true); every
            // other row gets false.
            if ("ryrz_gkzyz".equals(dkey) || "ryrz_dgz".equals(dkey)) {
                withIdPhotoFragment.setShowRenzheng(true);
            } else {
                withIdPhotoFragment.setShowRenzheng(false);
            }
            // initAdapter discards and recreates this list. singleSpotInfos is never rebuilt, so
            // per-row spot data outlives the fragments.
            fragmentList.add(withIdPhotoFragment);
        }
        // Looked up by tag from the fragment manager. handleAgainReport calls methods on both, so
        // they must exist when isAgainReport is set and their list is non-empty.
        oneFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("oneFragment");
        twoFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("twoFragment");
        initView();

        // For the 临时用电 work content the safety section and its title are hidden. Submit also skips
        // the safety file checks and parts for this value.
        if (getDangerOperBaseResponse.getBaseInfo().getWorkcontent().equals("临时用电")) {
            linaq.setVisibility(View.GONE);
            tv_section_title4.setVisibility(View.GONE);
        }
        // Needs tv_top_right1, which initView assigns.
        inidData();
        isAgainReport = getIntent().getBooleanExtra("isAgainReport", false);
        // Runs after initView because it writes into fields, which needs the form adapter, and
        // into the second adapter's shared lists.
        if (isAgainReport) {
            handleAgainReport();
        }
    }

    /**
     * Prefills the screen from the earlier report. Group-0 names go to oldWxybsList, and group-1
     * names and ids go to the old lists for the binders to recheck. Each earlier gjjscs entry's
     * files are copied into the spot data of the group-1 row with the same dname. Safety files and
     * videos are loaded into fileMap and the two tagged fragments, and finally the form values are
     * overwritten.
     */
    private void handleAgainReport() {
        for (WxyNameListBean wxyNameListBean : detailResponse.getWxzybsNameList()) {
            oldWxybsList.add(wxyNameListBean.getDname());
        }
        for (GjjscsBean gjjscsBean : detailResponse.getGjjsList()) {
            oldGjjscsList.add(gjjscsBean.getDname());
            // Stored as a string so it compares directly with model.getGid() + "" in the group-1
            // binder.
            oldGjjscsIDList.add(gjjscsBean.getGjjscs() + "");

            // Rows are matched by display name, not by id, so a renamed dictionary row gets no
            // files.
            List<DicInfoBean.ChildrenBeanX.ChildrenBean> children = getDicInfoByGid().getChildren().get(1).getChildren();
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).getDname().equals(gjjscsBean.getDname())) {
                    // A fresh list per matched row keeps each row's files separate.
                    files = new ArrayList<>();
                    List<NewSysFile> files1 = gjjscsBean.getFiles();
                    if (!ListUtil.isEmpty(files1)) {
                        for (NewSysFile bean : files1) {
                            SpotFile spotFile = new SpotFile(bean.getUrl(), "photo");
                            spotFile.setName(bean.getFilename());
                            spotFile.setPhotoId(bean.getGid() + "");
                            if (!TextUtils.isEmpty(bean.getIdentity())) {

                            }
                            spotFile.setIdentity(bean.getIdentity());
                            files.add(spotFile);

                        }
                    }
                    // Index i is the dictionary position, which is also the row's tag in
                    // getNewSpotInfo.
                    singleSpotInfos.get(i).setFiles(files);
                }
            }

        }
        List<SpotFile> onebeforeFile = new ArrayList<>();
        List<SpotFile> twoafterFile = new ArrayList<>();
        List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles = detailResponse.getSafeFiles();
        if (!ListUtil.isEmpty(safeFiles)) {
            for (GetDangerOperDetailResponse.SafeFilesDTO safeFilesDTO : safeFiles) {
                // fileMap is inherited. The list for a tag is created on first use. Submit reads
                // it back through getFilesByTag with the same tag.
                if (fileMap.get("oneFragment") == null) {
                    fileMap.put("oneFragment", new ArrayList<>());
                }
                fileMap.get("oneFragment").add(new NewSysFile(safeFilesDTO.getUrl(), safeFilesDTO.getFilename()));
                onebeforeFile.add(new SpotFile(safeFilesDTO.getUrl(), ""));

            }

            // onebefore is what getNewSpotInfo("oneFragment") returns, so its files are set before
            // the fragment is told to load old data and refresh.
            onebefore.setFiles(onebeforeFile);
            oneFragment.initOldData();
            oneFragment.updateData();
        }
        List<GetDangerOperDetailResponse.SafeFilesDTO> safeVideos = detailResponse.getSafeVideos();
        if (!ListUtil.isEmpty(safeVideos)) {
            for (GetDangerOperDetailResponse.SafeFilesDTO safeFilesDTO : safeVideos) {
                if (fileMap.get("twoFragment") == null) {
                    fileMap.put("twoFragment", new ArrayList<>());
                }
                fileMap.get("twoFragment").add(new NewSysFile(safeFilesDTO.getUrl(), safeFilesDTO.getFilename()));
                twoafterFile.add(new SpotFile(safeFilesDTO.getUrl(), ""));
            }
            twoafter.setFiles(twoafterFile);
            twoFragment.initOldData();
            twoFragment.updateData();
        }
        // Each call matches the display names given in configProjectQKFields and notifies the form
        // adapter. "工程经理" and "工程监理" are not overwritten here.
        setFieldValueByName("作业地点", detailResponse.getProaddress());
        setFieldValueByName("作业开始时间", detailResponse.getStarttime());
        setFieldValueByName("作业完成时间", detailResponse.getEndtime());
        setFieldValueByName("现场操作员", detailResponse.getOperators());
        setFieldValueByName("现场指挥", detailResponse.getManager());
        setFieldValueByName("现场安全负责人", detailResponse.getSafeDirector());
        setFieldValueByName("总监理工程师", detailResponse.getEngineer());
        // Uses DangerLevUtil.getDangerLev with the report's own level and work content. The
        // initial form uses getDangerStringLev on the base info instead.
        setFieldValueByName("危险等级", DangerLevUtil.getDangerLev(detailResponse.getDangerlev(), detailResponse.getWorkcontent()));

    }

    /**
     * Gids, as strings, of checked group-0 rows. Submit requires it non-empty and sends it as
     * wxzybs through getDesc.
     */
    private List<String> wxybsList = new ArrayList<>();
    /**
     * Gids, as strings, of checked group-1 rows. It must be non-empty to submit.
     */
    private List<String> gjjscsList = new ArrayList<>();
    /**
     * Names added and removed together with gjjscsList in the group-1 listener.
     */
    private List<String> gjjscsNameList = new ArrayList<>();
    /**
     * Adapter positions, as strings, of checked group-1 rows. Submit uses them as tags to demand
     * at least one photo per checked row.
     */
    private List<String> gjjscsPositonList = new ArrayList<>();
    /**
     * Names and ids carried over from the earlier report. The binders recheck rows found here, and
     * clicks on a checked row remove its id.
     */
    private List<String> oldWxybsList = new ArrayList<>();
    private List<String> oldGjjscsList = new ArrayList<>();
    private List<String> oldGjjscsIDList = new ArrayList<>();
    private List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();
    private List<WithIdPhotoFragment> fragmentList = new ArrayList<>();
    /**
     * Generated once per activity instance. Row containers use initialViewId + position, so each
     * position maps to one stable id.
     */
    private int initialViewId = View.generateViewId();


    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }


    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        // Parses the tag as a position into fragmentList. Because initAdapter replaces that list,
        // this always returns the current instance for the row.
        return fragmentList.get(Integer.parseInt(tag));
    }

    private void inidData() {
        tv_top_right1.setText(getDangerOperBaseResponse.getBaseInfo().getWorkcontent());
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    private void initView() {
        path1 = "gc/wxzy";
        lv_fields = findViewById(R.id.lv_fields);
        ll_section_title1 = findViewById(R.id.ll_section_title1);
        tv_top_right1 = findViewById(R.id.tv_top_right1);
        layout_sections = findViewById(R.id.layout_sections);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        ((TextView) findViewById(R.id.tv_title)).setText("发起技术措施反馈");
        // Gives the section container the initial focus instead of a child view.
        layout_sections.setFocusable(true);
        layout_sections.setFocusableInTouchMode(true);
        layout_sections.requestFocus();
        // Must run before setList because it creates fields.
        configProjectQKFields();
        adapter = new FormFieldsAdapter4<>(this);
        adapter.setList(fields);
        lv_fields.setAdapter(adapter);


        // Binds group-0 rows. Checked state comes from wxybsList, and each change rebuilds the
        // group-1 list through initAdapter.
        mAdpater = new BaseRecyclerAdapter<DicInfoBean.ChildrenBeanX.ChildrenBean>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final DicInfoBean.ChildrenBeanX.ChildrenBean model, final int position) {
                holder.text(R.id.tv_name, model.getDname());
                SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                // The listener is detached before setting state, so restoring a recycled holder
                // does not fire the previous row's listener.
                checkBox.setOnCheckedChangeListener(null);
                if (wxybsList.contains(model.getGid() + "")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Rows whose ifshow is "1" are checked, locked and added to wxybsList directly,
                // since no listener is attached at this point.
                if (model.getIfshow().equals("1")) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                    }
                    holder.textColorId(R.id.tv_name, R.color.col_app_theme);

                    // The group-1 binder reads isCheck on these group-0 models to decide which
                    // group-1 rows to force on.
                    model.setCheck(true);
                    holder.itemView.setEnabled(false);
                    checkBox.setEnabled(false);
                    wxybsList.add(model.getGid() + "");
                } else {
                    holder.textColorId(R.id.tv_name, checkBox.isChecked() ? R.color.col_app_theme : R.color.textcolor_969696);
                    holder.itemView.setEnabled(true);
                    checkBox.setEnabled(true);
                }
                // Attached after the initial state is set, so that state setting does not reach
                // this listener.
                checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        // After marking the row, initAdapter rebuilds the group-1 list so rows
                        // named in this row's tlist bind as forced and locked.
                        if (isChecked) {
                            if (!wxybsList.contains(model.getGid() + "")) {
                                wxybsList.add(model.getGid() + "");
                            }
                            holder.textColorId(R.id.tv_name, R.color.col_app_theme);
                            model.setCheck(true);
                            initAdapter();
                        } else {
                            if (wxybsList.contains(model.getGid() + "")) {
                                wxybsList.remove(model.getGid() + "");
                            }
                            holder.textColorId(R.id.tv_name, R.color.textcolor_969696);
                            model.setCheck(false);
                            // Unchecking a hazard source drops every selected measure whose id
                            // appears in this source's tlist from gjjscsList and oldGjjscsIDList.
                            // The tlist is parsed as a JSON array of id strings and each id is
                            // matched whole. gjjscsPositonList is cleared, and it is refilled as
                            // checked measure rows bind again.
                            String tlist = model.getTlist();
                            // gjjscsList1 is a working copy, so items can be removed from it while
                            // gjjscsList is being iterated without a
                            // ConcurrentModificationException.
                            gjjscsList1.clear();
                            gjjscsList1.addAll(gjjscsList);
                            gjjscsPositonList.clear();
                            if (ListUtil.isEmpty(gjjscsList) || TextUtils.isEmpty(tlist)) {

                            } else {
                                {
                                    // Example: tlist "[\"12\",\"15\"]" with gjjscsList ["12","20"]
                                    // removes "12" from the copy and from oldGjjscsIDList, leaving
                                    // ["20"].
                                    List<String> tlistIds = new Gson().fromJson(tlist, new TypeToken<List<String>>() {
                                    }.getType());
                                    for (String item : gjjscsList) {
                                        if (tlistIds.contains(item)) {
                                            gjjscsList1.remove(item);
                                            oldGjjscsIDList.remove(item);
                                        }
                                    }
                                }
                            }
                            // The filtered copy replaces the live list before the rebuild, so the
                            // group-1 binder restores only the survivors.
                            gjjscsList.clear();
                            gjjscsList.addAll(gjjscsList1);
                            initAdapter();


                        }
                    }
                });
                // oldWxybsList holds names, so rows from the earlier report are matched by dname.
                if (!oldWxybsList.isEmpty()) {
                    if (oldWxybsList.contains(model.getDname())) {
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        }
                    }
                }

                // A tap on the row shows a loading dialog that a TimerTask dismisses after 1000
                // ms. The toggle happens at once and goes through the same listener as a tap on
                // the box.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoadingDialogUtil.show(WXZYFeedbackActivity.this, "加载中");
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {

                                LoadingDialogUtil.dismiss();
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 1 * 1000);

                        checkBox.toggle();
                    }
                });
            }
        };
        mRecyclerView = findViewById(R.id.wxzy_recyclerview_faqi_wxybs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdpater);
        // Group 0 of the matched dictionary entry feeds the first list.
        List<DicInfoBean.ChildrenBeanX.ChildrenBean> children = getDicInfoByGid().getChildren().get(0).getChildren();
        mAdpater.refresh(children);

        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setHasFixedSize(true);
        // Must come after mRecyclerView2 is assigned, because initAdapter calls removeAllViews on
        // it.
        initAdapter();
        // The form list starts hidden, and its title toggles it.
        lv_fields.setVisibility(View.GONE);
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener2(lv_fields));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));
        tv_section_title3.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView2));
        getDangerOperBaseResponse.getBaseInfo().getWorkcontent();
        tv_section_title4.setOnClickListener(new MySectionTitleOnClickListener(linaq));
    }

    /**
     * Rebuilds the group-1 fragments and adapter. It runs once from initView and again after each
     * group-0 change, so forced rows and shared lists are reapplied on every rebuild.
     */
    private void initAdapter() {
        // The old fragments leave the event bus before fragmentList is cleared, so discarded
        // instances stop receiving events.
        if (!ListUtil.isEmpty(fragmentList)) {
            for (int i = 0; i < fragmentList.size(); i++) {
                for (WithIdPhotoFragment withIdPhotoFragment : fragmentList) {
                    withIdPhotoFragment.unregisterEvenBus();
                }
            }
        }
        mRecyclerView2.removeAllViews();

        int size = getDicInfoByGid().getChildren().get(1).getChildren().size();
        fragmentList.clear();
        for (int i = 0; i < size; i++) {
            WithIdPhotoFragment withIdPhotoFragment = new WithIdPhotoFragment();
            String dkey = getDicInfoByGid().getChildren().get(1).getChildren().get(i).getDkey();
            if ("ryrz_gkzyz".equals(dkey) || "ryrz_dgz".equals(dkey)) {

                withIdPhotoFragment.setShowRenzheng(true);
            } else {
                withIdPhotoFragment.setShowRenzheng(false);

            }

            fragmentList.add(withIdPhotoFragment);
        }

        // Each bind resets the holder, restores checked state from gjjscsList, forces rows
        // required by checked group-0 rows, and then rechecks ids from the earlier report.
        mAdpater2 = new BaseRecyclerAdapter<DicInfoBean.ChildrenBeanX.ChildrenBean>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final DicInfoBean.ChildrenBeanX.ChildrenBean model, final int position) {
                holder.text(R.id.tv_name, model.getDname());
                SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                model.setCheck(false);
                checkBox.setEnabled(true);
                holder.itemView.setEnabled(true);
                LinearLayout llroot = holder.itemView.findViewById(R.id.ll_root);
                // The row's container is cached in ll_root's tag and reused only if its id matches
                // this position. Example: with initialViewId 100, a holder last bound at position
                // 2 holds a frame with id 102. Rebinding it at position 3 needs id 103, so a new
                // frame is inflated and 102 is removed.
                final FrameLayout previousFrame = (FrameLayout) llroot.getTag(R.id.ll_root);
                final FrameLayout frameLayout = previousFrame != null && previousFrame.getId() == initialViewId + position
                        ? previousFrame
                        : (FrameLayout) LayoutInflater.from(WXZYFeedbackActivity.this).inflate(R.layout.frame_photofragment, null);
                // Each item hosts its photo fragment in a container with its own id
                frameLayout.setId(initialViewId + position);
                if (frameLayout != previousFrame) {
                    if (previousFrame != null) {
                        llroot.removeView(previousFrame);
                    }
                    llroot.addView(frameLayout);
                    llroot.setTag(R.id.ll_root, frameLayout);
                }

                // The tag is the position string, the same key getCurrentFragment and
                // getNewSpotInfo parse. commit() is asynchronous, so the fragment attaches after
                // this bind returns.
                getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragmentList.get(position), "" + position).commit();

                // Checking adds the gid and name once plus the position, and shows the photo
                // frame. Unchecking removes them and hides it, so photos are asked for only on
                // checked rows.
                SmoothCheckBox.OnCheckedChangeListener listener = new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        if (isChecked) {
                                if (!gjjscsList.contains(model.getGid() + "")) {
                                    gjjscsList.add(model.getGid() + "");
                                    gjjscsNameList.add(model.getDname());
                                }
                            if (!gjjscsPositonList.contains(position + "")) {
                                gjjscsPositonList.add(position + "");
                            }
                            holder.textColorId(R.id.tv_name, R.color.col_app_theme);
                            frameLayout.setVisibility(View.VISIBLE);
                            model.setCheck(true);
                        } else {
                                if (gjjscsList.contains(model.getGid() + "")) {
                                    gjjscsNameList.remove(model.getDname());
                                    gjjscsList.remove(model.getGid() + "");
                                }
                            if (gjjscsPositonList.contains(position + "")) {
                                gjjscsPositonList.remove(position + "");
                            }
                            holder.textColorId(R.id.tv_name, R.color.textcolor_969696);
                            frameLayout.setVisibility(View.GONE);
                            model.setCheck(false);
                        }
                    }
                };
                checkBox.setOnCheckedChangeListener(listener);
                // Restores checked state from gjjscsList after the listener is in place.
                if (gjjscsList.contains(model.getGid() + "")) {
                    checkBox.setChecked(true);
                    model.setCheck(true);
                } else {
                    checkBox.setChecked(false);
                    model.setCheck(false);
                }

                // Measures required by a checked hazard source are forced on and locked
                List<DicInfoBean.ChildrenBeanX.ChildrenBean> children = getDicInfoByGid().getChildren().get(0).getChildren();
                for (DicInfoBean.ChildrenBeanX.ChildrenBean item : children) {
                    if (item.isCheck()) {
                        String tlist1 = item.getTlist();
                        if (!TextUtils.isEmpty(tlist1)) {
                            // Ids are compared as numbers through Integer.valueOf, so "07" matches
                            // gid 7. An entry that is not numeric throws NumberFormatException.
                            List<String> list = new Gson().fromJson(tlist1, new TypeToken<List<String>>() {
                            }.getType());
                            for (String bean : list) {
                                if (Integer.valueOf(bean).intValue() == model.getGid()) {
                                    if (!checkBox.isChecked()) {
                                        checkBox.setChecked(true);
                                    }
                                    model.setCheck(true);
                                    checkBox.setEnabled(false);
                                    holder.itemView.setEnabled(false);
                                }
                            }
                        }
                    }
                }
                // Ids from the earlier report are rechecked on every bind until a click removes
                // them.
                if (!oldGjjscsIDList.isEmpty()) {
                    if (oldGjjscsIDList.contains(model.getGid() + "")) {
                        if (!checkBox.isChecked()) {

                            checkBox.setChecked(true);
                        }

                    }
                }

                // A tap on a checked row first drops its id from oldGjjscsIDList. Otherwise the
                // next rebind would check it again right after the user cleared it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(checkBox.isChecked()){
                            if(oldGjjscsIDList.contains(model.getGid()+"")){
                                oldGjjscsIDList.remove(model.getGid()+"");
                            }
                        }
                            checkBox.toggle();

                    }
                });
                // The same removal for taps made on the box itself.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(checkBox.isChecked()){
                            if(oldGjjscsIDList.contains(model.getGid()+"")){
                                oldGjjscsIDList.remove(model.getGid()+"");
                            }
                        }
                    }
                });


            }
        };
        mRecyclerView2.setAdapter(mAdpater2);
        // Group 1 of the matched dictionary entry feeds the second list.
        List<DicInfoBean.ChildrenBeanX.ChildrenBean> children = getDicInfoByGid().getChildren().get(1).getChildren();
        mAdpater2.refresh(children);
    }

    /**
     * Returns the group-1 row at the parsed index, so "2" gives the third row. Input that is not
     * numeric throws NumberFormatException.
     */
    public DicInfoBean.ChildrenBeanX.ChildrenBean getChildren(String sortFlag) {
        List<DicInfoBean.ChildrenBeanX.ChildrenBean> children = getDicInfoByGid().getChildren().get(1).getChildren();
        return children.get(Integer.valueOf(sortFlag));

    }

    public String getWOrkent() {
        return getDangerOperBaseResponse.getBaseInfo().getWorkcontent();
    }

    /**
     * Scans the operation's dictionary list on every call and returns the first entry whose dname
     * equals the work content, or null when none does.
     */
    private DicInfoBean getDicInfoByGid() {
        String workcontent = getDangerOperBaseResponse.getBaseInfo().getWorkcontent();
        List<DicInfoBean> dicInfo = getDangerOperBaseResponse.getDicInfo();
        for (DicInfoBean item : dicInfo) {
            if (workcontent.equals(item.getDname())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds twelve read-only text fields in a fixed order. Only the project name is marked not
     * required. Each name is the key that the by-name lookups match.
     */
    private void configProjectQKFields() {
        fields = new ArrayList<>();
        SimpleFormField2<String> field2 = new SimpleFormField2<>();
        String name = getString(R.string.project_name);
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getProname());
        field2.setReadOnly(true);
        field2.setRequired(false);
        fields.add(field2);


        field2 = new SimpleFormField2<>();
        name = "作业地点";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getProaddress());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "作业内容";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getWorkcontent());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "作业开始时间";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getStarttime());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "作业完成时间";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getEndtime());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "现场操作员";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getOperators());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "现场指挥";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getManager());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "现场安全负责人";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getSafeDirector());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "工程经理";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getXcglyfzr());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "工程监理";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getJl());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);


        field2 = new SimpleFormField2<>();
        name = "总监理工程师";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, getDangerOperBaseResponse.getBaseInfo().getEngineer());
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

        field2 = new SimpleFormField2<>();
        name = "危险等级";
        field2.setName(name);
        field2.setType("text");
        setFormFieldValue(field2, DangerLevUtil.getDangerStringLev(getDangerOperBaseResponse.getBaseInfo().getDangerlev(), getDangerOperBaseResponse.getBaseInfo().getWorkcontent()));
        field2.setReadOnly(true);
        field2.setRequired(true);
        fields.add(field2);

    }

    /**
     * Maps "1" to "4" to their labels, and any other value to an empty string. A null argument
     * throws NullPointerException from the String switch.
     */
    private String getDangerLev(String dl) {
        String dl1 = "";
        switch (dl) {
            case "1":
                dl1 = "一级";
                break;
            case "2":
                dl1 = "二级";
                break;
            case "3":
                dl1 = "三级";
                break;
            case "4":
                dl1 = "四级";
                break;
        }
        return dl1;
    }

    /**
     * States 1, 2 and 3 share one label, while 0, 4 and 5 each have their own. Any value outside 0
     * to 5 gives an empty string.
     */
    private String getSHStateDes(int shstate) {

        String wtype = "";
        if (shstate == 0) {
            wtype = "取消申请";
        } else if (shstate == 1) {
            wtype = "审核中";
        } else if (shstate == 2) {
            wtype = "审核中";
        } else if (shstate == 3) {
            wtype = "审核中";
        } else if (shstate == 4) {
            wtype = "已完成";
        } else if (shstate == 5) {
            wtype = "不通过";
        }
        return wtype;
    }


    /**
     * Always forces the field read-only, whatever the caller set before.
     */
    private void setFormFieldValue(SimpleFormField2<String> field, String value) {
        field.setValue(value);
        field.setReadOnly(true);
    }

    /**
     * True as soon as any field value is blank. An empty field list gives false.
     */
    private boolean isFieldEmpty() {
        for (SimpleFormField2<String> field : fields) {
            if (StringUtil.isBlank(field.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first field with that name, or an empty string when none matches.
     */
    private String getFieldValueByName(String fieldName) {
        for (SimpleFormField2<String> field : fields) {
            if (fieldName.equals(field.getName())) {
                return field.getValue();
            }
        }
        return "";
    }

    /**
     * Updates every field with that name, not just the first, then refreshes the list. The form
     * adapter must already exist.
     */
    private void setFieldValueByName(String fieldName, String Values) {
        for (SimpleFormField2<String> field : fields) {
            if (fieldName.equals(field.getName())) {
                field.setValue(Values);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The reverse of getDangerLev, except that any unmatched label, including an empty one,
     * becomes "4".
     */
    private String getDangerLevByStr(String dl) {
        String dl1 = "";
        switch (dl) {
            case "一级":
                dl1 = "1";
                break;
            case "二级":
                dl1 = "2";
                break;
            case "三级":
                dl1 = "3";
                break;
            default:
                dl1 = "4";
                break;
        }
        return dl1;
    }

    /**
     * Strips the brackets from List.toString. For example, ["3","5"] becomes "3, 5", with a space
     * after each comma, and brackets inside elements are removed too.
     */
    private String getDesc(List<String> list) {
        String s = list.toString();
        return s.replace("[", "").replace("]", "");
    }

    /**
     * Zips the file and wraps the returned path. Any exception is printed and null is returned.
     */
    private File getDoneFile(File originalFile) {
        File doneFile = null;
        try {
            String zippedPath = FilesToZip.getInstance().zip(originalFile.getAbsolutePath());
            doneFile = new File(zippedPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doneFile;
    }

    /**
     * Same as above for a list of paths.
     */
    private File getDoneFile(List<String> imgList) {
        File doneFile = null;
        try {
            String zippedPath = FilesToZip.getInstance().zip(imgList);
            doneFile = new File(zippedPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doneFile;
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent eventInfo) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {


    }

    /**
     * Checks in order: at least one group-0 pick, at least one group-1 pick, photos for each
     * checked group-1 position, then safety files and videos unless the work is 临时用电. The first
     * failure shows a toast and returns. It then builds one DangerFile per checked group-1 row and
     * posts everything as one multipart form.
     */
    public void onSubmitButtonClicked(View view) {


        if (wxybsList.isEmpty()) {
            ToastUtil.showLong(this, "请选择危险源辨识");
            return;
        }
        if (gjjscsList.isEmpty()) {
            ToastUtil.showLong(this, "请选择关键技术措施");
            return;
        }
        for (String s : gjjscsPositonList) {
            // The position string resolves through getNewSpotInfo to the row's entry in
            // singleSpotInfos.
            SingleSpotInfo newSpotInfo = getNewSpotInfo(s);
            List<String> filePaths = newSpotInfo.getFilePaths();
            if (filePaths.isEmpty()) {
                String dname = getDicInfoByGid().getChildren().get(1).getChildren().get(Integer.parseInt(s)).getDname();
                ToastUtil.showLong(this, dname + "请添加照片");
                return;
            }
        }
        List<NewSysFile> onelist = getFilesByTag("oneFragment");
        List<NewSysFile> twolistt = getFilesByTag("twoFragment");
        String workcontent = getDangerOperBaseResponse.getBaseInfo().getWorkcontent();
        if (ListUtil.isEmpty(onelist) && !workcontent.equals("临时用电")) {
            ToastUtil.showLong(this, "请添加安全交底单内容");
            return;
        }
        if (ListUtil.isEmpty(twolistt) && !workcontent.equals("临时用电")) {
            ToastUtil.showLong(this, "请添加安全交底现场影像");
            return;
        }
        // Shown only after every check passes, so early returns never leave the dialog open.
        LoadingDialogUtil.show(this, "正在提交...");
        User user = HostApplication.getApplication().getCurrentUser();


        List<ApplyDangerOperParam.DangerFile> dangerFils = new ArrayList<>();


        // Iterates by dictionary index and selects rows by the model's isCheck flag, which the
        // binders set, rather than by gjjscsList.
        for (int i = 0; i < fragmentList.size(); i++) {
            boolean check = getDicInfoByGid().getChildren().get(1).getChildren().get(i).isCheck();
            String dkey = getDicInfoByGid().getChildren().get(1).getChildren().get(i).getDkey();
            if (check) {
                List<NewSysFile> fileList = new ArrayList<>();
                ApplyDangerOperParam.DangerFile dangerFile = new ApplyDangerOperParam.DangerFile();
                SingleSpotInfo singleSpotInfo = singleSpotInfos.get(i);
                List<SpotFile> files1 = singleSpotInfo.getFiles();
                // Keeps only named files whose path starts with "http", that is, files already on
                // the server. Local paths are skipped here.
                for (
                        SpotFile spotFile : files1) {
                    if (!TextUtils.isEmpty(spotFile.getName())) {
                        if (spotFile.getPath().startsWith("http")) {

                            NewSysFile newSysFile = new NewSysFile(spotFile.getPath(), spotFile.getName());
                            if (!TextUtils.isEmpty(spotFile.getIdentity())) {
                                newSysFile.setIdentity(spotFile.getIdentity());
                            }
                            fileList.add(newSysFile);
                        }
                    }
                }
                // Files added for this row, keyed in fileMap by its position string.
                List<NewSysFile> newSysFiles = fileMap.get(i + "");

                if (!ListUtil.isEmpty(newSysFiles)) {

                    fileList.addAll(newSysFiles);
                }

                // Photos with identity data from newFileMap are included only for rows that have a
                // dkey.
                if (!TextUtils.isEmpty(dkey)) {
                    List<NewSysFile> strings = newFileMap.get(i + "");
                    if (!ListUtil.isEmpty(strings)) {
                        fileList.addAll(strings);//照片和身份证
                    }
                }
                if (!TextUtils.isEmpty(dkey)) {
                    dangerFile.setDkey(dkey);

                }
                dangerFile.setFile(fileList);
                // Each entry carries the row's dictionary gid as its gjjscs value.
                dangerFile.setGjjscs(getDicInfoByGid().getChildren().get(1).getChildren().get(i).getGid() + "");
                dangerFils.add(dangerFile);
            }
        }


        Observable<DServerResponse> applyDangerOper;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("proid", HostApplication.getApplication().getCurrentProject().getId());
        builder.addFormDataPart("wxzydid", getDangerOperBaseResponse.getBaseInfo().getWxzydid());
        builder.addFormDataPart("wxzybs", getDesc(wxybsList));
        builder.addFormDataPart("groupid", user.getGroupId());
        builder.addFormDataPart("userid", user.getId());
        builder.addFormDataPart("username", user.getRealName());
        // The per-row files are sent as one JSON string part.
        builder.addFormDataPart("dangerFile", new Gson().toJson(dangerFils));


        // The safety file and video parts are left out for the 临时用电 work content, which is also
        // exempt from the checks above.
        if (!workcontent.equals("临时用电")) {
            builder.addFormDataPart("safeFiles", new Gson().toJson(onelist));
            builder.addFormDataPart("safeVideos", new Gson().toJson(twolistt));
        }
        // dangerid is sent only for a resubmission.
        if (isAgainReport) {
            builder.addFormDataPart("dangerid", detailResponse.getDangerid());
        }

        applyDangerOper = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).applyDangerOper(builder.build());
        // Both error paths dismiss the loading dialog. A successful response closes the screen,
        // and a failed one shows the server's error message and keeps the form.
        ObservableDecorator.decorate(applyDangerOper).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYFeedbackActivity.this, "提交失败:" + msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    Toast.makeText(WXZYFeedbackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(WXZYFeedbackActivity.this, "提交失败" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Only resultCode 1 is handled. The returned url is stored under the returned tag with its
     * identity and dkey, and the file name is the text after the last '/'. For example,
     * "a/b/c.jpg" gives "c.jpg", and a url without '/' is used whole.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            String url = data.getStringExtra("url");
            String identity = data.getStringExtra("identity");
            // This also updates the activity's tag field, which keeps the last tag seen.
            tag = data.getStringExtra("tag");
            String dkey = data.getStringExtra("dkey");
            if (!TextUtils.isEmpty(url)) {
                int i = url.lastIndexOf("/");
                String substring = url.substring(i + 1);
                NewSysFile newSysFile = new NewSysFile(url, substring);
                newSysFile.setIdentity(identity);
                newSysFile.setDkey(dkey);
                List<NewSysFile> newSysFiles = newFileMap.get(tag);
                if (ListUtil.isEmpty(newSysFiles)) {
                    newFileMap.put(tag, new ArrayList<NewSysFile>());
                    newFileMap.get(tag).add(newSysFile);
                } else {
                    newSysFiles.add(newSysFile);
                }

            }


        }
    }

    private String tag;
    /**
     * Maps a position tag to photos that carry identity and dkey. It is filled by onActivityResult
     * and the resize event, trimmed by the delete event, and read at submit for rows with a dkey.
     */
    public Map<String, List<NewSysFile>> newFileMap = new HashMap<>();

    /**
     * Keeps newFileMap in step with the photo fragments. A delete removes entries by url under the
     * target id, an add appends like onActivityResult, and every other event goes to the base
     * class.
     */
    @Override
    public void onEventMainThread(UIEvent uiEvent) {
        switch (uiEvent.getId()) {

            // photo deleted
            case UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO:
                Log.e("TAG", "onEventMainThread: 在这删除照片");
                String targetId = uiEvent.getTargetId();
                String data = (String) uiEvent.getData();
                String url = uiEvent.getUrl();
                List<NewSysFile> newSysFiles = newFileMap.get(targetId);
                if(!ListUtil.isEmpty(newSysFiles)){
                    Iterator<NewSysFile> iterator = newSysFiles.iterator();
                    while (iterator.hasNext()) {
                        // The iterator's remove avoids a ConcurrentModificationException, and
                        // every entry with that url is removed, not just the first.
                        if(url.equals(iterator.next().getUrl())){
                            iterator.remove();
                        }
                    }
                }

                break;
            // photo added
            case UIEventStatus.IMAGE_RESIZE_DONE1:
                Log.e("TAG", "onEventMainThread: 在这添加照片");
                String s = uiEvent.getTargetId();
                String url1 = uiEvent.getUrl();
                String identity = uiEvent.getIdentity();
                String dkey = uiEvent.getDkey();
                if (!TextUtils.isEmpty(url1)) {
                    int i = url1.lastIndexOf("/");
                    String substring = url1.substring(i + 1);
                    NewSysFile newSysFile = new NewSysFile(url1, substring);
                    newSysFile.setIdentity(identity);
                    newSysFile.setDkey(dkey);
                    List<NewSysFile> newSysFiles1 = newFileMap.get(s);
                    if (ListUtil.isEmpty(newSysFiles1)) {
                        newFileMap.put(s, new ArrayList<NewSysFile>());
                        newFileMap.get(s).add(newSysFile);
                    } else {
                        newSysFiles1.add(newSysFile);
                    }

                }
                break;
            default:
                super.onEventMainThread(uiEvent);
        }
    }

    /**
     * Scratch copy used while filtering gjjscsList when a group-0 row is unchecked.
     */
    private List<String> gjjscsList1 = new ArrayList<>();
    private int i = 0;
    /**
     * Returns the fixed views passed to the constructor as the section's content.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View titleView) {
            return views;
        }
    }

    /**
     * Identical to the listener above except for the false passed to the base constructor. It is
     * used only for the form section.
     */
    protected class MySectionTitleOnClickListener2 extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener2(View... views) {
            super(false);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View titleView) {
            return views;
        }
    }


    /**
     * The spot data that getNewSpotInfo returns for "oneFragment" and "twoFragment".
     */
    private SingleSpotInfo onebefore = new SingleSpotInfo();
    private SingleSpotInfo twoafter = new SingleSpotInfo();
}
