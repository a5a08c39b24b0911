/*
 * Shows a grid of media paths as thumbnails loaded with Glide and marks videos with a play icon.
 * Tapping any thumbnail converts the whole current list into read-only SpotFile entries and opens
 * MediaRendererActivity at the tapped index.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtraPhotoAdapter extends BaseRecyclerAdapter<String> {
    private AppCompatActivity mContext;

    public ExtraPhotoAdapter(AppCompatActivity  context) {
        super(R.layout.item_photo_hj_recordlistt);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {

        ImageView imageView=holder.itemView.findViewById(R.id.imageview);
        ImageView img_play=holder.itemView.findViewById(R.id.img_play);
        // A path counts as video if it starts with "VID" or ends with "mp4" or "MP4". For example,
        // "clip.Mp4" is treated as a photo. Both branches set visibility because rows are
        // recycled.
        if (model.startsWith("VID") || model.endsWith("mp4")||model.endsWith("MP4")){
            img_play.setVisibility(View.VISIBLE);
        }else {
            img_play.setVisibility(View.GONE);

        }

        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(10));
        RequestOptions.centerCropTransform();
        // The image loads without the options built above.
        Glide.with(mContext).load(model).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt from the adapter's data at tap time, so the viewer sees the
                // current items rather than those present at bind time.
                List<String> datas = getDataList();
                List<SpotFile> temps = new ArrayList<>();
                for (String data:datas) {
                    SpotFile spotFile =new SpotFile();
                    spotFile.setPath(data);
                    spotFile.setReadOnly(true);
                    temps.add(spotFile);
                }

                // The index is the position captured when this row was bound.
                viewPhotos(position,temps);
            }
        });
    }

    /**
     * The list is passed as a Serializable extra together with the start index, and the viewer is
     * opened in read-only mode.
     */
    private void viewPhotos(int position, List<SpotFile> spotFiles) {
        Intent intent = new Intent(mContext, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION",position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY",true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
        mContext.startActivity(intent);
    }


}
