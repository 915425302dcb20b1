package com.misavio.activity.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The backend's client; its callbacks come on the main thread. Its address is the system property misavio.server, by default the
 * backend on this machine.
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("misavio.server", "http://localhost:8089/");
    private static ApiInterface client;

    public static ApiInterface getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiInterface.class);
        }
        return client;
    }
}
