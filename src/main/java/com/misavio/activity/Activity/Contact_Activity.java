/*
 * Shows a static contact screen using a shared top bar, hiding its drawer button, setting the
 * title, and making the back icon act like the system back key.
 */
package com.misavio.activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.misavio.activity.R;

public class Contact_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);
        ImageView backbutn = findViewById(R.id.back);
        final ImageView drawerButn = findViewById(R.id.drawer);
        final TextView topText = findViewById(R.id.topText);

        // Hidden here, so the finish listener set below has no visible button to tap.
        drawerButn.setVisibility(View.GONE);

        topText.setText("Contact Us");

        backbutn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the normal back handling instead of calling finish directly.
                onBackPressed();
            }
        });

        drawerButn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
