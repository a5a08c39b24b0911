/*
 * Retrofit interface that downloads a file body with GET from a URL given on each call.
 */
package com.zenbetia.xinao.ui.projectmanager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {


        @GET
        public Call<ResponseBody> loadPdfFile(@Url String subUrl);
}
