/*
 * Startup screen that prepares local storage and then decides where the launch goes. onCreate
 * starts the runtime-permission check, registers on the event bus, creates the GPS position table
 * and the main tables, and applies schema and server-address upgrades before reading the launching
 * intent. The intent's query, scheme and flags select one route: sell-manage credentials go to
 * LoginActivity, a notification payload opens MainActivity, and a ticket or login message starts
 * asynchronous tasks. Those tasks' results arrive as ResponseEvents in onEventMainThread, so
 * registration must stay in place until onDestroy.
 */
package com.zenbetia.xinao.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.DatabasePool;
import com.zenbetia.android.db.exception.Z3DBException;
import com.zenbetia.android.db.model.DatabaseInfo;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.db.DBManager;
import com.zenbetia.xinao.db.TablesBuilder;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.lock.ConfirmPatternActivity;
import com.zenbetia.xinao.lock.PatternLockUtils;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.sellManage.User;
import com.zenbetia.xinao.network.response.adapter.NotificationAdapter;
import com.zenbetia.xinao.network.response.model.notification.NotificationEntity;
import com.zenbetia.xinao.service.NotificationBusinessService;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.task.GetTokenResponse;
import com.zenbetia.xinao.task.GetUserByTicketResponse;
import com.zenbetia.xinao.task.iComGetTokenTask;
import com.zenbetia.xinao.task.iComUserValidationTask;
import com.zenbetia.xinao.task.iComeUserValidationTask;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao.util.DBUtil;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.PermissionsUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends Activity {

    /**
     * A launch counts as sell-manage when this text appears anywhere in the URI query, not only in
     * a specific parameter.
     */
    private static final String PACKAGE_NAME_SELL_MANAGE = "com.coracle.xinao.icrm";

    /**
     * Cache of database descriptors, keyed by the lowercased name ending in ".db" that
     * getDatabaseInfo builds; initDatabase replaces it with a new map.
     */
    private Map<String, DatabaseInfo> dbinfoMap;

    /**
     * Checked in onCreate and checked again whenever any started activity returns a result.
     */
    String permissions[] = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            // 通话记录
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            "com.android.voicemail.permission.ADD_VOICEMAIL",

            //语音信息
            Manifest.permission.RECORD_AUDIO,

            //拍照
            Manifest.permission.CAMERA,


    };
    /**
     * On success only a toast is shown; on refusal a dialog either opens the app's system settings
     * page or closes this screen.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Toast.makeText(WelcomeActivity.this, "权限通过", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void forbitPermissons() {
            CustomAlertDialog alertDialog = new CustomAlertDialog(WelcomeActivity.this, "温馨提示", "权限未通过，暂时不能使用该app,请打开权限设置充许所有权限", new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean confirmOrCancel) {
                    if (confirmOrCancel) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Request code 2 is not inspected: onActivityResult re-runs the permission
                        // check for every returning request.
                        startActivityForResult(intent, 2);
                    } else {
                        finish();
                    }
                }
            }, CustomAlertDialog.DialogStyle.OK);
            alertDialog.setPositiveButtonTitle("知道了");
            alertDialog.show();
        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call returns before the user answers, so database setup and routing below run
        // whether or not the permissions end up granted.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
        // Registration comes before any task is started so that their ResponseEvents are received.
        EventBusUtil.register(this);
        initDatabase();
        initDBResources(HostApplication.getApplication());

        // Runs after initDBResources because updateFromV9 alters the Notification table in
        // DBManager's database.
        upgrade();

        // When an existing task is brought to the front, the deep link is handled without the
        // pattern lock or layout. Routing uses substrings of the query: for
        // "x=com.coracle.xinao.icrm&..." handleSellManage runs; a query containing "ticket"
        // validates only if no user is signed in; anything else is treated as a notification. A
        // missing data URI closes the screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 & getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                finish();
                return;
            }
            String sellJson = getIntent().getData().getQuery();
            if (sellJson != null && sellJson.indexOf(PACKAGE_NAME_SELL_MANAGE) != -1) {
                Log.i("text", "1");
                handleSellManage(getIntent());
            } else if (sellJson != null && sellJson.indexOf("ticket") != -1) {
                if (HostApplication.getApplication().getCurrentUser() != null) {
                    finish();
                } else {
                    validateiComeUserInfo();
                }

            } else {
                // MainActivity is started, but this activity is not finished on this path.
                handleiComeNotification(getIntent());
            }
            return;
        }

        // A saved unlock pattern takes priority: the user is sent to ConfirmPatternActivity and
        // the launch data is not processed here.
        if (PatternLockUtils.hasPattern(this)) {
            startActivity(new Intent(this, ConfirmPatternActivity.class));
            finish();
            return;
        }
        // Must precede setContentView; Android rejects window features requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blank);

        // On a normal launch only the sell-manage query is handled directly; every other case goes
        // through validateiComeUserInfo, which inspects the URI scheme.
        if (getIntent().getData() != null) {
            String sellJson = getIntent().getData().getQuery();
            if (sellJson != null && sellJson.indexOf(PACKAGE_NAME_SELL_MANAGE) != -1) {
                handleSellManage(getIntent());
            } else {
                validateiComeUserInfo();
            }
        } else {
            validateiComeUserInfo();
        }
    }

    /**
     * 打开数据中心
     */
    private void initDBResources(Context context) {
        // DBManager must be initialised before getDatabase is called. Table definitions are parsed
        // from the XML resources and then created in that database.
        DBManager.getInstance().init(context);
        Database db = DBManager.getInstance().getDatabase();
        TablesBuilder.analyzeTablesXML(context.getResources());
        TablesBuilder.createAllTables(db);
    }

    /**
     * The GPS position table lives in its own database file, resolved through
     * getDatabase("GPSPosition"). A Z3DBException here is only printed and startup continues.
     */
    private void initDatabase() {
        dbinfoMap = new HashMap<>();
        com.melvelin.ecity.android.applibrary.database.TablesBuilder.analyzeTablesXML(getResources());
        try {
            getDatabase("GPSPosition").createTable(com.melvelin.ecity.android.applibrary.database.TablesBuilder.getTableByName("GPSPosition"));
        } catch (Z3DBException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any failure while obtaining the pool is printed and yields null rather than an exception.
     */
    public final Database getDatabase(String dbname) {
        Database db = null;
        try {
            DatabasePool dbPool = DatabasePool.getInstance(getApplicationContext(), this.getDatabaseInfo(dbname), Boolean.valueOf(true));
            db = dbPool.getDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return db;
    }

    /**
     * A blank name becomes "ecity.db". Names are lowercased and get ".db" appended when missing,
     * so "GPSPosition" resolves to "gpsposition.db", appended directly to the media path. The
     * media directory is created first if it is absent.
     */
    private DatabaseInfo getDatabaseInfo(String dbname) {
        if (dbinfoMap.containsKey(dbname)) {
            return dbinfoMap.get(dbname);
        } else {
            DatabaseInfo info = new DatabaseInfo();
            String path = FileUtil.getInstance(this.getApplication()).getMediaPath();
            File fpath = new File(path);
            if (!fpath.exists()) {
                fpath.mkdirs();
            }

            if (StringUtil.isBlank(dbname)) {
                dbname = "ecity.db";
            }

            dbname = dbname.toLowerCase();
            if (!dbname.endsWith(".db")) {
                dbname = dbname + ".db";
            }

            info.setDBFullPath(path + dbname);
            info.setDbName(dbname);
            info.setSystemMode(false);
            dbinfoMap.put(dbname, info);
            return info;
        }
    }

    /**
     * Schema changes run before the stored server address is migrated; both run on every launch.
     */
    private void upgrade() {
        // 升级数据库
        upgradeDatabase();
        upgradeFromV10();
    }

    /**
     * 升级数据库
     */
    private void upgradeDatabase() {
        updateFromV9();
    }

    private void upgradeFromV10() {
        LogUtil.d(this, "To upgrade from v0.10.0");

        // The value read is the stored server IP. Only the exact old address is rewritten, so
        // after the first rewrite the check fails and later launches change nothing.
        final String oldToken = SettingsManager.getInstance().getServerIP();
        if ("203.0.113.25".equals(oldToken)) {
            LogUtil.d(this, "To update server info");
            SettingsManager.getInstance().setServerIP("server.example");
            LogUtil.d(this, "Updated server info");
        }

        LogUtil.d(this, "Upgraded from v0.10.0");
    }

    /**
     * 在消息表中添加processedOn和MPC信息的列
     */
    private void updateFromV9() {
        Database database = DBManager.getInstance().getDatabase();
        try {
            SQLiteDatabase db = database.getDatabase();
            if (!DBUtil.checkColumnExistence(db, "Notification", "processedOn")) {
                String sql = "ALTER TABLE Notification ADD COLUMN 'processedOn' TEXT;";
                database.execSQL(sql);
            }

            if (!DBUtil.checkColumnExistence(db, "Notification", "mPCMsg")) {
                String sql = "ALTER TABLE Notification ADD COLUMN 'mPCMsg' TEXT;";
                database.execSQL(sql);
            }
        } catch (Z3DBException e) {
            Log.e("Z3ExcptionMSG", e.toString());
        }


        // Runs even when adding the columns failed, because the catch only logs the exception.
        NotificationBusinessService.getInstance().markDefaultProcessTime();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-checks after returning from the settings page (code 2) or the location settings (code
        // 10004), so permissions granted there are picked up.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The scheme selects the path. "ecityEnn" reads the "allLoginMsg" extra and validates it
     * through connect. "icomtest" with a non-empty ticket starts the token task and returns, and
     * its result continues in handleiComLoginTokenResponseEvent. Every other case ends at the
     * login screen.
     */
    private void validateiComeUserInfo() {
        Intent intent = getIntent();
        showParams(intent);
        Bundle bundle = intent.getExtras();
        String loginMsg = "";

        String scheme = intent.getScheme();
        if ("ecityEnn".equalsIgnoreCase(scheme)) {
            try {
                // If reading the extra throws, for example because there are no extras, finish is
                // called but loginMsg stays empty, so the login screen is still started below.
                loginMsg = bundle.getString("allLoginMsg");
            } catch (Exception e) {
                LogUtil.e(this, e);
                finish();
            }
        } else if ("icomtest".equalsIgnoreCase(scheme)) {
            // getData() is present here because the scheme itself was read from the intent's data
            // URI.
            String ticket = intent.getData().getQueryParameter("ticket");
            if (!TextUtils.isEmpty(ticket)) {
                iComGetTokenTask task = new iComGetTokenTask(this);
                task.execute();
                return;
            }
        }

        if (!StringUtil.isEmpty(loginMsg)) {
            connect(loginMsg);
        } else {
            gotoLoginWithAnimation();
        }
    }

    private void showParams(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
    }

    private void connect(String loginMsg) {
        iComeUserValidationTask task = new iComeUserValidationTask(this);
        try {
            // The message is URL-encoded, so "a b&c" is sent as "a+b%26c". UTF-8 is always
            // supported in Java, so the catch is not reached in practice.
            String urlen = SettingsManager.getInstance().fixedAddress("http://chat.example/snsapi/open/validateUser.json") + "?source=YOUR_SOURCE_ID" + "&message=" + URLEncoder.encode(loginMsg, "UTF-8");
            task.execute(urlen);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(this, e);
        }
    }

    private void addShortcut() {
        String authority = AppUtil.getAuthorityFromPermission("com.android.launcher.permission.READ_SETTINGS");
        String shortCut = getString(R.string.app_name);
        // Adds a launcher shortcut only when none with the app name is found through the launcher
        // settings authority.
        if (!AppUtil.hasShortcut(shortCut, authority)) {
            AppUtil.addShortcut();
        }
    }

    private void checkGPS() {
        if (!AppUtil.isGPSEnabled()) {
            ToastUtil.show(this, getString(R.string.str_gps_network_required), Toast.LENGTH_SHORT);
        }
    }


    private void gotoLoginWithAnimation_backup() {
        Handler handler = new Handler();
        // Posts to the main-thread Handler so the login screen opens after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoLogin();
            }
        }, 1000);
    }

    private void gotoLoginWithAnimation() {
        gotoLogin();
    }

    /**
     * Finishing removes this screen, so pressing back from the login screen does not return here.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void openGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back through onActivityResult, which re-runs the permission check.
        startActivityForResult(intent, 10004);
    }


    private void handleSellManage(Intent intent2) {

        List<String> xinjson = new ArrayList<>();

        if (intent2 == null || intent2.getData() == null) {
            return;
        }
        String sellJson = intent2.getData().getQuery();
        if (StringUtil.isBlank(sellJson)) {
            return;
        }
        // 按顺序取出各查询参数的值
        String[] split = sellJson.split("&");
        for (int i = 0; i < split.length; i++) {
            int index = split[i].indexOf("=");
            sellJson = split[i].substring(index + 1);
            xinjson.add(sellJson);
        }
        User user = new User();
        user.setPackageName(xinjson.get(0));
        user.setItcode(xinjson.get(1));
        user.setPassword(xinjson.get(2));
        user.setProjectCode(xinjson.get(3));
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        intent.putExtra("INTENT_KEY_USER_SELL", user);
        startActivity(intent);
        finish();
    }

    private void handleiComeNotification(Intent intent2) {
        if (intent2 == null || intent2.getData() == null) {
            return;
        }
        String notificationJson = intent2.getData().getQuery();
        if (StringUtil.isBlank(notificationJson)) {
            return;
        }
        // Everything after the first "=" is parsed as JSON; the query is not split on "&".
        int index = notificationJson.indexOf("=");
        notificationJson = notificationJson.substring(index + 1);
        NotificationEntity notificationEntity = GsonUtil.toObject(notificationJson, NotificationEntity.class);
        Notification notification = NotificationAdapter.getInstance().adapt(notificationEntity);
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.putExtra("INTENT_KEY_NOTIFICATION", notification);
        // The false flag is passed to MainActivity together with the single adapted notification.
        intent.putExtra("INTENT_KEY_SHOW_NOTIFICATIONS", false);
        startActivity(intent);
    }

    /**
     * Always ends on the login screen. A successful validation only pre-fills the user name from
     * the returned model.
     */
    private void handleiComeLoginResponseEvent(ResponseEvent responseEvent) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (responseEvent.isOK()) {
            com.zenbetia.xinao.model.icome.User user = (com.zenbetia.xinao.model.icome.User) responseEvent.getData();
            intent.putExtra("INTENT_KEY_USER_NAME", user.getUserName());
        }
        startActivity(intent);
        finish();
    }

    private void handleiComLoginResponseEvent(ResponseEvent responseEvent) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (responseEvent.isOK()) {
            GetUserByTicketResponse.User user = (GetUserByTicketResponse.User) responseEvent.getData();
            // The account field of the ticket response, not a user name field, pre-fills the login
            // screen.
            intent.putExtra("INTENT_KEY_USER_NAME", user.getAccount());
        }
        startActivity(intent);
        finish();
    }


    /**
     * Second step of the ticket flow: the ticket is read again from the launching intent and sent
     * with the new access token for user validation. A failed token request goes to login. An
     * empty ticket leaves this screen open with nothing started.
     */
    private void handleiComLoginTokenResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.isOK()) {
            GetTokenResponse.DataBean tokenBean = (GetTokenResponse.DataBean) responseEvent.getData();
            String ticket = getIntent().getData().getQueryParameter("ticket");
            if (!TextUtils.isEmpty(ticket)) {
                iComUserValidationTask task = new iComUserValidationTask(this);
                task.execute(ticket, tokenBean.getAccess_token());
            }
        } else {
            gotoLoginWithAnimation();
        }
    }

    public void onEventMainThread(ResponseEvent responseEvent) {
        // Dispatches by event id; ids not listed here are ignored.
        switch (responseEvent.getId()) {
            case ResponseEventStatus.LoginiCome:
                handleiComeLoginResponseEvent(responseEvent);
                break;
            case ResponseEventStatus.LoginiCom:
                handleiComLoginResponseEvent(responseEvent);
                break;
            case ResponseEventStatus.LoginiComToekn:
                handleiComLoginTokenResponseEvent(responseEvent);
                break;
            default:
                break;
        }
    }
}
