/*
 * Lists projects through the inherited project-list screen and opens the procedure list for the
 * project the user taps. An action button switches between the normal procedure-project list and
 * an exam list, clears the loaded projects and reloads from page 1. requestProjects chooses one of
 * four sources from an intent extra, the exam flag and substrings of the user's role. Two of the
 * sources go through ProjectService; the other two call Retrofit directly and repost a successful
 * result on the event bus as a GetProjectListEvent2 response. The exam flag is forwarded with each
 * project click and also decides needTop.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ProcedureManagementProjectAdapter;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse1;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

/**
 * 选择项目，之后进入该项目的工序列表
 */
public class ProcedureManagementActivity extends AProjectListActivity<Project> {

    private String eCode;
    private String isAll;
	/**
	 * False means the procedure check list and true the exam list; flipped by the action button,
	 * sent with each project click, and negated by needTop.
	 */
	private boolean iskao = false;//工序检查列表
	/**
	 * Extra keys copied from this activity's intent to ProcedureListActivity when non-empty; a
	 * device id there stops procedure taps from opening anything.
	 */
	public static final String AQM_DEVICE_ID = "AQM_DEVICE_ID";
	public static final String AQM_PROCEDURE_ID = "AQM_PROCEDURE_ID";

	@Override protected int getTitleId() {
        return R.string.procedure_management_title;
    }

	@Override
	protected boolean showActionButton() {
		return true;
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The button is shown only when the role contains either code, but the click listener
		// below is attached in every case.
		if(HostApplication.getApplication().getCurrentUser().getRole().contains("pehg01")||HostApplication.getApplication().getCurrentUser().getRole().contains("gghg01")){  //需要考试的人
			tvAction.setText("考试列表");
			tvAction.setVisibility(View.VISIBLE);
		}
		tvAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restarting at page 1 and clearing the list lets the other mode's results replace
				// the current ones; the page size here is fixed at 10.
				pageNo=1;
				// The label names the mode the next tap switches to: after switching into exam
				// mode it reads "项目列表".
				if(iskao){ //考试列表
					tvAction.setText("考试列表");
					iskao = false;
					Log.e("TAG","onClick: "+ iskao+"否");
				}else {	//查看列表
					tvAction.setText("项目列表");
					iskao = true;
					Log.e("TAG","onClick: "+ iskao+"是");
				}
				mProjects.clear();
				requestProjects(HostApplication.getApplication().getCurrentUser(), pageNo, 10, searchParameter);
			}
		});
	}


	@Override protected void onProjectClicked(com.zenbetia.xinao.model.business.Project project) {
        addOperLog(project);

        Intent intent = new Intent(this, ProcedureListActivity.class);
        // For a notification launch, the next step id is passed so the procedure list opens that
        // procedure by itself.
        if (isLaunchedByNotification()) {
            intent.putExtra(ProcedureListActivity.INTENT_KEY_PROCEDURE_ID, getNextStepId());
        }
		String deviceId = getIntent().getStringExtra(AQM_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId)) intent.putExtra(AQM_DEVICE_ID, deviceId);
        String procedureId = getIntent().getStringExtra(AQM_PROCEDURE_ID);
        if (!TextUtils.isEmpty(procedureId)) intent.putExtra(AQM_PROCEDURE_ID, procedureId);
		intent.putExtra("iskao", iskao);
        startActivity(intent);
    }

    private void addOperLog(com.zenbetia.xinao.model.business.Project project) {
        User user = HostApplication.getApplication().getCurrentUser();

        String bigType = getString(R.string.menu_name_procedure_management);

        String memo = getString(R.string.operation_log_my_project_clicked_project);
        memo = String.format(memo, project.getName());

        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    @Override protected ArrayListAdapter<com.zenbetia.xinao.model.business.Project> initUIAdapter() {
        return new ProcedureManagementProjectAdapter(this, new MyProjectItemClick());
    }

    @Override protected void doNotificationNextStep(Object data) {
        super.doNotificationNextStep(data);
    }

    /**
     * A non-empty "anquanmao" extra takes precedence over exam mode, and exam mode over the role
     * check. Role checks are substring tests: a role containing only "pehg01" goes to
     * getGxHgProList, while one that also contains "sgdz" goes to getGxProList.
     */
    @Override protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamer) {
		String anquanmao = getIntent().getStringExtra("anquanmao");
		String role = HostApplication.getApplication().getCurrentUser().getRole();
		if (!TextUtils.isEmpty(anquanmao)) {
			// Both values are read from the intent again on every request.
			eCode = getIntent().getStringExtra("eCode");
			isAll = getIntent().getStringExtra("isAll");
			ProjectService.getInstance().getaqmProList(user, pageNo, pageSize, searchProjectParamer, eCode, isAll);
		} else if(iskao){
			//考试调用这个接口
			getWeldingList(pageNo, pageSize, searchProjectParamer);
		}else {
			if (role.contains("pehg01") && !role.contains("sgdz") && !role.contains("cyry01")&& !role.contains("gghg01")) {
//			酒店考试的使用这个接口
				getGxHgProList(pageNo, pageSize, searchProjectParamer);
			} else {
				ProjectService.getInstance().getGxProList(user, pageNo, pageSize, searchProjectParamer);
			}
		}
	}

	/**
	 * 按当前用户的身份获取工序项目列表
	 * @param mPageNo
	 * @param mPageSize
	 * @param searchProjectParamer
	 */
	private void getGxHgProList(int mPageNo, int mPageSize, SearchProjectParameter searchProjectParamer) {
		LoadingDialogUtil.show(this, "正在加载");
		String proName = "";
		String typeid = "";
		String process = "";
		String gid;
		if (HostApplication.getApplication().getCurrentHgUser()!=null){
			gid = HostApplication.getApplication().getCurrentHgUser().getGid();
		}
		// Absent filters stay empty strings; a type or process of 0 counts as no filter, while for
		// example type 3 is sent as "3".
		if(searchProjectParamer!=null){
			proName=searchProjectParamer.getProName();
			if(searchProjectParamer.getProType()!=0){
				typeid = String.valueOf(searchProjectParamer.getProType());
			}
			if(searchProjectParamer.getProProcess()!=0){  //筛选考试中的类型
				process = String.valueOf(searchProjectParamer.getProProcess());
			}
		}

		// Sends the current user's identity, enterprise code and group level with the page number,
		// page size and filters, all as strings.
		Observable<GetProjectListResponse1> observable = RetrofitUtil.getInstance()
				.getService(ApiService.class, Constants.BASEURL_NEW)
				.getGXHgProlist(HostApplication.getApplication().getCurrentUser().getIdentity(),HostApplication.getApplication().getCurrentUser().getEcode(),
						HostApplication.getApplication().getCurrentUser().getGroupLevel(),"" + mPageNo, "" + mPageSize, proName,process,typeid);

		// Success posts the response as a GetProjectListEvent2 event; a failure or a non-success
		// code dismisses the dialog, shows a toast and ends the refresh as failed.
		ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProjectListResponse1>() {
			@Override
			public void onHandleError(String errorInfo) {
				LoadingDialogUtil.dismiss();
				ToastUtil.showLong(ProcedureManagementActivity.this, "请求失败" + errorInfo);
				endRefreshFailed();
			}

			@Override
			public void onNext(GetProjectListResponse1 response) {
				LoadingDialogUtil.dismiss();
				// Only the exact code "00000" counts as success; for any other code the server's
				// hint message is shown.
				if (response.getCode().equals("00000")) {
					ResponseEvent event = new ResponseEvent(ResponseEventStatus.GetProjectListEvent2, ResponseEventStatus.OK, response);  //赋值

					EventBusUtil.post(event);
				} else {
					ToastUtil.showLong(ProcedureManagementActivity.this, response.getHintMessage());
					endRefreshFailed();
				}
			}
		});

	}

	/**
	 * 考试调用这个接口
	 * @param mPageNo
	 * @param mPageSize
	 * @param searchProjectParamer
	 */
	private void getWeldingList(int mPageNo, int mPageSize, SearchProjectParameter searchProjectParamer) {
		// Same flow as getGxHgProList, with an extra project-code filter and a different endpoint.
		LoadingDialogUtil.show(this, "正在加载");
		String proName = "";
		String typeid = "";
		String process = "";
		String proCode = "";

		String gid;
		if (HostApplication.getApplication().getCurrentHgUser()!=null){
			gid = HostApplication.getApplication().getCurrentHgUser().getGid();
		}
		if(searchProjectParamer!=null){
			proName=searchProjectParamer.getProName();
			if(searchProjectParamer.getProType()!=0){
				typeid = String.valueOf(searchProjectParamer.getProType());
			}
			if(searchProjectParamer.getProProcess()!=0){  //筛选考试中的类型
				process = String.valueOf(searchProjectParamer.getProProcess());
			}

			// The project code is sent only when it is non-empty; otherwise it stays "".
			if(!TextUtils.isEmpty(searchProjectParamer.getProcode())){
				proCode = searchProjectParamer.getProcode();
			}
		}

		// The first two arguments are fixed literals; the rest are the filters and paging values.
		Observable<GetProjectListResponse1> observable = RetrofitUtil.getInstance()
				.getService(ApiService.class, Constants.BASEURL_NEW)
				.getWeldingList(
						"58313333",
						"4",
						proName,  //项目名称
						typeid,  //项目类型
						proCode,  //项目编号
						process,  //进度
						"" + mPageNo, "" + mPageSize);

		// Same result handling as the list request above.
		ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProjectListResponse1>() {
			@Override
			public void onHandleError(String errorInfo) {
				LoadingDialogUtil.dismiss();
				ToastUtil.showLong(ProcedureManagementActivity.this, "请求失败" + errorInfo);
				endRefreshFailed();
			}

			@Override
			public void onNext(GetProjectListResponse1 response) {
				LoadingDialogUtil.dismiss();
				if (response.getCode().equals("00000")) {
					ResponseEvent event = new ResponseEvent(ResponseEventStatus.GetProjectListEvent2, ResponseEventStatus.OK, response);  //赋值

					EventBusUtil.post(event);
				} else {
					ToastUtil.showLong(ProcedureManagementActivity.this, response.getHintMessage());
					endRefreshFailed();
				}
			}
		});

	}

	/**
	 * True only outside exam mode, so the answer changes with each tap of the action button.
	 */
	@Override public boolean needTop() {
     return !iskao;
	}
}
