/*
 * Uploads a list of local files one at a time to a single URL on a background executor and reports
 * progress through the event bus. The static execute first checks connectivity; when offline it
 * posts a toast UIEvent aimed at MainActivity and stops, otherwise a new instance submits
 * workerRunnable. The runnable sends each file's bytes as a raw POST body, with the token and the
 * parameters in the query string, parses the JSON reply in onCompletion and counts failures in
 * failCount. A 'checkindex' from one reply is written into parameters, so later files in the same
 * batch carry it.
 */
package com.zenbetia.xinao.network;

import android.app.Application;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.HttpRequest;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {
    private List<SpotFile> files;
    private String url;
    /**
     * Stored by reference, so changeIndex writes into the map the caller passed to execute.
     */
    private Map<String, String> parameters;

    /**
     * Raised by an exception in upload, by a reply whose 'success' is not true, or by an
     * unparsable reply; it starts at zero because each execute call makes a new instance.
     */
    private int failCount;

    private FileUploader(List<SpotFile> files, String url,
                         Map<String, String> parameters) {
        this.files = files;
        this.url = url;
        this.parameters = parameters;
    }

    private static FileUploader newInstance(List<SpotFile> files, String url,
                                            Map<String, String> parameters) {
        return new FileUploader(files, url, parameters);
    }

    public static void execute(List<SpotFile> files, String url,
                               Map<String, String> parameters) {
        Application application = HostApplication.getApplication();
        if (!NetWorkUtil.checkConnection(application)) {
            UIEvent event = new UIEvent(UIEventStatus.TOAST);
            event.setMessage(application.getString(R.string.network_not_available));
            event.setTargetClass(MainActivity.class);
            EventBusUtil.post(event);
            return;
        }
        newInstance(files, url, parameters).execute();
    }

    private void execute() {
        // Runs on the application's executor, so the network calls stay off the calling thread and
        // execute returns at once.
        MyApplication.getApplication().submitExecutorService(workerRunnable);
    }

    private Runnable workerRunnable = new Runnable() {

        @Override
        public void run() {
            // With an empty file list nothing is uploaded, failCount stays 0, and only the
            // all-done OK event is posted.
            if (!ListUtil.isEmpty(files)) {
                for (SpotFile file : files) {
                    uploadFile(file);
                }
            }
            // Every failure has already posted its own event, so the all-done OK event is posted
            // only when no file failed.
            if (failCount == 0) {
                ResponseEvent event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null);
                EventBusUtil.post(event);
            }
        }
    };

    private void uploadFile(SpotFile file) {
        upload(url, parameters, file.getPath());
    }

    /**
     * Synchronized on the instance, so uploads and their failCount updates cannot overlap with any
     * other call on the same uploader.
     */
    private synchronized void upload(String url, Map<String, String> parameters, String path) {

        List<NameValuePair> nameValuePairArray = new ArrayList<NameValuePair>();
        HttpRequest.mapToList(url, parameters, nameValuePairArray);

        // 修改参数&key=value
        String completeUrl = url;
        completeUrl += "?" + "token" + "="
                + Constants.REQUEST_TOKEN;
        if (!nameValuePairArray.isEmpty()) {
            completeUrl += "&"
                    + URLEncodedUtils.format(nameValuePairArray, "UTF-8")
                    .toString();
        }

        HttpPost httpRequest = new HttpPost(completeUrl);
        httpRequest.setHeader("Accept", "application/json,*/*");
        httpRequest.setHeader("Content-Type", "*/*");
        httpRequest.setHeader("grantCode",Constants.grantCode);
        httpRequest.setHeader("ennUnifiedCsrfToken",Constants.ennUnifiedCsrfToken);
        httpRequest.setHeader("ennUnifiedAuthorization",Constants.ennUnifiedAuthorization);

        try {
            // A blank path sends the POST with no body at all.
            if (!StringUtil.isBlank(path)) {
                httpRequest.setEntity(new ByteArrayEntity(getFileBytes(path)));
            }
            HttpClient httpClient = getHttpClient();
            LogUtil.d(this, "Sending request. url=" + url);
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // A response with no entity is neither parsed nor counted, and posts no event.
            if (httpResponse.getEntity() != null) {
                String result = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
                onCompletion(result, path);
            }
        } catch (Exception e) {
            // The exception is counted and reported as an UploadAllPhotosDone ERROR event carrying
            // its message; the loop then moves on to the next file.
            failCount++;
            LogUtil.e(this, e);
            EventBusUtil.post(new ResponseEvent(
                    ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.ERROR, e.getMessage()));
        }

    }

    private void onCompletion(String responseResult, String filePath) {
        LogUtil.d(this, "Response:\n" + responseResult);
        ResponseEvent event;
        try {
            JSONObject jsonObj = new JSONObject(responseResult);
            boolean isOK = false;
            if (jsonObj.has("success")) {
                isOK = jsonObj.getBoolean("success");
            }

            // Unlike ARequestCallback, a missing 'success' counts as a failure here; a failure
            // posts UIEvent 10000013 with the message and no ResponseEvent.
            if (!isOK) {
                String msg = jsonObj.getJSONObject("error")
                        .getString("message");
                msg = StringUtil.isBlank(msg) ? HostApplication.getApplication()
                        .getString(R.string.upload_fail) : msg;
                failCount++;
                UIEvent uiEvent = new UIEvent(10000013);
                uiEvent.setMessage(msg);
                EventBusUtil.post(uiEvent);
                return;
            }

            // On success, an UploadSinglePhotosDone OK event is posted with the file path as its
            // data.
            event = new ResponseEvent(ResponseEventStatus.UploadSinglePhotosDone,
                    ResponseEventStatus.OK, null);

            if (jsonObj.has("checkindex")) {
                String checkindex = jsonObj.getString("checkindex");

                // Makes every later upload in this batch add checkindex=<value> to its query
                // string, and also puts the value in arg1.
                changeIndex(checkindex);

                event.setArg1(checkindex);
            }
            if (jsonObj.has("wtzggid")) {
                // When both keys are present, wtzggid ends up in arg1 because it is set after
                // checkindex.
                String wtzggid = jsonObj.getString("wtzggid");
                event.setArg1(wtzggid);
            }
            event.setData(filePath);

        } catch (JSONException e) {
            // Reached for a non-JSON reply, or for a failure reply that lacks error.message.
            LogUtil.e(this, e);
            failCount++;
            String msg = HostApplication.getApplication()
                    .getString(R.string.server_response_invalid);
            event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone,
                    ResponseEventStatus.ERROR, msg);
        }
        EventBusUtil.post(event);
    }

    /**
     * Builds a new client for each upload. The connection timeout is first set to 10000 ms and
     * then replaced by 15000 ms on the client's params; the socket timeout is 30000 ms both times.
     */
    private HttpClient getHttpClient() {
        try {
            // System trust store with standard host name verification
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            HttpConnectionParams.setConnectionTimeout(params,
                    10000);
            HttpConnectionParams.setSoTimeout(params,
                    30000);
            HttpConnectionParams.setSocketBufferSize(params,
                    8192);
            HttpClientParams.setRedirecting(params, true);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
                    params, schemeRegistry);

            HttpClient httpClient = new DefaultHttpClient(ccm, params);

            HttpParams par = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(par, 15 * 1000);
            HttpConnectionParams.setSoTimeout(par, 30 * 1000);

            return httpClient;
        } catch (Exception e) {
            // If any setup step throws, a DefaultHttpClient with default settings is used instead.
            return new DefaultHttpClient();
        }

    }

    /**
     * Reads the whole file into one array sized from file.length() cast to int; the finally block
     * closes the stream whether the read succeeds or throws.
     */
    private byte[] getFileBytes(String path) throws IOException {
        File file = new File(path);
        FileInputStream fileInputStream = null;
        byte[] buffer;
        try {
            fileInputStream = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            fileInputStream.read(buffer);
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
        return buffer;
    }

    private void changeIndex(String index) {
        // put replaces any checkindex left by an earlier reply.
        parameters.put("checkindex", index);
    }

}
