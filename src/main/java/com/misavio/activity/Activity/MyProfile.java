/*
 * Lets the user view and edit their profile. Name, mobile and email come from stored preferences,
 * and tapping the avatar opens a cropping screen once camera and storage permissions are held. The
 * cropped file's path is kept in outputFile, which starts as the text "null" and is the only link
 * between onActivityResult and UpdateStore_data. The next button sends the user id, email, mobile
 * and, when a crop exists, the picture as a multipart request. The screen closes when the JSON
 * reply carries a true status, and pDialog covers the screen while the request runs.
 */
package com.misavio.activity.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.MarshMallowPermission;
import com.misavio.activity.Utils.StaticDataHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfile extends AppCompatActivity {
    String selected_ids = "", selected_name = "";
    Button btn_select, btn_logout, btn_nxt;
    TextView topText;
    TextView tv_name, tv_following, tv_followerws;
    Bitmap profileBmp;
    ImageView img_back, search, mobileedit;
    private ProgressDialog pDialog;
    LinearLayout btn_Following, btn_Followers, llType;
    ImageView roundedImageView1;
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Holds the cropped image file named by the crop result.
     */
    private File mFileTemp;
    /**
     * The text "null" means no picture has been cropped. Both the avatar load in Initalization and
     * the upload compare against it case-insensitively.
     */
    String outputFile = "null";
    EditText edt_mobile, edt_email;
    TextView tvType;
    TextView btn_coin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.red));
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The dialog is not cancelable, so only hidepDialog removes it once the request ends.
        pDialog.setCancelable(false);
        Initalization();
    }

    private void Initalization() {
        topText = findViewById(R.id.topText);
        tv_name = findViewById(R.id.tv_name);
        tv_following = findViewById(R.id.tv_following);
        tv_followerws = findViewById(R.id.tv_followerws);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);
        tvType = findViewById(R.id.tvType);
        llType = findViewById(R.id.llType);
        mobileedit = findViewById(R.id.mobileedit);
        btn_Following = findViewById(R.id.btn_Following);
        btn_Followers = findViewById(R.id.btn_Followers);
        btn_nxt = findViewById(R.id.btn_nxt);
        btn_coin = findViewById(R.id.btn_coin);
        roundedImageView1 = findViewById(R.id.roundedImageView1);
        img_back = findViewById(R.id.back);
        ImageView right_drawer = findViewById(R.id.drawer);
        right_drawer.setVisibility(View.INVISIBLE);
        topText.setText("My Profile");
        btn_coin.setVisibility(View.GONE);
        tv_name.setText(StaticDataHelper.getStringFromPreferences(this, "Name"));
        edt_mobile.setText(StaticDataHelper.getStringFromPreferences(this, "Mobile"));
        edt_email.setText(StaticDataHelper.getStringFromPreferences(this, "EmailId"));
        String email = StaticDataHelper.getStringFromPreferences(this, "EmailId");
        String phone = StaticDataHelper.getStringFromPreferences(this, "Mobile");
        mobileedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_mobile.requestFocus();
                edt_mobile.setEnabled(true);
                edt_mobile.setClickable(true);

            }
        });
        // Only an empty stored email enables and makes clickable the email field.
        if (email.equals("") || email == null) {
            edt_email.setEnabled(true);
            edt_email.setClickable(true);
        }
        // A stored mobile that is empty or the literal text "null" is shown as a blank field
        // instead of the word.
        if (phone.equals("") || phone == null||phone.equalsIgnoreCase("null")|| phone.equals(null)) {
            edt_mobile.setText("");
        }
        // The same blanking is applied when the stored email is the text "null".
        if (StaticDataHelper.getStringFromPreferences(this, "EmailId").equalsIgnoreCase("null")) {
            edt_email.setText("");
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        roundedImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(MyProfile.this);
                String[] requiredPermissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
                // All three permissions must be held. If any one is missing, all three are
                // requested together, and since the permission callback does not start cropping,
                // the user has to tap the avatar again after granting.
                if (marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForREAD_EXTERNAL_STORAGE() && marshMallowPermission.checkPermissionForWRITE_EXTERNAL_STORAGE()) {
                    // The crop screen returns through onActivityResult with
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(MyProfile.this);
                } else {
                    marshMallowPermission.requestPermission(requiredPermissions);
                }
            }
        });
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        btn_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is built, and a dialog is shown instead.
                if (StaticDataHelper.isNetworkConnected(getApplicationContext()))
                    UpdateStore_data();
                else
                    StaticDataHelper.Show_Dialog(MyProfile.this);
            }
        });
        // During setup outputFile still holds its initial "null", so the avatar is loaded from the
        // stored ProfilePic value.
        if (outputFile.equalsIgnoreCase("null")) {
            Logger1.e("call", "call");
            MyUIApplication.getInstance().LoadImagealways(R.mipmap.ic_launcher, 100, 100, this,
                    StaticDataHelper.getStringFromPreferences(this, "ProfilePic"),
                    roundedImageView1,false);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for the permission request code are examined.
        if (requestCode == MarshMallowPermission.PERMISSION_REQUEST_CODE)
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                }
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A result other than OK, such as a cancelled crop, returns here. This leaves outputFile
        // and the current avatar unchanged.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
                Logger1.e("call", "Cropping successful call" + result.getUri());
                mFileTemp = new File(result.getUri().getPath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 decodes at one eighth of each side. A 2400 by 1600 crop becomes
                // 300 by 200, using one sixty-fourth of the memory. Only the on-screen preview is
                // reduced, since the upload sends the file itself.
                options.inSampleSize = 8;
                Log.e("arunin1", "arun0camerain1" + mFileTemp.getPath());
                // Setting outputFile here is what makes UpdateStore_data attach the picture.
                outputFile = mFileTemp.getPath();
                Bitmap selectedImage = BitmapFactory.decodeFile(outputFile, options);
                Log.e("selectedImage", "selectedImage" + selectedImage);
                roundedImageView1.setImageBitmap(selectedImage);
            }
        }
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1, writing exactly the bytes each
     * read returned. Neither stream is closed here, so the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The url must contain a dot, or substring(-1) throws StringIndexOutOfBoundsException. For
     * "dir/pic.jpg" the substring is ".jpg", the extension is "jpg", and the result is
     * "image/jpeg". An unknown extension yields null.
     */
    public String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.substring(url.lastIndexOf(".")));
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * A null message is skipped, so no empty toast appears.
     */
    private void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void UpdateStore_data() {
        showpDialog();
        // Each field is read when the button is tapped, so edits made to the email and mobile
        // fields are what gets sent.
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), StaticDataHelper.getStringFromPreferences(this, "UserId"));
        RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), edt_email.getText().toString());
        RequestBody mobile = RequestBody.create(MediaType.parse("multipart/form-data"), edt_mobile.getText().toString());
        if (outputFile != null) {
            File file = new File(outputFile);
            Log.i("Register", "Nombre del archivo " + file.getName());
            // The file body is created even when outputFile is "null"; it is used only when a crop
            // exists.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // With no cropped picture, outputFile is still "null" and only the other fields go.
            MultipartBody.Part image = outputFile.equalsIgnoreCase("null") ? null : MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);
            Call<String> responseCall = ApiClient.
                    getClient().
                    updateprofile(image, user_id, email, mobile);
            // enqueue runs the call in the background, and Retrofit on Android delivers both
            // callbacks on the main thread, where the dialog and finish are touched.
            responseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger1.e("onresponce", "" + response.body());
                    hidepDialog();
                    // Only a successful HTTP reply whose JSON has a true "status" closes the
                    // screen. A false status or an unparsable body leaves the screen open with the
                    // dialog already hidden and no message shown.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optBoolean("status") == true) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidepDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            hidepDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network or conversion failure the message is logged and the dialog
                    // hidden, and the screen stays open for another attempt.
                    Logger1.e("onfailure", "" + t.getMessage());
                    hidepDialog();
                }
            });
        }
    }

    /**
     * The isShowing check keeps a second tap from showing the dialog twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The same check lets hidepDialog be called more than once per request, as the response path
     * does, with later calls doing nothing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
