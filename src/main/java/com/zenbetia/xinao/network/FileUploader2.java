/*
 * Uploads a batch of spot files one at a time and reports the results through the event bus. Each
 * file is sent as the raw body of its own HTTP POST. The static execute checks connectivity, then
 * creates a fresh instance whose workerRunnable pairs the file at index i with the parameter map
 * at index i. Each reply is parsed as JSON: a success posts a per-file event, and any failure
 * posts an error event and bumps failCount. A checkindex returned by the server is written into
 * every parameter map, and one all-done OK event follows the loop only if nothing failed.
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
import org.apache.http.conn.ClientConnectionManager;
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

public class FileUploader2
{

    /**
     * Files to send, in order; the file at index i is paired with parameters.get(i).
     */
    private List<SpotFile> files;
    private String url;
    /**
     * One query-parameter map per file. It must hold at least as many entries as files, or
     * parameters.get(i) throws IndexOutOfBoundsException inside the worker. changeIndex changes
     * these maps in place.
     */
    private List<Map<String, String>> parameters;
    /**
     * Counts request errors, unopenable files, rejected uploads and unparsable replies. The final
     * success event is posted only while it stays zero.
     */
    private int failCount;

    /**
     * Runs the whole batch in sequence. Each upload blocks until its reply is handled, so
     * failCount is final once the loop ends. An empty file list skips the loop and posts the
     * all-done OK event at once. Blank paths and replies without an entity add no failure, so they
     * also let the OK event through.
     */
    private Runnable workerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            int size = files.size();
            SpotFile file;
            Map<String, String> parameter;
            for (int i = 0; i < size; i++)
            {
                file = files.get(i);
                parameter = parameters.get(i);
                uploadFile(file, parameter);
            }

            /* 上传成功，发送事件通知 */
            if (failCount == 0)
            {
                ResponseEvent event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null);
                EventBusUtil.post(event);
            }
        }
    };

    private FileUploader2(List<SpotFile> files, String url, List<Map<String, String>> parameters)
    {
        this.files = files;
        this.url = url;
        this.parameters = parameters;
    }

    private static FileUploader2 newInstance(List<SpotFile> files, String url,
                                             List<Map<String, String>> parameters)
    {
        return new FileUploader2(files, url, parameters);
    }

    /**
     * Entry point. With no connection it posts a toast event aimed at MainActivity and uploads
     * nothing, so neither a per-file event nor an all-done event follows. Otherwise each call
     * builds a new instance, so failCount starts at zero for every batch.
     */
    public static void execute(List<SpotFile> files, String url,
                               List<Map<String, String>> parameters)
    {
        Application application = HostApplication.getApplication();
        /* 如果网络不可用 */
        if (!NetWorkUtil.checkConnection(application))
        {
            UIEvent event = new UIEvent(UIEventStatus.TOAST);
            event.setMessage(application.getString(R.string.network_not_available));
            event.setTargetClass(MainActivity.class);
            EventBusUtil.post(event);
        }
        else
        {
            newInstance(files, url, parameters).execute();
        }
    }

    private void execute()
    {
        // Hands the runnable to the application's executor service and returns; callers learn the
        // outcome only from posted events.
        MyApplication.getApplication().submitExecutorService(workerRunnable);
    }

    private void uploadFile(SpotFile file, Map<String, String> parameter)
    {
        upload(url, parameter, file.getPath());
    }

    /**
     * Sends one file. A blank path returns early with no event and no failure. All other request
     * data travels in the query string and headers, because the body holds only the file bytes.
     */
    private synchronized void upload(String url, Map<String, String> parameters, String file)
    {
        if (StringUtil.isBlank(file))
        {
            return;
        }
        List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
        HttpRequest.mapToList(url, parameters, parameterList);

        String targetUrl = url;
        // The token and the fixed gxphase value always come first in the query string, before any
        // caller parameters.
        targetUrl = targetUrl + "?token=" + Constants.REQUEST_TOKEN + "&gxphase=5";

        if (!parameterList.isEmpty())
        {
            // URLEncodedUtils joins the pairs as name=value with & and form-encodes them, so the
            // pairs a=1 and b=x y append "&a=1&b=x+y".
            targetUrl += "&" + URLEncodedUtils.format(parameterList, "UTF-8").toString();
        }

        HttpPost httpRequest = new HttpPost(targetUrl);
        httpRequest.setHeader("Accept", "application/json,*/*");
        httpRequest.setHeader("Content-Type", "*/*");
        // These three headers take their values from Constants at the moment each request is
        // built.
        httpRequest.setHeader("grantCode", Constants.grantCode);
        httpRequest.setHeader("ennUnifiedCsrfToken", Constants.ennUnifiedCsrfToken);
        httpRequest.setHeader("ennUnifiedAuthorization", Constants.ennUnifiedAuthorization);
        try
        {
            /* 拼装POST请求参数 */
            if (!StringUtil.isBlank(file))
            {
                // The whole file is read into memory and sent as the raw request body. A file that
                // cannot be opened gives null bytes, and the entity then throws into the catch.
                httpRequest.setEntity(new ByteArrayEntity(getFileBytes(file)));
            }

            // A new client and connection manager are built for every file.
            HttpClient httpClient = getHttpClient();
            /* 发送请求，并获得响应内容 */
            HttpResponse response = httpClient.execute(httpRequest);
            // When the response has no entity, onCompletion is skipped: no event is posted and
            // failCount stays unchanged.
            if (null != response.getEntity())
            {
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                onCompletion(result, file);
            }

        }
        catch (Exception e)
        {
            // Network and I/O errors, and a file that cannot be opened, count as a failure and
            // post an error event carrying the exception message, which may be null.
            failCount++;
            LogUtil.e(this, e);
            EventBusUtil
                    .post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.ERROR, e
                            .getMessage()));
        }
    }

    /**
     * Turns one reply body into exactly one posted event; a missing success key counts as false.
     * For example, {"success":true,"checkindex":"7"} posts UploadSinglePhotosDone OK with arg1 "7"
     * and the path as data, and sets checkindex to 7 in every map.
     * {"success":false,"error":{"message":""}} posts ERROR with the upload_fail string and adds
     * one failure. A body that is not JSON posts the server_response_invalid string.
     */
    private void onCompletion(String responseResult, String file)
    {
        ResponseEvent event = null;
        try
        {
            JSONObject jsonObj = new JSONObject(responseResult);
            boolean isOK = false;
            if (jsonObj.has("success"))
            {
                isOK = jsonObj.getBoolean("success");
            }
            if (isOK)
            {
                event = new ResponseEvent(ResponseEventStatus.UploadSinglePhotosDone, ResponseEventStatus.OK, null);
                if (jsonObj.has("checkindex"))
                {
                    String checkIndex = jsonObj.getString("checkindex");
                    changeIndex(checkIndex);
                    event.setArg1(checkIndex);
                }
                event.setData(file);
            }
            else
            {
                // 获取服务器返回的出错信息
                String errorMsg = jsonObj.getJSONObject("error").getString("message");
                // 出错信息为空时，显示自定义错误信息
                if (StringUtil.isBlank(errorMsg))
                {
                    Application application = HostApplication.getApplication();
                    errorMsg = application.getString(R.string.upload_fail);
                }
                // A rejection reuses the UploadAllPhotosDone status with ERROR, the same status
                // the final success event carries with OK.
                event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.ERROR, errorMsg);
                failCount++;
            }

        }
        catch (JSONException e)
        {
            // Reached for a body that is not a JSON object, a success value that is not a boolean,
            // or a rejection that lacks error.message.
            LogUtil.e(this, e);
            failCount++;
            Application application = HostApplication.getApplication();
            String errorMsg = application.getString(R.string.server_response_invalid);
            event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.ERROR, errorMsg);
        }

        EventBusUtil.post(event);
    }

    /**
     * Builds a client with HTTP/1.1, UTF-8 content charset, stale checking off, a 10 s connect
     * timeout, a 30 s read timeout, an 8192-byte socket buffer and redirects enabled. Plain http
     * uses port 80, and https uses the default SSL socket factory on port 443.
     */
    private HttpClient getHttpClient()
    {
        try
        {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            HttpClientParams.setRedirecting(params, true);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);

            DefaultHttpClient httpClient = new DefaultHttpClient(conMgr, params);
            HttpParams httpparams = httpClient.getParams();
            // The same 10000 ms and 30000 ms timeouts are set again on the client's own params.
            HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
            HttpConnectionParams.setSoTimeout(httpparams, 30000);
            return httpClient;

        }
        catch (Exception e)
        {
            // If any step above throws, a default client without these settings is returned
            // instead.
            return new DefaultHttpClient();
        }
    }

    /**
     * Reads the whole file into one array sized by file.length(). Returns null when the file
     * cannot be opened, which upload counts as a failure. A read error is logged and the array is
     * still returned.
     */
    private byte[] getFileBytes(String filepath)
    {
        File file = new File(filepath);

        byte[] bytes = null;
        try
        {
            FileInputStream fis = new FileInputStream(file);
            bytes = new byte[(int) file.length()];
            try
            {
                fis.read(bytes);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                LogUtil.e(this, e);
            }
            try
            {
                fis.close();
            }
            catch (IOException e)
            {
                LogUtil.e(this, e);
            }
        }
        catch (FileNotFoundException e)
        {
            LogUtil.e(this, e);
        }

        return bytes;
    }

    /**
     * Writes the server's checkindex into every parameter map, both for files already sent and for
     * files still to come. Later upload calls pass the updated map to HttpRequest.mapToList.
     */
    private void changeIndex(String checkIndex)
    {
        for (Map<String, String> map : parameters)
        {
            map.put("checkindex", checkIndex);
        }
    }
}
