/*
 * Lists material detail lines, numbered from 1, each showing code, name, unit, unit cost, control
 * count and a rounded subtotal. initDate chooses the list from intent extras in this order: the
 * selected record's own details; else the record matching the row's WBS title and the bg gid; else
 * a list passed in; else the btype "0" record for that WBS, with all counts reset to "0". For
 * fromType "3", or "2" without a selected record, tapping a line opens a number dialog that
 * overwrites its count. In those cases a save action also posts the list on the event bus and
 * closes the screen.
 */
package com.zenbetia.xinao.ui.materialControl;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDetailModel;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialBgModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;
import com.zenbetia.xinao.ui.widget.WriteNumberDialog;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MaterialControlDetailListActivity extends BaseActivity{

    /**
     * Extra key for a ready-made detail list, used when neither a selected record nor a bg model
     * is passed.
     */
    public static final String INTENT_FROM_DETAIL_DATA = "INTENT_FROM_DETAIL_DATA";
    /**
     * Extra key for a selected record whose detail list is shown directly and which turns off
     * editing for fromType "2".
     */
    public static final String INTENT_SECLECT_MODEL = "INTENT_SECLECT_MODEL";

    /**
     * Extra key for the caller type: "2" and "3" can enable editing, while
     * MaterialControlDetailActivity passes "0".
     */
    public static final String FROM_TYPE = "fromType";
    private ListView lv_records;
    private MyAdapter myAdapter;
    private GetMaterialControlDetailResponse data;
    private MaterialControlDisplayModel displayModel;
    private List<MaterialControlDetailModel> models;
    private String fromType;
    private TextView tv_action;
    private MaterialBgModel bgModel;
    private MaterialDetailModel newSelectModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initDate();
        initView();
        // Editing is enabled for "3" always, and for "2" only when no selected record was passed.
        // In every other case there is no item click and the save action is not made visible here.
        if (fromType.equals("2")&&newSelectModel == null){
            setOnClickListener();
            tv_action.setVisibility(View.VISIBLE);
        }
        if (fromType.equals("3")){
            setOnClickListener();
            tv_action.setVisibility(View.VISIBLE);
        }

    }


    private void initDate() {
        fromType = getIntent().getStringExtra(FROM_TYPE);
        data = (GetMaterialControlDetailResponse) getIntent().getSerializableExtra(MaterialControlDetailActivity.INTENT_KEY_CONTROL_DATE);
        displayModel = (MaterialControlDisplayModel) getIntent().getSerializableExtra(MaterialControlDetailActivity.INTENT_KEY_DISPLAY_MODE);
        bgModel = (MaterialBgModel)getIntent().getSerializableExtra("INTENT_KEY_BG_MODEL");
        newSelectModel = (MaterialDetailModel)getIntent().getSerializableExtra(INTENT_SECLECT_MODEL);
        List<MaterialControlDetailModel> datas = (List<MaterialControlDetailModel>) getIntent().getSerializableExtra(INTENT_FROM_DETAIL_DATA);
        // Starts as an empty list, so the screen shows no rows when nothing matches below.
        models = new ArrayList<>();
        if (newSelectModel != null){
            models = newSelectModel.getDetail();
        }else {
            if (bgModel != null){
                for (MaterialDetailModel i : data.getControl()){
                    // Matches on the WBS name, not its id, plus the bg gid; the last matching
                    // record wins.
                    if (i.getWbs().equals(displayModel.getSectionTitle())&&bgModel.getGid().equals(i.getBgid())){
                        models = i.getDetail();
                    }
                }
            }else {
                if (datas != null) {
                    models = datas;
                }else {
                    for (MaterialDetailModel i : data.getControl()){
                        if (i.getWbs().equals(displayModel.getSectionTitle())&&i.getBtype().equals("0")){
                            models = i.getDetail();
                            // Counts are reset on the records held in the response object, so an
                            // initial control starts every line at zero.
                            for (MaterialControlDetailModel model : models){
                                model.setCount("0");
                            }
                        }
                    }
                }
            }
        }

        for (MaterialControlDetailModel i : models){
            i.setTitleCount(String.valueOf(n));
            n = n+1;
        }
    }

    /**
     * Advanced only by the numbering loop in initDate.
     */
    private int n = 1;
    private void initView() {
        ((TextView)findView(R.id.tv_title)).setText("物料控制明细");
        tv_action = (TextView)findView(R.id.tv_action);
        tv_action.setText("保存");
        lv_records = (ListView) findView(R.id.lv_records);
        myAdapter = new MyAdapter();
        lv_records.setAdapter(myAdapter);
    }
    WriteNumberDialog dialog;
    private void setOnClickListener(){
        lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final MaterialControlDetailModel materialControlDetailModel = models.get(i);
                dialog = new WriteNumberDialog(MaterialControlDetailListActivity.this,"输入数量",new MyOnCustomDialogListener(materialControlDetailModel),WriteNumberDialog.DialogStyle.YESNO);
                // The positive button is labelled cancel and the negative one OK, which is why the
                // listener acts on back(false).
                dialog.setPositiveButtonTitle(getString(R.string.cancel));
                dialog.setNegativeButtonTitle(getString(R.string.ok));
                dialog.show();
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hand the edited detail list back to the caller
                UIEvent uievent = new UIEvent(UIEventStatus.MATERIALREQUISITON_CONTROL_DETAILS);
                uievent.setData(models);
                EventBusUtil.post(uievent);
                finish();
            }
        });

    }

    public void onBackButtonClicked(View view) {
        finish();
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int i) {
            return models.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHodel hodel;
            if (convertView == null) {
                convertView = LayoutInflater.from(MaterialControlDetailListActivity.this).inflate(R.layout.lv_item_notice, null);
                hodel = new ViewHodel();

                hodel.tvFirst = convertView.findViewById(R.id.tv_first);
                hodel.tvSecond = convertView.findViewById(R.id.tv_second);
                hodel.ivFirst = convertView.findViewById(R.id.iv_right_arrow);
                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }
            MaterialControlDetailModel modle = models.get(position);
            hodel.ivFirst.setVisibility(View.GONE);
            StringBuilder tvFirstSb = new StringBuilder();
            StringBuilder tvSecondSb = new StringBuilder();
            String delimeter = getString(R.string.title_content_delimeter);
            // Blank values are written back into the model as "0.0" and "0", so these defaults are
            // kept and are part of what save posts.
            if (modle.getCost() == null||modle.getCost().isEmpty()){
                modle.setCost("0.0");
            }
            if (modle.getCount() == null||modle.getCount().isEmpty()){
                modle.setCount("0");
            }
            // The subtotal is count times cost. For example, count "2" and cost "1.5" give 3.0. A
            // non-numeric count or cost throws here.
            double sumOld = Double.valueOf(modle.getCount()) * Double.valueOf(modle.getCost());
            // Unlike getStringSum in MaterialControlDetailActivity, this builds the BigDecimal
            // from the double itself, so half-up rounding sees its exact binary value.
            double sum = new BigDecimal(sumOld).setScale(2, 4).doubleValue();
            tvFirstSb.append("序号");
            tvFirstSb.append(delimeter);
            tvFirstSb.append(modle.getTitleCount());
            tvSecondSb.append("物料编码");
            tvSecondSb.append(delimeter);
            tvSecondSb.append(modle.getCode());
            tvSecondSb.append("\n");
            tvSecondSb.append("物料名称");
            tvSecondSb.append(delimeter);
            tvSecondSb.append(modle.getDes());
            tvSecondSb.append("\n");
            tvSecondSb.append("单位名称");
            tvSecondSb.append(delimeter);
            tvSecondSb.append(modle.getUnitname());
            tvSecondSb.append("\n");
            tvSecondSb.append("单价");
            tvSecondSb.append(delimeter);
            tvSecondSb.append(modle.getCost());
            tvSecondSb.append("\n");
            tvSecondSb.append("控制数量");
            tvSecondSb.append(delimeter);
            tvSecondSb.append(modle.getCount());
            tvSecondSb.append("\n");
            tvSecondSb.append("小计");
            tvSecondSb.append(delimeter);
            tvSecondSb.append(String.valueOf(sum));


            hodel.tvFirst.setText(tvFirstSb);
            hodel.tvSecond.setText(tvSecondSb);
            return convertView;
        }

        class ViewHodel {
            TextView tvFirst;
            ImageView ivFirst;
            TextView tvSecond;
        }

    }

    /**
     * Bound to one line's model and reads the number from whichever dialog the activity field
     * currently holds.
     */
    private class MyOnCustomDialogListener implements WriteNumberDialog.OnCustomDialogListener{
        private MaterialControlDetailModel model;

        MyOnCustomDialogListener(MaterialControlDetailModel model) {
            this.model = model;
        }

        @Override
        public void back(boolean result) {
            // false comes from the button labelled OK. The typed text is stored as is and is
            // parsed only when getView next redraws the line.
            if (!result){
                Editable text = dialog.getEtNum().getText();
                model.setCount(text.toString());
                myAdapter.notifyDataSetChanged();
            }
        }
    }

}
