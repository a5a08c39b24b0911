/*
 * Binds Document rows with a name, a type icon and one action button whose label, colour and click
 * action depend on the document's state. Image and video URLs open at once in
 * MediaRendererActivity, and downloaded files open in the QbSdk file reader. Any other file is
 * downloaded into the app's download folder, after a check that the target path stays inside that
 * folder. Starting a download updates the model, the application's downloading-file record and
 * DocumentBusinessService, and the button stays disabled while the model reports downloading.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.FileDownloader;
import com.zenbetia.xinao.service.DocumentBusinessService;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowDocmentAdapter extends BaseRecyclerAdapter<Document> implements ValueCallback<String> {

	/**
	 * Reused on every media click: cleared, filled with one SpotFile, then sent as the intent's
	 * file list.
	 */
	private List<SpotFile> spotInfos = new ArrayList<>();
	private Context context;
	public ShowDocmentAdapter(Context context, int layoutId) {
		super(layoutId);
		this.context = context;
	}

	/**
	 * Creator's real name and creation time on two lines, or an empty string when the document has
	 * no creator.
	 */
	private String getDescription(final Document model) {
		String description = "";
		if (model.getCreatedBy() != null) {
			description += model.getCreatedBy().getRealName() + "\n";
			description += model.getCreatedOn();
		}
		return description;
	}

	@Override
	protected void onBindViewHolder(SmartViewHolder holder, final Document model, final int position) {
		holder.text(R.id.tv_first, model.getName());
		holder.image(R.id.img_filetype, getImageId(model.getUrl()));
		// jpg, jpeg and mp4 URLs count as openable even when not downloaded, because the click
		// opens them straight from the URL.
		if (model.isDownloaded() || model.getUrl().endsWith("jpg") || model.getUrl().endsWith("mp4")|| model.getUrl().endsWith("jpeg")) {
			holder.text(R.id.btn_download, R.string.documents_open);
			holder.itemView.findViewById(R.id.btn_download).setBackground(context.getResources().getDrawable(R.drawable.background_circle_conner_green));
		} else {
			int descriptionId;
			if (model.isDownloading()) {
				descriptionId = R.string.documents_downloading;
			} else {
				descriptionId = R.string.documents_download;
			}
			holder.text(R.id.btn_download, descriptionId);
			holder.itemView.findViewById(R.id.btn_download).setBackground(context.getResources().getDrawable(R.drawable.background_circle_conner_red));
		}
		final Button btnDownload = holder.itemView.findViewById(R.id.btn_download);
		// Disabled while downloading, so a second tap cannot start another download of the same
		// row.
		btnDownload.setEnabled(!model.isDownloading());
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The media check comes before the downloaded check, so media URLs never go to the
				// file reader or the downloader.
				if(model.getUrl().endsWith("jpg") || model.getUrl().endsWith("mp4")|| model.getUrl().endsWith("jpeg")){
					SpotFile spotFile = new SpotFile(model.getUrl(), null);
					spotInfos.clear();
					spotInfos.add(spotFile);
					Intent intent = new Intent(context, MediaRendererActivity.class);
					intent.putExtra("INTENT_KEY_ITEM_POSITION", 0);
					intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
					// The cast picks the putExtra(String, Serializable) overload, since List
					// itself is not Serializable.
					intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable)spotInfos);
					context.startActivity(intent);
					return;
				}

				if (model.isDownloaded()) {
					openFileReader(context, model.getLocalPath());
				} else {
					final String downloadDir = FileHelper.getInstance().getDownloadedPath();
					// The file name comes from the document name. A name such as "../x.pdf" would
					// resolve outside downloadDir, and the check below then makes the tap do
					// nothing.
					final String filePath = downloadDir + "/" + model.getName();
					if (!isInsideFolder(downloadDir, filePath)) {
						return;
					}
					// State is set before the download starts, so the button shows downloading and
					// stays disabled.
					model.setDownloading(true);
					btnDownload.setText(R.string.documents_downloading);
					btnDownload.setEnabled(false);
					HostApplication.getApplication().addDownloadingFile(model.getUniqueName());
					// 下载
					String url = model.getUrl();
					// Escapes "#" so it is sent as part of the path instead of starting a URL
					// fragment, e.g. "a#1.pdf" becomes "a%231.pdf".
					url = url.replace("#", "%23");
					FileDownloader.execute(url, filePath, context.getClass());
					// The local path is stored when the download starts, before the file exists;
					// the downloaded flag is not set here.
					model.setLocalPath(filePath);
					DocumentBusinessService.getInstance().markAsDownloading(model.getUniqueName());
					DocumentBusinessService.getInstance().saveLocalPath(model.getUniqueName(), model.getLocalPath());
				}
			}
		});
	}

	//打开文件查看
	public  void openFileReader(Context mContext,String pathName){
		// menuData is a JSON object holding only this app's package name. If put fails, the stack
		// trace is printed and an empty object is sent.
		HashMap<String, String> params = new HashMap<>();
		JSONObject Object = new JSONObject();
		try {
			Object.put("pkgName", mContext.getApplicationContext().getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("menuData", Object.toString());
		QbSdk.getMiniQBVersion(mContext);
		// This adapter is passed as the ValueCallback, whose onReceiveValue below has an empty
		// body.
		QbSdk.openFileReader(mContext, pathName, params, this);
	}

	@Override
	public void onReceiveValue(String s) {

	}

	/**
	 * Both paths are made canonical, which resolves ".." and links, and then compared as a prefix
	 * with a trailing separator. With folder /sdcard/dl, /sdcard/dl/a.pdf passes and
	 * /sdcard/dl2/a.pdf fails; an IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the icon for the first suffix that matches, or the unknown icon. The match is
	 * case-sensitive and uses no dot, so "x.pptx" gets the ppt icon and "X.PPTX" does not.
	 */
	private int getImageId(String path) {
		int resId = R.mipmap.unknow;
		if (path.endsWith("pdf")) {
			resId = R.mipmap.pdf;
		} else if (path.endsWith("pdf")) {
			resId = R.mipmap.pdf;
		} else if (path.endsWith("cad")) {
			resId = R.mipmap.cad;
		} else if (path.endsWith("txt")) {
			resId = R.mipmap.txt;
		} else if (path.endsWith("ppt")) {
			resId = R.mipmap.ppt;
		} else if (path.endsWith("pptx")) {
			resId = R.mipmap.ppt;
		} else if (path.endsWith("psd")) {
			resId = R.mipmap.psd;
		} else if (path.endsWith("xls")) {
			resId = R.mipmap.excel;
		} else if (path.endsWith("xlsx")) {
			resId = R.mipmap.excel;
		} else if (path.endsWith("mp3")) {
			resId = R.mipmap.music;
		} else if (path.endsWith("wav")) {
			resId = R.mipmap.music;
		} else if (path.endsWith("mp4")) {
			resId = R.mipmap.video;
		} else if (path.endsWith("avi")) {
			resId = R.mipmap.video;
		} else if (path.endsWith("zip")) {
			resId = R.mipmap.rar;
		} else if (path.endsWith("doc")) {
			resId = R.mipmap.word;
		} else if (path.endsWith("docx")) {
			resId = R.mipmap.word;
		}
		return resId;
	}
}
