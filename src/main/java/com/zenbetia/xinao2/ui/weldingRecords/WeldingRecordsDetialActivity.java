/*
 * Displays one welding record, passed in through the Intent, as rows of label and value plus one
 * editable flange-check row, then returns the check result to the caller. initDataSource must run
 * before initUI because configList reads the record. Both the hardware back key and the on-screen
 * back button end in onActivityEnd. That method reads the adapter's result, substitutes the
 * check_ok text when it is empty, and sets result code 111 with the value and the original list
 * position.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.adapter.WeldingDetailAdapter;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WeldingRecordsDetialActivity extends BaseActivity {

    /**
     * These keys are shared with WeldingRecordsListActivity: it sends the model and position, and
     * reads the result and position back.
     */
    public static final String WELDING_RECORDS_MODEL = "weldingRecordsModel";
    public static final String WELDING_RECORDS_POSITION = "weldingRecordsPosition";
    public static final String WELDING_RECORDS_RESULT = "weldingRecordsResult";

    private WeldingRecordsModel records;
    /**
     * Index of the record in the caller's list, -1 when the extra is absent; it is echoed back
     * unchanged so the caller updates the matching row.
     */
    private int position;
    private WeldingDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welding_records);
        // Must precede initUI, since configList dereferences records.
        initDataSource();
        initUI();
    }

    private void initUI(){
        TextView tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.welding_records_detail);
        LoadMoreListView lvRecords = findView(R.id.lv_records);
        Button btnUpload = findView(R.id.btn_upload);
        // The layout is shared with the records list screen; its upload button has no role here.
        btnUpload.setVisibility(View.GONE);
        adapter = new WeldingDetailAdapter(this);
        lvRecords.setAdapter(adapter);
        adapter.setList(configList());
    }

    /**
     * Builds the rows in display order. WeldingDetailAdapter tells the types apart: every type-1
     * row carries one content string, while the single type-2 row, added last, carries a string
     * array of choices and is enabled.
     */
    private List<WeldingDetailModel> configList(){
        List<WeldingDetailModel> list = new ArrayList<>();
        WeldingDetailModel weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.jqbh));
        weldingDetailModel.setContent(records.getMcode());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.ygmj));
        weldingDetailModel.setContent(String.valueOf(records.getYgarea()));
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.env_temperature));
        // Concatenating with an empty string turns the value into text; a null reference would
        // appear as the text null.
        weldingDetailModel.setContent("" + records.getTemperature());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.hkbh));
        weldingDetailModel.setContent(records.getHkcode());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.SDR));
        weldingDetailModel.setContent(records.getSdr());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.cz));
        weldingDetailModel.setContent(records.getMaterial());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.tube_diameter));
        weldingDetailModel.setContent(records.getPipespec());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.hjwd));
        weldingDetailModel.setContent("" + records.getHjtemperature());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.tdyl));
        weldingDetailModel.setContent("" + records.getTdyl());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.welding_pressure));
        weldingDetailModel.setContent("" + records.getHjzyl());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.hot_time));
        weldingDetailModel.setContent("" + records.getXrtime());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.change_time));
        weldingDetailModel.setContent("" + records.getQhtime());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.pressure_time));
        weldingDetailModel.setContent("" + records.getSytime());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.cool_time));
        weldingDetailModel.setContent("" + records.getLqtime());
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.hjjg));
        // hjresult is used directly as an index into the welding_warning array, so it must lie
        // between 0 and the array length minus one; for example, 0 selects the first entry, and
        // anything outside the range throws ArrayIndexOutOfBoundsException.
        weldingDetailModel.setContent(getResources().getStringArray(R.array.welding_warning)[records.getHjresult()]);
        weldingDetailModel.setType(1);
        list.add(weldingDetailModel);
        weldingDetailModel = new WeldingDetailModel();
        weldingDetailModel.setTitle(getString(R.string.fbjc));
        weldingDetailModel.setType(2);
        weldingDetailModel.setContentArray(getResources().getStringArray(R.array.welding_flange_check));
        // This is the only row marked enabled, so it is the one whose selection adapter.getResult
        // later reports.
        weldingDetailModel.setEnable(true);
        list.add(weldingDetailModel);
        return  list;
    }

    private void initDataSource(){
        // Precondition: the caller must put a WeldingRecordsModel under WELDING_RECORDS_MODEL;
        // otherwise records is null and configList fails on its first getter.
        records = (WeldingRecordsModel) getIntent().getSerializableExtra(WELDING_RECORDS_MODEL);
        position = getIntent().getIntExtra(WELDING_RECORDS_POSITION, -1);
    }

    private void onActivityEnd(){
        String value = adapter.getResult();
        // Both a null and an empty result count as no selection and fall back to the check_ok
        // text.
        if(TextUtils.isEmpty(value)){
            value = getString(R.string.check_ok);
        }
        Intent intent = new Intent();
        // The class set here does not route anything; setResult delivers the extras to whichever
        // activity started this one for a result.
        intent.setClass(WeldingRecordsDetialActivity.this, WeldingRecordsListActivity.class);
        intent.putExtra(WELDING_RECORDS_RESULT, value);
        intent.putExtra(WELDING_RECORDS_POSITION, position);
        // WeldingRecordsListActivity switches on the request code only, so the value 111 itself is
        // not checked there.
        setResult(111, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key acts; every key, back included, returns false from this method.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                onActivityEnd();
                break;
        }
        return false;
    }

    public void onBackButtonClicked(View view){
        onActivityEnd();
    }

}
