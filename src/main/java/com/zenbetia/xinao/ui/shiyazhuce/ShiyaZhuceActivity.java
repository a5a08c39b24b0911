/*
 * Shows a fifteen-row form for registering a device, or for editing one passed in the intent, and
 * sends it to the server as a new or updated record. onCreate reads the intent and the current
 * user, builds the rows, fills them from an edited record if there is one, and then adjusts the
 * layout to the kind of user. All code reaches rows by list position, so the order built in
 * configContentFields must not change. Picks made in the form go through one listener: choosing an
 * area refills the unit options, choosing a unit fetches construction units, and construction unit
 * and manufacturer picks are looked up in lists cached from responses. A QR scan fills the device
 * rows, and submit checks every row before it calls add or update.
 */
package com.zenbetia.xinao.ui.shiyazhuce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.GetHjDetailResponse;
import com.zenbetia.xinao.network.response.GetSBCJResponse;
import com.zenbetia.xinao.network.response.GetXmbListResponse;
import com.zenbetia.xinao.network.response.model.CServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ChildrenModel;
import com.zenbetia.xinao.network.response.model.SYSBModel;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Row positions as built: 0 name, 1 manufacturer, 2 code prefix, 3 code number, 4 model, 5 IMEI, 6
 * range, 7 precision, 8 purchase date, 9 area, 10 project department or enterprise, 11
 * construction unit, 12 use cycle, 13 asset number, 14 state. When row 10 is removed, rows 11 to
 * 14 each move down by one.
 */
public class ShiyaZhuceActivity extends BaseActivity {
    /**
     * Attribute tags set on the select rows, so the listener and getFieldAttribute can find a row
     * by its role rather than by its position.
     */
    private final static String GROUP_TYPE = "GROUP_TYPE";
    private final static String CHILD_TYPE = "CHILD_TYPE";
    private final static String SGDW_TYPE = "SGDW_TYPE";
    private final static String SHEBEICHANGJIA_TYPE = "SHEBEICHANGJIA_TYPE";
    protected TextView tvTitle;
    protected ListViewForScrollView lvFields;
    protected FormFieldsAdapter3 adapter;
    protected List<SimpleFormField2> formFields;
    /**
     * Maps each area name to its child units and comes from the intent; it supplies the options of
     * rows 9 and 10 and the level codes returned by getLevCodeByName.
     */
    private Map<String, List<ChildrenModel>> map;
    private ImageView btnMore;
    /**
     * Initial selections for rows 9 and 10. groupName must be a key of map, because getChildNames
     * iterates the list it looks up.
     */
    private String groupName = "";
    private String childName = "";
    /**
     * Set when an existing record is passed in; it makes submit call updateHj instead of
     * addHjInfo.
     */
    private boolean isUpdate = false;
    private GetHjDetailResponse detail;
    /**
     * True when the user's group code starts with "1-2"; these users get no row 10, and
     * onBtnSubmitClick uses the shifted indices for them.
     */
    private boolean isGCGS;
    /**
     * Id sent as sgdwid on submit. It is first read from the NEXTSTEPID extra, then replaced by
     * the edited record's value, then by the construction unit picked in row 11.
     */
    private String sgdwid;
    /**
     * Last construction unit list received; the listener matches a picked name against it to find
     * that unit's gid.
     */
    List<GetXmbListResponse.XmbBean> xmbBeanList;
    /**
     * Manufacturer list holding the code prefixes; it stays null until a response reaches onNext
     * in queryDeviceInformationList.
     */
    private List<GetSBCJResponse.SBCJBean> sbcjList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyazhuce_detail);
        sgdwid = getIntent().getStringExtra("NEXTSTEPID");
        User user = HostApplication.getApplication().getCurrentUser();
        isGCGS = user.getGroupCode().startsWith("1-2");
        // initData must run before initUI, because configContentFields reads map, groupName and
        // childName to fill rows 9 and 10, and reads isGCGS for the row 10 label.
        initData();
        initUI();
        // Runs after initUI because it writes into rows by index and uses the adapter; at this
        // point it still sees all fifteen rows.
        initDefaultData();
        if (isGCGS) {
            // Removes the project department row after the prefill, so rows 11 to 14 become 10 to
            // 13, which is the layout the isGCGS branch of onBtnSubmitClick reads.
            formFields.remove(10);
            adapter.notifyDataSetChanged();
        } else if ("sgdw".equals(user.getVisible())) {
            // Users whose visible value is "sgdw" get their own group name as the construction
            // unit, and no unit list is fetched for them.
            formFields.get(11).setValue(user.getGroupName());
            adapter.notifyDataSetChanged();
        } else {
            // Other users fetch construction unit options for the initial pair: the level code of
            // childName under groupName, or "" when that pair is not in map.
            getXmbList(getLevCodeByName(getFieldAttribute(GROUP_TYPE), childName));
        }
    }

    public void onBackButtonClicked(View v) {
        finish();
    }


    /**
     * Fills the rows from a record passed as INTENT_KEY_HJDETAIL; without that extra the form
     * stays a blank registration.
     */
    private void initDefaultData() {
        detail = getIntent().getParcelableExtra("INTENT_KEY_HJDETAIL");
        if (detail != null) {
            isUpdate = true;
            tvTitle.setText("详情");
            // Hiding the scan button keeps a QR scan from overwriting the record being edited.
            btnMore.setVisibility(View.GONE);
            this.sgdwid = detail.getSgdwid() + "";
            formFields.get(0).setValue(detail.getName());
            formFields.get(1).setValue(detail.getProductor());
            // The code must contain "-". For example, "AB-123" puts prefix "AB-" in row 2 and
            // "123" in row 3, and onBtnSubmitClick joins them back.
            formFields.get(2).setValue(detail.getCode().split("-")[0] + "-");
            formFields.get(3).setValue(detail.getCode().split("-")[1]);
            formFields.get(4).setValue(detail.getSbxh());
            formFields.get(5).setValue(detail.getImeicode());
            formFields.get(6).setValue(detail.getPressurerange());
            formFields.get(7).setValue(detail.getPrecisiongrade());
            formFields.get(8).setValue(detail.getBuydate());
            formFields.get(9).setValue(detail.getAname());
            // Row 10 still exists here even for isGCGS users. It gets the construction unit name
            // and is then removed in onCreate, which leaves the copy written to row 11 at index
            // 10.
            if (isGCGS) {
                formFields.get(10).setValue(detail.getSgdw());
            } else {
                formFields.get(10).setValue(detail.getCname());
            }
            formFields.get(11).setValue(detail.getSgdw());
            formFields.get(12).setValue(detail.getUsecycle() + "");
            formFields.get(13).setValue(detail.getAssetnum());
            // A state of 1 shows as normal and any other value shows as damaged, the reverse of
            // the "1"/"2" mapping used on submit.
            formFields.get(14).setValue(detail.getFrstate() == 1 ? "正常" : "损坏");
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // Unchecked cast of the serialized extra. map must be present, because getGroupNames and
        // getChildNames iterate it.
        map = (Map<String, List<ChildrenModel>>) getIntent().getSerializableExtra("INTENT_KEY_DATA");
        groupName = getIntent().getStringExtra("INTENT_KEY_GROUPNAME");
        childName = getIntent().getStringExtra("INTENT_KEY_CHILDNAME");
    }

    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        btnMore = findViewById(R.id.img_weather_action);
        btnMore.setImageDrawable(getResources().getDrawable(R.drawable.barcode));
        btnMore.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        lvFields = findViewById(R.id.lv_fields);
        adapter = new FormFieldsAdapter3<>(this);
        formFields = new ArrayList<>();
        configContentFields(formFields);
        adapter.setList(formFields);
        lvFields.setAdapter(adapter);
        // Every row edit reaches fieldValueModifiedListner, which drives the linked selections.
        adapter.setOnFieldValueModifiedListener(fieldValueModifiedListner);
        // Manufacturer options load asynchronously; until the response arrives, row 1 has no
        // choices and sbcjList is null.
        queryDeviceInformationList();
    }

    /**
     * Opens the QR scanner; its result comes back in onActivityResult under request code 0.
     */
    public void onWeatherButtonClicked(View v) {
        startBarcode();
    }

    public void onBtnSubmitClick(View v) {
        SYSBModel sysbModel = new SYSBModel();
        // Stops at the first empty row and names it in a toast. Row 5 (IMEI) may stay empty unless
        // the prefix in row 2 is exactly "SH3040-", the same rule the QR path applies.
        for (int i = 0; i < formFields.size(); i++) {
            if (TextUtils.isEmpty(formFields.get(i).getValue())) {
                if (i == 5 && !"SH3040-".equals(formFields.get(2).getValue())) {
                } else {
                    ToastUtil.showLong(this, formFields.get(i).getName() + "不能为空");
                    return;
                }
            }
        }
        // Rebuilds the full code: for example, "AB-" + "123" gives "AB-123".
        sysbModel.setCode(formFields.get(2).getValue() + formFields.get(3).getValue());
        sysbModel.setName(formFields.get(0).getValue());
        sysbModel.setBuydate(formFields.get(8).getValue());
        sysbModel.setImeicode(formFields.get(5).getValue());
        sysbModel.setCursgdwid("0");
        sysbModel.setPrecisiongrade(formFields.get(7).getValue());
        sysbModel.setPressurerange(formFields.get(6).getValue());
        sysbModel.setSbxh(formFields.get(4).getValue());
        sysbModel.setType("2");
        // Row 10 is removed for these users, so use cycle, asset number, state and construction
        // unit each sit one index lower.
        if (isGCGS) {
            sysbModel.setUsecycle(formFields.get(11).getValue());
            sysbModel.setAssetnum(formFields.get(12).getValue());
            // The asset number is sent both as the asset number and as the product code.
            sysbModel.setProductorcode(formFields.get(12).getValue());
            // Only the exact text "正常" maps to "1"; every other state maps to "2".
            sysbModel.setFrstate(formFields.get(13).getValue().equals("正常") ? "1" : "2");
            sysbModel.setXmb(formFields.get(10).getValue());
        } else {
            sysbModel.setUsecycle(formFields.get(12).getValue());
            sysbModel.setAssetnum(formFields.get(13).getValue());
            sysbModel.setProductorcode(formFields.get(13).getValue());
            sysbModel.setFrstate(formFields.get(14).getValue().equals("正常") ? "1" : "2");
            // xmb carries the construction unit's displayed name, while sgdwid below carries its
            // id.
            sysbModel.setXmb(formFields.get(11).getValue());
        }
        sysbModel.setProductor(formFields.get(1).getValue());
        // sgdwid comes from the field, not from row 11's text, so it reflects the last name that
        // was matched or the value from the intent.
        sysbModel.setSgdwid(this.sgdwid);
        if (isUpdate) {
            // Edits are sent with the gid of the record given in the intent.
            updateHj(detail.getGid(), sysbModel);
        } else {
            addHjInfo(sysbModel);
        }
    }

    /**
     * Returns the value of the first row that carries the tag, or "" when no row has it, as with
     * CHILD_TYPE after row 10 is removed.
     */
    private String getFieldAttribute(String key) {
        for (SimpleFormField2<TypeSelection> field : formFields) {
            if (key.equals(field.getAttribute())) {
                return field.getValue();
            }
        }
        return "";
    }


    /**
     * Handles linked picks: a new area refills the unit options, a unit fetches construction
     * units, and construction unit and manufacturer picks are turned into an id or a prefix using
     * the cached lists.
     */
    private OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>> fieldValueModifiedListner = new OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>>() {

        @Override
        public void onFieldValueModified(SimpleFormField2<TypeSelection> modifiedField,
                                         List<SimpleFormField2<TypeSelection>> allFields) {
            if (modifiedField.getAttribute().equals(GROUP_TYPE)) {
                for (SimpleFormField2<TypeSelection> field : formFields) {
                    if (CHILD_TYPE.equals(field.getAttribute())) {
                        // Clearing the unit value forces a new choice that belongs to the new
                        // area; the options for that choice come from map.
                        field.setValue("");
                        field.setDefaultValues(getChildNames(modifiedField.getValue()));
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (modifiedField.getAttribute().equals(CHILD_TYPE)) {
                // Looks up the level code for the current area and the picked unit, then reloads
                // row 11's options.
                getXmbList(getLevCodeByName(getFieldAttribute(GROUP_TYPE), modifiedField.getValue()));
            } else if (modifiedField.getAttribute().equals(SGDW_TYPE)) {
                // Needs xmbBeanList from an earlier getXmbList response. The loop has no break, so
                // if names repeat the last match's gid wins; with no match, sgdwid keeps its old
                // value.
                for (int i = 0; i < xmbBeanList.size(); i++) {
                    if (xmbBeanList.get(i).getName().equals(modifiedField.getValue())) {
                        sgdwid = xmbBeanList.get(i).getGid();
                    }
                }
            } else if (modifiedField.getAttribute().equals(SHEBEICHANGJIA_TYPE)) {
                // Copies the picked manufacturer's prefix into the read-only row 2; that prefix
                // then decides whether the IMEI is required.
                for (int i = 0; i < sbcjList.size(); i++) {
                    if (sbcjList.get(i).getManufacturer().equals(modifiedField.getValue())) {
                        formFields.get(2).setValue(sbcjList.get(i).getPrefix());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    /**
     * Builds the rows in the fixed order that every index elsewhere depends on; inserting or
     * moving a row shifts all later indices.
     */
    private void configContentFields(List<SimpleFormField2> formFields) {
        SimpleFormField2 field;
        field = new SimpleFormField2<>();
        field.setName("设备名称");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(false);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("设备厂家");
        field.setType("select");
        field.setAttribute(SHEBEICHANGJIA_TYPE);
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);


        field = new SimpleFormField2<>();
        field.setName("产品编号前缀");
        field.setType("text");
        field.setAttribute("text");
        // Read-only: filled only by a manufacturer pick, a QR scan or an edited record.
        field.setReadOnly(true);
        field.setRequired(true);
        formFields.add(field);


        field = new SimpleFormField2<>();
        field.setName("设备编号");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("设备型号");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("设备识别码(IMEI)");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);


        field = new SimpleFormField2<>();
        field.setName("压力表量程");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);


        field = new SimpleFormField2<>();
        field.setName("精度等级");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("采购日期");
        field.setType("date");
        field.setAttribute("ATTR_DATE_TIME");
        field.setAllDateRange(true);
        // Starts as the current date from DateUtil; setAllDateRange lets any date be chosen.
        field.setValue(DateUtil.getCurrentDate2());
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("区域");
        field.setAttribute(GROUP_TYPE);
        field.setType("select");
        field.setValue(groupName);
        // Options are map's keys, and the value starts as the area from the intent.
        field.setDefaultValues(getGroupNames());
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);


        field = new SimpleFormField2<>();
        // The label depends on isGCGS, so isGCGS must be set before this runs.
        field.setName(isGCGS ? "项目部" : "企业");
        field.setAttribute(CHILD_TYPE);
        field.setType("select");
        field.setValue(childName);
        // Options come from the intent's area, so getChildNames needs groupName to be a key of
        // map.
        field.setDefaultValues(getChildNames(groupName));
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        // Starts with no options; they arrive through getXmbList.
        field = new SimpleFormField2<>();
        field.setName("施工单位");
        field.setType("select");
        field.setAttribute(SGDW_TYPE);
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("使用周期");
        field.setType("number");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("资产编号");
        field.setType("text");
        field.setAttribute("text");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);

        field = new SimpleFormField2<>();
        field.setName("设备状态");
        field.setType("select");
        // Starts as normal, with options from getShebeiState.
        field.setValue("正常");
        field.setDefaultValues(getShebeiState());
        field.setAttribute("ATTR_TYPE");
        field.setReadOnly(false);
        field.setRequired(true);
        formFields.add(field);
    }

    /**
     * Sets a value and also locks the row against editing.
     */
    protected void setFormFieldValue(SimpleFormField2 formField, String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }

    /**
     * Builds five options with names "1" to "5" and the same ids "1" to "5", since each id is the
     * 1-based position.
     */
    private List<MultiSelectionItem<TypeSelection>> getTypeSelections2() {
        List<String> childNameList = new ArrayList<>();
        childNameList.add("1");
        childNameList.add("2");
        childNameList.add("3");
        childNameList.add("4");
        childNameList.add("5");
        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(),
                    suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Manufacturer names in response order. The ids are 1-based positions, not manufacturer ids,
     * so the listener matches picks by name against sbcjList.
     */
    private List<MultiSelectionItem<TypeSelection>> getSBCJList(List<GetSBCJResponse.SBCJBean> list) {
        List<String> childNameList = new ArrayList<>();
        for (GetSBCJResponse.SBCJBean bean : list) {
            childNameList.add(bean.getManufacturer());
        }
        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(),
                    suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Two options: normal with id "1" and damaged with id "2".
     */
    private List<MultiSelectionItem<TypeSelection>> getShebeiState() {
        List<String> childNameList = new ArrayList<>();
        childNameList.add("正常");
        childNameList.add("损坏");
        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(),
                    suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Area names in the map's iteration order, with 1-based ids; each entry is also printed to
     * standard output.
     */
    private List<MultiSelectionItem<TypeSelection>> getGroupNames() {
        List<String> groupNames = new ArrayList<>();
        for (Map.Entry<String, List<ChildrenModel>> entry : map.entrySet()) {
            groupNames.add(entry.getKey());
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }

        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < groupNames.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), groupNames.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(),
                    suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Unit names for the given area, with ids that are 1-based positions. The area must be a key
     * of map, because a missing key gives a null list to iterate.
     */
    private List<MultiSelectionItem<TypeSelection>> getChildNames(String groupName) {
        List<ChildrenModel> childrenModels = map.get(groupName);

        List<String> childNameList = new ArrayList<>();
        for (ChildrenModel model : childrenModels) {
            childNameList.add(model.getName());
        }

        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(),
                    suggestionType);
            types.add(type);
        }
        return types;

    }

    /**
     * Besides building the options, stores the list in xmbBeanList so a later pick can be turned
     * from a name into a gid.
     */
    private List<MultiSelectionItem<TypeSelection>> getSgDwList(List<GetXmbListResponse.XmbBean> list) {
        this.xmbBeanList = list;
        List<String> childNameList = new ArrayList<>();
        for (GetXmbListResponse.XmbBean bean : list) {
            childNameList.add(bean.getName());
        }
        List<TypeSelection> suggestionTypes = new ArrayList<>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<>(suggestionType.getName(),
                    suggestionType);
            types.add(type);
        }
        return types;

    }

    /**
     * Requests construction units for a level code. On success it replaces row 11's options
     * without changing the row's current value; on failure it only shows a toast.
     */
    private void getXmbList(String levCode) {
        Observable<GetXmbListResponse> call = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getXmbList(levCode);
        ObservableDecorator.decorate(call).subscribe(new SimpleSubscriber<GetXmbListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ShiyaZhuceActivity.this, "请求失败");
            }

            @Override
            public void onNext(GetXmbListResponse response) {
                if (response.isSuccess()) {
                    formFields.get(11).setDefaultValues(getSgDwList(response.getData()));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }



    /**
     * Requests manufacturers with fixed arguments. On success it caches them in sbcjList and fills
     * row 1's options.
     */
    private void queryDeviceInformationList() {
        Observable<GetSBCJResponse> call = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).queryDeviceInformationList("2", "1", "200", "");
        ObservableDecorator.decorate(call).subscribe(new SimpleSubscriber<GetSBCJResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ShiyaZhuceActivity.this, "请求失败");
            }

            @Override
            public void onNext(GetSBCJResponse response) {
                // Reset to an empty list first, so an unsuccessful response leaves a list that
                // matches no pick.
                sbcjList = new ArrayList<>();
                if (response.isSuccess()) {
                    sbcjList = response.getItems();
                    formFields.get(1).setDefaultValues(getSBCJList(response.getItems()));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Scans map for the area, then returns the code of the first unit with that name, or "" when
     * either one is missing.
     */
    private String getLevCodeByName(String groupName, String childName) {
        for (Map.Entry<String, List<ChildrenModel>> entry : map.entrySet()) {
            if (entry.getKey().equals(groupName)) {
                List<ChildrenModel> childrenModels = entry.getValue();
                for (ChildrenModel model : childrenModels) {
                    if (model.getName().equals(childName)) {
                        return model.getCode();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Starts the scanner with request code 0 and recognizes QR codes only.
     */
    private void startBarcode() {
        ScanUtil.startScan(this, 0, new HmsScanAnalyzerOptions
                .Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read. When data is null, handleQRData returns "", which the marker
        // check below rejects.
        switch (requestCode) {
            case 0: {
                String qrResult = handleQRData(data);
                if (qrResult == null) {
                    Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Strips a leading byte order mark so the marker check sees the text itself.
                if (qrResult.startsWith("\uFEFF")) {
                    qrResult = qrResult.substring(1);
                }
                qrResult = qrResult.trim();

                // The marker must start the text, in any letter case.
                if (!qrResult.trim().toLowerCase().startsWith("xaylj") || qrResult.length() < 6) {
                    Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Drops the first six characters and splits the rest on ";". Expected parts: [0]
                // code with "-", [1] name, [2] manufacturer, [3] model, [4] range, [5] precision.
                // The IMEI is read from the last part. For example, "AB-123;n;m;t;r;p" gives
                // prefix "AB-" and number "123". Fewer than six parts, or a first part without
                // "-", is rejected.
                String[] infos = qrResult.substring(6).split(";");
                // Java's split drops trailing empty strings, so "AB-1;n;m;t;r;" gives five parts
                // and is rejected.
                if (infos.length < 6 || infos[0].split("-").length < 2) {
                    Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The manufacturer is written as text from the code, and the prefix in row 2 also
                // comes from the QR code, not from sbcjList.
                formFields.get(0).setValue(infos[1]);
                formFields.get(1).setValue( infos[2]);
                formFields.get(2).setValue( infos[0].split("-")[0] + "-");
                // Only the second "-" segment is kept: "AB-123-X" gives number "123".
                formFields.get(3).setValue( infos[0].split("-")[1]);
                formFields.get(4).setValue( infos[3]);
                // Only the "SH3040-" prefix takes the IMEI from the last part. Other prefixes
                // clear row 5, and submit then allows it to stay empty.
                if ("SH3040-".equals(formFields.get(2).getValue())) {
                    formFields.get(5).setValue( infos[infos.length - 1]);
                }else{
                    formFields.get(5).setValue("");
                }

                formFields.get(6).setValue( infos[4]);
                formFields.get(7).setValue( infos[5]);
                adapter.notifyDataSetChanged();
            }

            break;

            default:
                // Any other request code goes to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Sends each model value as a separate argument, plus a fixed trailing "1". Success closes the
     * screen; a refusal shows the server's error text and keeps the form open for another try.
     */
    private void addHjInfo(SYSBModel model) {
        Observable<CServerResponse> call = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).addHjInfo(model.getCode(),
                model.getName(),
                model.getSbxh(),
                model.getProductor(),
                model.getBuydate(),
                model.getCursgdwid(),
                model.getSgdwid(),
                model.getFrstate(),
                model.getType(),
                model.getPressurerange(),
                model.getPrecisiongrade(),
                model.getXmb(),
                model.getAssetnum(),
                model.getUsecycle(),
                model.getImeicode(),
                "1");
        ObservableDecorator.decorate(call).subscribe(new SimpleSubscriber<CServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ShiyaZhuceActivity.this, "请求失败");
            }

            @Override
            public void onNext(CServerResponse response) {
                if (response.isSuccess()) {
                    ToastUtil.showLong(ShiyaZhuceActivity.this, "注册成功");
                    finish();
                } else {
                    ToastUtil.showLong(ShiyaZhuceActivity.this, "注册失败" + response.getError());
                }
            }
        });
    }


    /**
     * Sends the same fields as addHjInfo, keyed by the edited record's gid and without the
     * trailing constant; success closes the screen.
     */
    private void updateHj(String gid, SYSBModel model) {
        Observable<CServerResponse> call = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .updateHj(gid,
                        model.getCode(),
                        model.getName(),
                        model.getSbxh(),
                        model.getProductor(),
                        model.getBuydate(),
                        model.getCursgdwid(),
                        model.getSgdwid(),
                        model.getFrstate(),
                        model.getType(),
                        model.getPressurerange(),
                        model.getPrecisiongrade(),
                        model.getXmb(),
                        model.getAssetnum(),
                        model.getUsecycle(),
                        model.getImeicode());
        ObservableDecorator.decorate(call).subscribe(new SimpleSubscriber<CServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ShiyaZhuceActivity.this, "请求失败");
            }

            @Override
            public void onNext(CServerResponse response) {
                if (response.isSuccess()) {
                    ToastUtil.showLong(ShiyaZhuceActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtil.showLong(ShiyaZhuceActivity.this, "注册失败" + response.getError());
                }
            }
        });
    }


    /**
     * Returns "" when no intent came back, and otherwise the scan's original text, which the
     * caller checks for null.
     */
    protected String handleQRData(Intent data) {
        String result = "";
        if (data != null) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");//获取扫码返回值；
            result = obj.originalValue;
        }
        return result;
    }

}
