/*
 * Adds a call-a-project-member action to the live player. The first tap on the user image asks
 * LivePublishService for the current project's members, and the reply arrives as a ResponseEvent
 * on the event bus. The reply is cached in projectMen and shown as an action sheet of names and
 * phone numbers. Later taps reuse the cache, and picking a member with a phone number dials it.
 * The event bus registration is tied to onCreate and onDestroy.
 */
package com.zenbetia.xinao.ui.livepublish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.livepublisher.SimpleLivePlayerActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.LivePublishService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayerActivity extends SimpleLivePlayerActivity {

    /**
     * Null until the first members response arrives; after that it is non-null, even when empty,
     * so later taps do not request again.
     */
    private List<User> projectMen;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onUserImageClick() {
        if (projectMen == null) {
            requestUsers();
        } else {
            showUsers();
        }
    }

    private void showUsers() {
        String title = getString(R.string.please_select);
        List<String> userInfo = new ArrayList<>();
        for (User user : projectMen) {
            String str = StringUtil.padRight(user.getRealName(), 4) + user.getDescription();
            userInfo.add(str);
        }
        String[] selections = new String[]{};
        // Passing a zero-length array makes toArray allocate a String array sized to the list.
        selections = (String[]) userInfo.toArray(selections);
        ActionSheet.show(LivePlayerActivity.this, title, selections,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ActionSheet.dismiss();
                        // The sheet rows were built from projectMen in the same order, so the
                        // clicked position indexes the matching user.
                        User user = projectMen.get(position);
                        // An empty phone, which optString yields when the field is absent, shows a
                        // toast instead of dialing.
                        if (StringUtil.isEmpty(user.getDescription())) {
                            ToastUtil.showShort(LivePlayerActivity.this, R.string.live_publish_no_phone_number);
                        } else {
                            callUser(user.getDescription());
                        }
                    }
                });
    }

    private void callUser(String phone) {
        // ACTION_CALL places the call directly rather than opening the dialer, and it needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void requestUsers() {
        // The loading dialog stays up until the members response dismisses it in
        // onEventMainThread.
        LoadingDialogUtil.show(this, R.string.live_publish_getting_project_men);
        Project project = HostApplication.getApplication().getCurrentProject();
        LivePublishService.getInstance().getLivePublishProjectMen(project);
    }

    public void onEventMainThread(ResponseEvent event) {
        switch (event.getId()) {
            // project men response
            case ResponseEventStatus.LIVE_PUBLISH_GET_PROJECT_MEN:
                LoadingDialogUtil.dismiss();
                // A fresh list on each response keeps a repeated response from duplicating
                // members.
                projectMen = new ArrayList<>();
                JSONObject result = (JSONObject) event.getData();
                // When items is missing, projectMen stays empty but non-null; an empty sheet is
                // shown and no new request is made on later taps.
                JSONArray serverMen = result.optJSONArray("items");
                if (serverMen != null) {
                    for (int i = 0; i < serverMen.length(); i++) {
                        JSONObject serverMan = serverMen.optJSONObject(i);
                        User user = new User();
                        user.setId(serverMan.optString("userid"));
                        user.setRealName(serverMan.optString("username"));
                        user.setDescription(serverMan.optString("phone"));
                        projectMen.add(user);
                    }
                }
                showUsers();
                break;
            default:
                break;
        }
    }
}
