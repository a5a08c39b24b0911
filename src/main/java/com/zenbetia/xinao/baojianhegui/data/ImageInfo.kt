/*
 * Holds one image's reference and handlers, with defaults chained so that passing only a file
 * fills path and uri from it.
 */
package com.zenbetia.xinao.baojianhegui.data

import android.net.Uri
import android.view.View
import java.io.File

data class ImageInfo(val type: Int = 2,
                     val id: String = "",
                     val file: File = File(""),
                     val path: String = file.absolutePath,
                     val uri: Uri = Uri.fromFile(File(path)),
                     val canDelete: Boolean = false,
                     val onClick: (View, ImageInfo) -> Unit = { _, _ -> }, //设置默认参数
                     val onLongClick: (ImageInfo) -> Unit = {})
