/*
 * An abstract list adapter that turns a list of form fields into editable form rows. For each row,
 * getView picks a layout from the field's type and title length, then fills in the title and
 * value. Editable fields get a listener for their type: dialing, pick lists, text watchers, date
 * pickers or a QR scanner. These listeners write the user's choice back into the field object
 * through setValue, so the backing list holds the current form state. Single-choice picks and
 * focus loss also notify the registered modified listener with the whole list. Much of the
 * behavior branches on the concrete type of the hosting activity.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tallalix.zxing.activity.CaptureActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.form.AbsBaseSimpleFormField;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldFocusChangedListener;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.DesignInfo;
import com.zenbetia.xinao.pengjie.PengjieAddActivity;
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.GXCache;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupInitActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptInitActivity;
import com.zenbetia.xinao.ui.designTask.DesignTaskCreateActivity;
import com.zenbetia.xinao.ui.designTask.DesignTaskDetailViewActivity;
import com.zenbetia.xinao.ui.designTask.DesignTaskUploadActivity;
import com.zenbetia.xinao.ui.document.DocumentsActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFormMultiFieldActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureUpdateCheckApplicationStateActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitInitActivity;
import com.zenbetia.xinao.ui.widget.FormFieldView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.util.TipsUtil;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class AbsFormFieldsAdapter2<T extends AbsBaseSimpleFormField> extends
        ArrayListAdapter<T> {

    /**
     * Subclasses supply the click handling for multi-select fields; setListener calls this hook
     * for every editable multi-select field except the one named 验收负责人.
     */
    protected abstract void setListenerForMultiSelectField(
            TextView valueView, int position);

    /**
     * The hosting screen. Its concrete class decides length filters, numeric limits, padding, the
     * detail-screen actions, weather tips and autocomplete, so replacing it through setActivity
     * changes all of these for later binds.
     */
    private Activity activity;

    private OnFormFieldFocusChangedListener onFormFieldFocusChangedListener;
    /**
     * Receives the field and the whole backing list after a single-choice pick and after an input
     * field loses focus. Neither path calls it when it is null.
     */
    private OnFormFieldValueModifiedListener<T> onFieldValueModifiedListener;

    /**
     * Every row is inflated through this inflater, so it must be set before the first getView.
     */
    private LayoutInflater mLayoutInflater;

    public AbsFormFieldsAdapter2(Activity context) {
        super(context);
        this.activity = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public void setLayoutInflater(LayoutInflater mLayoutInflater) {
        this.mLayoutInflater = mLayoutInflater;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Only affects behavior bound after the call; rows already bound keep listeners that captured
     * the earlier activity through this field.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public OnFormFieldFocusChangedListener getOnFormFieldFocusChangedListener() {
        return onFormFieldFocusChangedListener;
    }

    public void setOnFormFieldFocusChangedListener(
            OnFormFieldFocusChangedListener onFormFieldFocusChangedListener) {
        this.onFormFieldFocusChangedListener = onFormFieldFocusChangedListener;
    }

    public OnFormFieldValueModifiedListener<T> getOnFieldValueModifiedListener() {
        return onFieldValueModifiedListener;
    }

    public void setOnFieldValueModifiedListener(
            OnFormFieldValueModifiedListener<T> onFieldValueModifiedListener) {
        this.onFieldValueModifiedListener = onFieldValueModifiedListener;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a field if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        // The parent is ignored; rows are built only from the field at the position and the
        // recycled view.
        return getView(convertView, position);
    }

    private View getView(View convertView, int position) {
        T formField = getItem(position);
        // Long titles switch most types to a vertical layout so the title gets its own line; see
        // isLongTitle4Screen for the length limits.
        boolean isLongTitle = isLongTitle4Screen(formField.getName());
        int resId = R.layout.lv_form_item_text;

        // The type checks run in this order and the first match wins, so a field that reports
        // several types gets the earliest layout. Unmatched types keep the plain text layout, or
        // its vertical form for long titles.
        if (formField.isTextType()) {
            if (formField.isReadOnly()) {
                resId = !isLongTitle ? R.layout.lv_form_item_text_readonly
                        : R.layout.lv_form_item_text_vertical;
            } else {
                // 显然某些textInput字数过长的时候左右显示不完，那么就竖起来显示吧
                resId = isLongTitle ? R.layout.lv_form_item_text_vertical
                        : R.layout.lv_form_item_text;
            }
        } else if (formField.isDateType()) {
            if (isLongTitle) {
                resId = R.layout.lv_form_item_date_vertical;
            } else {
                resId = R.layout.lv_form_item_text_date;
            }
        } else if (formField.isQRcodeType()) {
            resId = R.layout.lv_form_item_text_qrcode;
        } else if (formField.isTitle()) {
            resId = R.layout.lv_form_item_text_title;

        } else if (formField.isSelectionType() || formField.isSimpleSelectType() || formField.isSelectionMutiListType()) {
            if (isLongTitle) {
                resId = R.layout.lv_form_item_single_select_vertical;
            } else {
                resId = R.layout.lv_form_item_text_gray_new;

            }

        } else if (formField.isMultiSelectionType()) {
            if (isLongTitle) {
                resId = R.layout.lv_form_item_multiple_select_vertical;
            } else {
                resId = R.layout.lv_form_item_multiple_select;
            }
        } else if (formField.isLongTextType()) {
            resId = isLongTitle ? R.layout.lv_form_item_long_text_vertical
                    : R.layout.lv_form_item_long_text;

        } else if (formField.isHugeTextType()) {
            resId = R.layout.lv_form_item_huge_text;
        } else if (formField.isNumNumberType()) {
            resId = R.layout.lv_form_num_number_vertical;
        } else {
            if (isLongTitle) {
                resId = R.layout.lv_form_item_text_vertical;
            }

        }

        return getItemView(position, convertView, resId);
    }

    private <V extends View> View getItemView(int position, View convertView,
                                              int layoutId) {
        T formField = getItem(position);

        FormFieldView<V> holder;
        // The row's first tag holds the field it was built for, and a second tag keyed by the
        // layout id holds the cached view lookups.
        T formFieldInTag = convertView == null ? null : (T) convertView.getTag();
        // A recycled row is reused only when it was built for an equal field. Otherwise a fresh
        // row is inflated, so a row never shows one field with another field's layout.
        if (convertView == null || !formField.equals(formFieldInTag)) {
            convertView = mLayoutInflater.inflate(layoutId, null);
            holder = new FormFieldView<V>();
            holder.tvTitle = convertView
                    .findViewById(R.id.tv_title);
            holder.tvStar = convertView.findViewById(R.id.tv_star);
            holder.viewValue = convertView.findViewById(R.id.view_value);
            convertView.setTag(formField);
            // The layout resource id doubles as the tag key, so the holder is found again only
            // with the same layout id used here.
            convertView.setTag(layoutId, holder);
        } else {
            holder = (FormFieldView<V>) convertView.getTag(layoutId);
        }

        // EditText Hint
        if (holder.viewValue instanceof EditText && !formField.isReadOnly()) {
            ((EditText) holder.viewValue).setHint("请输入" + formField.getName());
            // A positive column length becomes a hard input limit, but only on the two screens
            // below. A null, zero or negative length leaves the hint-only setup. setFilters
            // replaces any earlier filter list.
            Integer collen = formField.getCollen();
            if (collen != null) {
                if (collen >= 1 && getActivity() instanceof ProcedureFormMultiFieldActivity) {
                    ((EditText) holder.viewValue).setFilters(new InputFilter[]{new InputFilter.LengthFilter(collen)});
                }
                if (collen >= 1 && getActivity() instanceof PengjieAddActivity) {
                    ((EditText) holder.viewValue).setFilters(new InputFilter[]{new InputFilter.LengthFilter(collen)});
                }
            }

            //彭街编辑框的数字输入限制
            if (getActivity() instanceof PengjieAddActivity) {
                // On this screen numeric fields accept digits only. Each edit also moves the
                // cursor to the end and strips one leading zero.
                if (formField.isNumNumberType()) {
                    ((EditText) holder.viewValue).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText) holder.viewValue).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    ((EditText) holder.viewValue).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ((EditText) holder.viewValue).setSelection(s.toString().length());
                            // Removing the zero calls setText, which runs this watcher again, so
                            // zeros are stripped until none leads. For example "007" becomes "07",
                            // then "7". A lone "0" becomes empty.
                            if (!StringUtil.isEmpty(s.toString()) && s.toString().indexOf("0") == 0) {
                                ((EditText) holder.viewValue).setText(s.toString().substring(1, s.toString().length()));
                            }
                        }
                    });
                }
            }

            // Autocomplete suggestions come from values cached earlier for this procedure, loaded
            // in setEditTextAdapter.
            if (holder.viewValue instanceof AutoCompleteTextView && activity instanceof ProcedureFormMultiFieldActivity) {
                setEditTextAdapter((AutoCompleteTextView) holder.viewValue, formField);
            }
        }

        if (holder.viewValue instanceof Button) {
            // A button gets the 请选择 prompt hint only if it is clickable.
            if (holder.viewValue.isClickable()) {
                ((Button) holder.viewValue).setHint("请选择" + formField.getName());
            }
        }
        // Title and value are reset on every bind, including reused rows, so a recycled row shows
        // the current field state.
        holder.setTitle(formField.getName());
        String value = formField.getValue();
        holder.setValue(value);
        // Read-only fields are bound here but never focusable, and they get no listeners further
        // down.
        holder.viewValue.setFocusable(!formField.isReadOnly());
        // Top padding depends on the screen and row position; see setViewTop.
        setViewTop(position, convertView);

        // On the project detail screen every value can be long-pressed to copy it, and two rows
        // get extra actions.
        if (activity instanceof MyProjectDetailInfoActivity) {
            holder.viewValue.setClickable(true);
            holder.viewValue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(holder.viewValue, holder.getValue());
                    return true;
                }
            });

            // A row whose value text is exactly 工程地图 opens the map screen, passing operation type
            // 6 under the intent key.
            if (value.equals("工程地图")) {
                holder.viewValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ProjectMapActivity.class);
                        intent.putExtra("INTENT_KEY_OPERATION_TYPE", 6);
                        activity.startActivity(intent);

                    }
                });
            }

            if (formField.getName().equals("设计图")) {
                // The count is read from the digits of this row's value ("3份"; "未上传" reads as 0).
                // When it is not positive, no click handler is attached and the toast appears
                // whenever the row is bound.
                if (Integer.parseInt("0" + holder.getValue().replaceAll("\\D", "")) > 0) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each file entry of the activity's design info becomes a Document. It
                            // is marked downloaded when a file with the same name already sits in
                            // the download directory. The list is read when the row is clicked,
                            // not when it is bound.
                            Intent intent = new Intent(activity, DocumentsActivity.class);
                            intent.putExtra("titlename", "设计图");

                            List<Document> documentList = new ArrayList<Document>();
                            DesignInfo designInfo = ((MyProjectDetailInfoActivity) activity).getDesignInfo();
                            List<DesignInfo.FileListBean> fileListBeans = designInfo.getFileList();
                            for (DesignInfo.FileListBean item : fileListBeans) {
                                Document document = new Document();
                                document.setCreatedOn(item.getCreatetime());
                                document.setName(item.getFilename());
                                document.setUniqueName(item.getFilename());
                                document.setUrl(item.getPhotourl());
                                String path = FileHelper.getInstance().getDownloadedPath()
                                        + "/" + document.getName();
                                File file = new File(path);
                                if (file.exists()) {
                                    document.setDownloaded(true);
                                    document.setLocalPath(path);
                                } else {
                                    document.setDownloaded(false);
                                }
                                document.setDownloading(false);
                                documentList.add(document);
                            }
                            //设计图列表
                            intent.putParcelableArrayListExtra("documentList", (ArrayList<? extends Parcelable>) documentList);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    ToastUtil.showLong(activity, "暂无设计图信息");
                }

            }
        }

        // INVISIBLE rather than GONE keeps the star's space, so titles of optional and required
        // fields stay aligned.
        if (!formField.isRequired()) {
            holder.tvStar.setVisibility(View.INVISIBLE);
        }
        if (!formField.isReadOnly()) {
            // Only editable fields get listeners, so read-only rows ignore taps except for the
            // detail-screen actions above.
            setListener(position, formField, holder);
        }

        return convertView;
    }

    /**
     * 获取用户选择的值
     */
    private <V extends View> void setListener(int position, T formField,
                                              FormFieldView<V> holder) {
        // 设置选择之后，值取回来的监听，为了方便，给到文本框了
        if (formField.isSelectionType() || formField.isSimpleSelectType()) {
            // A selection field whose attribute is ATTR_PHONE, in any letter case, dials its value
            // instead of opening a pick list.
            if ("ATTR_PHONE".equalsIgnoreCase(formField
                    .getAttribute())) {
                setCallPhotoListener((TextView) holder.viewValue, position);
            } else {
                setListenerForSelectionField((TextView) holder.viewValue,
                        position);
            }

        }
        // Multi-list fields must bind to a Button value view, which matches the shared layout
        // chosen in getView.
        if (formField.isSelectionMutiListType()) {
            setListenerForMutiSelectionField((Button) holder.viewValue,
                    position);
        }

        // 设置输入框获得监听
        if (formField.isTextType() || formField.isLongTextType() || formField.isHugeTextType()) {
            // Text-like and plain number fields share one watcher and focus listener, so their
            // typed values reach the field through setValue.
            setListenerForInputField((EditText) holder.viewValue, position);
        }
        if (formField.isNumNumberType()) {
            setListenerForInputField((EditText) holder.viewValue, position);
        }

        // 处理选择时间
        if (formField.isDateType()) {
            // Date and QR rows hang their handler on the value view's parent, so the parent must
            // be a LinearLayout. This makes the whole row tappable.
            setListenerForDateField((LinearLayout) holder.viewValue.getParent(), (TextView) holder.viewValue,
                    position);
        }

        // 处理扫描事件-二维码
        if (formField.isQRcodeType()) {
            setListenerForQRcodeField((LinearLayout) holder.viewValue.getParent(), position);
        }

        // 处理多选输入
        if (formField.isMultiSelectionType()) {
            // The field named 验收负责人 uses the single-choice sheet even though it reports a
            // multi-select type. Every other multi-select field goes to the subclass hook.
            if (formField.getName().equals("验收负责人")) {
                setListenerForSelectionField((TextView) holder.viewValue, position);
            } else {
                setListenerForMultiSelectField((TextView) holder.viewValue, position);
            }
        }
        // Decimal-number fields get a keyboard with a decimal point and then the same input
        // listeners as text fields.
        if (formField.isNumberType()) {
            // 数字输入使用带小数点的数字键盘
            ((EditText) holder.viewValue).setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            setListenerForInputField((EditText) holder.viewValue, position);
        }

    }

    /**
     * Opens the dialer with the number filled in. The dialer does not place the call. The number
     * is read when the row is tapped, so later edits to the value are honored. NEW_TASK lets the
     * start work even from a non-activity context.
     */
    private void setCallPhotoListener(TextView valueView, int position) {
        final T formField = getItem(position);
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + formField.getValue()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

    }

    private void setListenerForSelectionField(TextView valueView, int position) {
        final T formField = getItem(position);
        // The option array is captured once at bind time; if the field's options change later, the
        // row must be bound again to see them.
        final String[] selections = formField.getSelectionValues();
        valueView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showSelections(formField, valueView, selections);
            }
        });
    }

    /**
     * Opens a multi-choice sheet. The joined result string becomes both the displayed text and the
     * field value.
     */
    private void setListenerForMutiSelectionField(Button valueView, int position) {
        final T formField = getItem(position);
        final String[] selections = formField.getSelectionValues();
        String defValue = formField.getDefaultValue();
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showMutiSelections(formField, valueView, selections);
            }
        });
    }

    /**
     * Attaches the text watcher that mirrors typed text into the field, and the focus listener
     * that reports focus changes.
     */
    private void setListenerForInputField(EditText valueView, int position) {
        final T formField = getItem(position);
        // A default is applied only when one exists, the field has no value yet and the field
        // allows defaults, so a saved value is never overwritten.
        if (!com.zenbetia.xinao.util.StringUtil.isEmpty(formField.getDefaultValue())
                && com.zenbetia.xinao.util.StringUtil.isEmpty(formField.getValue())
                && formField.shouldUseDefaultValue()) {
            // This runs before the watcher is attached, so the default is written into the
            // field's value here as well.
            valueView.setText(formField.getDefaultValue());
            formField.setValue(formField.getDefaultValue());
        }
        valueView.addTextChangedListener(new FormValueTextWatcher(formField, valueView));
        String fieldName = formField.getName();
        // The focus listener carries the field, so focus loss can report the right field and its
        // vertical position.
        valueView.setOnFocusChangeListener(new FormFieldFocusListner(formField));
    }

    private void showSelections(final T formField, final TextView valueView,
                                final String[] selections) {
        // Uses the ActionSheet library's single-choice list with the selection titles as rows.
        String title = getContext().getString(R.string.please_select);
        ActionSheet.show(getContext(), title, selections,
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int location, long id) {
                        // The chosen index selects both the text and the stored value. The index
                        // is kept too, so callers can read it through the field's position.
                        valueView.setText(selections[location]);
                        formField.setValue(selections[location]);
                        formField.setPosition(location);
                        ActionSheet.dismiss();

                        // Only single-choice picks notify the modified listener; multi-choice
                        // picks in showMutiSelections update the value silently.
                        if (onFieldValueModifiedListener != null) {
                            onFieldValueModifiedListener.onFieldValueModified(
                                    formField, getList());
                        }
                    }

                });
    }

    private void showMutiSelections(final T formField, final Button valueView,
                                    final String[] selections) {
        String title = getContext().getString(R.string.please_select);
        // The field's current value is passed as the last argument, together with the callback
        // that receives the joined choice string.
        ActionSheet.showMuti(getContext(), title, selections, null, new ActionSheet.OnChoseDone() {

            @Override
            public void setData(String data) {
                valueView.setText(data);
                formField.setValue(data);
                ActionSheet.dismiss();
            }
        }, formField.getValue());
    }


    // 处理选择日期
    private void setListenerForDateField(LinearLayout ll, TextView valueView, int position) {

        // Unlike setListenerForInputField, a default here is only shown in the text view and is
        // not written into the field value until the user picks a date.
        final T formField = getItem(position);
        if (!com.zenbetia.xinao.util.StringUtil.isEmpty(formField.getDefaultValue())
                && com.zenbetia.xinao.util.StringUtil.isEmpty(formField.getValue())
                && formField.shouldUseDefaultValue()) {
            valueView.setText(formField.getDefaultValue());
        }
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(formField, valueView);
            }
        });
        // The value view and its whole row both open the same picker.
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(formField, valueView);
            }
        });
    }

    // 处理扫描事件
    private void setListenerForQRcodeField(LinearLayout ll, int position) {
        // The scanner is started with request code 0. This adapter does not read its result; that
        // reaches the hosting activity's onActivityResult.
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Chooses the picker's start date and allowed range from the field's flags. The first matching
     * flag wins, in this order: select-control, range-limited, all dates, max today, non-null form
     * id, otherwise future only.
     */
    private void showDateTimePicker(final T formField, final TextView valueView) {
        MySlideDateTimeListener listener = new MySlideDateTimeListener(
                valueView, formField);

        Date NewDate = new Date();//返回当前时间的Date对象
        Calendar calendar = Calendar.getInstance();//获取Calendar对象
        calendar.setTime(NewDate);
        ////向Calendar对象添加时间
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        // Three days before now, used as the lower bound by the range-limited and form-id
        // branches. Opened on the 10th, it allows dates from the 7th.
        Date NewDate2 = calendar.getTime();

        // Select-control fields start one week ahead but may go back to now. Opened on the 10th,
        // the picker shows the 17th and allows the 10th onward.
        if (formField.isDateSelectControl()) {

            Date NewDate3 = new Date();//返回当前时间的Date对象
            Calendar calendar2 = Calendar.getInstance();//获取Calendar对象
            calendar2.setTime(NewDate3);
            ////向Calendar对象添加时间
            calendar2.add(Calendar.DAY_OF_MONTH, 7);
            Date NewDate4 = calendar2.getTime();

            // getContext must be a FragmentActivity, because the picker is shown as a fragment
            // through its support fragment manager.
            new SlideDateTimePicker.Builder(
                    ((FragmentActivity) getContext())
                            .getSupportFragmentManager()).setListener(listener)
                    .setInitialDate(NewDate4).setMinDate(new Date()).build().show();
        } else if (formField.isDateRangeLimited()) {
            // 最小时间为三天前
            new SlideDateTimePicker.Builder(
                    ((FragmentActivity) getContext())
                            .getSupportFragmentManager()).setListener(listener)
                    .setInitialDate(new Date())
                    .setMinDate(NewDate2)
                    .build().show();
        } else if (formField.isAllDateRange()) {
            // 支持所有日期
            new SlideDateTimePicker.Builder(
                    ((FragmentActivity) getContext())
                            .getSupportFragmentManager()).setListener(listener)
                    .setInitialDate(new Date()).build().show();
        } else if (formField.isMaxDateToday()) {
            // 最大时间为今天，最小时间很遥远……
            new SlideDateTimePicker.Builder(
                    ((FragmentActivity) getContext())
                            .getSupportFragmentManager()).setListener(listener)
                    .setInitialDate(new Date()).setMaxDate(new Date()).build()
                    .show();
        } else if (formField.getFormId() != null) {
            // formId不为空，最小时间为三天前
            new SlideDateTimePicker.Builder(
                    ((FragmentActivity) getContext())
                            .getSupportFragmentManager()).setListener(listener)
                    .setInitialDate(new Date())
                    .setMinDate(NewDate2)
                    .build().show();
        } else {
            // 常用的选择日期,从当前时间往后
            new SlideDateTimePicker.Builder(
                    ((FragmentActivity) getContext())
                            .getSupportFragmentManager()).setListener(listener)
                    .setInitialDate(new Date())
                    .setMinDate(new Date())
                    .build().show();
        }

    }

    /**
     * Writes the picked date into the field and its view, then asks for weather tips for that
     * date.
     */
    private class MySlideDateTimeListener extends SlideDateTimeListener {

        TextView btnDateTime;
        T formField;

        public MySlideDateTimeListener(TextView valueView, T formField) {
            this.btnDateTime = valueView;
            this.formField = formField;
        }

        @Override
        public void onDateTimeSet(Date date) {
            // Both formats are computed: the field's date-format flag decides which one is stored
            // and shown, while the weather lookup always uses the date-only form.
            final String dateStr = DateUtil.getDateTime(date);
            final String dateStr2 = DateUtil.getDateStr(date);
            if (!formField.isDateFormat()) {
                formField.setValue(dateStr);

                btnDateTime.setText(dateStr);
            } else {
                formField.setValue(dateStr2);

                btnDateTime.setText(dateStr2);

            }

            // 选择日期结束后，通知activity，调用接口获取该天天气，以修改自身包含的tips内容
            TipsUtil.getInstance().getWeatherTips(dateStr2, new TipsUtil.OnWeatherCallback() {
                @Override
                public void setWeather(String weatherStr) {
                    // The tips reach only these three screens; on any other screen the weather
                    // text is dropped.
                    if (activity instanceof SpotReviewAndCommitInitActivity) {
                        SpotReviewAndCommitInitActivity activity2 = (SpotReviewAndCommitInitActivity) activity;
                        activity2.addTips(weatherStr);
                    }
                    if (activity instanceof ChartCheckupInitActivity) {
                        ChartCheckupInitActivity activity2 = (ChartCheckupInitActivity) activity;
                        activity2.addTips(weatherStr);
                    }
                    if (activity instanceof CompletionAcceptInitActivity) {
                        CompletionAcceptInitActivity activity2 = (CompletionAcceptInitActivity) activity;
                        activity2.addTips(weatherStr);
                    }
                }
            });

        }

    }

    /**
     * 标题长度是否超过了1行，如果超过了，改成竖着显示好了
     */
    private boolean isLongTitle4Screen(String title) {
        // Blank titles never count as long.
        if (StringUtil.isBlank(title))
            return false;
        boolean result = false;
        // Length is counted in characters, not measured in pixels. Limits grow with screen width:
        // more than 8 up to 480 wide, more than 10 below 1080, more than 12 otherwise. At width
        // 720 an 11-character title is long; at 1080 it needs 13.
        int titleLength = title.length();
        int screenWith = DeviceUtil.getScreenWidth(activity);
        if (screenWith <= 480) {
            if (titleLength > 8)
                result = true;
        } else if (screenWith < 1080) {
            if (titleLength > 10)
                result = true;
        } else {
            if (titleLength > 12)
                result = true;
        }

        return result;
    }

    private void showPopWindow(View v, final String value) {
        // Shows a small copy bubble above the pressed view; tapping the bubble copies the value
        // captured at long-press time to the clipboard.
        View viewPop = LayoutInflater.from(activity)
                .inflate(R.layout.popup, null);
        final PopupWindow popupWindow = new PopupWindow(viewPop,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older platform versions a focusable PopupWindow
        // without one does not close on outside touches or back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The view is measured unconstrained before it is shown, so its natural size is known for
        // positioning.
        viewPop.measure(0, 0);
        int width = viewPop.getMeasuredWidth();
        int height = viewPop.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centers the bubble over the view with its bottom on the view's top. For a view at x=100
        // and width 200 with an 80-wide bubble, x = 100 + 100 - 40 = 160.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - width / 2,
                location[1] - height);
        LinearLayout ll = viewPop.findViewById(R.id.pop_root);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理事件
                popupWindow.dismiss();
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(value);
            }
        });
    }

    /**
     * Returns false only on the update-check-state screen, and true everywhere else.
     */
    private boolean checkDiff() {
        boolean result = true;
        if (activity instanceof ProcedureUpdateCheckApplicationStateActivity) {
            result = false;
        }
        return result;
    }

    /**
     * Request code kept in this class for an attendee-choosing result.
     */
    public static final int REQUEST_CODE_FOR_CHOOSE_ATTENDEES = 1;

    /**
     * Mirrors typed text into the field. Number-control fields are handled in onTextChanged, which
     * also rewrites the text; all other fields copy the final text in afterTextChanged.
     */
    private class FormValueTextWatcher implements TextWatcher {
        private T formField;
        private EditText valueView;

        FormValueTextWatcher(T formField, EditText valueView) {
            this.formField = formField;
            this.valueView = valueView;
        }

        @Override
        public void onTextChanged(CharSequence charAt, int start, int before, int count) {
            if (formField.isNumberControl()) {
                // Decimal points are removed rather than rejected, so "12.5" becomes "125".
                if (charAt.toString().contains(".")) {
                    String newText = charAt.toString().replace(".", "");
                    formField.setValue(newText);
                    // setText inside the watcher starts another change pass. That nested pass sees
                    // text without dots and within range, so it stores the value and ends.
                    valueView.setText(newText);
                    charAt = newText;
                }
                // BigInteger keeps very long digit strings from overflowing. Values above 100 are
                // clamped: "125" and "150" both become "100", while "42" is stored as is. An empty
                // text is stored as empty.
                if (!charAt.toString().isEmpty() && new BigInteger(charAt.toString()).compareTo(BigInteger.valueOf(100)) > 0) {
                    formField.setValue("100");
                    valueView.setText("100");
                } else {
                    formField.setValue(charAt.toString());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charAt, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable charAt) {
            // For number-control fields afterTextChanged does nothing, because onTextChanged has
            // already stored the checked value.
            if (!formField.isNumberControl()) {
                formField.setValue(charAt.toString());
            }
        }
    }

    /**
     * Fixed row positions get 30 px top padding on these screens, and other rows get 3. Any other
     * screen pads every row by 5. If a screen's field order changes, these indexes must change
     * with it.
     */
    private void setViewTop(int position, View convertView) {
        if (activity instanceof DesignTaskUploadActivity) {
            if (position == 3 || position == 4) {
                convertView.setPadding(0, 30, 0, 0);
            } else {
                convertView.setPadding(0, 3, 0, 0);
            }
        } else if (activity instanceof DesignTaskDetailViewActivity) {
            if (position == 2 || position == 4 || position == 6) {
                convertView.setPadding(0, 30, 0, 0);
            } else {
                convertView.setPadding(0, 3, 0, 0);
            }
        } else if (activity instanceof DesignTaskCreateActivity) {
            if (position == 3) {
                convertView.setPadding(0, 30, 0, 0);
            } else {
                convertView.setPadding(0, 3, 0, 0);
            }
        } else if (activity instanceof ChartCheckupInitActivity) {
            if (position == 2 || position == 3 || position == 4) {
                convertView.setPadding(0, 30, 0, 0);
            } else {
                convertView.setPadding(0, 3, 0, 0);
            }
        } else {
            convertView.setPadding(0, 5, 0, 0);
        }
    }

    /**
     * Gaining focus reports the focused view and field to the focus listener. Losing focus records
     * the row's top and notifies the modified listener.
     */
    private class FormFieldFocusListner implements View.OnFocusChangeListener {
        private T formField;

        FormFieldFocusListner(T formField) {
            this.formField = formField;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                //获得焦点
                if (onFormFieldFocusChangedListener != null) {
                    onFormFieldFocusChangedListener.onHasFocus(view, formField);
                }
            } else {
                //失去焦点
                if (onFieldValueModifiedListener != null) {
                    // The edit view's parent must be a LinearLayout. Its top offset is stored with
                    // setLength before the notification, so listeners can read where the row sits.
                    LinearLayout linearLayout = (LinearLayout) view.getParent();
                    formField.setLength(linearLayout.getTop());
                    onFieldValueModifiedListener.onFieldValueModified(
                            formField, getList());
                }
            }
        }
    }

    private void setEditTextAdapter(AutoCompleteTextView view, AbsBaseSimpleFormField formField) {
        // The Room query runs on a worker thread because Room rejects main-thread queries by
        // default. The adapter is then set back on the UI thread, since views may only be changed
        // there.
        new Thread(() -> {
            User user = HostApplication.getApplication().getCurrentUser();
            String gxId = HostApplication.getApplication().getCurrentProcedure().getGxid();
            // The cache key is the procedure's gxid, then the field key, then the form id, joined
            // as strings. A null part is written as "null", so the saved entries must use the same
            // form.
            gxId = gxId + formField.getKey();
            gxId = gxId + formField.getFormId();
            //从数据库中加载所有现有数据
            List<GXCache> caches = RoomManager.getInstance(activity).getGXCacheDao().loadAllByIdAndKey(new String[]{user.getId()}, new String[]{gxId});
            activity.runOnUiThread(() -> {
                // Only the first matching cache row is used. Its stored values become the dropdown
                // suggestions, and nothing is set when no row matches.
                if (!ListUtil.isEmpty(caches)) {
                    List<String> cacheList = caches.get(0).getFormValue();
                    String[] data = cacheList.toArray(new String[cacheList.size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, data);
                    view.setAdapter(adapter);
                }
            });
        }).start();
    }
}
