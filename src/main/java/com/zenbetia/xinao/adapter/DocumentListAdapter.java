/*
 * Shows Document entries as list rows with the name, creator and creation time, plus one button
 * that opens or downloads the file. getView gives each row a ViewHolder bound to one Document. The
 * holder's click handler either opens the stored local file through openFileReader or starts a
 * download. A download records its in-progress state on the Document, in the host application and
 * through DocumentBusinessService. The adapter itself is the ValueCallback handed to the QbSdk
 * file reader.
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

public class DocumentListAdapter extends ArrayListAdapter<Document> implements ValueCallback<String> {
	
    private LayoutInflater inflater;
    /**
     * Host activity from the constructor; it is used to open files, and its class is passed to
     * FileDownloader.
     */
    private Context context;

	/**
	 * 适配器的构造函数
	 * 
	 * @param activity	宿主Activity
	 */
	public DocumentListAdapter(Activity activity) {
		super(activity);
        this.context = activity;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Document document = getList().get(position);
        ViewHolder viewHolder = null;
        // A recycled row is reused only when its tag holds the same unique name, because its
        // ViewHolder keeps the Document it was built with. A row built for document A that is
        // offered at B's position is dropped and a new one is inflated.
        if (convertView != null && document.getUniqueName().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
        	viewHolder = (ViewHolder) convertView.getTag();
	    } else {
	        convertView = inflater.inflate(R.layout.lv_item_document, null);
	        viewHolder = new ViewHolder(convertView, document);
	        convertView.setTag(R.id.lv_item_view_tag_key, document.getUniqueName());
	        convertView.setTag(viewHolder);
	    }
        // Also runs after construction, so a reused row shows any download state that changed
        // since it was last drawn.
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
			
			// The label is open when downloaded, otherwise downloading or download. The button is
			// off while downloading, so a document flagged both ways shows open but cannot be
			// tapped.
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
					// Every click is logged, whichever branch follows.
					addOperLog();
					if (document.isDownloaded()) {
						openFileReader(context, document.getLocalPath());
					} 
					else {
						// The Document and button change at once, so the row reads downloading
						// before the download finishes and a second tap is blocked.
						document.setDownloading(true);
						btnDownload.setText(R.string.documents_downloading);
						btnDownload.setEnabled(false);
						HostApplication.getApplication().addDownloadingFile(document.getUniqueName());
						// Only the last path segment of the name is kept, prefixed with a hash of the
						// unique name: "a/b/report.pdf" becomes "<downloaded dir>/<hash>_report.pdf",
						// so documents with the same final name get separate destinations.
						String destFileFullName = FileHelper.getInstance().getDownloadedPath() + "/" + Integer.toHexString(document.getUniqueName().hashCode()) + "_" + new File(document.getName()).getName();
						FileDownloader.execute(document.getUrl(), destFileFullName, context.getClass());
						// Set before saveLocalPath, which reads the path back from the Document;
						// it is stored while the file is still downloading.
						document.setLocalPath(destFileFullName);
						DocumentBusinessService.getInstance().markAsDownloading(document.getUniqueName());
						DocumentBusinessService.getInstance().saveLocalPath(document.getUniqueName(), document.getLocalPath());
					}
				}
			});
		}
		
		private void addOperLog() {
			User currentUser = HostApplication.getApplication().getCurrentUser();
        	// Strings come from the application context; this local hides the adapter's context
        	// field.
        	Context context = MyApplication.getApplication().getApplicationContext();
			String bigType = context.getString(R.string.menu_name_document);
			String memo = context.getString(R.string.operation_log_document_clicked_document);
			LogService.getInstance().addOperLog(currentUser, bigType, String.format(memo, document.getName()));
		}
		
		private String getDescription() {
			// Empty when there is no creator; otherwise the real name, a newline and the creation
			// time, so a creator named Li gives "Li\n" followed by the created-on value.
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
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject Object = new JSONObject();
		try {
			// If put fails, the object stays empty and menuData is sent as "{}".
			Object.put("pkgName", mContext.getApplicationContext().getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("menuData", Object.toString());
		QbSdk.getMiniQBVersion(mContext);
		QbSdk.openFileReader(mContext, pathName, params, this);
	}

	@Override
	public void onReceiveValue(String s) {

	}
}
