/*
 * Shows the current user's bound device from the safehat service and lets the user bind it, unbind
 * it or move it between procedures and projects. Each onResume, except the one after returning
 * from the QR scanner, calls getBindInfo. getBindInfo fills the detail views, stores the reply in
 * response and chains getByDeviceId for the device name. Scanning a code starts
 * ProcedureManagementActivity with the scanned text as the device id, and the left and right
 * switch handlers start procedure screens with ids from the stored reply. Unbinding asks for
 * confirmation and then calls clearBindInfo, which on success swaps the detail views for the add
 * button.
 */
package com.zenbetia.xinao.ui.safehat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.zxing.activity.CaptureActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.BaseAQMResponse;
import com.zenbetia.xinao.network.response.GetBindInfoResponse;
import com.zenbetia.xinao.network.response.GetByDeviceIdResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementActivity;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import rx.Observable;

public class SafehatManagerActivity extends BaseAppcompatActivity {

    private TextView sh_name;
    private TextView sh_clearBind;
    private LinearLayout sh_content;
    private LinearLayout sh_ll_qiehuan;
    private LinearLayout ll_add;
    /**
     * Last bind-info reply that passed the success check in getBindInfo. OnLeftClick and
     * OnRightClick read device and procedure ids from it, and the switch bar that leads to them is
     * made visible in that same branch.
     */
    private GetBindInfoResponse response;
    /**
     * Cleared just before the scanner opens, so the resume that follows the scan skips
     * getBindInfo. onResume then sets it back, so every later resume reloads.
     */
    private boolean isRefresh = true;
    /**
     * eCode and isAll come from the launching intent and are passed on unchanged to each activity
     * this screen starts.
     */
    private String eCode;
    private String isAll;
    private ArcHeaderView arcHeaderView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_safehat_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with the colour the arc header ends on and makes the content fit
        // below the system bars.
        ImmersionBar.with(this).statusBarColor(R.color.arcView_endColor).fitsSystemWindows(true).init();
        // The title view is looked up with an id from the scanner library's R class, so the
        // inflated layout must contain a view with that id.
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("智能安全帽");
        eCode = getIntent().getStringExtra("eCode");
        isAll = getIntent().getStringExtra("isAll");

        sh_name = findViewById(R.id.sh_name);
        sh_clearBind = findViewById(R.id.sh_clearBind);
        sh_content = findViewById(R.id.sh_content);
        sh_ll_qiehuan = findViewById(R.id.sh_ll_qiehuan);
        ll_add = findViewById(R.id.ll_add);


        arcHeaderView = findViewById(R.id.archeaderview);
        arcHeaderView.setColor(getResources().getColor(R.color.arcView_endColor), getResources().getColor(R.color.arcView_startColor));


        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            getBindInfo();
        }
        isRefresh = true;
    }

    private void initListener() {
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = false;
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // Request code 0 is the one onActivityResult checks for the scan result.
                startActivityForResult(intent, 0);
            }
        });
        sh_clearBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button's listener calls clearBindInfo.
                MessageDialog.show(SafehatManagerActivity.this, "提示", "是否解除绑定?", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                clearBindInfo();
                                return false;
                            }
                        });
            }
        });
    }

    /**
     * 左切换 工序列表,
     * 切换工序
     *
     * @param view
     */
    public void OnLeftClick(View view) {
        // Sends the bound device id and the currently bound second-level procedure code. It
        // requires response to have been set by getBindInfo.
        Intent intent = new Intent(this, ProcedureManagementActivity.class);
        intent.putExtra("AQM_DEVICE_ID", response.getData().getDeviceId());
        intent.putExtra("anquanmao", "anquanmao");
        intent.putExtra("eCode", eCode);
        intent.putExtra("isAll", isAll);
        intent.putExtra("AQM_PROCEDURE_ID", response.getData().getProjectQrCode().getSecondProcedureCode());
        startActivity(intent);
    }

    /**
     * 右切换，客户端项目-->切换项目--> 工序列表
     *
     * @param view
     */
    public void OnRightClick(View view) {
        // Replaces the application's current project with a new Project that carries only the
        // bound project's id. It then opens the procedure list with the same device and procedure
        // ids as the left switch, with the marker extra under the key "tyee".
        String proId = response.getData().getProjectQrCode().getProid();
        Project project = new Project();
        project.setId(proId);
        HostApplication.getApplication().setCurrentProject(project);

        Intent intent = new Intent(this, ProcedureListActivity.class);
        intent.putExtra("AQM_DEVICE_ID", response.getData().getDeviceId());
        intent.putExtra("tyee", "anquanmao");
        intent.putExtra("eCode", eCode);
        intent.putExtra("isAll", isAll);
        intent.putExtra("AQM_PROCEDURE_ID", response.getData().getProjectQrCode().getSecondProcedureCode());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the scanner's request code. resultCode is not checked, so a result is used
        // whenever handleQRData finds barcode text.
        if (requestCode == 0) {
            String qrData = handleQRData(data);
            // A missing or empty barcode launches nothing. Otherwise the scanned text goes out as
            // AQM_DEVICE_ID.
            if (!TextUtils.isEmpty(qrData)) {
                Intent intent = new Intent(this, ProcedureManagementActivity.class);
                intent.putExtra("eCode", eCode);
                intent.putExtra("isAll", isAll);
                intent.putExtra("anquanmao", "anquanmao");
                intent.putExtra("AQM_DEVICE_ID", qrData);
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the String stored under "INTENT_KEY_BARCODE" in the result extras. It returns null
     * when there is no intent, no extras or no such key.
     */
    protected String handleQRData(Intent data) {
        String resultString = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                resultString = (String) bundle.get("INTENT_KEY_BARCODE");
            }
        }
        return resultString;
    }


    private void clearBindInfo() {
        User user = HostApplication.getApplication().getCurrentUser();
        // The unbind request is keyed by the current user's id only, not by the device id.
        Observable<BaseAQMResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).clearBindInfo(user.getId());
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<BaseAQMResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        ToastUtil.showLong(SafehatManagerActivity.this, "解除绑定失败" + errorInfo);
                    }

                    @Override
                    public void onNext(BaseAQMResponse response) {
                        // On code 200 the screen returns to the unbound layout, with the details
                        // and switch bar hidden and the add button shown. Any other code toasts
                        // the server message and leaves the views as they were.
                        if (response.getCode() == 200) {
                            sh_content.setVisibility(View.GONE);
                            sh_ll_qiehuan.setVisibility(View.GONE);
                            ll_add.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showLong(SafehatManagerActivity.this, response.getMsg());
                        }
                    }
                });
    }

    private void getBindInfo() {
        User user = HostApplication.getApplication().getCurrentUser();
        // Looks up the bind state by the current user's id against the safehat base URL.
        Observable<GetBindInfoResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).getBindInfo(user.getId());
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetBindInfoResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        ToastUtil.showLong(SafehatManagerActivity.this, "获取绑定信息失败" + errorInfo);
                    }

                    @Override
                    public void onNext(GetBindInfoResponse response) {
                        // A binding counts as present only when the code is 200 and a project QR
                        // code is attached. A 200 reply with no project QR code falls through to
                        // the unbound layout, the same as an error code.
                        if (response.getCode() == 200 && response.getData().getProjectQrCode() != null) {
                            SafehatManagerActivity.this.response = response;
                            // The device name comes from a second request, and its reply sets
                            // sh_name independently of the fields filled below.
                            getByDeviceId(response.getData().getDeviceId());
                            sh_content.setVisibility(View.VISIBLE);
                            sh_ll_qiehuan.setVisibility(View.VISIBLE);
                            ll_add.setVisibility(View.GONE);
                            ((TextView)findViewById(R.id.sh_id)).setText(response.getData().getDeviceId());
                            ((TextView)findViewById(R.id.sh_syz)).setText(response.getData().getUserQrCode().getUsername());
                            ((TextView)findViewById(R.id.sh_gcmc)).setText(response.getData().getProjectQrCode().getProname());
                            ((TextView)findViewById(R.id.sh_gcbm)).setText(response.getData().getProjectQrCode().getProcode());
                            ((TextView)findViewById(R.id.sh_yjgx)).setText(response.getData().getProjectQrCode().getFirstProcedureName());
                            ((TextView)findViewById(R.id.sh_ejgx)).setText(response.getData().getProjectQrCode().getSecondProcedureName());
                        } else {
                            // In the unbound state sh_name shows a fixed message, the details and
                            // switch bar are hidden and the add button is shown, and then the
                            // server message is toasted.
                            sh_name.setText("尚未绑定任何安全帽");
                            sh_content.setVisibility(View.GONE);
                            sh_ll_qiehuan.setVisibility(View.GONE);
                            ll_add.setVisibility(View.VISIBLE);
                            ToastUtil.showLong(SafehatManagerActivity.this, response.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the device's display name by device id. On code 200 the name is written into
     * sh_name; otherwise the server message is toasted and sh_name keeps its old text.
     */
    private void getByDeviceId(String did) {
        Observable<GetByDeviceIdResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).getByDeviceId(did);
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetByDeviceIdResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        ToastUtil.showLong(SafehatManagerActivity.this, "获取设备名称失败" + errorInfo);
                    }

                    @Override
                    public void onNext(GetByDeviceIdResponse response) {
                        if (response.getCode() == 200) {
                            sh_name.setText(response.getData().getDeviceName());
                        } else {
                            ToastUtil.showLong(SafehatManagerActivity.this, response.getMsg());
                        }
                    }
                });
    }

}
