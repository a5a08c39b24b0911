/*
 * Shows the details of one site visa chosen by id: onCreate binds the layout, sets the title and
 * the inherited path1, then initView wires the views and initData reads the intent extras and
 * requests the detail. A successful detail response fills the text fields, keeps the bean in
 * fileData and starts a second request by visa type whose result decides which of the three
 * indicator images appear and feeds their dialogs. Attached photos are split by label into three
 * sections shown in root1, root2 and root3, each capped at four until its "more" view rebuilds it
 * from fileData.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.model.GetByVisaTypeResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.procedureManagement.DialogVisa;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaDetailResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SiteVisaBean;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class VisaDetailActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    /**
     * Intent extra key for the visa id; it is read here and also passed on to
     * VisaCheckRecordActivity and LaunchVisaActivity.
     */
    public static final String KEY_VISAID = "KEY_VISAID";
    public static final String KEY_VISA_INFO = "KEY_VISA_INFO";
    private String visaId;
    private TextView qzmsvalue, provalue, qzztvalue, xmlxvalue, xmdyvalue,
            sqddhvalue, gzldhvalue, ygjevalue, visalxvalue, ygsmvalue,
            sgdwvalue;
    private ImageView imgBefore, imgCenter, imgAfter;
    /**
     * Extra key whose value is the key string itself, sent to LaunchVisaActivity when a failed
     * visa is reopened for editing.
     */
    public static final String KEY_RE_SAVE = "reSave";

    private WithIdPhotoFragment beforeFragment, afterFragment, centerFragment;
    /**
     * Spot info objects returned by getNewSpotInfo for the three photo fragment tags; they start
     * empty and nothing in this class fills them.
     */
    private SingleSpotInfo before = new SingleSpotInfo();
    private SingleSpotInfo after = new SingleSpotInfo();
    private SingleSpotInfo center = new SingleSpotInfo();
    /**
     * Visa-type standards from getByVisaType; null until that request succeeds, and read by the
     * three indicator image click handlers.
     */
    private List<GetByVisaTypeResponse.DataDTO> data;
    private SiteVisaBean siteVisaBean;
    private TextView beforeNumber, centerNumber, afterNumber;
    private TextView before_more, after_more, center_more;
    /**
     * Scratch list reused by every processFile1 call, which clears it first, so it only ever holds
     * one section's files.
     */
    private List<SpotFile> files = new ArrayList<>();
    private List<SpotFile> beforeFiles, afterFiles, centerFiles;
    private TextView tvStatusSubmit;
    /**
     * Detail bean kept from the last successful response, so a "more" click can rebuild a section
     * with all of its files, not just the first four.
     */
    private GetVisaDetailResponse.VisaBean fileData;
    private LinearLayout root1, root2, root3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_visa_detail);

        TextView title = findViewById(com.tallalix.zxing.R.id.tv_title);
        title.setText("现场签证详情");
        // Set before initView and initData so it is already in place when the rest of the screen
        // is built.
        path1 = "gc/xcqz";
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initData() {
        // The intent id is only a starting value; a successful detail response replaces it with
        // the gid the server returns.
        visaId = getIntent().getStringExtra(KEY_VISAID);
        siteVisaBean = (SiteVisaBean) getIntent().getSerializableExtra(KEY_VISA_INFO);
        TextView tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        // The header action view opens the audit record screen through onActionButtonClicked.
        tvAction.setText("审核记录");
        getDetails();
    }


    private void getDetails() {
        if (!TextUtils.isEmpty(visaId)) {//现场签证必须有id
            getVisaDetail();
        }

    }

    /**
     * Passes the current visaId, which after a successful load is the gid from the detail
     * response.
     */
    public void onActionButtonClicked(View view) {
        Intent intent = new Intent(this, VisaCheckRecordActivity.class);
        intent.putExtra(KEY_VISAID, visaId);
        startActivity(intent);

    }

    /**
     * Binds every view this class updates later, so it must run before initData starts the
     * requests whose callbacks write into these views.
     */
    private void initView() {
        visalxvalue = findViewById(R.id.visalxvalue);
        xmlxvalue = findViewById(R.id.xmlxvalue);
        provalue = findViewById(R.id.provalue);
        xmdyvalue = findViewById(R.id.xmdyvalue);
        sqddhvalue = findViewById(R.id.sqddhvalue);
        gzldhvalue = findViewById(R.id.gzldhvalue);
        qzztvalue = findViewById(R.id.qzztvalue);
        ygjevalue = findViewById(R.id.ygjevalue);
        qzmsvalue = findViewById(R.id.qzmsvalue);
        ygsmvalue = findViewById(R.id.ygsmvalue);
        sgdwvalue = findViewById(R.id.sgdwvalue);

        imgBefore = findViewById(R.id.img_before);
        imgCenter = findViewById(R.id.img_center);
        imgAfter = findViewById(R.id.img_after);
        beforeNumber = findViewById(R.id.before_number);
        centerNumber = findViewById(R.id.center_number);
        afterNumber = findViewById(R.id.after_number);
        before_more = findViewById(R.id.before_more);
        after_more = findViewById(R.id.after_more);
        center_more = findViewById(R.id.center_more);
        tvStatusSubmit = findViewById(R.id.tv_status_submit);
        root1 = findViewById(R.id.befor_layout);
        root2 = findViewById(R.id.center_layout);
        root3 = findViewById(R.id.after_layout);

        //不通过 修改
        tvStatusSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(VisaDetailActivity.this
                        , LaunchVisaActivity.class);
                // Marks the bean editable and sends it with its gid and the reSave flag; finish
                // then removes this details screen from the back stack. siteVisaBean comes from
                // the KEY_VISA_INFO extra.
                siteVisaBean.setCanEdit(true);
                intent.putExtra(VisaDetailActivity.KEY_VISAID,
                        siteVisaBean.getGid());
                intent.putExtra(VisaDetailActivity.KEY_VISA_INFO,
                        siteVisaBean);
                intent.putExtra(VisaDetailActivity.KEY_RE_SAVE, VisaDetailActivity.KEY_RE_SAVE);
                startActivity(intent);
                finish();
            }
        });

        // This image is only made visible once getByVisaType has stored data, so a click normally
        // finds it loaded. Every entry with label 0 opens its own dialog, so two such entries
        // would open two dialogs.
        imgBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(data)) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        if (datum.getLabel() == 0) {
                            DialogVisa dialogGongxu = new DialogVisa(VisaDetailActivity.this, datum, 1);
                            dialogGongxu.show();
                        }
                    }
                }

            }
        });

        // Same as the before image, but for entries with label 1.
        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(data)) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        if (datum.getLabel() == 1) {
                            DialogVisa dialogGongxu = new DialogVisa(VisaDetailActivity.this, datum, 1);
                            dialogGongxu.show();
                        }
                    }
                }

            }
        });
        // Same as the before image, but for entries with label 2. The visibility pass in
        // getByVisaType treats any label other than 0 and 1 as this section.
        imgAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(data)) {
                    for (GetByVisaTypeResponse.DataDTO datum : data) {
                        if (datum.getLabel() == 2) {
                            DialogVisa dialogGongxu = new DialogVisa(VisaDetailActivity.this, datum, 1);
                            dialogGongxu.show();
                        }
                    }
                }

            }
        });

        // Clears the capped view first so processFile1 replaces the section instead of appending
        // below it, then hides the button because the full list is now shown. Label "4" is the
        // same label processFile puts into root1.
        before_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root1.removeAllViews();
                processFile1("4");
                before_more.setVisibility(View.GONE);
            }
        });

        // Same as the before button, for label "13" and root2.
        center_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root2.removeAllViews();
                processFile1("13");
                center_more.setVisibility(View.GONE);
            }
        });
        // Same as the before button, for label "5" and root3.
        after_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root3.removeAllViews();
                processFile1("5");
                after_more.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        switch (tag) {
            case "beforeVisaFragment":
                return before;
            case "afterVisaFragment":
                return after;
            case "centerVisaFragment":
                return center;
            default:
                return null;
        }
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        // Casts whatever fragment is registered under the tag. If no fragment has that tag,
        // findFragmentByTag gives null and null is returned.
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Runs only when visaId is not empty. A failed call shows a toast and closes the screen. A
     * reply whose code is not "00000" only shows a toast and leaves the screen with empty fields.
     */
    private void getVisaDetail() {
        Observable<GetVisaDetailResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getVisaDetail(visaId);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetVisaDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(VisaDetailActivity.this, "获取签证详情失败" + errorInfo);
                finish();
            }

            @Override
            public void onNext(GetVisaDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // fileData must be stored before handleVisaData runs, because the "more"
                    // buttons that processFile may reveal read it through processFile1.
                    visaId = response.getData().getGid();
                    fileData = response.getData();
                    handleVisaData(response.getData());


                } else {
                    ToastUtil.showLong(VisaDetailActivity.this, "获取签证详情失败" + response.getHintMessage());
                }
            }
        });

    }

    /**
     * Fills the text fields, starts the visa-type request and builds the photo sections. The
     * resubmit view appears only when all three checks pass: the status name equals "不通过", to is
     * empty or "0", and the button_show extra is true.
     */
    private void handleVisaData(GetVisaDetailResponse.VisaBean data) {

        boolean isShow = false;
        if (getIntent().hasExtra("button_show")) {
            // A missing button_show extra keeps isShow false, so callers that do not send it never
            // see the resubmit view.
            isShow = getIntent().getBooleanExtra("button_show", false);
        }

        if (data.getStatusName().equals("不通过") && (TextUtils.isEmpty(data.getTo()) || data.getTo().equals("0")) && isShow) {
            tvStatusSubmit.setVisibility(View.VISIBLE);
        }

        String typeId = data.getTypeId();
        // Started before the fields are filled; its result arrives asynchronously and only affects
        // the indicator images and the dialog data.
        getByVisaType(typeId);
        qzmsvalue.setText(data.getDescription());
        provalue.setText(data.getProName());
        xmlxvalue.setText(data.getProTypeName());
        xmdyvalue.setText(data.getProCode());
        sqddhvalue.setText(data.getOrderId());
        gzldhvalue.setText(data.getWorkflowId());
        qzztvalue.setText(data.getStatusName());
        ygjevalue.setText(data.getBudget());
        visalxvalue.setText(data.getTypeName());
        ygsmvalue.setText(data.getBudgetDescription());
        sgdwvalue.setText(data.getGroupName());
        processFile(data);


    }


    /**
     * Rebuilds one section from every file in fileData whose label equals tag, with no limit of
     * four. For example, six label "13" files all go into one view that is added to root2. A tag
     * other than "4", "13" or "5" builds the view but adds it nowhere.
     */
    private void processFile1(String tag) {
        if (!ListUtil.isEmpty(files)) {
            files.clear();
        }
        List<GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean> orderFiles = fileData.getModuleFileDTOList();
        for (GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean file : orderFiles) {
            if (file.getLabel().equals(tag)) {
                files.add(new SpotFile(file.getUrl(), ""));
            }
        }

        // If the photo view constructor throws, the trace is printed and the section stays empty,
        // because its old views were already removed by the caller.
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;
        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(files));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            // Hides the title and description parts of the inflated photo view so only the photos
            // appear in the section.
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            switch (tag) {
                case "4":
                    root1.addView(photoView);
                    break;
                case "13":
                    root2.addView(photoView);
                    break;
                case "5":
                    root3.addView(photoView);
                    break;
            }
        }
    }

    /**
     * Counts every file per label and keeps only the first four of each. For example, six "4"
     * files and two "5" files give before "(6)" with four photos and the more button shown, after
     * "(2)" with both photos, and center "(0)". Labels other than "4", "5" and "13" are ignored.
     */
    private void processFile(GetVisaDetailResponse.VisaBean data) {
        beforeFiles = new ArrayList<>();
        afterFiles = new ArrayList<>();
        centerFiles = new ArrayList<>();
        List<GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean> orderFiles = data.getModuleFileDTOList();
        int beforeNum1 = 0;
        int afterNum1 = 0;
        int centerNum1 = 0;
        int beforeNum = 0;
        int afterNum = 0;
        int centerNum = 0;
        // The loop reads orderFiles straight from the response without a null check, so the detail
        // must include a file list.
        for (GetVisaDetailResponse.VisaBean.ModuleFileDTOListBean file : orderFiles) {
            switch (file.getLabel()) {
                case "4":
                    beforeNum1++;
                    // The ...Num counters stop at four to cap the preview lists, while the ...Num1
                    // counters keep counting so the totals and the more-button checks see the real
                    // count.
                    if (beforeNum < 4) {
                        beforeNum++;
                        beforeFiles.add(new SpotFile(file.getUrl(), ""));
                    }

                    break;
                case "5":
                    afterNum1++;
                    if (afterNum < 4) {
                        afterNum++;
                        afterFiles.add(new SpotFile(file.getUrl(), ""));
                    }

                    break;
                case "13":
                    centerNum1++;
                    if (centerNum < 4) {
                        centerNum++;
                        centerFiles.add(new SpotFile(file.getUrl(), ""));
                    }
                    break;
            }
        }

        // The more button appears only when a section has more photos than the four shown; with
        // exactly four it stays hidden.
        if (beforeNum1 > 4) {
            before_more.setVisibility(View.VISIBLE);
        }

        if (centerNum1 > 4) {
            center_more.setVisibility(View.VISIBLE);
        }

        if (afterNum1 > 4) {
            after_more.setVisibility(View.VISIBLE);
        }


        beforeNumber.setText("(" + beforeNum1 + ")");
        centerNumber.setText("(" + centerNum1 + ")");
        afterNumber.setText("(" + afterNum1 + ")");


        // Each section gets its own photo view built from its capped list. Each try reassigns the
        // same variable before the null check that follows it.
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = null;
        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(beforeFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            root1.addView(photoView);
        }

        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(centerFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            root2.addView(photoView);
        }

        try {
            threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getFiles(afterFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (threeChangePhotoView != null) {
            View photoView = threeChangePhotoView.inflate();
            photoView.findViewById(R.id.tv_title_photo).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_title_description).setVisibility(View.GONE);
            photoView.findViewById(R.id.tv_description_content).setVisibility(View.GONE);
            root3.addView(photoView);
        }

    }


    /**
     * Wraps the paths in a SingleSpotInfo for the photo view. Each path is copied into a new
     * SpotFile of type "photo", because the section lists are built with an empty type.
     */
    private SingleSpotInfo getFiles(List<SpotFile> beforeFiles) {
        SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
        List<SpotFile> files = new ArrayList<>();
        for (SpotFile beforeFile : beforeFiles) {
            SpotFile spotFile = new SpotFile(beforeFile.getPath(), "photo");
            files.add(spotFile);
        }
        singleSpotInfo.setFiles(files);
        return singleSpotInfo;
    }

    /**
     * Uses the typeId from the detail. On success it stores the entries in data and shows an
     * indicator image only when an entry has non-empty standard items: label 0 shows the before
     * image, label 1 the center image, and any other label the after image.
     */
    private void getByVisaType(String visacode) {
        Observable<GetByVisaTypeResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getByVisaType(visacode);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetByVisaTypeResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Unlike the detail request, a failure here only shows a toast and leaves the
                // screen open, with the indicator images still hidden.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(VisaDetailActivity.this, "获取失败" + errorInfo);
            }

            @Override
            public void onNext(GetByVisaTypeResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    data = response.getData();
                    if (data != null) {
                        for (GetByVisaTypeResponse.DataDTO datum : data) {
                            if (datum.getLabel() == 0) {
                                List<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO> visaStandardItems = datum.getVisaStandardItems();
                                if (!ListUtil.isEmpty(visaStandardItems)) {
                                    imgBefore.setVisibility(View.VISIBLE);
                                }

                            } else if (datum.getLabel() == 1) {
                                List<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO> visaStandardItems = datum.getVisaStandardItems();
                                if (!ListUtil.isEmpty(visaStandardItems)) {
                                    imgCenter.setVisibility(View.VISIBLE);
                                }
                            } else {
                                List<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO> visaStandardItems = datum.getVisaStandardItems();
                                if (!ListUtil.isEmpty(visaStandardItems)) {
                                    imgAfter.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                } else {
                    ToastUtil.showLong(VisaDetailActivity.this, "获取失败" + response.getHintMessage());
                }
            }
        });

    }
}
