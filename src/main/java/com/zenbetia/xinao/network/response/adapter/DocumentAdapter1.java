/*
 * Converts server document records into the app's document model and merges in each document's
 * locally stored download state. The list overload adapt(GetDocumentListResponse) stores the
 * response's base URL in a field on the shared singleton, then converts each entry with
 * adapt(Document), which builds the download URL from that field; calling the single-item adapt on
 * its own uses whatever base URL an earlier list call stored. The design-task methods wrap their
 * file entries as DesignFileModel and pass them through adaptFile. Every path ends in
 * updateDownloadInfo, which checks the stored record against the files on disk and the active
 * downloads.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetDocList.Document;
import com.zenbetia.xinao.network.response.model.GetDocList.GetDocumentListResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignFileModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskRejectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSGRWFileList;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.util.FileHelper;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter1 extends
		AModelAdapter<Document, com.zenbetia.xinao.model.business.document.Document> {

	private static DocumentAdapter1 instance = new DocumentAdapter1();

	public static DocumentAdapter1 getInstance() {
		return instance;
	}

	/**
	 * Set by adapt(GetDocumentListResponse) and read by adapt(Document); it lives on the
	 * singleton, so list conversions running at the same time share it.
	 */
	private String baseUrl;

	public List<com.zenbetia.xinao.model.business.document.Document> adapt(
			GetDocumentListResponse response) {
		this.baseUrl = response.getBaseUrl();

		List<Document> serverDocuments = response.getDocuments();

		List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();
		for (Document serverModel : serverDocuments) {

			documents.add(adapt(serverModel));
		}

		return documents;
	}

	public List<com.zenbetia.xinao.model.business.document.Document> fileSJRWAdapt(
			GetSGRWFileList response) {
		List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();

		List<GetSGRWFileList.DataDTO> data = response.getData();
		for (GetSGRWFileList.DataDTO file : data) {
			// Each DTO is copied into a DesignFileModel so adaptFile can be reused; the null
			// second argument leaves the document without a creator.
			DesignFileModel fileModel = new DesignFileModel();
			fileModel.setFilename(file.getFilename());
			fileModel.setFileurl(file.getUrl());
			fileModel.setCreatetime(file.getCreateTime());
			documents.add(adaptFile(fileModel, null));
		}

		return documents;
	}

	//设计任务-退回的文件信息
	public List<com.zenbetia.xinao.model.business.document.Document> fileRejectAdapt(
			DesignTaskRejectModel data, String path) {
		List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();

		// Only the file list and creator name are copied here, so the creator id that adaptFile
		// reads is whatever a new DesignInfoModel holds.
		DesignInfoModel infoModel = new DesignInfoModel();
		infoModel.setFiles(data.getFiles());
		infoModel.setCreater(data.getCreater());

		List<DesignFileModel> files = data.getFiles();
		for (DesignFileModel file : files) {
			documents.add(adaptFile(file, infoModel));
		}

		return documents;
	}

	private com.zenbetia.xinao.model.business.document.Document adaptFile(DesignFileModel file, DesignInfoModel designinfo) {
		com.zenbetia.xinao.model.business.document.Document document = new com.zenbetia.xinao.model.business.document.Document();

		document.setName(file.getFilename());
		// The file URL doubles as the unique name, which is the key updateDownloadInfo uses to
		// find the stored record.
		document.setUniqueName(file.getFileurl());
		document.setUrl(file.getFileurl());
		document.setCreatedOn(file.getCreatetime());
		if (designinfo != null) {
			User user = new User();
			user.setId(designinfo.getCreaterid());
			user.setRealName(designinfo.getCreater());
			document.setCreatedBy(user);
		}

		updateDownloadInfo(document);

		return document;
	}

	@Override
	public com.zenbetia.xinao.model.business.document.Document adapt(
			Document serverModel) {
		com.zenbetia.xinao.model.business.document.Document document = new com.zenbetia.xinao.model.business.document.Document();

		// The extension is taken from the last dot of the full URL and appended to the display
		// name; for example base "docs/", unique name "a7f3.pdf" and name "Report" give url
		// "docs/a7f3.pdf" and name "Report.pdf". With no dot anywhere, lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		String url = this.baseUrl + serverModel.getUniqueName();
		int dotIndex = url.lastIndexOf(".");
		String suffix = url.substring(dotIndex);

		document.setName(serverModel.getName() + suffix);
		document.setUniqueName(serverModel.getUniqueName());
		document.setUrl(url);

		document.setCreatedOn(serverModel.getCreatetime());

		User user = new User();
		user.setId(serverModel.getCreaterid());
		user.setRealName(serverModel.getCreater());
		document.setCreatedBy(user);

		FileHelper.getInstance().hasFile(
				document.getUniqueName());

		updateDownloadInfo(document);

		return document;
	}

	/**
	 * Copies local path, downloading flag, downloaded flag and download time from the stored
	 * record with the same unique name; with no stored record the document keeps the defaults it
	 * was created with.
	 */
	private void updateDownloadInfo(com.zenbetia.xinao.model.business.document.Document document) {
		com.zenbetia.xinao.model.business.document.Document tempModel = DocumentBusinessService
				.getInstance().get(document.getUniqueName());
		if (tempModel != null) {
			if (tempModel.isDownloaded()) {
				tempModel.getLocalPath();
				boolean isExist = FileHelper.getInstance().hasFile(
						tempModel.getUniqueName());

				// The record says downloaded but the file is gone, so the stored entry is reset to
				// new and the in-memory copy is cleared to match before it is copied onto the
				// document.
				if (!isExist) {
					DocumentBusinessService.getInstance().markAsNew(
							tempModel.getUniqueName());
					tempModel.setLocalPath("");
					tempModel.setDownloading(false);
					tempModel.setDownloaded(false);
					tempModel.setDownloadedOn("");
				}
			}

			if (tempModel.isDownloading()) {
				if (!HostApplication.getApplication().isDownloadingFile(
						document.getUniqueName())) {
					// 状态停留在下载中但实际并未在下载，重置为未下载
					DocumentBusinessService.getInstance().markAsNew(
							document.getUniqueName());
					// Re-read after markAsNew so the fields copied below reflect the reset record
					// rather than the stale downloading state.
					tempModel = DocumentBusinessService.getInstance().get(
							document.getUniqueName());
				}
			}

			document.setLocalPath(tempModel.getLocalPath());
			document.setDownloading(tempModel.isDownloading());
			document.setDownloaded(tempModel.isDownloaded());
			document.setDownloadedOn(tempModel.getDownloadedOn());
		}
	}
}
