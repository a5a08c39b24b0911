/*
 * Shows a duty-performance dashboard: each time the screen resumes it fetches the current user's
 * inspection statistics and writes four counts into the EmpowerCarryOutLayout1 tiles. It also
 * sends taps on to the check, add and list screens. onCreate clears the current project, builds
 * and labels the tiles, wires the listeners, then reads authData from the launching intent, which
 * is passed on under the same "examineAuthResponse" key. The search EditText is hidden by any
 * handled tap except the search icon, which shows it, and submitting it from the keyboard opens
 * the list with the typed term.
 */
package com.zenbetia.xinao.ui.projectcheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.empower.EmpowerActviity;
import com.zenbetia.xinao.ui.projectcheck.ProjectCheckAddActivity;
import com.zenbetia.xinao.ui.projectcheck.response.PostExamineAuthResponse;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectExamineCountResponse;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.EmpowerCarryOutLayout1;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.RegexUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class ProjectCheckMainActivity extends BaseAppcompatActivity {
    private TextView tvTitle;
    private static final String TAG = EmpowerActviity.class.getName();
    private EmpowerCarryOutLayout1 ecolOrganization;
    private EditText acetInput;
    private EmpowerCarryOutLayout1 ecolEmpower;
    private EmpowerCarryOutLayout1 ecolEngineering;
    private EmpowerCarryOutLayout1 ecol_day;
    /**
     * Read from the launching intent's "examineAuthResponse" extra; it is null when that extra is
     * absent and is put back under the same key in the outgoing intents for types 1, 2 and 3.
     */
    private PostExamineAuthResponse.DataDTO authData;
    /**
     * Set true after onCreate and flipped after each onResume, so successive resumes pass true,
     * false, true and so on to requestEmpowerHome.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the application-wide current project to null before the dashboard is built.
        HostApplication.getApplication().setCurrentProject(null);
        initView();
        initData();
        isLoading = true;
    }

    private void initData() {
        authData = (PostExamineAuthResponse.DataDTO) getIntent().getSerializableExtra("examineAuthResponse");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_check_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, makes the tiles pick up new counts
        // when the user comes back from a screen started here.
        requestEmpowerHome(isLoading);
        isLoading = !isLoading;
    }

    private void initView() {
        // The title view id comes from the com.tallalix.zxing resource class, not this app's R.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("人员履职");
        ecolOrganization = findViewById(R.id.ecol_organization);
        ecolEmpower = findViewById(R.id.ecol_empower);
        ecolEngineering = findViewById(R.id.ecol_engineering);
        ecol_day = findViewById(R.id.ecol_day);
        acetInput = findViewById(R.id.acet_empower_input);
        ecolOrganization.setName("今日检查项目");
        ecolOrganization.setBg(R.drawable.bg_organization);

        ecol_day.setName("本月履职天数");
        ecol_day.setBg(R.drawable.ecolday);
        ecolEmpower.setName("检查项目总数");
        ecolEmpower.setBg(R.drawable.bg_empower);
        ecolEngineering.setName("不合格项总数");
        ecolEngineering.setBg(R.drawable.bg_engineering);
        initListener();

    }

    private void initListener() {
        findViewById(R.id.nsv_empower).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.ll_empower).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.tv_empower_me).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.tv_empower_create).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.iv_organization_sreach).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.iv_empower_sreach).setOnClickListener(noDoubleClickListener);
        // Handles only the keyboard's search action; the query is read from the EditText at the
        // moment it is submitted.
        acetInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input shows a toast but still returns true, so the search action is
                    // consumed and the keyboard is not hidden.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        ToastUtil.showShort(ProjectCheckMainActivity.this, "请输入赋能者名字");
                    } else {
                        RegexUtils.hintKeyboard(ProjectCheckMainActivity.this);
                        Intent intent = new Intent(ProjectCheckMainActivity.this, ProjectAllCheckListActivity.class);
                        intent.putExtra("examineAuthResponse", authData);
                        intent.putExtra("type", 2);
                        intent.putExtra("search_value", v.getText().toString());
                        // The field is cleared before the new screen starts, so it is empty on
                        // return; the query has already been copied into the intent, so clearing
                        // it does not change the search.
                        acetInput.setText("");
                        startActivity(intent);
                    }
                    return true;
                }
                // Other IME actions return false so the default handling still runs.
                return false;
            }
        });
    }

    /**
     * Every handled tap ends in acetVisibility, so the search field is shown only after the search
     * icon and is hidden after any of the other five registered views; the isVisibility = false
     * assignments restate the default.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            boolean isVisibility = false;
            Intent intent;
            switch (v.getId()) {
                // The scroll view and its container only fall through to hiding the search field,
                // so tapping outside the field dismisses it.
                case R.id.nsv_empower:
                case R.id.ll_empower:
                    break;

                case R.id.tv_empower_me:
                    isVisibility = false;
                    intent = new Intent(ProjectCheckMainActivity.this, ProjectCheckActivity.class);
                    intent.putExtra("examineAuthResponse", authData);
                    // The type extra differs per entry point: 1 here, 2 for a keyboard search and
                    // 3 for the organization search icon.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_empower_create:
                    isVisibility = false;
                    intent = new Intent(ProjectCheckMainActivity.this, ProjectCheckAddActivity.class);
                    startActivity(intent);

                    break;
                case R.id.iv_organization_sreach:
                    isVisibility = false;
                    intent = new Intent(ProjectCheckMainActivity.this, ProjectAllCheckListActivity.class);
                    intent.putExtra("examineAuthResponse", authData);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                case R.id.iv_empower_sreach:
                    isVisibility = true;
                    break;
                default:
                    break;
            }
            acetVisibility(isVisibility);
        }
    };


    private void acetVisibility(boolean isVisibility) {
        acetInput.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回按钮回调
     */
    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Shows the loading dialog, then requests the statistics for the current user's id through the
     * decorated observable; onHandleError and onNext both dismiss the dialog, so whichever
     * callback arrives closes it.
     */
    private void requestEmpowerHome(final boolean isLoading) {
        LoadingDialogUtil.show(ProjectCheckMainActivity.this, "获取数据中...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<ProjectExamineCountResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProjectExamineStat(user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProjectExamineCountResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectCheckMainActivity.this, "获取失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProjectExamineCountResponse response) {
                LoadingDialogUtil.dismiss();
                // Only the code "00000" updates the tiles; any other code leaves the previous
                // counts in place without a message, while a request error shows a long toast
                // instead.
                if (response.getCode().equals("00000")) {
                    ecolOrganization.setNums(response.getData().getTodayCount());
                    ecolEmpower.setNums(response.getData().getCount());
                    ecolEngineering.setNums(response.getData().getUnqualifiedCheckCount());
                    ecol_day.setNums(response.getData().getCurrentMonthCount());
                }
            }
        });
    }
}
