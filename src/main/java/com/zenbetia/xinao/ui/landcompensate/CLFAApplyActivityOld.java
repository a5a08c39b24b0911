/*
 * Android screen for filling in and submitting a project compensation request across two tabs: an
 * information form and an upload page for on-site photos and videos. onCreate turns the attachment
 * list of the "data" extra into FileItem entries, builds a tab pager that cannot be swiped, makes
 * sure the view model's file list exists and requests a token. When the third fragment view is
 * created, it loads order details for the gid in the "PROJECT" extra. Captured or picked media
 * arrive as UI events and are uploaded through the view model, and delete events remove the
 * matching entry from its file list. Submitting asks for confirmation, then hands saving to the
 * first tab's fragment.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.ui.common.photo.DocmentInfo;
import com.zenbetia.xinao.ui.common.photo.FileInfo;
import com.zenbetia.xinao.ui.common.photo.OnFileSelected;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.ListUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CLFAApplyActivityOld extends PrivateBasePhotoOperationActivity_AutoUpload implements OnFileSelected,
        DocmentInfo {
    private SViewPager viewPager;
    private CLFAApplyTabAdapterOld adapter;
    private CLFAViewModel mViewModel;

    private List<FileInfo> fileInfos;
    /**
     * Counts fragment views created, nested child fragments included, because the callback below
     * is registered recursively. It is never reset, so order details load once, when the count
     * reaches exactly 3.
     */
    private int fCount;

    private List<NewSysFile> newSysFiles = new ArrayList<>();
    /**
     * Attachments read from the "data" extra in onCreate; getFileInfos converts these, not the
     * view model's file list, into FileInfo objects.
     */
    private ArrayList<FileItem> list = new ArrayList<>();


    /**
     * Lazily creates the shared spot info, so callers never get null.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }



    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * The id is ignored; this returns the same lazily created instance as the no-argument
     * overload.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }



    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String fileMapKey) {
        // Fragments are found by a tag equal to the file map key, so a fragment added under
        // another tag gives null here.
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(fileMapKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clfa_apply);
        EventBusUtil.register(this);
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        // A missing extra or an empty attachment list leaves the list empty; null entries inside
        // the list are skipped below.
        if (data != null && !ListUtil.isEmpty(data.getPaymentOrderApplicationFileDTOList())){
            List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile> paymentOrderApplicationFileDTOList = data.getPaymentOrderApplicationFileDTOList();
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile bizFileDTOListDTO : paymentOrderApplicationFileDTOList) {
                if (bizFileDTOListDTO != null) {
                    FileItem fileItem = new FileItem();
                    fileItem.setUrl(bizFileDTOListDTO.getUrl());
                    fileItem.setType("3");//与照片的不一样
                    fileItem.setName(bizFileDTOListDTO.getFilename());
                    list.add(fileItem);
                }
            }
        }
        mViewModel = ViewModelProviders.of(this).get(CLFAViewModel.class);
        path1 = "gc/gcpc";
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("工程赔偿申请");

        ((TextView) findViewById(com.zenbetia.xinao.pre.R.id.tv_action)).setText("提交申请");

        findViewById(com.zenbetia.xinao.pre.R.id.tv_action).setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.view_pager_content);
        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.yiqueren), 2, ScrollBar.Gravity.BOTTOM));

        //页签adapter
        adapter = new CLFAApplyTabAdapterOld(this, getSupportFragmentManager(), getTabMenus());
        new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        //禁止滑动
        viewPager.setCanScroll(false);

        // Setting the limit to the page count keeps every tab's fragment alive, so the later
        // lookups by page index (0 for the form, 1 for photos) can find a fragment even if the
        // user never opened that tab.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setId(View.generateViewId());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts from an empty list rather than null, so the delete handler and setFileInfos can
        // use the value directly; an existing list is kept.
        if (mViewModel.fileList.getValue() == null) {
            mViewModel.fileList.setValue(new ArrayList<>());
        }
        mViewModel.getNewToken(this);

        // The true flag makes the callback also fire for child fragments, such as the photo
        // fragment inside tab 1, and each of these adds to fCount.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                fCount++;
                if (fCount == 3) {
                    CLFAProBean bean = (CLFAProBean) getIntent().getSerializableExtra("PROJECT");
                    if (bean != null) {
                        mViewModel.currentGid = bean.getGid();
                        mViewModel.getOrderDetail(CLFAApplyActivityOld.this, bean.getGid());
                    }
                }
            }
        }, true);

    }

    public void clearAllPhoto() {
        // The photo fragment lives inside page 1's child fragment manager under the tag
        // "clfafragment". Its photos are cleared, then the view model gets a new empty list
        // instead of the old one being emptied.
        PrivateBasePhotoOperationFragment fragment = (PrivateBasePhotoOperationFragment) adapter.getFragmentForPage(1).getChildFragmentManager().findFragmentByTag("clfafragment");
        fragment.clearPhotos();
        mViewModel.fileList.setValue(new ArrayList<>());
    }


    /**
     * 获取页签对象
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

    /**
     * 页签名称
     */
    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        String[] tabs = {"填写赔偿申请信息", "上传现场破坏前影像"};
        tabNames.addAll(Arrays.asList(tabs));
        return tabNames;
    }

    public void onActionButtonClicked(View v) {
        MessageDialog.show(this, "提示", "工程赔偿申请提交后不可修改，确定提交？", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Submitting passes true to onSaveClick, while onSaveButtonClicked passes false;
                // the form fragment decides what the flag changes.
                FillCLFAInfoFragmentOld fragment = (FillCLFAInfoFragmentOld) adapter.getFragmentForPage(0);
                fragment.onSaveClick(true);
                return false;
            }
        });
    }

    public void onSaveButtonClicked() {
        // Plain save from the form tab, with no confirmation dialog.
        FillCLFAInfoFragmentOld fragment = (FillCLFAInfoFragmentOld) adapter.getFragmentForPage(0);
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
            // Both ids are handled the same way: each non-empty path (one, or a list picked from
            // the album) is uploaded right after a token refresh.
            case UIEventStatus.IMAGE_RESIZE_DONE:
            case UIEventStatus.RESULT_TAKE_VIDEO:
                // The data is either a list of paths or one path string; a single string is
                // wrapped so that both cases use the same loop.
                List<String> paths = event.getData() instanceof List ? (List<String>) event.getData()
                        : Arrays.asList((String) event.getData());
                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)) {
                        // A fresh token is requested before every upload, so an album pick of
                        // three files makes three token requests and three uploadFile calls, each
                        // with type "1".
                        mViewModel.getNewToken(this);
                        mViewModel.uploadFile(this, new File(path), "1");
                    }
                }
                break;
            case UIEventStatus.RESULT_DELETE_PHOTO:
                String removepath = (String) event.getData();
                try {
                    // For names starting with "VID", the real video file name comes from
                    // imagePath2VideoPath using getData2 as the key. If there is no mapping, new
                    // File(null) throws, the exception is printed, and the original name is used
                    // for matching.
                    if (removepath.startsWith("VID")) {
                        String videoPath = PrivateBasePhotoOperationFragment.imagePath2VideoPath.get(
                                (String) event.getData2());
                        File file = new File(videoPath);
                        removepath = file.getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(removepath)) {
                    List<FileItem> curList = mViewModel.fileList.getValue();
                    // Only the first entry whose url ends with the name or whose name equals it is
                    // removed. The break straight after remove stops the loop before the iterator
                    // can throw ConcurrentModificationException. The list is changed in place and
                    // setValue is not called.
                    for (FileItem fileItem : curList) {
                        if (fileItem.getUrl().endsWith(removepath) || fileItem.getName().equals(removepath)) {
                            curList.remove(fileItem);
                            break;
                        }
                    }

                }
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    public void onSelected(List<FileInfo> list) {
        // Each callback replaces the previous selection rather than adding to it.
        fileInfos = list;
    }

    @Override
    public void onSelecFiles(List<NewSysFile> files) {
        // Replaces the previous selection; getList returns whatever was stored here last.
        newSysFiles = files;
    }

    public void setfileList() {

    }

    public List<NewSysFile> getList() {
        // Empty until onSelecFiles is first called.
        return newSysFiles;
    }

    public List<FileItem> setFileInfos() {
        // Despite the name, this only reads: it returns the view model's current file list, which
        // onCreate sets to an empty list when none exists.
        MutableLiveData<List<FileItem>> fileList = mViewModel.fileList;
        return fileList.getValue();
    }

    @Override
    public List<FileInfo> getFileInfos() {
        // Builds a new FileInfo per intent attachment, passing the url both to the constructor and
        // as the path.
        List<FileInfo> list = new ArrayList<>();
        for (FileItem item : this.list) {
            FileInfo fileInfo = new FileInfo(item.getUrl());
            fileInfo.setName(item.getName());
            fileInfo.setPath(item.getUrl());
            list.add(fileInfo);
        }

        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity gets no UI events after it is
        // destroyed.
        EventBusUtil.unregister(this);
    }
}
