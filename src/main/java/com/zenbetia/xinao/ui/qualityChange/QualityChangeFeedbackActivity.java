/*
 * Collects a rectifier's feedback for a quality-change event: read-only project fields, a
 * description, photos and video. getNewSpotInfo lazily seeds its photos from the files of the last
 * refine result, and onCreate binds the photo grid to that list. getFilePaths returns only local
 * paths and parks paths starting with "http" in tempPaths. prepareSpotEvent then turns tempPaths
 * back into the event's file list, along with the description, type, required time and involved
 * users.
 */
package com.zenbetia.xinao.ui.qualityChange;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeDetailActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeFeedbackActivity;
import com.zenbetia.xinao.util.GridViewHelper;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class QualityChangeFeedbackActivity extends AThreeChangeFeedbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPhoto();
    }

    @Override
    protected int getFeedbackMessage() {

        // Sets the inherited path1 each time the base class asks for the message.
        path1 = "gc/wtzg";
        return R.string.quality_change_uploading_result;
    }

    @Override
    protected String getFeedbackEventUrl() {
        return ServiceUrlManager.getUploadQualityChangeResultUrl();
    }

    @Override
    protected int getTitleTextId() {
        return R.string.quality_change_feedback_result;
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    @Override
    protected int getEventType() {
        return 3;
    }

    @Override
    protected int getDescriptionSectionTitle() {
        return R.string.quality_change_feedback_content;
    }

    @Override
    protected void configContentFields(List<SimpleFormField> formFields) {
        SimpleFormField formField = new SimpleFormField();
        // Fields are appended in display order: project name, project type, then change type.
        formField.setName(getString(R.string.project_name));
        formField.setType("text");
        formField.setAttribute("text");
        setFormFieldValue(formField, project.getName());
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField();
        formField.setName(getString(R.string.project_type));
        formField.setType("text");
        formField.setAttribute("text");
        setFormFieldValue(formField, project.getType());
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField();
        formField.setName(getString(R.string.quality_change_change_type));
        // The change type is a required but read-only select bound to the event's existing type.
        formField.setType("select");
        formField.setAttribute("ATTR_TYPE");
        formField.setValue(infoContainer.getEvent().getType());
        formField.setReadOnly(true);
        formField.setRequired(true);
        formFields.add(formField);

    }

    @Override
    protected String getInfoContainerIntentKey() {
        return "INTENT_KEY_INFO_CONTAINER";
    }

    @Override
    protected Class<? extends AThreeChangeDetailActivity> getDetailActivityClass() {
        return QualityChangeDetailActivity.class;
    }

    @Override
    public List<String> getFilePaths() {
        // Splits the paths: ones starting with "http" go to tempPaths and are removed from the
        // returned list. Example: one path starting with "http" plus one local file path returns
        // only the local path and leaves the first in tempPaths.
        List<String> result = getNewSpotInfo().getFilePaths();
        tempPaths.clear();
        for (String x : result) {
            if (x.startsWith("http")) {
                tempPaths.add(x);
            }
        }
        result.removeAll(tempPaths);
        return result;
    }

    @Override
    protected ThreeChangeEvent prepareSpotEvent() {
        // 准备状态
        currentEvent.setType(getType());

        currentEvent.setRequiredTime(getRequiredTime());
        // Clears the event's file paths, then rebuilds its files from tempPaths with an empty
        // second argument each, so it uses whatever the last getFilePaths call collected.
        currentEvent.getNewSpotInfo().getFilePaths().clear();
        List<SpotFile> spotFiles = new ArrayList<SpotFile>();
        for (String path : tempPaths) {
            SpotFile file = new SpotFile(path, "");
            spotFiles.add(file);
        }
        currentEvent.getNewSpotInfo().setFiles(spotFiles);
        currentEvent.getNewSpotInfo().setComments(getDescription());

        currentEvent.setInvolvedUsers(getInvolvedUsers());
        return currentEvent;
    }

    //  <lastRefineResult>      整改之后的情况
    //      <spotInfo></spotInfo>  （最后一次）的状况
    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Built once and cached; the last refine result's files are reused and their paths added
        // to BitmapUtils.selectedPhotoPaths for editing.
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
            // Any failure, such as an empty refine result list or a container of another type, is
            // swallowed and leaves newSpotInfo without those files.
            try {
                QualityChangeInfoContainer info = (QualityChangeInfoContainer) this.infoContainer;//转型
                List<QualityChangeRefineResult> list = info.getRefineResults();      //获得list
                List<SpotFile> list2 = list.get(list.size() - 1).getSpotInfo().getFiles();// 获得的最后一次的图片
                for (SpotFile spotFile : list2) {
                    BitmapUtils.selectedPhotoPaths.add(spotFile.getPath());//加入任务图片选择集合里方便照片编辑

                }
                newSpotInfo.setFiles(list2);//放置在任务数据工作中）
            } catch (Exception e) {

            }
        }
        return newSpotInfo;
    }


    private void initPhoto() {
        // Assumes the photo fragment's grid uses an ImageGridAdapter; the adapter is given the
        // file list that getNewSpotInfo holds.
        DefaultPhotoFragment fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);

        GridView gridView = fragmentPhoto.getGridViewPhotos();
        ListAdapter adapter = gridView.getAdapter();
        ImageGridAdapter myAdapter = (ImageGridAdapter) adapter;
        myAdapter.setDataSource(getNewSpotInfo().getFiles());

        // The grid height is recomputed for the new items before the adapter is told to refresh.
        GridViewHelper.setGridViewHeight(gridView);

        myAdapter.notifyDataSetChanged();
    }
}
