/*
 * Builds a custom AMap info window for markers whose snippet holds a HomeProBean.DataDTO as JSON.
 * getInfoWindow decodes the snippet on each call, then returns null when the snippet is empty, so
 * no custom view is shown. Otherwise it inflates a layout and fills it from the decoded entry. The
 * type given to the constructor chooses the fields: "0" or "2" shows manager fields and the
 * online-camera icon, and any other value shows operator counts and bind-state camera visibility.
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
import com.zenbetia.xinao.ui.main.response.HomeProBean;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ToastUtil;

public class MapInfoWinAdapter  implements AMap.InfoWindowAdapter, View.OnClickListener {

    private Context mContext;
    private String mTitle, mSnippet;

    /**
     * Written by initData and read by initView, so initData must run first for each marker.
     */
    private HomeProBean.DataDTO dataDTO;

    private LatLng latLng;
    /**
     * Must not be null, because initView calls equals on it.
     */
    private String type;

    @Override
    public View getInfoWindow(Marker marker) {
        // Decoding comes first, so the view always reflects the marker being shown, not the last
        // one.
        initData(marker);
        if (dataDTO == null) {
            return null;
        }
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Both methods can return null; getInfoWindow returns null only when the snippet is empty.
        return null;
    }

    public MapInfoWinAdapter(Context context, String type) {
        this.mContext = context;
        this.type = type;
    }


    private void initData(Marker marker) {
        this.latLng = marker.getPosition();
        this.mSnippet = marker.getSnippet();
        // With an empty snippet, dataDTO is cleared so no custom window is built.
        if (!TextUtils.isEmpty(mSnippet)) {
            dataDTO = GsonUtil.toObject(mSnippet, HomeProBean.DataDTO.class);
        } else {
            dataDTO = null;
        }
        this.mTitle = marker.getTitle();
    }


    private View initView() {
        // Inflated with no parent; a new view is built on each call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_map_infowindow, null);
        TextView name = view.findViewById(R.id.name);
        TextView code = view.findViewById(R.id.code);
        TextView address = view.findViewById(R.id.address);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);

        ImageView left = view.findViewById(R.id.left);
        ImageView right = view.findViewById(R.id.right);
        ImageView camer = view.findViewById(R.id.iv_camer);
        // 地址
        if ("null".equals(dataDTO.getAddress()) || TextUtils.isEmpty(dataDTO.getAddress())) {
            address.setText("地址：--");
        } else {
            address.setText("地址：" + dataDTO.getAddress());
        }
        if (type.equals("0") || type.equals("2")) {
            name.setText("项目名称：" + dataDTO.getName());
            code.setText("项目定义：" + dataDTO.getCode());
            if(TextUtils.isEmpty(dataDTO.getConstructionManager()) || dataDTO.getConstructionManager().equals("null")){
                tv1.setText("工程经理：--");
            }else{
                tv1.setText("工程经理：" + dataDTO.getConstructionManager());
            }

            if(TextUtils.isEmpty(dataDTO.getSupervisionEngineer()) || dataDTO.getSupervisionEngineer().equals("null")){
                tv2.setText("监理人员：--");
            }else{
                tv2.setText("监理人员：" + dataDTO.getSupervisionEngineer());
            }

            if(TextUtils.isEmpty(dataDTO.getProjectManager()) || dataDTO.getProjectManager().equals("null")){
                tv3.setText("施工队长：--");
            }else{
                tv3.setText("施工队长：" + dataDTO.getProjectManager());
            }
            // The icon shows camera_on only when getHasCameraOnLine is exactly "1"; any other
            // string shows camera_off.
            camer.setImageDrawable(dataDTO.getHasCameraOnLine().equals("1") ? mContext.getResources().getDrawable(R.drawable.camer_on) : mContext.getResources().getDrawable(R.drawable.camer_off));

        } else {
            name.setText("项目名称：" + dataDTO.getProName());
            code.setText("项目定义：" + dataDTO.getProCode());
            tv1.setText("负责人：" + dataDTO.getOperatorLeader());

            tv2.setText("施工人数：" + dataDTO.getOperatorCount());
            tv3.setText("危险作业：" + dataDTO.getDangerCount());

            // Visibility follows the bind state and the icon follows the camera state: bind "1"
            // with state "0" shows a visible camera_off icon.
            camer.setVisibility(dataDTO.getCameraBindState().equals("1") ? View.VISIBLE : View.GONE);
            camer.setImageDrawable(dataDTO.getCameraState().equals("1") ? mContext.getResources().getDrawable(R.drawable.camer_on) : mContext.getResources().getDrawable(R.drawable.camer_off));
        }

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left image only shows a short toast, and the right image's listener has an
                // empty body.
                ToastUtil.showShort(mContext, "点击左边");
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });


        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }




}
