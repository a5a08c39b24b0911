package com.cyralor.weather.net;

import com.zenbetia.xinao.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全应用的 Retrofit 入口：按接口类和根地址缓存服务对象；
 * 每个请求带上登录后得到的令牌（请求头）。
 */
public class RetrofitUtil {

    /** 登录后由服务器下发的令牌，随每个请求放在同名请求头里 */
    public static String GRANTCODE = "";
    public static String ENNUNIFIEDAUTHORIZATION = "";
    public static String ENNUNIFIEDCSRFTOKEN = "";
    public static String TOKEN = "";
    public static String ACCESSTOKEN = "";

    private static RetrofitUtil instance;

    private final OkHttpClient client;
    private final Map<String, Object> services = new HashMap<>();

    private RetrofitUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        header(builder, "grantCode", GRANTCODE);
                        header(builder, "ennUnifiedAuthorization", ENNUNIFIEDAUTHORIZATION);
                        header(builder, "ennUnifiedCsrfToken", ENNUNIFIEDCSRFTOKEN);
                        header(builder, "accessToken", ACCESSTOKEN);
                        if (chain.request().header("token") == null) {
                            header(builder, "token", TOKEN);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }

    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    /** 取 baseUrl 上的 service 接口；baseUrl 须以 / 结尾 */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> service, String baseUrl) {
        String key = service.getName() + "@" + baseUrl;
        Object s = services.get(key);
        if (s == null) {
            s = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(service);
            services.put(key, s);
        }
        return (T) s;
    }

    /** 天气服务（在应用服务器上） */
    public AppService getAppService() {
        return getAppService(Constants.BASEURL_NEW);
    }

    public AppService getAppService(String baseUrl) {
        return getService(AppService.class, baseUrl);
    }
}
