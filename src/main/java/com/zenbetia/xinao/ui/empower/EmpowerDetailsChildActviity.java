/*
 * Screen for filling in or editing one empowerment entry under an inspection item: a project pick,
 * a check result, free text, photos or videos, and voice recordings, submitted as a create or an
 * update. getNewSpotInfo(String) reads the intent extras into bundle, gid and the saved files.
 * bundleDatas then decides from jctype, jcdimension and jcrule which inputs show, and prefills
 * them in update mode. Each recording is uploaded as soon as it stops and kept in recordAdapter.
 * Photos live in the embedded WithIdPhotoFragment and the inherited fileMap. On OK,
 * conditionRequest validates the visible inputs and calls requestEmpower or updateEmpower, which
 * rebuild the file list from these sources.
 */
package com.zenbetia.xinao.ui.empower;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridRightDeleteAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.empower.BundleFiles;
import com.zenbetia.xinao.menu.empower.BundleJcoptions;
import com.zenbetia.xinao.menu.empower.RecordPath;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.request.EmpowerRecordBody;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.PowerBean;
import com.zenbetia.xinao.network.response.ProPropowerSave;
import com.zenbetia.xinao.network.response.ProPropowerSaveBean;
import com.zenbetia.xinao.network.response.empower.Audios;
import com.zenbetia.xinao.network.response.empower.Companyinfo;
import com.zenbetia.xinao.network.response.empower.Photos;
import com.zenbetia.xinao.network.response.model.ProProwerUpdate;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.IEmpowerApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.ChildCategoryLayout;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;
import com.zenbetia.xinao.util.AudioUtils;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import top.zibin.luban.Luban;

/**
 * Builds on the auto-upload photo base activity: it supplies the spot info, the single photo
 * fragment and empty compress/upload handlers, and at submit time reads the inherited fileMap
 * under the key "ChildPicture" for photo entries.
 */
public class EmpowerDetailsChildActviity extends PrivateBasePhotoOperationActivity_AutoUpload {

    private static final String TAG = EmpowerDetailsChildActviity.class.getName();
    private TextView tvTitle;           //标题控件
    private ChildCategoryLayout cclDefinition;      //类型控件：项目界定
    private ChildCategoryLayout cclName;       //项目名称控件
    private ChildCategoryLayout cclHappening;       //发生情况控件
    private LinearLayout llInput;       //输入框布局
    /**
     * The only photo grid on this screen. getCurrentFragment returns it for every spot id, and its
     * tag is passed to copySpotFiles and to the photo and video UI events.
     */
    private WithIdPhotoFragment fragment;
    private TextView tvSelectPicture;
    /**
     * Option texts for the check-result bottom menu, filled from the Jcoptions extra in the same
     * order. It stays null when that extra is absent, and tapping the check-result row then does
     * nothing.
     */
    private String[] menus;
    /**
     * Intent extras, assigned only in getNewSpotInfo(String). bundleDatas returns early while this
     * is null, and the submit and body methods read the inspection ids from it.
     */
    private Bundle bundle;
    /**
     * Set only by the presence of the "update" extra. It chooses updateEmpower over requestEmpower
     * and, in body(), decides the edit flag, the inspection ids and the old and deleted file
     * lists.
     */
    private boolean isUpdate;
    private AppCompatEditText acetContent;
    private RecyclerView rvRecord;
    private EmpowerRecordAdapter recordAdapter;
    private TextView tvSelectProject;
    private TextView tvCheckTitle;
    private TextView tvAddAudios;
    /**
     * Backing list handed to recordAdapter. oldPhotosAudios may refill it with the saved
     * recordings of the entry being edited.
     */
    private List<RecordPath> recordPaths = new ArrayList<>();
    private AudioUtils audioUtils;
    /**
     * Adapter row of the last recording tapped for playback, or -1 before any tap.
     * notifyItemChanged refreshes only this row when playback completes.
     */
    private int itemPosition = -1;
    /**
     * Recording last tapped for playback. Its player flag is cleared when the MediaPlayer reports
     * completion.
     */
    private RecordPath recordPath;
    /**
     * Empowerment record id from the "gid" extra, empty when that extra is absent. It is sent as
     * the top-level gid and also stamped on every saved photo loaded into the spot info.
     */
    private String gid = "";
    private String jcid = "";
    private String jcname;
    private String jcoper;
    /**
     * Saved check result from the "checkinfo" extra, used only to prefill cclHappening. The value
     * that gets submitted is always read back from cclHappening.
     */
    private String checkInfo = "--";
    /**
     * Paths of already-uploaded photos the user deleted from the grid. updateEmpower skips any
     * saved photo whose photourl or fileurl is listed here, and delfiles turns each path into a
     * fileurl object.
     */
    private List<String> removePhotos = new ArrayList<>();//被删除的图片
    /**
     * Record paths of recordings deleted from the list. Only delfiles reads them.
     */
    private List<String> removeAudios = new ArrayList<>();//被删除的语音
    private SingleSpotInfo singleSpotInfo;
    private BundleFiles bundleFiles;
    private BundleJcoptions jcoptions;
    /**
     * Ids of projects already empowered under this check item. They are forwarded to the project
     * picker, and onActivityResult rejects a picked project whose gid is among them.
     */
    private ArrayList<String> proids;
    /**
     * Set by layoutVisibility from jcdimension and later overwritten in onActivityResult with the
     * duplicate-check result. conditionRequest only demands a project while this is true.
     */
    private boolean isDefinition;
    /**
     * True only when jctype is "2". In that case conditionRequest rejects a submit while
     * cclHappening still shows the "请选择" placeholder.
     */
    private boolean isHappening;
    private String proid = "";
    private String procode = "";
    /**
     * Project name submitted when no project has been picked. The same text is displayed when an
     * update carries an empty proname.
     */
    private String proname = "赋能结果";
    /**
     * Request code for the project picker started from tv_child_select_project, matched in
     * onActivityResult.
     */
    public static final int RESULT = 0x1001;
    private Companyinfo companyinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empower_details_child);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped only if a player exists and is currently playing at teardown.
        if (audioUtils.getMediaPlayer() != null &&  audioUtils.getMediaPlayer().isPlaying()) {
            audioUtils.stopPlayer();
        }
    }

    private void initView() {
        path1 = "gc/gcfn";
        audioUtils = new AudioUtils();
        // Called before initListener, which attaches the completion callback only if
        // getMediaPlayer() is already non-null by then.
        audioUtils.getPlayer();
        // The title view's id comes from the com.tallalix.zxing resources, which the layout uses for
        // its title bar.
        this.tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.engineering_empowerment));
        this.tvCheckTitle = findViewById(R.id.tv_child_title);
        this.tvSelectProject = findViewById(R.id.tv_child_select_project);
        this.cclDefinition = findViewById(R.id.ccl_child_definition);
        this.cclName = findViewById(R.id.ccl_child_name);
        this.cclHappening = findViewById(R.id.ccl_child_happening);
        this.llInput = findViewById(R.id.ll_child_input);
        this.acetContent = findViewById(R.id.acet_dialog_description);
        this.rvRecord = findViewById(R.id.rv_child_voice);
        this.tvSelectPicture = findViewById(R.id.tv_child_select_picture);
        this.tvAddAudios = findViewById(R.id.tv_child_voice);

        cclDefinition.setName(getResources().getString(R.string.project_definition));
        cclName.setName(getResources().getString(R.string.project_name));
        cclHappening.setName(getResources().getString(R.string.inspection));
        // Placeholder text. conditionRequest compares against this exact string to detect that no
        // check result was chosen, so the two must stay identical.
        cclHappening.setContent("请选择");

        if (fragment == null) {
            // The fragment is declared in the layout, so it is looked up by id rather than created
            // here.
            fragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_child_picture);
        }
        fragment.setShowAdd(false);

        // Runs after all views are bound because it writes their text and visibility. It does
        // nothing if getNewSpotInfo(String) has not yet set bundle.
        bundleDatas();


        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over recordPaths, which oldPhotosAudios may already have filled
        // with saved recordings.
        recordAdapter = new EmpowerRecordAdapter(R.layout.item_empower_record, recordPaths);
        rvRecord.setAdapter(recordAdapter);
        recordAdapter.openLoadAnimation(1);

        // Comes last because it registers listeners on recordAdapter and on the fragment's grid
        // adapter, so both must already exist.
        initListener();
    }

    /**
     * Configures the form from the extras. jctype, jcdimension and jcrule choose which inputs
     * show; Jcoptions fills the result menu; in update mode the project, check result and text are
     * prefilled.
     */
    private void bundleDatas() {
        if (this.bundle == null) return;

        if (bundle.containsKey("companyinfo")) {
            this.companyinfo = (Companyinfo) bundle.getSerializable("companyinfo");
        }

        if (bundle.containsKey("jcid")) {
            this.jcid = bundle.getString("jcid");
        }

        if (bundle.containsKey("jcname")) {
            this.jcname = bundle.getString("jcname", "--");
            tvCheckTitle.setText(jcname);
        }
        String jctype = "";
        if (bundle.containsKey("jctype")) {
            jctype = bundle.getString("jctype");
            // Only jctype "2" shows the check-result row and makes it mandatory. Any other value
            // hides it.
            if (jctype.equals("2")) {
                cclHappening.setVisibility(View.VISIBLE);
                isHappening = true;
            } else {
                isHappening = false;
                cclHappening.setVisibility(View.GONE);
            }
        }

        if (bundle.containsKey("jcdimension")) {
            String jcdimension = bundle.getString("jcdimension");
            // jcdimension "2" shows the project code, name and picker and sets isDefinition. Any
            // other value hides them and clears the flag.
            if (jcdimension.equals("2")) {
                layoutVisibility(true);
            } else {
                layoutVisibility(false);
            }
        }

        // Reads jcrule from the same bundle, so it is only reached after the null check at the
        // top.
        inputPhotoAudiosVisibility();

        if (bundle.containsKey("jcoper")) {
            this.jcoper = bundle.getString("jcoper");
        }

        if (bundle.containsKey("Jcoptions")) {
            jcoptions = (BundleJcoptions) bundle.getSerializable("Jcoptions");
            if (jcoptions != null) {
                // For example, options "A","B" give menus ["A","B"]. When jctype is not "2", "A"
                // is also written into the hidden result row, so it is what gets submitted as
                // checkinfo.
                menus = new String[jcoptions.getJcoptions().size()];
                for (int i = 0; i < jcoptions.getJcoptions().size(); i++) {
                    menus[i] = jcoptions.getJcoptions().get(i).getOption();
                    if (!jctype.equals("2") && i == 0)
                        cclHappening.setContent(jcoptions.getJcoptions().get(i).getOption());
                }
            }
        }

        if (bundle.containsKey("proids")) {
            proids = bundle.getStringArrayList("proids");

        }
        // Only the presence of the key switches to update mode; its value is never read.
        if (bundle.containsKey("update")) {
            this.isUpdate = true;
            if (bundle.containsKey("proid")) {
                proid = bundle.getString("proid");
            }

            if (bundle.containsKey("procode")) {
                procode = bundle.getString("procode");
                cclDefinition.setContent(procode);
            }

            if (bundle.containsKey("proname")) {
                proname = bundle.getString("proname");
                // An empty proname in the extras displays the default text, while the field itself
                // keeps the empty value for submission.
                cclName.setContent(TextUtils.isEmpty(proname) ? "赋能结果" : proname);
            }

            if (bundle.containsKey("checkinfo")) {
                checkInfo = bundle.getString("checkinfo");
                // An empty saved result falls back to the placeholder, so a required check result
                // must be chosen again.
                cclHappening.setContent(TextUtils.isEmpty(checkInfo) ? "请选择" : checkInfo);
            }

            if (bundle.containsKey("info")) {
                String info = bundle.getString("info");
                if (!TextUtils.isEmpty(info)) {
                    acetContent.setText(info);
                    // Puts the cursor after the prefilled text.
                    acetContent.setSelection(info.length());
                }
            }

        }


    }

    /**
     * Loads the entry's saved recordings into recordPaths and its saved photos into
     * singleSpotInfo, so both lists start with server files. It is called from
     * getNewSpotInfo(String) after bundle and gid are set. It also stores bundleFiles, which
     * updateEmpower reads to rebuild the photo list.
     */
    private void oldPhotosAudios() {
        if (bundle.containsKey("bundleFiles")) {
            this.bundleFiles = (BundleFiles) bundle.getSerializable("bundleFiles");
            if (bundleFiles.getAudios() != null && bundleFiles.getAudios().size() > 0) {
                // The list is cleared only when saved audios exist, so an entry with no audios
                // leaves recordPaths untouched.
                recordPaths.clear();
                for (int i = 0; i < bundleFiles.getAudios().size(); i++) {
                    Audios audios = bundleFiles.getAudios().get(i);
                    RecordPath record = new RecordPath();
                    record.setPlayer(false);
                    record.setRecordName(audios.getFilename());
                    // A saved audio's photourl becomes the playable path and its fileurl is kept
                    // separately. requestBodyMap treats any path starting with "http" as already
                    // uploaded.
                    record.setRecordPath(audios.getPhotourl());
                    record.setRecordFileUrl(audios.getFileurl());
                    record.setRecordTime(audios.getLength());
                    recordPaths.add(record);
                }
            }
            if (bundleFiles.getPhotos() != null && bundleFiles.getPhotos().size() > 0) {
                List<SpotFile> paths = new ArrayList<>();
                for (Photos p : bundleFiles.getPhotos()) {
                    SpotFile spotFile = new SpotFile();
                    spotFile.setGid(gid);
                    spotFile.setFileurl(p.getFileurl());
                    spotFile.setPath(p.getPhotourl());
                    spotFile.setName(p.getFilename());
                    spotFile.setPhotoId(p.getFileid());
                    paths.add(spotFile);
                }
                // Replaces the spot's file list with the saved photos. When there are no saved
                // photos, the list is left as it was.
                singleSpotInfo.setFiles(paths);
            }


        }
    }

    /**
     * Wires the view clicks, the recording callbacks, playback completion and deletion of
     * recordings and photos. All view clicks go through the single noDoubleClickListener, which
     * dispatches on view id.
     */
    private void initListener() {
        cclHappening.setOnClickListener(noDoubleClickListener);
        tvSelectPicture.setOnClickListener(noDoubleClickListener);
        tvSelectProject.setOnClickListener(noDoubleClickListener);
        findViewById(R.id.tv_child_cancle).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.tv_child_ok).setOnClickListener(noDoubleClickListener);
        tvAddAudios.setOnClickListener(noDoubleClickListener);

        audioUtils.setOnStatusListener(new AudioUtils.OnStatusListener() {
            @Override
            public void onUpdate(double db, long recodeTime) {
                LogUtils.d(TAG, "语音频率：" + db);
                // The reported level drives the recording dialog image while recording is in
                // progress.
                audioUtils.setDialogImage(db);
            }

            @Override
            public void onStop(String filePath, long stopTime) {
                LogUtils.d(TAG, "语音地址：" + filePath);
                //上传服务器
                uploadFile(new File(filePath), stopTime, filePath);
            }
        });

        // The completion listener is attached only if the player exists and is not playing at the
        // moment initListener runs.
        if (audioUtils.getMediaPlayer()!=null && !audioUtils.isPlay)
            audioUtils.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clears the playing flag of the last tapped row, then resets the player for
                    // the next openPlayer call.
                    notifyItemChanged();
                    audioUtils.getMediaPlayer().reset();
                }
            });

        recordAdapter.setOnAdapterItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemClickListener(View v, int position, Object object) {
                // Tapping a row marks only that row as the active one and sends every row a
                // payload refresh. For example, with three rows, tapping index 1 sets row 1 to
                // true and rows 0 and 2 to false.
                switch (v.getId()) {
                    case R.id.rl_item_record:
                        recordPath = (RecordPath) object;
                        itemPosition = position;
                        for (int i = 0; i < recordAdapter.getData().size(); i++) {
                            RecordPath p = recordAdapter.getItem(i);
                            if (position == i) {
                                // If anything is playing, the tap stops it; otherwise the tapped
                                // row's path is opened for playback.
                                if (audioUtils.getMediaPlayer().isPlaying()) {
                                    audioUtils.stopPlayer();
                                } else {
                                    audioUtils.openPlayer(recordPath.getRecordPath());
                                }
                                p.setPlayer(true);
                            } else {
                                p.setPlayer(false);
                            }

                            recordAdapter.notifyItemChanged(i, p);
                        }

                        break;
                    case R.id.iv_record_close:
                        //删除语音
                        RecordPath r = (RecordPath) object;
                        if (r != null) {
                            if (!r.equals(".zip")) {
                                LogUtils.e(TAG, "移除已经上传语音数据为：" + r.getRecordPath());
                                removeAudios.add(r.getRecordPath());
                            }
                            recordAdapter.remove(position);
                        }
                        break;
                }
            }
        });

        if (fragment != null){
            // The grid reports deletions of photos that were already uploaded. Their paths collect
            // in removePhotos, which updateEmpower uses as a filter.
            fragment.getImageGridAdapter().setRemoveHttpPhotoListener(new ImageGridRightDeleteAdapter.RemoveHttpPhotoListener() {
                @Override
                public void onRemoveHttpPhoto(String path) {
                    LogUtils.e(TAG,"监听到移除已经上传图片的回调数据为：" + path);
                    removePhotos.add(path);
                }
            });
        }
    }

    /**
     * Uploads one finished recording as a multipart part named "file" and, on response code "200",
     * appends it to recordAdapter. synchronized only covers building and starting the request; the
     * response arrives later through the subscriber. stopTime becomes both the time and the
     * recordTime text. The submit methods parse recordTime with Integer.valueOf, so it must fit in
     * an int.
     */
    public synchronized void uploadFile(File file, Long stopTime, String filePath) {
        String fileName = file.getName();
        try {
             // Luban's first output replaces the file. If Luban throws, the original file is sent
             // unchanged.
             List<File> fileList = Luban.with(this)
                    .load(file)
                    .get();
             file = fileList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // token is an inherited field sent alongside the part.
        Observable<FileuploadResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_UPLOAD)
                .fileUpload(token, body);

        // The dialog is shown before subscribing so that both the error and the next callback can
        // dismiss it.
        LoadingDialogUtil.show1(this, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileuploadResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(EmpowerDetailsChildActviity.this,"上传失败" + errorInfo);
            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                if ("200".equals(fileuploadResponse.getCode())) {
                    RecordPath path = new RecordPath();
                    // The local file path serves as the record name, while the server URL becomes
                    // the path used for playback and submission.
                    path.setRecordName(filePath);
                    path.setRecordPath(fileuploadResponse.getData().getFileUrl());
                    path.setTime(stopTime);
                    path.setRecordTime(String.valueOf(stopTime));
                    recordAdapter.addData(path);
                    LoadingDialogUtil.dismiss1();
                }
                // The dialog is dismissed on every response, including non-"200" codes, which add
                // nothing and show no message.
                LoadingDialogUtil.dismiss1();
            }
        });
    }

    /**
     * Called on playback completion. It does nothing until a row has been tapped, and it refreshes
     * that row only when a position was recorded.
     */
    private void notifyItemChanged() {
        if (recordPath != null) {
            recordPath.setPlayer(false);
            if (itemPosition != -1)
                recordAdapter.notifyItemChanged(itemPosition, recordPath);
        }
    }

    /**
     * Also sets isDefinition, so the project check in conditionRequest follows whether the project
     * rows are shown.
     */
    private void layoutVisibility(boolean isVisibility) {
        isDefinition = isVisibility;
        cclDefinition.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        cclName.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        tvSelectProject.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps jcrule to which of the text, photo and voice inputs show. For example, "3" shows all
     * three and "5" shows only voice. Any other value leaves the layout's own visibility as it is.
     */
    private void inputPhotoAudiosVisibility() {
        if (bundle.containsKey("jcrule")) {
            String jcrule = bundle.getString("jcrule");
            switch (jcrule) {
                case "1"://输入框
                    photoAudiosViewsVisibility(true, false, false);
                    break;
                case "2"://输入框、拍照
                    photoAudiosViewsVisibility(true, true, false);
                    break;
                case "3"://拍照、语音、输入框
                    photoAudiosViewsVisibility(true, true, true);
                    break;
                case "4"://拍照
                    photoAudiosViewsVisibility(false, true, false);
                    break;
                case "5"://语音
                    photoAudiosViewsVisibility(false, false, true);
                    break;
                case "6"://语音、输入框
                    photoAudiosViewsVisibility(true, false, true);
                    break;
            }
        }
    }

    /**
     * Toggles llInput, not acetContent, while conditionRequest reads acetContent's own visibility;
     * View.getVisibility reports only the view's own setting, not its parent's.
     */
    private void photoAudiosViewsVisibility(boolean isInput, boolean isPhotos, boolean isAudios) {
        llInput.setVisibility(isInput ? View.VISIBLE : View.GONE);
        tvSelectPicture.setVisibility(isPhotos ? View.VISIBLE : View.GONE);
        tvAddAudios.setVisibility(isAudios ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent responseEvent) {
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent responseEvent) {
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        return null;
    }

    @Override
    public SingleSpotInfo getNewSpotInfo(String spotId) {
        if (singleSpotInfo == null) {
            singleSpotInfo = new SingleSpotInfo();
            bundle = getIntent().getExtras();
            if (bundle.containsKey("gid")) {
                this.gid = bundle.getString("gid");
            }
            oldPhotosAudios();
        }
        return singleSpotInfo;
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String spotId) {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the project picker's OK result is handled. The picked PowerBean arrives in the
        // "data" extra.
        if (requestCode == RESULT && resultCode == Activity.RESULT_OK) {
            PowerBean model = (PowerBean) data.getSerializableExtra("data");
            if (model != null) {
                // Duplicate check. With proids ["a","b"], a pick with gid "b" matches on the
                // second element and is rejected with a toast. A pick with gid "c" ends the loop
                // false and is accepted.
                if (proids != null && proids.size() > 0) {
                    boolean isIn = false;
                    for (String pro : proids) {
                        isIn = pro.equals(model.getGid());
                        if (isIn) break;
                    }
                    // isDefinition is reused as the duplicate flag here. After an accepted pick it
                    // is false, which also turns off the empty-project check in conditionRequest.
                    isDefinition = isIn;
                } else {
                    isDefinition = false;
                }
                if (isDefinition) {
                    ToastUtil.showLong(this, "此检查项中已对此项目赋能过了！");
                    return;
                }
                // An accepted pick replaces proid, procode and proname, and those values are what
                // the submit methods send.
                proid = model.getGid();
                procode = model.getProcode();
                proname = model.getProname();
                cclDefinition.setContent(model.getProcode());
                cclName.setContent(model.getProname());
            }
        }


    }

    /**
     * 拍照
     */
    private void handleActionSheetTakePhoto() {
        // Sends the fragment's tag with the event; copySpotFiles uses the same tag.
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_PHOTO, this, fragment.getTag(), ""));
    }

    /**
     * 拍摄视频
     */
    private void handleActionSheetTakeVideo() {
        // isSupportLivePublish is inherited. It decides whether the second menu entry starts live
        // publishing or plain video capture.
        if (isSupportLivePublish()) {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_PUBLISH_LIVE, this, fragment.getTag(), ""));
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_VIDEO, this, fragment.getTag(), ""));
        }
    }

    /**
     * 弹出拍照对话框
     */
    private void initPhotoDialog() {
        // The menu index follows the list order: 0 is photo, 1 is video.
        BottomMenu.build(this)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {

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
                .setMenuTextList(Arrays.asList("拍照", "录制"))
                .show();
    }

    /**
     * 检查结果
     */
    private void initJcoptionsDialog() {
        BottomMenu.build(this)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The chosen option text becomes the check result that conditionRequest
                        // validates and the submit methods send.
                        cclHappening.setContent(text);
                    }
                })
                .setMenuTextList(Arrays.asList(menus))
                .show();
    }

    private void startAudio() {
        // The finished recording comes back through the OnStatusListener's onStop callback, which
        // calls uploadFile.
        audioUtils.startRecord(this);
    }

    /**
     * A field initializer, so it exists before onCreate runs initListener.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.tv_child_select_project:  //选择项目
                    // Opens the project picker with type 18 and the already used proids. ecode and
                    // grouplev are added only when company info was passed in. The result returns
                    // to onActivityResult under RESULT.
                    Intent intent = new Intent(EmpowerDetailsChildActviity.this, SeletedOriginActivity.class);
                    intent.putExtra("type", 18);
                    intent.putStringArrayListExtra("proids",proids);
                    if (companyinfo != null){
                        intent.putExtra("ecode",companyinfo.getEntityecode());
                        intent.putExtra("grouplev",companyinfo.getEntitygrouplev());
                    }
                    startActivityForResult(intent, RESULT);
                    break;
                case R.id.ccl_child_happening:  //检查选择
                    // With no options loaded, the tap is ignored.
                    if (menus != null)
                        initJcoptionsDialog();
                    break;
                case R.id.tv_child_select_picture: //选择拍照
                    initPhotoDialog();
                    break;
                case R.id.tv_child_voice:   //开启语音
                    startAudio();
                    break;
                case R.id.tv_child_ok:      //确定
                    conditionRequest();
                    break;
                case R.id.tv_child_cancle:  //取消
                    finish();
                    break;
            }
        }
    };


    /**
     * 根据条件判断
     */
    private void conditionRequest() {
        // A project is required only when isDefinition is set, the project row is visible and its
        // content is empty.
        boolean isProjectNull = isDefinition && cclDefinition.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cclDefinition.getContent());
        if (isProjectNull) {
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, "请选择赋能项目");
            return;
        }

        // Blocks submission while a required check result still shows the placeholder.
        boolean isOriginNull = isHappening && cclHappening.getContent().equals("请选择");
        if (isOriginNull) {
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, "请选择检查结果");
            return;
        }

        boolean isAcetContentVisible = acetContent.getVisibility() == View.VISIBLE;
        boolean isSelectPictureVisible = tvSelectPicture.getVisibility() == View.VISIBLE;
        boolean isAddAudiosVisible = tvAddAudios.getVisibility() == View.VISIBLE;
        boolean isAcetContentNull = TextUtils.isEmpty(acetContent.getText().toString());
        // Counts photos currently in the grid, both saved and new, via the fragment's tag.
        boolean isPhotoSize = copySpotFiles(fragment.getTag()).size() == 0;
        boolean isRecordAdapterSize = recordAdapter.getData().size() == 0;
        String[] strings = new String[]{"备注", "拍照", "语音", "请任意编辑一项"};

        StringBuffer stringBuffer = new StringBuffer();
        // Each multi-input rule fires only when every visible input is empty; filling any one of
        // them passes. For example, with jcrule "2" (text and photo shown, voice hidden), empty
        // text and no photos give "备注·拍照请任意编辑一项".
        if (isAcetContentVisible && isSelectPictureVisible && isAddAudiosVisible && isAcetContentNull && isPhotoSize && isRecordAdapterSize) {
            stringBuffer.append(strings[0]).append("·").append(strings[1]).append("·").append(strings[2]).append(strings[3]);
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, stringBuffer.toString());
            return;
        }
        if (!isAddAudiosVisible && isAcetContentVisible && isSelectPictureVisible && isAcetContentNull && isPhotoSize) {
            stringBuffer.append(strings[0]).append("·").append(strings[1]).append(strings[3]);
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, stringBuffer.toString());
            return;
        }
        if (!isSelectPictureVisible && isAcetContentVisible && isAddAudiosVisible && isAcetContentNull && isRecordAdapterSize) {
            stringBuffer.append(strings[0]).append("·").append(strings[2]).append(strings[3]);
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, stringBuffer.toString());
            return;
        }

        // Single-input rules: when only one input type is shown, that input must be filled.
        if (isAcetContentVisible && !isSelectPictureVisible && !isAddAudiosVisible && isAcetContentNull) {
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, "请填写备注信息");
            return;
        }
        if (!isAcetContentVisible && isSelectPictureVisible && !isAddAudiosVisible && isPhotoSize) {
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, "请上备注照片或者视频");
            return;
        }
        if (!isAcetContentVisible && !isSelectPictureVisible && isAddAudiosVisible && isRecordAdapterSize) {
            ToastUtil.showShort(EmpowerDetailsChildActviity.this, "请上传备注语音");
            return;
        }

        // Update mode edits the existing entry and otherwise a new one is created. A JSONException
        // dismisses the loading dialog.
        try {
            if (isUpdate) {
                updateEmpower();
            } else {
                requestEmpower();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * 赋能新增
     *
     * @throws JSONException
     */
    private void requestEmpower() throws JSONException {
        User user = HostApplication.getApplication().getCurrentUser();

        ProPropowerSave proPropowerSave = new ProPropowerSave();
        proPropowerSave.setGid(gid);

        ProPropowerSave.ProPropowerInspectionDetailSaveParamDTO proPropowerInspectionDetailSaveParamDTO =
                new ProPropowerSave.ProPropowerInspectionDetailSaveParamDTO();
        proPropowerInspectionDetailSaveParamDTO.setProname(proname);
        proPropowerInspectionDetailSaveParamDTO.setInfo(acetContent.getText().toString());
        proPropowerInspectionDetailSaveParamDTO.setProcode(procode);
        proPropowerInspectionDetailSaveParamDTO.setCheckinfo(cclHappening.getContent());
        proPropowerInspectionDetailSaveParamDTO.setProid(proid);
        proPropowerSave.setProPropowerInspectionDetailSaveParam(proPropowerInspectionDetailSaveParamDTO);


        ProPropowerSave.ProPropowerInspectionSaveParamDTO proPropowerInspectionSaveParamDTO =
                new ProPropowerSave.ProPropowerInspectionSaveParamDTO();
        proPropowerInspectionSaveParamDTO.setJcid(jcid);
        proPropowerInspectionSaveParamDTO.setJcname(jcname);
        proPropowerInspectionSaveParamDTO.setJcoper(jcoper);
        proPropowerInspectionSaveParamDTO.setGid(bundle.getString("inspectionid"));
        proPropowerSave.setProPropowerInspectionSaveParam(proPropowerInspectionSaveParamDTO);
        proPropowerSave.setCreater(user.getRealName());
        proPropowerSave.setCreaterid(user.getId());


       // The photo file list comes from the inherited fileMap under the "ChildPicture" key and may
       // be null or empty.
       List<NewSysFile> fileList = fileMap.get("ChildPicture");

        if (companyinfo != null){
            proPropowerSave.setEntity(companyinfo.getEntity());
            proPropowerSave.setEntityecode(companyinfo.getEntityecode());
            proPropowerSave.setEntitygrouplev(companyinfo.getEntitygrouplev());
            proPropowerSave.setEntityid(companyinfo.getEntityid());
            proPropowerSave.setGlstname(companyinfo.getGlstname());
            proPropowerSave.setOrigin(companyinfo.getOrigin());
            proPropowerSave.setOriginecode(companyinfo.getOriginecode());
            proPropowerSave.setOriginid(companyinfo.getOriginid());
        }



        // Entries are ordered with photos first, then every recording in adapter order.
        ArrayList<ProPropowerSave.BizFileDTOListDTO> list = new ArrayList<>();
        if (!ListUtil.isEmpty(fileList)){
            for (NewSysFile newSysFile : fileList){
                ProPropowerSave.BizFileDTOListDTO bizFileDTOListDTO = new ProPropowerSave.BizFileDTOListDTO();
                bizFileDTOListDTO.setFilename(newSysFile.getFilename());
                bizFileDTOListDTO.setUrl(newSysFile.getUrl());
                list.add(bizFileDTOListDTO);
            }
        }

        if (recordAdapter.getData().size() > 0) {
            for (int i = 0; i < recordAdapter.getData().size(); i++) {
                RecordPath record = recordAdapter.getItem(i);
                ProPropowerSave.BizFileDTOListDTO bizFileDTOListDTO = new ProPropowerSave.BizFileDTOListDTO();
                // recordTime must parse as an int. recordName is the local path for new recordings
                // and the saved filename for loaded ones.
                bizFileDTOListDTO.setLength(Integer.valueOf(record.getRecordTime()));
                bizFileDTOListDTO.setFilename(record.getRecordName());
                bizFileDTOListDTO.setUrl(record.getRecordPath());
                list.add(bizFileDTOListDTO);
            }
        }
        proPropowerSave.setBizFileDTOList(list);


        // Shown before the request is sent and dismissed in both callbacks.
        LoadingDialogUtil.show(this, "数据提交中");
        Observable<ProPropowerSaveBean> observable = RetrofitUtil.getInstance()
                .getService(IEmpowerApiService.class, Constants.BASEURL_NEW)
                .proPropowerSave(proPropowerSave);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProPropowerSaveBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(EmpowerDetailsChildActviity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProPropowerSaveBean response) {
                LoadingDialogUtil.dismiss();
                // Success here is code "00000", unlike the "200" used by the audio upload.
                if (response.getCode().equals("00000")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("powerGid",response.getData().getGid());
                    bundle.putString("details","details");
                    IntentUtils.getIntance().intent(EmpowerDetailsChildActviity.this, EmpowerDetailsActviity.class,bundle);
                    finish();
                } else {
                    Toast.makeText(EmpowerDetailsChildActviity.this, "提交失败:" + response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Same shape as requestEmpower but posts to the update endpoint, uses the "inspectionDetailId"
     * and "inspectionFileId" extras as the DTO gids, and records the updater. It expects
     * bundleFiles to have been loaded from the "bundleFiles" extra. The file list is rebuilt as:
     * saved photos not in removePhotos, then photos from fileMap, then every recording still in
     * the adapter.
     */
    private void updateEmpower() throws JSONException {
        User user = HostApplication.getApplication().getCurrentUser();

        ProProwerUpdate proPropowerUpdate = new ProProwerUpdate();
        proPropowerUpdate.setGid(gid);
        ProProwerUpdate.ProPropowerInspectionDetailUpdateParamDTO proPropowerInspectionDetailUpdateParamDTO =
                new ProProwerUpdate.ProPropowerInspectionDetailUpdateParamDTO();
        proPropowerInspectionDetailUpdateParamDTO.setProname(proname);
        proPropowerInspectionDetailUpdateParamDTO.setInfo(acetContent.getText().toString());
        proPropowerInspectionDetailUpdateParamDTO.setProcode(procode);
        proPropowerInspectionDetailUpdateParamDTO.setCheckinfo(cclHappening.getContent());
        proPropowerInspectionDetailUpdateParamDTO.setProid(proid);
        proPropowerInspectionDetailUpdateParamDTO.setGid(bundle.getString("inspectionDetailId"));
        proPropowerUpdate.setProPropowerInspectionDetailUpdateParam(proPropowerInspectionDetailUpdateParamDTO);


        ProProwerUpdate.ProPropowerInspectionUpdateParamDTO proPropowerInspectionUpdateParamDTO =
                new ProProwerUpdate.ProPropowerInspectionUpdateParamDTO();
        proPropowerInspectionUpdateParamDTO.setJcid(jcid);
        proPropowerInspectionUpdateParamDTO.setJcname(jcname);
        proPropowerInspectionUpdateParamDTO.setJcoper(jcoper);
        proPropowerInspectionUpdateParamDTO.setGid(bundle.getString("inspectionFileId"));
        proPropowerUpdate.setProPropowerInspectionUpdateParam(proPropowerInspectionUpdateParamDTO);
        proPropowerUpdate.setUpdater(user.getRealName());
        proPropowerUpdate.setUpdaterid(user.getId());

        List<NewSysFile> fileList = fileMap.get("ChildPicture");
        List<Photos> photos =  bundleFiles.getPhotos();

        if (companyinfo != null){
            proPropowerUpdate.setEntity(companyinfo.getEntity());
            proPropowerUpdate.setEntityecode(companyinfo.getEntityecode());
            proPropowerUpdate.setEntitygrouplev(companyinfo.getEntitygrouplev());
            proPropowerUpdate.setEntityid(companyinfo.getEntityid());
            proPropowerUpdate.setGlstname(companyinfo.getGlstname());
            proPropowerUpdate.setOrigin(companyinfo.getOrigin());
            proPropowerUpdate.setOriginecode(companyinfo.getOriginecode());
            proPropowerUpdate.setOriginid(companyinfo.getOriginid());
        }

        ArrayList<ProProwerUpdate.BizFileDTOListDTO> list = new ArrayList<>();
        if (!ListUtil.isEmpty(photos)){
            for (Photos  photo : photos){
                // A saved photo is dropped if either its photourl or its fileurl was reported as
                // removed, since the grid may hold either form.
                if (removePhotos.contains(photo.getPhotourl()) || removePhotos.contains(photo.getFileurl())) continue;
                ProProwerUpdate.BizFileDTOListDTO bizFileDTOListDTO = new ProProwerUpdate.BizFileDTOListDTO();
                bizFileDTOListDTO.setFilename(photo.getFilename());
                bizFileDTOListDTO.setUrl(photo.getFileurl());
                list.add(bizFileDTOListDTO);
            }

        }

        if (!ListUtil.isEmpty(fileList)){
            for (NewSysFile newSysFile : fileList){
                ProProwerUpdate.BizFileDTOListDTO bizFileDTOListDTO = new ProProwerUpdate.BizFileDTOListDTO();
                bizFileDTOListDTO.setFilename(newSysFile.getFilename());
                bizFileDTOListDTO.setUrl(newSysFile.getUrl());
                list.add(bizFileDTOListDTO);
            }
        }

        // Saved recordings loaded by oldPhotosAudios remain in this list unless deleted, so the
        // update resends everything still kept.
        if (recordAdapter.getData().size() > 0) {
            for (int i = 0; i < recordAdapter.getData().size(); i++) {
                RecordPath record = recordAdapter.getItem(i);
                ProProwerUpdate.BizFileDTOListDTO bizFileDTOListDTO = new ProProwerUpdate.BizFileDTOListDTO();
                bizFileDTOListDTO.setLength(Integer.valueOf(record.getRecordTime()));
                bizFileDTOListDTO.setFilename(record.getRecordName());
                bizFileDTOListDTO.setUrl(record.getRecordPath());
                list.add(bizFileDTOListDTO);
            }
        }

        proPropowerUpdate.setBizFileDTOList(list);

        LoadingDialogUtil.show(this, "数据提交中");
        Observable<ProPropowerSaveBean> observable = RetrofitUtil.getInstance()
                .getService(IEmpowerApiService.class, Constants.BASEURL_NEW)
                .proPropowerUpdate(proPropowerUpdate);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProPropowerSaveBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(EmpowerDetailsChildActviity.this, "提交失败:" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProPropowerSaveBean response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("powerGid",response.getData().getGid());
                    bundle.putString("details","details");
                    IntentUtils.getIntance().intent(EmpowerDetailsChildActviity.this, EmpowerDetailsActviity.class,bundle);
                    finish();
                } else {
                    Toast.makeText(EmpowerDetailsChildActviity.this, "提交失败:" + response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Builds a multipart part map. Local recordings and photos are zipped and sent as file parts.
     * Already-uploaded ones, whose paths start with "http", go into a JSON array with flag 2 for
     * audio and 1 for photo. The JSON form from body() goes into the "param" part as plain text.
     */
    private Map<String, RequestBody> requestBodyMap() throws JSONException {
        Gson gson = new Gson();
        EmpowerRecordBody body = body();

        LogUtils.e(TAG, "GID:" + gid);

        Map<String, RequestBody> map = new HashMap<>();
        JSONArray array = new JSONArray();

        if (recordAdapter.getData().size() > 0) {
            for (int i = 0; i < recordAdapter.getData().size(); i++) {
                RecordPath record = recordAdapter.getItem(i);
                if (!record.getRecordPath().startsWith("http")) {
                    File file = new File(record.getRecordPath());
                    file = getDoneFile(file);
                    // The key closes the part name's quote and adds a filename attribute, so the
                    // part is sent as a file. For example, time 5000 and zip name a.zip give the
                    // key audios";filename="5000=a.zip.
                    map.put("audios\";filename=\"" + record.getTime() + "=" + file.getName(),
                            RequestBody.create(MediaType.parse("application/zip"), file));
                } else {
                    JSONObject object = new JSONObject();
                    object.put("flag", 2);//1图片，2音频
                    object.put("fileurl", record.getRecordFileUrl());
                    object.put("filename", record.getRecordName());
                    object.put("audio_length", record.getRecordTime());
                    array.put(object);
                }
            }
        }

        List<SpotFile> files = copySpotFiles(fragment.getTag());
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                SpotFile spotFile = files.get(i);
                LogUtils.e(TAG, spotFile.toString());
                if (!spotFile.getPath().startsWith("http")) {
                    File file = new File(spotFile.getPath());
                    file = getDoneFile(file);
                    map.put("photos\";filename=\"" + file.getName(),
                            RequestBody.create(MediaType.parse("application/zip"), file));
                } else {
                    JSONObject object = new JSONObject();
                    object.put("flag", 1);//1图片，2音频
                    object.put("fileurl", spotFile.getFileurl());
                    object.put("filename", spotFile.getName());
                    array.put(object);
                }
            }
        }
        // The list of old files is sent only in update mode; a create sends "[]".
        body.setOldfiles(isUpdate ? array.toString() : "[]");
        String bodyString = gson.toJson(body);
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), bodyString);
        map.put("param", bodyRequest);
        return map;
    }

    /**
     * Collects the form, the current user and the company info into the JSON payload. In update
     * mode it also adds the inspection detail and file ids, and the deleted-file list.
     */
    private EmpowerRecordBody body() throws JSONException {
        User user = HostApplication.getApplication().getCurrentUser();
        String userId = user.getId();
        String userName = user.getRealName();

        EmpowerRecordBody body = new EmpowerRecordBody();
        // Group level 3 or lower uses the user's company; a higher or empty level uses the
        // corporation. For example, "2" gives company and "5" gives corporation. A non-numeric
        // level makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(user.getGroupLevel()) && Integer.parseInt(user.getGroupLevel()) <= 3) {
            body.setCurCrtCorporation(user.getCompany());
        } else {
            body.setCurCrtCorporation(user.getCorporation());
        }

        // The edit flag is "1" in update mode and "0" otherwise.
        body.setEditFlag(String.valueOf(isUpdate ? 1 : 0));
        body.setPowerid(gid);

        if (companyinfo != null) {
            body.setOriginid(companyinfo.getOriginid());
            body.setOrigin(companyinfo.getOrigin());
            body.setOriginecode(companyinfo.getOriginecode());
            body.setEntityid(companyinfo.getEntityid());
            body.setEntity(companyinfo.getEntity());
            body.setEntityecode(companyinfo.getEntityecode());
            body.setEntitygrouplev(companyinfo.getEntitygrouplev());
            body.setGlstname(companyinfo.getGlstname());
        }

        body.setUserid(userId);
        body.setUsername(userName);
        body.setJcid(jcid);
        body.setJcname(jcname);
        body.setJcoper(jcoper);
        body.setInspectionid(bundle.getString("inspectionid"));
        // Both ids are empty strings for a new entry.
        body.setInspectionDetailId(isUpdate ? bundle.getString("inspectionDetailId") : "");
        body.setInspectionFileId(isUpdate ? bundle.getString("inspectionFileId") : "");
        body.setProid(proid);
        body.setProcode(procode);
        body.setProname(proname);
        body.setCheckinfo(cclHappening.getContent());
        body.setInfo(acetContent.getText().toString());
        body.setDelfiles(isUpdate ? delfiles() : "[]");
        return body;
    }

    /**
     * Serialises every deleted photo, then every deleted recording, as fileurl objects. For
     * example, removed photo p and recording a give [{"fileurl":"p"},{"fileurl":"a"}].
     */
    private String delfiles() throws JSONException {
        JSONArray array = new JSONArray();
        for (String photo : removePhotos) {
            JSONObject photoJson = new JSONObject();
            photoJson.put("fileurl", photo);
            array.put(photoJson);
        }

        for (String audios : removeAudios) {
            JSONObject audiosJson = new JSONObject();
            audiosJson.put("fileurl", audios);
            array.put(audiosJson);
        }
        return array.toString();
    }


    /**
     * Returns the file at the path FilesToZip produces, or null if zipping throws.
     */
    private File getDoneFile(File file) {
        try {
            String path = FilesToZip.getInstance().zip(file.getAbsolutePath());
            return new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
