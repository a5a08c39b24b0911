/*
 * Shows one empower record, identified by gid, as a three-level expandable list built from the
 * server's check info, and lets the user add, edit, delete and give feedback on its items, pick
 * the province company and organization, and submit the whole record. Startup reads the intent
 * extras and then takes one of two paths: it fetches the group list first for a group level 4 user
 * outside details mode, or it loads the details directly. Every later change ends with another
 * details request that rebuilds the list from scratch. The company field is filled from the
 * details response, the group list or the origin picker, and it is read when building rows,
 * launching the child editor and pushing an origin change. Audio playback and feedback pictures
 * rely on shared fields (audioUtils with parent/position, and the dialog fragment whose tag keys
 * the inherited fileMap).
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.empower.BundleFiles;
import com.zenbetia.xinao.menu.empower.BundleJcoptions;
import com.zenbetia.xinao.menu.empower.EmpowerExpandableAdapter;
import com.zenbetia.xinao.menu.empower.EmpowerItemLv1;
import com.zenbetia.xinao.menu.empower.EmpowerItemLv2;
import com.zenbetia.xinao.menu.empower.EmpowerItemLv3;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.EmpowerRecordBody;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.GetPowerGroupListResponse;
import com.zenbetia.xinao.network.response.OriginBean;
import com.zenbetia.xinao.network.response.ProPropowerSaveBean;
import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;
import com.zenbetia.xinao.network.response.empower.CheckInfo;
import com.zenbetia.xinao.network.response.empower.Companyinfo;
import com.zenbetia.xinao.network.response.empower.EmpowerDetailsResponse;
import com.zenbetia.xinao.network.response.empower.Items;
import com.zenbetia.xinao.network.response.empower.Jcoptions;
import com.zenbetia.xinao.network.response.empower.Photos;
import com.zenbetia.xinao.network.response.model.PowerFeedbackResponse;
import com.zenbetia.xinao.network.response.model.ProProwerUpdate;
import com.zenbetia.xinao.service.IEmpowerApiService;
import com.zenbetia.xinao.service.PowerService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.ChildCategoryLayout;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;
import com.zenbetia.xinao.ui.widget.picture.PicturesLayout;
import com.zenbetia.xinao.util.AudioUtils;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.RegexUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Extends the auto-upload photo activity; the inherited path1 and fileMap fields and the photo,
 * video and live request handling are used here only for the feedback dialog's pictures.
 */
public class EmpowerDetailsActviity extends PrivateBasePhotoOperationActivity_AutoUpload {

    private static final String TAG = EmpowerDetailsActviity.class.getName();
    /**
     * Request codes are offsets from 4097: RESULT is 4098, REQUEST_SELECTED 4099 and
     * REQUEST_SELECTED_AUTO 4100. This keeps them distinct from each other and from the 10003 used
     * for the media viewer.
     */
    public static final int RESULT = 4097 + 1;
    public static final int REQUEST_SELECTED = 4097 + 2;
    public static final int REQUEST_SELECTED_AUTO = 4097 + 3;
    /**
     * Captured in onCreate before initView runs, because initView reads its extras.
     */
    private Intent detailsIntent;
    private TextView tvAction, add, tvTitle, tvSelectOrigin;
    private ChildCategoryLayout cclCompany, cclOrganization;
    private LinearLayoutManager layoutManager;
    private EmpowerExpandableAdapter expandableAdapter;
    private RecyclerView rvDetails;
    /**
     * Level-2 row most recently targeted by a status, delete or update click.
     */
    private EmpowerItemLv2 lv2;
    /**
     * Adapter position of the level-2 row opened by a click or by the single-child auto-expand, or
     * -1 when none is recorded. The put-away click collapses this row.
     */
    private int lv2Position = -1;
    /**
     * The same list object is handed to the adapter and later passed back through setNewData.
     * requestDetails clears it and refills it in place.
     */
    private ArrayList res = new ArrayList();
    /**
     * Returned by getNewSpotInfo(String); nothing in this class fills it.
     */
    private SingleSpotInfo singleSpotInfo = new SingleSpotInfo();
    /**
     * Both flags are recomputed on every successful details load. isSelectOrigin becomes true when
     * any check info with items has jcdimension "2", and it blocks the origin picker.
     * isCheckInfoItems becomes true when at least one check info has items, and it gates the final
     * submit.
     */
    private boolean isSelectOrigin = false, isCheckInfoItems = false;
    /**
     * Empty until the "gid" extra or a new intent's "powerGid" sets it; submitting is refused
     * while it is empty.
     */
    private String gid = "";
    /**
     * Adapter position of the row and index of the audio clip from the last play click, both -1
     * until the first one; notifyItemDatas acts only when both are set.
     */
    private int parent = -1, position = -1;
    /**
     * Turned on by the mere presence of the "details" extra, whatever its value. It switches the
     * company source to the details response and enables origin updates and feedback flags.
     */
    private boolean isDetalis = false;
    /**
     * "0" shows the add button for the user's own record and sends flag 0 with the details
     * request; any other value sends flag 1.
     */
    private String powerState = "0";
    /**
     * Marks someone else's record, which is shown read-only.
     */
    private boolean isOtherUserDetails = false;
    /**
     * Picture fragment inside the feedback dialog. It is looked up when the dialog binds and
     * removed and nulled when the dialog is dismissed, so it is null whenever no dialog is open.
     */
    private WithIdPhotoFragment fragment;
    /**
     * Last organization picked, either from the picker result or from the first group-list entry;
     * setCompanyData copies it into company.
     */
    private OriginBean model;
    /**
     * Adapter position of the row being deleted, kept so the success handler can remove that row
     * before reloading.
     */
    private int lv2DeletePosition = -1;
    private String userId;
    private String userName;
    private String userGroupLv;
    private AudioUtils audioUtils;
    /**
     * Level-3 row whose audio was last tapped, kept for the completion listener to clear its
     * playing flag.
     */
    private EmpowerItemLv3 itemLv3;
    /**
     * isGroupListNet is true after the group list fetch failed, which turns the origin button into
     * a retry. isFirst lets an empty first load open the check selector automatically just once.
     */
    private boolean isGroupListNet = false,isFirst=true;
    /**
     * Feedback text field, bound only once the dialog's custom view is created.
     */
    private AppCompatEditText acetFeedback;

    /**
     * Company and organization for this record, shared by list building, createEmpower,
     * requestUpdateOrigin and stateViewShow. It stays null until one of the three sources fills
     * it.
     */
    private Companyinfo company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which reads the extras from this intent.
        detailsIntent = getIntent();
        setContentView(R.layout.activity_empower_details);
        initView();
    }

    @Override
    public void onDestroy() {
        // Stops playback on destroy only if a clip is still playing.
        super.onDestroy();
        if (audioUtils.getMediaPlayer() != null) {
            if (audioUtils.getMediaPlayer().isPlaying()) {
                audioUtils.stopPlayer();
            }
        }
    }

    private void initView() {
        path1 = "gc/gcfn";
        // getPlayer is called before the completion listener is attached further down, since that
        // step first checks getMediaPlayer.
        audioUtils = new AudioUtils();
        audioUtils.getPlayer();
        // Current user data cached once; userGroupLv "4" decides whether the group list is fetched
        // before the details.
        userId = HostApplication.getApplication().getCurrentUser().getId();
        userGroupLv = HostApplication.getApplication().getCurrentUser().getGroupLevel();
        userName = HostApplication.getApplication().getCurrentUser().getRealName();
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.empower_details));
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(getResources().getString(R.string.empower_carry_out));
        add = findViewById(R.id.add);
        tvSelectOrigin = findViewById(R.id.tv_company_origin);
        cclCompany = findViewById(R.id.ccl_company);
        cclCompany.setName("省公司：");
        cclOrganization = findViewById(R.id.ccl_organization);
        cclOrganization.setName("自驱组织：");

        // Each extra overrides its default only when present. "details" and "other_user_details"
        // act as flags, and their values are ignored.
        if (detailsIntent != null) {
            if (detailsIntent.hasExtra("gid")) {
                gid = detailsIntent.getStringExtra("gid");
            }
            if (detailsIntent.hasExtra("details")) {
                isDetalis = true;
            }
            if (detailsIntent.hasExtra("power_type")) {
                powerState = detailsIntent.getStringExtra("power_type");
            }
            if (detailsIntent.hasExtra("other_user_details")) {
                isOtherUserDetails = true;
            }
        }

        rvDetails = findViewById(R.id.rv_empower_details);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDetails.setLayoutManager(layoutManager);
        expandableAdapter = new EmpowerExpandableAdapter(res);

        rvDetails.setAdapter(expandableAdapter);
        expandableAdapter.openLoadAnimation(1);
        // The add button is made visible only for the user's own record in state "0"; otherwise it
        // keeps its layout visibility.
        if (!isOtherUserDetails && powerState.equals("0")) {
            add.setVisibility(View.VISIBLE);
        }
        // Opens the check selector for this record. Its result comes back with REQUEST_SELECTED,
        // which makes onActivityResult reload the details.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmpowerDetailsActviity.this, SelectedChecksActivity.class);
                intent.putExtra("powerid", gid);
                startActivityForResult(intent, REQUEST_SELECTED);
            }
        });

        // A single listener for all row controls, dispatched on the clicked view's id; object is
        // the row's model.
        expandableAdapter.setItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemClickListener(View v, int position, Object object) {
                switch (v.getId()) {
                    case R.id.cl_item_lv1:
                        // Accordion behaviour: every other level-1 row is collapsed so only the
                        // tapped one stays open.
                        for (int i = 0; i < expandableAdapter.getData().size(); i++) {
                            if (i != position) {
                                if (expandableAdapter.getItem(i) instanceof EmpowerItemLv1) {
                                    expandableAdapter.collapse(i);
                                }
                            }
                        }
                        break;
                    case R.id.tv_item_lv1_create:
                        // Creating an entry needs both company and organization labels to be
                        // filled and company to be set. The labels come from setCompanyOrigin, and
                        // company from the same sources.
                        if (!TextUtils.isEmpty(cclCompany.getContent()) && !TextUtils.isEmpty(cclOrganization.getContent())) {
                            CheckInfo checkInfo = (CheckInfo) object;
                            if (company != null) {
                                createEmpower(checkInfo);
                            }
                        } else {
                            ToastUtil.showShort(EmpowerDetailsActviity.this, "请选择自驱组织");
                            return;
                        }
                        break;
                    case R.id.cl_item_lv2:
                        // Records the tapped level-2 row and collapses all other level-2 rows, the
                        // same way level-1 rows are handled above.
                        lv2Position = position;
                        for (int i = 0; i < expandableAdapter.getData().size(); i++) {
                            if (i != position) {
                                if (expandableAdapter.getItem(i) instanceof EmpowerItemLv2) {
                                    expandableAdapter.collapse(i);
                                }
                            }
                        }
                        break;
                    case R.id.tv_item_lv2_status:
                        // The status button opens the feedback dialog for this item's id.
                        lv2 = (EmpowerItemLv2) object;
                        if (lv2 != null) {
                            initDialog(lv2.getItems().getId());
                        }
                        break;
                    case R.id.tv_item_lv3_put_away:
                        // Collapses the recorded level-2 row and resets the position, so a second
                        // put-away click does nothing.
                        if (lv2Position != -1) {
                            expandableAdapter.collapse(lv2Position);
                            lv2Position = -1;
                        }
                        break;
                    case R.id.btn_delete:
                        lv2 = (EmpowerItemLv2) object;
                        if (lv2 != null) {
                            Items items = lv2.getItems();
                            if (items != null) {
                                // The position is remembered before the asynchronous delete so the
                                // success callback knows which row to drop.
                                lv2DeletePosition = position;
                                requestEmpowerDelete(items.getId(), items.getInspectid());
                            }
                        }
                        break;
                    case R.id.btn_update:
                        lv2 = (EmpowerItemLv2) object;
                        // Reopens the child editor in update mode for this row, which also
                        // requires company.
                        if (lv2 != null && company != null) {
                            createEmpower(lv2);
                        }
                        break;
                }
            }
        });

        expandableAdapter.setItemExpandListener(new EmpowerExpandableAdapter.ItemExpandListener() {
            @Override
            public void onItemExpand(int pos, Object object, View view) {
                // Expands the tapped row. When it is a level-1 row with exactly one child, that
                // child sits at pos + 1 and is expanded 500 ms later. For example, a level-1 row
                // at position 3 with one child opens, then row 4 opens and lv2Position becomes 4.
                expandableAdapter.expand(pos);
                if (object instanceof EmpowerItemLv1) {
                    EmpowerItemLv1 lv1 = (EmpowerItemLv1) object;
                    // Opening a level-1 row clears the remembered level-2 row, because any earlier
                    // one belongs to another group.
                    lv2Position = -1;
                    if (lv1.getSubItems() != null) {
                        if (lv1.getSubItems().size() == 1) {
                            lv2Position = pos + 1;
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    expandableAdapter.expand(pos + 1);
                                }
                            }, 500);
                        }
                    }
                }
            }
        });

        expandableAdapter.setRecordPlayerListener(new EmpowerExpandableAdapter.RecordPlayerListener() {
            @Override
            public void onRecordPlayer(int audioPosition, int parentPosition, Object object) {
                // Stores the row and indices so notifyItemDatas can later clear the playing flag
                // on the same clip.
                itemLv3 = (EmpowerItemLv3) object;
                position = audioPosition;
                parent = parentPosition;

                if (itemLv3 != null) {
                    // Acts as a toggle: if any clip is playing it is stopped; otherwise the tapped
                    // clip's url is opened in the player.
                    if (audioUtils.getMediaPlayer().isPlaying()) {
                        audioUtils.stopPlayer();
                    } else {
                        audioUtils.openPlayer(itemLv3.getItems().getAudios().get(audioPosition).getPhotourl());
                    }

                    // Marks only the tapped clip as playing and all others in the row as not
                    // playing, then refreshes the parent row with the level-3 item as payload.
                    for (int i = 0; i < itemLv3.getItems().getAudios().size(); i++) {
                        if (audioPosition == i) {
                            itemLv3.getItems().getAudios().get(i).setPlayer(true);
                        } else {
                            itemLv3.getItems().getAudios().get(i).setPlayer(false);
                        }
                    }
                    expandableAdapter.notifyItemChanged(parentPosition, itemLv3);

                }
            }
        });

        expandableAdapter.setCallback(new PicturesLayout.Callback() {

            @Override
            public void onThumbPictureClick(ImageView imgView, SparseArray<ImageView> images, List<Photos> photos, int position) {

                // Photos become read-only SpotFiles, opened in MediaRendererActivity at the tapped
                // index. Code 10003 matches none of the branches in onActivityResult, so returning
                // from the viewer changes nothing here.
                List<SpotFile> files = spotFiles(photos);

                final Intent intent = new Intent(EmpowerDetailsActviity.this, MediaRendererActivity.class);
                intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
                intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) files);
                intent.putExtra("INTENT_KEY_SUPPORT_DES", isSupportPhotoDescription());
                startActivityForResult(intent, 10003);
            }
        });

        // Both header buttons share one NoDoubleClickListener, which dispatches on view id.
        tvSelectOrigin.setOnClickListener(noDoubleClickListener);
        tvAction.setOnClickListener(noDoubleClickListener);
        // The completion listener is attached only if a player exists and isPlay is false at
        // setup. When a clip ends, it resets the player and clears that clip's playing flag.
        if (audioUtils.getMediaPlayer() != null) {
            if (!audioUtils.isPlay) {
                audioUtils.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioUtils.getMediaPlayer().reset();
                        notifyItemDatas();
                    }
                });
            }
        }
        // getGroupList calls requestDetails itself on both success and failure, so either branch
        // leads to exactly one details load.
        if (isUserGroupLv4() && !isDetalis) {//四级用户且非详情时先获取自驱组织
            getGroupList();
        } else {
            requestDetails("获取数据中...");
        }
    }

    /**
     * Does nothing until a play click has set both indices. Then it clears the flag of the clip at
     * position inside itemLv3 and redraws the parent row.
     */
    private void notifyItemDatas() {
        if (position != -1 && parent != -1) {
            itemLv3.getItems().getAudios().get(position).setPlayer(false);
            expandableAdapter.notifyItemChanged(parent, itemLv3);
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.tv_company_origin:
                    // After a failed group list fetch, this button retries the fetch instead of
                    // opening the picker.
                    if(isGroupListNet){
                        getGroupList();
                    }else{
                        // isSelectOrigin comes from the last details load; while any
                        // project-dimension entry exists, changing the organization is refused
                        // with a dialog.
                        if (isSelectOrigin) {
                            MessageDialog.show(EmpowerDetailsActviity.this, "提示", "请先删除项目维度赋能数据，再更改自驱组织", "知道了").setCancelable(false);
                            return;
                        }
                        // The picker's result arrives under RESULT and is applied in
                        // onActivityResult.
                        Intent intent = new Intent(EmpowerDetailsActviity.this, SeletedOriginActivity.class);
                        intent.putExtra("type", 19);
                        startActivityForResult(intent, RESULT);
                    }
                    break;
                case com.zenbetia.xinao.pre.R.id.tv_action:
                    // Submitting needs at least one check info with items and a non-empty gid.
                    if (!isCheckInfoItems || TextUtils.isEmpty(gid)) {
                        ToastUtil.showShort(EmpowerDetailsActviity.this, "请您先对项目进行赋能");
                        return;
                    }
                    MessageDialog.show(EmpowerDetailsActviity.this, "提示", "确定赋能项完成提交？", "确定", "取消")
                            .setCancelable(false)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    requestEmpowerCarryOut();
                                    // Returning false lets the confirm dialog close; the feedback
                                    // dialog below returns true to keep itself open on bad input.
                                    return false;
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Builds the bundle for the child editor in one of two modes. An EmpowerItemLv2 means update:
     * the "update" key is added together with the row's fields and files. A CheckInfo means
     * create, with only the check fields. Both modes add gid and company.
     */
    private void createEmpower(Object object) {
        Bundle bundle = new Bundle();
        if (object instanceof EmpowerItemLv2) {//更改
            EmpowerItemLv2 itemLv2 = (EmpowerItemLv2) object;
            bundle.putString("update", "update");

            bundle.putString("jcid", itemLv2.getJcid());
            bundle.putString("jctype", itemLv2.getJctype());
            bundle.putString("jcname", itemLv2.getJcname());
            bundle.putString("jcoper", itemLv2.getJcoper());
            bundle.putString("jcrule", itemLv2.getJcrule());
            bundle.putString("jcdimension", itemLv2.getJcdimension());
            // In update mode "inspectionid" starts as the row's gid, and it is overwritten by the
            // item's inspectid when the row has items.
            bundle.putString("inspectionid", itemLv2.getGid());
            // The row's proids were built in requestDetails from every item of the same check
            // info, so they can include empty values. The create branch below filters those out.
            bundle.putStringArrayList("proids",itemLv2.getProids());
            setBundleJcoptions(itemLv2.getJcoptions(),bundle);

            Items items = itemLv2.getItems();
            if (items != null) {
                bundle.putString("inspectionid", items.getInspectid());
                bundle.putString("proid", items.getProid());
                bundle.putString("procode", items.getProcode());
                bundle.putString("proname", items.getProname());
                bundle.putString("checkinfo", items.getCheckinfo());
                bundle.putString("info", items.getInfo());
                bundle.putString("inspectionDetailId", items.getId());
                bundle.putString("inspectionFileId", items.getInspectid());

                // Empty photo or audio lists are left unset; the holder is put into the bundle
                // even when it carries neither.
                BundleFiles bundleFiles = new BundleFiles();
                if (items.getPhotos() != null && items.getPhotos().size() > 0)
                    bundleFiles.setPhotos(items.getPhotos());
                if (items.getAudios() != null && items.getAudios().size() > 0)
                    bundleFiles.setAudios(items.getAudios());
                bundle.putSerializable("bundleFiles", bundleFiles);
            }
        }

        if (object instanceof CheckInfo) {//创建
            CheckInfo checkInfo = (CheckInfo) object;
            bundle.putString("jcid", checkInfo.getJcid());
            bundle.putString("jctype", checkInfo.getJctype());
            bundle.putString("jcname", checkInfo.getJcname());
            bundle.putString("jcoper", checkInfo.getJcoper());
            bundle.putString("jcrule", checkInfo.getJcrule());
            bundle.putString("jcdimension", checkInfo.getJcdimension());
            bundle.putString("inspectionid", checkInfo.getGid());
            // Collects the non-empty proid of every existing item, so a check info with items
            // ["p1", "", "p2"] passes ["p1", "p2"]. With no items, the key is left out.
            if (checkInfo.getItems() != null && checkInfo.getItems().size() > 0) {
                ArrayList<String > proids=new ArrayList<>();
                for (Items items:checkInfo.getItems()){
                    if(!TextUtils.isEmpty(items.getProid())){
                        proids.add(items.getProid());
                    }
                }
                bundle.putStringArrayList("proids",proids);
            }
            setBundleJcoptions(checkInfo.getJcoptions(),bundle);
        }

        bundle.putString("gid", gid);
        // company may be null here only if a caller skipped its check; both click paths check it
        // first.
        bundle.putSerializable("companyinfo", company);
        LogUtils.e(TAG, "GID:" + gid);
        // Started without a request code, so this launch does not trigger the reload in
        // onActivityResult.
        IntentUtils.getIntance().intent(EmpowerDetailsActviity.this, EmpowerDetailsChildActviity.class, bundle);
    }

    /**
     * A null or empty list leaves the "Jcoptions" key out of the bundle entirely; otherwise the
     * list is wrapped in a serializable holder.
     */
    private void setBundleJcoptions(List<Jcoptions> jcoptions, Bundle bundle) {
        if (jcoptions != null && jcoptions.size() > 0) {
            BundleJcoptions bundleJcoptions = new BundleJcoptions();
            bundleJcoptions.setJcoptions(jcoptions);
            bundle.putSerializable("Jcoptions", bundleJcoptions);
        }
    }

    /**
     * Shows the feedback dialog for one level-2 item id. Its custom view holds a picture fragment
     * and a text field; OK validates the text and sends it, and dismissing removes the fragment.
     */
    private void initDialog(String id) {
        MessageDialog.show(EmpowerDetailsActviity.this,
                getResources().getString(R.string.lv_item_feedback),
                "",
                getResources().getString(R.string.submitApplay),
                getResources().getString(R.string.str_soft_update_cancel))
                .setCancelable(false)
                .setCustomView(R.layout.dialog_feekback, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        LogUtils.e(TAG, "initDialog-----------");
                        // The fragment lives in the dialog layout but is found through the
                        // activity's fragment manager, and it is cached until removeFragment
                        // clears it.
                        if (fragment == null)
                            fragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_dialog_picture);
                        // The fragment's own add button is hidden; pictures are added through the
                        // text link, which opens the bottom menu.
                        fragment.setShowAdd(false);
                        TextView tvSelectPicture = v.findViewById(R.id.tv_dialog_select_picture);
                        acetFeedback = v.findViewById(R.id.acet_dialog_description);
                        tvSelectPicture.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                initPhotoDialog();
                            }
                        });
                    }
                })
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // If the custom view was never bound, the dialog stays open.
                        if (acetFeedback == null) {
                            return true;
                        }
                        // The text is passed through RegexUtils.string, and only the result is
                        // checked for emptiness and sent.
                        String feedback = RegexUtils.string(acetFeedback.getText().toString());
                        if (TextUtils.isEmpty(feedback)) {
                            ToastUtil.showLong(EmpowerDetailsActviity.this, "请输入反馈内容");
                            return true;
                        }
                        requestfeedback(id, feedback);
                        return false;
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the fragment on every dismiss makes the next dialog look it up
                        // afresh.
                        removeFragment();
                    }
                });
    }

    /**
     * Builds the feedback body from the current user, the text and the item id. Uploaded files are
     * read from the inherited fileMap under the fragment's tag, and each file's name, url and
     * label are copied into a file DTO. The file list is left unset when there are none.
     */
    private void requestfeedback(String id, String feedback) {
        List<NewSysFile> fileList = fileMap.get(fragment.getTag());
        PowerFeedbackResponse powerFeedbackResponse = new PowerFeedbackResponse();
        powerFeedbackResponse.setCreater(userName);
        powerFeedbackResponse.setCreaterid(userId);
        powerFeedbackResponse.setFkinfo(feedback);
        powerFeedbackResponse.setInspectdetailid(id);
        if (!ListUtil.isEmpty(fileList)) {
            ArrayList<PowerFeedbackResponse.ModuleFileDTOListDTO> fileDTOListDTOS = new ArrayList<>();
            for (NewSysFile file : fileList) {
                PowerFeedbackResponse.ModuleFileDTOListDTO fileDTOListDTO = new PowerFeedbackResponse.ModuleFileDTOListDTO();
                fileDTOListDTO.setFilename(file.getFilename());
                fileDTOListDTO.setUrl(file.getUrl());
                fileDTOListDTO.setLabel(file.getLabel());
                fileDTOListDTOS.add(fileDTOListDTO);
            }
            powerFeedbackResponse.setModuleFileDTOList(fileDTOListDTOS);
        }
        LoadingDialogUtil.show(this, "数据提交中...");
        // The file list is already captured above, so clearing the fragment's photos here does not
        // change what is sent.
        fragment.clearPhotos();
        Observable<ProPropowerSaveBean> observable = RetrofitUtil.getInstance().getService(IEmpowerApiService.class, Constants.BASEURL_NEW)
                .EmpowerFeedBack(powerFeedbackResponse);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProPropowerSaveBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProPropowerSaveBean response) {
                LoadingDialogUtil.dismiss();
                // A response code equal to "00000" counts as success. Only then are the details
                // reloaded and fileMap emptied; any other code shows the hint message.
                if (response.getCode().equals("00000")) {
                    requestDetails("数据更新中...");
                    fileMap.clear();
                } else {
                    Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Null-safe, so repeated dismiss calls after the first do nothing.
     */
    private void removeFragment() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
    }

    private void initPhotoDialog() {
        BottomMenu.build(this)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Indices follow the menu text list order: 0 takes a photo, 1 records a
                        // video.
                        switch (index) {
                            case 0:
                                handleActionSheetTakePhoto();
                                break;
                            case 1:
                                handleActionSheetTakeVideo();
                                break;
                        }
                    }
                })
                .setMenuTextList(Arrays.asList(new String[]{"拍照", "录制"}))
                .show();
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return null;
    }

    /**
     * Ignores the argument and always returns the shared singleSpotInfo.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String spotInfoData) {
        return singleSpotInfo;
    }

    /**
     * Returns the feedback dialog's fragment whatever the argument is, so it is null when no
     * dialog is open.
     */
    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String spotInfoData) {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An origin picked with RESULT_OK is copied into company and the labels. In details mode,
        // for the user's own record without project-dimension data, the change is also sent to the
        // server.
        if (requestCode == RESULT && resultCode == RESULT_OK) {
            model = (OriginBean) data.getSerializableExtra("data");
            if (model != null) {
                LogUtils.e(TAG, model.toString());
                setCompanyData();
                if (isDetalis && !isSelectOrigin && !isOtherUserDetails) {
                    requestUpdateOrigin();
                }
            }
        }
        // When the auto-opened check selector returns result code 65537, the activity closes
        // instead of reloading.
        if (requestCode == REQUEST_SELECTED_AUTO && resultCode == 65537) {
            finish();
            return;
        }
        // Any other return from either check selector reloads the details, whatever the result
        // code.
        if (requestCode == REQUEST_SELECTED || requestCode == REQUEST_SELECTED_AUTO) {
            requestDetails("获取数据中...");
        }
    }

    /**
     * Creates company if needed and overwrites only the eight organization fields. Fields outside
     * the picker's model, such as state and creator id, keep their earlier values.
     */
    private void setCompanyData() {
        if (company == null) {
            company = new Companyinfo();
        }
        company.setEntity(model.getEntity());
        company.setEntityecode(model.getEntityecode());
        company.setEntitygrouplev(model.getEntitygrouplev());
        company.setEntityid(model.getEntityid());
        company.setOrigin(model.getOrigin());
        company.setOriginid(model.getOriginid());
        company.setOriginecode(model.getOriginecode());
        company.setGlstname(model.getGlstname());

        // The first label gets the origin; the second gets the formatted entity from entity().
        setCompanyOrigin(model.getOrigin(), entity(model.getEntitygrouplev(), model.getEntity(), model.getGlstname()));


    }

    /**
     * Builds the organization label. For any group level other than "3" (including empty), a
     * non-empty glstname is prefixed. For example, grouplv "4", glstname "A", entity "B" gives "A
     * | B", while grouplv "3" gives "B".
     */
    private String entity(String grouplv, String entity, String glstname) {
        if (TextUtils.isEmpty(grouplv) || !grouplv.equals("3")) {
            LogUtils.e(TAG, "----------------userGroupLv==4");
            if (TextUtils.isEmpty(glstname)) {
                return entity;
            } else {
                return glstname + " | " + entity;
            }
        } else {
            LogUtils.e(TAG, "----------------userGroupLv!=4");
            return entity;
        }
    }

    private void handleActionSheetTakePhoto() {
        // The request is posted on the event bus, tagged with the dialog fragment's tag; it needs
        // the dialog to be open, since fragment is null otherwise.
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_PHOTO, this, fragment.getTag(), ""));
    }

    private void handleActionSheetTakeVideo() {
        // isSupportLivePublish picks a live publish request instead of a plain video recording.
        if (isSupportLivePublish()) {
            // 启动视频直播
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_PUBLISH_LIVE, this, fragment.getTag(), ""));
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_VIDEO, this, fragment.getTag(), ""));
        }
    }

    /**
     * Loads the record and rebuilds the whole list. Each level-1 row is one check info, and each
     * of its items becomes a level-2 row holding a single level-3 child with the same item. Flags
     * and company-derived state are recomputed on every call.
     */
    private void requestDetails(String loadStatus) {
        LoadingDialogUtil.show(this, loadStatus);
        User user = HostApplication.getApplication().getCurrentUser();
        // powerState "0" sends "0"; any other value, for example "2", sends "1".
        String flag = String.valueOf(powerState.equals("0") ? 0 : 1);
        Observable<EmpowerDetailsResponse> observable = RetrofitUtil.getInstance().getService(IEmpowerApiService.class, Constants.BASEURL)
                .requestEmpowerDetails(user.getId(), gid, flag);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<EmpowerDetailsResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(EmpowerDetailsActviity.this, "获取数据失败");
            }

            @Override
            public void onNext(EmpowerDetailsResponse response) {
                if (response.isSuccess()) {
                    if (isDetalis) {
                        // In details mode the response's company replaces the local one before
                        // stateViewShow reads it; otherwise the company from the picker or group
                        // list is kept.
                        company = response.getCompanyinfo();
                    }
                    // stateViewShow runs before rows are built because each level-1 row stores the
                    // resulting read-only state.
                    boolean isState = stateViewShow();
                    res.clear();
                    // Reset before the loop so both flags reflect only this response.
                    isSelectOrigin = false;
                    isCheckInfoItems = false;
                    // Only the first load with no check info opens the selector automatically;
                    // later empty loads fall through and show an empty list.
                    if (ListUtil.isEmpty(response.getCheckinfo()) && isFirst) {
                        isFirst=false;
                        Intent intent = new Intent(EmpowerDetailsActviity.this, SelectedChecksActivity.class);
                        intent.putExtra("powerid", gid);
                        startActivityForResult(intent, REQUEST_SELECTED_AUTO);
                        return;
                    }

                    // A null check info list is treated as empty.
                    List<CheckInfo> checkInfos = response.getCheckinfo() != null ? response.getCheckinfo() : new ArrayList<CheckInfo>();
                    for (CheckInfo checkInfo : checkInfos) {
                        EmpowerItemLv1 lv1 = new EmpowerItemLv1();
                        lv1.setState(isState);
                        lv1.setCheckInfo(checkInfo);
                        // A check info without items still gets a level-1 row, just with no
                        // children and no effect on the flags.
                        if (checkInfo.getItems() == null || checkInfo.getItems().size() <= 0) {
                        } else {
                            isCheckInfoItems = true;//有检查项数据才允许提交
                            if (checkInfo.getJcdimension().equals("2")) {//赋能数据中包含 项目维度 则不允许更改自驱组织
                                isSelectOrigin = true;
                            }
                            for (int i = 0; i < checkInfo.getItems().size(); i++) {
                                Items items = checkInfo.getItems().get(i);
                                // Once the level-1 point is visible, later items are not checked
                                // again. An item makes it visible when its checkinfostate is
                                // non-empty and not "1". For example, states "1", "" and "0" leave
                                // it hidden for the first two items and show it at the third.
                                if (!lv1.isPointVisibility()) {
                                    boolean isBule = false;
                                    if (!TextUtils.isEmpty(items.getCheckinfostate())) {
                                        if (!items.getCheckinfostate().equals("1")) {
                                            isBule = false;
                                        } else {
                                            isBule = true;
                                        }
                                    } else {
                                        isBule = true;
                                    }
                                    lv1.setPointVisibility(!isBule);
                                }

                                EmpowerItemLv2 lv2 = new EmpowerItemLv2();
                                // Every level-2 row of a check info gets the proid of all items in
                                // that check info, null or empty ones included.
                                ArrayList<String> proids=new ArrayList<>();
                                for (Items items1:checkInfo.getItems()){
                                    proids.add(items1.getProid());
                                }
                                lv2.setProids(proids);
                                // With no company or no creator id, every item is marked oneself.
                                // Otherwise oneself means the creator differs from the current
                                // user, and the row is editable when the creator is the current
                                // user and the state is not "1". For example, creator "u1", user
                                // "u1", state "0" gives oneself false and state true.
                                if (company == null || TextUtils.isEmpty(company.getCreaterid())) {
                                    items.setOneself(true);
                                } else {
                                    items.setOneself(!company.getCreaterid().equals(userId));
                                    lv2.setState(!"1".equals(company.getState()) && company.getCreaterid().equals(userId));
                                }
                                if (isDetalis) {
                                    // Feedback is offered only when the response allows it, the
                                    // item is marked oneself and the company state is "1".
                                    boolean isFeek = response.isCanfeedback() && items.isOneself() && company != null && "1".equals(company.getState());
                                    StringBuffer stringBuffer = new StringBuffer();
                                    stringBuffer.append("isCanfeedback:");
                                    stringBuffer.append(response.isCanfeedback());
                                    stringBuffer.append("-isOneself:");
                                    stringBuffer.append(items.isOneself());
                                    stringBuffer.append("-getState:");
                                    stringBuffer.append(company != null && "1".equals(company.getState()));
                                    LogUtils.e(TAG, stringBuffer.toString());
                                    items.setFeek(isFeek);
                                }
                                lv2.setItems(items);
                                // Each level-2 row copies the check-level fields so createEmpower
                                // can reopen the editor from that row alone.
                                lv2.setGid(checkInfo.getGid());
                                lv2.setJcid(checkInfo.getJcid());
                                lv2.setJcname(checkInfo.getJcname());
                                lv2.setJcdimension(checkInfo.getJcdimension());
                                lv2.setJcoper(checkInfo.getJcoper());
                                lv2.setJcorderby(checkInfo.getJcorderby());
                                lv2.setJcrule(checkInfo.getJcrule());
                                lv2.setJctype(checkInfo.getJctype());
                                lv2.setJcoptions(checkInfo.getJcoptions());
                                EmpowerItemLv3 lv3 = new EmpowerItemLv3();
                                // The level-3 child records how many items its check info has,
                                // alongside the item itself.
                                lv3.setSize(checkInfo.getItems().size());
                                lv3.setItems(items);
                                lv2.addSubItem(lv3);

                                lv1.addSubItem(lv2);
                            }
                        }
                        res.add(lv1);
                    }
                    // Hands the same refilled list back to the adapter so the rows are redrawn.
                    expandableAdapter.setNewData(res);
                } else {
                    ToastUtil.showLong(EmpowerDetailsActviity.this, response.getError().getDetails());
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Works out whether the record is read-only and applies it to the buttons. Someone else's
     * record is always read-only. Otherwise a non-empty company state of "1" means read-only,
     * while no company or an empty state means editable. In details mode it also fills the company
     * labels.
     */
    private boolean stateViewShow() {
        boolean isState;
        if (company != null) {
            if (!TextUtils.isEmpty(company.getState())) {
                if (isOtherUserDetails) {
                    isState = true;//其他人的详情不可编辑
                } else {
                    isState = company.getState().equals("1");//1 已反馈 不可编辑
                }
                setStateVisibility(isState);
            } else {
                isState = isOtherUserDetails;
                setStateVisibility(isState);
            }
            if (isDetalis) {
                setCompanyOrigin(company.getOrigin(), entity(company.getEntitygrouplev(), company.getEntity(), company.getGlstname()));
            }
        } else {
            isState = isOtherUserDetails;
            setStateVisibility(isState);
        }
        return isState;
    }

    private boolean isUserGroupLv4() {
        // True only for the exact level "4".
        return !TextUtils.isEmpty(userGroupLv) && userGroupLv.equals("4");
    }

    private void setCompanyOrigin(String origin1, String origin2) {
        cclCompany.setContent(origin1);
        cclOrganization.setContent(origin2);
    }

    private void setStateVisibility(boolean isState) {
        // The submit action is hidden while read-only.
        tvAction.setVisibility(isState ? View.GONE : View.VISIBLE);
        // Level-4 users see the origin button only as a retry after a failed group list fetch on
        // their own record, since their organization comes from the group list. Other users see it
        // whenever the record is editable.
        if (isUserGroupLv4()) {
            if (isGetGroupList()) {
                tvSelectOrigin.setText("重新获取自驱组织");
                tvSelectOrigin.setVisibility(View.VISIBLE);
            } else {
                tvSelectOrigin.setText(getResources().getString(R.string.empower_select_origin));
                tvSelectOrigin.setVisibility(View.GONE);
            }
        } else {
            tvSelectOrigin.setVisibility(isState ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isGetGroupList() {
        // A retry is offered only for the user's own record after the group list fetch failed.
        return isGroupListNet && !isOtherUserDetails;
    }

    private void requestFeedBackSubmit(String id, String feedCon) {
        LoadingDialogUtil.show(this, "数据提交中...");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("prowerid", RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), gid));
        params.put("inspectdetailid", RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), id));
        params.put("fkinfo", RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), feedCon));
        params.put("userid", RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), userId));
        params.put("username", RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), userName));
        List<SpotFile> files = copySpotFiles(fragment.getTag());
        if (files != null && files.size() > 0) {
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                stringList.add(files.get(i).getPath());
            }
            File file = getDoneFile(stringList);
            params.put("file\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/zip"), file));
        }

        // 清空Fragment中的照片
        fragment.clearPhotos();
        // 提交保存
        Observable<SaveSecurityInfoResponse> observable = RetrofitUtil.getInstance().getService(IEmpowerApiService.class, Constants.BASEURL)
                .requestEmpowerFeedBack(params);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveSecurityInfoResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SaveSecurityInfoResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    requestDetails("数据更新中...");
                } else {
                    Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes a level-2 item by id through the newer base URL. A "00000" code removes the
     * remembered row locally and then reloads the details.
     */
    private void requestEmpowerDelete(String id, String inspectid) {
        LoadingDialogUtil.show(this, "数据提交中...");
        Observable<ProPropowerSaveBean> observable = RetrofitUtil.getInstance().getService(IEmpowerApiService.class, Constants.BASEURL_NEW)
                .proPropowerDelete(id);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProPropowerSaveBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProPropowerSaveBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    if (lv2DeletePosition != -1) {
                        expandableAdapter.remove(lv2DeletePosition);
                        requestDetails("数据更新中");
                    }
                } else {
                    Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Submits the whole record for gid with the current user; success closes the activity, and
     * failure keeps it open with the error message.
     */
    private void requestEmpowerCarryOut() {
        LoadingDialogUtil.show(this, "数据提交中...");
        Observable<SaveSecurityInfoResponse> observable = RetrofitUtil.getInstance().getService(IEmpowerApiService.class, Constants.BASEURL)
                .requestEmpowerCarryOut(userId, userName, gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SaveSecurityInfoResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SaveSecurityInfoResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    finish();
                } else {
                    Toast.makeText(EmpowerDetailsActviity.this, "提交失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Sends the current company's organization fields for gid to the server, together with the
     * updating user. Nothing on screen is reloaded afterwards; only a toast reports the outcome.
     */
    private void requestUpdateOrigin() {
        LoadingDialogUtil.show(this, "自驱组织变更");
        User user = HostApplication.getApplication().getCurrentUser();
        ProProwerUpdate update = new ProProwerUpdate();
        update.setGid(gid);
        ProProwerUpdate.ProPropowerInspectionDetailUpdateParamDTO updateParamDTO = new ProProwerUpdate.ProPropowerInspectionDetailUpdateParamDTO();
        updateParamDTO.setProname("");
        updateParamDTO.setInfo("");
        updateParamDTO.setProcode("");
        updateParamDTO.setCheckinfo("");
        updateParamDTO.setProid("");
        updateParamDTO.setGid("");

        ProProwerUpdate.ProPropowerInspectionUpdateParamDTO updateParamDTO1 = new ProProwerUpdate.ProPropowerInspectionUpdateParamDTO();
        updateParamDTO1.setJcid("");
        updateParamDTO1.setJcname("");
        updateParamDTO1.setJcoper("");
        updateParamDTO1.setGid("");

        update.setUpdater(user.getRealName());
        update.setUpdaterid(user.getId());
        // company is normally set by setCompanyData just before this call; if it were null, only
        // gid and the updater would be sent.
        if (company != null) {
            update.setEntity(company.getEntity());
            update.setEntityecode(company.getEntityecode());
            update.setEntitygrouplev(company.getEntitygrouplev());
            update.setEntityid(company.getEntityid());
            update.setGlstname(company.getGlstname());
            update.setOrigin(company.getOrigin());
            update.setOriginecode(company.getOriginecode());
            update.setOriginid(company.getOriginid());
        }

        List<ProProwerUpdate> list = new ArrayList<>();

        Observable<ProPropowerSaveBean> observable = RetrofitUtil.getInstance().getService(IEmpowerApiService.class, Constants.BASEURL_NEW)
                .proPropowerUpdate(update);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProPropowerSaveBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showShort(EmpowerDetailsActviity.this, "变更失败:" + errorInfo);
            }

            @Override
            public void onNext(ProPropowerSaveBean response) {
                LoadingDialogUtil.dismiss();
                // As in the other calls to the newer service, the code "00000" signals success.
                if (response.getCode().equals("00000")) {
                    ToastUtil.showShort(EmpowerDetailsActviity.this, "变更成功");
                } else {
                    ToastUtil.showShort(EmpowerDetailsActviity.this, "变更失败:" + response.getHintMessage());
                }
            }
        });
    }

    /**
     * Fetches the organizations near the user and takes the first one as company. The coordinates
     * are sent as "longitude,latitude", for example "116.4,39.9", or as an empty string when no
     * last location is known.
     */
    private void getGroupList() {
        User user = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        String lonlat="";
        if(location!=null){
            lonlat=location.getLongitude()+","+location.getLatitude();
        }
        Observable<GetPowerGroupListResponse> observable=RetrofitUtil.getInstance().getService(PowerService.class,Constants.BASEURL)
                .getGroupList(user.getId(), "", user.getGroupLevel(), user.getLastGroupCode(), user.getEcode(), lonlat, "", "1", "1");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPowerGroupListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(EmpowerDetailsActviity.this,"获取自驱组织失败",Toast.LENGTH_LONG).show();
                // On a network error the retry flag is set and the details still load, so the
                // screen is never left empty.
                isGroupListNet=true;
                requestDetails("获取数据中...");
            }

            @Override
            public void onNext(GetPowerGroupListResponse response) {
                if (response.isSuccess()){
                    // A successful fetch clears the retry flag even when the list comes back
                    // empty, and company is then left unchanged.
                    isGroupListNet=false;
                    List<OriginBean> originBeans=response.getItems();
                    if(originBeans!=null&&originBeans.size()>0){
                        // Only the first returned organization is used; there is no choice among
                        // several.
                        model=originBeans.get(0);
                        setCompanyData();
                    }
                }else{
                    isGroupListNet=true;
                    Toast.makeText(EmpowerDetailsActviity.this,response.getError().getMessage(),Toast.LENGTH_LONG).show();
                }
                requestDetails("获取数据中...");
            }
        });
    }

    private Map<String, RequestBody> requestBodyMap() {
        Gson gson = new Gson();
        EmpowerRecordBody recordBody = body();
        Map<String, RequestBody> map = new HashMap<>();
        String topParam = gson.toJson(recordBody);
        RequestBody reqbody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), topParam);
        map.put("param", reqbody);
        return map;
    }

    private EmpowerRecordBody body() {
        EmpowerRecordBody body = new EmpowerRecordBody();
        body.setEditFlag(String.valueOf(1));//编辑：1
        body.setPowerid(gid);
        if (company != null) {
            body.setOriginid(company.getOriginid());
            body.setOrigin(company.getOrigin());
            body.setOriginecode(company.getOriginecode());
            body.setEntityid(company.getEntityid());
            body.setEntity(company.getEntity());
            body.setEntityecode(company.getEntityecode());
            body.setEntitygrouplev(company.getEntitygrouplev());
        }
        body.setUserid(userId);
        body.setUsername(userName);
        body.setJcid("");
        body.setJcname("");
        body.setJcoper("");
        body.setInspectionid("");
        body.setInspectionDetailId("");
        body.setInspectionFileId("");
        body.setProid("");
        body.setProcode("");
        body.setProname("");
        body.setCheckinfo("");
        body.setInfo("");
        body.setDelfiles("[]");
        body.setOldfiles("[]");
        return body;
    }

    private File getDoneFile(List<String> files) {
        File file = null;
        try {
            file = new File(FilesToZip.getInstance().zip(files));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Converts server photos into read-only SpotFiles for the viewer. The file name between the
     * last "/" and the last "." decides the type. For example, ".../VID_123.mp4" gives "VID_123"
     * and becomes a video, while ".../IMG_1.jpg" keeps the default type.
     */
    public List<SpotFile> spotFiles(List<Photos> urlList) {
        List<SpotFile> spotFiles = new ArrayList<>();
        for (Photos photos : urlList) {
            SpotFile spotFile = new SpotFile();
            spotFile.setGid(gid);
            spotFile.setReadOnly(true);
            spotFile.setDescription(photos.getFilename());

            String path = photos.getPhotourl();
            int start = path.lastIndexOf("/") + 1;
            int end = path.lastIndexOf(".");
            String result = path.substring(start, end);
            if (result.startsWith("VID")) {
                path = photos.getPhotourl();
                spotFile.setPath(path);
                spotFile.setType("video");
            } else {
                spotFile.setPath(photos.getPhotourl());
            }
            spotFiles.add(spotFile);
        }
        return spotFiles;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundles = intent.getExtras();
        if (bundles != null) {
            if (bundles.containsKey("details")) {
                isDetalis = true;
            }
            if (bundles.containsKey("powerGid")) {
                gid = bundles.getString("powerGid");
                requestDetails("数据更新中");
            }
        }
    }
}
