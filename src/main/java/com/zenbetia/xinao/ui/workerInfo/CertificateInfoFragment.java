/*
 * Loads a worker's information by the barcode passed to the host activity, then spreads the result
 * to the header and the certificate tabs. On the first lazy resume it shows a loading dialog and
 * asks WorkingSpotService for the worker. The answer comes back as a GET_WORKER_INFO_DONE event on
 * the main thread. If the worker has certificates, loadUserInfo logs the operation, fills the
 * WorkerInfoActivity header, builds one tab per certificate and broadcasts the certificate list as
 * PUSH_TO_DETAIL_FRAGMENT. Otherwise it only posts a toast.
 */
package com.zenbetia.xinao.ui.workerInfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.CertificateInfoTabAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetWorkMen.CertificateInfo;
import com.zenbetia.xinao.network.response.model.GetWorkMen.GetWorkerInfoResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

public class CertificateInfoFragment extends LazyFragment {
    private String barcode;
    private List<CertificateInfo> certificateFiles;
    private String baseUrl;
    /**
     * Ensures the network request runs once per fragment instance, even though onResumeLazy fires
     * on every resume.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        EventBusUtil.register(this);
        setContentView(R.layout.fragment_certificate_info);
        // The barcode comes from the host activity's intent under
        // WorkerInfoActivity.INTENT_KEY_BARCODE, so this fragment depends on being hosted with
        // that extra.
        barcode = getActivity().getIntent().getStringExtra(WorkerInfoActivity.INTENT_KEY_BARCODE);
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        if (isFirstLoad) {
            getWorkerInfo();
            isFirstLoad = false;
        }
    }

    private void getWorkerInfo() {
        String msg = getString(R.string.worker_info_getting_info);
        // The dialog shown here is dismissed by onEventMainThread when any response event arrives.
        LoadingDialogUtil.show(getActivity(), msg);

        WorkingSpotService.getInstance().getWorkerInfo(barcode);
    }

    /**
     * Child fragment manager is used so the tab pages belong to this fragment. baseUrl must
     * already be set by loadUserInfo before this runs.
     */
    private void initTab() {
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.indicator_tabs);
        SViewPager sViewPager = (SViewPager) findViewById(R.id.view_pager_content);

        IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = new CertificateInfoTabAdapter(getActivity(),
                getChildFragmentManager(), getTabNames(), baseUrl);
        new TopIndicatorViewPager(getActivity(),
                indicator, sViewPager, adapter);
    }

    /**
     * Names are added in list order, so the i-th tab name is the type of the i-th certificate. An
     * empty or null list yields no tabs.
     */
    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        if (!ListUtil.isEmpty(certificateFiles)) {
            for (CertificateInfo certificate : certificateFiles) {
                tabNames.add(certificate.getType());
            }
        }

        return tabNames;
    }

    private void handleGetUserInfoEvent(ResponseEvent event) {
        GetWorkerInfoResponse response = (GetWorkerInfoResponse) event.getData();
        loadUserInfo(response);
    }

    /**
     * Order matters here. baseUrl and certificateFiles are assigned first because initTab reads
     * them. The tabs are built before the list is broadcast, so the pager exists when
     * PUSH_TO_DETAIL_FRAGMENT is posted.
     */
    private void loadUserInfo(GetWorkerInfoResponse userInfo) {
        baseUrl = userInfo.getUrl();
        certificateFiles = userInfo.getFiles();
        String profileUrl = userInfo.getPhoto_fastdfs_url();
        String name = userInfo.getName();

        if (!ListUtil.isEmpty(certificateFiles)) {
            addOperLog(name);
            setProfile(profileUrl, userInfo);

            initTab();
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.PUSH_TO_DETAIL_FRAGMENT, ResponseEventStatus.OK, certificateFiles));
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                    getString(R.string.worker_info_no_certificate_info), getActivity()));
        }
    }


    private void addOperLog(String name) {
        User user = HostApplication.getApplication().getCurrentUser();

        String bigType = getString(R.string.menu_name_project_sign);
        String memo = getString(R.string.operation_log_barcode_receive_worker_info);
        // The memo resource is a format string, and the worker's name is substituted into it
        // before logging under the project-sign menu category.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, name));
    }

    private void setProfile(String profileUrl, GetWorkerInfoResponse response) {
        // The cast assumes the host is WorkerInfoActivity. The header is filled with both the
        // photo URL and the full response.
        WorkerInfoActivity activity = (WorkerInfoActivity) getActivity();
        activity.loadUserProfile(profileUrl);
        activity.setUserInfo(response);
    }

    public void onEventMainThread(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // A failed response shows its message and skips any handling, so tabs and the header stay
        // empty.
        if (!event.isOK()) {
            ToastUtil.showLong(getActivity(), event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.GET_WORKER_INFO_DONE:
                handleGetUserInfoEvent(event);
                break;
            case 1:
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.showShort(getActivity(), event.getMessage());
                }
                break;
        }
    }
}
