/*
 * Shows a fifteen-row form for registering a pressure-gauge device, or for editing one passed in
 * through the intent, and sends it to the server as a new record or an update. onCreate builds the
 * rows, fills them from an existing record if there is one, and starts lookups that fill the
 * region, organisation and manufacturer choices as responses arrive. Every method reaches a row by
 * its position in formFields, so the order built in configContentFields is a contract shared by
 * prefill, QR scan, selection handling and submit. The mutable fields sgdwid, sbcjList and
 * xmbBeanList are written by network callbacks and read later when the user picks an option or
 * submits.
 */
package com.zenbetia.xinao.ui.shiyazhuce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.httpforandroid.http.TranCharsetUtil;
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
import com.zenbetia.xinao.network.response.GroupLinkageResponse;
import com.zenbetia.xinao.network.response.model.CServerResponse;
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

import rx.Observable;

public class ShiyaZhuce2Activity extends BaseActivity {

    /**
     * List view that sizes itself inside a scroll container and shows one row per entry in
     * formFields.
     */
    protected ListViewForScrollView lvFields;
    protected TextView tvTitle;
    /**
     * Positional model of the form; indices 0 to 14 follow configContentFields, and in company
     * mode row 10 is removed, so later rows shift down by one.
     */
    protected List<SimpleFormField2> formFields;
    protected FormFieldsAdapter3 adapter;
    /**
     * Top-right image button, shown as a barcode icon to start a QR scan and hidden in edit mode.
     */
    private ImageView btnMore;
    /**
     * Attribute tags that the field-change listener uses to tell which select row the user
     * changed.
     */
    private static final String SGDW_TYPE = "SGDW_TYPE";
    private static final String SHEBEICHANGJIA_TYPE = "SHEBEICHANGJIA_TYPE";
    private static final String GROUP_TYPE = "GROUP_TYPE";
    private static final String CHILD_TYPE = "CHILD_TYPE";
    /**
     * Set by initDefaultData when a record arrives in the intent; it makes submit call updateHj
     * instead of addHjInfo.
     */
    private boolean isUpdate = false;
    /**
     * Existing record being edited, or null when registering; its gid identifies the record in
     * updateHj.
     */
    private GetHjDetailResponse detail;
    /**
     * Identifier sent as sgdwid on submit; it can come from the intent extra, the edited record,
     * the user's own group, or the construction-unit option the user picks.
     */
    private String sgdwid;
    /**
     * True when the current user's group code starts with "1-2"; it changes the label of row 10,
     * removes that row after setup and shifts the submit indices.
     */
    private boolean isGCGS;
    /**
     * Manufacturer list from queryDeviceInformationList, used to map a chosen manufacturer name
     * back to its code prefix.
     */
    private List<GetSBCJResponse.SBCJBean> sbcjList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: isGCGS must be known before initUI, because configContentFields labels
        // row 10 from it, and initDefaultData must run after initUI, because it writes into rows
        // that initUI creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyazhuce_detail);
        sgdwid = getIntent().getStringExtra("NEXTSTEPID");
        User user = HostApplication.getApplication().getCurrentUser();
        isGCGS = user.getGroupCode().startsWith("1-2");
        // Only users at group level 3 or deeper get their region and organisation rows looked up;
        // parseInt throws if the level is not numeric, and substring(0, 7) needs a code of at
        // least seven characters.
        if (Integer.parseInt(user.getGroupLevel()) >= 3) {
            getGroupLinkage(user.getLastGroupCode().substring(0, 7));
        }
        initUI();
        initDefaultData();
        // In company mode row 10 is dropped after the prefill, so rows 11 to 14 become 10 to 13;
        // onBtnSubmitClick reads the shifted indices on that branch.
        if (isGCGS) {
            formFields.remove(10);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Construction-unit records set by getSgDwList, kept so a selected name can be mapped back to
     * its gid.
     */
    List<GetXmbListResponse.XmbBean> xmbBeanList;


    /**
     * Binds the title, scan button and list, builds the rows, attaches the change listener and
     * starts loading the manufacturer options.
     */
    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        btnMore = findViewById(R.id.img_weather_action);
        btnMore.setImageDrawable(getResources().getDrawable(R.drawable.barcode));
        btnMore.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        lvFields = findViewById(R.id.lv_fields);
        adapter = new FormFieldsAdapter3(this);
        formFields = new ArrayList<>();
        configContentFields(formFields);
        adapter.setList(formFields);
        lvFields.setAdapter(adapter);
        adapter.setOnFieldValueModifiedListener(fieldValueModifiedListner);
        queryDeviceInformationList();
    }

    /**
     * Switches to edit mode when the intent carries a record, copying each value into its row by
     * position.
     */
    private void initDefaultData() {
        detail = getIntent().getParcelableExtra("INTENT_KEY_HJDETAIL");
        if (detail != null) {
            isUpdate = true;
            tvTitle.setText("详情");
            btnMore.setVisibility(View.GONE);
            sgdwid = "" + detail.getSgdwid();
            formFields.get(0).setValue(detail.getName());
            formFields.get(1).setValue(detail.getProductor());
            // The stored code is split on its first dash into prefix and number, so "AB-12" fills
            // row 2 with "AB-" and row 3 with "12"; submit joins them back into the same string.
            formFields.get(2).setValue(detail.getCode().split("-")[0] + "-");
            formFields.get(3).setValue(detail.getCode().split("-")[1]);
            formFields.get(4).setValue(detail.getSbxh());
            formFields.get(5).setValue(detail.getImeicode());
            formFields.get(6).setValue(detail.getPressurerange());
            formFields.get(7).setValue(detail.getPrecisiongrade());
            formFields.get(8).setValue(detail.getBuydate());
            formFields.get(9).setValue(detail.getAname());
            // Row 10 shows the construction unit for company users and the enterprise name
            // otherwise, and it is removed again in company mode right after this method returns.
            if (isGCGS) {
                formFields.get(10).setValue(detail.getSgdw());
            } else {
                formFields.get(10).setValue(detail.getCname());
            }
            formFields.get(11).setValue(detail.getSgdw());
            formFields.get(12).setValue(detail.getUsecycle() + "");
            formFields.get(13).setValue(detail.getAssetnum());
            // A state of 1 maps to the first option, "正常"; any other value shows the damaged
            // label.
            formFields.get(14).setValue(detail.getFrstate() == 1 ? "正常" : "坏损");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the QR scan whose result comes back in onActivityResult.
     */
    public void onWeatherButtonClicked(View view) {
        startBarcode();
    }

    /**
     * Checks that every row has a value, maps rows to request fields by index, and sends an add or
     * an update.
     */
    public void onBtnSubmitClick(View view) {
        SYSBModel model = new SYSBModel();
        for (int i = 0; i < formFields.size(); i++) {
            if (TextUtils.isEmpty(formFields.get(i).getValue())) {
                // the IMEI field is only required for the SH3040- prefix
                if (i != 5 || "SH3040-".equals(formFields.get(2).getValue())) {
                    ToastUtil.showLong(this, formFields.get(i).getName() + "不能为空");
                    return;
                }
            }
        }
        // The device code is prefix plus number, for example "SH3040-" + "123" gives "SH3040-123".
        model.setCode(formFields.get(2).getValue() + formFields.get(3).getValue());
        model.setName(formFields.get(0).getValue());
        model.setBuydate(formFields.get(8).getValue());
        model.setImeicode(formFields.get(5).getValue());
        model.setCursgdwid("0");
        model.setPrecisiongrade(formFields.get(7).getValue());
        model.setPressurerange(formFields.get(6).getValue());
        model.setSbxh(formFields.get(4).getValue());
        // Every request from this screen is sent with type "2" and cursgdwid "0".
        model.setType("2");
        // Index mapping for company mode, where row 10 was removed: 10 is the construction unit
        // sent as xmb, 11 the use cycle, 12 the asset number and 13 the state.
        if (isGCGS) {
            model.setUsecycle(formFields.get(11).getValue());
            model.setAssetnum(formFields.get(12).getValue());
            model.setProductorcode(formFields.get(12).getValue());
            // Only the exact text "正常" gives state "1"; any other text gives "2".
            model.setFrstate(formFields.get(13).getValue().equals("正常") ? "1" : "2");
            model.setXmb(formFields.get(10).getValue());
        } else {
            model.setUsecycle(formFields.get(12).getValue());
            model.setAssetnum(formFields.get(13).getValue());
            model.setProductorcode(formFields.get(13).getValue());
            model.setFrstate(formFields.get(14).getValue().equals("正常") ? "1" : "2");
            model.setXmb(formFields.get(11).getValue());
        }
        model.setProductor(formFields.get(1).getValue());
        model.setSgdwid(sgdwid);
        if (isUpdate) {
            updateHj(detail.getGid(), model);

        } else {
            addHjInfo(model);
        }

    }

    /**
     * Returns the value of the first row whose attribute matches, or an empty string if none does;
     * several rows share the attribute "text", so for that tag only the first of them is found.
     */
    private String getFieldAttribute(String attr) {
        for (SimpleFormField2<TypeSelection> field : formFields) {
            if (attr.equals(field.getAttribute())) {
                return field.getValue();
            }
        }
        return "";
    }


    /**
     * Appends the fifteen rows in a fixed order that sets the index every other method uses;
     * adding, removing or reordering rows means updating each hard-coded index in this class.
     */
    private void configContentFields(List<SimpleFormField2> formFields) {
        SimpleFormField2 formField = new SimpleFormField2();
        formField.setName("设备名称");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("设备厂家");
        formField.setType("select");
        formField.setAttribute(SHEBEICHANGJIA_TYPE);
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        // Read-only row for the code prefix, filled by manufacturer selection, the QR scan or the
        // edited record, not by typing.
        formField = new SimpleFormField2();
        formField.setName("产品编号前缀");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("设备编号");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("设备型号");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("设备识别码(IMEI)");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("压力表量程");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("精度等级");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        // Purchase date starts as today's date, and any date may be chosen.
        formField = new SimpleFormField2();
        formField.setName("采购日期");
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");
        formField.setAllDateRange(true);
        formField.setValue(DateUtil.getCurrentDate());
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        // Region and organisation rows are read-only and are filled from the group-linkage
        // responses.
        formField = new SimpleFormField2();
        formField.setName("区域");
        formField.setAttribute(GROUP_TYPE);
        formField.setType("select");
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        // Label reads the value of isGCGS at build time, which is why onCreate sets it before
        // initUI.
        formField.setName(isGCGS ? "项目部" : "企业");
        formField.setAttribute(CHILD_TYPE);
        formField.setType("select");
        formField.setReadOnly(true);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("施工单位");
        formField.setType("select");
        formField.setAttribute(SGDW_TYPE);
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);
        formField = new SimpleFormField2();
        formField.setName("使用周期");
        formField.setType("number");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        formField = new SimpleFormField2();
        formField.setName("资产编号");
        formField.setType("text");
        formField.setAttribute("text");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);

        // Device state defaults to "正常" and offers two options from getShebeiState.
        formField = new SimpleFormField2();
        formField.setName("设备状态");
        formField.setType("select");
        formField.setValue("正常");
        formField.setDefaultValues(getShebeiState());
        formField.setAttribute("ATTR_TYPE");
        formField.setReadOnly(false);
        formField.setRequired(false);
        formFields.add(formField);
    }

    /**
     * Sets a row's value and locks it against editing.
     */
    protected void setFormFieldValue(SimpleFormField2 formField, String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }

    /**
     * Builds five options labelled "1" to "5", each with an id equal to its label.
     */
    private List<MultiSelectionItem<TypeSelection>> getTypeSelections2() {
        List<String> childNameList = new ArrayList<String>();
        childNameList.add("1");
        childNameList.add("2");
        childNameList.add("3");
        childNameList.add("4");
        childNameList.add("5");
        List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection>
                    type = new MultiSelectionItem<>(suggestionType.getName(), suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Turns manufacturer records into select options labelled by manufacturer name, with 1-based
     * position ids; an empty input gives an empty list.
     */
    private List<MultiSelectionItem<TypeSelection>> getSBCJList(List<GetSBCJResponse.SBCJBean> sbcjList) {
        List<String> childNameList = new ArrayList<String>();
        for (GetSBCJResponse.SBCJBean bean : sbcjList) {
            childNameList.add(bean.getManufacturer());
        }

        List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection>
                    type = new MultiSelectionItem<>(suggestionType.getName(), suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Options for the device-state row, with ids "1" for normal and "2" for damaged.
     */
    private List<MultiSelectionItem<TypeSelection>> getShebeiState() {
        List<String> childNameList = new ArrayList<String>();
        childNameList.add("正常");
        childNameList.add("损坏");
        List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
        for (TypeSelection suggestionType : suggestionTypes) {
                    MultiSelectionItem<TypeSelection>
                type = new MultiSelectionItem<>(suggestionType.getName(), suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Besides building the construction-unit options, it stores the source list in xmbBeanList so
     * the change listener can find the chosen unit's gid.
     */
    private List<MultiSelectionItem<TypeSelection>> getSgDwList(List<GetXmbListResponse.XmbBean> xmbList) {
        xmbBeanList = xmbList;
        List<String> childNameList = new ArrayList<String>();
        for (GetXmbListResponse.XmbBean bean : xmbList) {
            childNameList.add(bean.getName());
        }

        List<TypeSelection> suggestionTypes = new ArrayList<TypeSelection>();
        for (int i = 0; i < childNameList.size(); i++) {
            TypeSelection selection = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
            suggestionTypes.add(selection);
        }
        List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
        for (TypeSelection suggestionType : suggestionTypes) {
            MultiSelectionItem<TypeSelection>
                    type = new MultiSelectionItem<>(suggestionType.getName(), suggestionType);
            types.add(type);
        }
        return types;
    }

    /**
     * Loads the construction units under a group code and sets them as the choices of row 11; on a
     * failed response the choices stay as they were.
     */
    private void getXmbList(String code) {

        Observable<GetXmbListResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getXmbList(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetXmbListResponse>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(ShiyaZhuce2Activity.this, "失败");

            }

            @Override
            public void onNext(GetXmbListResponse data) {
                if (data.isSuccess()) {
                    formFields.get(11).setDefaultValues(getSgDwList(data.getData()));
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Fills the organisation row from the first returned item, then asks again with that item's
     * first five code characters to fill the region row. Outside company mode it then either fixes
     * the construction unit to the user's own group, for users whose visible value is "sgdw", or
     * loads the list to pick from.
     */
    private void getGroupLinkage(String code) {

        Observable<GroupLinkageResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getGroupLinkage(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GroupLinkageResponse>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(ShiyaZhuce2Activity.this, "失败");
            }

            @Override
            public void onNext(GroupLinkageResponse data) {
                if (data.isSuccess()) {
                    User user = HostApplication.getApplication().getCurrentUser();
                    // This callback assumes at least one item and a code of five or more
                    // characters; row 10 here is the organisation row in the full layout.
                    formFields.get(10).setValue(data.getItems().get(0).getName());
                    getGroupLinkage2(data.getItems().get(0).getCode().substring(0, 5));
                    adapter.notifyDataSetChanged();
                    if (!isGCGS) {
                        if ("sgdw".equals(user.getVisible())) {
                            formFields.get(11).setValue(user.getGroupName());
                            // For these users sgdwid comes from their own group, and no list is
                            // loaded to pick from.
                            sgdwid = user.getGroupId();
                            adapter.notifyDataSetChanged();
                        } else {
                            getXmbList(data.getItems().get(0).getCode());
                        }
                    }

                }
            }
        });

    }

    /**
     * Second step of the group lookup; the first returned item's name goes into the region row,
     * row 9.
     */
    private void getGroupLinkage2(String code) {

        Observable<GroupLinkageResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getGroupLinkage(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GroupLinkageResponse>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(ShiyaZhuce2Activity.this, "失败");

            }

            @Override
            public void onNext(GroupLinkageResponse data) {
                if (data.isSuccess()) {
                    HostApplication.getApplication().getCurrentUser();
                    formFields.get(9).setValue(data.getItems().get(0).getName());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Reacts to select rows: choosing a construction unit updates sgdwid, and choosing a
     * manufacturer copies its prefix into row 2.
     */
    private OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>>
            fieldValueModifiedListner = new OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>>() {
        @Override
        public void onFieldValueModified(SimpleFormField2<TypeSelection> modifiedField,
                                         List<SimpleFormField2<TypeSelection>> allFields) {
            if (modifiedField.getAttribute().equals(SGDW_TYPE)) {
                // Matches by display name, so if two units share a name the last match sets
                // sgdwid.
                for (GetXmbListResponse.XmbBean bean : xmbBeanList) {
                    if (bean.getName().equals(modifiedField.getValue())) {
                        sgdwid = bean.getGid();
                    }
                }
            } else if (modifiedField.getAttribute().equals(SHEBEICHANGJIA_TYPE)) {
                // A manufacturer whose name matches nothing leaves the prefix row unchanged.
                for (GetSBCJResponse.SBCJBean bean : sbcjList) {
                    if (bean.getManufacturer().equals(modifiedField.getValue())) {
                        formFields.get(2).setValue(bean.getPrefix());
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }
    };

    /**
     * Loads the manufacturer options for row 1 when the form is built.
     */
    private void queryDeviceInformationList() {

        Observable<GetSBCJResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .queryDeviceInformationList("2", "1", "200", "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSBCJResponse>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(ShiyaZhuce2Activity.this, "失败");
            }

            @Override
            public void onNext(GetSBCJResponse data) {
                // sbcjList is reset to an empty list before the success check, so a failed
                // response still leaves a list for the change listener to loop over.
                sbcjList = new ArrayList<>();
                if (data.isSuccess()) {
                    sbcjList = data.getItems();
                    formFields.get(1).setDefaultValues(getSBCJList(data.getItems()));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Request code used both to start the scan and to pick its result out in onActivityResult.
     */
    private static final int CUSTOMIZED_VIEW_REQUEST_CODE = 0;

    //调用华为摄像头
    private void startBarcode() {

        // Limits the scanner to QR codes; the scanner returns its result to onActivityResult with
        // request code 0.
        ScanUtil.startScan(this, CUSTOMIZED_VIEW_REQUEST_CODE,
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    /**
     * Results for other request codes go to the superclass. A scan result must start with the
     * marker "xaylj", in any letter case, and hold at least six ';'-separated items after it; if
     * not, a toast is shown and the form is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CUSTOMIZED_VIEW_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        } else {
            String result = handleQRData(data);

            if (result == null) {
                Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                return;
            }
            // Removes a leading Unicode byte-order mark so the marker check can match the first
            // character.
            if (result.startsWith("\uFEFF")) {
                result = result.substring(1);
            }
            result = result.trim();
            // The marker is matched case-insensitively at the start of the text.
            if (!result.trim().toLowerCase().startsWith("xaylj") || result.length() < 6) {
                Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Dropping six characters assumes the payload starts with the 5-character marker
                // plus one separator. The rest is ';'-separated: [0] "prefix-number", [1] name,
                // [2] manufacturer, [3] model, [4] range, [5] precision, and the last item is the
                // IMEI. Fewer than six items, or a first item without a number after its dash, is
                // rejected.
                String[] infos = result.substring(6).split(";");
                if (infos.length < 6 || infos[0].split("-").length < 2) {
                    Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Worked example: "xaylj;SH3040-123;N;M;T;R;P;X" splits into seven items, so row 2
                // gets "SH3040-", row 3 gets "123", rows 4, 6 and 7 get "T", "R" and "P", and X
                // goes to the IMEI row because the prefix is "SH3040-".
                formFields.get(0).setValue(TranCharsetUtil.TranEncodeTOGB(infos[1]));
                formFields.get(1).setValue(TranCharsetUtil.TranEncodeTOGB(infos[2]));
                formFields.get(2).setValue(infos[0].split("-")[0] + "-");
                formFields.get(3).setValue(infos[0].split("-")[1]);
                formFields.get(4).setValue(infos[3]);
                // Any other prefix clears the IMEI row, which matches the submit check that only
                // requires IMEI for this prefix.
                if ("SH3040-".equals(formFields.get(2).getValue())) {
                    formFields.get(5).setValue(infos[infos.length - 1]);
                } else {
                    formFields.get(5).setValue("");
                }
                formFields.get(6).setValue(infos[4]);
                formFields.get(7).setValue(infos[5]);
                adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Sends every field of the model as a separate argument to the add call; on success it shows a
     * toast and closes the screen, otherwise it shows the server's error text.
     */
    private void addHjInfo(SYSBModel model) {
        Observable<CServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .addHjInfo(model.getCode(), model.getName(), model.getSbxh(), model.getProductor(), model.getBuydate(),
                        model.getCursgdwid(), model.getSgdwid(), model.getFrstate(), model.getType(), model.getPressurerange(),
                        model.getPrecisiongrade(), model.getXmb(), model.getAssetnum(), model.getUsecycle(), model.getImeicode(), "1");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CServerResponse>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(ShiyaZhuce2Activity.this, "请求失败");
            }

            @Override
            public void onNext(CServerResponse data) {
                if (data.isSuccess()) {
                    ToastUtil.showLong(ShiyaZhuce2Activity.this, "注册成功");
                    finish();
                } else {
                    ToastUtil.showLong(ShiyaZhuce2Activity.this, "注册失败" + data.getError());
                }
            }
        });
    }

    /**
     * Same as addHjInfo, but it calls updateHj with the edited record's gid and without the
     * trailing "1" argument.
     */
    private void updateHj(String gid, SYSBModel model) {
        Observable<CServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .updateHj(gid, model.getCode(), model.getName(), model.getSbxh(), model.getProductor(), model.getBuydate(),
                        model.getCursgdwid(), model.getSgdwid(), model.getFrstate(), model.getType(), model.getPressurerange(),
                        model.getPrecisiongrade(), model.getXmb(), model.getAssetnum(), model.getUsecycle(), model.getImeicode());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CServerResponse>() {
            @Override
            public void onHandleError(String msg) {
                ToastUtil.showLong(ShiyaZhuce2Activity.this, "请求失败");
            }

            @Override
            public void onNext(CServerResponse data) {
                if (data.isSuccess()) {
                    ToastUtil.showLong(ShiyaZhuce2Activity.this, "修改成功");
                    finish();
                } else {
                    ToastUtil.showLong(ShiyaZhuce2Activity.this, "注册失败" + data.getError());
                }
            }
        });
    }

    /**
     * Returns the raw text of the scan result, or an empty string when no intent came back; the
     * marker check in onActivityResult then rejects that empty string.
     */
    protected String handleQRData(Intent data) {
        String result = "";
        if (data != null) {
            // Get the processed barcode mode.
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            result = obj.originalValue;
        }
        return result;
    }
}
