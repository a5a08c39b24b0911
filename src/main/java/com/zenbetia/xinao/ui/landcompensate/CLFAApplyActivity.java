/*
 * Runs a two-tab screen for filing an engineering compensation application. The first tab collects
 * the compensation details, and the second gathers pre-damage photos for each compensation type.
 * When the launching intent carries an earlier order under "data", onCreate rebuilds the selected
 * types, the application files and the per-type photo groups from it, so the form opens
 * pre-filled. Selected types live in pclxItemList and per-type photo state in singleSpotInfos,
 * while uploaded files go into the inherited fileMap keyed by type gid. Fragments read this state
 * through the public getters, and both save and submit are delegated to the first tab's fragment.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.network.response.ListByTypeIdListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.DocmentInfo;
import com.zenbetia.xinao.ui.common.photo.FileInfo;
import com.zenbetia.xinao.ui.common.photo.OnFileSelected;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.modle.PCLXItem;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Receives file picks through onSelected and onSelecFiles, and supplies the order's existing
 * application files through getFileInfos.
 */
public class CLFAApplyActivity extends PrivateBasePhotoOperationActivity_AutoUpload implements OnFileSelected, DocmentInfo {

    private CLFAViewModel mViewModel;
    private CLFAApplyTabAdapter adapter;
    /**
     * Last list passed to onSelecFiles; getList hands this same list back.
     */
    private List<NewSysFile> newSysFiles = new ArrayList<>();
    /**
     * Last list passed to onSelected; it is stored here and not read back in this class.
     */
    private List<FileInfo> fileInfos;
    /**
     * Application files from the order being reopened, each tagged with type "3". getFileInfos
     * converts these on every call.
     */
    private ArrayList<FileItem> list = new ArrayList<>();
    /**
     * Selected compensation types. onCreate builds this from the order, and FILLCLFA_INFO1 events
     * replace it whole.
     */
    private List<PCLXItem> pclxItemList = new ArrayList<>();
    /**
     * Holds one entry per typeList element plus one trailing entry for gid "-1". For example,
     * three types give four entries, with index 3 used for "-1". The list stays empty when
     * typeList is null or empty.
     */
    List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();
    /**
     * Scratch list that handleAgainReport rebuilds for each file group; that list instance becomes
     * the group's file list.
     */
    private List<SpotFile> files;
    /**
     * Types passed in through the intent; their positions line up with the indices of
     * singleSpotInfos.
     */
    private List<GetProSetPaymentResponse.DataBean> typeList;
    /**
     * Types fetched by getProSetPayment, held separately from typeList.
     */
    private List<GetProSetPaymentResponse.DataBean> list1;
    /**
     * Nested lists from getlistByTypeIdList; this stays null until that response arrives.
     */
    private List<List<ListByTypeIdListResponse.Data>> data;
    private List<ListByTypeIdListResponse.Data> dataList;
    private SViewPager viewPager;


    public Map<String, List<NewSysFile>> modelmap = new HashMap<>();

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Picks the photo group for a type gid. "-1" maps to the trailing slot at typeList.size(), and
     * any other gid maps to the index where typeList holds it. With no groups, the method falls
     * back to the lazily created shared info. An unmatched gid returns newSpotInfo as it stands.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String gid) {
        if(ListUtil.isEmpty(singleSpotInfos)){
            if (newSpotInfo == null) {
                newSpotInfo = new SingleSpotInfo();
            }
            return newSpotInfo;
        }

        // The extra slot appended in onCreate serves the "-1" type.
        if (gid.equals("-1")){
            return singleSpotInfos.get(typeList.size());
        }

        if (!ListUtil.isEmpty(typeList)){
            for (int i = 0; i < typeList.size(); i++) {
                if (gid.equals(typeList.get(i).getGid())){
                    return singleSpotInfos.get(i);
                }
            }
        }
        return newSpotInfo;
    }

    /**
     * Returns the live inherited map, so any change a caller makes is seen here and by the
     * delete-event handler.
     */
    public Map<String, List<NewSysFile>> getFileMap() {
        return fileMap;
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Counts fragment view creations, nested ones included because the callback is registered
     * recursively; the order detail is loaded on the third.
     */
    private int fCount;
    /**
     * Gids of the selected types, rebuilt on every clearAllPhoto1 call.
     */
    private String[] pclxGids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clfa_apply);
        path1="gc/gcpc";
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        // Null when the extra is absent, in which case no photo slots are created.
        typeList = (List<GetProSetPaymentResponse.DataBean>) getIntent().getSerializableExtra("typeList");


        if(!ListUtil.isEmpty(typeList)) {
            // Loops size+1 times; the extra iteration adds the trailing "-1" slot.
            for (int i=0;i<typeList.size()+1;i++){
                singleSpotInfos.add(new SingleSpotInfo());
            }
        }

        if (data != null) {
            if (!ListUtil.isEmpty(typeList)){
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> paymentOrderItemDTOList = data.getPaymentOrderItemDTOList();
                if (paymentOrderItemDTOList != null) {
                    for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO item : paymentOrderItemDTOList) {
                        // Items flagged as other get gid "-1" and the extra true flag. Any other
                        // item gets one PCLXItem for each type whose pay unit and pay type both
                        // match, and none if nothing matches.
                        if (item.getOther()) {
                            pclxItemList.add(new PCLXItem(item.getUnit(), item.getType(), item.getTotal(), "-1", true));
                        }else {
                        for (GetProSetPaymentResponse.DataBean gid : typeList) {
                            if (item.getUnit().equals(gid.getPayUnit()) && item.getType().equals(gid.getPayType())) {
                                pclxItemList.add(new PCLXItem(item.getUnit(), item.getType(), item.getTotal(), gid.getGid() + ""));
                            }
                        }
                    }
                    }
                }



                if (!ListUtil.isEmpty(data.getPaymentOrderApplicationFileDTOList())) {
                    List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile> paymentOrderApplicationFileDTOList = data.getPaymentOrderApplicationFileDTOList();
                    // Null entries are skipped, so list can be shorter than the response's file
                    // list.
                    for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile bizFileDTOListDTO : paymentOrderApplicationFileDTOList) {
                        if (bizFileDTOListDTO != null) {
                            FileItem item = new FileItem();
                            item.setUrl(bizFileDTOListDTO.getUrl());
                            item.setType("3");
                            item.setName(bizFileDTOListDTO.getFilename());
                            list.add(item);
                        }
                    }
                }

            }



        }
        mViewModel = ViewModelProviders.of(this).get(CLFAViewModel.class);
        ((TextView) findViewById(R.id.tv_title)).setText("工程赔偿申请");
        ((TextView) findViewById(R.id.tv_action)).setText("提交申请");


        // The action text is made visible so onActionButtonClicked can be reached.
        findViewById(R.id.tv_action).setVisibility(View.VISIBLE);

        getProSetPayment();

        viewPager = findViewById(R.id.view_pager_content);

        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.yiqueren), 2, ScrollBar.Gravity.BOTTOM));

        adapter = new CLFAApplyTabAdapter(this, getSupportFragmentManager(), getTabMenus());
        TopIndicatorViewPager indicatorViewPager = new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        // Swiping is disabled, so pages change only through the indicator.
        viewPager.setCanScroll(false);
        // With the limit equal to the page count, neither page's fragment view is torn down while
        // the other page is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setId(View.generateViewId());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On page 1 with no type selected, the code only shows a toast; the page switch
                // itself is not undone.
                if (i == 1) {
                    if (ListUtil.isEmpty(pclxItemList)) {
                        ToastUtil.show(CLFAApplyActivity.this, "请先选择赔偿类型", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Seeds an empty list so that setFileInfos and any observers start from a non-null value
        // unless one already exists.
        if (mViewModel.fileList.getValue() == null) {
            mViewModel.fileList.setValue(new ArrayList<FileItem>());
        }

        mViewModel.getNewToken(this);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                fCount++;
                // Only the third creation triggers the fetch; the fourth and later ones do
                // nothing. The fetched gid is also stored on the view model as currentGid.
                if (fCount == 3) {
                    CLFAProBean proBean = (CLFAProBean) getIntent().getSerializableExtra("PROJECT");
                    if (proBean != null){
                        mViewModel.currentGid = proBean.getGid();
                        mViewModel.getOrderDetail(CLFAApplyActivity.this,proBean.getGid());
                    }
                }
            }
        }, true);
        // Runs after singleSpotInfos has been sized, because handleAgainReport writes into its
        // slots by index.
        if (data!=null){
            handleAgainReport();
        }
    }

    /**
     * Rebuilds pre-damage photo groups from the intent's order, re-reading the extra because
     * onCreate calls this only when it is non-null. Each group's files become SpotFiles in the
     * slot for its payTypeId and NewSysFiles in fileMap under that same gid.
     */
    private void handleAgainReport() {
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList = data.getPaymentOrderDestroyBeforeFileDTOList();
        if ( paymentOrderDestroyBeforeFileDTOList!= null){

            for (int i = 0; i < paymentOrderDestroyBeforeFileDTOList.size(); i++) {
                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> bizFileDTOList = paymentOrderDestroyBeforeFileDTOList.get(i).getBizFileDTOList();
                // A fresh list per group means a later group cannot overwrite the files already
                // attached to an earlier slot.
                files = new ArrayList<>();
                // A group with no file list still gets an empty files list on its slot.
                if (bizFileDTOList == null) {
                    bizFileDTOList = new ArrayList<>();
                }
                for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO bizFileDTOListDTO : bizFileDTOList) {
                    SpotFile spotFile = new SpotFile(bizFileDTOListDTO.getUrl(), "photo");
                    spotFile.setName(bizFileDTOListDTO.getFilename());
                    spotFile.setPhotoId(bizFileDTOListDTO.getGid()+"");
                    spotFile.setGid3(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId());
                    files.add(spotFile);
                    NewSysFile newSysFile = new NewSysFile(bizFileDTOListDTO.getUrl(), bizFileDTOListDTO.getFilename());
                    // Appends to fileMap under the group's type, creating the list when it is
                    // missing or empty. Example: two files in group "A" give a new list on the
                    // first and an append on the second, for size 2.
                    List<NewSysFile> newSysFiles = fileMap.get(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId());
                    if (ListUtil.isEmpty(newSysFiles)) {
                        fileMap.put(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId(), new ArrayList<NewSysFile>());
                        fileMap.get(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId()).add(newSysFile);
                    } else {
                        newSysFiles.add(newSysFile);
                    }
                }
                // Slots exist only when typeList was non-empty in onCreate, so groups are placed
                // only in that case.
                if (!ListUtil.isEmpty(typeList)){
                    for (int i1 = 0; i1 < typeList.size(); i1++) {
                        // The type is read from the group itself; every file in this group
                        // carries the same payTypeId.
                        if (paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId().equals(typeList.get(i1).getGid())){
                            singleSpotInfos.get(i1).setFiles(files);
                        }
                    }

                    // A "-1" group goes to the trailing slot, which no typeList index reaches.
                    if (paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId().equals("-1")){
                        singleSpotInfos.get(typeList.size()).setFiles(files);
                    }

                }

            }
        }
    }


    /**
     * First request of a chain: on success it collects every type gid in response order and passes
     * them to getlistByTypeIdList.
     */
    private void getProSetPayment() {
        Observable<GetProSetPaymentResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProSetPayment();

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProSetPaymentResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(CLFAApplyActivity.this, "获取赔偿类型失败" + errorInfo);
            }

            @Override
            public void onNext(GetProSetPaymentResponse response) {
                // A response whose code is not "00000" is dropped silently, so the second request
                // never starts.
                if ("00000".equals(response.getCode())) {
                    list1 = response.getData();
                    String[] objects = new String[list1.size()];
                    for (int i = 0; i < list1.size(); i++) {
                        objects[i] = list1.get(i).getGid();
                    }
                    getlistByTypeIdList(objects);
                }
            }
        });
    }

    private void getlistByTypeIdList(String[] gid) {
        Observable<ListByTypeIdListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListBYTypeId(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ListByTypeIdListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(CLFAApplyActivity.this, "获取详情失败" + errorInfo);
                // The error path also dismisses the shared loading dialog.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNext(ListByTypeIdListResponse response) {
                if ("00000".equals(response.getCode())) {
                    // Only the outer list is kept; the loop just logs each inner list's size, or a
                    // bare index when that list is empty.
                    data = response.getData();
                    for (int i = 0; i < data.size(); i++) {
                        dataList = data.get(i);
                        if (!ListUtil.isEmpty(dataList)) {
                            LogUtils.e("TAG", i + "....." + dataList.size());
                        } else {
                            LogUtils.e("TAG", i + ".....");
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null until the type-list response has arrived.
     */
    public List<List<ListByTypeIdListResponse.Data>> getDataList() {
        return data;
    }

    public List<GetProSetPaymentResponse.DataBean> getList1() {
        return list1;
    }

    /**
     * Clears photos in the child fragment tagged "clfafragment" on page 1, then resets the view
     * model's file list to a new empty list.
     */
    public void clearAllPhoto() {
        PrivateBasePhotoOperationFragment fragment = (PrivateBasePhotoOperationFragment) adapter.getFragmentForPage(1).getChildFragmentManager().findFragmentByTag("clfafragment");
        fragment.clearPhotos();
        mViewModel.fileList.setValue(new ArrayList<FileItem>());
    }

    /**
     * Once cleared, getNewSpotInfo(gid) always falls back to the shared newSpotInfo.
     */
    public void setSingles(){
        singleSpotInfos.clear();
    }
    /**
     * Clears photos stored under each selected type gid through the inherited clearPhotosByTag,
     * then unregisters every photo fragment held by the view model from the event bus. With no
     * selected types, the photo clearing is skipped.
     */
    public void clearAllPhoto1() {
        if (!ListUtil.isEmpty(pclxItemList)) {
            pclxGids = new String[pclxItemList.size()];
            for (int i = 0; i < pclxItemList.size(); i++) {
                pclxGids[i] = pclxItemList.get(i).getGid();
            }
            LogUtils.e("TAG", pclxGids.toString());
            clearPhotosByTag(pclxGids);
        }
        if (!ListUtil.isEmpty(mViewModel.fragmentList)) {
            for (int i = 0; i < mViewModel.fragmentList.size(); i++) {
                for (WithIdPhotoFragment fragment : mViewModel.fragmentList) {
                    fragment.unregisterEvenBus();
                }
            }
        }
    }

    /**
     * Builds one menu per name; their order fixes the page indices 0 and 1 used by the save and
     * clear methods.
     */
    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<>();
        List<String> tabNames = getTabNames();
        for (String tabName : tabNames) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(tabName, -1);
            tabs.add(tabMenu);
        }
        return tabs;
    }

    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        String[] tabs = {"填写赔偿申请信息", "上传现场破坏前影像"};
        tabNames.addAll(Arrays.asList(tabs));
        return tabNames;
    }

    /**
     * Asks for confirmation first. Only the OK button triggers the page-0 fragment's save with
     * true, while onSaveButtonClicked below passes false.
     */
    public void onActionButtonClicked(View view) {
        MessageDialog.show(this, "提示", "工程赔偿申请提交后不可修改，确定提交？", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                FillCLFAInfoFragment fragment = (FillCLFAInfoFragment) adapter.getFragmentForPage(0);
                fragment.onSaveClick(true);
                return false;
            }
        });

    }

    public void onSaveButtonClicked() {
        FillCLFAInfoFragment fragment = (FillCLFAInfoFragment) adapter.getFragmentForPage(0);
        fragment.onSaveClick(false);
    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            // a system file was deleted: drop it from the per-type file lists
            case UIEventStatus.RESULT_DELETE_PHOTO:
                String fileName = (String) event.getData();
                String url = (String) event.getData2();

                // Searches only the lists of currently selected types. In each list, the first
                // entry matching by url or filename is removed.
                for (PCLXItem pclxItem : pclxItemList) {
                    List<NewSysFile> newSysFiles = fileMap.get(pclxItem.getGid());
                    if (!ListUtil.isEmpty(newSysFiles)) {
                        for (NewSysFile newSysFile : newSysFiles) {
                            if (newSysFile.getUrl().equals(url) || newSysFile.getFilename().equals(fileName)) {
                                // The break right after remove stops the for-each, which would
                                // otherwise typically throw ConcurrentModificationException on the
                                // next step.
                                newSysFiles.remove(newSysFile);
                                break;
                            }
                        }
                    }
                }
                break;
            // the selected compensation types changed
            case UIEventStatus.FILLCLFA_INFO1:
                // Stores the event's own list object, so later reads see whatever that list holds.
                pclxItemList = (List<PCLXItem>) event.getData();
                break;
            default:
                // Unhandled event ids go to the base class.
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    public void onSelected(List<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    @Override
    public void onSelecFiles(List<NewSysFile> newSysFiles) {
        this.newSysFiles = newSysFiles;
    }

    public void setfileList() {
    }

    public List<NewSysFile> getList() {
        return newSysFiles;
    }

    public List<PCLXItem> getPclxItemList() {
        return pclxItemList;

    }

    /**
     * Returns the view model's current file list, which onCreate seeds as non-null unless it is
     * replaced later.
     */
    public List<FileItem> setFileInfos() {
        MutableLiveData<List<FileItem>> fileList = mViewModel.fileList;
        return fileList.getValue();
    }

    /**
     * Builds a new list on each call, using each file's url as both source and path; it is empty
     * when the intent carried no order files.
     */
    @Override
    public List<FileInfo> getFileInfos() {
        List<FileInfo> fileInfoList = new ArrayList<>();
        for (FileItem fileItem : list) {
            FileInfo fileInfo = new FileInfo(fileItem.getUrl());
            fileInfo.setName(fileItem.getName());
            fileInfo.setPath(fileItem.getUrl());
            fileInfoList.add(fileInfo);
        }
        return fileInfoList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
