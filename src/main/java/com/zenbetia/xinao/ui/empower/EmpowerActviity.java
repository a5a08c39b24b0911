/*
 * Shows an empowerment home screen with three count tiles, a search field and buttons that open
 * list and detail screens. onCreate clears the application's current project and wires views and
 * listeners. Every onResume calls requestEmpowerHome, which fetches counts for the current user
 * and writes them into the tiles. The isLoading field alternates on each resume, so only every
 * other refresh shows a loading dialog and reports failures. Tapping the search icon reveals the
 * input, any other registered click hides it, and the keyboard search action opens the list screen
 * with the typed value.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.empower.EmpowerResponse;
import com.zenbetia.xinao.service.IEmpowerApiService;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.EmpowerCarryOutLayout;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.RegexUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class EmpowerActviity extends BaseAppcompatActivity {
    private static final String TAG = EmpowerActviity.class.getName();
    private TextView tvTitle;


    private EmpowerCarryOutLayout ecolOrganization;
    private EmpowerCarryOutLayout ecolEmpower;
    private EmpowerCarryOutLayout ecolEngineering;
    private AppCompatEditText acetInput;
    /**
     * True on a resume whose request shows the loading dialog and error toasts; onResume flips it
     * after each request.
     */
    private boolean isLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the application-wide current project to null each time this screen is created.
        HostApplication.getApplication().setCurrentProject(null);
        initView();
        isLoading = true;//开始loading
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empower;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: after creation the first resume requests with true (dialog shown) and flips the
        // field to false; returning from another screen then refreshes silently and flips it back
        // to true, so the third resume shows the dialog again.
        requestEmpowerHome(isLoading);
        isLoading = !isLoading;
    }

    private void initView(){
        // The title view id comes from the com.tallalix.zxing R class, not this app's R.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.engineering_empowerment));
        ecolOrganization = findViewById(R.id.ecol_organization);
        ecolEmpower = findViewById(R.id.ecol_empower);
        ecolEngineering = findViewById(R.id.ecol_engineering);
        acetInput = findViewById(R.id.acet_empower_input);
        ecolOrganization.setName(getResources().getString(R.string.empower_organization));
        ecolOrganization.setBg(R.drawable.bg_organization);
        ecolEmpower.setName(getResources().getString(R.string.engineering_empowerment));
        ecolEmpower.setBg(R.drawable.bg_empower);
        ecolEngineering.setName(getResources().getString(R.string.empower));
        ecolEngineering.setBg(R.drawable.bg_engineering);
        initListener();
    }

    private void initListener(){
        // The two container views do nothing in the listener's switch, but their clicks still
        // reach acetVisibility(false), which hides the search input and keyboard.
        findViewById(R.id.nsv_empower).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.ll_empower).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.tv_empower_me).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.tv_empower_create).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.iv_organization_sreach).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.iv_empower_sreach).setOnClickListener(noDoubleClickListener);
        // Only the IME search action is handled and consumed by returning true, even when the text
        // is empty; other actions return false so default handling applies.
        acetInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(v.getText().toString())){
                        ToastUtil.showShort(EmpowerActviity.this,"请输入赋能者名字");
                    }else {
                        RegexUtils.hintKeyboard(EmpowerActviity.this);
                        Intent intent = new Intent(EmpowerActviity.this, MyPowerListActivity.class);
                        // Type 2 is sent together with the typed text as search_value; types 1 and
                        // 3 are sent from the click listener without a search value.
                        intent.putExtra("type", 2);
                        intent.putExtra("search_value",v.getText().toString());
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * One debounced listener serves all registered views; after the switch it always calls
     * acetVisibility, so the input stays visible only right after the search icon is tapped.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            boolean isVisibility = false;
            Intent intent;
            switch (v.getId()){
                // Tapping these areas only leads to the input being hidden below.
                case R.id.nsv_empower:
                case R.id.ll_empower:
                    break;
                case R.id.tv_empower_me:
                    intent = new Intent(EmpowerActviity.this, MyPowerListActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    break;
                case R.id.tv_empower_create:
                    intent = new Intent(EmpowerActviity.this, EmpowerDetailsActviity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_organization_sreach:
                    intent = new Intent(EmpowerActviity.this, MyPowerListActivity.class);
                    intent.putExtra("type",3);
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
    /**
     * Either shows the field and opens the keyboard for it, or hides the activity's keyboard; GONE
     * also removes the field from the layout.
     */
    private void acetVisibility(boolean isVisibility){
        if (isVisibility){
            RegexUtils.showInput(acetInput);
        }else {
            RegexUtils.hintKeyboard(this);
        }
        acetInput.setVisibility(isVisibility?View.VISIBLE:View.GONE);
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * 实时控获取数据
     */
    private void requestEmpowerHome(final boolean isLoading){
        // The parameter shadows the field and is final, so the subscriber callbacks keep this
        // request's value even after onResume flips the field.
        if (isLoading) LoadingDialogUtil.show(EmpowerActviity.this,"获取数据中...");
        User user = HostApplication.getApplication().getCurrentUser();
        // The user id is AES-encrypted through AesUtil before being passed as the request
        // argument.
        Observable<EmpowerResponse> observable =  RetrofitUtil.getInstance()
                .getService(IEmpowerApiService.class, Constants.BASEURL)
                .requestEmpowerHome(AesUtil.encrypt(user.getId(),"AES_KEY_16_BYTES"));
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<EmpowerResponse>(){
            @Override
            public void onHandleError(String errorInfo) {
                // On a silent refresh errors are ignored; the dialog exists only when isLoading
                // was true, so its dismissal is guarded the same way.
                if (isLoading){
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(EmpowerActviity.this,"获取数据失败");
                }
            }
            @Override
            public void onNext(EmpowerResponse response) {
                if (isLoading) LoadingDialogUtil.dismiss();
                // Counts are written only on success; on failure the tiles keep their previous
                // values, and the error detail is toasted only for a loading request.
                if (response.isSuccess()){
                    ecolOrganization.setNums(String.valueOf(response.getFncount()));
                    ecolEmpower.setNums(String.valueOf(response.getEntitycount()));
                    ecolEngineering.setNums(String.valueOf(response.getProcount()));
                }else {
                    if (isLoading)ToastUtil.showLong(EmpowerActviity.this,response.getError().getDetails());
                }
            }
        });
    }
}
