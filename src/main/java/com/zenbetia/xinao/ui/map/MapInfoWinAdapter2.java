/*
 * Builds a custom AMap info window for a marker whose snippet holds a JSON project group, and lets
 * the user page through the group's projects with left and right arrows. getInfoWindow runs
 * initData to parse the marker's snippet and title, then initView inflates the layout and fills it
 * from the list entry at the group's stored position. Each page change writes the new index back
 * into the parsed group and reports it through the registered listener's onEdit, which also fires
 * once when the window is built. A listener must be set with setOnClickListener before the map
 * asks for a window.
 */
package com.zenbetia.xinao.ui.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.response.ListGroupBean;
import com.zenbetia.xinao.util.GsonUtil;

public class MapInfoWinAdapter2 implements AMap.InfoWindowAdapter, View.OnClickListener {

    private Context mContext;
    /** 存位置信息 */
    private LatLng latLng;
    private String mSnippet;
    private String mTitle;

    /**
     * Group parsed from the marker snippet; its markerPos picks the page shown first. If a later
     * snippet is empty, this keeps the previous marker's group.
     */
    private ListGroupBean.DataDTO data;
    /**
     * Zero-based index into data.getList(); both arrow handlers read and change this one field.
     */
    private int markerPos;
    private OnClickListener onClickListener;

    public MapInfoWinAdapter2(Context context) {
        this.mContext = context;
    }

    /**
     * 监听amap地图的info窗口刷新
     */
    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    /**
     * 监听amap地图的info内容刷新
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Only getInfoWindow supplies a view; no separate contents view is built.
        return null;
    }

    private void initData(Marker marker) {

        latLng = marker.getPosition();
        mSnippet = marker.getSnippet();
        if (!TextUtils.isEmpty(mSnippet)) {
            data = GsonUtil.toObject(mSnippet, ListGroupBean.DataDTO.class);
        }

        mTitle = marker.getTitle();
    }

    private View initView() {
        View infoWindow = null;
        infoWindow = LayoutInflater.from(mContext).inflate(
                R.layout.view_map_infowindow, null);

        // setMarkerPos in the arrow handlers updates this parsed object, not the marker's snippet
        // string, so each new getInfoWindow call starts from the snippet's saved value.
        markerPos = data.getMarkerPos();
        // Reports the starting page to the listener before the user touches an arrow.
        onClickListener.onEdit(markerPos);

        TextView name = infoWindow.findViewById(R.id.name);
        TextView code = infoWindow.findViewById(R.id.code);
        TextView address = infoWindow.findViewById(R.id.address);
        TextView tv1 = infoWindow.findViewById(R.id.tv1);
        TextView tv2 = infoWindow.findViewById(R.id.tv2);
        TextView tv3 = infoWindow.findViewById(R.id.tv3);
        ImageView left = infoWindow.findViewById(R.id.left);
        ImageView right = infoWindow.findViewById(R.id.right);
        TextView count = infoWindow.findViewById(R.id.count);
        ImageView camer = infoWindow.findViewById(R.id.iv_camer);

        name.setText("项目名称：" + data.getList().get(markerPos).getProName());
        code.setText("项目定义：" + data.getList().get(markerPos).getProCode());

        tv1.setText("负责人：" + data.getList().get(markerPos).getOperatorLeader());
        tv2.setText("施工人数：" + data.getList().get(markerPos).getOperatorCount());
        tv3.setText("危险作业：" + data.getList().get(markerPos).getDangerCount());
        // The camera icon shows only when the bind state equals "1". Its image is camer_on when
        // the camera state equals "1" and camer_off otherwise.
        camer.setVisibility(data.getList().get(markerPos).getCameraBindState().equals("1") ? View.VISIBLE : View.GONE);
        camer.setImageDrawable(data.getList().get(markerPos).getCameraState().equals("1") ? mContext.getResources().getDrawable(R.drawable.camer_on) : mContext.getResources().getDrawable(R.drawable.camer_off));

        // The counter is one-based, so index 0 in a three-item list reads "1/3".
        count.setText((markerPos + 1) + "/" + data.getList().size());

        // These handlers update the views of this inflated window in place and share the markerPos
        // field, so a later getInfoWindow call resets the position they use.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This equals markerPos > 0. On the first page a left click does nothing.
                if (markerPos + 1 > 1) {
                    markerPos--;
                    name.setText("项目名称：" + data.getList().get(markerPos).getProName());
                    code.setText("项目定义：" + data.getList().get(markerPos).getProCode());
                    camer.setVisibility(data.getList().get(markerPos).getCameraBindState().equals("1") ? View.VISIBLE : View.GONE);
                    camer.setImageDrawable(data.getList().get(markerPos).getCameraState().equals("1") ? mContext.getResources().getDrawable(R.drawable.camer_on) : mContext.getResources().getDrawable(R.drawable.camer_off));
                    count.setText((markerPos + 1) + "/" + data.getList().size());
                    // Stores the new index in the group so it matches what is on screen.
                    data.setMarkerPos(markerPos);
                    tv1.setText("负责人：" + data.getList().get(markerPos).getOperatorLeader());
                    tv2.setText("施工人数：" + data.getList().get(markerPos).getOperatorCount());
                    tv3.setText("危险作业：" + data.getList().get(markerPos).getDangerCount());
                    onClickListener.onEdit(markerPos);
                }

            }
        });


        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 items the last index is 2. A right click there fails the test and the
                // page stays put.
                if (markerPos < data.getList().size() - 1) {
                    markerPos++;
                    name.setText("项目名称：" + data.getList().get(markerPos).getProName());
                    code.setText("项目定义：" + data.getList().get(markerPos).getProCode());
                    camer.setVisibility(data.getList().get(markerPos).getCameraBindState().equals("1") ? View.VISIBLE : View.GONE);
                    camer.setImageDrawable(data.getList().get(markerPos).getCameraState().equals("1") ? mContext.getResources().getDrawable(R.drawable.camer_on) : mContext.getResources().getDrawable(R.drawable.camer_off));
                    count.setText((markerPos + 1) + "/" + data.getList().size());
                    data.setMarkerPos(markerPos);
                    tv1.setText("负责人：" + data.getList().get(markerPos).getOperatorLeader());
                    tv2.setText("施工人数：" + data.getList().get(markerPos).getOperatorCount());
                    tv3.setText("危险作业：" + data.getList().get(markerPos).getDangerCount());
                    onClickListener.onEdit(markerPos);
                }
            }
        });


        return infoWindow;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    /**
     * Callback that receives the zero-based index of the project now shown.
     */
    public interface OnClickListener{
        void onEdit(int pos);
    }
}
