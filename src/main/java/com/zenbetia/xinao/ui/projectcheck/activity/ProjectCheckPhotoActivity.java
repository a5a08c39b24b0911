/*
 * Collects the result of one check item (a chosen option label, an optional remark and at least
 * one photo) and returns them to the caller through the launching intent. The photo base class
 * drives the fragments. getNewSpotInfo seeds it once with earlier photos from the "file" extra,
 * which are stored under the "CheckPicture" tag in the inherited fileMap. checkStatus holds "1"
 * for the first option and "0" for any other. It starts from the optionsType extra, is updated by
 * the ActionSheet picker, and decides whether the remark field is shown and required before OK
 * returns.
 */
package com.zenbetia.xinao.ui.projectcheck.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineCheckListResponse;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectCheckPhotoActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
    private WithIdPhotoFragment beforeFragment;
    private TextView tvoption;
    private String checkStatus;
    private EditText et_remark;
    /**
     * Created lazily in getNewSpotInfo; its null check is what keeps oldPhotos from running more
     * than once.
     */
    private SingleSpotInfo singleSpotInfo;
    private List<SpotFile> oldSysFiles = new ArrayList<>();
    /**
     * Stays null until the "CheckPicture" files are read; it is re-read when OK is tapped and
     * returned as the "files" extra.
     */
    private List<NewSysFile> newSysFiles;

    @Override
    public SingleSpotInfo getNewSpotInfo(String tag) {
        if (singleSpotInfo == null) {
            singleSpotInfo = new SingleSpotInfo();
            // singleSpotInfo must already be non-null here because oldPhotos calls setFiles on it.
            oldPhotos();
        }
        return singleSpotInfo;
    }
    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }
    private void oldPhotos() {
        List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO> bizFileProjectExamineCheckList = (List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO>) getIntent().getSerializableExtra("file");
        if (!ListUtil.isEmpty(bizFileProjectExamineCheckList)) {
            for (ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ProjectExamineCheckInfoDTO.ProjectExamineCheckFeedbackInfoDTO.BizFileProjectExamineCheckFeedbackInfoDTO infoDto : bizFileProjectExamineCheckList) {
                // Each earlier file's url fills both fileurl and path, and the same url is passed
                // as both NewSysFile arguments, so a list of three urls adds three SpotFiles and
                // three NewSysFiles.
                SpotFile file = new SpotFile();
                file.setFileurl(infoDto.getUrl());
                file.setPath(infoDto.getUrl());
                oldSysFiles.add(file);
                if (fileMap.get("CheckPicture") == null) {//此处设置文件tag
                    // The list is created on first use so later urls append to the same tag.
                    fileMap.put("CheckPicture", new ArrayList<NewSysFile>());
                }
                fileMap.get("CheckPicture").add(new NewSysFile(infoDto.getUrl(), infoDto.getUrl()));
            }
            // Reached only with a non-empty list; with none, the spot info gets no files and
            // newSysFiles stays null until OK is tapped.
            singleSpotInfo.setFiles(oldSysFiles);
            newSysFiles = getFilesByTag("CheckPicture");
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_project_check_photo);
        initView();
    }

    private void initView() {
        path1 = "gc/rylz";
        String name = getIntent().getStringExtra("name");
        String optionsType = getIntent().getStringExtra("optionsType");
        String remark = getIntent().getStringExtra("remark");
        checkStatus = optionsType;
        final ArrayList<String> strings = new ArrayList<>();
        List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ExamineCheckConfigOptionListDTO> examineCheckConfigOptionList1 = (List<ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ExamineCheckConfigOptionListDTO>) getIntent().getSerializableExtra("options");
        // Option labels come from the "options" extra in order; with a null or empty list the two
        // defaults 合格 and 不合格 are used.
        if (!ListUtil.isEmpty(examineCheckConfigOptionList1)) {
            for (ProjectExamineCheckListResponse.DataDTO.ExamineCheckConfigListDTO.ExamineCheckConfigOptionListDTO examineCheckConfigOptionList : examineCheckConfigOptionList1) {
                strings.add(examineCheckConfigOptionList.getStateName());
            }
        } else {
            strings.add("合格");
            strings.add("不合格");
        }
        tvoption = findViewById(R.id.tv_option);
        et_remark = findViewById(R.id.et_remark);
        if (!TextUtils.isEmpty(remark)) {
            et_remark.setText(remark);
        }
        // optionsType "1" selects the first label and any other value selects the second, so "0"
        // with the defaults shows 不合格.
        if (optionsType.equals("1")) {
            tvoption.setText(strings.get(0));
        } else {
            tvoption.setText(strings.get(1));
        }
        TextView ok = findViewById(R.id.tv_child_ok);
        TextView cancle = findViewById(R.id.tv_child_cancle);
        TextView title = findViewById(R.id.tv_child_title);
        title.setText(name);
        // The remark is hidden only for the first option, the same rule the picker applies.
        if (optionsType.equals("1")) {
            et_remark.setVisibility(View.GONE);
        } else {
            et_remark.setVisibility(View.VISIBLE);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSysFiles = getFilesByTag("CheckPicture");
                // Photos are mandatory: with none under "CheckPicture", a toast asks for them and
                // nothing is returned.
                if (!ListUtil.isEmpty(newSysFiles)) {
                    // A remark is required only when checkStatus is "0"; a first-option result may
                    // be returned with an empty remark.
                    if (checkStatus.equals("0")) {
                        if (StringUtil.isEmpty(et_remark.getText().toString())) {
                            ToastUtil.showLong(ProjectCheckPhotoActivity.this, "请填写备注信息");
                            return;
                        }
                    }
                    Log.e("TAG", "onClick: " + newSysFiles.size());
                    // The results are added to the intent that started this activity and sent back
                    // with result code 0; the caller reads files, option, remark and checkStatus
                    // from it.
                    getIntent().putExtra("files", (Serializable) newSysFiles);
                    getIntent().putExtra("option", tvoption.getText().toString());
                    getIntent().putExtra("remark", et_remark.getText().toString());
                    getIntent().putExtra("checkStatus", checkStatus);
                    setResult(0, getIntent());
                    finish();
                } else {
                    ToastUtil.showLong(ProjectCheckPhotoActivity.this, "请拍摄影像");
                }
            }
        });
        tvoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the labels into an array for ActionSheet; the list is final and is filled
                // once in initView.
                String[] s = new String[strings.size()];
                for (int i = 0; i < strings.size(); i++) {
                    s[i] = strings.get(i);
                }
                showMutiSelections(s);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        boolean isFeedback = getIntent().getBooleanExtra("isFeedback", false);

        // Feedback mode forces the second label and disables the picker; only the label changes
        // here, and checkStatus keeps the value taken from optionsType.
        if (isFeedback) {
            tvoption.setText(strings.get(1));
            tvoption.setEnabled(false);
        }
    }

    private void showMutiSelections(final String[] s) {
        ActionSheet.show(this, "请选择", s, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 maps to "1" and every other index to "0": with three options, picking
                // the third gives "0" and shows the remark.
                if (i == 0) {
                    checkStatus = "1";
                    et_remark.setVisibility(View.GONE);
                } else {
                    checkStatus = "0";
                    et_remark.setVisibility(View.VISIBLE);
                }
                tvoption.setText(s[i]);
                ActionSheet.dismiss();
            }
        });
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String name) {
        // Fragments are looked up by their tag name; the cast throws if a fragment with that tag
        // is not a PrivateBasePhotoOperationFragment.
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(name);
    }
}
