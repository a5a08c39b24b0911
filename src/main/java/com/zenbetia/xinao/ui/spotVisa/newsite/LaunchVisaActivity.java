/*
 * Drives one screen for creating, editing, viewing and auditing an on-site visa record with
 * before, during and after photo sections. onCreate runs initView, which binds views, finds the
 * three photo fragments by tag and wires the pickers. It then runs initData, which picks the mode
 * from the intent extras, and finally getVisType. getVisType loads the visa type options and, when
 * a visa id was passed in, chains into getVisaDetail, which fills the form, the images and the
 * audit timeline. The state shared across these steps is visaId, currentProId, visacode,
 * selectedValue, bottomListData and the standards list data. Saving and submitting build one
 * SaveVisaRequest in getRequestBody, while pass, reject and send-back post a VisaVerifyRequest
 * carrying the audit opinion.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.model.GetByVisaTypeResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomItemBean;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomListDialog;
import com.zenbetia.xinao.ui.procedureManagement.DialogVisa;
import com.zenbetia.xinao.ui.spotVisa.newsite.request.SaveVisaRequest;
import com.zenbetia.xinao.ui.spotVisa.newsite.request.VisaVerifyRequest;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaDetailResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaProListResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaTypeResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SaveVisaResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SiteVisaBean;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The three photo fragments are addressed by the tag strings "beforeVisaFragment",
 * "centerVisaFragment" and "afterVisaFragment". The same strings key getNewSpotInfo,
 * getCurrentFragment, getFilesByTag, clearPhotosByTag and the fileMap entries written in
 * processFile, so renaming a tag in one place breaks the link between the fragment and its files.
 */
public class LaunchVisaActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    private static final String TAG = LaunchVisaActivity.class.getName();
    /**
     * Request code for VisaProjectActivity. onActivityResult reads the chosen project from the
     * "data" extra of its result.
     */
    private static final int PROJECT_SELECT_CODE = 0x0001;
    /**
     * Request code for VisaYGJEActivity, started from onRightClick. A RESULT_OK result for it
     * finishes this screen as well.
     */
    private static final int YGJE_CODE = 0x0002;
    /**
     * Extra name for the visa id. initData reads it into both visaId and fromId, and it is passed
     * on under the same name to VisaCheckRecordActivity and VisaDetailActivity.
     */
    public static final String KEY_VISAID = "KEY_VISAID";
    public static final String KEY_BUTTON_SHOW = "button_show";
    /**
     * Extra holding a serialized SiteVisaBean. When it is present the screen works on an existing
     * visa (edit, view or audit); when it is absent the screen starts a new visa.
     */
    public static final String KEY_VISA_INFO = "KEY_VISA_INFO";
    /**
     * SingleSpotInfo holders handed to the fragments through getNewSpotInfo. processFile fills
     * their file lists before it calls initOldData and updateData on the fragments, so the
     * fragments can display the server images.
     */
    private SingleSpotInfo before = new SingleSpotInfo();
    private SingleSpotInfo after = new SingleSpotInfo();
    private SingleSpotInfo center = new SingleSpotInfo();
    private TextView tvAction;
    public RecyclerView rv_timeline8;
    private ImageView temp_search;
    private WithIdPhotoFragment beforeFragment;
    private WithIdPhotoFragment afterFragment;
    private WithIdPhotoFragment centerFragment;
    private RelativeLayout rl_visalx;
    private RelativeLayout rl_bohui;
    private RelativeLayout rl_choose;
    private RelativeLayout rl_sgdw;
    TextView visalxvalue;
    private EditText et_remark;
    private EditText et_check_option;
    private TextView provalue;
    private TextView xmlxvalue;
    private TextView sgdwvalue;
    private LinearLayout ll_three_bottom;
    private LinearLayout ll_bottom_save;
    private TextView btn_right;
    private TextView btn_left;
    private LinearLayout root1;
    private LinearLayout root2;
    private LinearLayout root3;
    /**
     * Project id sent as proId. It comes from the "project" extra, from siteVisaBean or from the
     * project picker, and canTakePhoto refuses capture while it is empty.
     */
    private String currentProId;
    /**
     * Id of the visa being worked on, empty or null for a new one. saveVisa overwrites it with the
     * gid the server returns, so a later save or submit in the same session sends that gid instead
     * of creating another record.
     */
    private String visaId;
    /**
     * Read from the same extra as visaId but never overwritten afterwards. In re-save mode
     * getRequestBody sends it as "from" in place of a gid.
     */
    private String fromId;
    private SiteVisaBean siteVisaBean;
    private LinearLayout ll_check_option;
    private TextView tv_auditrecord;
    /**
     * Detail payload kept after getVisaDetail succeeds. processFile1 needs it to rebuild a
     * section's full image list when a "more" button is tapped; it stays null until the detail has
     * loaded.
     */
    private GetVisaDetailResponse.VisaBean fileData;
    /**
     * Holds at most the single visa type chosen in the bottom dialog. The code of its first
     * element becomes typeId in the request, or "" when it is empty.
     */
    List<BottomItemBean> selectedValue = new ArrayList<>();
    /**
     * Options for the visa type dialog, appended by getVisType from the type list response.
     */
    List<BottomItemBean> bottomListData = new ArrayList<>();
    /**
     * Scratch list reused by processFile1. It is cleared at the start of every call, so only the
     * last expanded section's files remain in it.
     */
    private List<SpotFile> files = new ArrayList<>();
    private MyAdapter recordAdapter;
    /**
     * Standards for the current visa type, one entry per label, set by getByVisaType. It is null
     * until that call succeeds, and the thumbnail click handlers do nothing while it is null or
     * empty.
     */
    private List<GetByVisaTypeResponse.DataDTO> data;
    /**
     * True whenever the intent carries a "reSave" extra, whatever its value. It switches both save
     * and submit to the re-save endpoints and makes the request carry "from" instead of "gid".
     */
    private boolean isReSave;
    private List<GetVisaDetailResponse.VisaBean.WorkbenchDisposeOpinionListBean> workbenchDisposeOpinionLists;
    private View view_line;
    private TextView tv_section_title5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views and fragments
        // it looks up. getVisType comes last because it may chain into getVisaDetail, which relies
        // on those views and on siteVisaBean already being set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_visa);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("发起现场签证");
        siteVisaBean = (SiteVisaBean) getIntent().getSerializableExtra(KEY_VISA_INFO);
        // Assigns the inherited path1 field before any photo control is wired up in initView.
        path1 = "gc/xcqz";
        initView();
        initData();
        getVisType();

    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    /**
     * "More" buttons, made visible by processFile2 only when a section holds more than four
     * images. Tapping one swaps the four-image preview for the full list.
     */
    private TextView before_more, after_more, center_more;

    private void initData() {
        // visaId and fromId read the same extra, but only visaId changes later (after a save or a
        // detail load).
        visaId = getIntent().getStringExtra(KEY_VISAID);
        fromId = getIntent().getStringExtra(KEY_VISAID);
        isReSave = getIntent().hasExtra("reSave");

        LogUtils.e(TAG, "isReSave:" + isReSave);

        // A "project" extra pre-fills the project name and type and locks the picker. If
        // siteVisaBean is also present, its proId replaces the project's id two steps later.
        Project project = (Project) getIntent().getSerializableExtra("project");
        if (project != null) {
            provalue.setText(project.getName());
            xmlxvalue.setText(project.getType());

            currentProId = project.getId();

            temp_search.setVisibility(View.GONE);
            rl_choose.setEnabled(false);
        }
        if (siteVisaBean != null) {
            currentProId = siteVisaBean.getProId();
            // getStatus() must be non-null here because equals is called on it. Only for status
            // "3" does the audit-record link get a listener, and rl_bohui is shown only when the
            // bean is also editable.
            if (siteVisaBean.getStatus().equals("3")) {
                if (siteVisaBean.isCanEdit()) {
                    rl_bohui.setVisibility(View.VISIBLE);
                }
                tv_auditrecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LaunchVisaActivity.this, VisaCheckRecordActivity.class);
                        // visaId is read when the link is tapped, not when the listener is set, so
                        // it sees any id set later by getVisaDetail.
                        intent.putExtra(KEY_VISAID, visaId);
                        startActivity(intent);
                    }
                });
            }
            // The mode is decided from the bean's flags right away, before the detail request
            // returns.
            setViewData();
        } else {
            //如果不是查看详情，就显示底部发起签证
            ll_bottom_save.setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("提交");
        }
    }

    private void setViewData() {
        // There are three outcomes. An editable visa gets the Submit action and the save bar. A
        // non-editable visa becomes read-only with the action labelled for details, and a
        // checkable one additionally gets the audit layout and timeline.
        if (siteVisaBean.isCanEdit()) {
            ll_bottom_save.setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("提交");

        } else {
            setEnabled();
            tvAction.setVisibility(View.VISIBLE);
            // onActionButtonClicked branches on this label text, so a non-"提交" label routes the
            // action button to VisaDetailActivity instead of submitting.
            tvAction.setText("详情");
            //可以审批的
            if (siteVisaBean.isCanCheck()) {
                TextView tv_title = findViewById(R.id.tv_title);
                tv_title.setText("审核现场签证");
                temp_search.setVisibility(View.GONE);
                ll_three_bottom.setVisibility(View.VISIBLE);
                tv_section_title5.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                rv_timeline8.setVisibility(View.VISIBLE);
                ll_check_option.setVisibility(View.VISIBLE);
                // onRightClick checks the same isBudgetCheck flag, so the button text and the
                // behaviour stay in step: with budget check it opens VisaYGJEActivity, without it
                // it calls visaPass directly.
                if (siteVisaBean.isBudgetCheck()) {
                    btn_right.setText("通过并预估金额");
                } else {
                    btn_right.setText("通过");
                }
            }
        }
    }

    /**
     * 设为不可编辑
     */
    private void setEnabled() {
        // Locks the project and type pickers and the description field, then puts all three photo
        // fragments into read-only mode with no add tile. It calls the fragments without null
        // checks, so they must have been found by initView.
        rl_choose.setEnabled(false);
        rl_visalx.setEnabled(false);
        et_remark.setFocusable(false);
        et_remark.setTextIsSelectable(false);
        et_remark.setCursorVisible(false);
        beforeFragment.setReadOnly(true);
        beforeFragment.setShowAdd(false);
        // The fragment flag and its grid adapter flag are both set, so the grid also refuses
        // edits.
        beforeFragment.getImageGridAdapter().setReadOnly(true);
        centerFragment.setReadOnly(true);
        centerFragment.setShowAdd(false);
        centerFragment.getImageGridAdapter().setReadOnly(true);
        afterFragment.setReadOnly(true);
        afterFragment.setShowAdd(false);
        afterFragment.getImageGridAdapter().setReadOnly(true);
    }

    private void initView() {
        rv_timeline8 = findViewById(R.id.rv_timeline8);
        tv_section_title5 = findViewById(R.id.tv_section_title5);
        view_line = findViewById(R.id.view_line);
        tvAction = findViewById(R.id.tv_action);
        temp_search = findViewById(R.id.temp_search);
        imgBefore = findViewById(R.id.img_before);
        imgCenter = findViewById(R.id.img_center);
        imgAfter = findViewById(R.id.img_after);
        beforeNumber = findViewById(R.id.before_number);
        centerNumber = findViewById(R.id.center_number);
        afterNumber = findViewById(R.id.after_number);
        tv_auditrecord = findViewById(R.id.tv_auditrecord);
        rl_visalx = findViewById(R.id.rl_visalx);
        rl_bohui = findViewById(R.id.rl_bohui);
        rl_choose = findViewById(R.id.rl_choose);
        visalxvalue = findViewById(R.id.visalxvalue);
        ll_check_option = findViewById(R.id.ll_check_option);
        xmlxvalue = findViewById(R.id.xmlxvalue);
        sgdwvalue = findViewById(R.id.sgdwvalue);
        rl_sgdw = findViewById(R.id.rl_sgdw);
        et_remark = findViewById(R.id.et_remark);
        et_check_option = findViewById(R.id.et_check_option);
        provalue = findViewById(R.id.provalue);
        ll_three_bottom = findViewById(R.id.ll_three_bottom);
        ll_bottom_save = findViewById(R.id.ll_bottom_save);
        btn_right = findViewById(R.id.btn_right);
        btn_left = findViewById(R.id.btn_left);

        root1 = findViewById(R.id.befor_layout);
        root2 = findViewById(R.id.center_layout);
        root3 = findViewById(R.id.after_layout);
        before_more = findViewById(R.id.before_more);
        after_more = findViewById(R.id.after_more);
        center_more = findViewById(R.id.center_more);

        // findFragmentByTag returns null when no fragment with the tag has been added. setEnabled
        // and processFile call these fields without checking for null.
        beforeFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("beforeVisaFragment");
        afterFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("afterVisaFragment");
        centerFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("centerVisaFragment");

        // Opening the project picker while a project is set and any section holds files first asks
        // for confirmation. After confirmation all three sections are cleared and then the picker
        // opens.
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<NewSysFile> beforeFiles = getFilesByTag("beforeVisaFragment");
                List<NewSysFile> afterFiles = getFilesByTag("afterVisaFragment");
                List<NewSysFile> centerFiles =getFilesByTag("centerVisaFragment");
                // hasFiles is false only when all three lists are empty. For example, 2 before
                // files and none elsewhere gives true, so the warning dialog is shown.
                boolean hasFiles = !(ListUtil.isEmpty(beforeFiles) && ListUtil.isEmpty(afterFiles) && ListUtil.isEmpty(centerFiles));

                if (!TextUtils.isEmpty(currentProId) && hasFiles) {
                    MessageDialog.show(LaunchVisaActivity.this, "提示", "更换项目会清除已经采集的影像信息，是否继续?", "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {

                                    // The photos are cleared before the picker opens, so backing
                                    // out of the picker without choosing still leaves the sections
                                    // empty.
                                    clearPhotosByTag( "beforeVisaFragment", "afterVisaFragment", "centerVisaFragment");

                                    Intent intent = new Intent(LaunchVisaActivity.this, VisaProjectActivity.class);
                                    startActivityForResult(intent, PROJECT_SELECT_CODE);
                                    return false;
                                }
                            });

                } else {
                    Intent intent = new Intent(LaunchVisaActivity.this, VisaProjectActivity.class);
                    startActivityForResult(intent, PROJECT_SELECT_CODE);

                }

            }
        });

        // Each thumbnail icon shows the standards for one label (0 before, 1 during, 2 after),
        // matching the mapping in getByVisaType. If several entries share the label, one
        // DialogVisa opens per entry.
        imgBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(data)) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        if (datum.getLabel() == 0) {
                            DialogVisa dialogGongxu = new DialogVisa(LaunchVisaActivity.this, datum,1);
                            dialogGongxu.show();
                        }
                    }
                }

            }
        });
        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(data)) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        if (datum.getLabel() == 1) {
                            DialogVisa dialogGongxu = new DialogVisa(LaunchVisaActivity.this, datum,1);
                            dialogGongxu.show();
                        }
                    }
                }
            }
        });
        imgAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(data)) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        if (datum.getLabel() == 2) {
                            DialogVisa dialogGongxu = new DialogVisa(LaunchVisaActivity.this, datum,1);
                            dialogGongxu.show();
                        }
                    }
                }
            }
        });

        // Each "more" button empties its root and rebuilds it from fileData with every image of
        // its label ("4" before, "13" during, "5" after), then hides itself so it cannot be tapped
        // again.
        before_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root1.removeAllViews();
                processFile1("4");
                before_more.setVisibility(View.GONE);


            }
        });
        center_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root2.removeAllViews();
                processFile1("13");
                center_more.setVisibility(View.GONE);

            }
        });
        after_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root3.removeAllViews();
                processFile1("5");
                after_more.setVisibility(View.GONE);
            }
        });

        // Mirrors the project picker but is keyed on visacode. Changing an already chosen type
        // while photos exist needs confirmation and clears all three sections first.
        rl_visalx.setOnClickListener(v -> {
            List<NewSysFile> beforeFiles = getFilesByTag( "beforeVisaFragment");
            List<NewSysFile> afterFiles = getFilesByTag( "afterVisaFragment");
            List<NewSysFile> centerFiles = getFilesByTag( "centerVisaFragment");
            boolean hasFiles = !(ListUtil.isEmpty(beforeFiles) && ListUtil.isEmpty(afterFiles) && ListUtil.isEmpty(centerFiles));

            if (!TextUtils.isEmpty(visacode) && hasFiles) {
                MessageDialog.show(LaunchVisaActivity.this, "提示", "更换签证类型会清除已经采集的影像信息，是否继续?", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                clearPhotosByTag( "beforeVisaFragment", "afterVisaFragment", "centerVisaFragment");

                                BottomListDialog dialog = BottomListDialog.with(LaunchVisaActivity.this).setSingleSelected(true)
                                        .setDefaultValue(selectedValue)
                                        .setMustSelect(false)
                                        .setOnOkClickListener(s -> {
                                            // visacode is set before getByVisaType runs, because
                                            // that request reads the field. The single-select
                                            // dialog's first item supplies both the code and the
                                            // displayed text.
                                            visacode = s.get(0).getCode();
                                            getByVisaType();
                                            // selectedValue is replaced, not appended, so it keeps
                                            // holding one type and becomes the dialog's default on
                                            // the next open.
                                            selectedValue.clear();
                                            selectedValue.addAll(s);
                                            visalxvalue.setText(s.get(0).getText());
                                        });

                                dialog.show(bottomListData, 1);
                                return false;
                            }
                        });

            } else {
                // Same dialog as in the confirmed branch, used when no type is set yet or no
                // photos exist.
                BottomListDialog dialog = BottomListDialog.with(this).setSingleSelected(true)
                        .setDefaultValue(selectedValue)
                        .setMustSelect(false)
                        .setOnOkClickListener(s -> {
                            visacode = s.get(0).getCode();
                            getByVisaType();
                            selectedValue.clear();
                            selectedValue.addAll(s);
                            visalxvalue.setText(s.get(0).getText());
                        });

                dialog.show(bottomListData, 1);


            }
        });
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        switch (id) {
            case "beforeVisaFragment":
                return before;
            case "centerVisaFragment":
                return center;
            case "afterVisaFragment":
                return after;
            default:
                return null;
        }
    }

    private ImageView imgBefore;
    private TextView beforeNumber;
    private TextView afterNumber;
    private ImageView imgAfter;
    private ImageView imgCenter;
    private TextView centerNumber;

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    public List<GetByVisaTypeResponse.DataDTO> getStandardList() {
        // Returns the standards loaded by getByVisaType, or null before that call has succeeded.
        return data;
    }

    public void onActionButtonClicked(View view) {
        // Only the "提交" label submits; any other label, set in setViewData, opens
        // VisaDetailActivity for visaId. The checks run in a fixed order: before images, after
        // images, description, project, then type. The first one that fails shows a toast and
        // nothing is sent. The during section is not required.
        if (tvAction.getText().toString().equals("提交")) {


            List<NewSysFile> beforeFiles = getFilesByTag( "beforeVisaFragment");
            List<NewSysFile> afterFiles = getFilesByTag( "afterVisaFragment");

            if (ListUtil.isEmpty(beforeFiles)) {
                ToastUtil.showLong(this, "请添加签证前影像");
            } else if (ListUtil.isEmpty(afterFiles)) {
                ToastUtil.showLong(this, "请添加签证后影像");
            } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
                ToastUtil.showLong(this, "请添加描述");
            } else if (TextUtils.isEmpty(provalue.getText().toString())) {
                ToastUtil.showLong(this, "请选择项目");
            } else if (TextUtils.isEmpty(visalxvalue.getText().toString())) {
                ToastUtil.showLong(this, "请选择签证类型");
            } else {

                // getRequestBody also calls LoadingDialogUtil.show, with a saving message; both
                // handlers below dismiss it.
                LoadingDialogUtil.show(this, "正在提交...");
                SaveVisaRequest requestBody = getRequestBody();

                Gson gson = new Gson();
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        gson.toJson(requestBody));
                Observable<SaveVisaResponse> observable;
                // isReSave picks reSubmitVisa over submitVisa, mirroring the endpoint choice in
                // saveVisa.
                if (isReSave) {
                    observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).reSubmitVisa(body);
                } else {
                    observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).submitVisa(body);
                }
                ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveVisaResponse>() {

                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + errorInfo);
                    }

                    @Override
                    public void onNext(SaveVisaResponse response) {
                        LoadingDialogUtil.dismiss();
                        // Only this response code counts as success and closes the screen. Any
                        // other code leaves the form open and shows the server hint.
                        if ("00000".equals(response.getCode())) {
                            ToastUtil.showLong(LaunchVisaActivity.this, "提交成功");
                            finish();
                        } else {
                            ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + response.getHintMessage());
                        }
                    }
                });

            }
        } else {
            Intent intent = new Intent(this, VisaDetailActivity.class);
            intent.putExtra(KEY_VISAID, visaId);
            startActivity(intent);

        }
    }


    public void onRightClick(View view) {
        // siteVisaBean is dereferenced here, so this handler works only in the audit mode that
        // setViewData sets up. A blank opinion is replaced by "同意" before it is passed to
        // VisaYGJEActivity, the same default visaPass uses.
        if (siteVisaBean.isBudgetCheck()) {
            Intent intent = new Intent(this, VisaYGJEActivity.class);
            intent.putExtra("visaId", visaId);
            String remark = et_check_option.getText().toString();
            if (TextUtils.isEmpty(et_check_option.getText().toString())) {
                remark = "同意";
            }
            intent.putExtra("checkOption", remark);
            startActivityForResult(intent, YGJE_CODE);
        } else {
            visaPass();
        }
    }

    public void onLeftClick(View view) {
        // Left and middle buttons map to reject and send back. Both of these require a non-empty
        // opinion, unlike pass.
        visaReject();
    }

    public void onMiddleClick(View view) {
        visaBack();
    }

    /**
     * 获取所有的签证类型
     */
    private void getVisType() {
        // Appends every type to bottomListData as text and gid. Only after that succeeds is
        // getVisaDetail requested, which is why handleVisaData can match the visa's typeId against
        // a filled list. A failure here means the detail is never loaded.
        Observable<GetVisaTypeResponse> observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).getVisaType();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetVisaTypeResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                // No loading dialog is shown before this call; dismiss is still called in both
                // handlers.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LaunchVisaActivity.this, "获取签证类型失败" + errorInfo);
            }

            @Override
            public void onNext(GetVisaTypeResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    List<GetVisaTypeResponse.DataBean> list = response.getData();
                    for (GetVisaTypeResponse.DataBean item : list) {
                        BottomItemBean b = new BottomItemBean();
                        b.setText(item.getVisaType());
                        b.setCode(item.getGid());
                        bottomListData.add(b);
                    }
                    // A new visa has no id, so the chain stops here and the form stays empty.
                    if (!TextUtils.isEmpty(visaId)) {
                        getVisaDetail();
                    }
                } else {
                    ToastUtil.showLong(LaunchVisaActivity.this, response.getMsg());
                }
            }
        });

    }

    public void saveVisa(View view) {
        // Saves a draft without the field checks onActionButtonClicked performs. The loading
        // dialog dismissed below is the one getRequestBody shows.
        SaveVisaRequest requestBody = getRequestBody();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(requestBody));
        Observable<SaveVisaResponse> observable;
        if (isReSave) {
            observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).reSaveVisa(body);
        } else {
            observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).saveVisa(body);
        }
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveVisaResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LaunchVisaActivity.this, "保存失败" + errorInfo);
            }

            @Override
            public void onNext(SaveVisaResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // Example: the first save with an empty visaId returns gid G, which is stored,
                    // so a second save or submit sends gid G and updates that record. In re-save
                    // mode the gid is still stored, but the screen closes instead.
                    visaId = response.getData().getGid();
                    ToastUtil.showLong(LaunchVisaActivity.this, "保存成功");
                    if (isReSave) {
                        LaunchVisaActivity.this.finish();
                    }
                } else {
                    ToastUtil.showLong(LaunchVisaActivity.this, "保存失败" + response.getHintMessage());
                }
            }
        });
    }


    /**
     * 组建云端提交的请求体
     *
     * @return
     */
    private SaveVisaRequest getRequestBody() {
        // Collects the description, project, user, type and all three image sections from the
        // current UI into one request, used by both save and submit. It also shows the saving
        // dialog as a side effect.
        SaveVisaRequest requestBody = new SaveVisaRequest();

        List<NewSysFile> beforeFiles = getFilesByTag( "beforeVisaFragment");
        List<NewSysFile> afterFiles = getFilesByTag( "afterVisaFragment");
        List<NewSysFile> centerFiles = getFilesByTag( "centerVisaFragment");

        LoadingDialogUtil.show(this, "正在保存...");
        // The current user must be non-null, since its id is read without a check.
        User user = HostApplication.getApplication().getCurrentUser();
        //描述
        requestBody.setDescription(et_remark.getText().toString());
        //项目Id
        requestBody.setProId(currentProId);

        requestBody.setUserId(user.getId());
        // Re-save sends the source id as "from" and leaves gid unset. Otherwise gid is visaId,
        // which is still empty for a visa that has never been saved.
        if (isReSave) {
            requestBody.setFrom(fromId);
        } else {
            requestBody.setGid(visaId);
        }

        // With no type selected typeId is "", which the submit path rules out by checking the type
        // label first.
        requestBody.setTypeId(selectedValue.size() == 0 ? "" : selectedValue.get(0).getCode());

        //影像列表
        //签证前
        List<SaveVisaRequest.VisaFile> moduleFileDTOList = new ArrayList<>();
        if (beforeFiles != null) {
            for (NewSysFile item : beforeFiles) {
                SaveVisaRequest.VisaFile visaFile = new SaveVisaRequest.VisaFile();
                visaFile.setLabel("4");
                visaFile.setUrl(item.getUrl());
                visaFile.setFilename(item.getFilename());
                moduleFileDTOList.add(visaFile);
            }
        }
        if (centerFiles != null) {
            for (NewSysFile item : centerFiles) {
                SaveVisaRequest.VisaFile visaFile = new SaveVisaRequest.VisaFile();
                visaFile.setLabel("13");
                visaFile.setUrl(item.getUrl());
                visaFile.setFilename(item.getFilename());
                moduleFileDTOList.add(visaFile);
            }
        }
        if (afterFiles != null) {
            for (NewSysFile item : afterFiles) {
                SaveVisaRequest.VisaFile visaFile = new SaveVisaRequest.VisaFile();
                visaFile.setLabel("5");
                visaFile.setUrl(item.getUrl());
                visaFile.setFilename(item.getFilename());
                moduleFileDTOList.add(visaFile);
            }
        }
        requestBody.setModuleFileDTOList(moduleFileDTOList);

        return requestBody;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PROJECT_SELECT_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker must return a GetVisaProListResponse ListBean under "data"; the
                    // id, name and type shown on screen are replaced by its values.
                    GetVisaProListResponse.DataBean.ListBean pro = (GetVisaProListResponse.DataBean.ListBean) data.getSerializableExtra("data");
                    currentProId = pro.getGid();
                    provalue.setText(pro.getName());
                    xmlxvalue.setText(pro.getTypeName());
                    // The chosen project also becomes the application's current project through
                    // setProject.
                    setProject(pro);
                }
                break;
            case YGJE_CODE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setProject(GetVisaProListResponse.DataBean.ListBean model) {
        // Builds a Project from the picker row and stores it as the application's current project.
        // The "" + concatenation turns a null gid into the text "null".
        Project project = new Project();
        project.setId("" + model.getGid());
        project.setDefinition(model.getCode());
        project.setType(model.getTypeName());
        project.setName(model.getName());
        HostApplication.getApplication().setCurrentProject(project);

    }

    private void setProject(GetVisaDetailResponse.VisaBean model) {
        // The id comes from currentProId instead of the detail itself, and no type is set, unlike
        // the picker overload.
        Project project = new Project();
        project.setId("" + currentProId);
        project.setDefinition(model.getProCode());
        project.setName(model.getProName());
        HostApplication.getApplication().setCurrentProject(project);

    }

    /**
     * 获取详情
     */
    private void getVisaDetail() {
        // The detail is required to show an existing visa, so a transport error closes the screen.
        // A non-success code only shows a toast.
        LoadingDialogUtil.show(this, "正在获取详情...");
        Observable<GetVisaDetailResponse> observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).getVisaDetail(visaId);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetVisaDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LaunchVisaActivity.this, "获取签证详情失败" + errorInfo);
                finish();
            }

            @Override
            public void onNext(GetVisaDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // The rl_sgdw row is hidden until a detail loads and then shows the detail's
                    // group name.
                    rl_sgdw.setVisibility(View.VISIBLE);
                    String s = response.getData().getGroupName();
                    sgdwvalue.setText(s);
                    visaId = response.getData().getGid();
                    setProject(response.getData());
                    // fileData is stored before handleVisaData runs, because the "more" buttons
                    // that processFile2 may reveal read it through processFile1.
                    fileData = response.getData();
                    handleVisaData(response.getData());
                } else {
                    ToastUtil.showLong(LaunchVisaActivity.this, "获取签证详情失败" + response.getHintMessage());
                }
            }
        });
    }

    /**
     * 处理签证信息
     *
     * @param data
     */
    private void handleVisaData(GetVisaDetailResponse.VisaBean data) {
        // The opinion list feeds both the timeline adapter and MyAdapter's last-row check. When it
        // is empty the whole timeline section, including its title and divider, is hidden.
        workbenchDisposeOpinionLists = data.getWorkbenchDisposeOpinionLists();
        if (!ListUtil.isEmpty(workbenchDisposeOpinionLists)) {
            recordAdapter = new MyAdapter();
            recordAdapter.setNewData(workbenchDisposeOpinionLists);
            rv_timeline8.setLayoutManager(new LinearLayoutManager(this));
            rv_timeline8.setHasFixedSize(true);
            rv_timeline8.setAdapter(recordAdapter);
        }else{
            rv_timeline8.setVisibility(View.GONE);
            tv_section_title5.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        et_remark.setText(data.getDescription());
        provalue.setText(data.getProName());
        xmlxvalue.setText(data.getProTypeName());
        // Detail mode always locks the project picker, whatever the project extra said.
        rl_choose.setEnabled(false);
        temp_search.setVisibility(View.GONE);
        // visacode comes from the detail, so canTakePhoto and the type-change warning treat the
        // type as already chosen, and getByVisaType fetches its standards.
        visacode = data.getTypeId()
        ;
        getByVisaType(); // 获取签证类型对应的标准

        // Relies on getVisType having filled bottomListData before this detail was requested. A
        // typeId with no matching option leaves the type label and selectedValue unchanged.
        for (BottomItemBean item : bottomListData) {
            if (item.getCode().equals(data.getTypeId())) {
                visalxvalue.setText(item.getText());
                selectedValue.add(item);
            }
        }
        // An editable visa loads its files into the photo fragments so they can be changed and
        // re-sent; otherwise processFile2 builds static previews.
        if (siteVisaBean.isCanEdit()) {
            processFile(data); //处理影像
        }else {
            processFile2(data);
        }
    }


    private void processFile1(String label){
        // Rebuilds one label's full image list from fileData, so it may only run after
        // getVisaDetail has succeeded. The "more" buttons are made visible only after that point.
        // The result is wrapped through getFiles and added to the root for that label; any other
        // label adds nothing.
        if(!ListUtil.isEmpty(files)){
            files.clear();
        }
        List<GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean> orderFiles = fileData.getModuleFileDTOList();
        for (GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean file : orderFiles) {
            if(file.getLabel().equals(label)){
                files.add(new SpotFile(file.getUrl(),""));
            }
        }
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;

        try {
            // If building the photo view throws, the error is printed and the section stays empty,
            // since its root was already cleared by the caller.
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(files));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            // The photo view's title and description parts are hidden so only the images show.
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            switch (label){
                case "4":  //签证前
                    root1.addView(photoView);
                    break;
                case "13": //签证时
                    root2.addView(photoView);
                    break;
                case "5": //签证后
                    root3.addView(photoView);
                    break;
            }
        }
    }

    /**
     * Preview lists built by processFile2. processFile and getRequestBody declare locals with the
     * same names that shadow these fields.
     */
    private List<SpotFile> beforeFiles ;
    private List<SpotFile> afterFiles ;
    private List<SpotFile> centerFiles;
    /**
     * Builds read-only previews with at most four images per section while counting every image
     * for the count labels. Example: 6 before images gives beforeNum 4 (four images added),
     * beforeNum1 6, the label "(6)" and a visible before "more" button. Exactly four images shows
     * no button, because the check is > 4.
     */
    private void processFile2(GetVisaDetailResponse.VisaBean data){
        // Only the after fragment is told its options menu is not visible.
        afterFragment.setMenuVisibility(false);
        beforeFiles = new ArrayList<>();
        afterFiles = new ArrayList<>();
        centerFiles = new ArrayList<>();

        List<GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean> orderFiles = data.getModuleFileDTOList();
        /**只添加前四张**/
        int afterNum = 0;
        int centerNum = 0;
        int beforeNum = 0;

        int afterNum1 = 0;
        int centerNum1 = 0;
        int beforeNum1 = 0;
        // Labels other than "4", "13" and "5" fall through the switch and are neither counted nor
        // shown.
        for (GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean file : orderFiles) {
            switch (file.getLabel()) {
                case "4": //签证前
                    beforeNum1++;
                    if(beforeNum < 4){
                        beforeNum++;
                        beforeFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
                case "13": //签证时
                    centerNum1++;
                    if(centerNum < 4){
                        centerNum++;
                        centerFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
                case "5": //签证后
                    afterNum1++;
                    if(afterNum < 4){
                        afterNum++;
                        afterFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
            }
        }
        if(beforeNum1 > 4){
            before_more.setVisibility(View.VISIBLE);
        }
        if(centerNum1 > 4){
            center_more.setVisibility(View.VISIBLE);
        }
        if(afterNum1 > 4){
            after_more.setVisibility(View.VISIBLE);
        }
        beforeNumber.setText("(" + beforeNum1 + ")");
        centerNumber.setText("(" + centerNum1 + ")");
        afterNumber.setText("(" + afterNum1 + ")");

        // The same variable is reused for all three sections, each built from its own preview list
        // and added to root1, root2 or root3 in turn.
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;

        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(beforeFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);

            root1.addView(photoView);
        }

        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(centerFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);

            root2.addView(photoView);
        }
        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(afterFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);

            root3.addView(photoView);
        }
    }
    /**
     * Copies each file's path into a new SpotFile typed "photo" and returns them in a fresh
     * SingleSpotInfo. The parameter name shadows the field of the same name.
     */
    private SingleSpotInfo getFiles(List<SpotFile> beforeFiles) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        for (SpotFile beforeFile : beforeFiles) {
            SpotFile spotFile = new SpotFile(beforeFile.getPath(), "photo");
            files.add(spotFile);
        }
        singleSpotInfo.setFiles(files);
        return singleSpotInfo;
    }
    /**
     * 处理影像文件数据
     *
     * @param data
     */
    private void processFile(GetVisaDetailResponse.VisaBean data) {

        // Loads the server files into the editable fragments. Each file with a non-empty url goes
        // both into the inherited fileMap under its fragment tag and into a SpotFile list for the
        // matching holder. Entries without a url are skipped.
        List<SpotFile> beforeFiles = new ArrayList<>();
        List<SpotFile> afterFiles = new ArrayList<>();
        List<SpotFile> centerFiles = new ArrayList<>();
        List<GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean> orderFiles = data.getModuleFileDTOList();

        int afterNum = 0;
        int centerNum = 0;
        int beforeNum = 0;
        for (GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean file : orderFiles) {
            switch (file.getLabel()) {
                case "4": //签证前
                    if (!TextUtils.isEmpty(file.getUrl())) {
                        beforeNum++;
                        // The fileMap list is created on first use and appended to afterwards,
                        // never reset here.
                        if (fileMap.get("beforeVisaFragment") == null) {
                            fileMap.put("beforeVisaFragment", new ArrayList<>());
                        }
                        // Because the server files land in fileMap, getFilesByTag-based checks and
                        // getRequestBody count and re-send them alongside new photos.
                        fileMap.get("beforeVisaFragment").add(new NewSysFile(file.getUrl(),file.getFilename()));
                        beforeFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
                case "5": //签证后
                    if (!TextUtils.isEmpty(file.getUrl())) {
                        afterNum++;
                        if (fileMap.get("afterVisaFragment") == null) {
                            fileMap.put("afterVisaFragment", new ArrayList<>());
                        }
                        fileMap.get("afterVisaFragment").add(new NewSysFile(file.getUrl(),file.getFilename()));
                        afterFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
                case "13":
                    if (!TextUtils.isEmpty(file.getUrl())) {
                        centerNum++;
                        if (fileMap.get("centerVisaFragment") == null) {
                            fileMap.put("centerVisaFragment", new ArrayList<>());
                        }
                        fileMap.get("centerVisaFragment").add(new NewSysFile(file.getUrl(),file.getFilename()));
                        centerFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
            }
        }
        // The holders are filled first, because the fragments read them through getNewSpotInfo
        // when initOldData and updateData run.
        before.setFiles(beforeFiles);
        after.setFiles(afterFiles);
        center.setFiles(centerFiles);
        beforeFragment.initOldData();
        beforeFragment.updateData();
        centerFragment.initOldData();
        centerFragment.updateData();
        afterFragment.initOldData();
        afterFragment.updateData();
    }

    /**
     * 验证通过
     */
    private void visaPass() {
        // Approval never blocks on the opinion: a blank field is sent as "同意". On a success code
        // the screen closes.
        LoadingDialogUtil.show(this, "正在提交...");
        User user = HostApplication.getApplication().getCurrentUser();
        VisaVerifyRequest requestBody = new VisaVerifyRequest();
        requestBody.setUserId(user.getId());
        requestBody.setGid(visaId);
        String remark = et_check_option.getText().toString();
        if (TextUtils.isEmpty(et_check_option.getText().toString())) {
            remark = "同意";
        }
        requestBody.setRemark(remark);

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(requestBody));
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).visaPass(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    ToastUtil.showLong(LaunchVisaActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + response.getHintMessage());
                }
            }
        });

    }

    /**
     * 驳回
     */
    private void visaReject() {
        // A blank opinion stops the rejection with a toast before any dialog or request. The
        // loading dialog is shown only once the check passes.
        User user = HostApplication.getApplication().getCurrentUser();
        VisaVerifyRequest requestBody = new VisaVerifyRequest();
        requestBody.setUserId(user.getId());
        requestBody.setGid(visaId);
        String remark = et_check_option.getText().toString();
        if (TextUtils.isEmpty(et_check_option.getText().toString())) {
            ToastUtil.showLong(this, "审核意见不能为空");
        } else {
            LoadingDialogUtil.show(this, "正在提交...");
            requestBody.setRemark(remark);
            Gson gson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(requestBody));
            Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).visaReject(body);
            ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {

                @Override
                public void onHandleError(String errorInfo) {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + errorInfo);
                }

                @Override
                public void onNext(BaseSwaggerResponse response) {
                    LoadingDialogUtil.dismiss();
                    if ("00000".equals(response.getCode())) {
                        ToastUtil.showLong(LaunchVisaActivity.this, "提交成功");
                        finish();
                    } else {
                        ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + response.getHintMessage());
                    }
                }
            });
        }

    }

    /**
     * 签证打回
     */
    private void visaBack() {
        // Same flow as visaReject, including the required opinion, but posts to the visaBack
        // endpoint.
        User user = HostApplication.getApplication().getCurrentUser();
        VisaVerifyRequest requestBody = new VisaVerifyRequest();
        requestBody.setUserId(user.getId());
        requestBody.setGid(visaId);
        String remark = et_check_option.getText().toString();
        if (TextUtils.isEmpty(et_check_option.getText().toString())) {
            ToastUtil.showLong(this, "审核意见不能为空");
        } else {
            requestBody.setRemark(remark);
            LoadingDialogUtil.show(this, "正在提交...");
            Gson gson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(requestBody));
            Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).visaBack(body);
            ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {

                @Override
                public void onHandleError(String errorInfo) {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + errorInfo);
                }

                @Override
                public void onNext(BaseSwaggerResponse response) {
                    LoadingDialogUtil.dismiss();
                    if ("00000".equals(response.getCode())) {
                        ToastUtil.showLong(LaunchVisaActivity.this, "提交成功");
                        finish();
                    } else {
                        ToastUtil.showLong(LaunchVisaActivity.this, "提交失败" + response.getHintMessage());
                    }
                }
            });
        }

    }

    /**
     * Gid of the chosen visa type. The type dialog and handleVisaData set it; getByVisaType sends
     * it and canTakePhoto requires it.
     */
    String visacode;

    /**
     * 根据签证类型获取签证标准
     */
    final void getByVisaType() {
        // Called after each type choice and after a detail load. It replaces data with the
        // standards of visacode; other types' standards are not kept.
        Observable<GetByVisaTypeResponse> observable = RetrofitUtil.getInstance(). getService(ApiService.class,Constants.BASEURL_NEW).getByVisaType(visacode);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetByVisaTypeResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LaunchVisaActivity.this, "获取失败" + errorInfo);
            }

            @Override
            public void onNext(GetByVisaTypeResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {

                data  = response.getData();
                // Thumbnail icons are turned on only in audit mode and only for labels with at
                // least one standard item. Any label other than 0 or 1 is treated as after. This
                // code never hides an icon again.
                if (siteVisaBean != null && data != null && siteVisaBean.isCanCheck()) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        //0，签证前；1，签证时；2，签证后
                        if (datum.getLabel() == 0) {
                            List<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO> visaStandardItems = datum.getVisaStandardItems();
                            if (!ListUtil.isEmpty(visaStandardItems)) {
                                imgBefore.setVisibility(View.VISIBLE);
                            }
                        } else if (datum.getLabel() == 1) {
                            List<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO> visaStandardItems = datum.getVisaStandardItems();
                            if (!ListUtil.isEmpty(visaStandardItems)) {
                                imgCenter.setVisibility(View.VISIBLE);
                            }
                        } else {
                            List<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO> visaStandardItems = datum.getVisaStandardItems();
                            if (!ListUtil.isEmpty(visaStandardItems)) {
                                imgAfter.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                } else {
                    ToastUtil.showLong(LaunchVisaActivity.this, "获取失败" + response.getHintMessage());
                }
            }
        });

    }
    @Override
    protected boolean canTakePhoto() {
        if (TextUtils.isEmpty(currentProId)) {
            TipDialog.show(this, "请先选择项目", TipDialog.TYPE.WARNING);
            return false;
        }
        if (TextUtils.isEmpty(visacode)) {
            TipDialog.show(this, "请先选择签证类型", TipDialog.TYPE.WARNING);
            return false;
        }
        return true;
    }

    /**
     * Renders the audit opinion timeline in handleVisaData. It reads workbenchDisposeOpinionLists,
     * the same list given to setNewData, to find the last row.
     */
    class MyAdapter extends BaseQuickAdapter<GetVisaDetailResponse.VisaBean.WorkbenchDisposeOpinionListBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.fine_timeline1);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetVisaDetailResponse.VisaBean.WorkbenchDisposeOpinionListBean item) {
            LinearLayout view = (LinearLayout) helper.getView(R.id.ll_ckgzl);
            TextView tvshenhejieguo = helper.getView(R.id.tv_shenhejieguo);
            TextView tv_option = helper.getView(R.id.tv_option);
            TextView tv_opreater = helper.getView(R.id.tv_opreater);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView line = (TextView) helper.getView(R.id.line);

            CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);

            // Each row shows the disposer and time joined with spaces in tv_state, and the opinion
            // in tv_option; the other text fields are hidden.
            tvshenhejieguo.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            tv_opreater.setVisibility(View.GONE);
            tv_state.setText(item.getDisposer() + "       " + item.getDisposeTime());
            tv_option.setText(item.getOpinion());
            // A state of "1" checks the box and colours the connector blue; any other state leaves
            // it unchecked and grey. getState must be non-null.
            checkBox.setChecked(item.getState().equals("1"));

            if(item.getState().equals("1")){
                line.setBackgroundColor(getResources().getColor(R.color.blue_500));
            }else {
                line.setBackgroundColor(getResources().getColor(R.color.darkgrey));
            }

            // The connector is hidden on the last row, so the timeline ends without a trailing
            // line.
            if(helper.getAdapterPosition() == workbenchDisposeOpinionLists.size() - 1){
                line.setVisibility(View.GONE);
            }

        }

    }

}
