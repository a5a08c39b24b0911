/*
 * Supplies the list of FileInfo entries that describe a document's files.
 */
package com.zenbetia.xinao.ui.common.photo;

import java.util.List;

public interface DocmentInfo {

	public List<FileInfo> getFileInfos();
}
