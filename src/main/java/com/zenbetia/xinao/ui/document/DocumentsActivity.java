/*
 * Displays a searchable list of documents and tracks each document's download state. The list
 * comes from a parcelable "documentList" intent extra or, when that extra is absent, from an
 * asynchronous DocumentService request filtered by the search box text. Results come back as
 * ResponseEvents on the event bus, so the activity stays registered from onCreate to onDestroy.
 * List responses are sorted and pushed to the adapter, and download-finish events set the matching
 * document's flags and store them through DocumentBusinessService.
 */
package com.zenbetia.xinao.ui.document;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DocumentListAdapter2;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.network.response.adapter.DocumentAdapter;
import com.zenbetia.xinao.network.response.model.GetDocList.GetDocumentListResponse;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.service.DocumentService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class DocumentsActivity extends BaseActivity{
	private TextView tvTitle;
	private ListView lvDocuments;
	private DocumentListAdapter2 adapter;
	/**
	 * Shared by the list, download-finish and download-failure handlers. It stays null until the
	 * intent extra or a list response fills it, so the mark methods expect a list to have been
	 * loaded first.
	 */
	private List<Document> documentList;
	public LinearLayout search_root;
	private TextView chaxun;
	private EditText xiangmumingcheng;
	private TextView gaojisousuo;
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_project_list);
		EventBusUtil.register(this);
		initUI();
	}
	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	public void onBackButtonClicked(View v){
		this.finish();
	}

	private void initUI(){
		tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
		search_root = findView(R.id.search_bar);
		chaxun = findView(R.id.chaxun);
		xiangmumingcheng = findView(R.id.xiangmumingcheng);
		xiangmumingcheng.setHint("请输入名称");
		gaojisousuo = findView(R.id.gaojisousuo);
		gaojisousuo.setVisibility(View.GONE);
		String titlename = getIntent().getStringExtra("titlename");
		if(!TextUtils.isEmpty(titlename)){
			tvTitle.setText(titlename);
		}else{
			tvTitle.setText(R.string.documents_title);
		}
		lvDocuments = findView(R.id.lv_records);
		adapter = new DocumentListAdapter2(this);
		lvDocuments.setAdapter(adapter);
		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleDocment();
			}
		});
		// The first load runs during setup, and the search button goes through the same path.
		handleDocment();
	}


	/**
	 * 进入页面请求数据
	 */
	private void handleDocment(){
		// The intent extra is read again on every call. When the activity was opened with a list,
		// pressing search only re-sorts that list and never queries with the typed name.
		this.documentList = getIntent().getParcelableArrayListExtra("documentList");
		if (documentList==null){
			getDocumentList();
		}else {
			ListUtil.sort(documentList, false);
			adapter.setList(documentList);
		}
	}

	private void getDocumentList() {
		LoadingDialogUtil.show(this, R.string.documents_getting_list);
		User user = HostApplication.getApplication().getCurrentUser();
		// The typed text is sent as the name filter, and an empty box sends an empty string.
		String name = xiangmumingcheng.getText().toString();
		// Nothing is returned here. The result arrives as a DOCUMENTS_GET_LIST ResponseEvent, and
		// its handler dismisses the loading dialog opened above.
		DocumentService.getInstance().getDocumentList(user,name);
	}

	private void handleGetDocumentListDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetDocumentListResponse response = (GetDocumentListResponse) event.getData();
		documentList = DocumentAdapter.getInstance().adapt(response);
		ListUtil.sort(documentList, false);
		adapter.setList(documentList);
	}

	private void handleDownloadFileDoneEvent(ResponseEvent event) {
		String url = (String) event.getData();
		int index = url.lastIndexOf("/");
		String title = url.substring(index + 1);
		markDocumentAsDownloaded(title);
		HostApplication.getApplication().removeDownloadingFile(title);
	}

	private void markDocumentAsDownloaded(String uniqueName) {
		for (Document document : documentList) {
			//拿到标题，对标题中的特殊字符进行编码
			String filePath = Uri.encode(document.getName(), ":/");
			Log.e("TAG","encode: "+filePath);
			Log.e("TAG","uniqueName: "+uniqueName);
			// Uri.encode leaves ':' and '/' unchanged and percent-encodes the rest, so a name "a
			// b.pdf" becomes "a%20b.pdf" and matches the segment cut from the URL. The unique-name
			// check below is separate, so a document can match both.
			if (uniqueName.equals(filePath)){
				document.setDownloading(false);
				document.setDownloaded(true);
				DocumentBusinessService.getInstance().markAsDownloaded(document.getUniqueName());
			}
			if (uniqueName.equals(document.getUniqueName())){
				document.setDownloading(false);
				document.setDownloaded(true);
				DocumentBusinessService.getInstance().markAsDownloaded(document.getUniqueName());

			}
		}

		adapter.setList(documentList);
		ToastUtil.show(this, getString(R.string.documents_download_fail3),Toast.LENGTH_SHORT);
	}

	private void markDocumentAsNew(String url) {
		for (Document document : documentList) {
			// A failed download is matched by its full URL rather than by file name. The document
			// goes back to not downloading and not downloaded, and it is removed from the
			// application's downloading set.
			if (url.equals(document.getUrl())) {
				document.setDownloading(false);
				document.setDownloaded(false);
				DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
				HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
			}
		}
		adapter.setList(documentList);
	}

	public void onEventMainThread(ResponseEvent event) {
		// Every failure dismisses the loading dialog and shows the event message. Only a failed
		// download also resets its document, and that relies on the event data being the URL.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
				String url = (String) event.getData();
				markDocumentAsNew(url);
			}
			return;
		}

		switch (event.getId()) {
			case ResponseEventStatus.DOCUMENTS_GET_LIST:
				handleGetDocumentListDoneEvent(event);
				break;
			case ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH:
				handleDownloadFileDoneEvent(event);
				break;
			default:
				break;
		}
	}
}
