/*
 * Lets the user pick one replaceable weld joint of an electric-fusion project and submit it for
 * the logged-in welder. The project comes from the "project" intent extra or from the project
 * picker's result. Each time a project is set, two concurrent requests run: one fills the welder
 * filter dialog, and the other fills the joint list, filtered by the chosen welder. The adapter
 * keeps a single selection through the shared fields checkItem and alreadyCheckBox. The confirm
 * button posts a multipart form for the checked joint, then opens the joint list screen and
 * finishes.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomItemBean;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomListDialog;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.ui.weldingMachine.response.GetChangeHankouResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetChangeMenResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetElecProListResponseNew;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class ChooseReplaceHankouActivity extends BaseAppcompatActivity {

    private TextView provalue;
    private Button btn_sure;
    private RelativeLayout rl_blank,rl_choose;
    private RelativeLayout rl_hangong_name;
    private TextView hangong_name_value;
    private TextView xmdyvalue;
    public RecyclerView mRecyclerView;
    /**
     * Options for the welder filter dialog, rebuilt on each successful welder load; the first
     * entry is "全部" with an empty code.
     */
    private List<BottomItemBean> bottomListData = new ArrayList<>();
    /**
     * Holds at most one item because the dialog is single-select; when it is empty, the joint
     * request sends an empty menid, which means no welder filter.
     */
    private List<BottomItemBean> selectedValue = new ArrayList<>();


    private BaseRecyclerAdapter mAdpater;
    private GetElecProListResponseNew.DataBean.ListBean project;
    /**
     * The checkbox view currently shown as checked, so that checking another row can uncheck it;
     * it tracks views, which RecyclerView recycles, so binding must keep it in step.
     */
    private SmoothCheckBox alreadyCheckBox;
    /**
     * The chosen joint model, or null when nothing is chosen; addHankou refuses to submit while it
     * is null, and every joint-list load resets it.
     */
    private GetChangeHankouResponse.ItemsDTO checkItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_replace_hankou;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Without this extra the labels stay empty and no request is made until a project is
        // picked through rl_choose.
        project = (GetElecProListResponseNew.DataBean.ListBean) getIntent().getSerializableExtra("project");
        if (project!=null) {
            provalue.setText(project.getName());
            xmdyvalue.setText(project.getProcode());
        }
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdpater = new BaseRecyclerAdapter<GetChangeHankouResponse.ItemsDTO>(R.layout.item_replace_hankou) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, GetChangeHankouResponse.ItemsDTO model, int position) {
                holder.text(R.id.hg_name,getBlackColor("焊工姓名："+model.getHgName()));
                holder.text(R.id.hg_code,getBlackColor("焊工编号："+model.getIdJoint()));
                holder.text(R.id.hg_result,getHjResultColor(model));
                SmoothCheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
                // The old listener is detached before setChecked so that restoring state on a
                // recycled view does not fire the previous row's listener and overwrite checkItem.
                checkBox.setOnCheckedChangeListener(null);
                // The selected row is found through ItemsDTO.equals, not by position, so selection
                // survives rebinding and scrolling.
                boolean selected = model.equals(checkItem);
                checkBox.setChecked(selected);
                if (selected) {
                    alreadyCheckBox = checkBox;
                } else if (alreadyCheckBox == checkBox) {
                    alreadyCheckBox = null;
                }
                checkBox.setOnCheckedChangeListener((checkBox1, isChecked) -> {
                    if (isChecked){
                        // checkItem is set before the old box is unchecked. When that box fires
                        // its own false callback, the equals check below sees the new model and
                        // leaves the new selection intact.
                        checkItem = model;
                        if (alreadyCheckBox!=null&&alreadyCheckBox!=checkBox1){
                            alreadyCheckBox.setChecked(false);
                        }
                        alreadyCheckBox = checkBox1;
                    }else{
                        // A box going unchecked clears the selection only when its row is the
                        // recorded selection, so unchecking a previous row does not erase a newer
                        // choice.
                        if (checkItem.equals(model)){
                            checkItem = null;
                        }
                    }
                });
                holder.itemView.setOnClickListener(v->{
                    // toggle() goes through the checked listener, so tapping anywhere on the row
                    // acts like tapping the checkbox.
                    checkBox.toggle();
                });
            }

        };
        mRecyclerView.setAdapter(mAdpater);
        if (project!=null) {
            getElecHjChangeMenByProid();
            getElecHjChangeWeldingListByProid();
        }
    }
    //焊工姓名 焊工编号
    private SpannableStringBuilder getBlackColor(String str){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        int blackColor = Color.parseColor("#333333");
        // With SPAN_EXCLUSIVE_INCLUSIVE, text appended at the end would also take the color.
        spannableString.setSpan(new ForegroundColorSpan(blackColor), 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    /**
     * "焊接结果：" is also five characters, so only the result name is colored: blue when stWelding is
     * "1", red for any other value, including null.
     */
    private SpannableStringBuilder getHjResultColor(GetChangeHankouResponse.ItemsDTO model){
        String str = "焊接结果："+model.getStWeldingName();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        int resultColor;
        if ("1".equals(model.getStWelding())){//合格
            resultColor = Color.parseColor("#3781FE");
        }else{
            resultColor = Color.parseColor("#FF4444");
        }
        spannableString.setSpan(new ForegroundColorSpan(resultColor), 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a project pick; the request code is not checked.
        if (resultCode == RESULT_OK) {
            project = (GetElecProListResponseNew.DataBean.ListBean) data.getSerializableExtra("project");
            if (project!=null) {
                provalue.setText(project.getName());
                xmdyvalue.setText(project.getProcode());
                // The welder filter is cleared before reloading, so the joint request below sends
                // an empty menid for the new project.
                bottomListData.clear();
                selectedValue.clear();
                hangong_name_value.setText("");
                getElecHjChangeMenByProid();
                getElecHjChangeWeldingListByProid();
            }
        }
    }

    //获取可更换焊工
    private void getElecHjChangeMenByProid(){
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();
        // The request is scoped by both the project gid and the current welder user's gid.
        Observable<GetChangeMenResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL).getElecHjChangeMenByProid(project.getGid(), hgUser.getGid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetChangeMenResponse>() {
            @Override
            public void onHandleError(String message) {
                Toast.makeText(ChooseReplaceHankouActivity.this, "获取人员失败", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNext(GetChangeMenResponse response) {
                if (response.isSuccess()) {
                    // A successful reload drops any earlier welder choice, so the label and
                    // selectedValue match the new option list.
                    bottomListData.clear();
                    selectedValue.clear();
                    hangong_name_value.setText("");
                    if (!ListUtil.isEmpty(response.getMenData())){
                        // Choosing "全部" sends its empty code as menid, which gives the same
                        // request as having no filter.
                        BottomItemBean bean = new BottomItemBean();
                        bean.setText("全部");
                        bean.setCode("");
                        bean.setExtra("");
                        bottomListData.add(bean);
                        for (GetChangeMenResponse.MenDataDTO menDataDTO : response.getMenData()) {

                            bean = new BottomItemBean();
                            bean.setText(menDataDTO.getMenname());
                            bean.setCode(menDataDTO.getMenid());
                            bean.setExtra(menDataDTO.getIdentity());
                            bottomListData.add(bean);
                        }
                        // The click listener is attached only when welders were returned. The
                        // dialog opens preselected with selectedValue, and confirming it reloads
                        // the joints for the chosen welder.
                        rl_hangong_name.setOnClickListener(view -> BottomListDialog.with(ChooseReplaceHankouActivity.this).setSingleSelected(true)
                                .setDefaultValue(selectedValue)
                                .setMustSelect(false).setOnOkClickListener(list -> {
                                    selectedValue.clear();
                                    selectedValue.addAll(list);
                                    // Single selection means index 0 is the chosen welder; the
                                    // joint list is refetched using its code.
                                    hangong_name_value.setText(list.get(0).getText());
                                    getElecHjChangeWeldingListByProid();
                                }).show(bottomListData, 1));
                    }
                    // An empty welder list shows the blank view. Because the joint request runs
                    // concurrently, whichever response arrives last decides what stays visible.
                    if (ListUtil.isEmpty(response.getMenData())) {
                        mRecyclerView.setVisibility(View.GONE);
                        rl_blank.setVisibility(View.VISIBLE);
                    }
                }else {
                    Toast.makeText(ChooseReplaceHankouActivity.this, "获取人员失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    //获取工程总可替换焊口
    private void getElecHjChangeWeldingListByProid(){
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();
        String menid;
        // menid is the first selected item's code: empty when no welder is chosen or when "全部" is
        // picked.
        if (selectedValue.isEmpty()) {
            menid = "";
        }else {
            menid = selectedValue.get(0).getCode();
        }
        Observable<GetChangeHankouResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL).getElecHjChangeWeldingListByProid(project.getGid(), hgUser.getGid(),menid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetChangeHankouResponse>() {
            @Override
            public void onHandleError(String message) {
                // On every outcome the selection is cleared and the list replaced, so a joint from
                // the previous list can never be submitted against new data.
                checkItem = null;
                mAdpater.refresh(new ArrayList<GetChangeHankouResponse.ItemsDTO>());
                Toast.makeText(ChooseReplaceHankouActivity.this, "获取焊口失败", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNext(GetChangeHankouResponse response) {
                if (response.isSuccess()) {
                    // Visibility follows the result: an empty joint list shows rl_blank, and a
                    // non-empty one shows the RecyclerView.
                    if (ListUtil.isEmpty(response.getItems())) {
                        mRecyclerView.setVisibility(View.GONE);
                        rl_blank.setVisibility(View.VISIBLE);
                    }else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        rl_blank.setVisibility(View.GONE);
                    }
                    checkItem = null;
                    mAdpater.refresh(response.getItems());
                }else {
                    checkItem = null;
                    mAdpater.refresh(new ArrayList<GetChangeHankouResponse.ItemsDTO>());
                    Toast.makeText(ChooseReplaceHankouActivity.this, "获取焊口失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initView() {
        provalue = findViewById(R.id.provalue);
        btn_sure = findViewById(R.id.btn_sure);
        rl_blank = findViewById(R.id.rl_blank);
        rl_choose = findViewById(R.id.rl_choose);
        rl_hangong_name = findViewById(R.id.rl_hangong_name);
        hangong_name_value = findViewById(R.id.hangong_name_value);
        xmdyvalue = findViewById(R.id.xmdyvalue);
        // The title view id is taken from the zxing module's R class, not from this app's R.
        TextView titleTv = findViewById(com.tallalix.zxing.R.id.tv_title);
        titleTv.setText("选择替焊焊口");
        //选择工程
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseReplaceHankouActivity.this,ElectricProjectListActivity.class);
                intent.putExtra("intentType", 2);
                // Request code 100 opens the picker with intentType 2; the picked project comes
                // back through onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        //点击确认添加替焊口
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHankou();
            }
        });
    }


    private void addHankou(){
        // Without a checked joint, no request is sent and no loading dialog is shown.
        if (checkItem==null){
            ToastUtil.showLong(this,"请选择焊口");
            return;
        }
        // The loading dialog is dismissed in both the error and the response callback.
        LoadingDialogUtil.show(this,"正在添加...");
        HgUser hgUser = HostApplication.getApplication().getCurrentHgUser();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("proid", project.getGid());
        builder.addFormDataPart("proCode", project.getProcode());
        // If the charset lookup throws, the literal text "null" is sent as proName.
        String encodeProName = "null";
        try {
            // The name is URL-encoded before it becomes a form value, so the server receives
            // percent-encoded text; for example, a space becomes "+".
            encodeProName = URLEncoder.encode(project.getName(), "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.addFormDataPart("proName", encodeProName);

        builder.addFormDataPart("gysCode", hgUser.getGysCode());

        // Only the joint number comes from the checked item. The welder fields below come from the
        // logged-in user, not from the welder filter.
        builder.addFormDataPart("weldJointNum", checkItem.getNumWelding());//焊口号
        builder.addFormDataPart("menid", hgUser.getGid());
        builder.addFormDataPart("identity", hgUser.getIdentity());
        builder.addFormDataPart("menName", hgUser.getName());

        Observable<AServerResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL).createElectricHjQRcode(builder.build());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AServerResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ChooseReplaceHankouActivity.this,"添加失败");
            }
            @Override
            public void onNext(AServerResponse response) {
                // On success, a new HJProject carries the picked project's name, code and gid to
                // the list screen with isShowNew set. finish() removes this screen from the back
                // stack.
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    Intent intent = new Intent(ChooseReplaceHankouActivity.this,DianRongHanKouListActivity.class);
                    HJProject hjProject = new HJProject();
                    hjProject.setProname(project.getName());
                    hjProject.setProcode(project.getProcode());
                    hjProject.setGid(project.getGid());
                    intent.putExtra("hjProject",hjProject);
                    intent.putExtra("isShowNew",true);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.showLong(ChooseReplaceHankouActivity.this,"添加失败");
                }
            }
        });
    }
}
