/*
 * Inflates the titled photo grid for a SingleSpotInfo with the adapter's hege flag set, and on a
 * photo tap asks the server, through ApiService.getDangerOperMen with that file's gid, for a face
 * compare result. A result with a non-empty identity opens Success_BaseInfo_SingleCert_Activity
 * with that data; an empty identity opens the read-only photo viewer at the tapped position. A
 * loading dialog covers the request and is dismissed on both result and error. inflate must run
 * before the setters.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.face.Success_BaseInfo_SingleCert_Activity;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.Serializable;

import rx.Observable;

public class ThreeChangeSingleSpotInfoRenzhengView {

    private Activity activity;
    private TextView tvTitlePhoto;
    private TextView tvTitleDescription;
    private TextView tvDescriptionContent;
    private PhotoHistoryItemGridView gridViewPhoto;
    private SingleSpotInfo singleSpotInfo;

    public ThreeChangeSingleSpotInfoRenzhengView(Activity activity, SingleSpotInfo singleSpotInfo) {
        this.activity = activity;
        this.singleSpotInfo = singleSpotInfo;
    }

    public View inflate() {
        View layoutGridView = activity.getLayoutInflater().inflate(R.layout.three_change_custom_photo_description_view, null, false);
        tvTitlePhoto = layoutGridView.findViewById(R.id.tv_title_photo);
        tvTitleDescription = layoutGridView.findViewById(R.id.tv_title_description);
        tvDescriptionContent = layoutGridView.findViewById(R.id.tv_description_content);
        gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);

        if (singleSpotInfo.getFiles() != null) {
            PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, singleSpotInfo);
            // setHege(true) is the one difference from the plain photo view's grid setup.
            adapter.setHege(true);
            gridViewPhoto.setAdapter(adapter);
        }
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getFiles is non-null whenever this runs, because without files no adapter is set
                // and the grid has nothing to tap.
                String gid = singleSpotInfo.getFiles().get(position).getGid();
                getDetail(gid, position);

            }
        });
        return layoutGridView;
    }

    /**
     * position is carried through only so the viewer fallback can open at the same photo.
     */
    private void getDetail(String id, int position) {
        LoadingDialogUtil.show(activity, "正在获取详情...");
        HostApplication.getApplication().getCurrentUser();
        Observable<GetFaceCompareResultResponse.DataBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getDangerOperMen(id);
        // The request is wrapped by ObservableDecorator.decorate before subscribing;
        // SimpleSubscriber delivers the DataBean to onNext and a failure to onHandleError as text.
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetFaceCompareResultResponse.DataBean>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        // Dismisses the loading dialog first, then shows a long toast that appends
                        // the error text to the failure message.
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(activity, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onNext(GetFaceCompareResultResponse.DataBean response) {
                        LoadingDialogUtil.dismiss();
                        // Photos with a recognised identity open the certificate details, others the image viewer
                        if (!TextUtils.isEmpty(response.getIdentity())) {
                            Intent intent = new Intent(activity, Success_BaseInfo_SingleCert_Activity.class);
                            // The response bean itself goes into the Intent, so it must be
                            // Parcelable or Serializable for a putExtra overload to accept it.
                            intent.putExtra("data", response);
                            intent.putExtra("type", "1");
                            activity.startActivity(intent);
                        } else {
                            startImagePagerActivity(position);
                        }

                    }
                });


    }

    public void setTitlePhoto(int strId) {
        tvTitlePhoto.setText(activity.getString(strId));
    }

    public void setTitleDescription(int strId) {
        tvTitleDescription.setText(activity.getString(strId) + ":");
    }

    public void setDescriptionContent(String desc) {
        tvDescriptionContent.setText(desc);
    }

    /**
     * Same read-only viewer launch as the other photo views: the tapped position plus the full
     * file list cast to Serializable.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(activity, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) singleSpotInfo.getFiles());
        activity.startActivity(intent);
    }


}
