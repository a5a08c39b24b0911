/*
 * Builds and submits a hazardous-work permit application, either a new one or a re-submission of
 * an existing record. For a new application, onCreate takes the project's operation info from the
 * application object and builds the form at once. For a re-submission it first fetches that info
 * from the server and matches the stored work content to a dictionary index. It then builds the
 * form and fills it from the earlier record. The dictionary entry at index `type` drives the
 * screen: its first child group feeds the hazard list, its second feeds the technical-measure
 * list, and its name fills the work-content field and picks the danger-level options. Checkbox
 * changes keep the shared id lists wxybsList and gjjscsList current, and onSubmitButtonClicked
 * checks the form before posting it as a multipart request.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.DicInfoBean;
import com.zenbetia.xinao.network.response.FilesBean;
import com.zenbetia.xinao.network.response.GetDangerDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationInfoResponse;
import com.zenbetia.xinao.network.response.GjjscsBean;
import com.zenbetia.xinao.network.response.WxyNameListBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.DocmentInfo;
import com.zenbetia.xinao.ui.common.FileInfo;
import com.zenbetia.xinao.ui.common.OnFileSelected;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.ralrovel.sop.position.util.DateUtilExt;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.utils.DateUtil;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Implements OnFileSelected so the chosen plan attachments arrive in fileInfos, and DocmentInfo so
 * that on a re-submission the record's existing files can be offered as documents and file
 * entries.
 */
public class WXZYApplyActivity extends ABasePhotoOperationActivity_AutoUpload implements OnFileSelected, DocmentInfo {
    public ListView lv_fields;
    private LinearLayout ll_section_title1; // 工程概况折叠栏
    private TextView tv_top_right1;
    private LinearLayout layout_sections; // 工程概况内容布局

    private TextView tv_section_title;
    private TextView tv_section_title2;
    private TextView tv_section_title3;

    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerView2;
    private BaseRecyclerAdapter mAdpater;
    private BaseRecyclerAdapter mAdpater2;
    protected GetDangerOperationInfoResponse dangerOperationInfo;
    /**
     * True when an existing record is being submitted again; it chooses the fetch-then-build path
     * in onCreate, the prefill in handleAgainReport and the extra dangerid and remote-file
     * handling on submit.
     */
    private boolean isAgainReport;

    protected List<SimpleFormField2<String>> fields;
    protected FormFieldsAdapter2<String> adapter;
    /**
     * Index into dangerOperationInfo.getDicInfo(); every list refresh, the work-content field and
     * the danger-level default read it, so it must be valid before initView runs.
     */
    private int type;
    private String workContent;
    private GetDangerDetailResponse detailResponse;
    private List<FileInfo> fileInfos;
    private List<FilesBean> datas;
    /**
     * Attachments of the record being re-submitted; delete events remove entries from it by
     * position.
     */
    private List<FilesBean> oldFiles;
    /**
     * Current work-content name; getDangerlevList reads it to choose the danger-level options, so
     * it is set before any call that rebuilds those options.
     */
    private String workContent1;

    @Override
    public void onEventMainThread(UIEvent event) {
        super.onEventMainThread(event);
        if (event.getId() == UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO) {
            int status = event.getStatus();//被删除附件的下标
            oldFiles.remove(status);
        }
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAgainReport = getIntent().getBooleanExtra("isAgainReport", false);
        type = getIntent().getIntExtra("type", 0);
        // For a new application this cached info is the only source; a re-submission replaces it
        // in the fetch callback before any view reads it.
        dangerOperationInfo = HostApplication.getApplication().getCurrentDangerOperationIn();
        detailResponse = (GetDangerDetailResponse) getIntent().getSerializableExtra("wxzydetail");
        setContentView(R.layout.activity_wxzyapply_faqi);
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_new_gray)
                .fitsSystemWindows(true)
                .init();
        EventBusUtil.register(this);
        // A re-submission defers initView and inidData until the server reply, because both index
        // the dictionary by type and type is only known after matching. If the fetch fails only a
        // toast is shown, fields stays null, and onSubmitButtonClicked then stops with its own
        // toast.
        if (isAgainReport) {
            oldFiles = detailResponse.getItems().getFiles();
            getDangerOperationInfo();
        } else {
            initView();
            inidData();
        }
        path1 = "gc/wxzy";
    }

    /**
     * Requests the operation info for the record's project id and the current user's group id. On
     * success the whole dictionary is scanned, and type becomes the last index whose name equals
     * the stored work content. For example, names [A, B, C] with stored content B give type 1. If
     * nothing matches, type keeps the value from the intent.
     */
    private void getDangerOperationInfo() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetDangerOperationInfoResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getDangerOperationInfo(detailResponse.getItems().getProid(), user.getGroupId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperationInfoResponse>() {
            @Override
            public void onHandleError(String paramString) {
                Toast.makeText(WXZYApplyActivity.this, "获取作业单基本信息失败" + paramString, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperationInfoResponse paramT) {
                if (paramT.isSuccess()) {
                    dangerOperationInfo = paramT;
                    List<DicInfoBean> dicInfoBeanList = dangerOperationInfo.getDicInfo();
                    for (int i = 0; i < dicInfoBeanList.size(); i++) {
                        if (detailResponse.getItems().getWorkcontent().equals(dicInfoBeanList.get(i).getDname())) {
                            type = i;
                        }
                    }
                    // The order matters: initView builds fields and the adapters, inidData wires
                    // the work-content picker, and only then can handleAgainReport write earlier
                    // values into those fields.
                    initView();
                    inidData();
                    if (isAgainReport) {
                        handleAgainReport();
                    }
                }
            }
        });
    }

    /**
     * Gid strings of the checked hazard rows; submission requires at least one.
     */
    private List<String> wxybsList = new ArrayList<>();//危险与有因素
    /**
     * Gid strings of the checked technical-measure rows; submission requires at least one.
     */
    private List<String> gjjscsList = new ArrayList<>();//关键技术措施
    /**
     * Measure ids from the earlier record; rows with these ids are shown checked until the user
     * clicks them off.
     */
    private List<String> oldGjjscsIDList = new ArrayList<>();//老的关键技术措施的ID
    private List<String> oldGjjscsIDList1 = new ArrayList<>();//老的关键技术措施的ID
    /**
     * Hazard names, not ids, from the earlier record; hazard rows are matched against them by
     * display name.
     */
    private List<String> oldWxybsList = new ArrayList<>();//老的危险与有因素
    private List<String> oldGjjscsList = new ArrayList<>();//老的关键技术措施
    /**
     * Scratch copy used when a hazard is unchecked, so ids can be removed without changing
     * gjjscsList while it is being iterated.
     */
    private List<String> gjjscsList1 = new ArrayList<>();//关键技术措施

    /**
     * Collects the earlier record's hazard names and measure names and ids, then writes its stored
     * values into the form fields by exact name. Each write refreshes the list adapter. The
     * project manager and supervisor fields are not touched here and keep the values taken from
     * the operation info. The danger level text comes from DangerLevUtil, given the stored level
     * code and work content.
     */
    private void handleAgainReport() {
        for (WxyNameListBean msg : detailResponse.getItems().getWxyNameList()) {
            oldWxybsList.add(msg.getDname());
        }
        for (GjjscsBean msg : detailResponse.getItems().getGjjscsNameList()) {
            oldGjjscsList.add(msg.getDname());
            oldGjjscsIDList.add(msg.getGid());
        }
        setFieldValueByName("作业地点", detailResponse.getItems().getProaddress());
        setFieldValueByName("作业开始时间", detailResponse.getItems().getStarttime());
        setFieldValueByName("作业完成时间", detailResponse.getItems().getEndtime());
        setFieldValueByName("现场操作员", detailResponse.getItems().getOperators());
        setFieldValueByName("现场指挥", detailResponse.getItems().getManager());
        setFieldValueByName("现场安全负责人", detailResponse.getItems().getSafedirector());
        setFieldValueByName("总监理工程师", detailResponse.getItems().getEngineer());
        setFieldValueByName("危险等级", DangerLevUtil.getDangerLev(detailResponse.getItems().getDangerlev(), detailResponse.getItems().getWorkcontent()));
    }

    @Override
    public void onBackButtonClicked(View paramView) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing the register call made in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the current work content on the header label and makes the label open a bottom list of
     * every dictionary entry name. The names array is built once here and captured by the click
     * listener.
     */
    private void inidData() {
        if (isAgainReport) {
            tv_top_right1.setText(detailResponse.getItems().getWorkcontent());
        } else {
            tv_top_right1.setText(dangerOperationInfo.getDicInfo().get(type).getDname());
        }
        List<DicInfoBean> dicInfoBeanList = dangerOperationInfo.getDicInfo();
        String[] sections = new String[dicInfoBeanList.size()];
        for (int i = 0; i < dicInfoBeanList.size(); i++) {
            sections[i] = dicInfoBeanList.get(i).getDname();
        }

        tv_top_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(WXZYApplyActivity.this).asBottomList("", sections,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv_top_right1.setText(text);
                                setFieldValueByName("作业内容", text);
                                workContent1 = text;
                                setFieldValueByName(text);
                                if (position != type) {
                                    // A different work type clears the chosen hazard and measure
                                    // ids and reloads both lists from that entry's child groups:
                                    // group 0 holds hazards and group 1 holds measures.
                                    type = position;
                                    //清空已选择的
                                    wxybsList.clear();
                                    gjjscsList.clear();
                                    oldGjjscsList.clear();
                                    mAdpater.refresh(dangerOperationInfo.getDicInfo().get(position).getChildren().get(0).getChildren());
                                    mAdpater2.refresh(dangerOperationInfo.getDicInfo().get(position).getChildren().get(1).getChildren());
                                }
                            }
                        })
                        .show();

            }
        });
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    private void initView() {
        // workContent1 must be set before configProjectQKFields, since getDangerlevList inside it
        // reads this value.
        if (isAgainReport) {
            workContent1 = detailResponse.getItems().getWorkcontent();
        } else {
            workContent1 = dangerOperationInfo.getDicInfo().get(type).getDname();
        }
        lv_fields = findViewById(R.id.lv_fields);
        ll_section_title1 = findViewById(R.id.ll_section_title1);
        tv_top_right1 = findViewById(R.id.tv_top_right1);
        layout_sections = findViewById(R.id.layout_sections);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        ((TextView) findViewById(R.id.tv_title)).setText("危险作业单申请");

        layout_sections.setFocusable(true);
        layout_sections.setFocusableInTouchMode(true);
        layout_sections.requestFocus();
        configProjectQKFields();
        adapter = new FormFieldsAdapter2<>(this);
        adapter.setList(fields);
        lv_fields.setAdapter(adapter);

        // Hazard list adapter. Each bind first detaches the checkbox listener, so restoring a
        // recycled row's state with setChecked cannot fire the previous row's listener and change
        // the id lists.
        mAdpater = new BaseRecyclerAdapter<DicInfoBean.ChildrenBeanX.ChildrenBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final DicInfoBean.ChildrenBeanX.ChildrenBean model, int position) {
                holder.text(R.id.tv_name, model.getDname());
                final SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                checkBox.setOnCheckedChangeListener(null);
                if (wxybsList.contains(model.getGid() + "")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Rows whose ifshow is "1" are forced on: checked, coloured, marked checked on the
                // model and locked. Their gid is added to wxybsList whenever the row binds, so
                // such a row satisfies the hazard check on submit.
                if (model.getIfshow().equals("1")) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                    }
                    wxybsList.add(model.getGid() + "");
                    holder.textColorId(R.id.tv_name, R.color.col_app_theme);
                    model.setCheck(true);
                    holder.itemView.setEnabled(false);
                    checkBox.setEnabled(false);
                } else {
                    holder.textColorId(R.id.tv_name, checkBox.isChecked() ? R.color.col_app_theme : R.color.textcolor_969696);
                    holder.itemView.setEnabled(true);
                    checkBox.setEnabled(true);
                }
                // Checking a hazard records its gid, marks the model and rebuilds the measure
                // adapter, so measures linked through this hazard's tlist are forced on.
                // Unchecking removes the gid, then drops from gjjscsList and oldGjjscsIDList every
                // measure id listed in this hazard's tlist. For example, selected measures [5, 7,
                // 9] and tlist ["7","9"] leave [5].
                checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        if (isChecked) {
                            if (!wxybsList.contains(model.getGid() + "")) {
                                wxybsList.add(model.getGid() + "");
                            }
                            model.setCheck(true);
                            holder.textColorId(R.id.tv_name, R.color.col_app_theme);
                            initAdapte2();
                        } else {
                            if (wxybsList.contains(model.getGid() + "")) {
                                wxybsList.remove(model.getGid() + "");
                            }
                            model.setCheck(false);
                            holder.textColorId(R.id.tv_name, R.color.textcolor_969696);
                            String tlist = model.getTlist();
                            gjjscsList1.clear();
                            gjjscsList1.addAll(gjjscsList);
                            // When no measures are selected or the hazard has no tlist, nothing is
                            // removed and gjjscsList is simply refilled from its own copy.
                            if (!ListUtil.isEmpty(gjjscsList) && !TextUtils.isEmpty(tlist)) {
                                List<String> tids = new Gson().fromJson(tlist, new TypeToken<List<String>>() {
                                }.getType());
                                for (String s : gjjscsList) {
                                    // tlist is parsed as a JSON array of ids, so a selected id is
                                    // dropped only when it is one of this hazard's linked ids.
                                    if (tids != null && tids.contains(s)) {
                                        gjjscsList1.remove(s);
                                        oldGjjscsIDList.remove(s);
                                    }
                                }
                            }
                            gjjscsList.clear();
                            gjjscsList.addAll(gjjscsList1);

                            initAdapte2();
                        }

                    }
                });
                // On a re-submission, rows whose name appears among the earlier hazard names are
                // checked. The listener is already attached at this point, so this goes through it
                // and records the gid.
                if (!oldWxybsList.isEmpty() && oldWxybsList.contains(model.getDname())) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking anywhere on the row toggles the checkbox, so the checked-change
                        // listener handles the state update.
                        checkBox.toggle();
                    }
                });
            }
        };
        //危险源辨识
        mRecyclerView = findViewById(R.id.wxzy_recyclerview_faqi_wxybs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //如果知道item内容不需要动态改变高度，那么可以提高效率
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdpater);
        // Loads the hazard group (child 0) of the current work type.
        mAdpater.refresh(dangerOperationInfo.getDicInfo().get(type).getChildren().get(0).getChildren());

        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        //如果知道item内容不需要动态改变高度，那么可以提高效率
        mRecyclerView2.setHasFixedSize(true);
        // Must run after mRecyclerView2 has its layout manager, because initAdapte2 attaches a new
        // adapter to that view.
        initAdapte2();
        // Each section title gets a listener whose content views are the view passed in: the form
        // list, the hazard list or the measure list.
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener(lv_fields));

        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));
        tv_section_title3.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView2));
    }

    /**
     * Builds a new measure adapter on every call and attaches it to mRecyclerView2 in place of the
     * old one, then loads child group 1 of the current type. It runs at setup and after each
     * hazard change, so every bind recomputes which measures are forced on by the checked hazards.
     */
    private void initAdapte2() {
        //关键技术措施
        mAdpater2 = new BaseRecyclerAdapter<DicInfoBean.ChildrenBeanX.ChildrenBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final DicInfoBean.ChildrenBeanX.ChildrenBean model, int position) {
                holder.text(R.id.tv_name, model.getDname());
                final SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                // Detaches the listener and resets the check, model flag and enabled state first,
                // because a recycled holder still carries the previous row's state.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                model.setCheck(false);
                checkBox.setEnabled(true);
                holder.itemView.setEnabled(true);
                checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        if (isChecked) {
                            if (!gjjscsList.contains(model.getGid() + "")) {
                                gjjscsList.add(model.getGid() + "");
                            }
                            holder.textColorId(R.id.tv_name, R.color.col_app_theme);
                        } else {
                            if (gjjscsList.contains(model.getGid() + "")) {
                                gjjscsList.remove(model.getGid() + "");
                            }
                            holder.textColorId(R.id.tv_name, R.color.textcolor_969696);
                        }
                    }
                });
                // The listener is attached by now, so restoring a selected row goes through it;
                // the contains check keeps the id from being added twice.
                if (gjjscsList.contains(model.getGid() + "")) {
                    checkBox.setChecked(true);
                    model.setCheck(true);
                } else {
                    checkBox.setChecked(false);
                    model.setCheck(false);
                }
                // Scans the current hazard group. For each checked hazard, its tlist is parsed as
                // a JSON array of id strings and compared numerically with this measure's gid.
                // With a checked hazard whose tlist is ["12","15"], measures 12 and 15 show
                // checked and locked, and their ids join gjjscsList through the listener. The
                // checkbox is disabled only when it was not already checked; the row itself is
                // disabled either way.
                List<DicInfoBean.ChildrenBeanX.ChildrenBean> children = dangerOperationInfo.getDicInfo().get(type).getChildren().get(0).getChildren();

                for (DicInfoBean.ChildrenBeanX.ChildrenBean datum : children) {
                    if (datum.isCheck()) {
                        String tlist = datum.getTlist();
                        if (!TextUtils.isEmpty(tlist)) {
                            List<String> list = new Gson().fromJson(tlist, new TypeToken<List<String>>() {
                            }.getType());
                            for (String s : list) {
                                if (Integer.valueOf(s) == model.getGid()) {
                                    if (!checkBox.isChecked()) {
                                        checkBox.setChecked(true);
                                        checkBox.setEnabled(false);
                                    }
                                    model.setCheck(true);
                                    holder.itemView.setEnabled(false);
                                }
                            }
                        }
                    }
                }
                // Measures from the earlier record are shown checked while their id stays in
                // oldGjjscsIDList.
                if (!oldGjjscsIDList.isEmpty() && oldGjjscsIDList.contains(model.getGid() + "")) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a checked earlier measure first drops its id from
                        // oldGjjscsIDList, so the next rebind no longer forces that row back on.
                        if (checkBox.isChecked() && oldGjjscsIDList.contains(model.getGid() + ""))
                            oldGjjscsIDList.remove(model.getGid() + "");
                        checkBox.toggle();
                    }
                });
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same removal applies when the checkbox itself is clicked while it is
                        // checked.
                        if (checkBox.isChecked() && oldGjjscsIDList.contains(model.getGid() + ""))
                            oldGjjscsIDList.remove(model.getGid() + "");
                    }
                });
            }
        };
        mRecyclerView2.setAdapter(mAdpater2);
        mAdpater2.refresh(dangerOperationInfo.getDicInfo().get(type).getChildren().get(1).getChildren());
    }

    /**
     * Builds the fixed list of form fields in display order. setFormFieldValue always sets
     * read-only, so the setReadOnly call made after it decides the final state; for example, the
     * work location starts with the project address but ends up editable. Name, address, work
     * content, site commander, project manager and supervisor come from the operation info, and
     * the other fields start empty.
     */
    private void configProjectQKFields() {
        fields = new ArrayList<SimpleFormField2<String>>();
        SimpleFormField2<String> formField = new SimpleFormField2<String>();
        String fieldName = getString(R.string.project_name);

        //项目名称
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, dangerOperationInfo.getProInfo().getName());
        formField.setReadOnly(true);
        formField.setRequired(false);
        fields.add(formField);

        //作业地点
        formField = new SimpleFormField2<String>();
        fieldName = "作业地点";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, dangerOperationInfo.getProInfo().getAddress());
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //作业内容
        formField = new SimpleFormField2<String>();
        fieldName = "作业内容";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, dangerOperationInfo.getDicInfo().get(type).getDname());
        formField.setReadOnly(true);
        formField.setRequired(true);
        fields.add(formField);

        //作业开始时间
        formField = new SimpleFormField2<String>();
        fieldName = "作业开始时间";
        formField.setName(fieldName);
        formField.setType("date");
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //作业完成时间
        formField = new SimpleFormField2<String>();
        fieldName = "作业完成时间";
        formField.setName(fieldName);
        formField.setType("date");
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);
        //现场操作员
        formField = new SimpleFormField2<String>();
        fieldName = "现场操作员";
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //现场指挥
        formField = new SimpleFormField2<String>();
        fieldName = "现场指挥";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, dangerOperationInfo.getMenInfo().getSgdz());
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //现场安全负责人
        formField = new SimpleFormField2<String>();
        fieldName = "现场安全负责人";
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //工程经理
        formField = new SimpleFormField2<String>();
        fieldName = "工程经理";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, dangerOperationInfo.getMenInfo().getXcglyfzr());
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //工程监理
        formField = new SimpleFormField2<String>();
        fieldName = "工程监理";
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, dangerOperationInfo.getMenInfo().getJl());
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //总监理工程师
        formField = new SimpleFormField2<String>();
        fieldName = "总监理工程师";
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);

        //危险等级
        formField = new SimpleFormField2<String>();
        fieldName = "危险等级";
        formField.setName(fieldName);
        formField.setType("type_simple_select");
        // The options depend on workContent1. The default is three-level only when the work type
        // name is exactly the temporary-electricity entry; otherwise the value is left empty, and
        // isFieldEmpty then makes the user choose.
        formField.setDefaultValues(getDangerlevList());
        if ("临时用电".equals(dangerOperationInfo.getDicInfo().get(type).getDname())) {
            formField.setValue("三级");
        } else {
            formField.setValue("");
        }
        formField.setReadOnly(false);
        formField.setRequired(true);
        fields.add(formField);
    }

    /**
     * Picks the danger-level options by substring of workContent1. The first matching branch wins,
     * and each option pairs a label with a code from "1" to "4". Work at height gives four
     * options, foundation pit and lifting work give three each, and any other name gives the
     * single three-level option.
     */
    private List<MultiSelectionItem<String>> getDangerlevList() {
        List<MultiSelectionItem<String>> defaultValues = new ArrayList<MultiSelectionItem<String>>();
        if (workContent1.contains("高处作业")) {
            MultiSelectionItem<String> item = new MultiSelectionItem<String>("一级(2m≤h≤5m)", "1");
            MultiSelectionItem<String> item1 = new MultiSelectionItem<String>("二级(5m<h≤15m)", "2");
            MultiSelectionItem<String> item2 = new MultiSelectionItem<String>("三级(15m<h≤30m)", "3");
            MultiSelectionItem<String> item3 = new MultiSelectionItem<String>("四级(h>30m)", "4");
            defaultValues.add(item);
            defaultValues.add(item1);
            defaultValues.add(item2);
            defaultValues.add(item3);
        } else if (workContent1.contains("基坑")) {
            MultiSelectionItem<String> item = new MultiSelectionItem<String>("一级(H≥5m)", "1");
            MultiSelectionItem<String> item1 = new MultiSelectionItem<String>("二级(3m≤H<5m)", "2");
            MultiSelectionItem<String> item2 = new MultiSelectionItem<String>("三级(1.5m≤H<3m)", "3");
            defaultValues.add(item);
            defaultValues.add(item1);
            defaultValues.add(item2);
        } else if (workContent1.contains("吊装作业")) {
            MultiSelectionItem<String> item = new MultiSelectionItem<String>("一级(m>100t)", "1");
            MultiSelectionItem<String> item2 = new MultiSelectionItem<String>("二级(40t≤m≤100t)", "2");
            MultiSelectionItem<String> item3 = new MultiSelectionItem<String>("三级(m<40t)", "3");
            defaultValues.add(item);
            defaultValues.add(item2);
            defaultValues.add(item3);
        } else {
            MultiSelectionItem<String> item = new MultiSelectionItem<String>("三级", "3");
            defaultValues.add(item);
        }
        return defaultValues;
    }

    @Override
    public void onSelected(List<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    @Override
    public List<Document> getDocments() {
        if (isAgainReport) {
            List<Document> documentList = new ArrayList<>();
            datas = detailResponse.getItems().getFiles();
            for (FilesBean item : datas) {
                Document document = new Document();
                document.setCreatedOn(item.getCreatetime());
                document.setName(item.getFilename());
                document.setUniqueName(item.getFileurl());
                document.setUrl(item.getPhotourl());
                String path = FileHelper.getInstance().getDownloadedPath() + "/" + document.getName();
                File file = new File(path);
                if (file.exists()) {
                    document.setDownloaded(true);
                    document.setLocalPath(path);
                } else {
                    document.setDownloaded(false);
                }
                document.setDownloading(false);
                documentList.add(document);
            }
            return documentList;
        } else {
            return null;
        }
    }

    @Override
    public List<FileInfo> getFileInfos() {
        List<FileInfo> fileInfoList = new ArrayList<>();
        if (isAgainReport) {
            List<FilesBean> datas = detailResponse.getItems().getFiles();
            for (FilesBean item : datas) {
                FileInfo fileInfo = new FileInfo(item.getUrl(), item.getFilename());
                fileInfoList.add(fileInfo);
            }
        }
        return fileInfoList;
    }

    /**
     * Returns the views given at construction, whichever view was clicked.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: fields exist, no field
     * is blank, the name format of all six people fields, at least one hazard, at least one
     * measure, at least one attachment, the time order, and the duration limit.
     */
    public void onSubmitButtonClicked(View view) {
        if (fields == null) {
            ToastUtil.showLong(this, "获取作业单基本信息失败");
            return;
        }
        if (isFieldEmpty()) {//判断必填项
            ToastUtil.showLong(this, "请填写所有工程情况信息");
            return;
        }
        if (!CommonUtil.isNameWithDon(getFieldValueByName("现场操作员")) || !CommonUtil.isNameWithDon(getFieldValueByName("现场指挥")) || !CommonUtil.isNameWithDon(getFieldValueByName("现场安全负责人")) || !CommonUtil.isNameWithDon(getFieldValueByName("工程经理")) || !CommonUtil.isNameWithDon(getFieldValueByName("工程监理")) || !CommonUtil.isNameWithDon(getFieldValueByName("总监理工程师"))) {// 判断人名
            ToastUtil.showLong(this, "名字之间只能用顿号（、）隔开");
            return;
        }
        if (wxybsList.isEmpty()) {
            ToastUtil.showLong(this, "请选择危险源辨识");
            return;
        }
        if (gjjscsList.isEmpty()) {
            ToastUtil.showLong(this, "请选择关键技术措施");
            return;
        }
        if (fileInfos == null || fileInfos.isEmpty()) {//判断文件
            ToastUtil.showLong(this, "请选择作业方案");
            return;
        }
        // Any result from DateUtilExt.timeCompare other than 3 rejects the submission with the
        // end-before-start message.
        if (DateUtilExt.timeCompare(getFieldValueByName("作业开始时间"), getFieldValueByName("作业完成时间")) != 3) {//判断时间
            ToastUtil.showLong(this, "作业完成时间不能早于开始时间");
            return;
        }
        // The count is limited only for two work types. Work at height is rejected at 8 or more,
        // so 7 passes, and temporary electricity is rejected at 31 or more, so 30 passes. Other
        // work types have no limit here.
        Long getcount = DateUtil.getcount(getFieldValueByName("作业开始时间"), getFieldValueByName("作业完成时间"));
        if (getFieldValueByName("作业内容").contains("高处作业")) {
            if (getcount >= 8) {
                ToastUtil.showLong(this, "高处作业许可时限不得超过7天");
                return;
            }
        } else if (getFieldValueByName("作业内容").contains("临时用电")) {
            if (getcount >= 31) {
                ToastUtil.showLong(this, "临时用电申请单最长许可时限30天");
                return;
            }
        }
        LoadingDialogUtil.show(this, "正在提交...");
        User user = HostApplication.getApplication().getCurrentUser();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        List<NewSysFile> list = getList();
        List<NewSysFile> listAll = new ArrayList<>();
        // A re-submission sends the record id and keeps every attachment whose path starts with
        // "http" as an already-remote file. These come first in listAll, ahead of the entries from
        // the inherited getList().
        if (isAgainReport) {
            builder.addFormDataPart("dangerid", detailResponse.getItems().getBid());
            List<NewSysFile> remotepathList = new ArrayList<>();
            for (int i = 0; i < fileInfos.size(); i++) {
                String path = fileInfos.get(i).getPath();
                if (path.startsWith("http")) {
                    remotepathList.add(new NewSysFile(fileInfos.get(i).getPath(), fileInfos.get(i).getName()));
                }
            }
            listAll.addAll(remotepathList);
        }
        listAll.addAll(list);
        // The project name is sent URL-encoded; if encoding throws, utf8 keeps whatever value it
        // already had.
        try {
            utf8 = URLEncoder.encode(dangerOperationInfo.getProInfo().getName(), "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.addFormDataPart("proid", HostApplication.getApplication().getCurrentProject().getId());
        builder.addFormDataPart("proname", utf8);
        builder.addFormDataPart("proaddress", getFieldValueByName("作业地点"));
        // Sends the gid of the dictionary entry whose name equals the work-content field, or an
        // empty string if none matches.
        builder.addFormDataPart("dicList", getDiclistid(getFieldValueByName("作业内容")));
        builder.addFormDataPart("manager", getFieldValueByName("现场指挥"));
        builder.addFormDataPart("operators", getFieldValueByName("现场操作员"));
        builder.addFormDataPart("xcglyfzr", getFieldValueByName("工程经理"));
        builder.addFormDataPart("safeDirector", getFieldValueByName("现场安全负责人"));
        builder.addFormDataPart("engineer", getFieldValueByName("总监理工程师"));
        builder.addFormDataPart("jl", getFieldValueByName("工程监理"));
        builder.addFormDataPart("starttime", getFieldValueByName("作业开始时间"));
        builder.addFormDataPart("endtime", getFieldValueByName("作业完成时间"));
        builder.addFormDataPart("groupid", user.getGroupId());
        builder.addFormDataPart("userid", user.getId());
        builder.addFormDataPart("username", user.getRealName());
        // The level label is turned back into its code by substring, for example "二级(5m<h≤15m)"
        // becomes "2".
        builder.addFormDataPart("dangerlev", getDangerLevByStr(getFieldValueByName("危险等级")));
        // Ids are sent as a comma-separated string; for example, the list [3, 8] becomes "3, 8".
        builder.addFormDataPart("wxzybs", getDesc(wxybsList));
        builder.addFormDataPart("gjjscs", getDesc(gjjscsList));
        builder.addFormDataPart("dangerFile", new Gson().toJson(listAll));

        MultipartBody build = builder.build();
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).reportDangerOperation(build);
        // The loading dialog is dismissed on every outcome; only a success reply closes the
        // screen, and an error reply shows the server's message.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String paramString) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYApplyActivity.this, "提交失败:" + paramString, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    finish();
                } else {
                    Toast.makeText(WXZYApplyActivity.this, "提交失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Holds the encoded project name between the encoding step and the form building.
     */
    private String utf8;

    /**
     * Maps level codes "1" to "4" to level names; any other code gives an empty string.
     */
    private String getDangerLev(String paramString) {
        switch (paramString) {
            case "1": {
                return "一级";
            }
            case "2": {
                return "二级";
            }
            case "3": {
                return "三级";
            }
            case "4": {
                return "四级";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Maps a review state number to its label: 0 is cancelled, 1 to 3 are under review, 4 is
     * passed and 5 is not passed. Any other number gives an empty string.
     */
    private String getSHStateDes(int num) {
        String wtype = "";
        if (num == 0) {
            wtype = "取消申请";
        } else if (num == 1) {
            wtype = "审核中";
        } else if (num == 2) {
            wtype = "审核中";
        } else if (num == 3) {
            wtype = "审核中";
        } else if (num == 4) {
            wtype = "通过";
        } else if (num == 5) {
            wtype = "不通过";
        }
        return wtype;
    }

    /**
     * Also forces read-only, so callers that want an editable prefilled field must call
     * setReadOnly(false) afterwards.
     */
    private void setFormFieldValue(SimpleFormField2<String> formField, String name) {
        formField.setValue(name);
        formField.setReadOnly(true);
    }

    /**
     * Checks every field, not only the required ones, and returns true at the first blank value.
     */
    private boolean isFieldEmpty() {
        boolean flag = false;
        for (SimpleFormField2<String> field : fields) {
            if (StringUtil.isBlank(field.getValue())) {
                return true;
            }
        }
        return flag;
    }

    /**
     * Returns the value of the first field, in list order, whose name contains the given text, or
     * an empty string when none does; matching is by substring, not equality.
     */
    private String getFieldValueByName(String name) {
        for (SimpleFormField2<String> field : fields) {
            if (field.getName().contains(name)) {
                return field.getValue();
            }
        }
        return "";
    }

    /**
     * Updates only the danger-level field: it rebuilds the options from workContent1, sets the
     * value to three-level when the given name is exactly the temporary-electricity entry, and
     * clears it otherwise.
     */
    private void setFieldValueByName(String name) {
        for (SimpleFormField2<String> field : fields) {
            if (field.getName().contains("危险等级")) {
                field.setDefaultValues(getDangerlevList());
                if (name.equals("临时用电")) {
                    field.setValue("三级");
                } else {
                    field.setValue("");
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the getter, this matches names exactly and updates every field with that name.
     */
    private void setFieldValueByName(String name, String value) {
        for (SimpleFormField2<String> field : fields) {
            if (name.equals(field.getName())) {
                field.setValue(value);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the labels in order; any text without the level-one, level-two or level-three words
     * maps to "4", including the four-level label.
     */
    private String getDangerLevByStr(String Str) {
        if (Str.contains("一级")) {
            return "1";
        } else if (Str.contains("二级")) {
            return "2";
        } else if (Str.contains("三级")) {
            return "3";
        } else {
            return "4";
        }
    }

    private String getDesc(List<String> list) {
        // Relies on List.toString and strips the brackets, keeping the ", " separators between
        // items.
        return list.toString().replace("[", "").replace("]", "");
    }

    /**
     * Zips the file at its absolute path and wraps the returned path in a File; any exception is
     * printed and null is returned.
     */
    private File getDoneFile(File file) {
        try {
            return new File(FilesToZip.getInstance().zip(file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches the work content against dictionary names exactly and returns the first match's gid
     * as a string, or an empty string when nothing matches.
     */
    private String getDiclistid(String workcontent) {
        List<DicInfoBean> dicInfoBeanList = dangerOperationInfo.getDicInfo();
        for (DicInfoBean bean : dicInfoBeanList) {
            if (workcontent.equals(bean.getDname())) {
                return bean.getGid() + "";
            }
        }
        return "";
    }

}
