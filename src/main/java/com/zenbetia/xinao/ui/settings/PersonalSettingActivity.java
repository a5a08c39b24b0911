/*
 * Personal settings screen: binds the setting rows, opens sub-screens, and runs the clean-cache,
 * logout, personal QR-code and report-interval flows. onCreate binds views in initUI before
 * initListener attaches handlers, because the listeners and the later visibility switch use those
 * fields. Cache cleaning takes two steps: a SelectionDialog toggles MultiSelectionItem flags in
 * the shared items list, then a confirm dialog acts on the checked indices and clears every flag.
 * The interval in AddAndSubView is compared with Constants.REPORT_INTERVAL on back, so leaving
 * with a changed value asks whether to save first.
 */
package com.zenbetia.xinao.ui.settings;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PersonalSettingCleanCacheAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.widget.AddAndSubView;
import com.zenbetia.xinao.ui.widget.SelectionDialog;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.UniversalImageLoaderUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.zxing.WriterException;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * Title: 个人设置业务处理
 * Description: 个人设置界面逻辑类
 */
public class PersonalSettingActivity extends BaseAppcompatActivity {

    private TextView tvTitle;
    private TextView tvCleanCache;
    private LinearLayout llCleanCache;
    private LinearLayout llAbout;
    private LinearLayout ll_barcode;
    private LinearLayout llLogOut;
    private LinearLayout llChangePassword;
    private LinearLayout llsignature;
    private LinearLayout content;
    private LinearLayout content2;

    /**
     * 修改绑定号码入口
     */
    private LinearLayout llUpdateBindnum;

    private String[] itemsLocal;
    private List<MultiSelectionItem<String>> items;
    private PersonalSettingCleanCacheAdapter<String> adapter;

    private MultiSelectionItem<String> item;
    private AddAndSubView addAndSubView;
    private LinearLayout llAddAndSubViewContainer;
    private NotificationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first, since initListener and the content/content2 switch below use the
        // views it binds.
        initUI();
        initListener();
        // Users logged in through this route see the content2 block in place of the standard
        // content block.
        if (HostApplication.getApplication().isLoginByHg()) {
            content.setVisibility(View.GONE);
            content2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackButtonClicked(View view) {
        // Returns early while the unsaved-interval prompt is showing; that dialog finishes the
        // activity itself after either choice.
        if (isSettingInfoChanged()) {
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and routed through the same check, so it cannot skip
        // the save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackButtonClicked(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initUI() {

        // title
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.personal_setting_title);

        //清除缓存
        tvCleanCache = findViewById(R.id.tv_clean_cache);
        tvCleanCache.setText(R.string.clean_cache);
        llCleanCache = findViewById(R.id.ll_clean_cache);

        //关于
        llAbout = findViewById(R.id.ll_about);

        //个人二维码
        ll_barcode = findViewById(R.id.ll_barcode);

        content = findViewById(R.id.content);
        content2 = findViewById(R.id.content2);

        //退出（登出）
        llLogOut = findViewById(R.id.ll_logout);

        //修改密码
        llChangePassword = findViewById(R.id.ll_change_password);

        // 电子签名
        llsignature = findViewById(R.id.ll_signature);

        //修改绑定号码
        llUpdateBindnum = findViewById(R.id.ll_bindphone);

        llAddAndSubViewContainer = findViewById(R.id.ll_add_sub_view_container);
        // The stored interval is copied into the shared Constants field, which then serves as the
        // baseline that isSettingInfoChanged compares the widget value against.
        Constants.REPORT_INTERVAL = SettingsManager.getInstance().getReportInterval();
        addAndSubView = new AddAndSubView(this, Constants.REPORT_INTERVAL);
        llAddAndSubViewContainer.addView(addAndSubView);

        // Builds items before the adapter is given the list, so the clean-cache dialog shows one
        // unchecked entry per string array element.
        getCacheItems();
        adapter = new PersonalSettingCleanCacheAdapter<>(this);
        adapter.setList(items);

        User currentUser = HostApplication.getApplication().getCurrentUser();
        // Password change is hidden for accounts whose username contains "_v" plus the group id;
        // for group 12, any username containing "_v12" matches.
        if (currentUser.getUsername().contains("_v" + currentUser.getGroupId())) {
            llChangePassword.setVisibility(View.GONE);
        }
    }

    private void initListener() {

        llCleanCache.setOnClickListener(new MyCleanCacheListener());
        llAbout.setOnClickListener(new MyAboutListener());
        ll_barcode.setOnClickListener(new MyBarcodeListener());
        llLogOut.setOnClickListener(new MyLogOutListener());
        llChangePassword.setOnClickListener(new MyChangePasswordListener());

        llUpdateBindnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalSettingActivity.this,
                        UpdateBindNumActivity.class));
            }
        });

        addAndSubView.setOnNumChangeListener(new MyOnNumChangeListener());
        llsignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalSettingActivity.this,
                        LlsignatureActivity.class));
            }
        });

    }

    private void getCacheItems() {
        itemsLocal = getResources().getStringArray(R.array.personal_setting_clean_cache);

        items = new ArrayList<>();

        // Each string becomes an unchecked item with no payload; the list order fixes the indices
        // that chooseCleanCache switches on.
        for (String itemTemp : itemsLocal) {
            MultiSelectionItem<String> item = new MultiSelectionItem<String>(itemTemp, null);
            items.add(item);
        }
    }

    private boolean isSettingInfoChanged() {
        // Returns true and shows the prompt when the widget value differs from the baseline;
        // returns false when unchanged, letting the caller finish directly.
        int locatingFrequency = addAndSubView.getNum();

        if (locatingFrequency != Constants.REPORT_INTERVAL) {
            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.personal_setting_prompt);
            CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg,
                    new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean isPositiveBtnClicked) {
                    // The positive button is labelled cancel and the negative one ok, so a false
                    // flag means the user confirmed, and only then is the new interval saved. Both
                    // paths close the screen.
                    if (!isPositiveBtnClicked) {
                        SettingsManager.getInstance().setReportInterval(addAndSubView.getNum());
                        finish();
                    } else {
                        finish();
                    }
                }
            }, CustomAlertDialog.DialogStyle.YESNO);

            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
            dialog.show();
            return true;
        }
        return false;
    }

    private void chooseCleanCache() {
        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.personal_setting_clean_cache);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean isPositiveBtnClicked) {
                if (!isPositiveBtnClicked) {
                    // Acts on each checked index in list order: 0 clears map tiles, 1 clears the
                    // image cache and zip files, 2 clears the saved user name and password; any
                    // other index does nothing.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isChecked()) {
                            switch (i) {
                                case 0:
                                    cleanMapCacheFiles();
                                    break;

                                case 1:
                                    cleanImageCache();
                                    cleanZipFiles();
                                    break;

                                case 2:
                                    cleanUserInfo();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    // Flags are reset after both outcomes so the next dialog opens with nothing
                    // selected.
                    initItemChecked();
                } else {
                    // 取消
                    initItemChecked();
                }
            }

        }, CustomAlertDialog.DialogStyle.YESNO);

        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    /**
     * 清除图片缓存
     */
    private void cleanImageCache() {
        UniversalImageLoaderUtil.cleanImagCache();
    }

    /**
     * 清除用户登录信息
     */
    private void cleanUserInfo() {
        SettingsManager.getInstance().cleanUser();
        SettingsManager.getInstance().cleanPWD();
    }

    /**
     * 删除压缩包
     */
    private void cleanZipFiles() {
        // Collects the paths ending in .zip and deletes them in one call.
        String[] pathsTemp = FilesToZip.getInstance().getFiles(".zip");
        FilesToZip.getInstance().delete(Arrays.asList(pathsTemp));
    }

    /*
     * 删除地图缓存文件
     */
    private void cleanMapCacheFiles() {
        FileHelper.getInstance().clearTileCacheFiles();
    }

    private class MyOnCustomDialogListener implements SelectionDialog.OnCustomDialogListener {

        @Override
        public void back(boolean result) {
            // As in the other dialogs, false means the ok-labelled button. The confirm step opens
            // only when at least one item is checked; otherwise nothing happens.
            if (!result) {
                // 确定
                if (isPopCleanDialog()) {
                    chooseCleanCache();
                }
            } else {
                //  取消
                initItemChecked();
            }
        }
    }

    private boolean isPopCleanDialog() {
        // Stops at the first checked item. An empty list, or one with nothing checked, gives
        // false.
        boolean isPop = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                isPop = true;
                return true;
            }
        }
        return isPop;
    }

    private void initItemChecked() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
    }

    private class MyOnItemClickedListenter implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The clicked item is read from the row view's tag rather than looked up by position.
            item = (MultiSelectionItem<String>) view.getTag(R.id.lv_item_view_tag_key);

            item.setChecked(!item.isChecked());

            adapter.notifyDataSetChanged();

            // Copies the new state to every list entry whose text matches, ignoring case, so
            // entries sharing that text end with the same flag.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getText().equalsIgnoreCase(item.getText())) {
                    items.get(i).setChecked(item.isChecked());
                }
            }
        }

    }

    private class MyChangePasswordListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalSettingActivity.this, ChangePasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     *  接收各组件发送的UI事件信息，并弹出toast提示
     *  @param event
     */
    public void onEventMainThread(UIEvent event) {
        // Ignores events of other kinds, events aimed at other targets, and empty messages.
        if (event.getId() == UIEventStatus.TOAST && event.isForTarget(this)) {
            if (!TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }
        }
    }

    private class MyCleanCacheListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String title = getApplicationContext().getString(R.string.please_select);
            SelectionDialog<MultiSelectionItem<String>> dialog;
            dialog = new SelectionDialog<>(PersonalSettingActivity.this,
                    title, new MyOnCustomDialogListener(), SelectionDialog.DialogStyle.OK_CANCEL, adapter, new MyOnItemClickedListenter());
            // The dialog stays open on item clicks, so several entries can be toggled before
            // confirming; its negative button carries the confirm label.
            dialog.setCloseOnItemClick(false);
            dialog.setPositiveButtonTitle(PersonalSettingActivity.this.getApplicationContext().getString(R.string.clean_cache_cancel));
            dialog.setNegativeButtonTitle(PersonalSettingActivity.this.getApplicationContext().getString(R.string.clean_cache_ok));
            dialog.show();
        }
    }

    private class MyLogOutListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            User currentUser = HostApplication.getApplication().getCurrentUser();
            // Sends the current user's id to the logout endpoint at the app's base URL; the
            // decorated observable delivers the result to the subscriber below.
            Observable<DServerResponse> observable = RetrofitUtil.getInstance()
                    .getService(ApiService.class, Constants.BASEURL)
                    .logOut(currentUser.getId());
            ObservableDecorator
                    .decorate(observable)
                    .subscribe(new SimpleSubscriber<DServerResponse>() {
                        @Override
                        public void onHandleError(String errorInfo) {
                            Toast.makeText(PersonalSettingActivity.this, "退出接口调用失败" + errorInfo, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(DServerResponse response) {
                            // A successful response only broadcasts a LogoutEvent with OK status
                            // on the event bus; this listener does not close the screen itself. A
                            // failed response shows the server message in a toast, and a transport
                            // error shows the error text.
                            if (response.isSuccess()) {
                                EventBusUtil.post(new ResponseEvent(ResponseEventStatus.LogoutEvent, ResponseEventStatus.OK, null));
                            } else {
                                ToastUtil.show(PersonalSettingActivity.this, "退出接口调用失败" + response.getMsg(), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }

    }

    private class MyOnNumChangeListener implements AddAndSubView.OnNumChangeListener {

        @Override
        public void onNumChange(View view, int num) {
            // Clamps the interval to 20..300. A value of 15 is rewritten as 20 with minus
            // disabled, 350 becomes 300 with plus disabled, and in-range values enable both
            // buttons.
            if (num < 20) {
                addAndSubView.getEditText().setText(String.valueOf(20));
                addAndSubView.getEditText().setEnabled(true);
                addAndSubView.getSubButton().setEnabled(false);
                addAndSubView.getAddButton().setEnabled(true);

            } else if (num > 300) {
                addAndSubView.getEditText().setText(String.valueOf(300));
                addAndSubView.getEditText().setEnabled(true);
                addAndSubView.getSubButton().setEnabled(true);
                addAndSubView.getAddButton().setEnabled(false);
            } else {
                addAndSubView.getEditText().setEnabled(true);
                addAndSubView.getSubButton().setEnabled(true);
                addAndSubView.getAddButton().setEnabled(true);
            }
        }

    }

    private class MyAboutListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalSettingActivity.this, FenXiangActivity.class);
            startActivity(intent);
        }
    }

    private class MyBarcodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                User user = HostApplication.getApplication().getCurrentUser();
                PersonalModel model = new PersonalModel();
                model.setUserid(user.getId());
                model.setUsername(user.getRealName());
                // The group level is parsed as a number. At level 3 or above the company field is
                // encoded, below it the corporation field. A non-numeric level throws, the catch
                // below prints it, and no code is shown.
                if (Integer.parseInt(user.getGroupLevel()) >= 3) {
                    model.setCompanyName(user.getCompany());
                } else {
                    model.setCompanyName(user.getCorporation());
                }
                model.setCompanyCode(user.getLastEcode());
                displaySignBarcode(model.toString(), "人员二维码");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void displaySignBarcode(String barcodeText, String tip) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Uses the shorter screen side as the code's edge in pixels, e.g. 1080 on a 1080x2340
        // display, so it fits in either orientation.
        final int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        try {
            final Bitmap bitmap = BitmapUtils.createQRCode(barcodeText, width);
            MessageDialog dialog = MessageDialog.show(PersonalSettingActivity.this, tip, null, "关闭");
            // The bitmap is built before the dialog opens and is bound into the custom layout's
            // image view when that view is created.
            dialog.setCustomView(R.layout.dialog_ios_scan_barcode, new MessageDialog.OnBindView() {
                @Override
                public void onBind(MessageDialog dialog, View v) {
                    ImageView imgQrCode = v.findViewById(R.id.img_barcode);
                    imgQrCode.setImageBitmap(bitmap);
                }
            }).setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(BaseDialog baseDialog) {
                    // Brightness is forced to the maximum 255 while the dialog shows and reset
                    // when it is dismissed.
                    DeviceUtil.setScreenBrightness(PersonalSettingActivity.this, 255);
                }
            }).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    DeviceUtil.resetScreenBrightness(PersonalSettingActivity.this);
                }
            });
        } catch (WriterException ex) {
            // Only encoding failures from createQRCode reach here; the error is logged and the
            // user is told to retry.
            LogUtil.e(PersonalSettingActivity.this, ex);
            ToastUtil.showLong(PersonalSettingActivity.this, "生成二维码失败，请重试");
        }
    }

}
