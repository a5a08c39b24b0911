/*
 * Supplies the type, target URL and file list for one upload.
 */
package com.zenbetia.xinao.network;

import com.zenbetia.xinao.model.business.spot.info.SpotFile;

import java.util.List;

public interface IFileUploadCallback
{

    String getType();

    String getUrl();

    List<SpotFile> getFiles();

}
