/*
 * Hosts a navigation graph of report fragments and runs the final submission of the report. From
 * intent extras it picks either a read-only detail graph or an editable graph, storing the report
 * state, gid, project id and read-only flag in a DSViewMode shared at activity scope. When the
 * action button is tapped, fresh MD5 digests of the JD and AQ content are compared with the
 * digests held in that view model to choose which save requests to chain before the submit
 * request, each step running only when the previous response reports success. Photo hooks from the
 * base class are resolved through comma-separated tags into the view model's spot-info and
 * fragment maps. Back handling depends on the label of the current navigation destination.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.response.SaveProcessResponse;
import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DSHostActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    /**
     * Obtained through ViewModelProviders.of(this), so any fragment that requests DSViewMode from
     * this activity gets this same instance and sees the same lists, maps and digests.
     */
    private DSViewMode dsViewMode;

    private TextView tvAction;
    /**
     * Created on the main thread while the activity is constructed, so messages are handled there;
     * whatever message arrives, it only dismisses the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialogUtil.dismiss();
        }
    };

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_szjl_host);
        ImmersionBar.with(this).statusBarColor(R.color.bg_new_gray).fitsSystemWindows(true).init();

        dsViewMode = ViewModelProviders.of(this).get(DSViewMode.class);
        // All four selected-config lists start empty on each creation; postValue delivers on the
        // main thread after this method returns, so observers receive the empty lists
        // asynchronously.
        dsViewMode.selectedConfigBean.postValue(new ArrayList<>());
        dsViewMode.selectedConfigBean_delete.postValue(new ArrayList<>());
        dsViewMode.selectedConfigBean_gx.postValue(new ArrayList<>());
        dsViewMode.selectedConfigBean_gx_delete.postValue(new ArrayList<>());
        ((TextView) findViewById(R.id.tv_title)).setText("数字监理");
        tvAction = findViewById(R.id.tv_action);

        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText("提交");

        path1 = "gc/szjl";

        // Dismisses the loading dialog opened for the edit graph one second after requestCount
        // reaches 3 or more; every later change at or above 3 posts another delayed message, which
        // just calls dismiss again.
        dsViewMode.requestCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                if (o >= 3) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);

                }
            }
        });

        // When the extras are absent, reportstate and szjlReportState default to -1, the gid and
        // project id to null, and isReadOnly to false.
        dsViewMode.setReportstate(getIntent().getIntExtra("reportstate", -1));
        dsViewMode.setReportgid(getIntent().getStringExtra("reportgid"));
        dsViewMode.setProjectId(getIntent().getStringExtra("projectId"));
        dsViewMode.isReadOnly = getIntent().getBooleanExtra("isReadOnly", false);
        // Defaults to true, so a caller that omits this extra is treated as the creator.
        boolean isCreater = getIntent().getBooleanExtra("isCreater", true);
        int szjlReportState = getIntent().getIntExtra("szjlReportState", -1);//任务接收表的数字监理控件状态
        NavHostFragment finalHost;
        // Any one of reportstate 1, a non-creator or szjlReportState 1 selects the detail graph
        // with the submit button hidden; for example reportstate -1, isCreater true and
        // szjlReportState -1 fall through to the edit graph.
        if (dsViewMode.reportstate == 1 || !isCreater || szjlReportState == 1) {
            // 加载详情页
            tvAction.setVisibility(View.GONE);
            finalHost = NavHostFragment.create(R.navigation.navigation_szjl_detail);
        } else {
            //加载编辑页
            LoadingDialogUtil.show(this, "正在加载配置项...");
            // The loading dialog opened on the line above stays up until the requestCount observer
            // dismisses it.
            finalHost = NavHostFragment.create(R.navigation.navigation_szjl);
        }
        // The transaction is committed, not executed immediately, so the NavController is looked
        // up later in onStart rather than here.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, finalHost)
                .setPrimaryNavigationFragment(finalHost)    // this is the equivalent to app:defaultNavHost="true"
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NavController navController = Navigation.findNavController(this, R.id.frame_layout);
        // Sets the action button's visibility on every destination change, overriding what
        // onCreate set: hidden on the two produce destinations and the detail destination, shown
        // on any other label; the string cases must match the labels in the navigation resources
        // exactly.
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                switch (destination.getLabel().toString()) {
                    case "fragment_addproducefragment":
                    case "fragment_producefragmentlist":
                    case "detail_fragment":
                        tvAction.setVisibility(View.GONE);
                        break;
                    default:
                        tvAction.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 有未保存的进度或安全时先保存再提交，否则直接提交
     */
    public void onActionButtonClicked(View view) {
        // 最近一次填写项md5
        String finalJDMd5 = dsViewMode.getJDFieldsArray(this);
        // The digest is compared below with the view model's jdMD5; a mismatch means the JD
        // content differs from what the view model last recorded.
        String jdMD5 = DeviceUtils.toMD5(finalJDMd5);
        // Submission requires a non-empty JD digest; otherwise a warning tip is shown and no
        // request is made.
        if (TextUtils.isEmpty(jdMD5)) {
            TipDialog.show(this, "必须填写进度才能提交", TipDialog.TYPE.WARNING);
            return;
        }
        // 最近一次安全md5
        String finalAQMd5 = dsViewMode.getAQArray(this, new HashMap<>());
        // AQ content is hashed the same way, with an empty map passed in; unlike JD, an empty AQ
        // result does not block submission.
        String aqMD5 = DeviceUtils.toMD5(finalAQMd5);

        // The two comparisons give four branches: both changed saves JD, then AQ, then submits;
        // only JD changed saves JD then submits; only AQ changed saves AQ then submits; neither
        // changed submits directly. For example, an unchanged JD digest with a changed AQ digest
        // lands in the third branch. Every branch asks for confirmation first and sends nothing
        // unless the OK button is pressed.
        if (!jdMD5.equals(dsViewMode.jdMD5) && !aqMD5.equals(dsViewMode.aqMD5)) {
            MessageDialog.show(this, "提示", "有未保存的进度和安全,是否保存并提交?（提交后无法修改）", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            //先保存 再提交
                            Observable<SaveProcessResponse> jdobservable = dsViewMode.getJDobservable(DSHostActivity.this);
                            // Shown before subscribing; both subscriber callbacks dismiss it,
                            // whichever way the chain ends.
                            LoadingDialogUtil.show(DSHostActivity.this, "正在提交...");
                            // Subscription and observation both use the io scheduler, so the
                            // requests, the flatMap functions and the subscriber callbacks all run
                            // on a background thread.
                            jdobservable.subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Func1<SaveProcessResponse, Observable<SaveSecurityInfoResponse>>() {
                                        @Override
                                        public Observable<SaveSecurityInfoResponse> call(SaveProcessResponse o) {
                                            if (o.isSuccess()) {
                                                // The gid returned by each successful save replaces
                                                // the view model's reportgid before the next
                                                // observable is built, so anything that reads it
                                                // while building sees the new value.
                                                dsViewMode.reportgid = o.getReportgid();
                                                //进度填写成功 开始 安全
                                                return dsViewMode.getAQobservable(DSHostActivity.this);
                                            } else {
                                                ToastUtil.showLong(DSHostActivity.this, "提交失败" + o.getError().getMessage());
                                                // A failed JD save shows its error and ends the
                                                // chain, so neither the AQ save nor the submit
                                                // request is sent.
                                                return Observable.error(null);
                                            }
                                        }
                                    })
                                    .flatMap(new Func1<SaveSecurityInfoResponse, Observable<DServerResponse>>() {
                                        @Override
                                        public Observable<DServerResponse> call(SaveSecurityInfoResponse o) {
                                            if (o.isSuccess()) {
                                                // Same gid hand-off as above, this time from the AQ
                                                // save response to the submit request.
                                                dsViewMode.reportgid = o.getReportgid();
                                                //安全填写成功 开始 提交
                                                return dsViewMode.getsubmitCheckObservable();
                                            } else {
                                                ToastUtil.showLong(DSHostActivity.this, o.getError().getMessage());
                                                return Observable.error(null);
                                            }
                                        }
                                    })
                                    .subscribe(new SimpleSubscriber<DServerResponse>() {
                                        @Override
                                        public void onNext(DServerResponse o) {
                                            LoadingDialogUtil.dismiss();
                                            if (o.isSuccess()) {
                                                ToastUtil.showLong(DSHostActivity.this, "提交成功");
                                                finish();
                                            } else {
                                                ToastUtil.showLong(DSHostActivity.this, "提交失败" + o.getError().getMessage());
                                            }
                                        }

                                        @Override
                                        public void onHandleError(String errorInfo) {
                                            LoadingDialogUtil.dismiss();
                                            ToastUtil.showLong(DSHostActivity.this, "提交失败" + errorInfo);
                                        }
                                    });

                            return false;
                        }
                    });
        } else if (!jdMD5.equals(dsViewMode.jdMD5) && aqMD5.equals(dsViewMode.aqMD5)) {
            // JD changed but AQ did not: the same chain as above without the AQ save.
            MessageDialog.show(this, "提示", "有未保存的进度,是否保存并提交?（提交后无法修改）", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            //保存 进度 再提交
                            Observable<SaveProcessResponse> jdobservable = dsViewMode.getJDobservable(DSHostActivity.this);
                            LoadingDialogUtil.show(DSHostActivity.this, "正在提交...");
                            jdobservable.subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Func1<SaveProcessResponse, Observable<DServerResponse>>() {
                                        @Override
                                        public Observable<DServerResponse> call(SaveProcessResponse o) {
                                            if (o.isSuccess()) {
                                                // The gid from the JD save is stored before the
                                                // submit observable is built.
                                                dsViewMode.reportgid = o.getReportgid();
                                                //进度填写成功 开始 提交
                                                return dsViewMode.getsubmitCheckObservable();
                                            } else {
                                                ToastUtil.showLong(DSHostActivity.this, "提交失败" + o.getError().getMessage());
                                                return Observable.error(null);
                                            }
                                        }
                                    })

                                    .subscribe(new SimpleSubscriber<DServerResponse>() {
                                        @Override
                                        public void onNext(DServerResponse o) {
                                            LoadingDialogUtil.dismiss();
                                            if (o.isSuccess()) {
                                                ToastUtil.showLong(DSHostActivity.this, "提交成功");
                                                finish();
                                            } else {
                                                ToastUtil.showLong(DSHostActivity.this, "提交失败" + o.getError().getMessage());
                                            }
                                        }

                                        @Override
                                        public void onHandleError(String errorInfo) {
                                            LoadingDialogUtil.dismiss();
                                            ToastUtil.showLong(DSHostActivity.this, "提交失败" + errorInfo);
                                        }
                                    });

                            return false;
                        }
                    });
        } else if (jdMD5.equals(dsViewMode.jdMD5) && !aqMD5.equals(dsViewMode.aqMD5)) {
            // AQ changed but JD did not: the AQ save is followed directly by the submit request.
            MessageDialog.show(this, "提示", "有未保存的安全,是否保存并提交?（提交后无法修改）", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            //保存 安全 再提交
                            Observable<SaveSecurityInfoResponse> aqobservable = dsViewMode.getAQobservable(DSHostActivity.this);
                            LoadingDialogUtil.show(DSHostActivity.this, "正在提交...");
                            if (aqobservable == null) {

                            } else {
                                aqobservable.subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .flatMap(new Func1<SaveSecurityInfoResponse, Observable<DServerResponse>>() {
                                            @Override
                                            public Observable<DServerResponse> call(SaveSecurityInfoResponse o) {
                                                if (o.isSuccess()) {
                                                    // The gid from the AQ save is stored before the
                                                    // submit observable is built.
                                                    dsViewMode.reportgid = o.getReportgid();
                                                    //安全填写成功 开始 提交
                                                    return dsViewMode.getsubmitCheckObservable();
                                                } else {
                                                    ToastUtil.showLong(DSHostActivity.this, "提交失败" + o.getError().getMessage());
                                                    return Observable.error(null);
                                                }
                                            }
                                        })

                                        .subscribe(new SimpleSubscriber<DServerResponse>() {
                                            @Override
                                            public void onNext(DServerResponse o) {
                                                LoadingDialogUtil.dismiss();
                                                if (o.isSuccess()) {
                                                    ToastUtil.showLong(DSHostActivity.this, "提交成功");
                                                    finish();
                                                } else {
                                                    ToastUtil.showLong(DSHostActivity.this, "提交失败" + o.getError().getMessage());
                                                }
                                            }

                                            @Override
                                            public void onHandleError(String errorInfo) {
                                                LoadingDialogUtil.dismiss();
                                                ToastUtil.showLong(DSHostActivity.this, "提交失败" + errorInfo);
                                            }
                                        });
                            }

                            return false;
                        }
                    });
        } else {
            //只提交
            MessageDialog.show(this, "提示", "提交后无法修改,是否继续提交?", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Nothing is unsaved, so the view model's submitCheck is called
                            // directly with this activity and no save request is made.
                            dsViewMode.submitCheck(DSHostActivity.this);
                            return false;
                        }
                    });
        }

    }

    /**
     * 按 tag 获取对应的点位信息
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        // The tag is split on commas: part 0 selects the "safe" maps when it equals "safe" and the
        // _gx maps otherwise, part 1 is the map key, and part 2 is the list index. Exactly four
        // parts selects the lv2 maps; any other count selects the top-level maps. For example,
        // "safe,k,2,x" returns lv2singleSpotInfosMap.get("k").get(2). A tag with fewer than three
        // parts, an unknown key or a non-numeric index throws an exception.
        String[] split = tag.split(",");
        if (split.length == 4) {
            Map<String, List<SingleSpotInfo>> sMap;
            if (split[0].equals("safe")) {
                sMap = dsViewMode.lv2singleSpotInfosMap;
            } else {
                sMap = dsViewMode.lv2singleSpotInfosMap_gx;
            }
            return sMap.get(split[1]).get(Integer.parseInt(split[2]));
        } else {
            Map<String, List<SingleSpotInfo>> sMap;
            if (split[0].equals("safe")) {
                sMap = dsViewMode.singleSpotInfosMap;
            } else {
                sMap = dsViewMode.singleSpotInfosMap_gx;
            }
            return sMap.get(split[1]).get(Integer.parseInt(split[2]));
        }
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        // Uses the same tag layout as getNewSpotInfo(tag), so one tag resolves to a spot info and
        // a photo fragment at the same key and index in the parallel fragment maps.
        String[] split = tag.split(",");
        if (split.length == 4) {
            Map<String, List<WithIdPhotoFragment>> fragmentMap;
            if (split[0].equals("safe")) {
                fragmentMap = dsViewMode.lv2fragmentMap;
            } else {
                fragmentMap = dsViewMode.lv2fragmentMap_gx;
            }
            return fragmentMap.get(split[1]).get(Integer.parseInt(split[2]));
        } else {
            Map<String, List<WithIdPhotoFragment>> fragmentMap;
            if (split[0].equals("safe")) {
                fragmentMap = dsViewMode.fragmentMap;
            } else {
                fragmentMap = dsViewMode.fragmentMap_gx;
            }
            return fragmentMap.get(split[1]).get(Integer.parseInt(split[2]));
        }
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Always returns null; only the tagged overload resolves a spot info in this activity.
        return null;
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    public void onBackPressed() {
        // The two produce destinations step back one level inside the graph, the detail
        // destination closes the activity at once, and any other destination asks for confirmation
        // before finishing.
        NavController navController = Navigation.findNavController(this, R.id.frame_layout);
        String navLabel = navController.getCurrentDestination().getLabel().toString();
        switch (navLabel) {
            case "fragment_addproducefragment":
            case "fragment_producefragmentlist":
                Navigation.findNavController(this, R.id.frame_layout).navigateUp();
                break;
            case "detail_fragment":
                finish();
                break;
            default:
                MessageDialog.show(this, "提示", "请确认是否退出?", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                finish();
                                return false;
                            }
                        });
        }
    }

    @Override
    public void onBackButtonClicked(View view) {
        // Same decision as onBackPressed, so the toolbar back button and the system back key
        // behave alike.
        NavController navController = Navigation.findNavController(this, R.id.frame_layout);
        String navLabel = navController.getCurrentDestination().getLabel().toString();
        switch (navLabel) {
            case "fragment_addproducefragment":
            case "fragment_producefragmentlist":
                Navigation.findNavController(this, R.id.frame_layout).navigateUp();
                break;
            case "detail_fragment":
                finish();
                break;
            default:
                MessageDialog.show(this, "提示", "请确认是否退出?", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                finish();
                                return false;
                            }
                        });
        }
    }
}
