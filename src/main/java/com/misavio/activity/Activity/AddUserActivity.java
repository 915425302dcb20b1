/*
 * Shows a menu screen where two layouts and two buttons each open another activity, and an invite
 * button builds a share message. Invite starts ShareAsyncTask. Its onPostExecute runs on the main
 * thread, reads the stored UserId through StaticDataHelper, forms a refcode and referral link from
 * it, and opens the system share chooser with that text. The home arrow in the action bar closes
 * the screen.
 */
package com.misavio.activity.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.misavio.activity.R;
import com.misavio.activity.Utils.StaticDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserActivity extends AppCompatActivity {

    /**
     * Both layouts are tap targets, not only containers; onCreate gives each a click listener.
     */
    LinearLayout songsLayout,dialogLayout;
    Button orderFreeSong,orderFreeDialog,inviteFriends;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        songsLayout=findViewById(R.id.layout_unplugged_songs);
        dialogLayout=findViewById(R.id.layout_dialog);
        orderFreeSong=findViewById(R.id.button_order_free_song);
        orderFreeDialog=findViewById(R.id.button_order_free_dialogue);
        inviteFriends=findViewById(R.id.button_invite_freinds);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setTitle("Menu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        songsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit Intent to a known class needs only the application context, and this
                // screen starts with no extras.
                Intent intent=new Intent(getApplicationContext(),UnpluggedSongsActivity.class);
                startActivity(intent);
            }
        });

        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),UnpluggedDialogActivity.class);
                startActivity(intent);
            }
        });

        orderFreeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),OrderFreeDialogeActivity.class);
                startActivity(intent);
            }
        });

        orderFreeSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one sends four string extras: blank id, name and
                // yepsr, and isfrom set to "1".
                Intent intent=new Intent(getApplicationContext(),OrderDialogue.class);
                intent.putExtra("id", "");
                intent.putExtra("name", "");
                intent.putExtra("yepsr", "");
                intent.putExtra("isfrom","1");
                startActivity(intent);
            }
        });

        inviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored UserId is appended after the encoded utm_source value, so UserId 42
                // gives "...utm_source%3DMisaVio42", where %3D is an encoded "=".
                new ShareAsyncTask(getApplicationContext()).execute( "https://play.google.com/store/apps/details?id=com.misavio.activity&referrer=utm_source%3DMisaVio" + StaticDataHelper.getStringFromPreferences(AddUserActivity.this, "UserId"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case android.R.id.home:
                finish(); // close this activity and return to preview activity (if there is any)
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * AsyncTask runs onPostExecute on the main thread, so the task can start the share chooser
     * there. doInBackground returns at once, so onPostExecute follows right after execute.
     */
    private class ShareAsyncTask extends AsyncTask<String, Void, Void> {
        private Context _activity = null;
        JSONObject json;
        /**
         * Starts as the referral page with an empty refcode; onPostExecute assigns a full link to
         * it before it is read.
         */
        private String url = "http://www.referral.example/ref.php?refcode=";
        public ShareAsyncTask(Context activity) {
            this._activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void v) {
            try {
                if (json != null) {

                    url = json.getString("id");
                }
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
            // The refcode is "MisaVio" plus the stored UserId, for example "MisaVio42". The link is
            // rebuilt from it, so the shared text carries this code.
            String refcode = "MisaVio" + StaticDataHelper.getStringFromPreferences(AddUserActivity.this, "UserId");
            url = "http://www.referral.example/ref.php?refcode=" + refcode;
            if (!refcode.equals("")) {
                // ACTION_SEND with type text/plain lets any app that accepts plain text receive
                // the invite.
                final Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");

                String ShareSub = "MisaVio";
                myIntent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
                if (url == null && !url.equals("")) {
                    myIntent.putExtra(Intent.EXTRA_TEXT, "Your friend invited you at MisaVio, Download MisaVio by https://play.google.com/store/apps/details?id=com.misavio.activity&referrer=utm_source%3D" + refcode);

                } else {
                    // With url as built above, the message ends in the referral page link, for
                    // example "...ref.php?refcode=MisaVio42".
                    myIntent.putExtra(Intent.EXTRA_TEXT, "Your friend invited you at MisaVio, Download MisaVio by " + url);
                }
                // EXTRA_REFERRER carries the app's own store page alongside the text.
                myIntent.putExtra(Intent.EXTRA_REFERRER, "https://play.google.com/store/apps/details?id=com.misavio.activity");

                // createChooser makes the system show its picker, titled "Share Via", each time
                // instead of reusing a default app.
                startActivity(Intent.createChooser(myIntent, "Share Via"));
            }

        }
        @Override
        protected Void doInBackground(String... params) {
            return null;
        }
    }
}
