/*
 * Shows the host activity's documents in a ShowDocmentAdapter list and keeps them in step with
 * download results arriving on the event bus. The fragment registers with the bus when its lazy
 * view is created and unregisters when that view is destroyed. A download-finish response, whether
 * it succeeded or failed, clears the matching documents' downloading state and sets their
 * downloaded flag to the outcome. It then redraws the list from the host activity.
 */
package com.zenbetia.xinao.ui.common;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

public class ShowFileFragment extends LazyFragment {

	private RecyclerView mRecyclerView;

	private ShowDocmentAdapter mAdapter;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// Registered before the views are built; paired with the unregister in onDestroyViewLazy.
		EventBusUtil.register(this);
		setContentView(R.layout.fragment_file_download);
		initAdapter();
		initUI();
	}

	@Override
	protected void onDestroyViewLazy() {
		EventBusUtil.unregister(this);
		super.onDestroyViewLazy();
	}

	private void initUI() {
		mRecyclerView = (RecyclerView) findViewById(R.id.lv_records);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(mAdapter);

		//Activity中传递过来的路径
		mAdapter.refresh(((DocmentInfo) getActivity()).getDocments());
	}

	private void initAdapter() {
		mAdapter = new ShowDocmentAdapter(getActivity(), R.layout.item_document_showfile);
	}

	/**
	 * Maps a bare extension such as "pdf", not a full path, to an icon, with unknown as the
	 * default. A null type throws, as a switch on a null String does.
	 */
	private int getImageId(String type){
		int imageId = R.mipmap.unknow;
		switch (type) {
			case "pdf":
				imageId =  R.mipmap.pdf;
				break;
			case "cad":
				imageId =  R.mipmap.cad;
				break;
			case "txt":
				imageId =  R.mipmap.txt;
				break;
			case "pptx":
				imageId = R.mipmap.ppt;
				break;
			case "ppt":
				imageId = R.mipmap.ppt;
				break;
			case "psd":
				imageId = R.mipmap.psd;
				break;
			case "xls":
				imageId = R.mipmap.excel;
				break;
			case "xlsx":
				imageId = R.mipmap.excel;
				break;
			case "mp3":
				imageId = R.mipmap.music;
				break;
			case "wav":
				imageId = R.mipmap.music;
				break;
			case "mp4":
				imageId = R.mipmap.video;
				break;
			case "avi":
				imageId = R.mipmap.video;
				break;
			case "zip":
				imageId = R.mipmap.rar;
				break;
			case "doc":
				imageId = R.mipmap.word;
				break;
			case "docx":
				imageId = R.mipmap.word;
				break;
		}
		return imageId;
	}

	public void onEventMainThread(UIEvent event) {

	}

	/**
	 * Any failed response dismisses the loading dialog and shows its message, but only
	 * download-finish responses change documents; their data is cast to String.
	 */
	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(getActivity(), event.getMessage());
			if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
				// 文件下载失败
				String documentId = (String) event.getData();
				markDocumentAsNew(documentId, false);
			}
			return;
		}
		if (event.getId() == ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH) {
			String documentId = (String) event.getData();
			markDocumentAsNew(documentId, true);
		}
	}

	/**
	 * The event id is compared with each document's URL, not its unique name. Every match is
	 * updated, and the list is refreshed even when nothing matched.
	 */
	private void markDocumentAsNew(String uniqueName, boolean issuccess) {
		List<Document> documents = ((DocmentInfo) getActivity()).getDocments();
		for (Document document : documents) {
			if (uniqueName.equals(document.getUrl())) {
				document.setDownloading(false);
				document.setDownloaded(issuccess);
				// Runs on failure as well as success, along with removing the document from the
				// application's downloading record.
				DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
				HostApplication.getApplication().removeDownloadingFile(document.getUniqueName());
			}
		}

		mAdapter.refresh(((DocmentInfo) getActivity()).getDocments());
	}
}
