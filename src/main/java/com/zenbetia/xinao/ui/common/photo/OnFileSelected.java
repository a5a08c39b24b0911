/*
 * Receives the files a picker hands back, either as FileInfo entries or as NewSysFile records.
 */
package com.zenbetia.xinao.ui.common.photo;

import com.zenbetia.xinao.network.request.NewSysFile;

import java.util.List;

public interface OnFileSelected {
    void onSelected(List<FileInfo> files);

    void onSelecFiles(List<NewSysFile> files);

}
