/*
 * Drives the sign-in screen: it checks the server for a newer build, collects credentials, signs
 * the user in through one of several server calls, caches the session and then preloads roles and
 * lookup tables before opening MainActivity. A typed mobile number goes hgLogin, then getuser,
 * then handleLoginThree. Any other name goes startLogin, then loginApp, which either jumps to
 * handleLogintwo or hands off to SafeLoginManager phone validation; the SMS_TASK_ACCEPT_SUCCESS UI
 * event later resumes from the stored response1. After caching, service answers come back through
 * EventBus into onEventMainThread, which chains roles, then one table query at a time via
 * currentTableIndex, and finally gotoMainScreen. Session tokens are copied into static fields of
 * RetrofitUtil, Constants and HttpRequest, into HostApplication and into SharedPreferences, so all
 * copies must be written together.
 */
package com.zenbetia.xinao.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.HttpRequest;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.config.MobileConfigFileParser;
import com.zenbetia.xinao.config.MobileMapConfigModel;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.network.response.adapter.UserAdapter;
import com.zenbetia.xinao.network.response.model.GetOperRoles.GetOperRolesResponse;
import com.zenbetia.xinao.network.response.model.GetTableRawQueryResponse.GetTableTypeResponse;
import com.zenbetia.xinao.network.response.model.GetTableRawQueryResponse.SelectionType;
import com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse;
import com.zenbetia.xinao.network.response.model.VersionInfoResponse;
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.UserInfo;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.safeLogin.SafeLoginManager;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.RestoreManager;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.service.TableRawQueryService;
import com.zenbetia.xinao.service.UserService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.main.PublicActivity2;
import com.zenbetia.xinao.ui.settings.ChangePasswordActivity;
import com.zenbetia.xinao.ui.settings.LoginSettingActivity;
import com.zenbetia.xinao.ui.settings.VertifyRoleActivity;
import com.zenbetia.xinao.ui.weldingMachine.HJApiService;
import com.zenbetia.xinao.ui.weldingMachine.request.HgLoginRequestBody;
import com.zenbetia.xinao.ui.weldingMachine.response.HgLoginResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.ui.widget.DropEditText_Noframe;
import com.zenbetia.xinao.ui.widget.InputMethodRelativeLayout;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.RegexUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.VerifyUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.ralrovel.sop.database.model.GPSPositionData;
import com.ralrovel.sop.global.GlobalFunctionInfo;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.z3app.android.util.StringUtil;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * Registered on the root InputMethodRelativeLayout in initUI, so keyboard show and hide arrive in
 * onSizeChange; the activity is also subscribed to EventBus from onCreate to onDestroy and
 * receives both ResponseEvent and UIEvent there.
 */
public class LoginActivity extends AppCompatActivity implements InputMethodRelativeLayout.OnSizeChangedListenner {
    private static final String TAG = LoginActivity.class.getName();
    // 携带用户名
    public static final String INTENT_KEY_USER_NAME = "INTENT_KEY_USER_NAME";
    public static final String INTENT_RESPONSE = "INTENT_RESPONSE";
    /**
     * Extra holding a serializable sell-manage User; loadSellManageInfo reads it in onCreate and
     * logs in with its itcode and password.
     */
    public static final String INTENT_KEY_USER_SELL = "INTENT_KEY_USER_SELL";
    /**
     * Extra name under which projectCode is passed to MainActivity, both by gotoMainScreen and by
     * the LOGIN_FACERECOGNITION case.
     */
    public static final String INTENT_KEY_USER_SELL_PROJECT_CODE = "INTENT_KEY_USER_SELL_PROJECT_CODE";
    private DropEditText_Noframe etUsername;
    private EditText etPassword;
    private ImageView imgClearInput;
    private Button btnUpdate;
    private String versionName;
    private Button btnLogin;
    private CheckBox privacyCheck, passwordCHeck;
    private ImageButton lineimg;
    private AgreementDialog agreementDialog;
    private BaseAdapter userinfoadapter;
    /**
     * Saved accounts shown in the username dropdown; filled once from Room on a background thread
     * in initUI and read by userinfoadapter.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();
    private BasePopupView popupView;

    private TextView tvForgerPwd;

    /**
     * Empty unless a sell-manage user arrives in the intent; its project code is then forwarded to
     * MainActivity.
     */
    private String projectCode = "";

    private LinearLayout layoutLoginSetting, layoutLogoLarge, layoutLogoSmall, login_container;
    private InputMethodRelativeLayout layout;
    private String username;
    private String password;


    /**
     * Becomes 1 once the privacy page has been opened, either from the agreement dialog or from
     * the privacy link. While it is 1, loadLastUserInfo stops refilling the fields on resume, so
     * returning from that page keeps what the user typed.
     */
    private int privacyShown = 0;
    /**
     * ishg turns true only in hgLogin when the face verify status is "1", is reset by a successful
     * loginApp, and travels to MainActivity. isFictitious is true for the automatic logins started
     * by checkGuajie; success handlers then go straight to caching instead of the
     * password-strength and phone checks.
     */
    private boolean ishg = false,isFictitious = false;
    /**
     * Password taken from the sell-manage user; the cacheUserInfo methods store it on the user
     * when the password field is null.
     */
    private String passwordFromSell;


    // 是否已完成版本检测
    private boolean isVersionChecked;


    private ResponseEvent LoginEvent;
    /**
     * Timestamps of the last five taps on the hidden settings area, oldest first; allocated in
     * initUI.
     */
    private long[] hints;
    private TextView tvVersion, tv_yinsa;

    /**
     * Position in ServiceKeys.EventTypes.tableNames of the next table to request; reset in
     * onResume and advanced by requestNextEventTypes.
     */
    private int currentTableIndex;

    private SharePrefrenceUtil spUtil;

    /**
     * Table whose column query is in flight; handleGetTableColumnDoneEvent caches the answer under
     * this name. This works only because requests are issued one after another.
     */
    private String currentTableName;
    private User user;

    /**
     * Last successful LoginBean from loginApp or checkLoginApp; the SMS_TASK_ACCEPT_SUCCESS case
     * passes it to handleLogintwo once phone validation completes.
     */
    private LoginBean response1;
    /**
     * Copied from the loginApp response and handed to MainActivity by gotoMainScreen.
     */
    private boolean faceRecognition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
        // spUtil must exist before checkGuajie runs, because that method restores the saved tokens
        // from it.
        spUtil = new SharePrefrenceUtil(this);
        XPopup.setPrimaryColor(Color.parseColor("#01609f"));
        // initUI binds every view before the calls below write into the username and password
        // fields.
        initUI();
        // Pushes the compiled server settings into SettingsManager before any request is built
        // from them.
        loadDefaultServerSettings();
        // Registered before the automatic logins below start, so the roles and table events that
        // follow a login reach this activity.
        EventBusUtil.register(this);
        loadSellManageInfo();
        checkGuajie();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each new attempt starts the event-type table chain again from its first table.
        currentTableIndex = 0;
        loadLastUserInfo();
        loadiComeUserInfo();
        // Login stays disabled until a version check finishes; informNewVersion enables it again
        // only when the server offers no newer build.
        if (!isVersionChecked) {
            btnLogin.setEnabled(false);
            detectNewVersion();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 清除输入框内输入的用户信息，包括用户名和密码
     *
     * @param view
     */
    public void onClearInputClicked(View view) {
        etUsername.setText("");
        etPassword.setText("");
        imgClearInput.setVisibility(View.GONE);
    }

    public void onLoginSettingBtnClicked(View view) {
        Intent intent = new Intent(this, LoginSettingActivity.class);
        startActivity(intent);
    }

    public void onLoginBtnClicked(View view) {

        // The typed credentials are captured into user before deciding whether the privacy
        // agreement must be accepted first.
        user = new User();
        username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        user.setLoginName(username);
        user.setPassword(password);


        // With the privacy box already ticked, the login starts at once. Otherwise AgreementDialog
        // decides: choice 1 ticks the box, logs in and closes the dialog, choice 2 does nothing,
        // and choice 3 opens the privacy page in PublicActivity2.
        if (privacyCheck.isChecked()) {
            onLoginBtnClicked();
        } else {
            agreementDialog = new AgreementDialog(LoginActivity.this);
            agreementDialog.show();
            agreementDialog.setOnDialogListener(new AgreementDialog.OnClickDialogListener() {
                @Override
                public void onSure(int pos) {
                    switch (pos) {
                        case 1: //同意并登录
                            privacyCheck.setChecked(true);
                            onLoginBtnClicked();
                            agreementDialog.dismiss();
                            break;
                        case 2:
                            break;
                        case 3://隐私协议
                            // Marks the privacy page as shown, so the next onResume keeps the
                            // typed name and password.
                            privacyShown = 1;
                            PublicActivity2.UrlBean urlBean = new PublicActivity2.UrlBean();
                            urlBean.setTitle("用户隐私协议");
                            urlBean.setUrl(SettingsManager.getInstance().fixedAddress("https://portal.example/app/privacyAgreement.html"));
                            Intent intent1 = new Intent(LoginActivity.this, PublicActivity2.class);
                            // PublicActivity2 receives the title and page address as a JSON
                            // UrlBean under the "otherurl" extra.
                            intent1.putExtra("otherurl", GsonUtil.toJson(urlBean));
                            startActivity(intent1);
                            break;
                    }

                }
            });

        }

    }


    /**
     * 登录按钮
     */

    public void onLoginBtnClicked() {
        // Both fields are trimmed, so input made only of spaces counts as empty; isUserInfoEmpty
        // then shows a toast and the login stops here.
        username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (isUserInfoEmpty()) {
            return;
        }

        // A manual login is not the silent path, so the success handlers apply the
        // password-strength and phone checks.
        isFictitious = false;
        // A value that CommonUtil.isMobile accepts is treated as a phone account and goes through
        // hgLogin; every other name uses startLogin. The LoginByHg flag on HostApplication records
        // which route was taken.
        if(CommonUtil.isMobile(username)){
            password = etPassword.getText().toString().trim();
            hgLogin(username, password);
            HostApplication.getApplication().setLoginByHg(true);

        }else {
            HostApplication.getApplication().setLoginByHg(false);
            startLogin(username, password);
        }
    }

    /**
     * 升级按钮
     *
     * @param view
     */
    public void onUpdateBtnClicked(View view) {

        // Also serves as the handler of the new-version dialog, which calls it with a null view.
        // Cached map tiles are cleared before anything else.
        FileHelper.getInstance().clearTileCacheFiles();

        MobileMapConfigModel config = RestoreManager.getInstance().restoreMobileMapConfigs();
        if (config == null) { // the version check never answered, so there is no package yet: check again
            detectNewVersion();
            return;
        }

        // The dialog starts at 0%, and handleDownoadProgressUpdate replaces this text as progress
        // events arrive.
        String message = getString(R.string.downloading_new_version) + " 0%";

        LoadingDialogUtil.show(this, message);

        String url = config.getAppPathUrl();

        // The file name is the last path segment of the package address; for example, a path
        // ending in "/pkg/app-2.apk" yields "app-2.apk". versionName keeps this name for
        // handleDownLoadFile, which rebuilds the same local path.
        int index = url.lastIndexOf("/");

        versionName = url.substring(index + 1);

        // 清除原本版本
        try {
            // Any earlier file with the same name is removed first, so an old or partial package
            // cannot be opened after the download.
            File apkFile = new File(FileHelper.getInstance().getRootPath() + versionName);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FileDownloader reports progress and completion as ResponseEvents, which login() handles
        // under FILE_OPERATION_UPDATE_PROGRESS and FILE_OPERATION_DOWNLOAD_FINISH.
        FileDownloader.execute(config.getAppPathUrl(),
                FileHelper.getInstance().getRootPath() + versionName, LoginActivity.class);
    }

    public void onDisplaySettingButton(View view) {
        if ("debug".equals("release")) {
            return;
        }
        // This is a hidden environment switch. The array shifts left by one and the newest tap
        // time goes last, so the menu opens when five taps fall within 1000 ms. Taps at 0, 200,
        // 400, 600 and 800 ms give 800 - 0 = 800, which opens it; a sixth tap after a pause, at
        // 2000 ms, is compared with the tap at 200 ms and does not open it.
        System.arraycopy(hints, 1, hints, 0, hints.length - 1);
        hints[hints.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - hints[0] <= 1000) {
            String[] envs = {"生产环境", "测试环境", "开发环境", "自定义"};
            // The fourth choice shows the word for custom while the current host is one of the
            // three presets; otherwise it shows the current custom host itself.
            switch (Constants.TARGET_SERVER_PRO) {
                case "project.example":
                case "main.example:4443":
                case "pre.example:4443":
                    break;
                default:
                    envs[3] = SettingsManager.getInstance().getServerIP();
                    break;
            }
            BottomMenu.show(this, envs, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // For index 3 the dialog is only opened here. The lines below the switch run
                    // at once with the host unchanged, and the dialog's OK handler later rewrites
                    // protocol, host and BASEURL itself.
                    switch (index) {
                        case 0:
                            Constants.TARGET_SERVER_PRO = "project.example";
                            break;
                        case 1:
                            Constants.TARGET_SERVER_PRO = "pre.example:4443";
                            break;
                        case 2:
                            Constants.TARGET_SERVER_PRO = "main.example:4443";
                            break;
                        case 3:
                            openCustomIP(envs[3]);
                            break;
                    }
                    // BASEURL is joined from protocol, "://", host and "/ServiceEngine/rest/". The
                    // host is then stored in SettingsManager, and the version label is refreshed
                    // with its environment prefix.
                    Constants.BASEURL = Constants.TARGET_SERVER_PROTOCOL + "://" + Constants.TARGET_SERVER_PRO + "/ServiceEngine/rest/";
                    SettingsManager.getInstance().setProtocol("https");
                    SettingsManager.getInstance().setServerIP(Constants.TARGET_SERVER_PRO);
                    setVersionName();
                }
            }).setTitle("环境切换");
        }
    }

    private void openCustomIP(String env) {

        InputDialog.build(this)
                .setTitle("提示")
                .setMessage("请输入域名或IP")
                .setOkButton("确定", new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                        // Returning true keeps the input dialog open after a value that VerifyUtil
                        // rejects; returning false lets it close once the new host has been
                        // applied.
                        if (!VerifyUtil.isIpOrDomain(inputStr)) {
                            ToastUtil.showLong(LoginActivity.this, "请输入正确的ip或域名");
                            return true;
                        }
                        // A host entered here is set with plain http in both Constants and
                        // SettingsManager; input is capped at 100 characters.
                        Constants.TARGET_SERVER_PROTOCOL = "http";
                        Constants.TARGET_SERVER_PRO = inputStr;
                        Constants.BASEURL = Constants.TARGET_SERVER_PROTOCOL + "://" + Constants.TARGET_SERVER_PRO + "/ServiceEngine/rest/";
                        SettingsManager.getInstance().setProtocol("http");
                        SettingsManager.getInstance().setServerIP(inputStr);
                        setVersionName();
                        return false;
                    }
                }).setCancelButton("取消")
                .setHintText("请输入域名或IP")
                .setInputInfo(new InputInfo()
                        .setMAX_LENGTH(100)
                        .setInputType(InputType.TYPE_CLASS_TEXT))
                .setCancelable(true)
                .show();
    }


    /**
     * 检测到新的版本
     */
    private void detectNewVersion() {
        // Version detection is just the mobile config request; its answer arrives in
        // handleGetMobileConfigFileDoneEvent.
        requestMobileConfigInfo();
    }


    /**
     * 请求获取Mobile配置文件信息
     */
    private void requestMobileConfigInfo() {
        Observable<VersionInfoResponse> observable;
        if ("64".equals("32")) {
            observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).versionInfobig();
        } else {
            observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).versionInfo();
        }
        ObservableDecorator.decorate(observable).subscribe(
                new SimpleSubscriber<VersionInfoResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        // The failure text goes out as a TOAST UIEvent aimed at this activity. The
                        // TOAST handler treats every text other than the up-to-date message as an
                        // update prompt. That prompt's button runs onUpdateBtnClicked, which
                        // checks again when no config has been restored.
                        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, LoginActivity.this.getString(R.string.map_get_config_file_location_fail)+ errorInfo, LoginActivity.this));
                    }

                    @Override
                    public void onNext(VersionInfoResponse response) {
                        handleGetMobileConfigFileDoneEvent(response);
                    }
                });
    }

    /**
     * 加载上一次登陆用户的信息
     */
    private void loadLastUserInfo() {
        // The saved password is looked up in spUtil under the user name; loginApp stores it there
        // when the remember-password box is ticked.
        String name =  SettingsManager.getInstance().getLastUser();
        SettingsManager.getInstance().getLastPWD();
        String userName = getIntent().getStringExtra("username");
        // Prefill is skipped when the intent carries a "username" extra (checkGuajie handles that
        // case), after the privacy page has been shown, and for saved names containing "_v".
        if (TextUtils.isEmpty(userName) && privacyShown == 0 && !name.contains("_v")) {
            etUsername.setText(name);
           String password =  spUtil.getStringData(etUsername.getText().toString());
            etPassword.setText(password);
        }

    }


    /**
     * 获取携带过来的用户信息
     */
    private void loadiComeUserInfo() {
        //携带过来的用户信息
        String name = getIntent().getStringExtra(INTENT_KEY_USER_NAME);
        // This runs on every onResume. As long as the intent holds this extra, each resume fills
        // the name, clears the password and starts a login with an empty password.
        if (!StringUtil.isBlank(name)) {
            //设置文本信息
            String userName = name;
            String password = "";
            etUsername.setText(userName);
            etPassword.setText(password);
            //开始登陆
            startLogin(userName, password);
        }
    }

    /**
     * 加载营销管理信息
     */
    private void loadSellManageInfo() {
        com.zenbetia.xinao.model.sellManage.User sellManageUser = (com.zenbetia.xinao.model.sellManage.User) getIntent().getSerializableExtra(INTENT_KEY_USER_SELL);
        if (sellManageUser != null) {
            etUsername.setText(sellManageUser.getItcode());
            etPassword.setText(sellManageUser.getPassword());
            // projectCode is kept for MainActivity, and passwordFromSell is kept as the fallback
            // used by the cacheUserInfo methods.
            projectCode = sellManageUser.getProjectCode();
            passwordFromSell = sellManageUser.getPassword();
            //开始登陆
            startLogin(sellManageUser.getItcode(), sellManageUser.getPassword());
            // The whole login page is made invisible, not gone, so the layout keeps its size while
            // only the progress dialog shows.
            InputMethodRelativeLayout inputMethodRelativeLayout = findViewById(R.id.loginpage);
            inputMethodRelativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initUI() {

        ImageView imgLogo = findViewById(R.id.img_logo);
        TextView tvLogaText = findViewById(R.id.tv_logo_text);

        imgLogo.setImageResource(R.mipmap.login_logo);
        tvLogaText.setText(R.string.app_name_xinao);

        // 增加输入法变化监听
        layout = findViewById(R.id.loginpage);
        layoutLogoLarge = findViewById(R.id.layout_logo_large);
        layoutLogoSmall = findViewById(R.id.layout_logo_small);
        login_container = findViewById(R.id.settings_container);
        layoutLoginSetting = findViewById(R.id.layout_settings);
        //登录用户名
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        tvVersion = findViewById(R.id.tv_version);
        tv_yinsa = findViewById(R.id.tv_yinsa);
        tvForgerPwd = findViewById(R.id.tv_forget_password);
        imgClearInput = findViewById(R.id.img_clear_input);
        privacyCheck = findViewById(R.id.img_privacy_check);
        passwordCHeck = findViewById(R.id.img_password_check);

        String version = AppUtil.getVersion(this);

        // A blank version name stops start-up with a RuntimeException; setVersionName below reads
        // the same value.
        if (StringUtil.isBlank(version)) {
            throw new RuntimeException("Application version is unknown.");
        }
        setVersionName();
        UserInfoTextWatcher textWatcher = new UserInfoTextWatcher();
        etPassword.addTextChangedListener(textWatcher);
        // Keyboard visibility changes reported by the root layout are delivered to onSizeChange.
        layout.setOnSizeChangedListenner((InputMethodRelativeLayout.OnSizeChangedListenner) LoginActivity.this);
        lineimg = findViewById(R.id.lineimg);
        btnLogin = findViewById(R.id.btn_login);
        btnUpdate = findViewById(R.id.btn_update);
        btnLogin.setEnabled(true);

        // Five slots means five quick taps are needed to open the environment menu.
        hints = new long[5];

        tv_yinsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has the same effect as choice 3 in the agreement dialog, and also snapshots the
                // typed credentials into user.
                privacyShown = 1;
                user = new User();
                username = etUsername.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                user.setLoginName(username);
                user.setPassword(password);

                PublicActivity2.UrlBean urlBean = new PublicActivity2.UrlBean();
                urlBean.setTitle("用户隐私协议");
                urlBean.setUrl(SettingsManager.getInstance().fixedAddress("https://portal.example/app/privacyAgreement.html"));
                Intent intent = new Intent(LoginActivity.this, PublicActivity2.class);
                intent.putExtra("otherurl", GsonUtil.toJson(urlBean));

                startActivity(intent);
            }
        });

        tvForgerPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startForgetPass();
            }
        });
        // The dropdown lists the saved accounts from userInfoList, showing each entry's account in
        // a login_history_item row; etPassword is handed to the widget together with the adapter.
        etUsername.setAdapter(userinfoadapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return userInfoList.size();
            }

            @Override
            public Object getItem(int position) {
                return userInfoList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v =  LayoutInflater.from(LoginActivity.this).inflate(R.layout.login_history_item, parent, false);
                TextView textView = v.findViewById(R.id.content);
                textView.setText(userInfoList.get(position).getAccount());

                return v;
            }
        }, etPassword);
        // The Room query runs off the main thread; the saved accounts are appended to userInfoList
        // and the adapter is told that its data changed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<UserInfo> userInfos = RoomManager.getInstance(LoginActivity.this).getUserDao().getAll();
                userInfoList.addAll(userInfos);

                userinfoadapter.notifyDataSetChanged();
            }
        }).start();
    }

    private void startForgetPass() {
        startActivity(new Intent(this, VertifyRoleActivity.class));
    }

    private void startChangePass() {
        // The loading dialog is closed first, because the weak-password branches reach here while
        // it is still showing.
        LoadingDialogUtil.dismiss();
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    /**
     * 在版本号显示区域设置版本号
     */
    private void setVersionName() {
        // The label prefix comes from matching TARGET_SERVER_PRO against four fixed hosts, with
        // the custom prefix for any other host. For example, version 3.1.0 on an unmatched host
        // shows the custom prefix followed by "v3.1.0-32".
        String version = AppUtil.getVersion(this);
        String app = "";
        switch (Constants.TARGET_SERVER_PRO) {
            case "prod.example/service-old":
                app = "生产 ";
                break;
            case "dev.example/service-old":
                app = "开发 ";
                break;
            case "test.example/service-old":
                app = "测试 ";
                break;
            case "uat.example/service-old":
                app = "Uat ";
                break;
            default:
                app = "自定义 ";
                break;
        }
        if ("debug".equals("release")) {
            tvVersion.setText("v" + version);
        }else{
            tvVersion.setText(app + "v" + version + "-" + "32");
        }
    }

    /**
     * 加载默认配置信息
     */
    private void loadDefaultServerSettings() {
        // Copies the compiled protocol and host into SettingsManager and sets two fixed
        // live-publish servers, so later readers of SettingsManager start from these defaults.
        SettingsManager.getInstance().setProtocol(Constants.TARGET_SERVER_PROTOCOL);
        SettingsManager.getInstance().setServerIP(Constants.TARGET_SERVER_PRO);
        SettingsManager.getInstance().setLivePublishServer("203.0.113.10:9070");
        SettingsManager.getInstance().setKeyLivePublishUploadVideoServer("203.0.113.10:8082");
    }


    private void startLogin(String username, String password) {


        // The progress dialog stays up across the whole chain. It is closed by a failure, by the
        // change-password screen, or by the last table query.
        LoadingDialogUtil.show(this, R.string.login_logging_in);
        user = new User();
        user.setLoginName(username);
        user.setPassword(password);

        loginApp(username, password);//主要登录
    }

    private void loginApp(String username, String password) {
        //登录参数
        LoginRequest requestbody = new LoginRequest();
        // Both credentials are AES-encrypted with AesUtil under a fixed key and sent together with
        // the client name and the device id from DeviceUtils.
        requestbody.setClient("Android");
        requestbody.setUdid(DeviceUtils.getUniqueId(this));


        String pass = AesUtil.encrypt(password, "YOUR_AES_KEY_16B");
        String name = AesUtil.encrypt(username, "YOUR_AES_KEY_16B");
        requestbody.setPassword(pass);
        requestbody.setUsername(name);
        Observable<LoginBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN).loginApp(requestbody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LoginBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNext(LoginBean response) {
                // Only the code "00000" counts as success; any other code closes the dialog and
                // shows the server's hint message.
                if (response.getCode().equals("00000")) {
                    //登录成功后取出信息
                    ishg = false;
                    faceRecognition = response.getData().isFaceRecognition();
                    //先判断勾选按钮的状态
                    if (!passwordCHeck.isChecked()) {
                        etPassword.setText("");
                    } else {
                        spUtil.putData2Sp(etUsername.getText().toString(), etPassword.getText().toString());
                    }
                    //登录参数配置
                    JSONObject propertys = new JSONObject();
                    try {
                        propertys.put("登录帐号", username);
                        propertys.put("用户姓名", response.getData().getUser().getTrueName());
                        // The user type is derived from systemid: 0 gives the external label, and
                        // any other value gives the internal one.
                        propertys.put("用户类型", response.getData().getUser().getSystemid().equals(0) ? "外部用户" : "内部用户");
                        propertys.put("组织类别", response.getData().getUser().getVisible());
                        propertys.put("用户关联角色", response.getData().getUser().getRole());
                        propertys.put("组织单位名称", response.getData().getUser().getGroupName());
                        propertys.put("管理实体", response.getData().getUser().getCompany());
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        propertys.put("设备型号", brand + "-" + model);
                        propertys.put("产品名称", "工程数字化");
                        propertys.put("管理实体ecode", response.getData().getUser().getLastEcode());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //诸葛登录数据上传
                    ZhugeSDK.getInstance().identify(LoginActivity.this, response.getData().getUser().getUsername(), propertys);
                    //诸葛登录数据上传
                    JSONObject propertys1 = new JSONObject();
                    try {
                        propertys1.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(LoginActivity.this, "工程_登录成功_Android", propertys1);
                    LogUtils.e("TAG", "登录成功");
                    response1 = response;
                    LoginBean.Data.User user1 = response.getData().getUser();
                    // UserAdapter turns the server user into the app User, and the plain typed
                    // password is set on it afterwards.
                    User user = UserAdapter.getInstance().adapt(user1);
                    user.setPassword(password);

                    // The three session tokens are written into the static fields of RetrofitUtil,
                    // Constants and HttpRequest and into HostApplication. Code reading any one of
                    // these copies sees the new session only because all of them are updated here
                    // together.
                    RetrofitUtil.GRANTCODE = response.getData().getGrantCode();
                    RetrofitUtil.ENNUNIFIEDCSRFTOKEN = response.getData().getEnnUnifiedCsrfToken();
                    RetrofitUtil.ENNUNIFIEDAUTHORIZATION = response.getData().getEnnUnifiedAuthorization();

                    Constants.grantCode = response.getData().getGrantCode();
                            Constants.ennUnifiedAuthorization = response.getData().getEnnUnifiedAuthorization();
                    Constants.ennUnifiedCsrfToken = response.getData().getEnnUnifiedCsrfToken();

                    HttpRequest.GRANTCODE = response.getData().getGrantCode();
                    HttpRequest.ENNUNIFIEDCSRFTOKEN = response.getData().getEnnUnifiedCsrfToken();
                    HttpRequest.ENNUNIFIEDAUTHORIZATION = response.getData().getEnnUnifiedAuthorization();

                    HostApplication.getApplication().setGrantCode(response.getData().getGrantCode());
                    HostApplication.getApplication().setEnnUnifiedAuthorization(response.getData().getEnnUnifiedAuthorization());
                    HostApplication.getApplication().setEnnUnifiedCsrfToken(response.getData().getEnnUnifiedCsrfToken());



                    HostApplication.getApplication().setMobileCfgs(response.getData().getMobileCfg());
                    HostApplication.getApplication().setCurrentUser(user);
                    HostApplication.getApplication().setMsgDealtHtmlUrL(response.getData().getMsgDealtHtmlUrL());

                    // Persisting the tokens lets checkGuajie restore them on a later start, before
                    // any login.
                    spUtil.putData2Sp("GRANTCODE", response.getData().getGrantCode());
                    spUtil.putData2Sp("ENNUNIFIEDCSRFTOKEN", response.getData().getEnnUnifiedCsrfToken());
                    spUtil.putData2Sp("ENNUNIFIEDAUTHORIZATION", response.getData().getEnnUnifiedAuthorization());

                    HostApplication.getApplication().setRzEmbeddedUrl(response.getData().getRzEmbeddedUrl());

                    // Each menu's page address is stored in SharedPreferences under its node name;
                    // menus with an empty address are skipped.
                    for (int i = 0; i < response.getData().getMenus().size(); i++) {
                        String pageUrl = response.getData().getMenus().get(i).getPageUrl();
                        if (!TextUtils.isEmpty(pageUrl)) {
                            spUtil.putData2Sp(response.getData().getMenus().get(i).getNodeName(), pageUrl);
                        }
                    }
                    // Silent logins go straight to caching. Accounts with systemid 0 must pass
                    // RegexUtils.checkPwd and differ from one fixed literal; otherwise the user is
                    // cached and sent to change the password. All other accounts go to
                    // SafeLoginManager phone validation, which is continued by the
                    // SMS_TASK_ACCEPT_SUCCESS case using response1.
                    if (isFictitious) {
                        handleLogintwo(response);
                    } else if (response.getData().getUser().getSystemid() == 0) {
                        if (RegexUtils.checkPwd(password) && !"A123#a456".equals(password) ) {
                            SafeLoginManager.getInstance().validatePhone(LoginActivity.this, username);
                        } else {
                            cacheUserInfotwo(response);
                            startChangePass();
                            ToastUtil.showLong(getApplicationContext(), "密码强度过低，请重新设置密码");
                        }

                    } else {
                        SafeLoginManager.getInstance().validatePhone(LoginActivity.this, username);
                    }
                } else {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(getApplicationContext(), response.getHintMessage());
                }
            }
        });

    }

    /**
     * This is the sign-in used by the automatic logins in checkGuajie. Only the AES-encrypted name
     * is sent to switchLoginApp, with no password or device id. Unlike loginApp, it writes no
     * grant, CSRF or authorization tokens, so the values checkGuajie restored from
     * SharedPreferences stay in force; only the access token from the answer is stored.
     */
    private void checkLoginApp(String username, String password) {

        //登录参数
        LoginRequest requestbody = new LoginRequest();
        requestbody.setClient("Android");


        String name = AesUtil.encrypt(username, "YOUR_AES_KEY_16B");
        requestbody.setUsername(name);
        Observable<LoginBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN).switchLoginApp(requestbody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LoginBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNext(LoginBean response) {
                if (response.getCode().equals("00000")) {
                    //登录成功后取出信息
                    response1 = response;
                    //登录参数配置
                    JSONObject propertys = new JSONObject();
                    try {
                        propertys.put("登录帐号", username);
                        propertys.put("用户姓名", response.getData().getUser().getTrueName());
                        propertys.put("用户类型", response.getData().getUser().getSystemid().equals(0) ? "外部用户" : "内部用户");
                        propertys.put("组织类别", response.getData().getUser().getVisible());
                        propertys.put("用户关联角色", response.getData().getUser().getRole());
                        propertys.put("组织单位名称", response.getData().getUser().getGroupName());
                        propertys.put("管理实体", response.getData().getUser().getCompany());
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        propertys.put("设备型号", brand + "-" + model);
                        propertys.put("产品名称", "工程数字化");
                        propertys.put("管理实体ecode", response.getData().getUser().getLastEcode());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //诸葛登录数据上传
                    ZhugeSDK.getInstance().identify(LoginActivity.this, response.getData().getUser().getGid(), propertys);



                    LoginBean.Data.User user1 = response.getData().getUser();
                    User user = UserAdapter.getInstance().adapt(user1);
                    user.setPassword(password);
                    // The access token goes into RetrofitUtil, Constants and HttpRequest;
                    // HostApplication and SharedPreferences are not updated on this path.
                    RetrofitUtil.ACCESSTOKEN = response.getData().getAccessToken();
                    Constants.ACCESSTOKEN = response.getData().getAccessToken();
                    HttpRequest.AccessToken = response.getData().getAccessToken();
                    //诸葛登录数据上传
                    JSONObject propertys1 = new JSONObject();
                    try {
                        propertys1.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(LoginActivity.this, "loginSuccess", propertys1);



                    HostApplication.getApplication().setMobileCfgs(response.getData().getMobileCfg());
                    HostApplication.getApplication().setCurrentUser(user);
                    HostApplication.getApplication().setMsgDealtHtmlUrL(response.getData().getMsgDealtHtmlUrL());


                    HostApplication.getApplication().setRzEmbeddedUrl(response.getData().getRzEmbeddedUrl());

                    for (int i = 0; i < response.getData().getMenus().size(); i++) {
                        String pageUrl = response.getData().getMenus().get(i).getPageUrl();
                        if (!TextUtils.isEmpty(pageUrl)) {
                            spUtil.putData2Sp(response.getData().getMenus().get(i).getNodeName(), pageUrl);
                        }
                    }
                    // Callers set isFictitious first, so the usual outcome is handleLogintwo.
                    // Unlike loginApp, the strength check here has no exception for a fixed
                    // literal.
                    if (isFictitious) {
                        handleLogintwo(response);
                    } else if (response.getData().getUser().getSystemid() == 0) {
                        if (RegexUtils.checkPwd(password)) {
                            SafeLoginManager.getInstance().validatePhone(LoginActivity.this, username);
                        } else {
                            cacheUserInfotwo(response);
                            startChangePass();
                            ToastUtil.showLong(getApplicationContext(), "密码强度过低，请重新设置密码");
                        }

                    } else {
                        SafeLoginManager.getInstance().validatePhone(LoginActivity.this, username);
                    }
                } else {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(getApplicationContext(), response.getHintMessage());
                }
            }
        });

    }

    // 输入法通知 start

    @Override
    public void onSizeChange(final boolean flag, int w, int h) {

        // flag is true when the keyboard appears. The container then plays login_anim and keeps
        // its end state through setFillAfter, and the settings row and large logo give way to the
        // small logo. When the keyboard hides, the padding is zeroed and the original layout
        // returns.
        if (flag) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.login_anim);
            animation.setFillAfter(true);

            login_container.startAnimation(animation);

            layoutLoginSetting.setVisibility(View.GONE);
            // 替换logo显示
            layoutLogoLarge.setVisibility(View.GONE);
            layoutLogoSmall.setVisibility(View.VISIBLE);

        } else {
            layout.setPadding(0, 0, 0, 0);
            layoutLoginSetting.setVisibility(View.VISIBLE);
            // 替换logo显示
            layoutLogoLarge.setVisibility(View.VISIBLE);
            layoutLogoSmall.setVisibility(View.GONE);
        }
    }

    // 输入法通知 end

    private boolean isUserInfoEmpty() {
        // Checks the username and password fields set by the caller, username first; with both
        // empty, only the username toast appears.
        if (StringUtil.isEmpty(username)) {
            ToastUtil.showShort(this, R.string.login_username_empty);
            return true;
        }

        if (StringUtil.isEmpty(password)) {
            ToastUtil.showShort(this, R.string.login_password_empty);
            return true;
        }

        return false;
    }

    /**
     * 缓存用户信息
     *
     * @param event
     */
    private void cacheUserInfo(ResponseEvent event) {
        // Expects the event data to be a LoginResponse. The server user is adapted with adapt1 and
        // given the typed password, or passwordFromSell when password is null.
        LoginResponse response = (LoginResponse) event.getData();
        com.zenbetia.xinao.network.response.model.LoginResponse.User
                userFromServer = response.getUser();


        User user = UserAdapter.getInstance().adapt1(userFromServer);

        if (password != null) {
            user.setPassword(password);
        } else {
            user.setPassword(passwordFromSell);
        }

        user.setProviderCode(response.getProviderCode());

        // Login history is saved off the main thread and skipped for names containing "_v". When
        // five or more rows exist, the first row that getAll returns is deleted before the insert,
        // so with five saved the count goes from 5 to 4 and back to 5.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!user.getLoginName().contains("_v")) {
                    List<UserInfo> userInfos = RoomManager.getInstance(LoginActivity.this).getUserDao().getAll();
                    if(userInfos.size() >= 5){
                        RoomManager.getInstance(LoginActivity.this).getUserDao().delete(userInfos.get(0));
                    }
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAccount(user.getLoginName());
                    userInfo.setPassword(user.getPassword());
                    userInfo.setRealname(user.getRealName());
                    userInfo.setUserid(user.getId());
                    RoomManager.getInstance(LoginActivity.this).getUserDao().insertAll(userInfo);
                }
            }
        }).start();

        // 保存移动配置节
        HostApplication.getApplication().setMobileCfgs(response.getMobileCfg());
        // 保存当前用户信息
        HostApplication.getApplication().setCurrentUser(user);
        // 保存代办url
        HostApplication.getApplication().setMsgDealtHtmlUrL(response.getMsgDealtHtmlUrL());

        HostApplication.getApplication().setRzEmbeddedUrl(response.getRzEmbeddedUrl());

        for (int i = 0; i < response.getMenus().size(); i++) {
            String pageUrl = response.getMenus().get(i).getPageUrl();
            if (!TextUtils.isEmpty(pageUrl)) {
                spUtil.putData2Sp(response.getMenus().get(i).getNodeName(), pageUrl);
            }
        }

        //重要日志如下,能够确认是登录时候的providerCode，也能确认loginActivity的onActivityResult 是否被调用了
        LogUtils.e(TAG, "dealUrl:" + response.getMsgDealtHtmlUrL() +
                ",providerCode=" + user.getProviderCode());

        // 持久化存储最后一次登陆用户
        SettingsManager.getInstance().setLastUser(user);
        // 记录登陆日志
        addOperLog(user);

        // HostApplication and UserService hold the session for the running process, while the
        // RestoreManager calls persist the config, user and menu names for a later start.
        UserService.getInstance().setAvailableMenus(response.getMenuNames());

        // 持久化存储移动配置节
        RestoreManager.getInstance().saveMobileConfigs(response.getMobileCfg());

        // 持久化存储当前用户
        RestoreManager.getInstance().saveLastUser(user);

        // 持久化存储用户可见菜单

        RestoreManager.getInstance().saveAvailableMenus(response.getMenuNames());

        // 存储用户信息至数据中心
        com.ralrovel.sop.model.user.User user1 = new com.ralrovel.sop.model.user.User();
        // The data-center user model receives only the ecode and id, passed on through
        // GlobalFunctionInfo.
        user1.setEcode(user.getEcode());
        user1.setId(user.getId());
        GlobalFunctionInfo.setCurrentUser(user1);
    }
    /**
     * This variant is used after getuser on the phone route. It reuses the user field, which
     * getuser has already adapted and filled, instead of adapting the user from the event, so user
     * must be set before this runs. It does not set the pending-items address, which getuser has
     * already stored.
     */
    private void cacheUserInfoTHree(ResponseEvent event) {
        LoginResponse response = (LoginResponse) event.getData();

        if (password != null) {
            user.setPassword(password);
        } else {
            user.setPassword(passwordFromSell);
        }

        user.setProviderCode(response.getProviderCode());

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!user.getLoginName().contains("_v")) {
                    List<UserInfo> userInfos = RoomManager.getInstance(LoginActivity.this).getUserDao().getAll();
                    if(userInfos.size() >= 5){
                        RoomManager.getInstance(LoginActivity.this).getUserDao().delete(userInfos.get(0));
                    }
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAccount(user.getLoginName());
                    userInfo.setPassword(user.getPassword());
                    userInfo.setRealname(user.getRealName());
                    userInfo.setUserid(user.getId());
                    RoomManager.getInstance(LoginActivity.this).getUserDao().insertAll(userInfo);
                }
            }
        }).start();
        // 保存移动配置节
        HostApplication.getApplication().setMobileCfgs(response.getMobileCfg());
        // 保存当前用户信息
        HostApplication.getApplication().setCurrentUser(user);


        HostApplication.getApplication().setRzEmbeddedUrl(response.getRzEmbeddedUrl());

        for (int i = 0; i < response.getMenus().size(); i++) {
            String pageUrl = response.getMenus().get(i).getPageUrl();
            if (!TextUtils.isEmpty(pageUrl)) {
                spUtil.putData2Sp(response.getMenus().get(i).getNodeName(), pageUrl);
            }
        }

        //重要日志如下,能够确认是登录时候的providerCode
        LogUtils.e(TAG, "dealUrl:" + response.getMsgDealtHtmlUrL() +
                ",providerCode=" + user.getProviderCode());

        // 持久化存储最后一次登陆用户
        SettingsManager.getInstance().setLastUser(user);
        // 记录登陆日志
        addOperLog(user);

        UserService.getInstance().setAvailableMenus(response.getMenuNames());

        // 持久化存储移动配置节
        RestoreManager.getInstance().saveMobileConfigs(response.getMobileCfg());

        // 持久化存储当前用户
        RestoreManager.getInstance().saveLastUser(user);

        // 持久化存储用户可见菜单

        RestoreManager.getInstance().saveAvailableMenus(response.getMenuNames());

        // 存储用户信息至数据中心
        com.ralrovel.sop.model.user.User user1 = new com.ralrovel.sop.model.user.User();
        user1.setEcode(user.getEcode());
        user1.setId(user.getId());
        GlobalFunctionInfo.setCurrentUser(user1);
    }

    /**
     * Variant for a LoginBean; the parameter shadows the response1 field. Besides the common
     * steps, it stores the full menu list on HostApplication and UserService, and it does not save
     * the mobile config through RestoreManager.
     */
    private void cacheUserInfotwo(LoginBean response1) {
        LoginBean.Data.User userFromServer = response1.getData().getUser();

        User user = UserAdapter.getInstance().adapt(userFromServer);
        if (password != null) {
            user.setPassword(password);
        } else {
            user.setPassword(passwordFromSell);
        }

        user.setProviderCode(response1.getData().getProviderCode());

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!user.getLoginName().contains("_v")) {
                    List<UserInfo> userInfos = RoomManager.getInstance(LoginActivity.this).getUserDao().getAll();
                    if(userInfos.size() >= 5){
                        RoomManager.getInstance(LoginActivity.this).getUserDao().delete(userInfos.get(0));
                    }
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAccount(user.getLoginName());
                    userInfo.setPassword(user.getPassword());
                    userInfo.setRealname(user.getRealName());
                    userInfo.setUserid(user.getId());
                    RoomManager.getInstance(LoginActivity.this).getUserDao().insertAll(userInfo);
                }
            }
        }).start();

        // 保存移动配置节
        HostApplication.getApplication().setMobileCfgs(response1.getData().getMobileCfg());
        // 保存当前用户信息
        HostApplication.getApplication().setCurrentUser(user);
        // 保存代办url
        HostApplication.getApplication().setMsgDealtHtmlUrL(response1.getData().getMsgDealtHtmlUrL());

        HostApplication.getApplication().setRzEmbeddedUrl(response1.getData().getRzEmbeddedUrl());
        HostApplication.getApplication().setMenus(response1.getData().getMenus());
        for (int i = 0; i < response1.getData().getMenus().size(); i++) {
            String pageUrl = response1.getData().getMenus().get(i).getPageUrl();
            if (!TextUtils.isEmpty(pageUrl)) {
                spUtil.putData2Sp(response1.getData().getMenus().get(i).getNodeName(), pageUrl);
            }
        }

        //重要日志如下,能够确认是登录时候的providerCode
        LogUtils.e(TAG, "dealUrl:" + response1.getData().getMsgDealtHtmlUrL() +
                ",providerCode=" + user.getProviderCode());

        // 持久化存储最后一次登陆用户
        SettingsManager.getInstance().setLastUser(user);
        // 记录登陆日志
        addOperLog(user);

        UserService.getInstance().setAvailableMenus(response1.getMenuNames());
        UserService.getInstance().setMenus(response1.getData().getMenus());

        // 持久化存储当前用户
        RestoreManager.getInstance().saveLastUser(user);

        // 持久化存储用户可见菜单

        RestoreManager.getInstance().saveAvailableMenus(response1.getMenuNames());

        // 存储用户信息至数据中心
        com.ralrovel.sop.model.user.User user1 = new com.ralrovel.sop.model.user.User();
        user1.setEcode(user.getEcode());
        user1.setId(user.getId());
        GlobalFunctionInfo.setCurrentUser(user1);
    }


    private void gotoMainScreen() {
        // Before leaving, IS_NOTIFYCATION_FIRST is set to true in SharedPreferences and the fade
        // transition is requested.
        SharePrefrenceUtil sharePrefrenceUtil = new SharePrefrenceUtil(this);
        //保存首次启动标识
        sharePrefrenceUtil.putData2Sp("IS_NOTIFYCATION_FIRST", true);
        overridePendingTransition(R.anim.fade, R.anim.hold);
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives projectCode, the ishg flag, the HgUser when the phone route set
        // one, and faceRecognition; finish then removes the login screen from the back stack.
        intent.putExtra(INTENT_KEY_USER_SELL_PROJECT_CODE, projectCode);
        intent.putExtra("ishg", ishg);
        if (hgUser != null) {
            intent.putExtra("HgUser", hgUser);
        }
        intent.putExtra("faceRecognition", faceRecognition);
        startActivity(intent);
        finish();
    }

    /**
     * All three handleLogin variants share one sequence: cache the session, change the progress
     * text, then request operation roles. The roles answer returns as GetOperationRolesDone and
     * starts the table chain.
     */
    private void handleLogin(ResponseEvent event) {
        cacheUserInfo(event);
        // 获取初始化参数
        LoadingDialogUtil.updateMessage(R.string.login_getting_init_paramters);

        // 获取人员信息，便与APP侧使用
        WorkingSpotService.getInstance().getOperationRoles(true, "");
    }

    /**
     * Used for LoginBean results, both from silent logins and after phone validation.
     */
    private void handleLogintwo(LoginBean response1) {
        cacheUserInfotwo(response1);
        // 获取初始化参数
        LoadingDialogUtil.updateMessage(R.string.login_getting_init_paramters);

        // 获取人员信息，便与APP侧使用
        WorkingSpotService.getInstance().getOperationRoles(true, "");
    }
    /**
     * Used for the phone route; getuser calls it directly rather than through EventBus.
     */
    private void handleLoginThree(ResponseEvent event) {
        cacheUserInfoTHree(event);
        // 获取初始化参数
        LoadingDialogUtil.updateMessage(R.string.login_getting_init_paramters);

        // 获取人员信息，便与APP侧使用
        WorkingSpotService.getInstance().getOperationRoles(true, "");
    }

    /**
     * 记录登陆日志
     *
     * @param user
     */
    private void addOperLog(User user) {

        // The log entry uses the logging menu name as its category and the login text as its memo,
        // both taken from string resources.
        String bigType = getString(R.string.menu_name_logging);
        String memo = getString(R.string.operation_log_login);

        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * 获取人员信息成功，接着获取事故分类信息，事故类别以及相应的原因分类
     *
     * @param event
     */
    private void handleGetOperationRolesDone(ResponseEvent event) {
        // Roles are cached before the first table request, so both are ready when the chain ends
        // in gotoMainScreen.
        parseOperaion2Roles(event);
        requestNextEventTypes();
    }

    /**
     * 根据事件类型顺序，一次请求不同的事件类型
     *
     * @return 是否发出了新的请求
     */
    private boolean requestNextEventTypes() {
        // tableNames and columnNames are parallel arrays read at the same index. With three
        // tables, the calls request indices 0, 1 and 2; the fourth call sees 3 >= 3 and returns
        // false, which sends the user to the main screen.
        if (this.currentTableIndex >= ServiceKeys.EventTypes.tableNames.length) {
            return false;
        }

        String tablename = ServiceKeys.EventTypes.tableNames[this.currentTableIndex];

        String colName = ServiceKeys.EventTypes.columnNames[this.currentTableIndex];
        // The name is stored before the request, so the answer is cached under the table that was
        // asked for.
        currentTableName = tablename;

        this.currentTableIndex++;

        TableRawQueryService.getInstance().getTableColumns(tablename, colName);

        return true;
    }

    /**
     * 处理获取移动配置文件信息
     */
    private void handleGetMobileConfigFileDoneEvent(VersionInfoResponse response) {
        // The parsed config is saved so that onUpdateBtnClicked can read the package address
        // later; the version comparison runs before the request token is set.
        try {
            MobileMapConfigModel mobile = MobileConfigFileParser.convertMobileMapConfigModel(response);
            RestoreManager.getInstance().saveMobileMapConfig(mobile);
            informNewVersion(mobile.getAppVersion(), mobile.getUpdateInfo());
            // The request token goes to Constants, RetrofitUtil and GlobalFunctionInfo, together
            // with the position report address from ServiceUrlManager.
            Constants.REQUEST_TOKEN = mobile.getRequestToken();
            RetrofitUtil.TOKEN = Constants.REQUEST_TOKEN;
            // 设置上报token
            GlobalFunctionInfo.setToken(mobile.getRequestToken());
            // 设置上报路径
            GlobalFunctionInfo.reportPositionUrl = ServiceUrlManager.getSubmitPositionsUrl();
        } catch (Exception e) {
            // Any parse or save failure is logged and shown as a TOAST UIEvent aimed at this
            // activity.
            LogUtil.e(this, e);
            String errorInfo = getString(R.string.map_get_config_file_location_fail);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, errorInfo, this));
        }
    }

    /**
     * 更新文件下载完成
     *
     * @param event
     */
    private void handleDownLoadFile(ResponseEvent event) {
        // Closes the progress dialog, then rebuilds the download path from the root path and
        // versionName, matching the target that was given to FileDownloader.
        LoadingDialogUtil.dismiss();
        // 下载成功后，自动安装新版本
        String filePath = FileHelper.getInstance().getRootPath() + versionName;
        openApk(filePath);
    }

    /**
     * 当前安装版本与数据中心存储数据比较,判断需要更新的标志
     *
     * @param updateInfo 版本说明
     */
    private void informNewVersion(int newVersion, String updateInfo) {
        try {
            UIEvent event = new UIEvent(UIEventStatus.TOAST, this);
            PackageInfo info = HostApplication.getApplication().getPackageManager().getPackageInfo(this
                    .getPackageName(), 0);
            // Compares the server's version number with the installed versionCode. With 42 against
            // 41, the message is updateInfo (or "功能优化" when that is empty) and login stays
            // disabled. With 41 against 41, login is enabled and the update button is hidden.
            if (newVersion > info.versionCode) {
                event.setMessage(TextUtils.isEmpty(updateInfo) ? "功能优化" : updateInfo);
            } else {
                // 当前最新版本,恢复登录按钮是可见的,隐藏升级按钮
                btnLogin.setEnabled(true);
                btnUpdate.setVisibility(View.GONE);
                // onEventMainThread(UIEvent) recognises this case only by text exactly equal to
                // "已经是最新版本", so this string resource must hold that text.
                event.setMessage(getString(R.string.str_soft_update_no));
            }
            EventBusUtil.post(event);
            // Reached on both branches, but not when reading the package info throws.
            isVersionChecked = true;
        } catch (Exception e) {
            LogUtil.e(this, e);
        }
    }

    private void openApk(String url) {

        File apkFile = new File(url);

        // A missing or zero-length file shows the update-failed toast instead of launching the
        // installer.
        if (!apkFile.exists() || apkFile.length() <= 0) {
            // 提示安装失败
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.str_soft_update_fail), this));
        } else {
            // From Android N on, a file URI handed to another app throws FileUriExposedException.
            // The package is therefore shared through FileProvider with a read grant, and the
            // authority string must match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Intent install = new Intent(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                //设置好Uri与type以调起安装Apk
                Uri apkUri = FileProvider.getUriForFile(this, "com.zenbetia.xinao.pre.fileProvider", apkFile);

                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(install);

            } else {
                // Older releases accept a plain file URI, with the MIME type taken from
                // FileHelper.
                Intent it = new Intent();
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setAction(Intent.ACTION_VIEW);
                String type = FileHelper.getMIMEType(apkFile.getName());
                it.setDataAndType(Uri.fromFile(apkFile), type);
                startActivity(it);
            }
        }
    }

    private void handleDownoadProgressUpdate(ResponseEvent event) {
        String message = getString(R.string.downloading_new_version);

        // The event message must be numeric text. For example, "37.46" shows as 37.5%, and
        // anything unparsable throws NumberFormatException.
        double progress = Double.valueOf(event.getMessage());

        LoadingDialogUtil.updateMessage(message + "\n" + String.format("%.1f", progress) + "%");
    }

    private void handleGetTableColumnDoneEvent(ResponseEvent event) {
        // Expects a GetTableTypeResponse. The types are cached under currentTableName and then the
        // next table is requested; only when none remain is the dialog closed and MainActivity
        // opened.
        GetTableTypeResponse response = (GetTableTypeResponse) event.getData();
        List<TypeSelection> businessModels = parseTableRawTypes(response);

        ServiceKeys.EventTypes.cacheTypes(this, currentTableName, businessModels);

        if (!requestNextEventTypes()) {
            LoadingDialogUtil.dismiss();
            gotoMainScreen();
        }
    }

    private List<TypeSelection> parseTableRawTypes(GetTableTypeResponse response) {
        List<TypeSelection> businessModels = new ArrayList<TypeSelection>();
        List<SelectionType> types = response.getTypes();

        // Keeps the server's order, making one TypeSelection per entry from its index and name;
        // when there are no types, the result is an empty list.
        for (SelectionType type : types) {
            TypeSelection businessModel = new TypeSelection(type.getIndex(), type.getName());
            businessModels.add(businessModel);
        }

        return businessModels;

    }

    private void parseOperaion2Roles(ResponseEvent event) {
        GetOperRolesResponse response = (GetOperRolesResponse) event.getData();
        // Roles arrive as a map from a key to a list of names and are cached in
        // ServiceKeys.OperationRoles.
        Map<String, List<String>> map = response.toMap();
        ServiceKeys.OperationRoles.cacheRoles(map);
    }

    /**
     * EventBus calls this on the main thread for every ResponseEvent posted while the activity is
     * registered.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            // Failed events carrying GPSPositionData are ignored, so they neither close the dialog
            // nor raise a toast. Any other failure ends the attempt and shows the event message.
            if (event.getData() != null && event.getData() instanceof GPSPositionData) {
                return;
            }
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(getApplicationContext(), event.getMessage());
            LogUtils.e("TAG3", "" + event.getMessage());
            return;
        }
        // 判断是否修改密码逻辑
        if (event.isDialogShow()) {
            if (event.isModifyPsd()) {
                changePassDialog(event);
            } else {
                LoadingDialogUtil.dismiss();
                startChangePassDialog(event);
            }
        } else {
            login(event);
        }
    }

    private void login(ResponseEvent event) {
        // The login event is stored and then routed: silent logins go to handleLogin; systemid 0
        // users must pass RegexUtils.checkPwd or are cached and sent to change the password; all
        // others start phone validation.
        switch (event.getId()) {
            // 登录事件
            case ResponseEventStatus.LoginEvent:
                LoginEvent = event;
                if (isFictitious) {
                    handleLogin(event);
                } else
                if (((LoginResponse) event.getData()).getUser().getSystemid() == 0) {
                    if (RegexUtils.checkPwd(password)) {
                        SafeLoginManager.getInstance().validatePhone(LoginActivity.this, username);
                    } else {
                        cacheUserInfo(event);
                        startChangePass();
                        ToastUtil.showLong(getApplicationContext(), "密码强度过低，请重新设置密码");
                    }

                } else {
                    SafeLoginManager.getInstance().validatePhone(LoginActivity.this, username);
                }
                break;

                // 获取人员角色类别列表
            case ResponseEventStatus.GetOperationRolesDone:
                handleGetOperationRolesDone(event);
                break;
            // 获取表格原始类型
            case ResponseEventStatus.THREE_CHANGE_GET_TABLE_TYPE:
                handleGetTableColumnDoneEvent(event);
                break;
            // 下载文件
            case ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH:
                // Download events are handled only when they are aimed at this activity.
                if (event.isForTarget(this)) {
                    handleDownLoadFile(event);
                }
                break;
            // 下载文件进度更新
            case ResponseEventStatus.FILE_OPERATION_UPDATE_PROGRESS:
                if (event.isForTarget(this)) {
                    handleDownoadProgressUpdate(event);
                }
                break;
            // 进入mainactivity界面
            case ResponseEventStatus.LOGIN_FACERECOGNITION:
                // Opens MainActivity with only the project code; the ishg, HgUser and
                // faceRecognition extras that gotoMainScreen adds are not set here.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(INTENT_KEY_USER_SELL_PROJECT_CODE, projectCode);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void changePassDialog(ResponseEvent event) {
        MessageDialog.show(this, "温馨提示", event.getMessage(), "更新密码")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Returning false lets the dialog close after the change-password screen
                        // has been opened.
                        setUserStartChangePass();
                        return false;
                    }
                });
    }

    private void setUserStartChangePass() {
        // ChangePasswordActivity runs with a minimal current user built only from the typed name
        // and password.
        User user = new User();
        user.setLoginName(username);
        user.setPassword(password);
        HostApplication.getApplication().setCurrentUser(user);
        startChangePass();
    }

    private void startChangePassDialog(final ResponseEvent event) {
        MessageDialog.show(this, "温馨提示", event.getMessage(), "更新密码", "继续登录")
                .setMessageTextInfo(new TextInfo().setGravity(Gravity.LEFT))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    setUserStartChangePass();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    // Continuing calls login() directly, so the dialog flag is not checked again
                    // and the original login result proceeds.
                    login(event);
                    return false;
                });
    }

    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.TOAST:
                if (event.isForTarget(this)) {
                    // Only the exact up-to-date text is treated as success. When the intent's
                    // "Lock" extra is true, the last saved user and password are used to log in
                    // without any input.
                    if (event.getMessage().equals("已经是最新版本")) {
                        boolean isLock = getIntent().getBooleanExtra("Lock", false);
                        if (isLock) {
                            String name =  SettingsManager.getInstance().getLastUser();
                            String pwd = SettingsManager.getInstance().getLastPWD();
                            startLogin(name, pwd);
                        }

                    } else {
                        //提示升级
                        CustomAlertDialog2 dialog = new CustomAlertDialog2(
                                this,
                                "发现新版本",
                                event.getMessage(),
                                new CustomAlertDialog2.OnCustomDialogListener() {
                                    @Override
                                    public void back(boolean isCancel) {
                                        onUpdateBtnClicked(null);
                                    }
                                }, CustomAlertDialog2.DialogStyle.OK
                        );
                        // The prompt cannot be cancelled, and back() calls onUpdateBtnClicked
                        // whatever isCancel is, so the prompt always leads into the download.
                        dialog.setPositiveButtonTitle("现在更新");
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                break;
            case UIEventStatus.SMS_TASK_ACCEPT_SUCCESS:
                // The fields are read again because cacheUserInfotwo uses the password field for
                // the saved user; the stored response1 then continues the login.
                username = etUsername.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                handleLogintwo(response1);
                break;

            case UIEventStatus.SMS_CANCEL:
                // A cancelled phone check only closes the progress dialog, leaving the user on the
                // form.
                LoadingDialogUtil.dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back simply finishes the activity.
        finish();
    }

    /**
     * txtUserNameEditTextFieldIsValid returns true when the username field holds any text at all,
     * spaces included. It is evaluated on each change to the password field.
     */
    private class UserInfoTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            txtUserNameEditTextFieldIsValid();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        private boolean txtUserNameEditTextFieldIsValid() {
            return !TextUtils.isEmpty(etUsername.getText());
        }

    }

    /**
     * Handles the automatic logins at start-up. The three saved tokens are first copied from
     * SharedPreferences into Constants, RetrofitUtil and HttpRequest, because checkLoginApp does
     * not fetch new ones.
     */
    private void checkGuajie() {
        String guajieUserName = getIntent().getStringExtra("username");

        String grantCode = spUtil.getStringData("GRANTCODE");
        String ennUnifiedCsrfToken = spUtil.getStringData("ENNUNIFIEDCSRFTOKEN");
        String ennUnifiedAuthorization = spUtil.getStringData("ENNUNIFIEDAUTHORIZATION");

        Log.e(TAG, "checkGuajie");
        Constants.grantCode = grantCode;
        Constants.ennUnifiedCsrfToken = ennUnifiedCsrfToken;
        Constants.ennUnifiedAuthorization = ennUnifiedAuthorization;


        RetrofitUtil.GRANTCODE = grantCode;
        RetrofitUtil.ENNUNIFIEDCSRFTOKEN = ennUnifiedCsrfToken;
        RetrofitUtil.ENNUNIFIEDAUTHORIZATION = ennUnifiedAuthorization;


        HttpRequest.GRANTCODE = grantCode;
        HttpRequest.ENNUNIFIEDCSRFTOKEN = ennUnifiedCsrfToken;
        HttpRequest.ENNUNIFIEDAUTHORIZATION = ennUnifiedAuthorization;

        String from = getIntent().getStringExtra("from");

        // A "username" extra triggers a silent login whether or not it contains "_v". Both
        // branches do the same thing: fill the name, tick privacy, show progress, set isFictitious
        // and call checkLoginApp.
        if (!TextUtils.isEmpty(guajieUserName) && guajieUserName.contains("_v")) {
            etUsername.setText(guajieUserName);
            privacyCheck.setChecked(true);
            //仿照登录
            LoadingDialogUtil.show(this, R.string.login_logging_in);
            isFictitious = true;
            User user1 = new User();
            user1.setLoginName(guajieUserName);
            user1.setPassword("");
            user1.setVisitor("login_user");
            checkLoginApp(guajieUserName, password);
        } else if (!TextUtils.isEmpty(guajieUserName)){
            etUsername.setText(guajieUserName);
            privacyCheck.setChecked(true);
            //仿照登录
            LoadingDialogUtil.show(this, R.string.login_logging_in);
            isFictitious = true;
            User user1 = new User();
            user1.setLoginName(guajieUserName);
            user1.setPassword("");
            user1.setVisitor("login_user");
            checkLoginApp(guajieUserName, password);

        } else if (TextUtils.isEmpty(from)||!from.equals("mainActivity")){
            // Without that extra, and unless the intent says it came from "mainActivity", a saved
            // last user whose name contains "_v" is logged in the same way.
            String name =  SettingsManager.getInstance().getLastUser();
            if (!TextUtils.isEmpty(name)&&name.contains("_v")) {
                etUsername.setText(name);
                privacyCheck.setChecked(true);
                //仿照登录
                LoadingDialogUtil.show(this, R.string.login_logging_in);
                isFictitious = true;
                User user1 = new User();
                user1.setLoginName(name);
                user1.setPassword("");
                user1.setVisitor("login_user");
                checkLoginApp(name, password);
            }

        }


    }

    /**
     * Set by hgLogin on success; gotoMainScreen forwards it only when it is not null.
     */
    private HgUser hgUser;


    private void hgLogin(String phone, String pwd) {
        HgLoginRequestBody hgBody = new HgLoginRequestBody();

        // Phone number and password are AES-encrypted with the same key as in loginApp and sent as
        // JSON built by Gson, with the system name "android".
        String name = AesUtil.encrypt(phone, "YOUR_AES_KEY_16B");
        hgBody.setPhonenum(name);
        String pass = AesUtil.encrypt(pwd, "YOUR_AES_KEY_16B");
        hgBody.setPwd(pass);
        hgBody.setSys("android");
        Gson gson = new Gson();
        LoadingDialogUtil.show(this,"正在登录...");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(hgBody));

        Observable<HgLoginResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class,
                Constants.BASEURL_NEW).hgLogin(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<HgLoginResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LoginActivity.this, "登录失败"+errorInfo);
            }

            @Override
            public void onNext(HgLoginResponse response) {
                // The raw response is kept in hgLoginResponse for onActivityResult, even when its
                // code is not success.
                hgLoginResponse = response;
                if ("00000".equals(response.getCode())) {
                    //登录参数配置
                    JSONObject propertys = new JSONObject();
                    try {
                        propertys.put("登录帐号", username);
                        propertys.put("用户姓名", response.getData().getUser().getTrueName());
                        // Phone-route accounts are always labelled external in the analytics
                        // profile.
                        propertys.put("用户类型", "外部用户");
                        propertys.put("组织类别", response.getData().getUser().getVisible());
                        propertys.put("用户关联角色", response.getData().getUser().getRole());
                        propertys.put("组织单位名称", response.getData().getUser().getGroupName());
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        propertys.put("手机型号", brand + "-" + model);
                        propertys.put("产品名称", "工程数字化");
                        propertys.put("管理实体ecode", response.getData().getUser().getLastEcode());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //诸葛登录数据上传
                    ZhugeSDK.getInstance().identify(LoginActivity.this, response.getData().getUser().getGid(), propertys);
                    //诸葛登录数据上传
                    JSONObject propertys1 = new JSONObject();
                    try {
                        propertys1.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(LoginActivity.this, "loginSuccess", propertys1);

                    LogUtils.e(TAG, response.toString());

                    // HgUser copies the id, name, identity, group code, face verify status and
                    // ecode from the server user; ishg becomes true only when the status is "1".
                    hgUser = new HgUser();
                    com.zenbetia.xinao.network.response.model.LoginResponse.User loginUser =
                            response.getData().getUser();
                    hgUser.setGid(loginUser.getId());

                    hgUser.setName(loginUser.getTrueName());

                    hgUser.setIdentity(loginUser.getIdentity());

                    hgUser.setGysCode(loginUser.getGroupCode());

                    hgUser.setFaceVerifyStatus(loginUser.getFaceVerifyStatus());

                    hgUser.setEcode(loginUser.getEcode());

                    if ("1".equals(hgUser.getFaceVerifyStatus())) {
                        ishg = true;
                    }
                    HostApplication.getApplication().setCurrentHgUser(hgUser);

                    // The phone response is rewrapped as a LoginResponse, so the common caching
                    // code can use it after getuser has fetched the account by identity.
                    com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse loginResponse =
                            new com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse();
                    loginResponse.setSuccess(true);
                    loginResponse.setMenus(response.getData().getMenus());
                    loginResponse.setMobileCfg(response.getData().getMobileCfg());
                    loginResponse.setUser(response.getData().getUser());
                    loginResponse.setTime(response.getData().getTime());
                    loginResponse.setServices(response.getData().getServices());
                    getuser(hgUser.getIdentity(), loginResponse);

                } else {
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(LoginActivity.this, response.getHintMessage());
                }
            }
        });

    }

    private void getuser(String identity,  com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse loginResponse) {
        // Fetches the account for the phone user's identity from BASEURL_LOGIN; the progress
        // dialog is closed as soon as an answer arrives.
        Observable<LoginBean> observable = RetrofitUtil.getInstance().getService(HJApiService.class,
                Constants.BASEURL_LOGIN).getuser(identity);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LoginBean>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(LoginActivity.this, "登录失败"+errorInfo);
            }

            @Override
            public void onNext(LoginBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {

                    LoginBean.Data.User user1 = response.getData().getUser();
                    // Assigns the user field, which cacheUserInfoTHree reuses, and then writes the
                    // tokens to the same holders and SharedPreferences keys as loginApp does.
                    user = UserAdapter.getInstance().adapt(user1);
                    user.setPassword(password);
                    RetrofitUtil.GRANTCODE = response.getData().getGrantCode();
                    RetrofitUtil.ENNUNIFIEDCSRFTOKEN = response.getData().getEnnUnifiedCsrfToken();
                    RetrofitUtil.ENNUNIFIEDAUTHORIZATION = response.getData().getEnnUnifiedAuthorization();

                    Constants.grantCode = response.getData().getGrantCode();
                    Constants.ennUnifiedAuthorization = response.getData().getEnnUnifiedAuthorization();
                    Constants.ennUnifiedCsrfToken = response.getData().getEnnUnifiedCsrfToken();

                    HttpRequest.GRANTCODE = response.getData().getGrantCode();
                    HttpRequest.ENNUNIFIEDCSRFTOKEN = response.getData().getEnnUnifiedCsrfToken();
                    HttpRequest.ENNUNIFIEDAUTHORIZATION = response.getData().getEnnUnifiedAuthorization();

                    HostApplication.getApplication().setGrantCode(response.getData().getGrantCode());
                    HostApplication.getApplication().setEnnUnifiedAuthorization(response.getData().getEnnUnifiedAuthorization());
                    HostApplication.getApplication().setEnnUnifiedCsrfToken(response.getData().getEnnUnifiedCsrfToken());



                    HostApplication.getApplication().setMobileCfgs(response.getData().getMobileCfg());
                    HostApplication.getApplication().setCurrentUser(user);
                    HostApplication.getApplication().setMsgDealtHtmlUrL(response.getData().getMsgDealtHtmlUrL());

                    spUtil.putData2Sp("GRANTCODE", response.getData().getGrantCode());
                    spUtil.putData2Sp("ENNUNIFIEDCSRFTOKEN", response.getData().getEnnUnifiedCsrfToken());
                    spUtil.putData2Sp("ENNUNIFIEDAUTHORIZATION", response.getData().getEnnUnifiedAuthorization());


                    // The wrapped LoginResponse becomes an OK LoginEvent and is handled directly
                    // rather than posted to EventBus.
                    ResponseEvent event = new ResponseEvent(ResponseEventStatus.LoginEvent, ResponseEventStatus.OK, loginResponse);
                    handleLoginThree(event);

                } else {
                    // A non-success code only shows the hint, because the dialog has already been
                    // closed.
                    ToastUtil.showLong(LoginActivity.this, response.getHintMessage());
                }
            }
        });

    }

    /**
     * Holds the last phone-login response, which is read when the request-100 activity returns.
     */
    private HgLoginResponse hgLoginResponse;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request-100 result with RESULT_OK carries an HgUser. The login is rebuilt from
        // hgLoginResponse, so hgLogin must have answered earlier, and it goes through handleLogin.
        // Any other result only closes the progress dialog.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            LoadingDialogUtil.show(this,"正在登录...");

            HgUser hgUser = (HgUser) data.getSerializableExtra("HgUser");
            HostApplication.getApplication().setCurrentHgUser(hgUser);

            com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse loginResponse =
                    new com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse();
            loginResponse.setSuccess(true);
            loginResponse.setMenus(hgLoginResponse.getData().getMenus());
            loginResponse.setMobileCfg(hgLoginResponse.getData().getMobileCfg());
            loginResponse.setUser(hgLoginResponse.getData().getUser());
            loginResponse.setTime(hgLoginResponse.getData().getTime());
            loginResponse.setServices(hgLoginResponse.getData().getServices());
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.LoginEvent, ResponseEventStatus.OK, loginResponse);
            handleLogin(event);
        } else {

            LoadingDialogUtil.dismiss();

        }

    }
}
