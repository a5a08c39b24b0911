/*
 * Shows the detail of one project fine and lets the current user act on it. onCreate reads the
 * fine id and counters from the launching Intent and starts two independent requests: one for the
 * fine itself and one for its operation log. When the fine arrives, handlerData picks one of four
 * screen modes from the permission flags on the returned data and stores the chosen mode in type.
 * The pass and nopass buttons then dispatch on type to six request methods that differ only in
 * their remark check and endpoint; any of them closes the screen when the server returns the
 * expected code. The log entries fill a timeline list drawn by the inner MyAdapter, which also
 * relies on the stored log list to find the last row.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.CLFAWebViewActivity;
import com.zenbetia.xinao.ui.projectfine.bean.FineLogBean;
import com.zenbetia.xinao.ui.projectfine.bean.FinePassResPonse;
import com.zenbetia.xinao.ui.projectfine.bean.LaunchFineBody;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.Record;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Extends the auto-upload photo activity so the inherited photo fragment can show the fine's
 * images; here the fragment is only used read-only.
 */
public class FineDetailActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    private TextView gysbm;
    private TextView pass;
    private TextView nopass;
    private LinearLayout ll_temp;
    private WithIdPhotoFragment beforeFragment;
    private EditText remark;
    /**
     * The fine returned by getdetal; it stays null until that response arrives, and every button
     * handler reads its gid.
     */
    private LaunchFineBody.DataDTO data;
    /**
     * Read from the Intent with a default of -1, so a missing extra behaves like zero appeals and
     * the appeal mode in handlerData is never chosen.
     */
    private int appealCount;
    private TextView cfjevalue, cfxvalue, cfmsvalue, tvTitle, provalue, xmlxvalue, cfdw, bcfdwvalue, fin_yijou, fin_weikou;
    private TextView ctfdzt_value;
    private LinearLayout lin_btn;
    private View photoview, duoyu1, duoyu2;
    private LinearLayout linPhoto;
    /**
     * Screen mode set by handlerData: 1 fine audit, 2 appeal confirmation, 3 appeal audit. It
     * stays 0 in read-only mode, where neither button switch matches and the buttons are hidden
     * anyway.
     */
    private int type;
    private TextInputLayout til_dialog_description;
    private TextView tv_reply_invite;
    private TextView tv_again;
    private RelativeLayout rl_cfdzt;
    private TextView tv_spjl;
    private String stateName;
    public RecyclerView rv_timeline;
    private MyAdapter adapter;
    /**
     * Same list the adapter shows; convert compares row positions against its size, so it must be
     * assigned before the adapter gets new data.
     */
    private List<FineLogBean.DataDTO> data1;
    private int state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine_detail);
        // The fine id passed to both the detail and the log requests; a missing extra is passed on
        // as null.
        String gid = getIntent().getStringExtra("KEY_VISAID");
        appealCount = getIntent().getIntExtra("appealCount", -1);
        // Only shown in read-only mode, as the state label filled in handlerData.
        stateName = getIntent().getStringExtra("stateName");
        state = getIntent().getIntExtra("state", -1);
        initView();
        // Both requests run concurrently with no fixed order between their responses.
        getdetal(gid);
        getfineLog(gid);
    }

    private void getfineLog(String gid) {

        // Loads the fine's operation log for the timeline. It opens no loading dialog of its own
        // but dismisses the shared one getdetal opened, so whichever of the two responses arrives
        // first closes it.
        Observable<FineLogBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getfineLog(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FineLogBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "加载失败" + errorInfo);
            }

            @Override
            public void onNext(FineLogBean response) {
                LoadingDialogUtil.dismiss();
                // On the expected code the list is kept in data1 before it reaches the adapter,
                // because convert reads data1.size() while binding rows.
                if ("00000".equals(response.getCode())) {
                    data1 = response.getData();
                    adapter.setNewData(response.getData());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });

    }

    private void initView() {
        // path1 is inherited from the photo base activity and is set before the fragment below is
        // configured.
        path1 = "gc/gcfk";
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        fin_yijou = findViewById(R.id.fin_yijou);
        fin_weikou = findViewById(R.id.fin_weikou);
        ctfdzt_value = findViewById(R.id.ctfdzt_value);
        rl_cfdzt = findViewById(R.id.rl_cfdzt);
        bcfdwvalue = findViewById(R.id.bcfdwvalue);
        cfdw = findViewById(R.id.cfdhvalue);//承罚单位
        gysbm = findViewById(R.id.gysbmvalue);//供应商编码
        provalue = findViewById(R.id.provalue);
        xmlxvalue = findViewById(R.id.xmlxvalue);
        cfxvalue = findViewById(R.id.cfxvalue);
        cfjevalue = findViewById(R.id.cfjevalue);
        duoyu1 = findViewById(R.id.duoyu1);
        duoyu2 = findViewById(R.id.duoyu2);
        cfmsvalue = findViewById(R.id.cfmsvalue);
        tv_again = findViewById(R.id.tv_again);
        remark = findViewById(R.id.et_remark);
        ll_temp = findViewById(R.id.ll_temp);
        lin_btn = findViewById(R.id.lin_btn);
        pass = findViewById(R.id.pass);
        nopass = findViewById(R.id.nopass);
        photoview = findViewById(R.id.photoview);
        linPhoto = findViewById(R.id.lin_photo);
        til_dialog_description = findViewById(R.id.til_dialog_description);
        tv_reply_invite = findViewById(R.id.tv_reply_invite);
        rv_timeline = findViewById(R.id.rv_timeline);
        tv_spjl = findViewById(R.id.tv_spjl);
        // The timeline starts with its layout visibility; handlerData makes it visible in
        // read-only mode, and tv_spjl toggles it in every mode.
        rv_timeline.setLayoutManager(new
                LinearLayoutManager(this));
        rv_timeline.setHasFixedSize(true);
        adapter = new MyAdapter();
        rv_timeline.setAdapter(adapter);
        tv_spjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between GONE and VISIBLE only; an INVISIBLE list would become GONE on
                // the first tap.
                int visibility = rv_timeline.getVisibility();
                rv_timeline.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the launch screen prefilled with this fine's money and gid; finish()
                // removes this detail screen so back returns past it. data must already be loaded,
                // and the button is only made visible inside handlerData.
                Intent intent = new Intent(FineDetailActivity.this, LaunchFineActivity.class);
                intent.putExtra("money", data.getMoney());
                intent.putExtra("KEY_VISAID", data.getGid());
                intent.putExtra("isAgain", true);
                startActivity(intent);
                finish();
            }
        });
        // The photo fragment is looked up by its tag in the layout and locked down: no editing, no
        // add button, and its grid adapter is read-only too, so the fine's images can only be
        // viewed.
        beforeFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("beforeVisaFragment");

        beforeFragment.setReadOnly(true);

        beforeFragment.setShowAdd(false);

        beforeFragment.getImageGridAdapter().setReadOnly(true);

        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the positive button to the request for the current mode; type 0 does
                // nothing.
                switch (type) {
                    case 1:
                        pass();
                        break;
                    case 2:
                        pass2();
                        break;
                    case 3:
                        pass3();
                        break;
                }

            }
        });
        nopass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the negative button to the request for the current mode, mirroring the
                // positive switch case by case.
                switch (type) {
                    case 1:
                        nopass();
                        break;
                    case 2:
                        nopass2();
                        break;
                    case 3:
                        nopass3();
                        break;
                }

            }
        });

    }

    /**
     * Fine-audit approval (type 1). Unlike the other five actions it never refuses an empty
     * remark: a blank field is filled with a fixed default text, which is then sent as the remark.
     */
    private void pass() {
        if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            remark.setText("同意");
        }

        LoadingDialogUtil.show(FineDetailActivity.this, "正在加载");

        // Builds the request body from the logged-in user's id, the fine gid and the trimmed
        // remark; all six actions build the body this same way.
        User user = HostApplication.getApplication().getCurrentUser();
        FinePassResPonse body = new FinePassResPonse();
        body.setUserId(user.getId());
        body.setFineId(data.getGid());
        body.setRemark(remark.getText().toString().trim());
        // passFine endpoint. On the expected code the screen finishes; otherwise the server
        // message is shown, with the hint message appended when there is one and a fixed failure
        // prefix when there is none.
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).passFine(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "操作失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, "操作失败" + response.getMsg());
                }
            }
        });
    }

    /**
     * Appeal-mode confirmation (type 2), sent to PostFineAccept. The remark is required here: an
     * empty or whitespace-only field shows a prompt and sends nothing.
     */
    private void pass2() {

        if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            ToastUtil.showLong(this, "请添加处理意见");
            return;
        }

        LoadingDialogUtil.show(FineDetailActivity.this, "正在加载");

        User user = HostApplication.getApplication().getCurrentUser();
        FinePassResPonse body = new FinePassResPonse();
        body.setUserId(user.getId());
        body.setFineId(data.getGid());
        body.setRemark(remark.getText().toString().trim());
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).PostFineAccept(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "操作失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });
    }

    /**
     * Positive button in appeal-audit mode (type 3), sent to PostAuditReject with a required
     * remark; success finishes the screen and failures show the server message plus any hint.
     */
    private void pass3() {
        if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            ToastUtil.showLong(this, "请添加处理意见");
            return;
        }


        LoadingDialogUtil.show(FineDetailActivity.this, "正在加载");

        User user = HostApplication.getApplication().getCurrentUser();
        FinePassResPonse body = new FinePassResPonse();
        body.setUserId(user.getId());
        body.setFineId(data.getGid());
        body.setRemark(remark.getText().toString().trim());
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).PostAuditReject(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "操作失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });
    }

    /**
     * Fine-audit rejection (type 1), sent to rejectFine. A blank remark is refused with a prompt,
     * so a rejection always carries the user's own text.
     */
    private void nopass() {

        if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            ToastUtil.showLong(this, "请添加审核意见");
            return;
        }
        LoadingDialogUtil.show(FineDetailActivity.this, "正在加载");

        User user = HostApplication.getApplication().getCurrentUser();
        FinePassResPonse body = new FinePassResPonse();
        body.setUserId(user.getId());
        body.setFineId(data.getGid());
        body.setRemark(remark.getText().toString().trim());
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).rejectFine(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "操作失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });

    }

    /**
     * Appeal-mode negative button (type 2), whose label carries the appeal count; sent to
     * PostFineAppeal with a required remark.
     */
    private void nopass2() {

        if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            ToastUtil.showLong(this, "请添加处理意见");
            return;
        }
        LoadingDialogUtil.show(FineDetailActivity.this, "正在加载");

        User user = HostApplication.getApplication().getCurrentUser();
        FinePassResPonse body = new FinePassResPonse();
        body.setUserId(user.getId());
        body.setFineId(data.getGid());
        body.setRemark(remark.getText().toString().trim());
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).PostFineAppeal(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "操作失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });

    }

    /**
     * Negative button in appeal-audit mode (type 3), sent to PostAuditPass with a required remark
     * and the same result handling as the other actions.
     */
    private void nopass3() {
        if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            ToastUtil.showLong(this, "请添加处理意见");
            return;
        }
        LoadingDialogUtil.show(FineDetailActivity.this, "正在加载");

        User user = HostApplication.getApplication().getCurrentUser();
        FinePassResPonse body = new FinePassResPonse();
        body.setUserId(user.getId());
        body.setFineId(data.getGid());
        body.setRemark(remark.getText().toString().trim());
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).PostAuditPass(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "操作失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    finish();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });

    }

    /**
     * 获取罚单详情
     *
     * @param gid
     */
    private void getdetal(String gid) {
        // Loads the fine for the current user and this gid under a loading dialog; only a response
        // with the expected code stores data and builds the screen, so on any other result the
        // screen keeps its layout defaults and the buttons stay inactive.
        LoadingDialogUtil.show(this, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<LaunchFineBody> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getFineDetal(user.getId(), gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(FineDetailActivity.this, "加载失败" + errorInfo);
            }

            @Override
            public void onNext(LaunchFineBody response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // data must be stored before handlerData runs, since handlerData and every
                    // later button handler read this field.
                    data = response.getData();
                    handlerData();
                } else if (!TextUtils.isEmpty(response.getHintMessage())) {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg() + response.getHintMessage());
                } else {
                    ToastUtil.showLong(FineDetailActivity.this, response.getMsg());
                }
            }
        });

    }

    /**
     * Fills the screen from data. It first chooses a mode, in this order: appeal confirmation when
     * appeal is allowed and appealCount is above zero, then fine audit, then appeal audit, else
     * read-only. It then sets the deduction marker, the text fields, the amount and the photos.
     */
    private void handlerData() {

        // Appeal permission alone is not enough: with appealCount 0 or the default -1 the check
        // falls through to the audit flags.
        if (data.getAuthorityFineAppeal() && appealCount > 0) {
            tvTitle.setText("工程处罚确认单");
            type = 2;
            pass.setText("确认");
            nopass.setText("申诉(" + appealCount + ")");
            tv_reply_invite.setText("申诉意见");
            remark.setHint("请输入处理意见");
        } else if (data.getAuthorityFineAudit()) {
            tvTitle.setText("工程处罚审核");
            pass.setText("通过");
            nopass.setText("不通过");
            type = 1;
        } else if (data.getAuthorityAppealAudit()) {

            tvTitle.setText("工程处罚申诉审核");
            type = 3;
            pass.setText("驳回申诉单");
            nopass.setText("作废申诉单");
        } else {
            if (data.getAuthorityFineResubmit()) {
                tv_again.setVisibility(View.VISIBLE);
            }

            rl_cfdzt.setVisibility(View.VISIBLE);
            ctfdzt_value.setText(stateName);
            tvTitle.setText("工程处罚单详情");
            ll_temp.setVisibility(View.GONE);
            lin_btn.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);
            duoyu1.setVisibility(View.GONE);
            duoyu2.setVisibility(View.GONE);
            til_dialog_description.setVisibility(View.GONE);
            rv_timeline.setVisibility(View.VISIBLE);
        }
        // "1" shows the deducted marker and any other non-empty value shows the not-deducted one;
        // an empty value leaves both markers as the layout sets them.
        if (!TextUtils.isEmpty(data.getDeductedMoney())) {
            if (data.getDeductedMoney().equals("1")) {
                fin_yijou.setVisibility(View.VISIBLE);
                fin_weikou.setVisibility(View.GONE);
            } else {
                fin_yijou.setVisibility(View.GONE);
                fin_weikou.setVisibility(View.VISIBLE);
            }
        }

        // The gid is shown as the fined unit's value, next to the supplier name and code.
        bcfdwvalue.setText(data.getGid());
        cfdw.setText(data.getSupplierName());
        gysbm.setText(data.getSupplierCode());
        provalue.setText(data.getProName());
        xmlxvalue.setText(data.getProTypeName());
        cfxvalue.setText(data.getFineTypeName());

        // The amount string is parsed as a double, divided by 100 and rounded half-up to two
        // places, e.g. "12345" gives 123.45 and "5" gives 0.05. A non-numeric string throws
        // NumberFormatException here.
        if (!TextUtils.isEmpty(data.getMoney())) {
            double d = Double.parseDouble(data.getMoney());


            String s = new BigDecimal(d / 100).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            cfjevalue.setText(s + "元");
        }

        cfmsvalue.setText(data.getDescription());

        // Each image URL becomes one SpotFile, with the URL used as both its file url and its
        // path.
        List<SpotFile> files = new ArrayList<>();
        List<LaunchFineBody.ImageUrlsDTO> imageUrls1 = data.getImageUrls();
        if (!ListUtil.isEmpty(imageUrls1)) {
            for (LaunchFineBody.ImageUrlsDTO imageUrlsDTO : imageUrls1) {
                SpotFile spotFile = new SpotFile();
                spotFile.setFileurl(imageUrlsDTO.getUrl());
                spotFile.setPath(imageUrlsDTO.getUrl());
                files.add(spotFile);
            }
            // The files must be placed on before first, because getNewSpotInfo returns that object
            // and initOldData is called right after to load the existing images.
            before.setFiles(files);
            beforeFragment.initOldData();
        } else {

            // With no images the photo area and its container are hidden instead of showing an
            // empty grid.
            photoview.setVisibility(View.GONE);
            linPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * The single spot info behind the photo fragment; it is filled only by handlerData.
     */
    private SingleSpotInfo before = new SingleSpotInfo();

    private ArrayList<Record> recordList = new ArrayList<>();

    /**
     * Returns the same object for any id, so every photo fragment on this screen shares the fine's
     * image list.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        return before;
    }

    /**
     * Resolves a photo fragment by using the id directly as its fragment tag.
     */
    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String id) {
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(id);
    }

    /**
     * Draws one fine_timeline row per log entry. Each text part is hidden when its value is empty,
     * so rows only show what the entry carries.
     */
    class MyAdapter extends BaseQuickAdapter<FineLogBean.DataDTO, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.fine_timeline);

        }

        /**
         * Rows are recycled, so every bind restores the saved defaults and resets every
         * visibility, text and listener instead of relying on the row's previous state.
         */
        @Override
        protected void convert(BaseViewHolder helper, FineLogBean.DataDTO item) {
            LinearLayout ll_ckgzl = helper.getView(R.id.ll_ckgzl);

            TextView tvshenhejieguo = helper.getView(R.id.tv_shenhejieguo);
            TextView tv_option = helper.getView(R.id.tv_option);
            TextView tv_opreater = helper.getView(R.id.tv_opreater);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView line = helper.getView(R.id.line);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The first bind sees the freshly inflated row, so its layout defaults are kept and
            // restored on every later bind of a recycled row.
            if (tv_state.getTag() == null) tv_state.setTag(tv_state.getTextColors());
            if (checkBox.getTag() == null) checkBox.setTag(checkBox.isChecked());
            tv_state.setTextColor((ColorStateList) tv_state.getTag());
            checkBox.setChecked((Boolean) checkBox.getTag());
            // The connector line is shown by default and hidden below for entries without a time
            // and for the last row.
            line.setVisibility(View.VISIBLE);
            // An entry with no node name hides both its state text and its checkbox.
            if (TextUtils.isEmpty(item.getNodeName())) {
                tv_state.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            } else {
                tv_state.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                tv_state.setText(item.getNodeName());
            }
            if (TextUtils.isEmpty(item.getOperateResultName())) {
                tvshenhejieguo.setVisibility(View.GONE);
            } else {
                tvshenhejieguo.setVisibility(View.VISIBLE);
                tvshenhejieguo.setText("审核结果：" + item.getOperateResultName());
            }
            if (TextUtils.isEmpty(item.getOperatorRealName())) {
                tv_opreater.setVisibility(View.GONE);
            } else {
                tv_opreater.setVisibility(View.VISIBLE);
                tv_opreater.setText("操作人　：" + item.getOperatorRealName());
            }

            // An entry without a create time is drawn as not yet done: checkbox unchecked, node
            // name in gray, no time and no connector line; otherwise the defaults restored above
            // stay in effect.
            if (TextUtils.isEmpty(item.getCreateTime())) {
                line.setVisibility(View.GONE);
                checkBox.setChecked(false);
                tv_time.setVisibility(View.GONE);
                tv_state.setTextColor(Color.parseColor("#666666"));
            } else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("操作时间：" + item.getCreateTime());
            }


            // Hides the connector on the last row by comparing the adapter position with data1's
            // size, e.g. the fourth row of a four-entry log, at position 3.
            if (helper.getAdapterPosition() == data1.size() - 1) line.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getRemark())) {
                tv_option.setVisibility(View.GONE);
            } else {
                tv_option.setVisibility(View.VISIBLE);
                tv_option.setText("审核意见：" + item.getRemark());
            }


            // The workflow link row appears only when the entry has a workflow URL.
            if (!TextUtils.isEmpty(item.getWorkflowUrl()))
                ll_ckgzl.setVisibility(View.VISIBLE);
            else ll_ckgzl.setVisibility(View.GONE);


            // A new listener is set on each bind so a recycled row opens the URL of the entry it
            // now shows.
            ll_ckgzl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FineDetailActivity.this, CLFAWebViewActivity.class);

                    // The web view receives the workflow URL with the fixed suffix "mobile"
                    // appended directly, with no separator added.
                    intent.putExtra("WEB_URL", item.getWorkflowUrl() + "mobile");

                    startActivity(intent);

                }
            });

        }
    }
}
