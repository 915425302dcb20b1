/*
 * Decides where the launcher goes. A stored UserId opens the home screen at once, and no network
 * shows the dialog. Otherwise the device registers with the backend, and the returned user's
 * fields are written to preferences before home opens. The splash finishes itself after starting
 * home, so back does not return to it.
 */
package com.misavio.activity.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Utils.StaticDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A device with no stored UserId is registered first, with its push token, and the
 * user the server answers with is stored; then the home screen opens.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Keys copied one to one from the response's "data" object into preferences of the same name.
     */
    private static final String[] USER_KEYS = {"UserId", "Name", "Mobile", "EmailId", "ProfilePic", "dubpoint"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StaticDataHelper.getStringFromPreferences(this, "UserId").equals("")) {
            openHome();
        } else if (StaticDataHelper.isNetworkConnected(this)) {
            register();
        } else {
            StaticDataHelper.Show_Dialog(this);
        }
    }

    private void register() {
        ApiClient.getClient().register(StaticDataHelper.getStringFromPreferences(this, "GCM_Device_Id")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing "data" object or an unparsable body ends in the catch and shows
                    // the dialog; a null body becomes the text "null", which is no JSON object, so
                    // it lands there too.
                    JSONObject user = new JSONObject(String.valueOf(response.body())).getJSONObject("data");
                    for (String key : USER_KEYS) {
                        // optString stores an empty string for a key the server left out, rather
                        // than failing.
                        StaticDataHelper.setStringInPreferences(SplashActivity.this, key, user.optString(key));
                    }
                    openHome();
                } catch (JSONException e) {
                    StaticDataHelper.Show_Dialog(SplashActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                StaticDataHelper.Show_Dialog(SplashActivity.this);
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
