package com.dorreto.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the base URL's path, while "/master/api/..."
 * resolves against the host root.
 */
public interface FrameApi {

    //Get the All Category of Theme
    @POST("master/api/v1/getAllCategoryOfFullScreenTheme")
    @FormUrlEncoded
    public Call<JsonObject> getAllThemeCategory(@Field("Application_Id") int Application_Id);

    //Get the All Frame Category
    @POST("/master/api/GetAllCategoryName")
    public Call<JsonObject> getFrameAllCategoryName(@Query("Application_Id") int Application_Id);

    //Get the All Theme by Category
    @POST("master/api/v1/GetAllFullScreenTheme")
    public Call<JsonObject> getBelnoRioAllThumb(@Query("Application_Id") int Application_Id, @Query("Category_Id") int Category_Id);

    //Get the Sub Cat List of Frames
    @POST("master/api/GetSingleCagoryFrame")
    @FormUrlEncoded
    public Call<JsonObject> getSubFrameList(@Field("FrameCategory_Id") String FrameCategory_Id, @Field("Horizontal") String Horizontal);

    //Get Quotes Frame List
    @POST("master/api/GetSingleCagoryFrame")
    @FormUrlEncoded
    public Call<JsonObject> getQuotesFrameList(@Field("FrameCategory_Id") String FrameCategory_Id, @Field("Horizontal") String Horizontal);
}
