/*
 * Maps server document and design-file records to the app's Document model and merges each one
 * with its locally stored download record. A document-list response goes through adapt(response),
 * which stores the response base URL in the shared instance field and then maps each entry with
 * adapt(Document), so the single-item adapt depends on that earlier call. Design-task and reject
 * responses go through adaptFile, which prefixes the response path to the file URL, or adaptFile1,
 * which keeps the file URL unchanged. Every path ends in updateDownloadInfo, which reconciles
 * stored download flags with the file system and with active downloads.
 */
package com.zenbetia.xinao.network.response.adapter;

import android.net.Uri;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetDocList.Document;
import com.zenbetia.xinao.network.response.model.GetDocList.GetDocumentListResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignFileModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskRejectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSgtaskFileListResponse;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.util.FileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于文档的适配器
 */
public class DocumentAdapter extends
        AModelAdapter<Document, com.zenbetia.xinao.model.business.document.Document> {

    private static DocumentAdapter instance = new DocumentAdapter();

    /**
     * Lives on the shared instance between calls, so the latest adapt(response) decides the prefix
     * used by any later single-item adapt call.
     */
    private String baseUrl;

    public static DocumentAdapter getInstance() {
        return instance;
    }

    public List<com.zenbetia.xinao.model.business.document.Document> adapt(GetDocumentListResponse response) {
        baseUrl = response.getBaseUrl();

        List<Document> serverDocuments = response.getDocuments();
        List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<com.zenbetia.xinao.model.business.document.Document>();
        // The list is iterated directly, and the output keeps the server order.
        for (Document serverModel : serverDocuments) {
            documents.add(adapt(serverModel));
        }

        return documents;
    }

    public List<com.zenbetia.xinao.model.business.document.Document> fileTJSJAdapt(GetSJRWTaskDetailResponse response) {
        List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();
        String path = response.getPath();
        DesignInfoModel designinfo = response.getDesigninfo();
        // The files come from the design info, which also supplies the creator; their URLs get the
        // path prefix.
        List<DesignFileModel> files = response.getDesigninfo().getFiles();
        for (DesignFileModel file : files) {
            documents.add(adaptFile(file, path, designinfo));
        }
        return documents;
    }

    public List<com.zenbetia.xinao.model.business.document.Document> fileTJSJAdapt1(GetSJRWTaskDetailResponse response) {
        List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();
        String path = response.getPath();
        DesignInfoModel designinfo = response.getDesigninfo();
        // Same as fileTJSJAdapt but goes through adaptFile1, so file URLs are kept without the
        // path prefix.
        List<DesignFileModel> files = response.getDesigninfo().getFiles();
        for (DesignFileModel file : files) {
            documents.add(adaptFile1(file, path, designinfo));
        }
        return documents;
    }

    public List<com.zenbetia.xinao.model.business.document.Document> fileSJRWAdapt(GetSJRWTaskDetailResponse response) {
        List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();
        String path = response.getPath();
        // These top-level files have no design info, so no creator is set and the URLs are kept
        // without a prefix.
        List<DesignFileModel> files = response.getFiles();
        for (DesignFileModel file : files) {
            documents.add(adaptFile1(file, path, null));
        }
        return documents;
    }

    public List<com.zenbetia.xinao.model.business.document.Document> fileSJRWAdapt(GetSgtaskFileListResponse response) {
        List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();
        String path = response.getPath();
        List<GetSgtaskFileListResponse.FilesBean> files = response.getFiles();
        for (GetSgtaskFileListResponse.FilesBean file : files) {
            // Each file bean is copied into a DesignFileModel, with the upload date as the
            // creation time, so that adaptFile can prefix the path.
            DesignFileModel fileModel = new DesignFileModel();
            fileModel.setFilename(file.getFilename());
            fileModel.setFileurl(file.getFileurl());
            fileModel.setCreatetime(file.getUploaddate());
            documents.add(adaptFile(fileModel, path, null));
        }
        return documents;
    }

    public List<com.zenbetia.xinao.model.business.document.Document> fileRejectAdapt(DesignTaskRejectModel data, String path) {
        List<com.zenbetia.xinao.model.business.document.Document> documents = new ArrayList<>();
        // A temporary info model carries only the files and the creator name, so the documents get
        // a creator name and whatever creator id a fresh model holds.
        DesignInfoModel infoModel = new DesignInfoModel();
        infoModel.setFiles(data.getFiles());
        infoModel.setCreater(data.getCreater());
        List<DesignFileModel> files = data.getFiles();
        for (DesignFileModel file : files) {
            documents.add(adaptFile(file, path, infoModel));
        }
        return documents;
    }

    private com.zenbetia.xinao.model.business.document.Document adaptFile(DesignFileModel file, String path, DesignInfoModel designinfo) {
        com.zenbetia.xinao.model.business.document.Document document = new com.zenbetia.xinao.model.business.document.Document();
        document.setName(file.getFilename());
        document.setUniqueName(file.getFileurl());
        // For example, path "p/" and file URL "a.pdf" give "p/a.pdf". The unique name stays
        // "a.pdf", and it is the key for the download record.
        document.setUrl(path + file.getFileurl());
        document.setCreatedOn(file.getCreatetime());
        if (null != designinfo) {
            User user = new User();
            user.setId(designinfo.getCreaterid());
            user.setRealName(designinfo.getCreater());
            document.setCreatedBy(user);
        }
        updateDownloadInfo(document);
        return document;
    }

    private com.zenbetia.xinao.model.business.document.Document adaptFile1(DesignFileModel file, String path, DesignInfoModel designinfo) {
        com.zenbetia.xinao.model.business.document.Document document = new com.zenbetia.xinao.model.business.document.Document();
        document.setName(file.getFilename());
        document.setUniqueName(file.getFileurl());
        // The file URL is used as the full URL, with no path prefix.
        document.setUrl(file.getFileurl());
        document.setCreatedOn(file.getCreatetime());
        if (null != designinfo) {
            User user = new User();
            user.setId(designinfo.getCreaterid());
            user.setRealName(designinfo.getCreater());
            document.setCreatedBy(user);
        }
        updateDownloadInfo(document);
        return document;
    }

    @Override
    public com.zenbetia.xinao.model.business.document.Document adapt(Document serverModel) {
        com.zenbetia.xinao.model.business.document.Document document = new com.zenbetia.xinao.model.business.document.Document();
        // Names without "http" are joined to baseUrl, and the display name gains the suffix from
        // the last dot. For example, baseUrl "h/", unique name "d/r.pdf" and name "Report" give
        // URL "h/d/r.pdf" and name "Report.pdf".
        if (!serverModel.getUniqueName().contains("http")) {
            String url = baseUrl + serverModel.getUniqueName();
            int dotIndex = url.lastIndexOf(".");
            String suffix = url.substring(dotIndex);
            document.setName(serverModel.getName() + suffix);
            document.setUniqueName(serverModel.getUniqueName());
            document.setUrl(url);
        } else {
            String url = baseUrl + serverModel.getUniqueName();
            int dotIndex = url.lastIndexOf(".");
            url.substring(dotIndex);
            document.setName(serverModel.getName());
            document.setUniqueName(serverModel.getUniqueName());
            String encode = Uri.encode(Uri.decode(serverModel.getUniqueName()), ":/");
            document.setUrl(encode);
        }
        document.setCreatedOn(serverModel.getCreatetime());
        User user = new User();
        user.setId(serverModel.getCreaterid());
        user.setRealName(serverModel.getCreater());
        document.setCreatedBy(user);

        // Update the download status from the stored record
        updateDownloadInfo(document);

        return document;
    }

    /**
     * Looks up the stored record by unique name; if there is none, the document keeps its default
     * download fields.
     */
    private void updateDownloadInfo(com.zenbetia.xinao.model.business.document.Document document) {
        com.zenbetia.xinao.model.business.document.Document tempModel = DocumentBusinessService.getInstance()
                .get(document.getUniqueName());
        if (tempModel != null) {
            if (tempModel.isDownloaded()) {
                String localPath = tempModel.getLocalPath();
                boolean isExist = FileHelper.getInstance().hasFile(localPath);
                // If the download flag exists but file does not exist.
                if (isExist == false) {
                    DocumentBusinessService.getInstance().markAsNew(tempModel.getUniqueName());
                    tempModel.setLocalPath("");
                    tempModel.setDownloading(false);
                    tempModel.setDownloaded(false);
                    tempModel.setDownloadedOn("");
                }
            }

            // Downloading status without an request in HostApplication.
            if (tempModel.isDownloading()
                    && HostApplication.getApplication().isDownloadingFile(document.getUniqueName()) == false) {
                DocumentBusinessService.getInstance().markAsNew(document.getUniqueName());
                tempModel = DocumentBusinessService.getInstance().get(document.getUniqueName());
            }

            // The document takes its download state from the reconciled record.
            document.setLocalPath(tempModel.getLocalPath());
            document.setDownloading(tempModel.isDownloading());
            document.setDownloaded(tempModel.isDownloaded());
            document.setDownloadedOn(tempModel.getDownloadedOn());
        }
    }
}
