/*
 * Shows the details of one operation record that arrives as the serialized intent extra
 * "wxzydetail", held in the `response` field and read by nearly every method. onCreate reads the
 * extra, inflates the layout, and then calls initView, initAvtion and inidData. initView builds
 * the read-only form, the photo and video sections, two numbered item lists, an approval timeline
 * and the camera list. onCreate then requests the camera list from the server, and the reply fills
 * the operation adapter that initView created. The action button picks re-feedback, cancel or
 * history based on the state code and on whether the current user created the record. Each section
 * title toggles its content views through AbsSectionViewTitleListener subclasses.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.sdk6x.live.LiveActivity2;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter4;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.CheckInfoBean;
import com.zenbetia.xinao.network.response.GetDangerOperBaseResponse;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperListResponse;
import com.zenbetia.xinao.network.response.GetPreviewOcxOptionsResponse;
import com.zenbetia.xinao.network.response.GjjscsBean;
import com.zenbetia.xinao.network.response.PhotoInfoBean;
import com.zenbetia.xinao.network.response.WxyNameListBean;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetDangerOpertionResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.common.FeedBackBottomListXpopup;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.livecamera.WXZYCamerPartListActivity;
import com.zenbetia.xinao.ui.main.response.HomeProBean;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoRenzhengView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.PicTimeline;
import com.zenbetia.xinao2.ui.common.Record;
import com.zenbetia.xinao2.ui.common.RecordAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.lxj.xpopup.XPopup;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function2;

import rx.Observable;

/**
 * A display screen built on the photo-operation base activity. Its photo compress and upload
 * result hooks are empty, so those base-class events change nothing here.
 */
public class WXZYDetailActivity extends ABasePhotoOperationActivity {

    public ListView lv_fields;
    public RecyclerView rv_timeline8;
    private LinearLayout ll_section_title1;
    private RecordAdapter recordAdapter;
    /**
     * Filled once in initView. The same list instance goes to both the RecordAdapter and the
     * PicTimeline decoration, so the drawn timeline lines up with the rows.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    private TextView tv_section_title;
    private TextView tvTitle7;

    private LinearLayout layout_sections;
    private TextView tv_section_title2;
    private TextView tv_section_title3;
    private TextView tv_section_title4;
    private TextView tv_section_title5;
    private TextView tv_section_title6;
    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerView2;
    private BaseRecyclerAdapter mAdpater;
    private BaseRecyclerAdapter mAdpater2;
    private RecyclerView qiujirecyclerView;
    /**
     * Deserialized from the intent in onCreate and never replaced. Every later step dereferences
     * it without a null check, so the screen depends on the extra being present.
     */
    private GetDangerOperDetailResponse response;
    /**
     * The field has the same name as the inner adapter class. Calls such as
     * OperationAdapter.setNewData therefore go to this instance.
     */
    private OperationAdapter OperationAdapter;
    private MyAdapter camerAdapter;
    private TextView tvAction;
    private LinearLayout linOne;
    private LinearLayout linTwo;

    /**
     * Left empty, so compress-result events from the base class have no effect on this screen.
     */
    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    /**
     * Returns the newSpotInfo inherited from the base activity unchanged.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return newSpotInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a GetDangerOperDetailResponse, because the cast and all later reads
        // assume it.
        response = (GetDangerOperDetailResponse) getIntent().getSerializableExtra("wxzydetail");

        // Paired with the unregister in onDestroy, so the subscription lasts for the activity's
        // lifetime.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_wxzy_detail);
        // The order matters. initView must run after setContentView and before initAvtion, because
        // it looks up tvAction. It must also run before getDangerCamerList, whose callback writes
        // into the OperationAdapter created there.
        initView();
        initAvtion();
        inidData();
        // Passes the record's dangerid as the camera-list key.
        getDangerCamerList(response.getDangerid());
        // The photo section is added only when there is at least one photo. Otherwise its toggle
        // title is hidden, so no empty section can be opened.
        if (response.getPhotoInfo() != null && response.getPhotoInfo().size() >= 1) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(WXZYDetailActivity.this, getImpFiles(response.getPhotoInfo()));
            View photoView = threeChangePhotoView.inflate();
            // Hides the title and description parts of the inflated view so that only the image
            // grid shows. The same three views are hidden for every photo view on this screen.
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            layout_sections.addView(photoView);
            tv_section_title6.setOnClickListener(new MySectionTitleOnClickListener(photoView));
        } else {
            tv_section_title6.setVisibility(View.GONE);
        }
        // The timeline starts hidden. It is wired to the second listener type, and lv_fields, the
        // other view wired to that type, is also set GONE before wiring.
        rv_timeline8.setVisibility(View.GONE);
        tv_section_title5.setOnClickListener(new MySectionTitleOnClickListener2(rv_timeline8));

    }

    /**
     * Sets the action button's label and click behaviour from the integer state and the creator
     * check. The label comes from the state first, then is forced to the records label when the
     * user is not the creator or the record is history. The click handler repeats the same
     * decision, so the label and the action agree. For example, state 4 seen by its creator shows
     * re-feedback and calls getDangerOperBase. The same record seen by another user shows records
     * and calls getDangerHistoryList. A creator with a state outside 0 to 6 gets no label change
     * from here and a click that does nothing.
     */
    private void initAvtion() {

        int shstate = Integer.parseInt(response.getShstate()); //0，4 重新反馈，1取消反馈，5、3、2、6 反馈记录

        tvAction.setVisibility(View.VISIBLE);
        User user = HostApplication.getApplication().getCurrentUser();
        // Computed once and captured by the click listener, so a later change of user is not
        // reflected until the screen is recreated.
        boolean isCreater = user.getId().equals(response.getCreaterid());

        if (shstate == 0 || shstate == 4) {
            tvAction.setText("重新反馈");
        } else if (shstate == 1) {
            tvAction.setText("取消反馈");
        } else if (shstate == 5 || shstate == 3 || shstate == 2 || shstate == 6) {
            tvAction.setText("反馈记录");
        }

        if (!isCreater || response.isHistory()) {
            tvAction.setText("反馈记录");
        }


        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCreater && !response.isHistory()) {
                    if (shstate == 0 || shstate == 4) {
                        getDangerOperBase();
                    } else if (shstate == 1) {
                        cancelDanger();
                    } else if (shstate == 5 || shstate == 3 || shstate == 2 || shstate == 6) {
                        getDangerHistoryList();
                    }
                } else {
                    getDangerHistoryList();
                }

            }
        });
    }

    /**
     * Fetches the re-feedback base data by wxzydid. On success it opens the feedback screen in
     * re-report mode, passing both the base data and this record. It then finishes itself, so
     * going back from the feedback screen does not return here. An unsuccessful reply only
     * dismisses the dialog, with no message.
     */
    private void getDangerOperBase() {
        LoadingDialogUtil.show(this, "获取重新反馈信息...");
        Observable<GetDangerOperBaseResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getDangerOperBase(response.getWxzydid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperBaseResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYDetailActivity.this, "重新反馈失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperBaseResponse getDangerOperBaseResponse) {
                LoadingDialogUtil.dismiss();
                if (getDangerOperBaseResponse.isSuccess()) {
                    Intent intent = new Intent(WXZYDetailActivity.this, WXZYFeedbackActivity.class);
                    intent.putExtra("isAgainReport", true);
                    intent.putExtra("getDangerOperBaseResponse", getDangerOperBaseResponse);
                    intent.putExtra("wxzydetail", response);
                    startActivity(intent);
                    // Finishing after startActivity removes this screen from the back stack.
                    WXZYDetailActivity.this.finish();
                }
            }
        });


    }

    /**
     * Requests the feedback record list for this dangerid, wxzydid and proid, plus the current
     * user's id. The id is an empty string when there is no user or the user has no id. With fewer
     * than two items the user gets a toast and no popup, so a lone record never opens the list.
     * With two or more, a draggable bottom popup shows them, keyed by the record's gid and
     * wxzydid.
     */
    private void getDangerHistoryList() {
        LoadingDialogUtil.show(this, "正在获取记录...");
        String id="";
        User user = HostApplication.getApplication().getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            id = user.getId();
        }
        Observable<GetDangerOperListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getDangerOperList(response.getDangerid(),response.getWxzydid(),response.getProid(),id);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();

                Toast.makeText(WXZYDetailActivity.this, "请求记录失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperListResponse getDangerOperListResponse) {
                LoadingDialogUtil.dismiss();
                if (getDangerOperListResponse.isSuccess()) {
                    // One item alone counts as nothing more to show, so the popup needs at least
                    // two.
                    if (getDangerOperListResponse.getItems().size() < 2) {
                        ToastUtil.showLong(WXZYDetailActivity.this, "没有更多记录了");
                        return;
                    }
                    new XPopup.Builder(WXZYDetailActivity.this).moveUpToKeyboard(false).enableDrag(true).isThreeDrag(false)
                            .asCustom(new FeedBackBottomListXpopup(WXZYDetailActivity.this, getDangerOperListResponse, response.getGid(), response.getWxzydid()))
                            .show();
                }


            }
        });

    }

    /**
     * Loads the cameras grouped by operation stage, from the BASEURL_NEW service rather than
     * BASEURL. Non-empty data fills the operation list unless the record's state string is "4" or
     * "0", in which case the list is cleared instead. Empty data leaves the adapter untouched. The
     * loading dialog is dismissed on both the success path and the error path.
     */
    private void getDangerCamerList(String gid) {
        LoadingDialogUtil.show(this, "正在获取球机列表...");
        Observable<GetDangerOpertionResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getDangerCamerList(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOpertionResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();

                Toast.makeText(WXZYDetailActivity.this, "获取球机列表" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOpertionResponse response) {
                // The callback parameter shadows the activity's `response` field. The record
                // itself is therefore reached as WXZYDetailActivity.this.response below.
                List<GetDangerOpertionResponse.DataDTO> data = response.getData();

                if (!ListUtil.isEmpty(data)) {

                    // The state is compared here as a string, while other methods parse it to an
                    // int. "4" and "0" are the states that offer re-feedback in initAvtion.
                    if (WXZYDetailActivity.this.response.getShstate().equals("4")||WXZYDetailActivity.this.response.getShstate().equals("0")) {
                        OperationAdapter.setNewData(null);
                        OperationAdapter.notifyDataSetChanged();
                    }else {
                        OperationAdapter.setNewData(data);
                        OperationAdapter.notifyDataSetChanged();
                    }
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Cancels the operation by gid. On success the screen closes. When the server reports failure,
     * the error message goes into a long toast and the screen stays open.
     */
    private void cancelDanger() {
        LoadingDialogUtil.show(this, "正在取消...");
        Observable<DServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .cancelDangerOper(response.getGid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();

                Toast.makeText(WXZYDetailActivity.this, "取消反馈失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    WXZYDetailActivity.this.finish();
                } else {
                    Toast.makeText(WXZYDetailActivity.this, "取消反馈失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Only finishes the activity. Event bus cleanup happens in onDestroy.
     */
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the three header values: the creator's name, the state text from getZYStateDes, and
     * the work content.
     */
    private void inidData() {

        TextView tv_top_right1 = findViewById(R.id.tv_top_right1);
        tv_top_right1.setText(response.getCreater());

        TextView tv_top_right2 = findViewById(R.id.tv_top_right2);
        tv_top_right2.setText(getZYStateDes(Integer.parseInt(response.getShstate())));

        TextView tv_top_right3 = findViewById(R.id.tv_top_right3);
        tv_top_right3.setText(response.getWorkcontent());

    }

    /**
     * Maps the integer state to display text. States 1 and 2 share the same text. Every value
     * without its own case, such as 6 or -1, falls to the default completed text. For example,
     * getZYStateDes(6) returns the same text as getZYStateDes(99).
     */
    private String getZYStateDes(int shstate) {
        String wtype;
        switch (shstate) {
            case 0:
                wtype = "取消申请";
                break;
            case 1:
            case 2:
                wtype = "审核中";
                break;
            case 3:
                wtype = "审核通过";
                break;
            case 4:
                wtype = "不通过";
                break;
            case 5:
                wtype = "作业中";
                break;
            default:
                wtype = "作业完成";
                break;
        }
        return wtype;
    }

    /**
     * Tells the base photo activity that video recording is supported.
     */
    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }


    /**
     * Looks up the views and builds every content section from `response`. It must run after
     * setContentView. It also creates OperationAdapter, which the camera-list callback later
     * fills.
     */
    private void initView() {
        // This ID and the title ID below resolve through other packages' R classes, not this
        // module's R.
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        lv_fields = findViewById(R.id.lv_fields);
        rv_timeline8 = findViewById(R.id.rv_timeline8);
        ll_section_title1 = findViewById(R.id.ll_section_title1);
        layout_sections = findViewById(R.id.layout_sections);
        tv_section_title = findViewById(R.id.tv_section_title);
        tv_section_title2 = findViewById(R.id.tv_section_title2);
        tv_section_title3 = findViewById(R.id.tv_section_title3);
        tv_section_title4 = findViewById(R.id.tv_section_title4);
        tv_section_title5 = findViewById(R.id.tv_section_title5);
        tv_section_title6 = findViewById(R.id.tv_section_title6);
        tvTitle7 = findViewById(R.id.tv_section_title7);

        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        linOne = findViewById(R.id.lin_one);
        linTwo = findViewById(R.id.lin_two);
        tvTitle.setText("危险作业详情");
        //临时用电	安全措施
        if (response.getWorkcontent().equals("临时用电")) {
            tv_section_title4.setVisibility(View.GONE);
        }


        layout_sections.setFocusable(true);
        layout_sections.setFocusableInTouchMode(true);
        layout_sections.requestFocus();

        // Builds `fields` before the adapter receives it with setList.
        configProjectQKFields();
        adapter = new FormFieldsAdapter4<>(WXZYDetailActivity.this);
        adapter.setList(fields);
        lv_fields.setAdapter(adapter);
        List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles = response.getSafeFiles();
        // Safety files go into linOne and safety videos into linTwo. Both are converted by
        // getFileaq, which gives every entry the "photo" type. Either block is skipped when its
        // list is null or empty.
        if (!ListUtil.isEmpty(safeFiles)) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(WXZYDetailActivity.this, getFileaq(safeFiles));
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            linOne.addView(photoView);
        }

        List<GetDangerOperDetailResponse.SafeFilesDTO> safeVideos = response.getSafeVideos();
        if (!ListUtil.isEmpty(safeVideos)) {
            ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(WXZYDetailActivity.this, getFileaq(safeVideos));
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            linTwo.addView(photoView);
        }


        // Shows the name list with 1-based numbering taken from the adapter position. For example,
        // position 0 with dname "A" shows "1.A". The checkbox in the shared row layout is hidden
        // because this list is read-only.
        mAdpater = new BaseRecyclerAdapter<WxyNameListBean>(R.layout.item_aqjsjd_shangbao_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, WxyNameListBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, (position + 1) + "." + model.getDname());
                SmoothCheckBox cbMaterial = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cbMaterial.setVisibility(View.GONE);
            }
        };

        mRecyclerView = findViewById(R.id.wxzy_recyclerview_faqi_wxybs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdpater);
        // refresh receives the record's name list directly.
        mAdpater.refresh(response.getWxzybsNameList());


        // Each row shows an item name and a file view built from that item's files. Rows are
        // recycled, so any file views added by an earlier bind are removed first. Those views are
        // found by the Boolean tag stored under the ll_root key.
        mAdpater2 = new BaseRecyclerAdapter<GjjscsBean>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GjjscsBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, (position + 1) + "." + model.getDname());
                SmoothCheckBox cbMaterial = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cbMaterial.setVisibility(View.GONE);
                final LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                // Walks backward so that removing a child does not shift the indices still to be
                // checked.
                for (int i = root.getChildCount() - 1; i >= 0; i--) {
                    if (root.getChildAt(i).getTag(R.id.ll_root) != null) {
                        root.removeViewAt(i);
                    }
                }
                ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;
                ThreeChangeSingleSpotInfoRenzhengView threeChangeRenzhengView = null;

                // 证件类条目用认证视图展示，其余用图片视图
                try {
                    // The constant goes first in equals, so a null dkey falls through to the photo
                    // view. An exception while building either view is printed and swallowed, and
                    // the row then shows no file view.
                    if ("ryrz_gkzyz".equals(model.getDkey())||"ryrz_dgz".equals(model.getDkey())) {
                        threeChangeRenzhengView = new ThreeChangeSingleSpotInfoRenzhengView(WXZYDetailActivity.this, getFiles(model));
                    }else {
                        threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(WXZYDetailActivity.this, getFiles(model));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (threeChangePhotoView != null) {
                    View photoView = threeChangePhotoView.inflate();
                    photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    // The tag marks this view as added at bind time, so the cleanup loop removes
                    // it on the next bind.
                    photoView.setTag(R.id.ll_root, Boolean.TRUE);
                    root.addView(photoView);
                }
                if (threeChangeRenzhengView != null) {
                    View photoView = threeChangeRenzhengView.inflate();
                    photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
                    photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
                    photoView.setTag(R.id.ll_root, Boolean.TRUE);
                    root.addView(photoView);
                }



            }
        };
        mRecyclerView2 = findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(mAdpater2);
        mAdpater2.refresh(response.getGjjsList());


        new Function2<Record, Integer, Integer>() {
            @Override
            public Integer invoke(Record item, Integer position) {
                return   item.getStatus() != 1 ? getResources().getColor(R.color.yellow_800) : getResources().getColor(R.color.yellow_900);
            }
        };
        // The timeline rows have status 1 or 2. The last row gets status 2, either the latest
        // check or the cancel entry.
        recordAdapter = new RecordAdapter();
        List<CheckInfoBean> checkInfo = response.getCheckInfo();
        // The first row is always the creator's initiation entry, using the record's create time.
        recordList.add(new Record(1, response.getCreatetime(), "", response.getCreater(), "", "发起", "", ""));
        if (checkInfo != null && checkInfo.size() > 0) {
            for (int i = 0; i < checkInfo.size(); i++) {
                CheckInfoBean checkInfoBean = checkInfo.get(i);

                // The last check entry gets status 2 unless the state is 0. For example, three
                // checks with state 3 give statuses 1, 1, 1, 2 including the initial row. With
                // state 0, every check stays 1 and a cancel row with status 2 is appended after
                // them. The role column uses workinfo and falls back to userrole when workinfo is
                // empty.
                if (i == checkInfo.size() - 1 && Integer.parseInt(response.getShstate()) != 0) {
                    recordList.add(new Record(2, checkInfoBean.getCreatetime(),
                            checkInfoBean.getOpinion(),
                            checkInfoBean.getUsername(), checkInfoBean.getState(), TextUtils.isEmpty(checkInfoBean.getWorkinfo()) ? checkInfoBean.getUserrole() : checkInfoBean.getWorkinfo(), checkInfoBean.getAddress(), checkInfoBean.getDistance()));
                } else {
                    recordList.add(new Record(1, checkInfoBean.getCreatetime(),
                            checkInfoBean.getOpinion(),
                            checkInfoBean.getUsername(), checkInfoBean.getState(), TextUtils.isEmpty(checkInfoBean.getWorkinfo()) ? checkInfoBean.getUserrole() : checkInfoBean.getWorkinfo(), checkInfoBean.getAddress(), checkInfoBean.getDistance()));
                }
            }
        }
        // State 0 adds a closing cancellation row dated by the record's update time.
        if (Integer.parseInt(response.getShstate()) == 0) {
            recordList.add(new Record(2, response.getUpdatetime(), "", response.getCreater(), "", "取消申请", "", ""));
        }


        // The adapter and the timeline decoration below share the same recordList. Adding rows
        // after this point would change both.
        recordAdapter.setData(recordList);
        rv_timeline8.setLayoutManager(new LinearLayoutManager(this));
        rv_timeline8.setHasFixedSize(true);
        rv_timeline8.setAdapter(recordAdapter);

        PicTimeline<Record> finalTimeline = new PicTimeline<>(this);
        finalTimeline.setData(recordList);
        finalTimeline.setColor(new TimeLineColor(this));
        finalTimeline.setDrawableRes(new TimeDrawable());

        rv_timeline8.addItemDecoration(finalTimeline);

        // Starts empty. It is filled, or cleared, when the getDangerCamerList reply arrives.
        qiujirecyclerView = findViewById(R.id.qiujirecycle);
         qiujirecyclerView.setLayoutManager(new LinearLayoutManager(this));
         OperationAdapter = new OperationAdapter();
         qiujirecyclerView.setAdapter(OperationAdapter);


        tvTitle7.setOnClickListener(new MySectionTitleOnClickListener(qiujirecyclerView));

        // The form list starts hidden and uses the second listener type, the same pairing as the
        // timeline in onCreate.
        lv_fields.setVisibility(View.GONE);
        tv_section_title.setOnClickListener(new MySectionTitleOnClickListener2(lv_fields));
        tv_section_title2.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView));
        tv_section_title3.setOnClickListener(new MySectionTitleOnClickListener(mRecyclerView2));
        // One title toggles both the photo container and the video container together.
        tv_section_title4.setOnClickListener(new MySectionTitleOnClickListener(linOne,linTwo));


    }

    /**
     * Turns each safety file URL into a SpotFile of type "photo", keeping the list order. An empty
     * input gives an empty file list.
     */
    private SingleSpotInfo getFileaq(List<GetDangerOperDetailResponse.SafeFilesDTO> safeFiles) {
        SingleSpotInfo result = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        for (GetDangerOperDetailResponse.SafeFilesDTO safeFile : safeFiles) {
            SpotFile file = new SpotFile(safeFile.getUrl(), "photo");
            files.add(file);
        }
        result.setFiles(files);
        return result;
    }

    /**
     * Binds one camera row inside an operation stage. An empty camera type always shows the
     * offline camera icon. Otherwise the online flag "1" picks the online icon, and type "5" picks
     * the other icon family. Tapping an online camera offers live view or playback. Tapping any
     * other camera opens playback directly, from its create time to its unbind time or, when that
     * is empty, the current time.
     */
    class MyAdapter extends BaseQuickAdapter<GetDangerOpertionResponse.DataDTO.CameraListDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_recycle_list_camera);

        }

        @Override
        protected void convert(BaseViewHolder helper, GetDangerOpertionResponse.DataDTO.CameraListDTO item) {
            TextView content = helper.getView(R.id.tv_content);
            ImageView img = helper.getView(R.id.img);

            // Captured as final so that the click listener sees the value read at bind time.
            final String onLineState = item.getOnLineState();
            if (TextUtils.isEmpty(item.getCameraType())) {
                img.setImageResource(R.drawable.qiujioff);
            }else {
                if (onLineState.equals("1")) {
                    img.setImageResource(item.getCameraType().equals("5") ? R.drawable.jiluyion : R.drawable.qiujion);
                } else {
                    img.setImageResource(item.getCameraType().equals("5") ? R.drawable.jiluyioff : R.drawable.qiujioff);
                }

            }
            helper.setText(R.id.tv_time, item.getCreateTime());
            content.setText(item.getCname());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLineState.equals("1")) {
                        String[] strings = {"直播", "回放"};
                        showSelections(strings, item.getCcode(), item.getCname(), item.getCreateTime());
                    } else {
                        // The current time in the default locale and "yyyy-MM-dd HH:mm:ss" format.
                        // It is used as the playback end when the camera has no unbind time.
                        String endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        Intent intent = new Intent(WXZYDetailActivity.this, WXZYCamerPartListActivity.class);
                        intent.putExtra("ccode", item.getCcode());
                        intent.putExtra("starttime", item.getCreateTime());
                        if (!TextUtils.isEmpty(item.getUnbindTime())) {
                            intent.putExtra("endtime", item.getUnbindTime());
                        } else {
                            intent.putExtra("endtime", endtime);
                        }
                        intent.putExtra("cname", item.getCname());
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Shows a two-option sheet. Position 0 requests the live stream URL, and position 1 opens
     * playback from createTime to the current time. The online path always ends playback at now
     * and does not use the unbind time. The sheet is dismissed after either choice.
     */
    private void showSelections(String[] selections, String ccode, String cname, String createTime) {
        ActionSheet.show(this, "请选择", selections, new AdapterView.OnItemClickListener() {
            private HomeProBean.DataDTO dataDTO;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == 0) {
                    goToPreview(ccode);
                } else if (position == 1) {
                    String endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    Intent intent = new Intent(WXZYDetailActivity.this, WXZYCamerPartListActivity.class);
                    intent.putExtra("ccode", ccode);
                    intent.putExtra("starttime", createTime);
                    intent.putExtra("endtime", endtime);
                    intent.putExtra("cname", cname);
                    startActivity(intent);
                }
                ActionSheet.dismiss();
            }
        });
    }

    /**
     * Fetches the stream options for the camera code from the service root URL, not from BASEURL.
     * It then opens the live player with the returned URL and the code. No loading dialog is
     * shown, and a failure gives only a fixed toast.
     */
    private void goToPreview(String indexCode) {
        Observable<GetPreviewOcxOptionsResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, ServiceUrlManager.getServiceRootUrl())
                .getPreviewOcxOptions(indexCode);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPreviewOcxOptionsResponse>() {
            @Override
            public void onNext(GetPreviewOcxOptionsResponse response) {
                Intent intent = new Intent(WXZYDetailActivity.this, LiveActivity2.class);
                intent.putExtra("url", response.getUrl());
                intent.putExtra("indexcode", indexCode);
                startActivity(intent);
            }

            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(WXZYDetailActivity.this, "获取rtsp失败");
            }
        });
    }


    /**
     * Passes true to the base listener and returns the same stored views for any clicked title. It
     * differs from MySectionTitleOnClickListener2 only in that constructor flag.
     */
    protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener(View... views) {
            super(true);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }

    }

    /**
     * Passes false to the base listener. It is used here only for views that are set GONE before
     * wiring.
     */
    protected class MySectionTitleOnClickListener2 extends AbsSectionViewTitleListener {
        private View[] views;

        public MySectionTitleOnClickListener2(View... views) {
            super(false);
            this.views = views;
        }

        @Override
        public View[] getContentViews(View clickedView) {
            return views;
        }
    }


    /**
     * Copies the URL and gid of each attached file into a "photo" SpotFile. It runs inside the row
     * binder's try block, so an exception raised here leaves the row without a file view.
     */
    private SingleSpotInfo getFiles(GjjscsBean model) {
        SingleSpotInfo result = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        List<NewSysFile> newSysFiles = model.getFiles();
        for (NewSysFile file : newSysFiles) {
            SpotFile spotFile = new SpotFile(file.getUrl(), "photo");
            spotFile.setGid(file.getGid());
            files.add(spotFile);
        }
        result.setFiles(files);
        return result;
    }

    /**
     * Converts the record's photo list into "photo" SpotFiles in the same order. onCreate calls it
     * only when the list has at least one entry.
     */
    private SingleSpotInfo getImpFiles(List<PhotoInfoBean> photoInfoBeans) {
        SingleSpotInfo result = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        for (PhotoInfoBean photoInfoBean : photoInfoBeans) {
            SpotFile file = new SpotFile(photoInfoBean.getUrl(), "photo");
            files.add(file);
        }
        result.setFiles(files);
        return result;
    }

    /**
     * Maps "1" to "4" to level words. Any other string gives an empty string.
     */
    private String getDangerLev(String dangerlev) {
        switch (dangerlev) {
            case "1":
                return "一级";
            case "2":
                return "二级";
            case "3":
                return "三级";
            case "4":
                return "四级";
            default:
                return "";
        }
    }

    /**
     * Built by configProjectQKFields and shown by the adapter below. Both are set up once in
     * initView.
     */
    protected List<SimpleFormField2<String>> fields;
    protected FormFieldsAdapter4<String> adapter;

    /**
     * Builds twelve read-only text fields in a fixed display order, each read from `response`.
     * Only the first field, the project name, is marked not required. The danger level text comes
     * from DangerLevUtil, given both the level and the work content.
     */
    private void configProjectQKFields() {
        fields = new ArrayList<>();

        SimpleFormField2<String> field = new SimpleFormField2<>();
        String value;

        String name = getString(R.string.project_name);
        field.setName(name);

        field.setType("text");
        value = response.getProname();
        // setFormFieldValue already marks the field read-only, so the setReadOnly call that
        // follows repeats it.
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(false);
        fields.add(field);


        field = new SimpleFormField2<String>();
        name = "作业地点";
        field.setName(name);

        field.setType("text");
        value = response.getProaddress();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "作业内容";
        field.setName(name);

        field.setType("text");
        value = response.getWorkcontent();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "作业开始时间";
        field.setName(name);

        field.setType("text");
        value = response.getStarttime();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "作业完成时间";
        field.setName(name);

        field.setType("text");
        value = response.getEndtime();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "现场操作员";
        field.setName(name);

        field.setType("text");
        value = response.getOperators();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "现场指挥";
        field.setName(name);

        field.setType("text");
        value = response.getManager();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "现场安全负责人";
        field.setName(name);

        field.setType("text");
        value = response.getSafeDirector();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "工程经理";
        field.setName(name);

        field.setType("text");
        value = response.getXcglyfzr();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "工程监理";
        field.setName(name);

        field.setType("text");
        value = response.getJl();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "总监理工程师";
        field.setName(name);

        field.setType("text");
        value = response.getEngineer();
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);

        field = new SimpleFormField2<String>();
        name = "危险等级";
        field.setName(name);

        field.setType("text");
        value = DangerLevUtil.getDangerStringLev(response.getDangerlev(), response.getWorkcontent());
        setFormFieldValue(field, value);
        field.setReadOnly(true);
        field.setRequired(true);
        fields.add(field);



    }

    /**
     * Sets the value and marks the field read-only in one step. All twelve fields pass through
     * here.
     */
    private void setFormFieldValue(SimpleFormField2<String> field, String value) {
        field.setValue(value);
        field.setReadOnly(true);
    }


    /**
     * Shows one row per operation stage: its stage label, start time and end time. An empty end
     * time shows "--" and the running indicator. Otherwise the finished indicator shows. Each bind
     * creates a new layout manager and a new MyAdapter for that stage's cameras, so the nested
     * list always reflects the item currently bound.
     */
    class OperationAdapter extends BaseQuickAdapter<GetDangerOpertionResponse.DataDTO, BaseViewHolder> {

        public OperationAdapter() {
            super(R.layout.item_recycle_list_operation);

        }

        @Override
        protected void convert(BaseViewHolder helper, GetDangerOpertionResponse.DataDTO item) {
            TextView tv1 = helper.getView(R.id.tv1);
            TextView start = helper.getView(R.id.tv_start);
            TextView end = helper.getView(R.id.tv_end);
            tv1.setText("记录" + item.getWorkStage());
            TextView tv2 = helper.getView(R.id.tv2);
            start.setText(item.getWorkStart());
            end.setText(item.getWorkEnd());

            TextView circelon = helper.getView(R.id.circel_on);
            TextView circeloff = helper.getView(R.id.circel_off);
            // An empty end time marks a stage that is still running. Both indicator views are set
            // in each branch, so a recycled row never shows both.
            if (TextUtils.isEmpty(item.getWorkEnd())) {
                end.setText("--");
                tv2.setVisibility(View.VISIBLE);
                circelon.setVisibility(View.VISIBLE);
                circeloff.setVisibility(View.GONE);
            } else {
                circelon.setVisibility(View.GONE);
                circeloff.setVisibility(View.VISIBLE);
            }

            // The nested camera list is rebuilt on every bind instead of reusing the previous
            // adapter.
            RecyclerView recy = helper.getView(R.id.recycle);
            recy.setLayoutManager(new LinearLayoutManager(WXZYDetailActivity.this));
            MyAdapter myAdapter = new MyAdapter();
            myAdapter.setNewData(item.getCameraList());
            recy.setAdapter(myAdapter);
        }
    }
}
