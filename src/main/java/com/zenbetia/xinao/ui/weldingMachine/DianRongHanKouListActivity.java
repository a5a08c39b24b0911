/*
 * Shows the weld joints of one welding project, taken from the "hjProject" intent extra, and lets
 * the current welder add a joint or open a joint's records, QR and barcode, or photo upload. Every
 * onResume either creates a joint on the server, when autoAddHanKou is set, or reloads the whole
 * list through getProList with the welder's and project's gids. A successful add clears
 * autoAddHanKou and sets isShowNew before refreshing, so later resumes only reload and the first
 * bound row is tagged once. The paging and the refresh layout come from the base class, but both
 * swipe gestures are turned off here, so reloads only come from code.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.GetHanKouListResponse;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 电熔焊口列表
 */
public class DianRongHanKouListActivity extends BaseRefreshRecycleviewActivity<HanGongInfo> {

    /**
     * Current welder from the application; when null the add action stays hidden, each row's right
     * icon is invisible and the list is requested with an empty welder id. addHanKou reads it
     * without a null check.
     */
    private HgUser hgUser;
    private HJProject hjProject;

    /**
     * One-shot flag: set by the intent or after a successful add, and cleared by the first bind of
     * row 0.
     */
    private boolean isShowNew = false;
    /**
     * When true, the next onResume creates a joint instead of reloading; it is cleared only when
     * an add succeeds.
     */
    private boolean autoAddHanKou = false;

    @Override
    protected void initData() {
        // Both gestures are off, so onRcvRefresh runs only from onResume and after an add.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        hgUser = HostApplication.getApplication().getCurrentHgUser();
        if (hgUser != null) {
            tvAction.setText("添加焊口");
            tvAction.setVisibility(View.VISIBLE);
        }

        search_root.setVisibility(View.GONE);

        // hjProject must be present, because it is dereferenced just below and on every later
        // request.
        hjProject = (HJProject) getIntent().getSerializableExtra("hjProject");
        autoAddHanKou = getIntent().getBooleanExtra("autoAddHanKou",false);
        isShowNew = getIntent().getBooleanExtra("isShowNew",false);
        // Process "8" hides the add action even when a welder is logged in, since this runs after
        // the welder check above.
        if (!TextUtils.isEmpty(hjProject.getProcess())&&hjProject.getProcess().equals("8")){
            tvAction.setVisibility(View.GONE);
        }
    }

    public void onActionButtonClicked(View v) {
        MessageDialog.show(this,"提示","请确认是否为该项目添加新焊口?","确定","取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        addHanKou();
                        return false;
                    }
                });
    }

    @Override
    protected void onRcvRefresh() {
        // Resets the base class's page state before the reload; getProList itself sends no page
        // number.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onResume() {
        // Runs on first display and again on return from the record or upload screens, so the list
        // is reloaded each time the screen comes back.
        super.onResume();
        if (autoAddHanKou) {
            addHanKou();
        } else {
            onRcvRefresh();
        }
    }

    @Override
    protected void onRcvLoadMore() {
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "电熔焊口列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<HanGongInfo>(R.layout.item_hankou_prolist) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, HanGongInfo model, int position) {
                // Row 0 gets the tag once; if it is rebound later, for example after scrolling,
                // the tag is gone because the flag was already cleared.
                if (isShowNew && position == 0){
                    holder.visible(R.id.tv_new);
                    isShowNew = false;
                }else{
                    holder.gone(R.id.tv_new);
                }

                // There is no matching visible call, which holds up because hgUser is fixed for
                // the life of the adapter.
                if (hgUser == null) {
                    holder.invisible(R.id.img_right);
                }
                holder.text(R.id.tv_hkcode,model.getIdJoint());
                holder.text(R.id.tv_hk_name,"焊工姓名："+model.getHgName());
                holder.text(R.id.tv_hk_time,"焊接时间："+(model.getDateWelding() == null ? "":model.getDateWelding()));
                holder.text(R.id.tv_hk_result, getHjResultColor(model));
                ImageView img_right = holder.itemView.findViewById(R.id.img_right);
                // Both branches set the filter and the enabled state, because recycled holders
                // keep the previous row's values. A disabled icon ignores taps, so a joint with
                // status "1" gets no dialog.
                if ("1".equals(model.getStWelding())) {
                    img_right.setColorFilter(getResources().getColor(R.color.font_level_4));
                    img_right.setEnabled(false);
                } else {
                    img_right.setColorFilter(null);
                    img_right.setEnabled(true);
                }
                //点击条目进入焊工作业记录列表
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DianRongHanKouListActivity.this,WDRecordListActivity.class);
                        intent.putExtra("needSearch",false);
                        intent.putExtra("HJProject",hjProject);
                        intent.putExtra("HanKouModel",model);
                        startActivity(intent);
                    }
                });

                holder.itemView.findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A joint that requires a photo goes to the upload prompt. Any other joint
                        // shows its QR and barcode, titled with its joint id.
                        if (model.isRequiredPhoto()) {
                            showUploadDialog(model);
                        } else {
                            displaySignBarcode(model.getQrcode(), model.getIdJoint());
                        }
                    }
                });
            }
        };

    }

    /**
     * 焊接结果的颜色修改
     * @param model
     * @return
     */
    private SpannableStringBuilder getHjResultColor(HanGongInfo model) {
        // The prefix "焊接结果：" is five characters, four characters plus a full-width colon, so a
        // span starting at 5 colours only the result name. For example, with the name "合格" the
        // span covers indexes 5 to 7.
        String text = "焊接结果："+model.getStWeldingName();
        int k;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Status "1" gets one colour and every other value, null included, gets the other.
        if ("1".equals(model.getStWelding())) {
            k = Color.parseColor("#3781FE");
        } else {
            k = Color.parseColor("#FF4444");
        }
        // EXCLUSIVE_INCLUSIVE also colours any text appended after the name.
        ssb.setSpan(new ForegroundColorSpan(k), 5, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Fetches the full joint list in one request, and the base class's handleList takes the items.
     */
    private void getProList() {
        LoadingDialogUtil.show(this, "获取焊口列表...");
        // An empty string, not null, is sent when no welder is logged in.
        final String hgid = hgUser == null ? "" : hgUser.getGid();
        Observable<GetHanKouListResponse> observable = RetrofitUtil.getInstance()
                .getService(HJApiService.class, Constants.BASEURL)
                .getElectricHjNumWeldingList(hgid, hjProject.getGid());
        // Both callbacks stop the refresh indicators and dismiss the loading dialog, so neither an
        // error nor a failed response leaves the spinner up. Both show the same failure toast.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetHanKouListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(DianRongHanKouListActivity.this, "获取项目列表失败");
            }

            @Override
            public void onNext(GetHanKouListResponse response) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    handleList(response.getItems());
                } else {
                    ToastUtil.showLong(DianRongHanKouListActivity.this, "获取项目列表失败");
                }
            }
        });
    }

    /**
     * Creates a joint through a multipart form. hgUser must be non-null here, because its gid,
     * identity, name and supplier code are read directly.
     */
    private void addHanKou() {
        LoadingDialogUtil.show(this, "正在添加...");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // If UTF-8 encoding throws, the literal text "null" is sent as the project name.
        String proname = "null";
        try {
            // The name is URL-encoded before it goes into the form part, so the server receives
            // percent-escaped text, not raw characters.
            proname = URLEncoder.encode(hjProject.getProname(), "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("proid", hjProject.getGid())
                .addFormDataPart("proCode", hjProject.getProcode())
                .addFormDataPart("proName", proname)
                .addFormDataPart("gysCode", hgUser.getGysCode())
                .addFormDataPart("weldJointNum", "")
                .addFormDataPart("menid", hgUser.getGid())
                .addFormDataPart("identity", hgUser.getIdentity())
                .addFormDataPart("menName", hgUser.getName());

        Observable<AServerResponse> observable = RetrofitUtil.getInstance()
                .getService(HJApiService.class, Constants.BASEURL)
                .createElectricHjQRcode(builder.build());
        // The error path shows the same toast as a failed response and leaves both flags
        // unchanged, so a later resume tries the add again.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(DianRongHanKouListActivity.this, "添加失败");
            }

            @Override
            public void onNext(AServerResponse response) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    // Clearing this first stops the next onResume from adding a second joint.
                    // isShowNew is then set so the reloaded list tags row 0.
                    autoAddHanKou = false;
                    isShowNew = true;
                    onRcvRefresh();
                } else {
                    ToastUtil.showLong(DianRongHanKouListActivity.this, "添加失败");
                }
            }
        });
    }

    /**
     * 二维码，条形码显示
     * @param content
     */
    private void displaySignBarcode(String content,String code) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The shorter screen side keeps the square code inside the screen in either orientation.
        // For example, a 1080×2340 display gives a 1080×1080 QR code and a 1080×360 barcode.
        final int width = Math.min(dm.widthPixels, dm.heightPixels);
        try {
            final Bitmap bitmap;
            final Bitmap barBitmap;
            // Both bitmaps are built before the dialog opens, so a failure in either goes to the
            // catch and no dialog is shown.
            bitmap = BitmapUtils.createQRCode2(content, width);
            barBitmap = BitmapUtils.creatBarcode2(this,content,width,width/3,false);
            CustomDialog.show(this, R.layout.dialog_ios_scan_barcode_hj, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    ImageView imageView = v.findViewById(R.id.img_barcode);
                    ImageView barImageView = v.findViewById(R.id.img_barcode_tiaoxing);
                    TextView title = v.findViewById(R.id.title);
                    title.setText("焊口编号:"+code);
                    imageView.setImageBitmap(bitmap);
                    barImageView.setImageBitmap(barBitmap);

                    TextView tv_sure = v.findViewById(R.id.tv_sure);
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.doDismiss();
                        }
                    });
                }
            }).setOnShowListener(dialog -> DeviceUtil.setScreenBrightness(this, 255))
                    .setOnDismissListener(() -> DeviceUtil.resetScreenBrightness(this));
        } catch (Exception e) {
            LogUtil.e(this, e);
            ToastUtil.showLong(this, "生成二维码失败，请重试");
        }
    }

    /**
     * 上传提示框
     * @param model
     */
    private void showUploadDialog(HanGongInfo model) {
        // Confirming the upload copies hjProject into a Project and makes it the app-wide current
        // project. Only the joint is passed to UploadQiegeActivity as an extra.
        CustomDialog.show(DianRongHanKouListActivity.this,R.layout.dialog_ios_hg_upload, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                Button upload = v.findViewById(R.id.btn_hg_upload);
                Button cancel = v.findViewById(R.id.btn_cancel);

                cancel.setOnClickListener((view -> {
                    dialog.doDismiss();

                }));
                upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If hjProject is null, the current project is left as it was and the
                        // upload screen still opens.
                        if (hjProject != null){
                            Project currentProject = new Project();
                            currentProject.setId(hjProject.getGid());
                            currentProject.setDefinition(hjProject.getProcode());
                            currentProject.setType(hjProject.getProtype());
                            currentProject.setName(hjProject.getProname());
                            HostApplication.getApplication().setCurrentProject(currentProject);
                        }
                        Intent intent = new Intent(DianRongHanKouListActivity.this,UploadQiegeActivity.class);
                        intent.putExtra("hanGongInfo",model);
                        startActivity(intent);
                        // The dialog is dismissed after startActivity.
                        dialog.doDismiss();
                    }
                });
            }
        });

    }
}
