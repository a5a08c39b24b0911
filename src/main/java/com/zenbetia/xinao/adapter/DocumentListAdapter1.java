/*
 * Adapts a list of Document objects into rows holding the document name, a creator and
 * creation-time line, and a single action button. Each row's ViewHolder is bound to one Document.
 * Pressing the button logs the action, then either opens the downloaded copy with the QbSdk reader
 * via openFileReader or begins a download. A download marks the Document as downloading, registers
 * its unique name with the host application, and saves the in-progress flag and destination path
 * through DocumentBusinessService. Reader results arrive at this adapter's onReceiveValue.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.FileHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentListAdapter1 extends ArrayListAdapter<Document> implements ValueCallback<String> {

    private LayoutInflater inflater;
    /**
     * The activity passed to the constructor; it launches the reader, and its class is handed to
     * FileDownloader.
     */
    private Context context;

    /**
     * 适配器的构造函数
     *
     * @param activity 宿主Activity
     */
    public DocumentListAdapter1(Activity activity) {
        super(activity);
        this.context = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Document document = getList().get(position);
        ViewHolder viewHolder = null;
        // Reuse needs a tag match on the unique name, because the holder stored on the row is
        // fixed to the Document it was made for. A row made for document A and recycled at
        // document B's position would otherwise show and act on A, so a new row is inflated
        // instead.
        if (convertView != null && document.getUniqueName().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_item_document, null);
            viewHolder = new ViewHolder(convertView, document);
            convertView.setTag(R.id.lv_item_view_tag_key, document.getUniqueName());
            convertView.setTag(viewHolder);
        }
        // Refreshes texts and the button from the holder's Document on each call, so state changed
        // since the row was last shown becomes visible.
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

            // Downloaded takes precedence in the label, but enabled depends only on the
            // downloading flag. A document that is downloading has its button turned off whatever
            // the label says.
            if (document.isDownloaded()) {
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
                    // Logging happens first, for opens and downloads alike.
                    addOperLog();
                    if (document.isDownloaded()) {
                        openFileReader(context, document.getLocalPath());
                    } else {
                        // Setting the flag and disabling the button right away lets the row read
                        // downloading without waiting for a rebind, and stops repeated taps from
                        // starting more downloads.
                        document.setDownloading(true);
                        btnDownload.setText(R.string.documents_downloading);
                        btnDownload.setEnabled(false);
                        HostApplication.getApplication().addDownloadingFile(document.getUniqueName());
                        // Only the final segment of the document name is used, prefixed with a hash
                        // of the unique name. For example, "x/y/plan.doc" becomes
                        // "<downloaded dir>/<hash>_plan.doc", so equal file names of different
                        // documents map to different paths.
                        String destFileFullName = FileHelper.getInstance().getDownloadedPath() + "/" + Integer.toHexString(document.getUniqueName().hashCode()) + "_" + new File(document.getName()).getName();
                        FileDownloader.execute(document.getUrl(), destFileFullName, context.getClass());
                        // Must come before saveLocalPath, which reads the path from the Document;
                        // the path is recorded before the file exists on disk.
                        document.setLocalPath(destFileFullName);
                        DocumentBusinessService.getInstance().markAsDownloading(document.getUniqueName());
                        DocumentBusinessService.getInstance().saveLocalPath(document.getUniqueName(), document.getLocalPath());
                    }
                }
            });
        }

        private void addOperLog() {
            User currentUser = HostApplication.getApplication().getCurrentUser();
            // Resources are resolved through the application context; this local variable hides
            // the adapter's context field within this method.
            Context context = MyApplication.getApplication().getApplicationContext();
            String bigType = context.getString(R.string.menu_name_document);
            String memo = context.getString(R.string.operation_log_document_clicked_document);
            LogService.getInstance().addOperLog(currentUser, bigType, String.format(memo, document.getName()));
        }

        private String getDescription() {
            // Starts empty and stays so when no creator is set; with a creator it becomes the real
            // name, a newline and the creation time.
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
            // On JSONException the object remains empty, and menuData then holds "{}".
            Object.put("pkgName",mContext.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("menuData",Object.toString());
        QbSdk.getMiniQBVersion(mContext);
        // This adapter is the ValueCallback, so the reader's result goes to onReceiveValue.
        QbSdk.openFileReader(mContext, pathName, params, this);
    }

    @Override
    public void onReceiveValue(String s) {

    }
}
