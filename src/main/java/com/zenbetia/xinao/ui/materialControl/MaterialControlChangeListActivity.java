/*
 * Lists the change records of a material-control detail passed in the Intent, and lets the user
 * open each record or start an adjustment against it. onCreate reads the extras first, because the
 * adapter's count and rows read bgList. Each row shows the change type, creator and creation time.
 * Type "1" opens DesignAlterationActivity and type "2" opens SpotVisaActivity. The add button
 * opens MaterialControlChangeActivity with the same detail, the display model and that row's
 * record.
 */
package com.zenbetia.xinao.ui.materialControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDisplayModel;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialBgModel;
import com.zenbetia.xinao.ui.designAlteration.DesignAlterationActivity;
import com.zenbetia.xinao.ui.spotVisa.SpotVisaActivity;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class MaterialControlChangeListActivity extends BaseActivity {

    private GetMaterialControlDetailResponse data;
    private List<MaterialBgModel> bgList;
    private ListView lv_records;
    private MaterialControlDisplayModel displayModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Must come before initView: the adapter set there reads bgList, which initDate fills.
        initDate();
        initView();
    }

    private void initDate() {
        data = (GetMaterialControlDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_CONTROL_DATE");
        // Read under "INTENT_KEY_DISPLAY_MODE" but forwarded under "INTENT_KEY_SELECT_MODEL", the
        // key MaterialControlChangeActivity reads.
        displayModel = (MaterialControlDisplayModel) getIntent().getSerializableExtra("INTENT_KEY_DISPLAY_MODE");
        bgList = data.getBg();
    }

    private void initView() {
        TextView tv_title = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("调整物料支配");
        lv_records = (ListView) findView(R.id.lv_records);

        lv_records.setAdapter(new MyAdapter());

    }

    /**
     * Public with a single View parameter, the signature Android needs for a handler named in a
     * layout's android:onClick.
     */
    public void onBackButtonClicked(View view) {
        finish();
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bgList.size();
        }

        @Override
        public Object getItem(int position) {
            return bgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Holder pattern: a new row inflates once and caches its views in the tag; a recycled
            // row reuses the tag's views.
            ViewHodel hodel = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MaterialControlChangeListActivity.this).inflate(R.layout.lv_material_detail_fill, null);
                hodel = new ViewHodel();

                hodel.tvTitle = convertView.findViewById(R.id.tv_action_title);
                hodel.tvOther = convertView.findViewById(R.id.tv_title_other);
                hodel.tvDetail = convertView.findViewById(R.id.tv_title_detail);
                hodel.tvTotal = convertView.findViewById(R.id.tv_title_total);
                hodel.etOther = convertView.findViewById(R.id.view_value_other);
                hodel.etDetail = convertView.findViewById(R.id.view_value_detail);
                hodel.etTotal = convertView.findViewById(R.id.view_value_total);
                hodel.btDetail = convertView.findViewById(R.id.bt_initial);
                hodel.btNewChange = convertView.findViewById(R.id.bt_new_add);
                hodel.bt_change = convertView.findViewById(R.id.bt_change);

                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }

            // Final so the click listeners below capture this row's record.
            final MaterialBgModel modle = bgList.get(position);

            String changeStr = "";

            // Types other than "1" and "2" leave changeStr empty, so the type field shows nothing.
            switch (modle.getType()) {
                case "1":
                    changeStr = "设计变更";
                    break;
                case "2":
                    changeStr = "现场签证";
                    break;
            }
            // Reuses a fill layout for display only: the title and change button are hidden, and
            // the value fields are relabelled and disabled.
            hodel.tvTitle.setVisibility(View.GONE);
            hodel.tvOther.setText("变更类型");
            hodel.tvDetail.setText("发起人");
            hodel.tvTotal.setText("发起时间");
            hodel.etOther.setText(changeStr);
            hodel.etOther.setEnabled(false);
            hodel.etDetail.setText(modle.getCreater());
            hodel.etDetail.setEnabled(false);
            hodel.etTotal.setText(modle.getCreatetime());
            hodel.etTotal.setEnabled(false);
            hodel.bt_change.setVisibility(View.GONE);
            hodel.etDetail.setTextColor(getResources().getColor(R.color.font_level_1));
            hodel.btDetail.setText("变更详情");
            hodel.btNewChange.setText("添加调整");
            // Listeners are set again on every bind, so a recycled row always acts on its current
            // record.
            hodel.btDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = null;
                    // Type "1" maps to the design-alteration screen and "2" to the site-visa
                    // screen. Any other type leaves intent null, and the click returns without
                    // starting anything.
                    if (modle.getType().equals("1")) {
                        intent = new Intent(MaterialControlChangeListActivity.this, DesignAlterationActivity.class);
                    } else if (modle.getType().equals("2")) {
                        intent = new Intent(MaterialControlChangeListActivity.this, SpotVisaActivity.class);
                    }
                    // 未知变更类型没有详情页面
                    if (intent == null) {
                        return;
                    }
                    // Passes the current project, the record's gid as the next-step id, and a
                    // launched-by-notification flag set to true.
                    intent.putExtra("INTENT_KEY_PROJECT", HostApplication.getApplication().getCurrentProject());
                    intent.putExtra("INTENT_KEY_NEXT_STEP_ID", modle.getGid());
                    intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", true);
                    startActivity(intent);
                }
            });
            hodel.btNewChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the full detail, the list's display model and the chosen record,
                    // which MaterialControlChangeActivity reads back from its Intent.
                    Intent intent = new Intent(MaterialControlChangeListActivity.this, MaterialControlChangeActivity.class);
                    intent.putExtra("INTENT_KEY_CONTROL_DATE", data);
                    intent.putExtra("INTENT_KEY_SELECT_MODEL", displayModel);
                    intent.putExtra("INTENT_KEY_BG_MODEL", modle);
                    startActivity(intent);
                }
            });


            return convertView;
        }


        /**
         * Caches one row's views so getView avoids repeated findViewById calls.
         */
        class ViewHodel {
            TextView tvTitle;
            TextView tvOther;
            TextView tvDetail;
            TextView tvTotal;

            TextView etOther;
            TextView etDetail;
            TextView etTotal;

            Button btDetail;
            Button btNewChange;
            Button bt_change;
        }
    }
}
