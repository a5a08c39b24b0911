/*
 * Edit list for a write-off form. Each row shows one StuffCancelationAddModel and lets the user
 * enter a quantity and a storage location, choose a way (退库 or 转料, from
 * PipingConfiguration.getBackway) and, for 转料, a target project. Listeners are attached once per
 * inflated row, find their model through position tags that getView rewrites on every bind, and
 * write edits straight back into the shared list. Each quantity change recomputes the cost of all
 * rows, shows it in the caller's TextView and posts the caller's map through an EventBus UIEvent.
 * Rows can be removed after a confirm dialog.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.constructtask.PipingConfiguration;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuffCancelationAddListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<StuffCancelationAddModel> list;
    private TextView tv_section_right_cost;
    private Activity activity;
    /**
     * Caller's map of wbs code to cost text. This adapter writes only the entry for the first
     * row's wbs code, then posts the whole map.
     */
    private Map<String, String> wbsToCostMap;
    private int positionDelete;
    /**
     * Way labels in spinner order. A spinner index i is stored on the model as backWay i+1, and
     * binding reads "2" as 转料.
     */
    private ArrayList<String> backwayList;
    Map<Integer, String> editMap = new HashMap<Integer, String>();
/**
 * One event object serves every cost post, and its data is set to the map before each post.
 */
UIEvent event = new UIEvent(UIEventStatus.STUFF_CANCELATION_COST_CHANGEING);
public StuffCancelationAddListAdapter(Activity act,List<StuffCancelationAddModel> dl,TextView tv_section_right_cost,Map<String, String> wbsToCostMap) {
        super();
        inflater = LayoutInflater.from(act);
        list = dl;
        activity = act;
        this.tv_section_right_cost = tv_section_right_cost;
        this.wbsToCostMap = wbsToCostMap;
    String[] backway = PipingConfiguration.getBackway();
    backwayList= new ArrayList<>(Arrays.asList(backway));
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
        final ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_stuffcancel_add_editext, null);
            holder.tvFirst = convertView.findViewById(R.id.tv_first);
            holder.tvSecond = convertView.findViewById(R.id.tv_second);
            holder.btFirst = convertView.findViewById(R.id.btn_delete);
            holder.etFirst = convertView.findViewById(R.id.et_stuff_cancelation_sum);
            holder.etSecond = convertView.findViewById(R.id.et_stuff_cancelation_local);
            holder.llView = convertView.findViewById(R.id.ll_view1);
            holder.tvView = convertView.findViewById(R.id.tv_view1);
            holder.llgotoProject = convertView.findViewById(R.id.ll_gotoproject);
            holder.etThird = convertView.findViewById(R.id.et_stuff_cancelation_goto_project);
            holder.etFirst.setVisibility(View.VISIBLE);
            holder.etSecond.setVisibility(View.VISIBLE);
            // Starts disabled. Binding a row whose way is 转料, or choosing 转料 in the spinner, enables it.
            holder.etThird.setEnabled(false);
            // Each listener finds its model through this tag, not through the position captured by
            // the watcher's constructor.
            holder.etFirst.setTag(position);
            holder.etSecond.setTag(position);
            holder.tvView.setTag(position);
            holder.etThird.setTag(position);
            holder.etFirst.addTextChangedListener(new MyTextWatcher(holder,position) {
                private boolean allCountEmpty =true;

                @Override
                public void afterTextChanged(Editable s,ViewHolder holder) {
                // Sums hxcount × cost over rows whose count is set; for example, counts 2 and 4 at
                // costs 1.5 and 0.5 give 3.0 + 2.0 = 5.0. If any row's count exceeds its remaining
                // amount (tcount minus lyAddHxTotal), the method returns at once: the label and
                // map stay unchanged and no event is posted.
                Double total = 0.0;
                for(StuffCancelationAddModel i : list){
                    if(i.getHxcount()!= null &&  !i.getHxcount().isEmpty()){
                        if(i.getHxcount()!= null &&  !i.getHxcount().isEmpty()){
                            double max = Double.valueOf(i.getTcount()) - Double.valueOf(i.getLyAddHxTotal());
                            Double countDou = Double.valueOf(i.getHxcount());
                            if(countDou>max){
                                return;
                            }
                            Double costDou = Double.valueOf(i.getCost());
                            Double amount = countDou * costDou;
                            total = total + amount;
                        }
                    }
                }
                // Checks whether no row has a count, stopping with false at the first row that has
                // one. This watcher belongs to one row but scans the whole list.
                for(StuffCancelationAddModel i : list){
                    if(i.getHxcount() == null || i.getHxcount().isEmpty()){
                        allCountEmpty = true;
                        continue;
                    }
                    allCountEmpty = false;
                    break;
                }
                // A non-zero total is rounded half up to two places and shown; for example, 5.0
                // shows as 金额：5.00 and is stored as "5.00". A zero total is stored as "0.0", and
                // the label is left unchanged unless the check below clears it.
                if(total != 0){
                    BigDecimal b = new BigDecimal(String.valueOf(total));
                    BigDecimal f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP);
                    String costText = "金额："+f1;
                    tv_section_right_cost.setText(costText);
                    // Reads list.get(0), so the list must hold at least one row here.
                    wbsToCostMap.put(list.get(0).getWbscode(), String.valueOf(f1));
                }else {
                    wbsToCostMap.put(list.get(0).getWbscode(),String.valueOf(total));
                }
                // Posted after every completed change of any quantity field, including the setText
                // calls made while binding.
                event.setData(wbsToCostMap);
                EventBusUtil.post(event);
                if(allCountEmpty){
                    tv_section_right_cost.setText("");
                }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after, ViewHolder holder) {
                    // Keeps at most two decimals: 12.345 is cut to 12.34 and the cursor moves to
                    // the end. The setText call re-enters this watcher with the shorter text.
                    if(s.toString().contains(".")){
                        if(s.length() - 1 - s.toString().indexOf(".")>2){
                            s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                            holder.etFirst.setText(s);
                            holder.etFirst.setSelection(s.length());
                        }
                    }
                    // Only a lone "." is changed, to "0.", with the cursor placed after the point.
                    if(s.toString().trim().substring(0).equals(".")){
                        s = "0" + s;
                        holder.etFirst.setText(s);
                        holder.etFirst.setSelection(2);
                    }
                    // A leading zero not followed by a point is kept alone, so typing 05 leaves 0.
                    // Returning here stores nothing; the nested setText re-enters with "0", and
                    // that pass stores it.
                    if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                        if(!s.toString().substring(1, 2).equals(".")){
                            holder.etFirst.setText(s.subSequence(0, 1));
                            holder.etFirst.setSelection(1);
                            return;
                        }
                    }
                    // Caps the entry at the row's remaining amount, rounded to two places. With
                    // tcount 10 and lyAddHxTotal 3.5 the cap is 6.50, so typing 7 replaces the
                    // text with 6.50 and the nested change stores it. Double.parseDouble and
                    // Double.valueOf throw on text that is not a number.
                    if(!s.toString().isEmpty()){
                         double parseDouble = Double.parseDouble(s.toString());
                         StuffCancelationAddModel model = list.get((Integer)holder.etFirst.getTag());
                         double max = Double.valueOf(model.getTcount()) - Double.valueOf(model.getLyAddHxTotal());
                         BigDecimal b = new BigDecimal(String.valueOf(max));
                         BigDecimal f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP);
                         String tcount = f1.toString();
                         if(tcount != null){
                             double parseTcount = Double.parseDouble(tcount);
                             if(parseDouble>parseTcount){
                                 holder.etFirst.setText(tcount);
                                 return;
                             }
                         }
                    }
                    // Only text that passed every check above reaches the model. An empty field
                    // stores "", which the total treats as no count.
                    int position = (Integer) holder.etFirst.getTag();
                    StuffCancelationAddModel stuffCancelationAddModel = list.get(position);
                    stuffCancelationAddModel.setHxcount(s.toString());
                    list.set(position,stuffCancelationAddModel);
                }
            });
            // Storage location is stored exactly as typed, without checks.
            holder.etSecond.addTextChangedListener(new MyTextWatcher(holder,position) {
                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after, ViewHolder holder) {

                }

                @Override
                public void afterTextChanged(Editable s, ViewHolder holder) {
                    int pos = (Integer) holder.etSecond.getTag();
                    StuffCancelationAddModel stuffCancelationAddModel = list.get(pos);
                    stuffCancelationAddModel.setStorageloc(s.toString());
                    list.set(pos,stuffCancelationAddModel);
                }

            });
            holder.btFirst.setOnClickListener(new MyOnClickListener(holder){

                @Override
                public void onClick(View v,ViewHolder holder) {
                    CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean cancel) {
                            // The row is removed only when the dialog callback reports not
                            // cancelled.
                            if (!cancel) {
                                // The position is read from the tag when the dialog answers, so
                                // the removed row is the one this view shows at that moment.
                                // notifyDataSetChanged then rebinds the visible rows with their
                                // shifted positions.
                                int pos = (Integer) holder.etFirst.getTag();
                                positionDelete = pos;
                                list.remove(positionDelete);
                                notifyDataSetChanged();
                            }
                        }
                    };
                    CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.YESNO;
                    final CustomAlertDialog dialog = new CustomAlertDialog(
                            activity, activity.getString(R.string.dialog_title_prompt),
                            activity.getString(R.string.stuff_cancelation_finish_hint_delete),
                            dialogListener, dialogStyle);
                    dialog.setPositiveButtonTitle(activity.getString(R.string.cancel));
                    dialog.setNegativeButtonTitle(activity.getString(R.string.ok));
                    dialog.show();
                }
            });
            holder.etThird.addTextChangedListener(new MyTextWatcher(holder,position) {
                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after, ViewHolder holder) {

                }

                @Override
                public void afterTextChanged(Editable s, ViewHolder holder) {
                    // Target project is stored as typed. Choosing 退库 clears this field, which runs
                    // this watcher again and stores an empty string.
                    int pos = (Integer) holder.etThird.getTag();
                    StuffCancelationAddModel stuffCancelationAddModel = list.get(pos);
                    stuffCancelationAddModel.setGotoProject(s.toString());
                    list.set(pos,stuffCancelationAddModel);
                }
            });

            /**
             * 下拉列表选择状态
             */
            new CustomSpinner(convertView.getContext(), holder.llView,
                    holder.tvView, new MySpinnerWayListener(holder),
                    backwayList, 0);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.etFirst.setTag(position);
            holder.etSecond.setTag(position);
            holder.tvView.setTag(position);
            holder.etThird.setTag(position);
        }
        StuffCancelationAddModel project = list.get(position);
        // Remaining amount for this row: tcount minus lyAddHxTotal, rounded half up to two places.
        // It is shown under the lyaddhx label; for example, 10 and 3.5 show 6.50.
        double max = Double.valueOf(project.getTcount()) - Double.valueOf(project.getLyAddHxTotal());
        BigDecimal b = new BigDecimal(String.valueOf(max));
        BigDecimal f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP);

        // setText fires this row's watchers, so binding writes the model's own values back into it
        // and reruns the cost total and event post.
        holder.etFirst.setText(project.getHxcount());
        holder.etSecond.setText(project.getStorageloc());
        String backWay = project.getBackWay();
        holder.etThird.setEnabled("2".equals(backWay));
        // The label shows 转料 for "2" and 退库 for anything else. The target-project row is hidden
        // only for "1" or null, so any other non-null code shows the row while the label reads 退库
        // and the field stays disabled.
        if(backWay != null){
            String backwaystr="退库";
            if(project.getBackWay().equals("2")){
                backwaystr="转料";
            }else {
                backwaystr="退库";
            }
            holder.tvView.setText(backwaystr);
            if(project.getBackWay().equals("1")){
                holder.llgotoProject.setVisibility(View.INVISIBLE);
            }else {
                holder.llgotoProject.setVisibility(View.VISIBLE);
            }
        }else {
            holder.tvView.setText("退库");
            holder.llgotoProject.setVisibility(View.INVISIBLE);
        }

        holder.etThird.setText(project.getGotoProject());
        String delimeter = activity.getResources().getString(R.string.title_content_delimeter);
        StringBuilder builder2 = new StringBuilder();
        String label = activity.getString(R.string.stuff_cancelation_material_code);
        String value = project.getCode();
        builder2.append(activity.getString(R.string.material_requisition_name))
                .append(delimeter).append(project.getDes()).append("\n")
                .append(activity.getString(R.string.stuff_cancelation_number_use))
                .append(delimeter).append(project.getTcount()).append("\n")
                .append(activity.getString(R.string.stuff_cancelation_number_lyaddhx))
                .append(delimeter).append(f1).append("\n")
                .append(activity.getString(R.string.stuff_cancelation_operator_count))
                .append(delimeter).append(project.getUnitname());
        // Built by plain concatenation, so a null code appears as "null".
        holder.tvFirst.setText(label + delimeter + value);
        holder.tvSecond.setText(builder2.toString());
        return convertView;
    }

    static class ViewHolder {
        private TextView tvFirst;
       private TextView tvSecond;
    private ImageButton btFirst;
    private EditText etFirst;
    private EditText etSecond;
    private EditText etThird;
    private LinearLayout llgotoProject;
    private LinearLayout llView;
    private TextView tvView;
}
  /**
   * Adapts Android's TextWatcher so the callbacks also receive the holder given at construction.
   * beforeTextChanged does nothing.
   */
  abstract class  MyTextWatcher implements TextWatcher{
     private  ViewHolder holder;
     private  int position;

      public MyTextWatcher(ViewHolder holder,int position){
          super();
          this.holder = holder;
          this.position = position;
      }
      public abstract void onTextChanged(CharSequence s, int start, int count, int after,ViewHolder Holder);


      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
          // Forwards the framework's arguments in order, adding the stored holder.
          onTextChanged(s,start,before,count,holder);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {

      }


      @Override
      public void afterTextChanged(Editable s) {
          afterTextChanged(s,holder);
      }

      public abstract void afterTextChanged(Editable s,ViewHolder holder);
  }

/**
 * Works the same way for clicks: the holder given at creation is passed to the two-argument
 * onClick.
 */
private abstract class MyOnClickListener implements View.OnClickListener {
    private ViewHolder mHolder;
    public MyOnClickListener(ViewHolder holder){
        super();
        mHolder = holder;
    }
    @Override
    public void onClick(View v) {
        onClick(v,mHolder);
    }
    public abstract void onClick(View v,ViewHolder holder);

}
    /**
     * Receives the way chosen in a row's spinner, which is created once per inflated row with
     * backwayList and a starting index of 0.
     */
    private class  MySpinnerWayListener implements CustomSpinner.OnSpinnerListener{
        ViewHolder holder;
        public MySpinnerWayListener(ViewHolder holder){
            this.holder =holder;
        }

        @Override
        public void back(int position) {
            // A negative index is ignored and changes nothing.
            if(position < 0){
                return;
            }
            // Finds the row through the label's tag, which getView keeps at the current position.
            int position1 = (Integer) holder.tvView.getTag();
            StuffCancelationAddModel stuffCancelationAddModel = list.get(position1);
            // Stores index+1, so the first label gives "1" and the second "2", matching the codes
            // getView reads when binding.
            stuffCancelationAddModel.setBackWay(String.valueOf(position + 1));
            // The behaviour follows the label text, not the index. 退库 disables, hides and clears
            // the target project, 转料 enables and shows it, and any other label changes only
            // backWay.
            if(backwayList.get(position).equals("退库")){
                holder.etThird.setEnabled(false);
                holder.llgotoProject.setVisibility(View.INVISIBLE);
                holder.etThird.setText("");
            }else if(backwayList.get(position).equals("转料")){
                holder.etThird.setEnabled(true);
                holder.llgotoProject.setVisibility(View.VISIBLE);
            }
            list.set(position1,stuffCancelationAddModel);
        }
    }
}
