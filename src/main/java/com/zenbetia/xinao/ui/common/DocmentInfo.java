/*
 * Declares access to a set of documents and their matching file information records.
 */
package com.zenbetia.xinao.ui.common;

import com.zenbetia.xinao.model.business.document.Document;

import java.util.List;

/**
 * 文件或照片信息详情
 */

public interface DocmentInfo {

    public List<Document> getDocments();
      public List<FileInfo> getFileInfos();
}
