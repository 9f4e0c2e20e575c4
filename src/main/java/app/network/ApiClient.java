/*
 * Lazily builds one shared Retrofit with Gson conversion, based at the content.server system
 * property or a default, plus master/api/, and creates an ApiInterface proxy from it on each call.
 */
package app.network;

import com.dorreto.retrofit.ApiInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit retrofit = null;

    public static ApiInterface getApiInterface() {
        if (null == retrofit) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("content.server", "http://api-server.example/") + "master/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }

}
