/*
 * Lists Document objects as rows with a name, a creator and creation-time line, and one action
 * button, and treats documents whose URL ends in "mp4" as videos. Every click is logged. A video
 * click opens MediaRendererActivity read-only on a one-item list built from the unique name, with
 * no download. Any other click either opens the downloaded file through openFileReader and QbSdk,
 * or starts a download whose state goes to the Document, the host application and
 * DocumentBusinessService. The adapter is the ValueCallback for the file reader.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.FileHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentListAdapter2 extends ArrayListAdapter<Document> implements ValueCallback<String> {

    private LayoutInflater inflater;
    /**
     * Activity from the constructor; it starts the video and reader screens, and its class goes to
     * FileDownloader.
     */
    private Context context;

    /**
     * 适配器的构造函数
     *
     * @param activity 宿主Activity
     */
    public DocumentListAdapter2(Activity activity) {
        super(activity);
        this.context = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Document document = getList().get(position);
        ViewHolder viewHolder = null;
        // A recycled row is taken only when it is tagged with the same unique name, because the
        // holder on it is tied to the Document it was built for; otherwise a new row and holder
        // are made.
        if (convertView != null && document.getUniqueName().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_item_document, null);
            viewHolder = new ViewHolder(convertView, document);
            convertView.setTag(R.id.lv_item_view_tag_key, document.getUniqueName());
            convertView.setTag(viewHolder);
        }
        // Reapplies labels on every call, so a reused row reflects the Document's current download
        // state.
        viewHolder.initUI();
        return convertView;
    }

    class ViewHolder {
        private TextView tvFirst;
        private TextView tvSecond;
        private Button btnDownload;
        private Document document;

        public ViewHolder(View convertView, Document document) {
            tvFirst = convertView.findViewById(R.id.tv_first);
            tvSecond = convertView.findViewById(R.id.tv_second);
            btnDownload = convertView.findViewById(R.id.btn_download);

            this.document = document;

            initUI();
            setListener();
        }

        public void initUI() {
            tvFirst.setText(document.getName());
            tvSecond.setText(getDescription());

            // The suffix test is a plain, case-sensitive string match with no dot. A URL ending in
            // ".mp4" shows open at once, while one ending in ".MP4" follows the download labels.
            // Enabled still follows only the downloading flag.
            if (document.isDownloaded() || document.getUrl().endsWith("mp4")) {
                btnDownload.setText(R.string.documents_open);
            } else {
                btnDownload.setText((document.isDownloading()) ? R.string.documents_downloading : R.string.documents_download);
            }
            btnDownload.setEnabled(!document.isDownloading());
        }

        private void setListener() {
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged for every click, video or not.
                    addOperLog();
                    if (document.getUrl().endsWith("mp4")){
                        List<SpotFile> spotInfos = new ArrayList<>();
                    Log.e("TAG", "onClick: "+document.getUrl());
                        // The video is identified by the unique name; the second constructor
                        // argument is null.
                        SpotFile spotFile = new SpotFile(document.getUniqueName(), null);
                        spotInfos.add(spotFile);
                        // 打开视频播放的页面
                        Intent intent = new Intent(context, MediaRendererActivity.class);
                        // Position 0 selects the only entry of the one-element list; the ArrayList
                        // travels as a Serializable extra.
                        intent.putExtra("INTENT_KEY_ITEM_POSITION", 0);
                        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable)spotInfos);
                        context.startActivity(intent);
                    }
                else {
                    // Non-video documents open the local copy if downloaded, and otherwise start a
                    // download.
                    if (document.isDownloaded()) {
                        openFileReader(context, document.getLocalPath());
                    } else {
                        // Flag and button change immediately, so the row shows downloading and
                        // further taps are blocked; initUI re-enables the button once the Document
                        // is no longer downloading.
                        document.setDownloading(true);
                        btnDownload.setText(R.string.documents_downloading);
                        btnDownload.setEnabled(false);
                        HostApplication.getApplication().addDownloadingFile(document.getUniqueName());
                        // Prefixes the last segment of the name with a hash of the unique name. For
                        // example, "d/e/spec.pdf" becomes "<downloaded dir>/<hash>_spec.pdf".
                        String destFileFullName = FileHelper.getInstance().getDownloadedPath() + "/" + Integer.toHexString(document.getUniqueName().hashCode()) + "_" + new File(document.getName()).getName();
                    Log.e("TAG", "onClick: "+document.getUrl());
                        FileDownloader.execute(document.getUrl(), destFileFullName, context.getClass());
                        // Assigned before saveLocalPath, which reads it from the Document; it is
                        // saved while the download is still in progress.
                        document.setLocalPath(destFileFullName);
                        DocumentBusinessService.getInstance().markAsDownloading(document.getUniqueName());
                        DocumentBusinessService.getInstance().saveLocalPath(document.getUniqueName(), document.getLocalPath());
                    }
                }
                }
            });
        }

        private void addOperLog() {
            User currentUser = HostApplication.getApplication().getCurrentUser();
            // Resources come from the application context; this local shadows the adapter's
            // context field.
            Context context = MyApplication.getApplication().getApplicationContext();
            String bigType = context.getString(R.string.menu_name_document);
            String memo = context.getString(R.string.operation_log_document_clicked_document);
            LogService.getInstance().addOperLog(currentUser, bigType, String.format(memo, document.getName()));
        }

        private String getDescription() {
            // Empty when there is no creator; otherwise the real name, a newline and the creation
            // time.
            String description = "";
            if (document.getCreatedBy() != null) {
                description += document.getCreatedBy().getRealName() + "\n";
                description += document.getCreatedOn();
            }
            return description;
        }
    }


    /**使用腾讯的文件加载功能来查看文件*/
    public void openFileReader(Context mContext, String pathName) {
        HashMap<String, String> params = new HashMap<String,String>();
        JSONObject Object = new JSONObject();
        try {
            // If put throws, the object stays empty and menuData is "{}".
            Object.put("pkgName",mContext.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("menuData",Object.toString());
        QbSdk.getMiniQBVersion(mContext);
        QbSdk.openFileReader(mContext, pathName, params, this);
    }

    @Override
    public void onReceiveValue(String s) {

    }
}
