/*
 * A drop-down popup for choosing a place through three columns: provinces, their cities, and each
 * city's districts. Every column uses CustomerLocationAdapter with this window as its listener.
 * onLocationSelct reads the tapped row's level and stores that level's code, name and ecode. It
 * then either fills the next column or finishes. The choice finishes when a province has no
 * cities, a city has no districts, or a district is tapped. setResult then reports the stored
 * values, but only if windowType equals LEVEL, and in every case closes the popup.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomLocationWindow extends PopupWindow implements CustomerLocationAdapter.OnLocationSelectListener {

    private Context context;
    private View mainView;
    private List<AreaConditionBean> areaCondition;
    private RecyclerView ryProvince;
    private RecyclerView ryCity;
    private RecyclerView ryArea;
    private CustomerLocationAdapter provinceAdapter;
    private CustomerLocationAdapter cityAdapter;
    private CustomerLocationAdapter areaAdapter;

    /**
     * 省
     */
    private String provinceCode;
    /**
     * 省名
     */
    private String provinceName;
    /**
     * 市
     */
    private String cityCode;
    /**
     * 市名
     */
    private String cityName;
    /**
     * 区
     */
    private String areaCode;
    /**
     * 区名
     */
    private String areaName;
    /**
     * Ecode编号
     */
    private String ecode;

    /**
     * Must be set before a choice finishes while windowType is LEVEL, because setResult calls it
     * without a null check.
     */
    private OnLocationCallBackListener listener;

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    /**
     * Only LEVEL makes setResult notify the listener. With any other value, including the default
     * 0, finishing just closes the popup.
     */
    private int windowType;
    /**
     * 地区选择
     */
    public static final int LEVEL = 100;

    public void setListener(OnLocationCallBackListener listener) {
        this.listener = listener;
    }

    public CustomLocationWindow(Context context, List<AreaConditionBean> areaCondition) {
        super(context);
        this.context = context;
        this.areaCondition = areaCondition;
        initWindowView();
        initRecycleView();
    }

    private void initWindowView() {
        mainView = LayoutInflater.from(context).inflate(R.layout.item_customer_search_condition_layout, null);
        setContentView(mainView);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setWidth(DeviceUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ryProvince = mainView.findViewById(R.id.ry_province);
        ryCity = mainView.findViewById(R.id.ry_city);
        ryArea = mainView.findViewById(R.id.ry_area);
    }

    public void initRecycleView() {
        ryProvince.setLayoutManager(new LinearLayoutManager(context));
        ryCity.setLayoutManager(new LinearLayoutManager(context));
        ryArea.setLayoutManager(new LinearLayoutManager(context));
        // The province column uses the caller's list directly. The city and district adapters are
        // created only when first needed in onLocationSelct.
        provinceAdapter = new CustomerLocationAdapter(context, areaCondition);
        ryProvince.setAdapter(provinceAdapter);
        provinceAdapter.setListener(this);
    }


    //以下拉方式展示弹窗
    public void showDodnView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            showAsDropDown(view, location[0], 0);
            update();
        } else {
            showAsDropDown(view, 0, 0);
            update();
        }
    }

    /**
     * Rebinding the province rows reapplies their selection marks. Binding row 1 clicks it only
     * while no row is selected yet.
     */
    public void resetState() {
        provinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationSelct(AreaConditionBean conditionBean) {
        int currentType = conditionBean.getCurrentType();

        if (currentType == CustomerLocationAdapter.LV1) {
            // Province level. groupEcode comes only from here. The other stored values are
            // overwritten level by level.
            provinceCode = conditionBean.getCodeX();
            provinceName = conditionBean.getName();
            groupEcode = conditionBean.getEcode();
            List<CityListBean> cityList = conditionBean.getCityList();
            // The city column is emptied before refilling, so a province without cities leaves no
            // stale rows.
            if (cityAdapter != null) {
                cityAdapter.clearData();
            }
            // A province without cities finishes at once. City and district values are cleared, so
            // the listener receives null for them.
            if (cityList == null || cityList.size() == 0) {
                if (areaAdapter != null) {
                    areaAdapter.clearData();
                }
                ryArea.setVisibility(View.INVISIBLE);
                areaName = null;
                areaCode = null;
                cityCode = null;
                cityName = null;
                ryArea.setVisibility(View.GONE);
                setResult();
                return;
            }
            // Each city is wrapped as an LV2 row that carries its own district list. A later city
            // tap can then fill the district column without looking back at the province.
            List<AreaConditionBean> beanList = new ArrayList<>();
            for (CityListBean listBean : cityList) {
                AreaConditionBean areaConditionBean = new AreaConditionBean();
                areaConditionBean.setCurrentType(CustomerLocationAdapter.LV2);
                areaConditionBean.setCodeX(listBean.getCodeX());
                areaConditionBean.setName(listBean.getName());
                areaConditionBean.setEcode(listBean.getEcode());
                areaConditionBean.setDistrictList(listBean.getDistrictList());
                beanList.add(areaConditionBean);
            }
            // The first province with cities creates the city adapter. Later ones reuse it through
            // setDataList, which copies the rows into the adapter's list.
            if (cityAdapter == null) {
                cityAdapter = new CustomerLocationAdapter(context, beanList);
                ryCity.setLayoutManager(new LinearLayoutManager(context));
                cityAdapter.setListener(this);
                ryCity.setAdapter(cityAdapter);
            } else {
                cityAdapter.setDataList(beanList);
            }
            ryCity.setVisibility(View.VISIBLE);
            // The district column stays hidden until a city is tapped.
            ryArea.setVisibility(View.GONE);
        } else if (currentType == CustomerLocationAdapter.LV2) {

            List<DistrictListBean> districtList = conditionBean.getDistrictList();
            cityCode = conditionBean.getCodeX();
            cityName = conditionBean.getName();
            ecode = conditionBean.getEcode();
            // A city without districts finishes with province and city set and the district fields
            // null.
            if (districtList == null || districtList.size() == 0) {
                if (areaAdapter != null) {
                    areaAdapter.clearData();
                }
                areaName = null;
                areaCode = null;
                ryArea.setVisibility(View.GONE);
                setResult();
                return;
            }

            List<AreaConditionBean> areaList = new ArrayList<>();
            for (DistrictListBean bean : districtList) {
                AreaConditionBean areaConditionBean = new AreaConditionBean();
                areaConditionBean.setCurrentType(CustomerLocationAdapter.LV3);
                // Districts take the city's ecode rather than one of their own. For example, a
                // city with ecode E gives every district row ecode E.
                areaConditionBean.setEcode(conditionBean.getEcode());
                areaConditionBean.setCodeX(bean.getCodeX());
                areaConditionBean.setName(bean.getName());
                areaList.add(areaConditionBean);
            }
            if (areaAdapter == null) {
                areaAdapter = new CustomerLocationAdapter(context, areaList);
                ryArea.setLayoutManager(new LinearLayoutManager(context));
                areaAdapter.setListener(this);
                ryArea.setAdapter(areaAdapter);
            } else {
                areaAdapter.setDataList(areaList);
            }
            ryArea.setVisibility(View.VISIBLE);
        } else if (currentType == CustomerLocationAdapter.LV3) {
            // A district tap always finishes, with all three levels filled.
            areaCode = conditionBean.getCodeX();
            areaName = conditionBean.getName();
            ecode = conditionBean.getEcode();
            setResult();
        }
    }

    /**
     * Called from every finishing path in onLocationSelct. The popup is dismissed even when no
     * listener is notified.
     */
    void setResult() {
        if (windowType == LEVEL) {
            listener.onLocationCallBack(provinceCode, provinceName, cityCode, cityName, areaCode, areaName, groupEcode, ecode);
        }
        dismiss();

    }

    /**
     * Arguments run province, city, district (code then name for each), then the province's
     * groupEcode and the city-level ecode. Unreached levels are null.
     */
    public interface OnLocationCallBackListener {
        void onLocationCallBack(String provinceCode, String provinceName, String cityCode, String cityName, String areaCode, String areaName, String groupEcode, String ecode);
    }

    /**
     * 分组
     */
    private String groupEcode;


}
