/*
 * Shows a worker's identity header (photo, name, masked ID number, company, role, unit) above a
 * certificate area. The fragments in the layout fill that area. It registers on the event bus in
 * onCreate and shows only the toast UIEvents aimed at itself. CertificateInfoFragment calls
 * loadUserProfile and setUserInfo after its network response arrives, so initUI must already have
 * bound the views.
 */
package com.zenbetia.xinao.ui.workerInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.network.response.model.GetWorkMen.GetWorkerInfoResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.UniversalImageLoaderUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;

public class WorkerInfoActivity extends BaseFragmentActivity {
    public static final String INTENT_KEY_BARCODE = "INTENT_KEY_BARCODE";
    private TextView tvTitle;
    private TextView tvName;
    private TextView identity;
    private TextView company;
    private TextView rolename;
    private TextView unitname;
    private TextView tvName_value;
    private TextView identity_value;
    private TextView company_value;
    private TextView rolename_value;
    private TextView unitname_value;

    private ImageView imgViewProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration precedes content setup so that toast events posted by child fragments
        // during creation are not missed.
        EventBusUtil.register(this);

        setContentView(R.layout.activity_worker_info);
        initUI();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering and the superclass teardown share one try block. If unregistering throws,
        // the exception is printed and super.onDestroy is skipped.
        try {
            EventBusUtil.unregister(this);
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initUI() {
        // The title view id comes from the R class of the com.tallalix.zxing package, so the
        // layout must include a view with that id.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.worker_info);

        imgViewProfile = findViewById(R.id.worker_info_image_profile);

        tvName = findViewById(R.id.name);
        identity = findViewById(R.id.identity);
        company = findViewById(R.id.company);
        rolename = findViewById(R.id.rolename);
        unitname = findViewById(R.id.unitname);


        tvName_value = findViewById(R.id.name_value);
        identity_value = findViewById(R.id.identity_value);
        company_value = findViewById(R.id.company_value);
        rolename_value = findViewById(R.id.rolename_value);
        unitname_value = findViewById(R.id.unitname_value);
    }

    public void loadUserProfile(String profileUrl) {
        UniversalImageLoaderUtil.loadImage(this, profileUrl, imgViewProfile);
    }

    public void setUserName(String name) {
        tvName.setText(name);
    }

    public void setUserInfo(GetWorkerInfoResponse response) {
        // The label texts are fixed strings set in code rather than taken from resources.
        identity.setText("身份证号： ");
        company.setText("准入企业： ");
        unitname.setText("单位名称： ");
        tvName_value.setText(response.getName());
        // An empty or null ID leaves the value view unchanged. For an 18-character ID, 3 leading
        // characters, 12 asterisks and the last 2 characters give 17 shown characters.
        if (!TextUtils.isEmpty(response.getIdentity())){
            // Show only the first three and last two characters of the ID number
            String start = response.getIdentity().substring(0,3);
            String end = response.getIdentity().substring(response.getIdentity().length()-2,response.getIdentity().length());
            identity_value.setText(start+"************"+end);
        }
        company_value.setText(response.getCompany());
        rolename_value.setText(response.getRolename());
        unitname_value.setText(response.getUnitname());
    }

    /**
     * Every UIEvent dismisses the loading dialog, even one that is not a toast or is meant for
     * another target.
     */
    public void onEventMainThread(UIEvent event) {
        LoadingDialogUtil.dismiss();

        switch (event.getId()) {
            case UIEventStatus.TOAST:
                // The target check keeps toasts that other screens post on the shared bus from
                // appearing here.
                if (event.isForTarget(this)) {
                    if (!TextUtils.isEmpty(event.getMessage())) {
                        ToastUtil.showShort(this, event.getMessage());
                    }
                }
                break;
        }
    }
}
