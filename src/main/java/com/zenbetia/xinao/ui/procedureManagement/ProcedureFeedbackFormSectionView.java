/*
 * Builds one collapsible section of a procedure feedback form from a ProcedureForm and keeps its
 * computed fields in step with row edits. inflate registers this object on the event bus and fills
 * a simple-field list. It then fills either a multi-row (complex) list or, for four automatic
 * test-record titles, a YalijiAdapter record list. Checking or clearing a record copies project
 * and record values into the simple fields and posts ONYALIJICHECKED. Adding, editing or deleting
 * complex rows leads to onEventMainThread, which totals the live rows into the gdcd and tsks
 * fields. inflate must run first, since it creates adapter, fields and lvSimpleFields, which the
 * later callbacks use.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProcedureBasicFieldsAdapter;
import com.zenbetia.xinao.adapter.ProcedureMultiRowsAdapter;
import com.zenbetia.xinao.adapter.YalijiAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

public class ProcedureFeedbackFormSectionView {

	private Activity activity;
	private ProcedureForm form;
	private ComplexFieldListener onComplexFieldClickedListener;
	private boolean isReadOnly;
	private ProcedureCheckApplication currentCheckApplication;
	/**
	 * Created in fillSimpleFieldsListView and reused by setFieldCheckValue and onEventMainThread,
	 * so both need inflate to have run.
	 */
	ProcedureBasicFieldsAdapter adapter;
	/**
	 * The simple-field list captured at inflate; the event handler hands this same list back to
	 * the adapter after recomputing totals.
	 */
	private List<SimpleFormField> fields;
	/**
	 * Stays null for the record-list titles, which is why the event handler null-checks it.
	 */
	private ProcedureMultiRowsAdapter complexFieldAdapter;
	private ListView lvSimpleFields;

	/**
	 * Only stores its arguments; no view exists until inflate is called.
	 */
	public ProcedureFeedbackFormSectionView(Activity activity, ProcedureForm form,
											ComplexFieldListener onComplexFieldClickedListener, boolean isReadOnly,
											ProcedureCheckApplication currApplication) {
		this.activity = activity;
		this.form = form;
		this.onComplexFieldClickedListener = onComplexFieldClickedListener;
		this.isReadOnly = isReadOnly;
		this.currentCheckApplication = currApplication;
	}

	public View inflate() {

		// Registration lets onEventMainThread receive the add and edit events, including the one
		// MyCustomDialogListener posts after a delete.
		EventBusUtil.register(this);
		View view = activity.getLayoutInflater().inflate(R.layout.procedure_feedback_form_section, null, false);
		TextView tvSectionTitle = view.findViewById(R.id.tv_section_title);
		tvSectionTitle.setText(form.getTitle());
		tvSectionTitle.setOnClickListener(onTitleClickedListener);
		// Simple fields are filled first because, for the record titles, this step replaces the
		// form's simple fields and creates the adapter that setFieldCheckValue later reads.
		fillSimpleFieldsListView(activity, form, view);
		// An exact match on one of the four automatic titles picks the record list; any other
		// title gets the editable multi-row list.
		if (!form.getTitle().equals("管道强度试验检查记录(自动)") && !form.getTitle().equals("管道气密性试验检查记录(自动)") && !form.getTitle().equals("穿越管道强度试验检查记录(自动)") && !form.getTitle().equals("穿越管道气密性试验检查记录(自动)") ){
			fillComplexFieldsListView(activity, form, view, onComplexFieldClickedListener);
		}else{
			fillYalijiFieldsListView(activity, form, view);
		}

		return view;
	}

	private void fillSimpleFieldsListView(Activity activity, ProcedureForm form, View view) {

		// For these titles, whatever simple fields the form held are discarded and rebuilt by
		// parsing the JSON template from YalijiForm.
		if (form.getTitle().equals("管道强度试验检查记录(自动)") || form.getTitle().equals("管道气密性试验检查记录(自动)") || form.getTitle().equals("穿越管道强度试验检查记录(自动)") || form.getTitle().equals("穿越管道气密性试验检查记录(自动)")){
			Gson gson = new Gson();
			List<SimpleFormField> listSimpleFields = gson.fromJson(new YalijiForm().getYalijiForm(),
					new TypeToken<List<SimpleFormField>>() {
					}.getType());
			form.setSimpleFields(listSimpleFields);
		}
		lvSimpleFields = view.findViewById(R.id.lv_simple_fields);
		adapter = new ProcedureBasicFieldsAdapter(activity);
		fields = form.getSimpleFields();

		// Read-only locking comes before the defaults; setDefaultFieldValue only ever sets
		// readOnly to true, so a read-only section stays fully locked.
		if (isReadOnly) {
			setSimpleFieldsReadOnly(fields);
		}

		setDefaultFieldValue(fields);
		adapter.setList(fields);
		lvSimpleFields.setAdapter(adapter);
		// Starts hidden; the title listener reveals it.
		lvSimpleFields.setVisibility(View.GONE);
	}

	private void fillYalijiFieldsListView(Activity activity, ProcedureForm form, View view){
		// The record list reuses the complex-field list view id, so the title toggle shows and
		// hides it like a complex list.
		ListView lvYalijiFields = view.findViewById(R.id.lv_complex_fields);
		Button btnNew = view.findViewById(R.id.btn_new);
		YalijiAdapter yalijiAdapter = new YalijiAdapter(form.getRecordList(), activity, new ProcedureFormFragment2.OnYalijiCheckListener() {
			@Override
			public void onCheck(GetSYGXBYRecordByConditionResponse.Record record) {
				// Fields are filled from the record before the record is flagged, so the form
				// already shows its values when the event is handled.
				setFieldCheckValue(record);
				record.setCheck(true);
				record.setSubmit(true);
				UIEvent uiEvent =  new UIEvent(UIEventStatus.ONYALIJICHECKED,0,record,"",this);
				uiEvent.setData(record);
				EventBusUtil.post(uiEvent);
			}

			@Override
			public void onCancleAll(GetSYGXBYRecordByConditionResponse.Record record) {
				// A null record blanks the record-derived fields but still rewrites the project
				// name and code.
				setFieldCheckValue(null);
				record.setCheck(false);
				record.setSubmit(false);
				UIEvent uiEvent =  new UIEvent(UIEventStatus.ONYALIJICHECKED,0,record,"",this);
				uiEvent.setData(record);
				EventBusUtil.post(uiEvent);
			}
		});
		lvYalijiFields.setAdapter(yalijiAdapter);
		lvYalijiFields.setVisibility(View.GONE);
		((LinearLayout)view).removeView(btnNew);

	}


	/**
	 * Walks the adapter's current list and matches keys without regard to case. p_name and p_code
	 * always come from the current project, and the four record keys get the record's values, or
	 * "" when record is null.
	 */
	private void setFieldCheckValue(GetSYGXBYRecordByConditionResponse.Record record){
		Project project = HostApplication.getApplication().getCurrentProject();
		List<SimpleFormField> fields = adapter.getList();
		for (SimpleFormField field: fields) {
			if ("p_name".equalsIgnoreCase(field.getKey())) {
				field.setValue( project.getName() );
			}

			if ("p_code".equalsIgnoreCase(field.getKey())) {
				field.setValue( project.getDefinition() );
			}

			if ("p_type".equalsIgnoreCase(field.getKey())) {
				field.setValue(record==null ? "": record.getGctype());
			}

			if ("jddj".equalsIgnoreCase(field.getKey())) {
				field.setValue(record==null ? "": record.getPrecisiongrade());
			}
			if ("ylbsl".equalsIgnoreCase(field.getKey())) {
				field.setValue(record==null ? "": record.getPressurenumber());
			}
			if ("ylblc".equalsIgnoreCase(field.getKey())) {
				field.setValue(record==null ? "": record.getPressurerange());
			}

			// Maps zsyjl codes 1, 0 and 3 to display labels, and any other code to "". The zsyj
			// field is written only when a record is given, so clearing leaves its previous value
			// in place.
			String zsyj = "";
			if(record != null){
				String status = record.getZsyjl();
				switch (status){
					case "1":
						zsyj = "合格";
						break;
					case "0":
						zsyj = "不合格";
						break;
					case "3":
						zsyj = "无记录";
						break;
				}
				if ("zsyj".equalsIgnoreCase(field.getKey())) {
					field.setValue(zsyj);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Rows open through the item click listener; long-press deletion is added only when the
	 * conditions below hold.
	 */
	private void fillComplexFieldsListView(Activity activity, ProcedureForm form, View view, ComplexFieldListener onComplexFieldClickedListener) {
		ListView lvComplexFields = view.findViewById(R.id.lv_complex_fields);
		Button btnNew = view.findViewById(R.id.btn_new);

		complexFieldAdapter = new ProcedureMultiRowsAdapter(activity);
		complexFieldAdapter.setList(form.getComplexFields());
		lvComplexFields.setAdapter(complexFieldAdapter);

		lvComplexFields.setOnItemClickListener(new MyOnComplexFieldClickedListener(form, onComplexFieldClickedListener));

		User user = HostApplication.getApplication().getCurrentUser();
		User createUser = currentCheckApplication.getAppliedBy();
		// Deletion needs an editable section and either no recorded applicant or a current user
		// whose id matches the applicant's, ignoring case. For example, state "2", not read-only
		// and matching ids enables long-press.
		if (!isReadOnly && (createUser == null || user.getId().equalsIgnoreCase(createUser.getId()))) {
			int state = Integer.valueOf(currentCheckApplication.getState()).intValue();
			if (state == -1 || state == 2) {
				// Marks every row with readOnly false before enabling long-press deletion.
				setComplexComplexFieldsReadOnly(form.getComplexFields());
				lvComplexFields.setOnItemLongClickListener(new MyOnComplexFieldLongClickedListener(form, state, complexFieldAdapter));
			}
		}

		// Always wired; whether the button is visible is decided in afterClick when the title is
		// tapped.
		btnNew.setOnClickListener(new MyOnNewButtonClickedListener(form, onComplexFieldClickedListener));

		lvComplexFields.setVisibility(View.GONE);
		btnNew.setVisibility(View.GONE);
	}


	/**
	 * Sets readOnly to false on every row in the list.
	 */
	private void setComplexComplexFieldsReadOnly(List<ComplexFormFeild> list) {
		for (ComplexFormFeild formFeild : list) {
			formFeild.setReadOnly(false);
		}
	}

	private void setSimpleFieldsReadOnly(List<SimpleFormField> list) {
		for (SimpleFormField formFeild : list) {
			formFeild.setReadOnly(true);
		}
	}

	/**
	 * p_name, p_code and date are filled only when blank, so saved values survive. gdcd, tsks and
	 * tsbl are always locked, since the event handler writes gdcd and tsks. The date default
	 * matches on key, while the range limit matches on field type.
	 */
	private void setDefaultFieldValue(List<SimpleFormField> fields) {
		for (SimpleFormField field : fields) {
			if ("p_name".equalsIgnoreCase(field.getKey()) && StringUtil.isBlank(field.getValue())) {
				Project project = HostApplication.getApplication().getCurrentProject();
				field.setValue(project.getName());
				field.setReadOnly(true);
			}
			if ("gdcd".equalsIgnoreCase(field.getKey())) {
				field.setReadOnly(true);
			}
			if ("tsks".equalsIgnoreCase(field.getKey())) {
				field.setReadOnly(true);
			}
			if ("tsks".equalsIgnoreCase(field.getKey())) {
				field.setReadOnly(true);
			}
			if ("tsbl".equalsIgnoreCase(field.getKey())) {
				field.setReadOnly(true);
			}
			if ("p_code".equalsIgnoreCase(field.getKey()) && StringUtil.isBlank(field.getValue())) {
				Project project = HostApplication.getApplication().getCurrentProject();
				field.setValue(project.getDefinition());
				field.setReadOnly(true);
			}
			if ("date".equalsIgnoreCase(field.getKey()) && StringUtil.isBlank(field.getValue())) {
				field.setValue(DateUtil.getCurrentDate());
			}
			if ("date".equalsIgnoreCase(field.getType())) {
				field.setDateRangeLimited(true);
			}
		}
	}

	/**
	 * getContentViews supplies the three views the base listener toggles. afterClick then decides
	 * the new-row button separately.
	 */
	private View.OnClickListener onTitleClickedListener = new AbsSectionViewTitleListener() {

		@Override
		public View[] getContentViews(View titleView) {
			LinearLayout linearLayout = (LinearLayout) titleView.getParent();
			ListView lvSimpleFields = linearLayout.findViewById(R.id.lv_simple_fields);
			ListView lvComplexFields = linearLayout.findViewById(R.id.lv_complex_fields);
			Button btnNew = linearLayout.findViewById(R.id.btn_new);
			return new View[] { lvSimpleFields, lvComplexFields, btnNew };
		}

		@Override
		protected void afterClick(View clickedView, boolean isToShowContent) {
			LinearLayout linearLayout = (LinearLayout) clickedView.getParent();

			Button btnNew = linearLayout.findViewById(R.id.btn_new);
			// The button appears only when expanding an editable section. Collapsing, or a
			// read-only section, always hides it.
			if (isToShowContent && !isReadOnly) {
				if (btnNew != null) {
					btnNew.setVisibility(View.VISIBLE);
				}
				// For this one title the button is hidden again even when expanding, so that
				// section never offers a new row.
				if(((TextView)clickedView).getText().equals("聚乙烯管道热熔连接质量检查记录(自动焊机)")){
					if (btnNew != null) {
						btnNew.setVisibility(View.GONE);
					}
				}

			} else {
				if (btnNew != null) {
					btnNew.setVisibility(View.GONE);
				}
			}
		}

	};

	/**
	 * Forwards to onNewComplexFieldClicked with this form. A null listener makes the click do
	 * nothing.
	 */
	private final class MyOnNewButtonClickedListener implements View.OnClickListener {
		private ProcedureForm form;
		private ComplexFieldListener onComplexFieldClickedListener;

		public MyOnNewButtonClickedListener(ProcedureForm form, ComplexFieldListener onComplexFieldClickedListener) {
			this.form = form;
			this.onComplexFieldClickedListener = onComplexFieldClickedListener;
		}

		@Override
		public void onClick(View v) {
			if (onComplexFieldClickedListener != null) {
				onComplexFieldClickedListener.onNewComplexFieldClicked(form);
			}
		}
	}

	/**
	 * Passes the tapped row's position so the host can open that complex field.
	 */
	private final class MyOnComplexFieldClickedListener implements AdapterView.OnItemClickListener {
		private ProcedureForm form;
		private ComplexFieldListener onComplexFieldClickedListener;

		public MyOnComplexFieldClickedListener(ProcedureForm form, ComplexFieldListener onComplexFieldClickedListener) {
			this.form = form;
			this.onComplexFieldClickedListener = onComplexFieldClickedListener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (onComplexFieldClickedListener != null) {
				onComplexFieldClickedListener.onComplexFieldClicked(form, position);
			}
		}
	}

	/**
	 * Opens a YES/NO confirmation for the pressed row. Returning true consumes the long press.
	 */
	private final class MyOnComplexFieldLongClickedListener implements AdapterView.OnItemLongClickListener {
		private ProcedureForm form;
		private int status;
		private ProcedureMultiRowsAdapter adapter;

		public MyOnComplexFieldLongClickedListener(ProcedureForm form, int status, ProcedureMultiRowsAdapter adapter) {
			this.form = form;
			this.status = status;
			this.adapter = adapter;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			String tittle = activity.getString(R.string.dialog_title_prompt);
			String message = activity.getString(R.string.procedure_dialog_prompt_delete_current_form);
			MyCustomDialogListener dialogListener = new MyCustomDialogListener(form, status, position, adapter);
			CustomAlertDialog dialog = new CustomAlertDialog(activity, tittle, message, dialogListener, CustomAlertDialog.DialogStyle.YESNO);
			dialog.setPositiveButtonTitle(activity.getString(R.string.cancel));
			dialog.setNegativeButtonTitle(activity.getString(R.string.ok));
			dialog.show();
			return true;
		}
	}

	/**
	 * The status check repeats the enabling rule, so a confirm only acts for states -1 and 2.
	 */
	private class MyCustomDialogListener implements CustomAlertDialog.OnCustomDialogListener {
		private ProcedureForm form;
		private int status;
		private int position;
		private ProcedureMultiRowsAdapter adapter;

		public MyCustomDialogListener(ProcedureForm form, int status, int position, ProcedureMultiRowsAdapter adapter) {
			this.form = form;
			this.status = status;
			this.position = position;
			this.adapter = adapter;
		}

		@Override
		public void back(boolean isCanceled) {
			if (!isCanceled) {
				if (status == -1 || status == 2) {
					// The row is first flagged deleted. Rows marked isNew are then removed from
					// the list, while saved rows stay flagged. For example, deleting a saved row
					// out of three leaves three entries, and the recount sets tsks to 2.
					form.getComplexFields().get(position).setDeleted(true);
					if (form.getComplexFields().get(position).isNew()) {
						form.getComplexFields().remove(position);
					}
					adapter.notifyDataSetChanged();
					// Reuses the add event so onEventMainThread recounts totals without the
					// deleted row.
					EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_NEW_COMPLEX_FIELDS_ADDED));
				}
			}
		}
	}

	/**
	 * Event-bus callback for this object, registered in inflate. It dispatches on the event id and
	 * ignores other ids.
	 */
	public void onEventMainThread(UIEvent uiEvent) {

		switch (uiEvent.getId()) {
			// The host's onNewFieldsAdded runs first so any appended row is counted. Totals are
			// written only when the complex list is non-empty.
			case UIEventStatus.PROCEDURE_NEW_COMPLEX_FIELDS_ADDED:

				Double cscdValue = 0.0;
				Double sycdValue = 0.0;
				Double pzsyValue = 0.0;
				int guandao = 0;
				if (onComplexFieldClickedListener != null) {
					onComplexFieldClickedListener.onNewFieldsAdded(form, uiEvent);
					List<ComplexFormFeild> complexFields = form.getComplexFields();
					if (!ListUtil.isEmpty(complexFields)) {
						// Deleted rows are skipped for both the count and the sums. A non-numeric
						// cscd, length or pzsl value makes Double.valueOf throw out of the
						// handler.
						for (ComplexFormFeild complexFormFeild : complexFields) {
							if(!complexFormFeild.isDeleted()){
								guandao ++;
							}
							List<SimpleFormField> fields = complexFormFeild.getFields();
							if (!complexFormFeild.isDeleted()) {
								for (SimpleFormField simpleFormField : fields) {
									if (simpleFormField.getKey().equals("cscd")) {
										String cscd = simpleFormField.getValue();
										if (!TextUtils.isEmpty(cscd)) {
											cscdValue += Double.valueOf(cscd);
										}
									}
									if (simpleFormField.getKey().equals("length")) {
										String sycd = simpleFormField.getValue();
										if (!TextUtils.isEmpty(sycd)) {
											sycdValue += Double.valueOf(sycd);
										}
									}
									if (simpleFormField.getKey().equals("pzsl")) {
										String pzsy = simpleFormField.getValue();
										if (!TextUtils.isEmpty(pzsy)) {
											pzsyValue += Double.valueOf(pzsy);
										}
									}
								}
							}
						}

						List<SimpleFormField> simpleFields = form.getSimpleFields();
						for (SimpleFormField simpleFormField : simpleFields) {
							if (simpleFormField.getKey().equals("gdcd")) {
								// The cscd total wins when positive, the length total is the
								// fallback, and "0" is used otherwise. For example, cscd values
								// 12.5 and 7.5 give "20.0", because a Double concatenates with a
								// decimal point.
								if (cscdValue > 0.0) {
									simpleFormField.setValue(cscdValue + "");
								} else if (sycdValue > 0.0) {
									simpleFormField.setValue(sycdValue + "");
								} else {
									simpleFormField.setValue("0");
								}
							}
							// tsks receives the count of live rows, for example "2" after one of
							// three rows is deleted.
							if (simpleFormField.getKey().equals("tsks")) {
								simpleFormField.setValue(guandao + "");
							}

						}
					}
					if (complexFieldAdapter != null) {
						complexFieldAdapter.notifyDataSetChanged();
					}
					// Re-sets the member list captured at inflate, not a freshly fetched one, then
					// refreshes it.
					adapter.setList(fields);
					adapter.notifyDataSetChanged();
				}

				break;
			// Uses the same totals as the add case, except that simple fields are rewritten even
			// when the row list is empty, which sets gdcd to "0".
			case UIEventStatus.PROCEDURE_NEW_COMPLEX_FIELDS_EDITED:

				Double cscdEditValue = 0.0;
				Double sycdEditValue = 0.0;
				Double pzsyEditValue = 0.0;
				int guaneditdao = 0;
				if (onComplexFieldClickedListener != null) {
					onComplexFieldClickedListener.onFieldsUpdated(form, uiEvent);
					List<ComplexFormFeild> complexFormFeilds = form.getComplexFields();
					if (!ListUtil.isEmpty(complexFormFeilds)) {
						for (ComplexFormFeild complexFormFeild : complexFormFeilds) {
							if(!complexFormFeild.isDeleted()){
								guaneditdao++;
							}
							List<SimpleFormField> fields = complexFormFeild.getFields();
							if (!complexFormFeild.isDeleted()) {
								for (SimpleFormField simpleFormField : fields) {
									if (simpleFormField.getKey().equals("cscd")) {
										String cscd = simpleFormField.getValue();
										if (!TextUtils.isEmpty(cscd)) {
											cscdEditValue += Double.valueOf(cscd);
										}
									}
									if (simpleFormField.getKey().equals("length")) {
										String sycd = simpleFormField.getValue();
										if (!TextUtils.isEmpty(sycd)) {
											sycdEditValue += Double.valueOf(sycd);
										}
									}
									if (simpleFormField.getKey().equals("pzsl")) {
										String pzsy = simpleFormField.getValue();


										if (!TextUtils.isEmpty(pzsy)) {
											pzsyEditValue += Double.valueOf(pzsy);
										}
									}
								}
							}
						}
					}
					List<SimpleFormField> simpleFields = form.getSimpleFields();
					for (SimpleFormField simpleFormField : simpleFields) {
						if (simpleFormField.getKey().equals("gdcd")) {
							if (cscdEditValue > 0.0) {
								simpleFormField.setValue(cscdEditValue + "");
							} else if (sycdEditValue > 0.0) {
								simpleFormField.setValue(sycdEditValue + "");
							} else {
								simpleFormField.setValue("0");
							}
						}
						// tsks is updated only when the pzsl total is at least 1. For example,
						// live rows with pzsl 1 and blank give 1.0 and set the live-row count.
						// All-blank pzsl leaves tsks unchanged.
						if (pzsyEditValue >= 1.0 && simpleFormField.getKey().equals("tsks")) {
							simpleFormField.setValue(guaneditdao + "");

						}



					}
					if (complexFieldAdapter != null) {
						complexFieldAdapter.notifyDataSetChanged();
					}
					adapter.setList(fields);
					// Here the adapter is also reattached to the list view before the refresh.
					lvSimpleFields.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Sums each row's height measured with unconstrained specs, then adds one divider between each
	 * pair of rows. Three 100px rows with a 2px divider give 300 + 2*2 = 304. With zero rows the
	 * divider term is negative.
	 */
	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for ( int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); // 累加item高度
		}
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		lp.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(lp);
		// Forces a redraw after the new height is applied.
		listView.invalidate(); // 刷新
	}

	/**
	 * Same calculation as setListViewHeight, but it ends with setLayoutParams and no invalidate
	 * call.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);

	}

	/**
	 * Implemented by the host. The two update callbacks run before this section recomputes its
	 * totals, so rows the host adds or edits in them are included.
	 */
	public interface ComplexFieldListener {
		void onNewComplexFieldClicked(ProcedureForm form);

		void onNewFieldsAdded(ProcedureForm form, UIEvent uiEvent);

		void onComplexFieldClicked(ProcedureForm form, int position);

		void onFieldsUpdated(ProcedureForm form, UIEvent uiEvent);
	}
}
