package com.dorreto.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both calls return the raw ResponseBody and are sent as form fields, so callers parse
 * the body themselves.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("v1/getAllCategoryOfFullScreenTheme")
    public Call<ResponseBody> getAllThemeCategory(@Field("Application_Id") String Application_Id);

    @FormUrlEncoded
    @POST("v1/GetAllFullScreenTheme")
    public Call<ResponseBody> getFullscreenTheme(@Field("Application_Id") String Application_Id, @Field("Category_Id") String Category_Id);
}
