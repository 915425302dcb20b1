/*
 * Activity that only inflates activity_recent_history and adds no behavior of its own beyond that
 * layout.
 */
package com.misavio.activity.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.misavio.activity.R;

public class RecentHistory extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_history);

    }

}
