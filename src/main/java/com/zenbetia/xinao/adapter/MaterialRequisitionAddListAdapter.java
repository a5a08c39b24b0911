/*
 * Backs an editable list where each row is one material requisition line. The user types a
 * quantity and a storage location and picks a date, and each edit is written straight into the
 * matching item of the shared list. Quantity edits also recompute the sum of count times cost over
 * all items. That sum is shown in the supplied cost label, stored in the shared map under the
 * first item's WBS code and posted on the event bus. Rows are resolved through position tags on
 * the edit texts, which are refreshed on every bind, and a delete button removes a row after a
 * confirmation dialog.
 */
package com.zenbetia.xinao.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionMetaItem;
import com.zenbetia.xinao.util.DateUtil;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MaterialRequisitionAddListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Shared with the caller; every watcher writes edited values into these items in place, so the
	 * caller reads the user's input back from this same list.
	 */
	private List<MaterialRequisitionMetaItem> list;

	private FragmentActivity activity;
	/**
	 * Row index captured in the delete dialog callback, read from the quantity field's tag at the
	 * moment of confirmation.
	 */
	private int positionDelete;
	private TextView tv_section_right_cost;

	/**
	 * Caller-owned map from WBS code to formatted total; every write in this adapter goes to the
	 * entry for the first list item's WBS code.
	 */
	private Map<String, String> wbsToCostMap;
	/**
	 * One event instance is reused for every post; its data is replaced with the map right before
	 * each post.
	 */
	UIEvent event = new UIEvent(UIEventStatus.STUFF_CANCELATION_COST_CHANGEING);

	public MaterialRequisitionAddListAdapter(FragmentActivity activity,
			List<MaterialRequisitionMetaItem> data, TextView tv_section_right_cost, Map<String, String> wbsToCostMap) {
		this.inflater = LayoutInflater.from(activity);
		this.list = data;
		this.activity = activity;
		this.tv_section_right_cost = tv_section_right_cost;
		this.wbsToCostMap = wbsToCostMap;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Listeners are attached only when a row view is first inflated; on reuse the edit texts
		// just get new position tags, so the same listeners resolve whichever row the view
		// currently shows.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lv_item_material_add_editext, null);
			holder= new ViewHolder();
			holder.tvFirst = convertView.findViewById(R.id.tv_first);
			holder.tvSecond = convertView.findViewById(R.id.tv_second);
			holder.btFirst = convertView.findViewById(R.id.btn_delete);
			holder.etFirst = convertView.findViewById(R.id.et_material_sum);
			holder.etSecond = convertView.findViewById(R.id.et_material_local);
			holder.etThird = convertView.findViewById(R.id.et_material_date);
			
			holder.etFirst.setVisibility(View.VISIBLE);
			holder.etSecond.setVisibility(View.VISIBLE);
			holder.etThird.setVisibility(View.VISIBLE);
			
			// TYPE_NULL keeps the soft keyboard from editing the date field; its text is set only
			// by the picker below or during binding.
			holder.etThird.setInputType(InputType.TYPE_NULL);
			
			// Tags carry the row index for the watchers, which read it on each change instead of
			// the index this view was first created for.
			holder.etFirst.setTag(position);
			holder.etSecond.setTag(position);
			holder.etThird.setTag(position);
			
			holder.etFirst.addTextChangedListener(new MyTextWatcher(holder, position) {
				private boolean allCountEmpty = true;
				@Override
				public void onTextChanged(CharSequence s, int start, int count,
						int after, ViewHolder holder) {
					// 小数点后非法位数的时候的提示信息处理
					if (s.toString().contains(".")) {
						// 小数点后位数超过2位的操作，直接截取到小数点后的第2位
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							// Example: "3.14159" has its dot at index 1 and length 7, so 7-1-1=5
							// digits follow the dot; cutting at index 1+3=4 keeps "3.14".
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + 3);
							holder.etFirst.setText(s);
							holder.etFirst.setSelection(s.length());
						}
					}
					// A lone "." becomes "0." with the cursor placed after the dot.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						holder.etFirst.setText(s);
						holder.etFirst.setSelection(2);
					}
					// A leading zero followed by anything but a dot, e.g. "05", is reset to "0"
					// and the method returns before storing, so the model gets its count from the
					// change that this reset itself triggers.
					if (s.toString().startsWith("0")
							&& s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							holder.etFirst.setText(s.subSequence(0, 1));
							holder.etFirst.setSelection(1);
							return;
						}
					}
				    // Shadows the constructor index: the row is taken from the tag, which tracks
				    // the view's current position.
				    int position = (Integer) holder.etFirst.getTag();
				    MaterialRequisitionMetaItem stuffCancelationAddModel = list.get(position);

					String countString = s.toString();
					stuffCancelationAddModel.setCount(countString);
					list.set(position, stuffCancelationAddModel);
				}

				@Override
				public void afterTextChanged(Editable s, ViewHolder holder) {
					// Recomputes the total from scratch over all items, counting only items with
					// both a non-empty count and a non-empty cost; counts "2" and "1" at costs
					// "3.5" and "10" give 7.0+10.0=17.0.
					Double total = 0.0;
					for (MaterialRequisitionMetaItem i : list) {
						if (i.getCount() != null && !i.getCount().isEmpty() && i.getCost().isEmpty() == false) {
							Double countdou = Double.valueOf(i.getCount());
							Double cost = Double.valueOf(i.getCost());
							Double amount = countdou*cost;
							total += amount;
						}
					}
					
					// Ends true only if no item has a non-empty count; the first non-empty count
					// breaks out with false.
					for (MaterialRequisitionMetaItem i : list) {
						if (i.getCount() != null && !i.getCount().isEmpty()) {
							allCountEmpty = false;
							break;
						}
						allCountEmpty = true;
					}

					// A non-zero total is rounded half-up to two places, so 17.0 becomes "17.00",
					// shown as "金额：17.00" and stored under the first item's WBS code.
					if (total != 0.0) {
						BigDecimal b = new BigDecimal(String.valueOf(total));
						b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
						String string = "金额："+b;
						tv_section_right_cost.setText(string);
						//如果数量不为空的情况下，填入金额
						wbsToCostMap.put(list.get(0).getWbscode(),String.valueOf(b)); 
					}else {
						//不填写数量的情况最后是0.0
						wbsToCostMap.put(list.get(0).getWbscode(),String.valueOf(total));
					}
					// The map is posted even when the label is cleared just below, so subscribers
					// receive the latest per-WBS totals on every quantity change.
					event.setData(wbsToCostMap);
					EventBusUtil.post(event);
					//只有在都为空的情况下不显示金额
					if (allCountEmpty) {
						tv_section_right_cost.setText("");
					}
				}	
			});

			holder.etSecond.addTextChangedListener(new MyTextWatcher(holder, position) {
				@Override
				public void onTextChanged(CharSequence s, int start, int count,
						int after, ViewHolder holder) {
				}

				@Override
				public void afterTextChanged(Editable s, ViewHolder holder) {
				    int position = (Integer) holder.etSecond.getTag();
				    MaterialRequisitionMetaItem stuffCancelationAddModel = list.get(position);

					// An empty location is stored as the fixed value "1001", never as an empty
					// string.
					String storageloc = s.toString().isEmpty() ? "1001" : s.toString();
					stuffCancelationAddModel.setStorageloc(storageloc);
					list.set(position, stuffCancelationAddModel);
				}
			});
			
			// Opens a 24-hour picker that starts at the current time and allows nothing earlier;
			// the chosen value is formatted by DateUtil and written into the field, which fires
			// the date watcher below to store it.
			holder.etThird.setOnClickListener(new MyOnClickListener(holder) {
				@Override
				public void onClick(final View view, final ViewHolder holder) {
					MySlideDateTimeListener listener = new MySlideDateTimeListener(holder) {
						@Override
						public void onDateTimeSet(ViewHolder holder, Date date) {
							String str = DateUtil.getDateTime(date);
							holder.etThird.setText(str);
						}
					};
					new SlideDateTimePicker.Builder(activity
							.getSupportFragmentManager()).setListener(listener)
							.setInitialDate(new Date()).setMinDate(new Date()).setIs24HourTime(true)
							.setTheme(2).build()
							.show();
				}
			});
			
			
			holder.etThird.addTextChangedListener(new MyTextWatcher(holder, position) {
				@Override
				public void onTextChanged(CharSequence s, int start, int count,
						int after, ViewHolder holder) {
				}

				@Override
				public void afterTextChanged(Editable s, ViewHolder holder) {
				    // Stores the field's text verbatim as the item's date, including text written
				    // during binding.
				    int position = (Integer) holder.etThird.getTag();
				    MaterialRequisitionMetaItem stuffCancelationAddModel = list.get(position);
					String dateString = s.toString();

					stuffCancelationAddModel.setDate(dateString);
					list.set(position, stuffCancelationAddModel);
				}
			});

			holder.btFirst.setOnClickListener(new MyOnClickListener(holder) {
				@Override
				public void onClick(final View v, final ViewHolder holder) {
					// 删除按钮的操作 弹出提示框确定是否删除
					CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
						@Override
						public void back(boolean paramBoolean) {
							// 确定删除
							if (paramBoolean == false) {
								//连带着金额也要进行数据的变换
								//得到tag的position
								positionDelete = (Integer) holder.etFirst.getTag();
								
								//得到价格和数量
								String costString = list.get(positionDelete).getCost();
								String countString = list.get(positionDelete).getCount();
								
								if (countString != null && !countString.isEmpty()) {
									if (costString.isEmpty() == false) {
										Double countdou = Double.valueOf(countString);
										Double cost = Double.valueOf(costString);
										Double amount = countdou*cost;
										
										// Instead of recomputing over the list, the deleted row's
										// amount is subtracted from the label's current value; the
										// label and map are adjusted only when the label shows a
										// total.
										String costBeforeString = tv_section_right_cost.getText().toString();
										if (costBeforeString.isEmpty() == false) {
											// 去掉“金额：”前缀
											String finalString = costBeforeString.substring(3);
											// substring(3) drops the three-character prefix; e.g.
											// "金额：17.00" minus a row of 2 × 3.5 gives 10.0, shown
											// as "金额：10.00".
											Double finalDouble = Double.valueOf(finalString) - amount;
											
											
											BigDecimal bigDecimalFinal = new BigDecimal(String.valueOf(finalDouble));
											bigDecimalFinal = bigDecimalFinal.setScale(2, BigDecimal.ROUND_HALF_UP);
											
											String strFinal = "金额："+bigDecimalFinal;
											tv_section_right_cost.setText(strFinal);
											
											wbsToCostMap.put(list.get(0).getWbscode(),String.valueOf(bigDecimalFinal));
											event.setData(wbsToCostMap);
											EventBusUtil.post(event);
										}
									}
								}

								
								// The item is removed only after the total is adjusted, because
								// the adjustment reads it by index; notifyDataSetChanged then
								// rebinds the rows so their tags match the shifted indices.
								list.remove(positionDelete);
								notifyDataSetChanged();
							}
						}
					};
					String title = activity.getString(R.string.dialog_title_prompt);
					String msg = activity.getString(R.string.stuff_cancelation_finish_hint_delete);
					CustomAlertDialog dialog = new CustomAlertDialog(
							activity, title, msg, dialogListener,
							CustomAlertDialog.DialogStyle.YESNO);

					// The positive button gets the cancel text and the negative button the ok
					// text; removal runs only when the callback receives false.
					dialog.setPositiveButtonTitle(activity
							.getString(R.string.cancel));
					dialog.setNegativeButtonTitle(activity
							.getString(R.string.ok));

					dialog.show();
				}
			});
			
	        convertView.setTag(holder);
	        
		} else {
			holder = (ViewHolder) convertView.getTag();	
			holder.etFirst.setTag(position);
			holder.etSecond.setTag(position);
			holder.etThird.setTag(position);
		}

		// Binding runs after the tags are updated, so these setText calls, which fire the
		// watchers, write the values back into the item at this position and recompute the total.
		MaterialRequisitionMetaItem model = list.get(position);
		holder.etFirst.setText(model.getCount());
		holder.etSecond.setText(model.getStorageloc());
		holder.etThird.setText(model.getDate());

		// Two header lines are built: the material code and the description, each as label,
		// delimiter, value.
		String delimeter = activity.getResources().getString(R.string.title_content_delimeter);
		StringBuilder builder2 = new StringBuilder();
		String oneTitle = activity.getString(R.string.stuff_cancelation_material_code);
		String oneBody = model.getCode();
		
		String materialName = activity.getString(R.string.material_requisition_name);
		builder2.append(materialName).append(delimeter).append(model.getDes());

		holder.tvFirst.setText(oneTitle + delimeter + oneBody);
		holder.tvSecond.setText(builder2.toString());

		return convertView;
	}

	/**
	 * Caches a row's views; the three edit texts also hold the row index in their tags.
	 */
	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private ImageButton btFirst;
		private EditText etFirst;
		private EditText etSecond;
		private EditText etThird;
	}
	
	/**
	 * Adapts the picker callback to one that also receives the holder captured at construction.
	 */
	abstract class MySlideDateTimeListener extends SlideDateTimeListener {
		EditText btnDateTime;
		private ViewHolder holder;
		
		public MySlideDateTimeListener(ViewHolder holder) {
			this.holder = holder;
		}
		@Override
		public void onDateTimeSet(Date date) {
			onDateTimeSet(holder, date);
		}
		
		public abstract void onDateTimeSet(ViewHolder holder, Date date);
	}
	
	/**
	 * Forwards TextWatcher callbacks to overloads that also receive the captured holder;
	 * beforeTextChanged is ignored, and the overload's third and fourth arguments carry the
	 * platform's before and count values.
	 */
	abstract class MyTextWatcher implements TextWatcher {
		private ViewHolder holder;
		private int position;
		
		public MyTextWatcher(ViewHolder holder, int i) {
			this.holder = holder;
			position = i;
		}
		
		public abstract void onTextChanged(CharSequence s, int start, int count, int after, ViewHolder holder);
		public abstract void afterTextChanged(Editable s, ViewHolder holder);

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextChanged(s, start, before, count, holder);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, holder);
		}
	}
	
	/**
	 * Click listener that passes the captured holder to the subclass along with the clicked view.
	 */
	private abstract class MyOnClickListener implements View.OnClickListener {
		private ViewHolder mHolder;
		
		public MyOnClickListener(ViewHolder holder) {
			mHolder = holder;
		}
		
		@Override
		public void onClick(View v) {
			onClick(v, mHolder);
		}
		
		public abstract void onClick(View v, ViewHolder holder);
	}
}
