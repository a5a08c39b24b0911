/*
 * Callback that receives the whole current list of chosen files, not single additions.
 */
package com.zenbetia.xinao.ui.common;

import java.util.List;

public interface OnFileSelected {
    void onSelected(List<FileInfo> infos);
}
