/*
 * A menu command that takes its icon from the drawable named by the menu metadata and whose
 * execute does nothing but return false. Its private helpers fetch image bytes over HTTP, download
 * a PDF into the app media folder and build a loading dialog, and execute calls none of them.
 */
package com.zenbetia.xinao.menu;

import android.os.Handler;
import android.os.Message;

import com.zenbetia.android.httpforandroid.http.HttpRequestBytes;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog;

/**
 * 上传图片菜单
 */
public class UploadPhotoMenuXtd extends AMenuComand {
    private static final String URL="http://www.sec.gov/investor/pubs/sec-questions-investors-should-ask.pdf";
    /**
     * Static, so every instance of this command shares one dialog, and each initDialog call
     * replaces it.
     */
    private static LoadingProgressDialog dialog;

    @Override
    public int getMenuIconResourceId(String metaName) {
        return ResourceUtil.getDrawableResourceId(metaName);
    }

    @Override
    public boolean execute() {
        return false;
    }

    private void fetchImage() {
        byte[] imgBytes = HttpRequestBytes.getImageFromURL("http://cdn.iciba.com/web/co/ci/G51talk201503130131390913.jpg");
        LogUtil.i(this, "fetchImage imgBytes-->" + imgBytes);
    }

    private void downloadImages() {
        // The millisecond timestamp in the file name keeps each download from reusing an earlier
        // file name, unless two downloads start in the same millisecond.
        String storePath = FileHelper.getInstance().getMediaPath()+"download_"+System.currentTimeMillis()+".pdf";
        FileDownloader.execute(URL,storePath,null);
    }

    private void initDialog() {
        // The dialog is bound to whichever activity the app manager reports as current at the
        // moment this runs.
        dialog = LoadingProgressDialog.createDialog(MyApplication.getApplication().getAppManager().currentActivity());
        dialog.setTitile("Upload Photo");
        dialog.setMessage("Please wait...");
    }

    private static class ImageOperationHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            String picUrl = (String) msg.obj;
            super.handleMessage(msg);
        }
    }


}
