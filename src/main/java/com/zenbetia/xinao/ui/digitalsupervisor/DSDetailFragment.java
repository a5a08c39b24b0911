/*
 * Shows a read-only report detail in three collapsible sections (progress, quality and safety),
 * and fetches each section from the server the first time its title is tapped. initView wires the
 * title clicks to the fetch methods. Each fetch stores its result in a LiveData on the
 * activity-scoped DSViewMode. An observer registered in initView then builds that section's views
 * and replaces the title's click listener with a MySectionTitleOnClickListener bound to the built
 * view. The zlType, aqType and jdType flags record a successful fetch, so that a later tap on a
 * section with no data only shows a toast. A basics request is also sent once at start, and only a
 * failure in its response is acted on.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.network.response.GetReportDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.widget.MySectionTitleOnClickListener;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The three sections share their state through DSViewMode: LiveData lists of ConfigBean, plus maps
 * of photo fragments and spot info keyed by section index as a String.
 */
public class DSDetailFragment extends BaseNavigationFragment {
    private LinearLayout layout_sections;
    private TextView tv_section_title_zl,tv_section_title_aq,tv_section_title_jd;
    private NestedExpandaleListView lvQuality;
    private DSThreeTabExpListViewAdapter adapter;
    /**
     * These three lists are parallel: index i of each describes the same expandable group. The
     * adapter is given these same list objects, so they are cleared and refilled in place rather
     * than reassigned.
     */
    private List<String> groupTitles = new ArrayList<>();
    private List<String> groupTitlesExtra = new ArrayList<>();
    private List<List<ConfigBean>> childrenData = new ArrayList<>();
    /**
     * Obtained from the activity, so this model and the maps it holds are shared with anything
     * else in the same activity.
     */
    private DSViewMode dsViewMode;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ds_detail;
    }
    /**
     * Stays 0 until the section's request succeeds, then becomes 1. A failed request leaves it at
     * 0, so the next tap on the title retries.
     */
    private int zlType = 0;
    private int aqType = 0;
    private int jdType = 0;
    /**
     * The last list each section's request returned. The click listeners use it only to decide
     * whether to show the empty-data toast.
     */
    private List<ConfigBean> jdList;
    private List<ConfigBean> zlList;
    private List<ConfigBean> aqList;

    @Override
    protected void initView(View view) {
        Project project = HostApplication.getApplication().getCurrentProject();

        tv_section_title_zl = view.findViewById(R.id.tv_section_title_zl);
        tv_section_title_aq = view.findViewById(R.id.tv_section_title_aq);
        tv_section_title_jd = view.findViewById(R.id.tv_section_title_jd);
        layout_sections = view.findViewById(R.id.layout_sections);
        lvQuality = view.findViewById(R.id.lv_exp);
        // Passing null removes the default expand arrow from each group row.
        lvQuality.setGroupIndicator(null);

        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);
        // Nothing in initView dismisses this dialog. The basics request's callbacks close it, as
        // does the progress observer.
        LoadingDialogUtil.show(getActivity(),"正在加载配置项...");

        tv_section_title_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap fetches. When data arrives, the observer swaps this listener out, so
                // after a fetch this listener only remains when the list came back empty, and then
                // it shows a toast.
                if (jdType == 0) {
                    getSchedule(getActivity(), project.getId(),dsViewMode.reportgid);
                }else if(ListUtil.isEmpty(jdList)){
                    ToastUtil.showLong(getActivity(),"暂无进度数据");
                }
            }
        });

        tv_section_title_zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zlType == 0) {
                    getqualitys(getActivity(), project.getId(),dsViewMode.reportgid);
                }else if(ListUtil.isEmpty(zlList)){
                    ToastUtil.showLong(getActivity(),"暂无质量数据");
                }

            }
        });

        tv_section_title_aq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aqType == 0) {
                    getSafety(getActivity(), project.getId(),dsViewMode.reportgid);
                }else if(ListUtil.isEmpty(aqList)){
                    ToastUtil.showLong(getActivity(),"暂无安全数据");
                }
            }
        });

        // Dismisses the loading dialog and locks the photo fragments before the empty check, so
        // both happen even when no progress data arrives.
        dsViewMode.jd_configBeans.observe(this, new Observer<List<ConfigBean>>() {
            @Override
            public void onChanged(List<ConfigBean> configlist) {
                LoadingDialogUtil.dismiss();
                setReadonly();
                if (configlist == null || configlist.isEmpty()) {
                    return;
                }

                // Cleared first so that repeated emissions do not pile up field lists. One empty
                // list is added per config bean, keeping fields the same size as the config list;
                // for 4 beans, fields holds 4 empty lists.
                dsViewMode.fields.clear();
                for (ConfigBean bean:configlist) {
                    List<SimpleFormField2<String>> temp = new ArrayList<>();
                    dsViewMode.fields.add(temp);
                }

                // Reads the LiveData's current value, which at dispatch time is the same list
                // passed in as configlist.
                View view = DSSectionView.getInstance().inflate(getActivity(),dsViewMode.jd_configBeans.getValue(),dsViewMode.fields,true,false,"detail");
                // Inserted at child index 1 of the section container, whereas the safety section
                // is appended at the end.
                layout_sections.addView(view,1);
                tv_section_title_jd.setOnClickListener(new MySectionTitleOnClickListener(true,view));
            }
        });

        //质量数据
        dsViewMode.zl_configBeans.observe(this, new Observer<List<ConfigBean>>() {
            @Override
            public void onChanged(List<ConfigBean> configlist) {
                if (configlist == null || configlist.isEmpty()) {
                    // With no quality data, the divider next to the quality section is hidden and
                    // the list stays without an adapter.
                    view.findViewById(R.id.fengexian2).setVisibility(View.GONE);
                    return;
                }
                // From here on, the quality title toggles the expandable list instead of fetching
                // again.
                tv_section_title_zl.setOnClickListener(new MySectionTitleOnClickListener(true,lvQuality));

                groupTitles.clear();
                groupTitlesExtra.clear();
                childrenData.clear();
                // A fresh adapter is bound to the just-cleared lists, so it starts empty and shows
                // the rows as the loop adds them.
                adapter = new DSThreeTabExpListViewAdapter(getActivity(), groupTitles, groupTitlesExtra, childrenData);
                lvQuality.setAdapter(adapter);

                for (ConfigBean bean : configlist) {
                    // Each group shows the bean's segment count as extra text, its display name as
                    // the title, and its nested list as children.
                    groupTitlesExtra.add("已检查（项）："+bean.getSegmentCount());
                    groupTitles.add(bean.getColdisname());
                    childrenData.add(bean.getList());
                    adapter.notifyDataSetChanged();
                }

            }
        });

        //安全
        dsViewMode.lv2ConfigList.observe(this, new Observer<List<List<ConfigBean>>>() {
            @Override
            public void onChanged(List<List<ConfigBean>> configlist) {
                if (configlist == null || configlist.isEmpty()) {
                    return;
                }

                View view = DSSectionView.getInstance().inflateWithPhoto(getActivity(), getChildFragmentManager(), "safe", dsViewMode.lv1ConfigList.getValue(), dsViewMode.lv2ConfigList.getValue(),
                        dsViewMode.fragmentMap, dsViewMode.lv2fragmentMap,
                        dsViewMode.singleSpotInfosMap, dsViewMode.lv2singleSpotInfosMap, dsViewMode.selectedConfigBean.getValue(),dsViewMode.allOldFiles,true,true);
                // Appended after all existing children of the section container.
                layout_sections.addView(view);
                tv_section_title_aq.setOnClickListener(new MySectionTitleOnClickListener(true,view));

            }
        });

        // Runs once per initView. Its response only matters for closing the dialog and reporting
        // errors.
        getReportDetail(getActivity(), project.getId(), dsViewMode.reportgid);
    }

    /**
     * Marks every photo fragment in the four DSViewMode maps as read-only. Only the fragments in
     * the maps at the time of the call are affected, and empty maps simply skip their loops.
     */
    private void setReadonly() {
        for (Map.Entry<String, List<WithIdPhotoFragment>> entry : dsViewMode.fragmentMap.entrySet()) {
            List<WithIdPhotoFragment> value = entry.getValue();
            for (WithIdPhotoFragment fragment : value) {
                fragment.setReadOnly(true);
            }
        }

        for (Map.Entry<String, List<WithIdPhotoFragment>> entry : dsViewMode.lv2fragmentMap.entrySet()) {
            List<WithIdPhotoFragment> value = entry.getValue();
            for (WithIdPhotoFragment fragment : value) {
                fragment.setReadOnly(true);
            }
        }

        for (Map.Entry<String, List<WithIdPhotoFragment>> entry : dsViewMode.fragmentMap_gx.entrySet()) {
            List<WithIdPhotoFragment> value = entry.getValue();
            for (WithIdPhotoFragment fragment : value) {
                fragment.setReadOnly(true);
            }
        }

        for (Map.Entry<String, List<WithIdPhotoFragment>> entry : dsViewMode.lv2fragmentMap_gx.entrySet()) {
            List<WithIdPhotoFragment> value = entry.getValue();
            for (WithIdPhotoFragment fragment : value) {
                fragment.setReadOnly(true);
            }
        }
    }

    /**
     * 进度
     * @param context
     * @param proid
     * @param reportgid
     */
    protected void getSchedule(final Context context, String proid,String reportgid) {
        // The user id defaults to an empty string when there is no current user or the id is
        // blank. It is encrypted with AesUtil and sent as the third request parameter.
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(getActivity(),"正在加载");

        String id = "";
        if (user!=null && !TextUtils.isEmpty(user.getId())) {
            id = user.getId();
        }

        Observable<GetReportDetailResponse> obs = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getSchedule(proid,reportgid, AesUtil.encrypt(id, "AES_KEY_16_BYTES"));
        // SimpleSubscriber routes failures to onHandleError, which closes the dialog and shows the
        // error text in a toast.
        ObservableDecorator.decorate(obs).subscribe(new SimpleSubscriber<GetReportDetailResponse>(){

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetReportDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    jdList = response.getProcessInfo().getList();
                    // postValue hands the list to the observer asynchronously on the main thread,
                    // so jdType is already 1 by the time the view is built.
                    dsViewMode.jd_configBeans.postValue(response.getProcessInfo().getList());
                    // Set to 1 even when the list is empty. After that, taps on the title only
                    // show the empty toast and never refetch.
                    jdType = 1;
                    if (ListUtil.isEmpty(jdList)) {
                        ToastUtil.showLong(getActivity(),"暂无进度数据");
                    }
                }else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * 质量数据
     * @param context
     * @param proid
     * @param reportgid
     */
    protected void getqualitys(final Context context, String proid,String reportgid) {
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(getActivity(),"正在加载");

        String id = "";
        if (user!=null && !TextUtils.isEmpty(user.getId())) {
            id = user.getId();
        }

        Observable<GetReportDetailResponse> obs = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getqualitys(proid,reportgid, AesUtil.encrypt(id, "AES_KEY_16_BYTES"));
        ObservableDecorator.decorate(obs).subscribe(new SimpleSubscriber<GetReportDetailResponse>(){

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetReportDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    // Clears the quality selection and old-file state before new data is posted.
                    // This assumes selectedConfigBean_gx already holds a list.
                    dsViewMode.selectedConfigBean_gx.getValue().clear();
                    dsViewMode.allOldFiles_gx.clear();
                    zlList = response.getQualityInfo().getList();
                    if (ListUtil.isEmpty(zlList)) {
                        ToastUtil.showLong(getActivity(),"暂无质量数据");
                    }
                    // Posted even when empty. The observer then hides the divider instead of
                    // building the list.
                    dsViewMode.zl_configBeans.postValue(response.getQualityInfo().getList());
                    zlType = 1;
                }else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 安全
     * @param context
     * @param proid
     * @param reportgid
     */
    protected void getSafety(final Context context, String proid,String reportgid) {
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(getActivity(),"正在加载");

        String id = "";
        if (user!=null && !TextUtils.isEmpty(user.getId())) {
            id = user.getId();
        }

        Observable<GetReportDetailResponse> obs = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getSafety(proid,reportgid, AesUtil.encrypt(id, "AES_KEY_16_BYTES"));
        ObservableDecorator.decorate(obs).subscribe(new SimpleSubscriber<GetReportDetailResponse>(){

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetReportDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    // Resets the safety selection and old-file records so that entries from an
                    // earlier load do not carry over.
                    dsViewMode.selectedConfigBean.getValue().clear();
                    dsViewMode.allOldFiles.clear();
                    aqType = 1;
                    // Read directly from the response list, so a null list would fail here before
                    // the empty check below.
                    int lv1size = response.getSecurityInfo().getList().size();

                    aqList = response.getSecurityInfo().getList();
                    if (ListUtil.isEmpty(aqList)) {
                        ToastUtil.showLong(getActivity(),"暂无安全数据");
                    }
                    // setValue updates synchronously, so the getValue calls inside the loop below
                    // return this same list.
                    dsViewMode.lv1ConfigList.setValue(response.getSecurityInfo().getList());
                    List<List<ConfigBean>> templv2ConfigList = new ArrayList<>();
                    // For each level-1 item i, builds two fragment lists and two spot-info lists,
                    // each with one entry per level-2 child, and stores them under the key String
                    // i. For example, items with 3 and 1 children give keys "0" and "1", with
                    // lists of size 3 and 1 in all four maps.
                    for (int i = 0; i < lv1size; i++) {
                        ConfigBean item  = dsViewMode.lv1ConfigList.getValue().get(i);
                        templv2ConfigList.add(item.getList());

                        List<WithIdPhotoFragment> tempFList1 = new ArrayList<>();
                        List<WithIdPhotoFragment> tempFList2 = new ArrayList<>();
                        List<SingleSpotInfo> tempSList1 = new ArrayList<>();
                        List<SingleSpotInfo> tempSList2 = new ArrayList<>();

                        for (int j = 0; j < item.getList().size(); j++) {
                            tempFList1.add(new WithIdPhotoFragment());
                            tempFList2.add(new WithIdPhotoFragment());
                            tempSList1.add(new SingleSpotInfo());
                            tempSList2.add(new SingleSpotInfo());
                        }
                        dsViewMode.singleSpotInfosMap.put(i+"", tempSList1);
                        dsViewMode.lv2singleSpotInfosMap.put(i+"", tempSList2);
                        dsViewMode.fragmentMap.put(i+"", tempFList1);
                        dsViewMode.lv2fragmentMap.put(i+"", tempFList2);
                    }
                    // Posted last, so that the observer sees the maps already filled when it
                    // builds the section.
                    dsViewMode.lv2ConfigList.postValue(templv2ConfigList);

                }else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the report basics for the project and report id. On success nothing is stored; the
     * call only closes the loading dialog that initView opened.
     */
    protected void getReportDetail(final Context context, String proid,String reportgid) {
        User user = HostApplication.getApplication().getCurrentUser();

        String id = "";
        if (user!=null && !TextUtils.isEmpty(user.getId())) {
            id = user.getId();
        }

        Observable<GetReportDetailResponse> obs = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getBasics(proid,reportgid, AesUtil.encrypt(id, "AES_KEY_16_BYTES"));
        ObservableDecorator.decorate(obs).subscribe(new SimpleSubscriber<GetReportDetailResponse>(){

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetReportDetailResponse response) {
                LoadingDialogUtil.dismiss();
                // A response that is not successful shows the server's error message. A successful
                // response has no further effect.
                if (!response.isSuccess()) {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
