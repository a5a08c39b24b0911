/*
 * Drives a feedback screen where a user records a pass or fail verdict, with comments, photos and
 * attendees, for a project event whose kind (1, 2 or 3) and behaviour flags come from subclass
 * hooks and the launching intent. Startup chains asynchronous calls through the event bus: the
 * project-more-info reply arrives first and triggers the role-user request, and that reply builds
 * the attendee form and preselects the current user. Submission runs validation, a confirmation
 * dialog and an opinion upload. When photos are pending, a second upload of photo records follows
 * and finishes the screen on success. For the review subclass it also loads a hazard-type
 * dictionary, whose yes/no answers and checked entries are serialized to JSON and sent with the
 * opinion.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallalix.zxing.activity.CaptureActivity;
import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.adapter.PopupWindowListviewAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.menu.BarcodeProcessComandXtd;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.aqjsjiaodi.AnqjdResponse;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitSimpleProcessFeedbackActivity;
import com.zenbetia.xinao.ui.widget.BarcodeScanDialog;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetProcedureListResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;

/**
 * Subclasses supply the event type, titles, role key and behaviour flags. The pending photos read
 * here through fileMap and fragmentTag come from the photo base class.
 */
public abstract class AThreeFunctionSimpleProcessFeedbackActivity1 extends PrivateBasePhotoOperationActivity_AutoUpload {
	public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
	public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
	public static final String EVENT_TYPE_ID = "EVENT_TYPE_ID";
	public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
	/**
	 * Read from the launching intent in initDataSource and only forwarded, together with
	 * checkOrderResponse, to the detail screen by onActionButtonClicked. An empty list blocks that
	 * navigation with a toast instead.
	 */
	protected List<ThreeFunctionEventInfoContainer> superInfoContainers;
	protected GetCheckOrderResponse checkOrderResponse;

	/**
	 * The event being worked on. uploadOpinion replaces it with a newly built event, the opinion
	 * reply gives it its server id, and its id and involved users feed the sign barcode and the
	 * photo-record upload.
	 */
	protected ThreeFunctionEvent historySpotEvent;
	public PopupWindow pp;

	protected View layoutPhoto;
	protected TextView tvBarcode;
	protected TextView tvLocate;
	protected TextView tvTitle;
	protected Button btnSubmit;
	protected TextView tvPassOrNot;
	protected TextView tvSectionTitle2;
	protected EditText etComments;
	protected WithIdPhotoFragment photoFragment;
	/**
	 * Recomputed by each updateMenuAvailability call. Together these flags decide which controls
	 * are enabled and whether submit is usable.
	 */
	private boolean isPhotoFunctionAllowed;
	private boolean isOpinionFunctionAllowed;
	private boolean isSignFunctionAllowed;
	private boolean isLocationFunctionAllowed;
	protected ThreeFunctionEventPermission permission;
	private Project project;
	/**
	 * Photo info handed to the fragment tagged photoFragment through getNewSpotInfo(String).
	 */
	private SingleSpotInfo before = new SingleSpotInfo();

	/**
	 * Order matters here. initDataSource must load permission before initUI reads it in
	 * updateMenuAvailability. The layout must be set before getJDdangerDic and initUI look up
	 * views. Bus registration comes before getMenList, whose reply is delivered as a bus event.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		project = HostApplication.getApplication().getCurrentProject();
		setContentView(R.layout.activity_three_function_simple_process_feedback);
		EventBusUtil.register(this);
		initDataSource();
		getJDdangerDic();
		initUI();
		getMenList();
	}
	/**
	 * Unregisters before the superclass teardown so bus events stop reaching this screen.
	 */
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	/**
	 * Only the tag photoFragment is mapped, to the before field; any other tag yields null.
	 */
	@Override
	public SingleSpotInfo getNewSpotInfo(String tag) {
		SingleSpotInfo info = null;
		switch (tag) {
		case "photoFragment":
			info = before;
			break;
		default:
			break;
		}
		return info;
	}

	/**
	 * Delegates to historySpotEvent, so the result follows the current event. uploadOpinion copies
	 * this info onto the new event, and a successful photo-record upload sets it to null just
	 * before finishing.
	 */
	@Override
	public SingleSpotInfo getNewSpotInfo() {
		return historySpotEvent.getNewSpotInfo();
	}

	protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
		return (PrivateBasePhotoOperationFragment) this.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Request codes match those used when starting activities here: 0 for the barcode scanner and
	 * 4 for marking the project location. Code 1 carries an attendee chooser's result. Code 5
	 * (viewing the location) and any other code go to the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				// parseScanResult yields an empty string when no data or extras came back, and the
				// barcode command still runs with that value.
				String barcode = parseScanResult(data);
				new BarcodeProcessComandXtd(this, barcode).execute();
				break;
			case 1:
				if (data == null) {
					return;
				}
				String content = data.getStringExtra("INTENT_KEY_ATTENDEE_RESULT_DATA");
				// The chooser's list replaces the current selection. judgeCurrentUser then adds
				// the current user back if left out, before the form text is set and the list
				// redrawn.
				chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
				judgeCurrentUser();
				setAttendeesFormFieldValue(content);
				adapter.notifyDataSetChanged();
				break;
			case 4:
				// The operation log is written whenever this request returns, even after a cancel;
				// only the success flag passed on depends on the result code.
				addOperLog();
				if (permission.isCanMarkProjectLocation()) {
					boolean isSuccess = resultCode == Activity.RESULT_OK;
					handleMarkProjectLocationDone(isSuccess, data);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void addOperLog() {
		String type = "";
		// Maps event type 1, 2 or 3 to its menu label; any other type is logged with an empty
		// label.
		switch (getEventType()) {
			case 2:
				type = getString(R.string.menu_name_review_commit);
				break;
			case 1:
				type = getString(R.string.menu_name_chart_checkup);
				break;
			case 3:
				type = getString(R.string.menu_name_completion_accept);
				break;
		}
		User user = HostApplication.getApplication().getCurrentUser();
		String memo = getString(R.string.operation_log_three_function_upload_project_location);
		LogService.getInstance().addOperLog(user, type, memo);
	}

	/**
	 * Hook for subclasses; the base class does nothing when the map screen returns.
	 */
	protected void handleMarkProjectLocationDone(boolean isSuccess, Intent data) {
	}

	protected void handleSignResultEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,getString(R.string.sign_success),this));
		// Records in the shared permission object that signing is no longer available after a
		// successful sign reply.
		permission.setCanSign(false);
	}

	protected void handleSubmitOpinionResultEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		// The reply payload is a JSONObject. Its hsid becomes the event id that proHsjdView sends
		// next, so it is stored before the photo upload starts.
		JSONObject json = (JSONObject) event.getData();
		String eventId = json.optString("hsid");
		this.historySpotEvent.setId(eventId);

		// Pending photos under the current fragment tag decide the path. With photos, proHsjdView
		// uploads them and finishes on success. Without photos, a success toast is shown and the
		// location check decides whether to finish.
		List<NewSysFile> list = fileMap.get(fragmentTag);
		if(!ListUtil.isEmpty(list)){
			proHsjdView();
		}else {
			LoadingDialogUtil.dismiss();
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_opinion_success), this));
			infoProjectLocationStatus();
		}
		// Set on both paths, including when the photo upload later fails.
		permission.setCanPublishOpinion(false);
	}

	private void infoProjectLocationStatus() {
		// Reads the project again from the application rather than using the field. The screen
		// finishes unless the project has no location and marking is allowed; in that case
		// informProjectLocationNotUploaded takes over.
		Project project = HostApplication.getApplication().getCurrentProject();
		if (StringUtil.isBlank(project.getLocation()) && isLocationFunctionAllowed) {
			informProjectLocationNotUploaded();
		} else {
			finish();
		}
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onLocateImageClicked(View view) {
		handleMarkProjectLocationMenuEvent();
	}

	public void onBarcodeImageClicked(View view) {
	}

	/**
	 * Toggles between pass and not pass. Any text other than pass, including the check label that
	 * isAllInfoOK treats as no choice, switches to pass.
	 */
	public void onPassNotPassImageClicked(View view) {
		TextView textView = (TextView) view;
		if (getString(R.string.pass).equalsIgnoreCase(textView.getText().toString())) {
			setTextViewTopDrawable(textView, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
		} else {
			setTextViewTopDrawable(textView, R.string.pass, R.drawable.three_function_check_pass_green);
		}
	}
    //危险作业类型列表
	private List<JDdangerDicBean.ItemsBean> items = new ArrayList<>();

	/**
	 * For the review subclass, every hazard row must have been answered yes or no before
	 * validation runs. If the dictionary was not loaded, items is empty and the check passes.
	 */
	public void onSubmitButtonClicked(View view) {
		//安全交底是否选择危险作业
			if (instance){
				for (int i=0;i<items.size();i++){
					if (!items.get(i).getChoose()){
						Toast.makeText(this, "请选择危险作业类型", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}


		if (isAllInfoOK()) {
			diaplayDialog();
		}
	}

	/**
	 * Picks the confirmation text from the verdict and, for a fail, from the event type. A type
	 * outside 1 to 3 leaves the message empty.
	 */
	private void diaplayDialog() {
		String msg = "";
		if (getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
			msg = "确认选择通过？";
		} else {
			switch (getEventType()) {
				case 2:
					msg = "确认选择不通过？若不通过，需重新发起技术交底";
					break;
				case 1:
					msg = "确认选择不通过？若不通过，需重新发起图纸会审";
					break;
				case 3:
					msg = "确认选择不通过？若不通过，需重新发起竣工验收";
					break;
			}
		}

		// The button titled with the OK string is the negative one, so a confirmation arrives as
		// back(false). That is the only path here that starts uploadOpinion.
		CustomAlertDialog alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), msg, new CustomAlertDialog.OnCustomDialogListener() {

			@Override
			public void back(boolean ok) {
				if (!ok) {
					uploadOpinion();
				}
			}
		}, CustomAlertDialog.DialogStyle.YESNO);
		alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
		alertDialog.setNegativeButtonTitle(getString(R.string.ok));
		alertDialog.show();
	}

	private void uploadOpinion() {

		// GPS must be on before anything is sent; the position attached later comes from
		// PositionService.
		if (!CommonUtil.gPSIsOPen(this)){
			Toast.makeText(this, "gps未开启，无法提交", Toast.LENGTH_SHORT).show();
			return;
		}
		//安全交底必须先定位项目
		if (tvLocate.isEnabled() && TextUtils.isEmpty(project.getLocation()) && getEventType() == 2) {
			Toast.makeText(this, "项目尚未定位，请点击下方“定位”按钮进行设置后再提交。", Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingDialogUtil.show(this, R.string.uploading_evnet);
		boolean isAgree = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
		// The new event takes over the previous event's photo info before replacing it, so
		// getNewSpotInfo returns the same photos after the swap.
		ThreeFunctionEvent event = prepareSpotEvent(isAgree);
		event.setNewSpotInfo(this.historySpotEvent.getNewSpotInfo());
		this.historySpotEvent = event;

		//安全交底提交危险作业选择结果
		String s = getUpdaJdDanger();
		// Sends the event with a longitude,latitude string, the verdict, the hazard JSON and the
		// review-subclass flag.
		WorkingSpotService.getInstance().initThreeFunctionSimpleProcess(event, getPosition(), isAgree,s,instance);

	}
	private UpdataJdDangerResponse.DangerDicRelationBean dangerDicRelationBean;
	/**
	 * Builds the hazard JSON. Only rows answered yes become relations, each holding the row's
	 * relation gid and the comma-joined gids of its checked entries. For example, checked gids a
	 * and b build a,b, and the trailing comma is cut. A yes row with nothing checked gets an empty
	 * string, and an empty item list gives an empty relation list.
	 */
	private String getUpdaJdDanger() {
		UpdataJdDangerResponse updataJdDangerResponse = new UpdataJdDangerResponse();
		ArrayList<UpdataJdDangerResponse.DangerDicRelationBean> dangerDicRelation = new ArrayList<>();
		if(ListUtil.isEmpty(items)){
			updataJdDangerResponse.setDangerDicRelation(dangerDicRelation);
		}else {
			for (int i=0;i<items.size();i++){
				if (items.get(i).isOk()){
					dangerDicRelationBean = new UpdataJdDangerResponse.DangerDicRelationBean();
					dangerDicRelationBean.setRelationGid(items.get(i).getRelationGid());
					List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray = items.get(i).getDicArray();
					StringBuffer stringBuffer = new StringBuffer();
					for (int j=0;j<dicArray.size();j++){
						if (dicArray.get(j).isCheck()){
							stringBuffer.append(dicArray.get(j).getDangerDicGid());
							stringBuffer.append(",");
						}
					}
					if (stringBuffer.toString().length() > 0){
						String s = stringBuffer.substring(0, stringBuffer.length() - 1);
						dangerDicRelationBean.setRelationDangerGid(s);
					}else {
						dangerDicRelationBean.setRelationDangerGid("");
					}

					dangerDicRelation.add(dangerDicRelationBean);
				}
			}
			updataJdDangerResponse.setDangerDicRelation(dangerDicRelation);
		}
		Gson gson = new Gson();
		String toJson = gson.toJson(updataJdDangerResponse);
		Log.e("TAG", "onSure: "+toJson);
		return toJson;
	}

	public TextView tvAdd;
	/**
	 * Binds views and sets titles from the subclass ids, then applies the permission flags. The
	 * photo fragment is found by tag, so it must already be attached by the layout.
	 */
	private void initUI() {
		tvAdd = findViewById(R.id.tv_selection_item);
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getTitleTextId());
		layoutPhoto = findViewById(R.id.layout_photo);
		tvBarcode = findViewById(R.id.tv_barcode);
		tvLocate = findViewById(R.id.tv_locate);
		tvPassOrNot = findViewById(R.id.tv_pass_or_not);
		tvSectionTitle2 = findViewById(R.id.tv_section_title2);
		tvSectionTitle2.setText(getSecondSectionTitleId());
		etComments = findViewById(R.id.et_spot_comments);
		btnSubmit = findViewById(R.id.btn_submit);
		lvFields = findViewById(R.id.lv_fields);

		photoFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");

		// Needs permission from initDataSource, because location marking reads it.
		updateMenuAvailability();
	}

	/**
	 * Signing is never enabled here. Location marking needs both the subclass hook and the
	 * permission. Submit stays enabled if any one of the four functions is allowed.
	 */
	private void updateMenuAvailability() {
		isPhotoFunctionAllowed = isPhotoRequired();
		isOpinionFunctionAllowed = isOpinionRequired();
		isSignFunctionAllowed = false;
		isLocationFunctionAllowed = isLocationOperationAllowed() && permission.isCanMarkProjectLocation();

		if (!isPhotoFunctionAllowed) {
			layoutPhoto.setVisibility(View.GONE);
		}
		//安全交底会审的详情内容
		if (isDisplayContent()) {

			// For subclasses that display content, the add control loads a procedure list whose
			// picks fill the comments. It is hidden for project type ids 5, 6 and 7.
			tvAdd.setVisibility(View.VISIBLE);
			if (project.getTypeid().equals("5") || project.getTypeid().equals("6") || project.getTypeid().equals("7")) {
				tvAdd.setVisibility(View.GONE);
			}
			getSecondSectionTitleId();
			tvAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getDescription();
				}
			});
		}
		tvPassOrNot.setEnabled(isOpinionFunctionAllowed);
		etComments.setEnabled(isOpinionFunctionAllowed);
		tvBarcode.setEnabled(isSignFunctionAllowed);
		tvLocate.setEnabled(isLocationFunctionAllowed);
		boolean isSubmitButtonEnabled = isPhotoFunctionAllowed || isOpinionFunctionAllowed || isSignFunctionAllowed || isLocationFunctionAllowed;
		btnSubmit.setEnabled(isSubmitButtonEnabled);
	}

	/**
	 * Requests the procedure list with argument 2. The reply arrives as GetProcedureListEvent and
	 * is shown by handleGetDescription.
	 */
	private void getDescription() {
		LoadingDialogUtil.show(this, getString(R.string.getting_content));
		ProjectService.getInstance().getProcedureList(project, 2);
	}

	private Button btnOK;
	private Button btnCancel;
	private View popupView;
	private ListView lvPopup;
	private PopupWindowListviewAdapter ppadapter;

	/**
	 * Only the first top-level entry's children are searched, and adaptDescription picks the group
	 * matching the project type. handleGetDescription must already have inflated the popup views
	 * used here.
	 */
	protected void initPopupView(List<PrecedureCommonListModel> total) {
		List<PrecedureCommonListModel> data = total.get(0).getChildren();
		List<PrecedureCommonListModel> children = adaptDescription(data);
		ppadapter = new PopupWindowListviewAdapter(this, children);
		lvPopup.setAdapter(ppadapter);
		ButtonClickListener listener = new ButtonClickListener();
		btnOK.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
	}

	/**
	 * Returns the children of the last entry whose name equals the project type, or null when none
	 * matches.
	 */
	private List<PrecedureCommonListModel> adaptDescription(List<PrecedureCommonListModel> data) {
		List<PrecedureCommonListModel> children = null;
		for (PrecedureCommonListModel item : data) {
			if (project.getType().equals(item.getDname())) {
				children = item.getChildren();
			}
		}
		return children;
	}

	/**
	 * OK replaces the comments text with the adapter's list, numbered by getStringData. Cancel
	 * only closes the popup.
	 */
	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.btn_popup_ok:// 确定

					pp.dismiss();
					List<String> liststr = ppadapter.getListData();
					etComments.setText(getStringData(liststr));
					break;
				case R.id.btn_popup_cancel:// 取消
					pp.dismiss();
					break;
			}
		}
	}

	/**
	 * Starts with an empty event. Permission, info containers and check order come from the
	 * launching intent. The permission is then set to allow marking the project location, so
	 * handleMarkProjectLocationMenuEvent uses operation 4 unless something later clears it.
	 */
	private void initDataSource() {
		historySpotEvent = new ThreeFunctionEvent();
		permission = (ThreeFunctionEventPermission) this.getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);

		superInfoContainers = (List<ThreeFunctionEventInfoContainer>) this.getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);
		checkOrderResponse = (GetCheckOrderResponse) this.getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
		// 安全交底打开项目定位
		project = HostApplication.getApplication().getCurrentProject();
		permission.setCanMarkProjectLocation(true);
	}

	// 描述内容
	private int count;

	/**
	 * Numbers only non-empty entries, so empty ones leave no gap. For x, empty, y the result is 1,
	 * delimiter, x, newline, then 2, delimiter, y, newline.
	 */
	public String getStringData(List<String> data) {
		count = 0;
		StringBuilder sb = new StringBuilder();
		String dotString = this.getString(R.string.title_content_delimeter);
		for (int i = 0; i < data.size(); i++) {
			if (!TextUtils.isEmpty(data.get(i))) {
				sb.append(count + 1);
				sb.append(dotString);
				sb.append(data.get(i));
				sb.append("\n");
				count++;
			}
		}
		return sb.toString();
	}

	/**
	 * Comments are stored after StringUtil.removalSpace. On a pass, the involved users are the
	 * chosen attendees, or null when none are chosen. On a fail, only the current user's own entry
	 * from the chosen attendees is kept, giving an empty list if that user is not among them.
	 */
	private ThreeFunctionEvent prepareSpotEvent(boolean isAgree) {
		Project project = HostApplication.getApplication().getCurrentProject();
		User user = HostApplication.getApplication().getCurrentUser();

		ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
		spotEvent.setType(String.valueOf(getEventType()));
		spotEvent.setProject(project);
		spotEvent.setRequiredTime(DateUtil.getCurrentTime());

		String spotComments = StringUtil.removalSpace(etComments.getText().toString());
		spotEvent.setComments(spotComments);

		spotEvent.setRaisedBy(user);

		if(!isAgree) {
			List<User> involvedUsers = new ArrayList<>();
			User currentUser = HostApplication.getApplication().getCurrentUser();
			User currentUserFullInfo = null;
			for (User attendee : chosenAttendees) {
				if (currentUser.getId().equals(attendee.getId())) {
					currentUserFullInfo = attendee;
					break;
				}
			}
			if (currentUserFullInfo != null) {
				involvedUsers.add(currentUserFullInfo);
			}
			spotEvent.setInvolvedUsers(involvedUsers);
		}else{
		spotEvent.setInvolvedUsers(getInvolvedUsers());
		}
		return spotEvent;
	}

	/**
	 * Formats the last known location longitude first, so longitude 116.4 and latitude 39.9 give
	 * 116.4,39.9. With no fix it sends 0.0,0.0.
	 */
	private String getPosition(){
		Location location = PositionService.getLastLocation();
		String pos = "0.0,0.0";
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			pos = longitude + "," + latitude;
		}
		return pos;
	}

	private List<User> getInvolvedUsers() {
		List<User> involvedUsers = null;
		if (!ListUtil.isEmpty(chosenAttendees)) {
			involvedUsers = chosenAttendees;
		}
		return involvedUsers;
	}

	/**
	 * Fails when no verdict was chosen. With no photos and no comments, only type 1 passes, and
	 * only with a pass verdict. Comments that are only spaces, or longer than 5000 characters,
	 * fail. With photos but no comments, types 2 and 3 fail and other types need a pass verdict.
	 */
	private boolean isAllInfoOK() {
		boolean isOK = true;
		// This shared toast gets a message only in the no-verdict and blank-comment cases. The
		// other failures post their own toast and leave this one without text.
		UIEvent event = new UIEvent(UIEventStatus.TOAST);
		event.setTargetClass(MainActivity.class);
		List<SpotFile> spotFiles = this.getNewSpotInfo().getFiles();

		String spotComments = etComments.getText().toString();
		if(getString(R.string.check).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
			event.setMessage(getString(R.string.no_check_prompt_info));
			isOK = false;
		} else {
			if (ListUtil.isEmpty(spotFiles) && StringUtil.isEmpty(spotComments)) {
				if (getEventType() != 1) {
					event.setMessage(getString(R.string.three_function_photo_required_or_fill_in_content));
					isOK = false;
				}else {
					if (tvPassOrNot.getText().toString().equals(getString(R.string.not_pass))) {
						EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_reject_reason), this));
						isOK = false;
					}else {
						isOK = true;
					}
				}
		} else {//描述不为空检查是否为空格
				if (!StringUtil.isEmpty(spotComments)) {
					if (StringUtil.isBlank(StringUtil.removalSpace(spotComments))) {
						String msg = String.format(getString(R.string.three_function_comments_can_not_be_blank), getString(getSecondSectionTitleId()));
						event.setMessage(msg);
						isOK = false;
					} else if (spotComments.length() > 5000) {
						EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
						isOK = false;
					}
				} else {
					if (getEventType() == 2) {
						EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_comments_please_write_content), this));
						isOK = false;
					} else if (getEventType() == 3) {
						EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_complete_please_write_content), this));
						isOK = false;
					} else {
						if (tvPassOrNot.getText().toString().equals(getString(R.string.not_pass))) {
							EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_reject_reason), this));
							isOK = false;
						} else {
							isOK = true;
						}
					}
				}
			}
		}

		if (!isOK) {
			EventBusUtil.post(event);
		}

		return isOK;
	}

	/**
	 * Stamps the sign record from the UI event with the current user and last location before
	 * sending it.
	 */
	private void handleSignEvent(UIEvent response) {
		SpotEventSign spotEventSign = (SpotEventSign) response.getData();

		User user = HostApplication.getApplication().getCurrentUser();
		spotEventSign.setSignedBy(user);
		spotEventSign.setLocation(PositionService.getLastLocation());

		LoadingDialogUtil.show(this, R.string.uploading_sign_info);
		WorkingSpotService.getInstance().sign(spotEventSign);
	}

	/**
	 * Sends a sign for the current user against the current event id, then shows the sign QR code.
	 */
	private void handleGenerateSignBarcodeMenuEvent() {
		SpotEventSign spotEventSign = new SpotEventSign(this.historySpotEvent.getId(),
				HostApplication.getApplication().getCurrentUser(), "", PositionService.getLastLocation());
		WorkingSpotService.getInstance().sign(spotEventSign);

		displaySignBarcode();
	}

	private void displaySignBarcode() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The QR code is sized to the shorter screen side, so on a 1080 by 1920 screen it is 1080
		// pixels square.
		int smallerDimension = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;

		try {
			String barcodeText = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT" + getSignBarcodeText();
			Bitmap bitmap = BitmapUtils.createQRCode(barcodeText, smallerDimension);
			new BarcodeScanDialog(this, bitmap).show();
		} catch (WriterException e) {
			LogUtil.e(this, e);
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.generate_barcode_fail), this) );
		}
	}

	private void handleEditOpinionDoneEvent(UIEvent response) {
		LoadingDialogUtil.show(this, R.string.submitting_opinion);
		SpotEventOpinion spotEventOpinion = (SpotEventOpinion) response.getData();
		WorkingSpotService.getInstance().submitOpinion(spotEventOpinion);
	}

	/**
	 * Without a network only a toast is shown. Otherwise pending photos go through proHsjdView.
	 * With none pending, the flags are reapplied and uploadOpinion runs without isAllInfoOK or the
	 * confirmation dialog.
	 */
	private void handleUploadPhotosOrSubmitOpinionMenuEvent() {
		Application application = HostApplication.getApplication();
		if (!NetWorkUtil.checkConnection(application)) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this) );
		}else {
			List<NewSysFile> list = fileMap.get(fragmentTag);
			if (!ListUtil.isEmpty(list)) {
				proHsjdView();
			}else {
				updateMenuAvailability();
				uploadOpinion();
			}
		}


	}

	private void handleRequireScanBarcodeMenuEvent() {
		Intent intent = new Intent(this,CaptureActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Operation 4 lets the map screen mark the location; operation 5 also passes the project for
	 * viewing. The operation doubles as the request code, so only 4 is handled in onActivityResult
	 * and 5 goes to the superclass.
	 */
	private void handleMarkProjectLocationMenuEvent() {
		Intent intent = new Intent(this, ProjectMapActivity.class);
		int operation;
		if (this.permission.isCanMarkProjectLocation()) {
			operation = 4;
		} else {
			operation = 5;
		}
		intent.putExtra("INTENT_KEY_OPERATION_TYPE", operation);
		if (operation == 5) {
			Project project = HostApplication.getApplication().getCurrentProject();
			intent.putExtra("INTENT_KEY_DATA", project);
		}
		startActivityForResult(intent, operation);
	}

	private String parseScanResult(Intent data) {
		String result = "";
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				result = bundle.getString("INTENT_KEY_BARCODE");
			}
		}
		return result;
	}

	/**
	 * Serializes a sign record holding the event id and no signer, then appends a bar and the id
	 * of each involved user, such as the JSON followed by |u1|u2. The event's involved users must
	 * be non-null here.
	 */
	private String getSignBarcodeText() {
		SpotEventSign spotEventSign = new SpotEventSign(this.historySpotEvent.getId(),null,"");

		String result = GsonUtil.toJson(spotEventSign);
		for (User user : this.historySpotEvent.getInvolvedUsers()) {
			result += "|" + user.getId();
		}
		return result;
	}

	/**
	 * Each event type from 1 to 3 opens its own detail screen and gets the containers, permission
	 * and check order forwarded unchanged.
	 */
	public void onActionButtonClicked(View view) {
		if (ListUtil.isEmpty(this.superInfoContainers)) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_spot_event_detail), this));
			return;
		}

		Intent intent = null;
		switch (getEventType()) {
		case 3:
			intent = new Intent(this, CompletionAcceptDetailActivity.class);
			intent.putExtra(EVENT_TYPE_ID, 3);
			break;
		case 2:
			intent = new Intent(this, ReviewCommitDetailActivity.class);
			intent.putExtra(EVENT_TYPE_ID, 2);
			break;
		case 1:
			intent = new Intent(this, ChartCheckupDetailActivity.class);
			intent.putExtra(EVENT_TYPE_ID, 1);
			break;
		}
		intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
		intent.putExtra(INTENT_KEY_PERMISSION, permission);
		intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
		startActivity(intent);
	}

	/**
	 * Index 1 of the compound drawables is the top one. Its minimum size becomes the bounds of the
	 * new drawable, so the icon keeps its size across toggles; the view must already have a top
	 * drawable.
	 */
	private void setTextViewTopDrawable(TextView textView, int textId, int drawableId) {
		Drawable drawable = textView.getCompoundDrawables()[1];
		int width = drawable.getMinimumWidth();
		int height = drawable.getMinimumHeight();

		textView.setText(textId);
		drawable = getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, width, height);
		textView.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * A warning dialog is shown only when the permission allows requiring a sign, and its button
	 * closes the screen; otherwise the screen closes at once.
	 */
	private void informProjectLocationNotUploaded() {
		String title;
		String msg;
		if (permission.isCanRequireSign()) {
			title = getString(R.string.dialog_title_prompt);
			msg = getString(R.string.review_commit_project_location_not_uploaded);
			CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg,
					new CustomAlertDialog.OnCustomDialogListener() {

						@Override
						public void back(boolean ok) {
							finish();
						}
					}, CustomAlertDialog.DialogStyle.OK);
			dialog.setPositiveButtonTitle(getString(R.string.ok));
			dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * The display and requirement hooks are read in updateMenuAvailability and the two ids set
	 * titles. getEventType selects the messages, log labels and detail screens used throughout.
	 */
	protected abstract boolean isDisplayContent();

	protected abstract boolean isSignRequired();

	protected abstract boolean isOpinionRequired();

	protected abstract boolean isPhotoRequired();

	protected abstract boolean isCanUploadMultipleTimes();

	protected abstract boolean isLocationOperationAllowed();

	protected abstract int getTitleTextId();

	protected abstract int getSecondSectionTitleId();

	protected abstract int getEventType();

	protected abstract String getRolesKey();

	@Override
	protected boolean isSupportRecordingVideo() {
		return false;
	}

	/**
	 * Inflates the popup and shows it below the navigation bar, 1000 pixels tall and offset 10
	 * pixels each way. The lvPopup, btnOK and btnCancel fields set here are then used by
	 * initPopupView.
	 */
	private void handleGetDescription( ResponseEvent event) {
		LoadingDialogUtil.dismiss();

		GetProcedureListResponse response = (GetProcedureListResponse) event.getData();

		List<PrecedureCommonListModel> total = response.getTotal();

		popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_review, null);
		pp = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 1000);
		pp.setFocusable(true);
		pp.showAsDropDown(findViewById(R.id.navigation_bar), 10, 10);

		lvPopup = popupView.findViewById(R.id.lv_popup);
		btnOK = popupView.findViewById(R.id.btn_popup_ok);
		btnCancel = popupView.findViewById(R.id.btn_popup_cancel);
		initPopupView(total);
	}

	/**
	 * A failed response only dismisses the loading dialog and shows its message. Successful ones
	 * are routed by id, and ids not listed go to the superclass.
	 */
	@Override
	public void onEventMainThread(ResponseEvent response) {
		if (!response.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this,response.getMessage());
			return;
		}

		switch (response.getId()) {
			case ResposeEventStatus.GetProcedureListEvent:
				handleGetDescription(response);
				break;
			case ResponseEventStatus.THREE_FUNCTION_SIGN_RESULT:
				handleSignResultEvent(response);
				break;
			case ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT:
				handleSubmitOpinionResultEvent(response);
				break;
			case ResponseEventStatus.GetUsersByRolesDone:
				handleGetUsersByRolesDoneEvent(response);
				break;
			case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
				handleGetMenListEvent(response);
				break;
			default:
				super.onEventMainThread(response);
				break;
		}
	}

	/**
	 * Toasts are shown only when aimed at this screen and carrying text. Sign and opinion-edit
	 * events start their uploads; other ids go to the superclass.
	 */
	@Override
	public void onEventMainThread(UIEvent event) {
		switch (event.getId()) {
			case UIEventStatus.TOAST:
				if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
					ToastUtil.showShort(this,event.getMessage());
				}
				break;
			case UIEventStatus.REVIEW_COMMIT_SIGN:
				handleSignEvent(event);
				break;
			case UIEventStatus.REVIEW_COMMIT_OPINION_EDIT_DONE:
				handleEditOpinionDoneEvent(event);//提交意见，编辑描述
				break;
			default:
				super.onEventMainThread(event);
				break;
		}
	}

	/**
	 * Each handled choice closes the action sheet. Submitting an opinion from the menu does
	 * nothing else.
	 */
	public void onEventMainThread(MenuEvent event) {
		switch (event.getId()) {
			case MenuEventStatus.THREE_FUNCTION_SUBMIT_OPINION:
				CommandActionSheet.dismiss();
				break;
			case MenuEventStatus.THREE_FUNCTION_SUBMIT_PHOTOS:
				handleUploadPhotosOrSubmitOpinionMenuEvent();
				CommandActionSheet.dismiss();
				break;
			case MenuEventStatus.THREE_FUNCTION_GENERATE_SIGN_BARCODE:
				handleGenerateSignBarcodeMenuEvent();
				CommandActionSheet.dismiss();
				break;
			case MenuEventStatus.THREE_FUNCTION_SIGN:
				handleRequireScanBarcodeMenuEvent();
				CommandActionSheet.dismiss();
				break;
			case MenuEventStatus.THREE_FUNCTION_MARK_PROJECT_LOCATION:
				handleMarkProjectLocationMenuEvent();
				CommandActionSheet.dismiss();
				break;
			default:
				break;
		}
	}

	private List<Man> menList;

	/**
	 * Starts the attendee chain. The project-more-info reply is handled by handleGetMenListEvent,
	 * which stores the contract's people and only then requests the role users.
	 */
	private void getMenList() {
		Project project = HostApplication.getApplication().getCurrentProject();
		com.zenbetia.xinao.service.ProjectService.getInstance().getProjectMoreInfo(project);
	}

	/**
	 * menList must be set before the role-user reply, because handleDefaultPeople filters against
	 * it. Requesting role users only from here keeps that order.
	 */
	private void handleGetMenListEvent(ResponseEvent event) {
		GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
		ProjectMoreInfo contract = proMoreInfoResponse.getContract();
		menList = contract.getMenList();
		getAttendees();//选择签到人
	}

	private String role;
	private boolean instance;

	//安全交底时加载危险作业字典
	private void getJDdangerDic() {
		// The instance flag is set for every screen. The list is shown and loaded only when the
		// current user's role also contains xcglyfzr; otherwise items stays empty.
		role = HostApplication.getApplication().getCurrentUser().getRole();
		RecyclerView recyclerView = findViewById(R.id.jd_recycleview);
		RelativeLayout reWeixian = findViewById(R.id.re_weixianzuoye);
		instance = this instanceof SpotReviewAndCommitSimpleProcessFeedbackActivity;
		if (role.contains("xcglyfzr") && instance) {
			recyclerView.setVisibility(View.VISIBLE);
			reWeixian.setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			MyAdapter myAdapter = new MyAdapter();
			recyclerView.setAdapter(myAdapter);
			//jddangerdic集合
			Observable<JDdangerDicBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getJDdangerDic();
			ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<JDdangerDicBean>() {
				@Override
				public void onHandleError(String errorInfo) {
					LoadingDialogUtil.dismiss();
					ToastUtil.showLong(AThreeFunctionSimpleProcessFeedbackActivity1.this, "获取列表失败" + errorInfo);
				}

				@Override
				public void onNext(JDdangerDicBean response) {
					// Replaces items with the server's rows. The adapters change these rows' flags
					// in place, and the submit check and getUpdaJdDanger read them.
					items = response.getItems();
					myAdapter.setNewData(items);
					LoadingDialogUtil.dismiss();
				}
			});
			return;
		}
	}

	/**
	 * Role names come from the subclass key; the reply arrives as GetUsersByRolesDone.
	 */
	private void getAttendees() {
		LoadingDialogUtil.show(this, R.string.getting_attendees);
		User user = HostApplication.getApplication().getCurrentUser();
		String rolesKey = getRolesKey();
		String roles = ServiceKeys.OperationRoles.getRoles(rolesKey);
		WorkingSpotService.getInstance().getUsersByRoles(roles, user.getEcode());
	}

	/**
	 * Binds one hazard row: its name, current answer and, when answered yes, its entry list.
	 * Picking from the yes/no sheet marks the row as chosen, stores the answer and sets the ok
	 * flag that shows or hides the entries.
	 */
	class MyAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean, BaseViewHolder> {
		public MyAdapter() {
			super(R.layout.item_jddangerdic);
		}

		String[] selections = {"是", "否"};

		@Override
		protected void convert(BaseViewHolder helper, JDdangerDicBean.ItemsBean item) {
			LinearLayout liContent = helper.getView(R.id.li_content);
			TextView tvBar = helper.getView(R.id.tv_bar);
			tvBar.setVisibility(View.VISIBLE);
			helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
			TextView tvCheck = helper.getView(R.id.tv_check);
			TextView tvContent = helper.getView(R.id.tv_content);
			RecyclerView childRecycle = helper.getView(R.id.child_recycle);
			tvContent.setText(item.getRelationName());
			tvCheck.setText(item.getSelect());
			childRecycle.setVisibility(item.isOk() ? View.VISIBLE : View.GONE);
			childRecycle.setLayoutManager(new LinearLayoutManager(AThreeFunctionSimpleProcessFeedbackActivity1.this));
			// A new child adapter is made on every bind, backed by the row's own entry list, so
			// check states live on the entries rather than in the adapter.
			ChildAdapter childAdapter = new ChildAdapter();
			childRecycle.setAdapter(childAdapter);
			List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray = item.getDicArray();
			childAdapter.setNewData(dicArray);


			liContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActionSheet.show(AThreeFunctionSimpleProcessFeedbackActivity1.this, "", selections, new AdapterView
							.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							tvCheck.setText(selections[position]);
							item.setChoose(true);
							String select = "";

							if (selections[position].equals("是")) {
								select = "是";
								item.setSelect(select);
								item.setOk(true); //表示的是是否进行item子项的选择
								childRecycle.setVisibility(View.VISIBLE);
							} else {
								select = "否";
								item.setOk(false);
								childRecycle.setVisibility(View.GONE);
								item.setSelect(select);
							}
							ActionSheet.dismiss();
						}
					});
				}
			});
		}
	}
    //	安全交底多布局  子RecyclerView
	class ChildAdapter extends BaseQuickAdapter<JDdangerDicBean.ItemsBean.DicArrayBean, BaseViewHolder> {

		public ChildAdapter() {
			super(R.layout.item_child_jddangerdic);
		}

		@Override
		protected void convert(BaseViewHolder helper, JDdangerDicBean.ItemsBean.DicArrayBean item) {
			TextView childContent = helper.getView(R.id.child_content);

			helper.getView(R.id.tv_no_data).setVisibility(View.GONE);
			CheckBox check = helper.getView(R.id.check);
			LinearLayout linContent = helper.getView(R.id.lin_content);
			childContent.setText(item.getDangerDicName());
			check.setChecked(item.isCheck());

			// Both the row and the checkbox flip the entry's check flag and set the box to match.
			// This keeps the flag that getUpdaJdDanger reads in step with the view.
			linContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.isCheck()){
					item.setCheck(false);
					check.setChecked(false);}else {
						check.setChecked(true);
						item.setCheck(true);}
				}
			});
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.isCheck()){
						item.setCheck(false);
						check.setChecked(false);}else {
						check.setChecked(true);
						item.setCheck(true);}
				}
			});

		}
	}


	/**
	 * Builds the merged attendee list and the form adapter, lets the subclass fill fields, then
	 * picks defaults. The chosen attendees are replaced by the default list, which holds only
	 * entries for the current user.
	 */
	private void handleGetUsersByRolesDoneEvent(ResponseEvent response) {
		GetRoleUsersResponse rolesResponse = (GetRoleUsersResponse) response.getData();

		parseAttendees(rolesResponse);

		adapter = new FormFieldsAdapter2<User>(this, menList, chosenAttendees, rolesResponse);
		lvFields.setAdapter(adapter);
		configContentFields();
		// configContentFields must have set fields, since handleDefaultPeople walks it through
		// setAttendeesFormFieldValue.
		if (ListUtil.isEmpty(fields)) {
			lvFields.setVisibility(View.GONE);
		} else {
			adapter.setList(fields);
			adapter.notifyDataSetChanged();
		}

		handleDefaultPeople();
		chosenAttendees = defaultPeopleList;

		LoadingDialogUtil.dismiss();
	}

	private List<User> defaultPeopleList;
	protected List<String> defaultPeopleCon;

	/**
	 * Flattens the per-role map and merges entries whose ids match ignoring case. The first entry
	 * keeps its place and gains the others' descriptions joined by commas, so r1 and r2 give
	 * r1,r2. Stepping j back after a removal keeps the next entry from being skipped. The
	 * descriptions are changed on the user objects taken from the map.
	 */
	private void parseAttendees(GetRoleUsersResponse response) {
		attendees = new ArrayList<>();
		List<User> attendeesTemp = new ArrayList<>();
		Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
		Set<String> keys = map.keySet();

		for (String key : keys) {
			List<User> users = map.get(key);
			for (User user : users) {
				attendeesTemp.add(user);
			}
		}
		//合并相同id的用户
		for (int i = 0; i < attendeesTemp.size(); i++) {
			User user = attendeesTemp.get(i);
			String id = user.getId();
			for (int j = i + 1; j < attendeesTemp.size(); j++) {
				User userTemp = attendeesTemp.get(j);
				String idTemp = attendeesTemp.get(j).getId();
				if (id.equalsIgnoreCase(idTemp)) {
					user.setDescription(user.getDescription() + "," + userTemp.getDescription());
					attendeesTemp.remove(j);
					j--;
				}
			}
			attendees.add(user);
		}
	}

	/**
	 * Adds the current user's attendee entry once for each filtered contract person with the same
	 * user id, so two such records add it twice. The real names, joined by listConvertStr, become
	 * the attendees field text.
	 */
	private void handleDefaultPeople() {
		User user = HostApplication.getApplication().getCurrentUser();
		defaultPeopleList = new ArrayList<>();
		defaultPeopleCon = new ArrayList<>();

		List<Man> fifterMenList = filterMenList(menList);
		for (User i : attendees) {
			if (!user.getId().equals(i.getId())) continue;
			for (Man j : fifterMenList) {
				if (i.getId().equals(j.getUserid())) defaultPeopleList.add(i);
			}
		}

		for (User i : defaultPeopleList) {
			if (user.getId().equals(i.getId())){
				defaultPeopleCon.add(i.getRealName());
			}
		}

		String listConvertStr = com.zenbetia.xinao.util.StringUtil.listConvertStr(defaultPeopleCon);
		setAttendeesFormFieldValue(listConvertStr);
	}

	/**
	 * Keeps only people whose type is xcglyfzr, sgdz or jl.
	 */
	private List<Man> filterMenList(List<Man> menList) {
		List<Man> fifmenList = new ArrayList<>();
		for (Man man : menList) {
			if (man.getType().equals("xcglyfzr")
					|| man.getType().equals("sgdz")
					|| man.getType().equals("jl")) {
				fifmenList.add(man);
			}
		}
		return fifmenList;
	}

	protected ListView lvFields;

	//用户部分的准备
	protected List<SimpleFormField2<User>> fields;
	protected List<User> attendees;
	protected List<User> chosenAttendees;
	protected FormFieldsAdapter2<User> adapter;

	protected abstract void configContentFields();

	/**
	 * Sets every field whose attribute is ATTR_PEOPLE; fields must already be set by
	 * configContentFields.
	 */
	protected void setAttendeesFormFieldValue(String content) {
		for (int i = 0; i < this.fields.size(); i++) {
			if ("ATTR_PEOPLE".equals(fields.get(i).getAttribute())) {
				fields.get(i).setValue(content);
			}
		}
	}

	/**
	 * Wraps each attendee as an option labelled with its real name and carrying the merged
	 * description.
	 */
	protected List<MultiSelectionItem<User>> getAttendeeSelection(List<User> attendees) {
		List<MultiSelectionItem<User>> selections = new ArrayList<>();
		for (User user : attendees) {
			MultiSelectionItem<User> option = new MultiSelectionItem<>(user.getRealName(), user);
			option.setDescription(user.getDescription());
			selections.add(option);
		}
		return selections;
	}


	/**
	 * Sends the pending photos under the current fragment tag as module files labelled 0, tied to
	 * the event by hsid and to the current user as creator. A 00000 code clears the photos and the
	 * event's photo info, resets the upload permission from isCanUploadMultipleTimes and finishes.
	 * Any other code or an error leaves everything in place.
	 */
	protected void proHsjdView() {
		LoadingDialogUtil.show(this, "正在上传照片");
		User user = HostApplication.getApplication().getCurrentUser();
		List<AnqjdResponse.ModuleFiles> moduleFiles;
		moduleFiles = new ArrayList<>();
		List<AnqjdResponse.ModuleFiles> moduleFiles1 = moduleFiles;
		List<NewSysFile> list = fileMap.get(fragmentTag);
		for (NewSysFile i : list) {
			AnqjdResponse.ModuleFiles moduleFile = new AnqjdResponse.ModuleFiles();
			moduleFile.setLabel("0");
			moduleFile.setUrl(i.getUrl());
			moduleFile.setFilename(i.getFilename());
			moduleFiles1.add(moduleFile);
		}

		String id = historySpotEvent.getId();
		AnqjdResponse anqjdResponse = new AnqjdResponse();
		anqjdResponse.setCreater(user.getRealName());
		anqjdResponse.setCreaterid(user.getId());
		anqjdResponse.setHsid(id);
		AnqjdResponse.ModuleFiles moduleFiles2 = new AnqjdResponse.ModuleFiles();
		anqjdResponse.setModuleFiles(moduleFiles1);
		Observable<DServerResponse> proHsjdView = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).proHsjdView(anqjdResponse);
		ObservableDecorator.decorate(proHsjdView).subscribe(new SimpleSubscriber<DServerResponse>() {
			@Override
			public void onHandleError(String errorInfo) {
				LoadingDialogUtil.dismiss();
				Toast.makeText(AThreeFunctionSimpleProcessFeedbackActivity1.this, "照片上传失败" + errorInfo, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNext(DServerResponse response) {
				LoadingDialogUtil.dismiss();
					if (response.getCode().equals("00000")){
						clearPhotosByTag("photoFragment");
						AThreeFunctionSimpleProcessFeedbackActivity1.this.getNewSpotInfo().getFiles().clear();
						Toast.makeText(AThreeFunctionSimpleProcessFeedbackActivity1.this, "照片上传成功", Toast.LENGTH_LONG).show();
						historySpotEvent.setNewSpotInfo(null);
						permission.setCanUploadPhoto(isCanUploadMultipleTimes());
						LoadingDialogUtil.dismiss();
						finish();
					}else {
						Toast.makeText(AThreeFunctionSimpleProcessFeedbackActivity1.this, "照片上传失败"+response.getMsg() + response.getHintMessage(), Toast.LENGTH_LONG).show();
						LoadingDialogUtil.dismiss();
					}
			}
		});
	}
	/**
	 * Clears the tagged fragment's photos and empties the whole fileMap, not only the entries for
	 * that tag.
	 */
	public void clearPhotosByTag(String tag) {
		PrivateBasePhotoOperationFragment fragment = getCurrentFragment(tag);
		fragment.clearPhotos();
		fileMap.clear();
	}


	@Override
	public boolean isSupportPhotoDescription() {

		return false;
	}

	/**
	 * Adds the current user when no chosen attendee has the same id, so after a chooser result the
	 * submitter is included.
	 */
	private void judgeCurrentUser() {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		List<String> selectUserIdList = new ArrayList<>();
		for(User i:chosenAttendees){
			selectUserIdList.add(i.getId());
		}
		if(!selectUserIdList.contains(currentUser.getId())){
			chosenAttendees.add(currentUser);
		}
	}
	public List<User> getChosenAttendees() {
		return chosenAttendees;
	}
}
