/*
 * Shows the pre-assignment details of one construction task, taking the task detail from the
 * hosting ConstructTaskViewDetailActivity. It turns that detail into key/value rows for the
 * project and personnel lists, choosing labels by the project type id, and feeds the pipe rows to
 * MyPipingAdapter. Once the views are filled it requests the task's file list from the API and
 * shows it. It also listens on the event bus for download-finish events and updates each matching
 * document's download state in that list.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter1;
import com.zenbetia.xinao.adapter.MyConstructListAdapter;
import com.zenbetia.xinao.model.business.constructtask.ConstructProjectDefaut;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.network.response.adapter.DocumentAdapter1;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GuanDaoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSGRWFileList;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 施工预委派Fragment
 *
 */
public class ConstructTaskAppointFragment extends LazyFragment{

	/**
	 * Task detail read from the hosting activity in initDateSource; initView and displayView read
	 * it afterwards, so it must be set first.
	 */
	private GetSGRWDetailResponse data;
	/**
	 * 施工任务文件Adapter
	 */
	private DocumentListAdapter1 fileAdapter;
	/**
	 * 施工业务文件
	 */
	private List<Document> fileList;
	/**
	 * Set in initView and given adapters in displayView; each list is shown or hidden by its
	 * section title.
	 */
	private ListView lv_construct_project;
	private ListView lv_construct_people;
	private ListView lv_construct_piping;
	/**
	 * Project info from data; its type id picks the label and value arrays and whether section 3
	 * is shown.
	 */
	private ProjectMoreInfo proinfo;
	private List<GuanDaoModel> pipeinfoList;
	/**
	 * Rows for the project list, built from the chosen key1/value1 pair.
	 */
	private List<ConstructProjectDefaut> defauts1List;
	/**
	 * Rows for the personnel list; each value is looked up in menMap by its label.
	 */
	private List<ConstructProjectDefaut> defauts2List;
	/**
	 * Maps a personnel label to a display name; filled by handleMen.
	 */
	private HashMap<String, String> menMap;
	
	/**
	 * Project labels used for type "2" and for any type id not matched below; position i pairs
	 * with value1myh[i].
	 */
	String[] key1myh = {"项目定义", "项目名称", "项目类型", "附属中压", "计划开工日期",
			"计划完工日期", "户数", "施工地点"};
	/**
	 * Same as key1myh except position 6, whose value comes from getKkgas instead of getUsercount;
	 * used for type "1".
	 */
	String[] key1gsh = {"项目定义", "项目名称", "项目类型", "附属中压", "计划开工日期",
			"计划完工日期","开口气量", "施工地点"};
	/**
	 * Shorter label set for type "3": no secondary-code field and no count or gas field, 6 entries
	 * to match value1szzy.
	 */
	String[] key1szzy = {"项目定义", "项目名称", "项目类型", "计划开工日期",
			"计划完工日期", "施工地点"};
	/**
	 * Personnel labels for types "1" and "2" and the fallback; each one must match a key that
	 * handleMen puts into menMap, or the row gets a null value.
	 */
	String[] key2myh = {"工程经理", "监理", "造价管理员", "市场业务经理",
			"用气单位联系人", "用气单位联系方式"};
	/**
	 * Personnel labels for type "3": only the first three roles.
	 */
	String[] key2szzy = {"工程经理", "监理", "造价管理员"};
	
	/**
	 * True while the matching section is expanded; each title click hides or shows its view and
	 * flips the flag.
	 */
	private boolean display1 = true;
	private boolean display2 = true;
	private boolean display3 = true;
	private boolean display4 = true;
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// Registered here so onEventMainThread gets download events; undone in onDestroyViewLazy.
		EventBusUtil.register(this);
		setContentView(R.layout.fragment_construct_appoint);
		initDateSource();
		initView();
		displayView();
		
		loadData();
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		EventBusUtil.unregister(this);
	}
	
	private void loadData(){

		getConstructionTaskFileList();
	}
	
	
	/**
	 * Asks the API for the files of the current task id. Until a reply with code "00000" and
	 * non-null data arrives, fileList and fileAdapter stay null, and the mark methods return
	 * early.
	 */
	private void getConstructionTaskFileList() {
		Observable<GetSGRWFileList> observable = RetrofitUtil.getInstance()
				.getService(ApiService.class, Constants.BASEURL_NEW)
				.getConstructionTaskFileList(getConstructTaskViewDetailActivity().getTaskid());
		ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSGRWFileList>() {
							@Override
							public void onHandleError(String errorInfo) {
								LoadingDialogUtil.dismiss();
								ToastUtil.showLong(getActivity(), "获取失败" + errorInfo);
							}

							@Override
							public void onNext(GetSGRWFileList response) {
								LoadingDialogUtil.dismiss();
								// Any other code, or a null data field, leaves the file list empty
								// without a message.
								if (response.getCode().equals("00000") && response.getData() != null) {
									ListViewForScrollView lv_sjrw_file = (ListViewForScrollView) findViewById(R.id.lv_sgrw_file);
									// Converts the reply into Document items and builds a new
									// adapter for them on every successful reply.
									fileList = DocumentAdapter1.getInstance().fileSJRWAdapt(response);
									fileAdapter = new DocumentListAdapter1(getActivity());
									fileAdapter.setList(fileList);
									lv_sjrw_file.setAdapter(fileAdapter);
								}
							}
						});
	}

	
	/**
	 * Casts the host activity; this fragment only works inside ConstructTaskViewDetailActivity.
	 */
	private ConstructTaskViewDetailActivity getConstructTaskViewDetailActivity(){
		return (ConstructTaskViewDetailActivity) getActivity();
	}
	
	/**
	 * Builds defauts1List and defauts2List from the task detail. proinfo has to be set before
	 * handleMen, because handleMen reads the contact name and phone from it.
	 */
	private void initDateSource() {
		data = getConstructTaskViewDetailActivity().getData();
		proinfo = data.getProinfo();
		pipeinfoList = data.getPipeinfo();
		handleMen(data.getMeninfo());	
		String[] value1myh = {proinfo.getCode(),proinfo.getProName(),proinfo.getTypename(),
				proinfo.getFszycode(),proinfo.getStarttime(),proinfo.getEndtime(),
				proinfo.getUsercount(),proinfo.getAddress()};	
		String[] value1gsh = {proinfo.getCode(),proinfo.getProName(),proinfo.getTypename(),
				proinfo.getFszycode(),proinfo.getStarttime(),proinfo.getEndtime(),
				proinfo.getKkgas(),proinfo.getAddress()};	
		String[] value1szzy = {proinfo.getCode(),proinfo.getProName(),proinfo.getTypename(),
				proinfo.getStarttime(),proinfo.getEndtime(),proinfo.getAddress()};	
		String[] value1;
		String[] key1;
		String[] key2;
		// Type id picks the arrays. For example, "3" gives 6 project rows (key1szzy/value1szzy)
		// and 3 personnel rows (key2szzy), while "1" gives 8 project rows whose 7th value is
		// getKkgas. Unknown ids use the "2" set.
		if(proinfo.getTypeid().equals("2")){
			value1 = value1myh;
			key1 = key1myh;
			key2 = key2myh;
		}else if(proinfo.getTypeid().equals("1")){
			value1 = value1gsh;
			key1 = key1gsh;
			key2 = key2myh;
		}else if(proinfo.getTypeid().equals("3")){
			value1 = value1szzy;
			key1 = key1szzy;
			key2 = key2szzy;
		}else{
			value1 = value1myh;
			key1 = key1myh;
			key2 = key2myh;
		}
		
		defauts1List = new ArrayList<>();
		// Loops over value1.length; key1 and value1 are always picked as a pair of the same length
		// (8, 8 or 6).
		for (int i = 0; i < value1.length; i++) {
			ConstructProjectDefaut projectDefaut = new ConstructProjectDefaut();
			projectDefaut.setKey(key1[i]);
			projectDefaut.setValue(value1[i]);
			defauts1List.add(projectDefaut);
		}
		defauts2List = new ArrayList<>();
		for (int i = 0; i < key2.length; i++) {
			ConstructProjectDefaut projectDefaut = new ConstructProjectDefaut();
			projectDefaut.setKey(key2[i]);
			// Labels with no entry in menMap, such as a role with no matching Man, give a null
			// value.
			projectDefaut.setValue(menMap.get(key2[i]));
			defauts2List.add(projectDefaut);
		}
		
	}
	
	/**
	 * Maps each Man's type code to a label: xcglyfzr to 工程经理, jl to 监理, zjgly to 造价管理员, scry to
	 * 市场业务经理. Other types are skipped, and if two men share a type the later one overwrites the
	 * earlier.
	 */
	private void handleMen(List<Man> menList){
		menMap = new HashMap<String, String>();
		
		for (Man man : menList) {
			if ("xcglyfzr".equals(man.getType())) {
				String userNameStr = menToStr(man);
				menMap.put("工程经理", userNameStr);
			}else if ("jl".equals(man.getType())) {
				String userNameStr = menToStr(man);
				menMap.put("监理", userNameStr);
			}else if ("zjgly".equals(man.getType())) {
				String userNameStr = menToStr(man);
				menMap.put("造价管理员", userNameStr);
			}else if ("scry".equals(man.getType())) {
				String userNameStr = menToStr(man);
				menMap.put("市场业务经理", userNameStr);
			}
		}
		// The two contact entries come from proinfo rather than the men list, so they are filled
		// for every type even when key2 does not show them.
		menMap.put("用气单位联系人", proinfo.getName1());
		menMap.put("用气单位联系方式", proinfo.getPhone1());
	}

	/**
	 * Wraps the single username in a list and formats it through StringUtil.listConvertStr.
	 */
	private String menToStr(Man man) {
		List<String> list = new ArrayList<String>();
		list.add(man.getUsername());
		return StringUtil.listConvertStr(list);
	}
	private void initView() {
		TextView tv_view1 = (TextView) findViewById(R.id.tv_view1);
		EditText et_task_idea = (EditText) findViewById(R.id.et_task_idea);
		// The task note is shown read-only.
		et_task_idea.setEnabled(false);
		et_task_idea.setText(data.getTaskinfo().getInfo());
		tv_view1.setText(data.getTaskinfo().getUnitname());
		
		final TextView tv_section_title_1 = (TextView) findViewById(R.id.tv_section_title_1);
		final TextView tv_section_title_2 = (TextView) findViewById(R.id.tv_section_title_2);
		final TextView tv_section_title_3 = (TextView) findViewById(R.id.tv_section_title_3);
		final TextView tv_section_title_4 = (TextView) findViewById(R.id.tv_section_title_4);
		
		
		lv_construct_project = (ListView) findViewById(R.id.lv_construct_project);
		lv_construct_people = (ListView) findViewById(R.id.lv_construct_people);
		lv_construct_piping = (ListView) findViewById(R.id.lv_construct_piping);
		// Section 3's title is only made visible here for type "3"; for other types it keeps the
		// visibility set in the layout.
		if(proinfo.getTypeid().equals("3")){
			tv_section_title_3.setVisibility(View.VISIBLE);
		}
		final Drawable drawableLeftUp = this.getResources()
				.getDrawable(R.drawable.arrow_up);
		final Drawable drawableLeftDown = this.getResources()
				.getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws with the drawable's own bounds, so these must be set or the
		// arrows would draw with empty bounds.
		drawableLeftUp.setBounds(0, 0, drawableLeftUp.getMinimumWidth(),
				drawableLeftUp.getMinimumHeight());
		drawableLeftDown.setBounds(0, 0, drawableLeftDown.getMinimumWidth(),
				drawableLeftDown.getMinimumHeight());
		
		
		tv_section_title_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With display1 true, a click hides the list, shows the up arrow, then sets the
				// flag to false; the next click reverses this.
				lv_construct_project.setVisibility(display1 ? View.GONE
						: View.VISIBLE);
				if (display1) {
					tv_section_title_1
					.setCompoundDrawables(null, null,
							drawableLeftUp, null);
				} else {
					tv_section_title_1
					.setCompoundDrawables(null, null,
							drawableLeftDown, null);
				}
				display1 = !display1;
			}
		});
		
		tv_section_title_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_construct_people.setVisibility(display2 ? View.GONE
						: View.VISIBLE);
				if (display2) {
					tv_section_title_2
					.setCompoundDrawables(null, null,
							drawableLeftUp, null);
				} else {
					tv_section_title_2
					.setCompoundDrawables(null, null,
							drawableLeftDown, null);
				}
				display2 = !display2;
			}
		});
		tv_section_title_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_construct_piping.setVisibility(display3 ? View.GONE
						: View.VISIBLE);
				if (display3) {
					tv_section_title_3
					.setCompoundDrawables(null, null,
							drawableLeftUp, null);
				} else {
					tv_section_title_3
					.setCompoundDrawables(null, null,
							drawableLeftDown, null);
				}
				display3 = !display3;
			}
		});
		// Section 4 folds the task note field instead of a list.
		tv_section_title_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_task_idea.setVisibility(display4 ? View.GONE
						: View.VISIBLE);
				if (display4) {
					tv_section_title_4
					.setCompoundDrawables(null, null,
							drawableLeftUp, null);
				} else {
					tv_section_title_4
					.setCompoundDrawables(null, null,
							drawableLeftDown, null);
				}
				display4 = !display4;
			}
		});
	}

	private void displayView() {
		MyConstructListAdapter listAdapter = new MyConstructListAdapter(
				defauts1List, this);
		lv_construct_project.setAdapter(listAdapter);
		MyConstructListAdapter listAdapter2 = new MyConstructListAdapter(
				defauts2List, this);
		lv_construct_people.setAdapter(listAdapter2);
		MyPipingAdapter guandaoinfoAdapter = new MyPipingAdapter(pipeinfoList);
		lv_construct_piping.setAdapter(guandaoinfoAdapter);
	}

	
	/**
	 * 标记为未下载状态
	 */
	private void markDocumentAsNew(String url) {

		if (fileList == null || fileAdapter == null) {
			return;
		}
		for (Document document : fileList) {
			if (url.equals(document.getUrl())) {
				document.setDownloading(false);
				document.setDownloaded(false);
				DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
				HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
			}
		}
		fileAdapter.setList(fileList);

	}

	/**
	 * 标记任务单照片，附件的下载状态
	 *
	 * @param event
	 */
	private void handleDownloadFileDoneEvent(ResponseEvent event) {
		// On success the event data is read as the document's unique name, not its URL.
		String uniqueName = (String) event.getData();
		markDocumentAsDownloaded(uniqueName);
		HostApplication.getApplication().removeDownloadingFile(uniqueName);
	}

	/**
	 * 标记为已下载状态
	 */
	private void markDocumentAsDownloaded(String url) {

		if (fileList == null || fileAdapter == null) {
			return;
		}
		for (Document document : fileList) {
			if (url.equals(document.getUniqueName())) {
				document.setDownloading(false);
				document.setDownloaded(true);
				DocumentBusinessService.getInstance().markAsDownloaded(document.getUniqueName());
			}
		}

		fileAdapter.setList(fileList);
		ToastUtil.show(getActivity(), getString(R.string.documents_download_fail3), Toast.LENGTH_SHORT);
	}

	/**
	 * 处理事件
	 *
	 * @param event
	 */
	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(getActivity(), event.getMessage());

			if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
				// 下载失败
				String url = (String) event.getData();
				markDocumentAsNew(url);
			}
			return;
		}
		if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
			handleDownloadFileDoneEvent(event);

		}

	}

	
	/**
	 * 管道信息适配器
	 */
	class MyPipingAdapter extends BaseAdapter {
		private List<GuanDaoModel> list;

		public MyPipingAdapter(List<GuanDaoModel> list) {
			this.list = list;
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
			// Row id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard holder reuse: a new row is inflated, looked up once and tagged; recycled
			// rows fetch the holder from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_form_item_text_three, null);
				holder = new ViewHolder();
				holder.tv_caizhi = convertView.findViewById(R.id.tv_caizhi);
				holder.tv_guanjing = convertView.findViewById(R.id.tv_guanjing);
				holder.tv_guanchang = convertView.findViewById(R.id.tv_guanchang);

				holder.ll_caizhi = convertView.findViewById(R.id.spinner_type1);
				holder.ll_guanjing = convertView.findViewById(R.id.spinner_type2);

				holder.et_caizhi = convertView.findViewById(R.id.et_caizhi);
				holder.et_guanjing = convertView.findViewById(R.id.et_guanjing);
				holder.et_guanchang = convertView.findViewById(R.id.et_guanchang);

				holder.btn_delete = convertView.findViewById(R.id.btn_delete);

				// Hiding delete and disabling the length field happen only on inflation; recycled
				// rows keep those settings.
				holder.btn_delete.setVisibility(View.GONE);
				holder.et_guanchang.setEnabled(false);
				holder.et_caizhi.setTag(position);
				holder.et_guanjing.setTag(position);
				holder.et_guanchang.setTag(position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// The edit fields are re-tagged on every bind so a recycled row carries its
				// current position, not the one it was first built for.
				holder.et_caizhi.setTag(position);
				holder.et_guanjing.setTag(position);
				holder.et_guanchang.setTag(position);
			}

			// Labels and values are set on every bind, so no text from a recycled row is left
			// behind.
			holder.tv_caizhi.setText("材质");
			holder.tv_guanjing.setText("管径");
			holder.tv_guanchang.setText("管长（米）");
			GuanDaoModel model = list.get(position);
			holder.et_caizhi.setText(model.getCz());
			holder.et_guanjing.setText(model.getGj());
			holder.et_guanchang.setText(model.getGc());
			return convertView;
		}

		/**
		 * Caches the views of one row so findViewById runs only when a row is inflated.
		 */
		class ViewHolder {
			private TextView tv_caizhi;
			private TextView tv_guanjing;
			private TextView tv_guanchang;
			private LinearLayout ll_caizhi;
			private LinearLayout ll_guanjing;
			private TextView et_caizhi;// 材质
			private TextView et_guanjing;// 管径
			private EditText et_guanchang;// 管长
			private ImageButton btn_delete; // 删除此项
		}
	}

	
}
