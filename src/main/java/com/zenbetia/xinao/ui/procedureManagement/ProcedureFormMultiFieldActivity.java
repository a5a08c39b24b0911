/*
 * Shows the repeated records of a ProcedureForm taken from the intent and lets the user fill, view
 * or add them. The simple fields of one record at a time are listed through
 * ProcedureBasicFieldsAdapter. Previous and next buttons walk the record list, and in add mode
 * they commit new records with indices that follow the form's highest index. On finishing, qrcode
 * and title fields are removed, and each remaining value is cached per user in Room, keeping the
 * newest three per key. The record list is then posted on the event bus and the activity closes. A
 * scan result with request code 0 starts a trace-code query whose data fills the shown fields.
 * When a record has the sjjl, scjl and pc keys, pc is kept equal to sjjl minus scjl.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProcedureBasicFieldsAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.AbsBaseSimpleFormField;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldFocusChangedListener;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.QueryTraceCodeInfoResponse;
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.GXCache;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.SoftKeyBoardListener;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProcedureFormMultiFieldActivity extends BaseAppcompatActivity implements OnFormFieldValueModifiedListener<SimpleFormField>,
        OnFormFieldFocusChangedListener {
    /**
     * Index into the form's complex fields, read only in edit mode; it defaults to 0 when absent.
     */
    public static final String INTENT_KEY_SELECTED_POSITION = "INTENT_KEY_SELECTED_POSITION";

    /**
     * Serializable ProcedureForm; initDataSource dereferences it without a null check, so callers
     * must always supply it.
     */
    public static final String INTENT_KEY_FORM = "INTENT_KEY_FORM";
    /**
     * Defaults to true, so an intent without this key opens in add mode.
     */
    public static final String INTENT_KEY_IS_NEW = "INTENT_KEY_IS_NEW";
    public static final int REQUEST_ADD_NEW_FORM_FIELDS = 10000;
    public static final int RESULT_NEW_RECORDS = 1;
    public static final int RESULT_CODE_OK = 0;
    public static final int RESULT_CODE_ERROR = 1;
    private TextView tvTitle;
    /**
     * Chooses add mode (a fresh template record) or edit mode (an existing record picked by
     * position).
     */
    private boolean isNew;
    private ProcedureForm procedureForm;// 表单信息
    /**
     * In add mode this starts empty and collects only the new records that were committed; in edit
     * mode it holds what getComplexFields() returned.
     */
    private List<ComplexFormFeild> complexFormFeilds;// 复杂字段列表。
    /**
     * In add mode this can be a fresh template record not yet in complexFormFeilds, and indexOf
     * then returns -1 for it.
     */
    private ComplexFormFeild currentComplextField;// 当前复杂字段
    private ListView lvFields;// 字段列表
    private ProcedureBasicFieldsAdapter adapter;
    /**
     * Index given to the first committed new record; each later one adds the current list size to
     * it.
     */
    private int startIndex;
    private LinearLayout ll_xiayitiao;
    private ScrollView scrollView;
    /**
     * Set by onHasFocus and read by the popup rows, the keyboard-hide handler and the scroll
     * logic.
     */
    private EditText currentEdittext;//当前的输入框的
    //用来保存缓存数据
    private List<String> currentValueList = new ArrayList<>();
    private ListView mListView;
    private BaseAdapter mAdapter;
    private PopupWindow mPopup;
    /**
     * Placeholder height used by fillEditextHeight until keyBoardShow reports the real keyboard
     * height.
     */
    private int keyboardHeight = 800;

    /**
     * Any message opens the drop-down of currentEdittext, and the cast requires that view to be an
     * AutoCompleteTextView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            ((AutoCompleteTextView) currentEdittext).showDropDown();
        }
    };

    private TextView btnAction;// 保存/下一条

    @Override
    protected int getLayoutId() {
        return R.layout.activity_procedure_form_field;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDataSource must run before initUI, because initUI reads isNew, procedureForm and
        // currentComplextField.
        super.onCreate(savedInstanceState);
        initDataSource();
        initUI();
    }

    private void initUI() {
        scrollView = findViewById(R.id.scrollview);
        ll_xiayitiao = findViewById(R.id.ll_xiayitiao);
        tvTitle = findViewById(R.id.tv_title);
        lvFields = findViewById(R.id.lv_fields);
        adapter = new ProcedureBasicFieldsAdapter(this);
        btnAction = findViewById(R.id.tv_action);
        btnAction.setText(R.string.str_done);

        if (isNew) {
            tvTitle.setText(R.string.procedure_fill_form);
            // Defaults are copied in before the adapter first receives the fields, so they appear
            // immediately.
            fillValueWithDefaultValue(currentComplextField);
            updateFields(currentComplextField);
        } else {
            int position = getIntent().getIntExtra(INTENT_KEY_SELECTED_POSITION, 0);
            // List.get throws if the passed position is outside the form's record list.
            currentComplextField = procedureForm.getComplexFields().get(position);
            if (currentComplextField.isReadOnly()) {
                tvTitle.setText(R.string.procedure_view_form);
            } else {
                tvTitle.setText(R.string.procedure_fill_form);
            }

            // Edit mode marks every field to skip its default value instead of copying defaults
            // in.
            ingoreDefaultValue(currentComplextField);
            updateFields(currentComplextField);
        }

        // This runs once, against the record shown at start; later prev/next changes do not call
        // it again.
        setOnFieldValueModifiedListener(currentComplextField);
        lvFields.setAdapter(adapter);
        mListView = (ListView) LayoutInflater.from(this).inflate(R.layout.pop_view_noframe, null);
        // Each row shows one entry of currentValueList; tapping it writes that text into the
        // focused editor and dismisses mPopup.
        mAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return currentValueList.size();
            }

            @Override
            public Object getItem(int position) {
                return currentValueList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = LayoutInflater.from(ProcedureFormMultiFieldActivity.this).inflate(R.layout.login_history_item, parent, false);
                TextView tv = v.findViewById(R.id.content);
                tv.setText(currentValueList.get(position));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentEdittext.setText(currentValueList.get(position));
                        mPopup.dismiss();
                    }
                });
                return v;
            }
        };
        mListView.setAdapter(mAdapter);
        // When the keyboard shows, its height is stored for the scroll math; when it hides, focus
        // moves to the title and any open drop-down is closed.
        SoftKeyBoardListener.setListener(ProcedureFormMultiFieldActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardHeight = height;
            }

            @Override
            public void keyBoardHide(int height) {
                //隐藏键盘需要执行的操作
                tvTitle.setFocusable(true);
                tvTitle.setFocusableInTouchMode(true);
                tvTitle.requestFocus();
                if (currentEdittext instanceof AutoCompleteTextView) {
                    //因为是在自动填充的下拉列表里操作的。这里取消下拉显示。
                    currentEdittext.post(() -> ((AutoCompleteTextView) currentEdittext).dismissDropDown());
                }
            }
        });

    }

    /**
     * 滚动到当前输入框的位置
     */
    private void fillEditextHeight(AbsBaseSimpleFormField formField) {
        // Scrolls so the bottom of the focused row's parent sits above the keyboard. Example:
        // ll_xiayitiao bottom 1800 and keyboard 800 give a visible height of 1000; a row bottom of
        // 1500 then scrolls to 1500 - 1000 + 90 = 590. The drop-down opens for every field whose
        // name lacks the literal 温度.
        int visibleHeight = ll_xiayitiao.getBottom();
        //减去软键盘高度后的可见高度
        int currentHeight = visibleHeight - keyboardHeight;
        LinearLayout root = (LinearLayout) currentEdittext.getParent();
        int rootBottom = root.getBottom();
        scrollView.smoothScrollTo(0, rootBottom - currentHeight + 90);
        if (!formField.getName().contains("温度")) {
            currentEdittext.post(() -> ((AutoCompleteTextView) currentEdittext).showDropDown());
        }
    }

    private void initDataSource() {
        isNew = getIntent().getBooleanExtra(INTENT_KEY_IS_NEW, true);
        procedureForm = (ProcedureForm) getIntent().getSerializableExtra(INTENT_KEY_FORM);
        if (isNew) {// 新增的情况
            // Example: a form whose highest index is 4 gives startIndex 5.
            startIndex = procedureForm.getComplexFieldMaxIndex() + 1;
            currentComplextField = getNewComplexFormFeild();
            complexFormFeilds = new ArrayList<>();
        } else {// 编辑的情况
            complexFormFeilds = procedureForm.getComplexFields();
        }
    }

    @Override
    public void onBackButtonClicked(View view) {
        // Closes straight away when the current record is unmodified and the activity is either
        // editing or has no committed new records. Otherwise it asks first, so add mode with
        // committed records always asks.
        if (!currentComplextField.isModified()) {
            if (!isNew || ListUtil.isEmpty(complexFormFeilds)) {
                finish();
                return;
            }
        }

        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.procedure_dialog_msg_confirm_back);
        CustomAlertDialog dialog = new CustomAlertDialog(ProcedureFormMultiFieldActivity.this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean isPositiveBtnClicked) {
                // 取消
                if (!isPositiveBtnClicked) {
                    // The negative button is labelled ok and is the only one that finishes; the
                    // positive button, labelled cancel, just closes the dialog.
                    finish();
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);

        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key takes the same confirm path, and returning true consumes the
            // event.
            onBackButtonClicked(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 完成按钮的监听事件。
     *
     * @param view
     */
    public void onActionButtonClicked(View view) {
        // An empty record opens a dialog: go on keeps editing, and discard calls backWithAction
        // without adding this record.
        if (currentComplextField.isValueEmpty()) {
            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.procedure_dialog_msg_empty_field_before_save);
            CustomAlertDialog dialog = new CustomAlertDialog(ProcedureFormMultiFieldActivity.this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
                @Override
                public void back(boolean isPositiveBtnClicked) {
                    // 取消
                    if (!isPositiveBtnClicked) {
                        backWithAction();
                    }
                }
            }, CustomAlertDialog.DialogStyle.YESNO);

            dialog.setPositiveButtonTitle(getString(R.string.go_on));
            dialog.setNegativeButtonTitle(getString(R.string.discard));

            dialog.show();
        } else {
            if (isNew) {
                if (!complexFormFeilds.contains(currentComplextField)) {
                    // Example: startIndex 5 with two records already committed gives index 7. The
                    // contains check stops a record that was committed earlier through next from
                    // being added twice.
                    currentComplextField.setIndex(startIndex + complexFormFeilds.size());
                    complexFormFeilds.add(complexFormFeilds.size(), currentComplextField);
                }
            }

            backWithAction();
        }
    }

    /**
     * 上一条按钮的监听事件。
     *
     * @param view
     */
    public void onPreButtonClicked(View view) {
        int currentIndex = complexFormFeilds.indexOf(currentComplextField);
        // An empty list also lands here, because indexOf returns -1 and the size check catches it.
        if (currentIndex == 0 || complexFormFeilds.size() == 0) {// 到头了
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_current_is_first), ProcedureFormMultiFieldActivity.this));
            return;
        }

        if (currentIndex == -1) {// 新增的情况
            // An uncommitted new record is left out of the list, and the view jumps to the last
            // committed one.
            currentComplextField = complexFormFeilds.get(complexFormFeilds.size() - 1);
        } else {
            currentComplextField = complexFormFeilds.get(currentIndex - 1);
        }
        updateFields(currentComplextField);
    }

    /**
     * 下一条按钮的监听事件。
     *
     * @param view
     */
    public void onNextButtonClicked(View view) {
        int currentIndex = complexFormFeilds.indexOf(currentComplextField);
        if (isNew) {// 新增的情况
            // A record without fields cannot be committed, so it counts as the end.
            if (currentComplextField == null || ListUtil.isEmpty(currentComplextField.getFields())) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_current_is_last), ProcedureFormMultiFieldActivity.this));
                return;
            }
            if (currentComplextField.isValueEmpty()) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_field_empty), ProcedureFormMultiFieldActivity.this));
                return;
            }

            // The current fresh record is committed with the next index, and a new template record
            // replaces it.
            if (currentIndex == -1) {// 新增的情况下新建一条
                currentComplextField.setIndex(startIndex + complexFormFeilds.size());
                complexFormFeilds.add(complexFormFeilds.size(), currentComplextField);
                currentComplextField = getNewComplexFormFeild();
            } else if (currentIndex == complexFormFeilds.size() - 1) {
                // At the last committed record, next opens a new empty template rather than
                // stopping.
                currentComplextField = getNewComplexFormFeild();
            } else {
                currentComplextField = complexFormFeilds.get(currentIndex + 1);
            }
            if (!complexFormFeilds.contains(currentComplextField)) {
                // Only fresh template records get defaults; committed records keep the values
                // already entered.
                fillValueWithDefaultValue(currentComplextField);
            }
        } else {
            // Edit mode never creates records, so it stops at the final one.
            if (currentIndex == complexFormFeilds.size() - 1) {// 到尾了
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_current_is_last), ProcedureFormMultiFieldActivity.this));
                return;
            }
            currentComplextField = complexFormFeilds.get(currentIndex + 1);
        }

        updateFields(currentComplextField);
    }

    /**
     * The toast events posted by the prev/next buttons arrive here; only those aimed at this
     * activity with a non-empty message are shown.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.getId() == UIEventStatus.TOAST) {
            if (event.isToastForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }
        }
    }

    /**
     * 单击保存进行反馈。
     */
    private void backWithAction() {
        // The event id tells the receiver whether the list holds added or edited records. In add
        // mode the list holds only committed records.
        UIEvent event;
        if (isNew) {
            event = new UIEvent(UIEventStatus.PROCEDURE_NEW_COMPLEX_FIELDS_ADDED);
        } else {
            event = new UIEvent(UIEventStatus.PROCEDURE_NEW_COMPLEX_FIELDS_EDITED);
        }

        //如果是二维码类型或者是提示类型，直接移除。
        for (ComplexFormFeild complexFormFeild : complexFormFeilds) {
            List<SimpleFormField> formFields = complexFormFeild.getFields();
            // Matches are collected first and removed after the loop, because removing inside the
            // for-each would throw ConcurrentModificationException.
            List<SimpleFormField> rmFormFields = new ArrayList<>();
            for (SimpleFormField simpleFormField : formFields) {
                if (simpleFormField.getType().equals("qrcode") || simpleFormField.getType().equals("title")) {
                    rmFormFields.add(simpleFormField);
                }
            }
            formFields.removeAll(rmFormFields);
        }
        for (ComplexFormFeild complexFormFeild : complexFormFeilds) {
            List<SimpleFormField> formFields = complexFormFeild.getFields();
            for (SimpleFormField simpleFormField : formFields) {
                if (!simpleFormField.getType().equals("qrcode") && !simpleFormField.getType().equals("title")) {
                    //手动输入的数据，缓存起来。
                    String procedureId = HostApplication.getApplication().getCurrentProcedure().getGxid();
                    procedureId = procedureId + simpleFormField.getKey();
                    procedureId = procedureId + simpleFormField.getFormId();
                    String finalProcedureId = procedureId;
                    // One thread is started per field; addFieldCache is synchronized, so their
                    // reads and writes to the cache run one at a time.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            addFieldCache(finalProcedureId, simpleFormField.getValue());
                        }
                    }).start();
                }
            }
        }

        // The same list objects, with qrcode and title fields removed, are sent to the receiver
        // before the activity closes.
        event.setData(complexFormFeilds);
        EventBusUtil.post(event);
        finish();
    }

    private void updateFields(ComplexFormFeild complexField) {
        // 填充qrcode的
        ProcedureFormDataAdaptUtil.handleQRcodeData(procedureForm.getTitle(), complexField);
        // INVISIBLE hides the action button for read-only records but keeps its space in the
        // layout.
        int visibility = complexField.isReadOnly() ? View.INVISIBLE : View.VISIBLE;
        btnAction.setVisibility(visibility);
        List<SimpleFormField> simpleFields = complexField.getFields();
        adapter.setList(simpleFields);
    }

    private void setOnFieldValueModifiedListener(ComplexFormFeild complexField) {
        // Keys are matched case-insensitively. The pc field is always made read-only because its
        // value is computed.
        boolean isSheJiJuLiExist = false;
        boolean isShiCeJuLiExist = false;
        boolean isPianChaExist = false;

        List<SimpleFormField> simpleFields = complexField.getFields();
        for (SimpleFormField simpleFormField : simpleFields) {
            if ("sjjl".equalsIgnoreCase(simpleFormField.getKey())) {
                isSheJiJuLiExist = true;
            } else if ("scjl".equalsIgnoreCase(simpleFormField.getKey())) {
                isShiCeJuLiExist = true;
            } else if ("pc".equalsIgnoreCase(simpleFormField.getKey())) {
                isPianChaExist = true;
                simpleFormField.setReadOnly(true);
            }
        }

        // The value listener is attached only when all three keys exist; the focus listener is
        // always attached.
        if (isSheJiJuLiExist && isShiCeJuLiExist && isPianChaExist) {
            adapter.setOnFieldValueModifiedListener(this);
        }
        adapter.setOnFormFieldFocusChangedListener(this);
    }

    private ComplexFormFeild getNewComplexFormFeild() {
        // Each new record is an empty copy produced by the form's template.
        return procedureForm.getComplexFieldTemplate().getNewEmptyField();
    }

    private void fillValueWithDefaultValue(ComplexFormFeild complexField) {
        List<SimpleFormField> simpleFields = complexField.getFields();
        for (SimpleFormField simpleFormField : simpleFields) {
            // Selection-type fields and blank defaults are skipped, so those values stay unset.
            if (!StringUtil.isBlank(simpleFormField.getDefaultValue()) && !simpleFormField.isSelectionType()) {
                simpleFormField.setValue(simpleFormField.getDefaultValue());
            }

            if (simpleFormField.isDateType()) {
                // Only these two literal form titles limit date fields to today.
                if ("调压箱安装质量检查记录".equals(procedureForm.getTitle()) || "调压柜安装质量检查记录".equals(procedureForm.getTitle())) {
                    simpleFormField.setMaxDateToday(true);
                }
            }
        }
    }

    private void ingoreDefaultValue(ComplexFormFeild complexField) {
        List<SimpleFormField> simpleFields = complexField.getFields();
        for (SimpleFormField field : simpleFields) {
            field.setShouldUseDefaultValue(false);
        }
    }

    @Override
    public void onHasFocus(View view, AbsBaseSimpleFormField formField) {
        // The cast requires the adapter to report focus only from EditText views.
        this.currentEdittext = (EditText) view;
        fillEditextHeight(formField);
    }

    /**
     * 管道设计距离 减去 管道实测距离，得出偏差。
     *
     * @param modifiedField
     * @param allFields
     */
    @Override
    public void onFieldValueModified(SimpleFormField modifiedField, List<SimpleFormField> allFields) {
        // Non-numeric or missing values count as 0. Example: sjjl "5" and scjl "2.5" give 2.5,
        // stored as "2.50".
        String key = modifiedField.getKey();
        // Looks up the pc row by its position among the fields. getChildAt counts only rows
        // currently on screen, so the editor is absent when that row is scrolled away.
        View pcRow = lvFields.getChildAt(getFieldPosition(allFields, "pc") - lvFields.getFirstVisiblePosition());
        EditText et_view_value = pcRow == null ? null : (EditText) pcRow.findViewById(R.id.view_value);
        if ("sjjl".equalsIgnoreCase(key) || "scjl".equalsIgnoreCase(key)) {
            float shejijuli = getFloatValue(allFields, "sjjl");
            float shicejuli = getFloatValue(allFields, "scjl");
            float piancha = shejijuli - shicejuli;
            // Going through String.valueOf keeps the float's short decimal form before rounding
            // half-up to two places.
            BigDecimal setScale = new BigDecimal(String.valueOf(piancha)).setScale(2, BigDecimal.ROUND_HALF_UP);
            // The model value is updated even when the pc row is off screen, so rebinding the row
            // later shows the new value.
            setFloatValue(allFields, "pc", setScale.toString());
            //刷新界面
            if (et_view_value != null) {
                et_view_value.setText(String.valueOf(setScale.toString()));
            }
        }
    }

    /**
     * Returns the first index whose key matches case-insensitively, or -1 when none does.
     */
    private int getFieldPosition(List<SimpleFormField> allFields, String key) {
        for (int i = 0; i < allFields.size(); i++) {
            if (key.equalsIgnoreCase(allFields.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the first field with a matching key is read; an unparsable value is logged and leaves
     * the result at 0.
     */
    private float getFloatValue(List<SimpleFormField> allFields, String key) {
        float value = 0;
        for (SimpleFormField simpleFormField : allFields) {
            if (key.equalsIgnoreCase(simpleFormField.getKey())) {
                String tmpValue = simpleFormField.getValue();
                try {
                    value = Float.valueOf(tmpValue);
                } catch (NumberFormatException e) {
                    LogUtil.e(this, e);
                }
                break;
            }
        }

        return value;
    }

    /**
     * Only the first matching field is written, and nothing happens when no key matches.
     */
    private void setFloatValue(List<SimpleFormField> allFields, String key, String value) {
        for (SimpleFormField simpleFormField : allFields) {
            if (key.equalsIgnoreCase(simpleFormField.getKey())) {
                simpleFormField.setValue(value);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; a cancelled scan yields no barcode and is skipped by the
        // empty check.
        if (requestCode == 0) {// 扫描了某张纸，里面可能有多条记录
            String result = parseScanResult(data);
            if (!TextUtils.isEmpty(result)) {// 调用后台接口，查询二维码信息
                queryTraceCodeInfo(result);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns "" when the intent or its extras are missing, and null when the barcode key is
     * absent; the caller's TextUtils.isEmpty covers both.
     */
    private String parseScanResult(Intent data) {
        String result = "";
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // note: 从intent中取出二维码的内容
                result = bundle.getString("INTENT_KEY_BARCODE");
            }
        }
        return result;
    }

    private void queryTraceCodeInfo(final String code) {
        LoadingDialogUtil.show(this, "正在查询...");
        Project project = HostApplication.getApplication().getCurrentProject();
        // Longitude and latitude go out as empty strings when no last location is known.
        Location location = PositionService.getLastLocation();
        String clientInfo = "";
        String lng = "";
        String lat = "";
        if (location != null) {
            clientInfo = location.getLongitude() + "," + location.getLatitude();
            lng = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }
        Observable<QueryTraceCodeInfoResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .queryTraceCodeInfo(code,
                        project.getId(),
                        project.getName(),
                        project.getDefinition(),
                        lng, lat);

        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<QueryTraceCodeInfoResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(MyApplication.getApplication().getApplicationContext(), "查询失败" + errorInfo, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(QueryTraceCodeInfoResponse response) {
                        // Both callbacks dismiss the loading dialog first. The code is stored on
                        // the record that is current when the response arrives.
                        LoadingDialogUtil.dismiss();
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                handleData(response.getData());
                                currentComplextField.setExtraData(code);
                            } else {
                                ToastUtil.show(ProcedureFormMultiFieldActivity.this, "查询数据为空", Toast.LENGTH_SHORT);
                            }
                        } else {
                            Toast.makeText(MyApplication.getApplication().getApplicationContext(), response.getError().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void handleData(QueryTraceCodeInfoResponse.DataBean data) {
        // Values are written into the list the adapter shows, and notifyDataSetChanged then
        // redraws the rows.
        ProcedureFormDataAdaptUtil.fillingFormData(procedureForm.getTitle(), data, adapter.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 缓存数据，用来动态实时填充
     *
     * @param key   工序id+字段key+表单id
     * @param value
     */
    private synchronized void addFieldCache(String key, String value) {
        // Runs on a background thread. Empty values are not cached, and the record is read and
        // written with the current user's id.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        GXCache gxCache = new GXCache();
        gxCache.setUserId(user.getId());
        gxCache.setFormKey(key);

        List<GXCache> caches = RoomManager.getInstance(ProcedureFormMultiFieldActivity.this).getGXCacheDao().loadAllByIdAndKey(new String[]{user.getId()}, new String[]{key});
        List<String> formValueList;
        if (!ListUtil.isEmpty(caches)) {
            formValueList = caches.get(0).getFormValue();
            // A value that is already cached leaves the stored list unchanged.
            if (formValueList.contains(value)) {
                return;
            }
            // The stored cacheId is reused, so the row written carries the same id as the one
            // found.
            gxCache.setCacheId(caches.get(0).getCacheId());
        } else {
            formValueList = new ArrayList<>();
        }
        //只需要存最新的3条。
        if (formValueList.size() >= 3) {
            // Newest first and capped at three entries. Example: [c, b, a] plus d removes a and
            // gives [d, c, b].
            formValueList.remove(2);
        }
        formValueList.add(0, value);
        gxCache.setFormValue(formValueList);
        RoomManager.getInstance(ProcedureFormMultiFieldActivity.this).getGXCacheDao().insertAll(gxCache);
    }
}
