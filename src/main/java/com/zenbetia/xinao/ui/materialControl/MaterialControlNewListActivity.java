/*
 * Lists the existing detail records that have btype "2" and belong to the passed display model's
 * section, numbered from 1. From the list, the user opens the new-control submit screen in one of
 * two ways. Tapping a row passes that record as the selected model. The new button passes the
 * display model list instead. In both cases the control response and display model go along
 * unchanged. onCreate runs initData before initView because the adapter reads newControlList, and
 * it wires listeners last because they use the views found in initView.
 */
package com.zenbetia.xinao.ui.materialControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;
import com.zenbetia.xinao.util.ListUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialControlNewListActivity extends BaseActivity {

    private Button btn_new;
    private ListView lv_records;

    private List<MaterialDetailModel> newControlList;
    /**
     * Running sequence number written into each kept record's count; it starts at 1 and advances
     * once per kept record.
     */
    private int n = 1;

    private GetMaterialControlDetailResponse data;
    private MaterialControlDisplayModel model;
    private List<MaterialControlDisplayModel> modelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_check_history);
        initData();
        initView();
        setOnClickListener();
    }

    private void initData() {
        data = (GetMaterialControlDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_CONTROL_DATE");
        model = (MaterialControlDisplayModel) getIntent().getSerializableExtra("INTENT_KEY_DISPLAY_MODE");
        modelList = (List<MaterialControlDisplayModel>) getIntent().getSerializableExtra("INTENT_KEY_SELECT_MODEL_LIST");

        // data must be non-null here, so the launching intent must carry the control response
        // under this key.
        List<MaterialDetailModel> control = data.getControl();
        List<MaterialDetailModel> safeList = ListUtil.getSafeList(control);
        newControlList = new ArrayList<MaterialDetailModel>();
        for (MaterialDetailModel i : safeList) {
            // Both btype and wbs are dereferenced, so a kept record needs both set. Example:
            // records with btype "2", "1", "2" and matching wbs get counts "1" and "2" for the
            // first and third. setCount mutates the objects held inside data, so the counts also
            // travel with data to the next screen.
            if (i.getBtype().equals("2") && i.getWbs().equals(model.getSectionTitle())) {
                i.setCount(String.valueOf(n));
                newControlList.add(i);
                n++;
            }
        }
    }

    private void initView() {
        ((TextView) findView(com.tallalix.zxing.R.id.tv_title)).setText("新增物料支配");
        lv_records = (ListView) findView(R.id.lv_records);
        btn_new = (Button) findView(R.id.btn_new);
        lv_records.setAdapter(new MyAdapter());
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void setOnClickListener() {
        lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row positions index newControlList directly, the same list the adapter displays.
                MaterialDetailModel selectModel = newControlList.get(position);
                Intent intent = new Intent(MaterialControlNewListActivity.this, MaterialControlNewActivity.class);
                intent.putExtra("INTENT_KEY_CONTROL_DATE", data);
                intent.putExtra("INTENT_KEY_DISPLAY_MODE", model);
                intent.putExtra(MaterialControlNewActivity.INTENT_KEY_SELECT_MODEL, selectModel);
                startActivity(intent);
            }
        });
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MaterialControlNewListActivity.this, MaterialControlNewActivity.class);
                intent.putExtra("INTENT_KEY_CONTROL_DATE", data);
                intent.putExtra("INTENT_KEY_DISPLAY_MODE", model);
                // putExtra has no List overload, so the cast selects the Serializable one. This
                // path sends the list but no selected record, the opposite of the row path.
                intent.putExtra(MaterialControlNewActivity.INTENT_KEY_SELECT_MODEL_LIST, (Serializable)modelList);
                startActivity(intent);
            }
        });
    }


    /**
     * Shows newControlList as two-column rows; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newControlList.size();
        }

        @Override
        public Object getItem(int position) {
            return newControlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder;
            // Inflates a row and builds its holder only when no recycled view is given; a recycled
            // row reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MaterialControlNewListActivity.this).inflate(R.layout.lv_item_notice, null);
                hoder = new ViewHoder();
                hoder.tvFirst = convertView.findViewById(R.id.tv_first);
                hoder.tvSecond = convertView.findViewById(R.id.tv_second);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            MaterialDetailModel model = newControlList.get(position);

            // First column shows the sequence number assigned in initData, second the record's
            // creation time.
            hoder.tvFirst.setText(model.getCount());
            hoder.tvSecond.setText(model.getCreatertime());

            return convertView;
        }

        class ViewHoder {
            TextView tvFirst;
            TextView tvSecond;
        }
    }
}
