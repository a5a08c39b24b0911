/*
 * Shows the materials of one WBS code that can be added to a stuff cancelation, and returns the
 * ticked ones to the caller through the event bus. onCreate reads the WBS code and the serialized
 * lists from the intent and sets up the title bar. It then filters the rows into currentWBSList,
 * and the list view, the adapter and the row click listener all index that same list by position.
 * Row taps flip a check box and keep selectedStuff in step. The action button posts selectedStuff
 * as a STUFF_CANCELATION_ADD_LIST event and closes the screen.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuffCancelationAddActivity extends BaseActivity {
    public static final String INTENT_KEY_WBS = "INTENT_KEY_WBS";
    public static final String INTENT_LIST_ADD_MSG= "INTENT_LIST_ADD_MSG";
    public static final String INTENT_LIST_ADD= "INTENT_LIST_ADD";
    public static final String INTENT_MAP_LY_ADD_HX= "INTENT_MAP_LY_ADD_HX";

    private static final String PLAN_ALL_INFO = "2";

    private TextView tvAction;
    private ListView lvRecord;
    private String wbsExtra;
    /**
     * Full candidate list from the intent; it must be non-null, because the display loop iterates
     * it without a check.
     */
    private List<StuffCancelationAddModel>  adaptProject;
    /**
     * Rows actually shown; a list view position is an index into this list for the adapter and for
     * the click listener.
     */
    private List<StuffCancelationAddModel> currentWBSList;
    private List<StuffCancelationAddModel> lygid;
    /**
     * Null until the first row tap, then holds the ticked models with no duplicates.
     */
    private List<StuffCancelationAddModel> selectedStuff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // The intent fields must be read before the display step filters on them, and lvRecord
        // must be found in initUI before an adapter is set on it.
        initDataSource();
        initUI();
        displayStuffCancelPlanAllList();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void initDataSource() {
        wbsExtra = getIntent().getStringExtra(INTENT_KEY_WBS);
        adaptProject = (List<StuffCancelationAddModel>)getIntent().getSerializableExtra(INTENT_LIST_ADD_MSG);
        lygid = (List<StuffCancelationAddModel>)getIntent().getSerializableExtra(INTENT_LIST_ADD);

    }

    private void initUI() {
        TextView tvTitle = findView(R.id.tv_title);
        tvTitle.setText(R.string.stuff_cancelation_add);
        tvTitle.setVisibility(View.VISIBLE);
        tvAction = findView(R.id.tv_action);
        tvAction.setText(R.string.clean_cache_ok);
        tvAction.setVisibility(View.VISIBLE);

        lvRecord = findView(R.id.lv_records);
    }

    public void onActionButtonClicked(View view){
        // With nothing ticked, either never tapped or with every tick undone, it only shows a
        // toast and the screen stays open.
        if (ListUtil.isEmpty(selectedStuff)) {
            ToastUtil.show(this,getString(R.string.stuff_cancelation_no_record),Toast.LENGTH_SHORT);
            return;
        }

        UIEvent uiEvent = new UIEvent(UIEventStatus.STUFF_CANCELATION_ADD_LIST);
        uiEvent.setData(selectedStuff);
        // The event carries the same list object this activity built, and is posted before finish
        // closes the screen.
        EventBusUtil.post(uiEvent);
        finish();
    }

    public void onBackButtonClicked(View view){
        this.finish();
    }

    private void displayStuffCancelPlanAllList() {
        currentWBSList = new ArrayList<>();
        // Only rows whose WBS code equals wbsExtra are kept; equals is called on each row's code,
        // so a row with a null WBS code throws.
        for (StuffCancelationAddModel project : adaptProject) {
            if (project.getWbscode().equals(wbsExtra)) {
                if (!lygid.contains(project.getCode()+project.getWbscode())){
                    currentWBSList.add(project);
                }
            }
        }
        // When no row matches, a TOAST event is posted and no adapter is set, so the list stays
        // blank and the action button can only reach the empty-selection toast.
        if (ListUtil.isEmpty(currentWBSList)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
            return;
        }
        showStuffcancelationAddList(currentWBSList);
    }

    private void showStuffcancelationAddList(final List<StuffCancelationAddModel> currentWBSList) {
        MyAdapter adapter = new MyAdapter();
        lvRecord.setAdapter(adapter);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check box itself is made unclickable in getView, so the row tap flips it
                // here, and its new state decides whether the model at this position is added or
                // removed.
                SmoothCheckBox checkBox = view.findViewById(R.id.cb_stuff_cancelation);
                checkBox.setChecked(!checkBox.isChecked());
                updateCachedSelectedStuff(currentWBSList.get(position),checkBox.isChecked());
            }
        });
    }

    /**
     * 更新选中状态
     *
     * @param model     : 选择的行项目
     * @param isChecked : 当前选择状态
     */
    private void updateCachedSelectedStuff(StuffCancelationAddModel model, boolean isChecked) {
        if (selectedStuff == null) {
            selectedStuff = new ArrayList<StuffCancelationAddModel>();
        }
        if (isChecked) {
            // The contains checks keep duplicates out and make a second untick harmless; matching
            // uses the model's equals.
            if (!selectedStuff.contains(model)) {
                selectedStuff.add(model);
            }
        } else {
            if (selectedStuff.contains(model)) {
                selectedStuff.remove(model);
            }
        }
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Each position's row view is inflated once and kept here, ignoring convertView, so a
         * row's check box state survives scrolling; the map ends up holding one view per row
         * shown.
         */
        private Map<Integer,View> map = new HashMap<Integer,View>();
        @Override
        public int getCount() {
            return currentWBSList.size();
        }
        @Override
        public Object getItem(int position) {
            return currentWBSList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        class ViewHolder{
            private TextView tvFirst;
            private TextView tvSecond;
            private SmoothCheckBox cb_stuff_cancelation;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            if(map.get(position) == null){
                view = LayoutInflater.from(StuffCancelationAddActivity.this).inflate(R.layout.activity_stuff_cancelation_add_item,null);
                holder = new ViewHolder();
                holder.tvFirst = view.findViewById(R.id.tv_first);
                holder.tvSecond = view.findViewById(R.id.tv_second);
                holder.cb_stuff_cancelation = view.findViewById(R.id.cb_stuff_cancelation);
                // Taps must reach the list's item click listener, which toggles the box and
                // records the selection.
                holder.cb_stuff_cancelation.setClickable(false);
                map.put(position, view);
                view.setTag(holder);
            }else{
                view = map.get(position);
                holder = (ViewHolder) view.getTag();
            }
            StuffCancelationAddModel stuffCancelationAddModel = currentWBSList.get(position);
            double fadeCount = 0;
            // Double.valueOf throws on a null or non-numeric string. Example: tcount "10" and
            // total "3.456" give 6.544, shown as 6.54, while 6.545 would become 6.55 under
            // HALF_UP.
            fadeCount = Double.valueOf(stuffCancelationAddModel.getTcount()) - Double.valueOf(stuffCancelationAddModel.getLyAddHxTotal());
            // String.valueOf hands BigDecimal the double's short decimal text, so rounding works
            // on 6.544 rather than on its full binary expansion.
            BigDecimal bd = new BigDecimal(String.valueOf(fadeCount));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
            String splitter = getString(R.string.title_content_delimeter);
            StringBuilder firstLable = new StringBuilder();
            StringBuilder secondLable = new StringBuilder();
            firstLable.append(getString(R.string.stuff_cancelation_material_code)).append(splitter).append(stuffCancelationAddModel.getCode());
            secondLable.append(getString(R.string.material_requisition_name)).append(splitter).append(stuffCancelationAddModel.getDes()).append("\n")
                    .append(getString(R.string.stuff_cancelation_number_use)).append(splitter).append(stuffCancelationAddModel.getTcount()).append("\n")
                    .append(getString(R.string.stuff_cancelation_number_lyaddhx)).append(splitter).append(bd).append("\n")
                    .append(getString(R.string.stuff_cancelation_operator_count)).append(splitter).append(stuffCancelationAddModel.getUnitname());
            holder.tvFirst.setText(firstLable);
            holder.tvSecond.setText(secondLable);
            return view;
        }
    }
}
