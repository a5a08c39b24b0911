/*
 * Lists notices that arrive asynchronously. onCreate registers on the event bus, then initUI
 * starts the request through NoticeService while a loading dialog shows. The reply comes back as a
 * ResponseEvent in onEventMainThread, which closes the dialog and fills the adapter. The shared
 * notices field backs both the adapter and the click listener. A tap logs an operation and opens
 * NoticeDetailActivity with that notice's title and content.
 */
package com.zenbetia.xinao.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.NoticeListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notices.Notice;
import com.zenbetia.xinao.network.response.adapter.NoticeAdapter;
import com.zenbetia.xinao.network.response.model.GetNoticeList.GetNoticeListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.NoticeService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class NoticesActivity extends BaseActivity {
	
    private ListView lvNotices;
    private TextView tvTitle;
    
	// 数据
    private NoticeListAdapter adapter;
    /**
     * Null until the list event arrives. The adapter is filled with this same list, so a row
     * position indexes it directly.
     */
    private List<Notice> notices; // 通知列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the shared project-list layout; its search bar is hidden in initUI.
		setContentView(R.layout.activity_common_project_list);
		// Registration must come before initUI, because initUI sends the request whose reply
		// arrives as an event.
		EventBusUtil.register(this);
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	public void onBackButtonClicked(View v){
		finish();
	}
	
	private void initUI() {
		tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.notices_title);
		
	    lvNotices = (ListView) findView(R.id.lv_records);
	    lvNotices.setOnItemClickListener(new MyOnNoitceClickedListener());
	    
	    adapter = new NoticeListAdapter(this);
	    lvNotices.setAdapter(adapter);
	    
		// The reused layout's search bar has no use on this screen.
		findView(R.id.search_bar).setVisibility(View.GONE);
	    
		// 获取数据
		getNoticeList();
	}
	
	private void getNoticeList() {
		// Both branches of onEventMainThread dismiss this dialog, on success and on failure.
		LoadingDialogUtil.show(this, R.string.notices_getting_list);
		User currentUser = HostApplication.getApplication()
				.getCurrentUser();
		NoticeService.getInstance().getNoticeList(currentUser);
	}
	
	private void handleGetNoticeListDoneEvent(ResponseEvent e) {
		LoadingDialogUtil.dismiss();
    	
    	// The cast relies on the caller having matched NOTICES_GET_LIST; any other data type would
    	// throw here.
    	GetNoticeListResponse response = (GetNoticeListResponse)e.getData();
    	notices = NoticeAdapter.getInstance().adapt(response);
    	this.adapter.setList(notices);
	}
	
    private void addOperLog(String title) {
    	// 添加操作日志
    	User currentUser = HostApplication.getApplication()
				.getCurrentUser(); // 当前用户
    	
    	String menuName = getString(R.string.menu_name_notice); // 大类
    	String memo = getString(R.string.operation_log_notice_clicked_notice); // 内容
    	// The notice title fills the format specifier in the log string resource.
    	memo = String.format(memo, title); // 填充格式
    	LogService.getInstance().addOperLog(currentUser, menuName, memo);
    }
	
	public void onEventMainThread(ResponseEvent e) {
		// Any failed ResponseEvent delivered here closes the dialog and shows its message,
		// whatever its id.
		if (!e.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, e.getMessage());
			return;
		}
		
		// 通知列表获取完成事件
		if (e.getId() == ResponseEventStatus.NOTICES_GET_LIST) {
			handleGetNoticeListDoneEvent(e); // 通知列表成功返回
		}
		
	}
	
	/**
     * 通知列表监听器
     */
    private final class MyOnNoitceClickedListener implements AdapterView.OnItemClickListener {
        /**
         * Reassigned on every click, so no state carries over from one tap to the next.
         */
        Intent intent = null;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            
        	// The log entry is written before the detail screen starts.
        	addOperLog(notices.get(position).getTitle());
        	
            intent = new Intent(NoticesActivity.this, NoticeDetailActivity.class);
            intent.putExtra(NoticeDetailActivity.NOTICE_TITLE, notices.get(position).getTitle());
            intent.putExtra(NoticeDetailActivity.NOTICE_DETAIL, notices.get(position).getContent());
            startActivity(intent);
        }
    }
}
