/*
 * Menu command that opens the online customer-service chat page. It posts the current user's login
 * name as JSON to HJApiService.selectParticipantUser. Only when the reply carries the success code
 * does it fill an OnLineBean with a referer, customer id and customer name, serialise it into
 * chatExtraJson, and open PublicWebActivity with a web URL carrying that JSON. execute returns
 * false straight away, and the chat screen appears later from the asynchronous callback.
 */
package com.zenbetia.xinao.menu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.BuildConfig;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.ui.weldingMachine.HJApiService;
import com.zenbetia.xinao.ui.weldingMachine.request.HgLoginRequestBody;
import com.zenbetia.xinao.ui.weldingMachine.response.OnLineBean;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.MyApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class OnLineServiceXtd extends AMenuComand {
    /**
     * Holds the chat extra JSON built in onNext; it is written only after a successful reply.
     */
    private String chatExtraJson;

    @Override
    public int getMenuIconResourceId(String iconName) {
        return ResourceUtil.getDrawableResourceId(iconName);
    }

    @Override
    public boolean execute() {
        final String baseUrl=com.zenbetia.xinao.service.SettingsManager.getInstance().fixedAddress("https://chat.example/H5/#chat?skillGroupId=568&enterpriseId=271");

        OnLineBean onLineBean = new OnLineBean();

        // A release build uses one referer; every other build type uses the other.
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            onLineBean.setReferer("https://project.example/");
        } else {
            onLineBean.setReferer("https://publish-pre.example:4443");
        }

        final User user = HostApplication.getApplication().getCurrentUser();

        // Captured before the request so the failure toast can use the screen that was in front
        // when the menu was tapped.
        final AppCompatActivity activity = (AppCompatActivity) MyApplication.getApplication().getAppManager().currentActivity();

        HgLoginRequestBody hgLoginRequestBody = new HgLoginRequestBody();
        hgLoginRequestBody.setUserName(user.getLoginName());

        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(hgLoginRequestBody));
        Observable<OnLineBean> weatherInfoBeanObservable = RetrofitUtil
                .getInstance().getService(HJApiService.class, Constants.BASEURL_NEW)
                .selectParticipantUser(requestBody);

        ObservableDecorator.decorate(weatherInfoBeanObservable).subscribe(new SimpleSubscriber<OnLineBean>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(activity, "登录失败" + message);
            }

            @Override
            public void onNext(OnLineBean response) {
                LoadingDialogUtil.dismiss();

                final Activity instance = MainActivity.getInstance();

                // Only the code "00000" counts as success; any other code shows the reply's hint
                // message on MainActivity's instance instead of opening the chat.
                if ("00000".equals(response.getCode())) {

                    // Server values take priority when present, and the local user fills any gaps:
                    // an empty accountId makes the customer id user.getId(), and an empty realName
                    // falls back to the user's real name.
                    if(TextUtils.isEmpty(response.getData().getAccountId())){
                        onLineBean.setCustomerId(user.getId());
                    }else{
                        onLineBean.setCustomerId(response.getData().getAccountId());
                    }

                    if(TextUtils.isEmpty(response.getData().getRealName())){
                        onLineBean.setCustomerName(user.getRealName());
                    }else {
                        onLineBean.setCustomerName(response.getData().getRealName());
                    }

                    chatExtraJson = new Gson().toJson(onLineBean);

                    Intent intent = new Intent(MyApplication
                            .getApplication().getApplicationContext(),
                            PublicWebActivity.class);
                    intent.putExtra("isMove", "在线客服");
                    // The serialised OnLineBean is appended as the addHyExtraDataJson parameter
                    // after the existing query of the fixed base URL.
                    intent.putExtra("webUrl", baseUrl+"&addHyExtraDataJson=" + chatExtraJson);
                    MyApplication.getApplication().getAppManager()
                            .currentActivity().startActivity(intent);

                } else {
                    ToastUtil.showLong(instance,response.getHintMessage());
                }
            }
        });

        return false;
    }
}
