/*
 * Shows the current project's top-level procedure models in a list and opens CheckControlActivity
 * for the one chosen. onResume shows a loading dialog and asks ProjectService for the list. The
 * reply arrives as a ResponseEvent on the main thread through the event bus registered in
 * onCreate, and it fills `total` and the adapter. When the launch flag is set, each list reply
 * also searches the nested children for the passed rqgx id and opens the matching parent entry
 * directly.
 */
package com.zenbetia.xinao2.ui.constructcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetProcedureListResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.io.Serializable;
import java.util.List;

/**
 * 施工工序列表
 */
public class ConstructPressureActivity extends BaseActivity{

    /** 传入的燃气工序id的key  */
    public static final String INTENT_KEY_RQ_GX_ID = "INTENT_KEY_RQ_GX_ID";

    /**
     * Key of the boolean extra that asks this screen to open the matching procedure as soon as the
     * list loads; the flag is passed on to CheckControlActivity.
     */
    public static final String INTENT_KEY_ISLUNCHED = "INTENT_KEY_ISLUNCHED";
    private ListView lvSelection;
    /**
     * Key under which the chosen top-level model is handed to CheckControlActivity.
     */
    public static final String PROCEDURE_MODEL = "PROCEDURE_MODEL";
    private MainListAdapter adapter;
    private Project project;
    private List<PrecedureCommonListModel> children;
    /**
     * Top-level list from the latest reply; the adapter shows this same list, so a row position is
     * also an index into it.
     */
    private List<PrecedureCommonListModel> total;
    /**
     * Builds a new TextView for every row, without reusing convertView, and shows each model's
     * getDname.
     */
    public class MainListAdapter extends BaseAdapter{
        private Context context;
        private List<PrecedureCommonListModel> mInfos;
        public MainListAdapter(Context context) {
            this.context = context;
        }
        public void setDataSource(List<PrecedureCommonListModel> infos) {
        	mInfos = infos;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A null source before the first reply gives an empty list.
            return mInfos == null ? 0 : mInfos.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	PrecedureCommonListModel model = mInfos.get(position);
            TextView tView = new TextView(context);
            tView.setTextSize(16);
            tView.setBackgroundColor(context.getResources().getColor(R.color.white));
            tView.setTextColor(context.getResources().getColor(R.color.textcolor_666666));
            tView.setPadding(30, 30, 30, 30);
            tView.setText(model.getDname());
            return tView;
        }
    }
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	if(total == null)
        	{
        		Toast.makeText(ConstructPressureActivity.this, getString(R.string.no_pressure), Toast.LENGTH_SHORT).show();
        	}
        	Intent intent = new Intent();
        	intent.setClass(ConstructPressureActivity.this, CheckControlActivity.class);
        	// The position maps straight into total because the adapter's data source is the same
        	// list object.
        	intent.putExtra(PROCEDURE_MODEL, (Serializable)total.get(position));
        	startActivity(intent);
        }
    };
    private boolean isLunched;
	private String rqgxId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before onResume sends the first request, so the reply is not missed; onDestroy
        // unregisters.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_operation_selection);
        // Reads the current project before onResume needs it for the request.
        initDataSource();
        initUI();
    }
    private void initDataSource() {
        project = HostApplication.getApplication().getCurrentProject();
        isLunched = getIntent().getBooleanExtra(INTENT_KEY_ISLUNCHED, false);
        rqgxId = getIntent().getStringExtra(INTENT_KEY_RQ_GX_ID);
    }
    
    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onResume(){
        // Runs on every return to the front, so the list is fetched again after coming back from
        // CheckControlActivity.
        getProcedureList();
        super.onResume();
    }
    private void initUI(){
        AutofitTextView tvTitle = (AutofitTextView) findView(R.id.tv_title);
        tvTitle.setText(R.string.construct_procedure);
        lvSelection = (ListView)findView(R.id.lv_danger_selection);
        lvSelection.setOnItemClickListener(listener);
        adapter = new MainListAdapter(this);
        lvSelection.setAdapter(adapter);
    }
    private void getProcedureList(){
    	LoadingDialogUtil.show(this, R.string.getting_procedure);
    	// The reply comes back as a GetProcedureListEvent, which onEventMainThread handles.
    	ProjectService.getInstance().getProcedureList(project,1);
    }
    public void onBackButtonClicked(View view) {
        finish();
    }
    private void gotoNextActivity(String gxId) {
    	PrecedureCommonListModel model = findGx1ByRqgxId(gxId);
		if (model == null) {
			return;
		}
		
        Intent intent = new Intent();
        intent.setClass(this, CheckControlActivity.class);
        intent.putExtra(PROCEDURE_MODEL, model);
        // The flag and id are passed on so the next screen can carry on the same automatic
        // navigation.
        intent.putExtra(INTENT_KEY_ISLUNCHED, isLunched);
        intent.putExtra(INTENT_KEY_RQ_GX_ID, rqgxId);
        startActivity(intent);
        // 通过通知标志重置，防止后退回来时又执行上面过程
        isLunched = false;

    }
    /**
     * Searches two levels and returns the first top-level entry with a child whose rqgx gxid
     * equals gxId. For example, with total [A(children [c with gxid "7"]), B] and gxId "7", it
     * returns A. It returns null for an empty list, a null id or no match.
     */
    private PrecedureCommonListModel findGx1ByRqgxId(String gxId) {
    	if (ListUtil.isEmpty(total)) {
    		return null;
    	}
    	if (gxId == null) {
    		return null;
    	}
    	for (PrecedureCommonListModel gx1 : total) {
    		if (ListUtil.isEmpty(gx1.getChildren())) {
    			continue;
    		}
    		for (PrecedureCommonListModel gx2 : gx1.getChildren()) {
    			if (gx2.getRqgx() == null) {
    				continue;
    			}
    			if (gxId.equals(gx2.getRqgx().getGxid())) {
    				return gx1;
    			}
			}
    	}
		return null;
	}
    /**
     * 除了网络错误的整体处理
     *
     * @param event
     */
    public void onEventMainThread(ResponseEvent event) {
        // A failed reply only closes the dialog; the list keeps its previous rows.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            return;
        }
        switch (event.getId()) {
        case ResposeEventStatus.GetProcedureListEvent:
            handleGetProcedureListDonEvent(event);
            break;
        }
    }
    private void handleGetProcedureListDonEvent(ResponseEvent event){
    	LoadingDialogUtil.dismiss();
    	GetProcedureListResponse response = (GetProcedureListResponse)event.getData();
    	// Each reply replaces the whole list rather than adding to it.
    	total = response.getTotal();
    	adapter.setDataSource(total);
		if(isLunched){
			gotoNextActivity(rqgxId);
		}
    }
}
