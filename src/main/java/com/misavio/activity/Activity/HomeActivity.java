/*
 * Runs the home screen. Three tab buttons each swap a fresh fragment into the container. The
 * options menu is built from two parallel arrays, and each item maps to a screen. When the
 * starting intent carries a category id, it forwards straight to that category's song list. The
 * two arrays must keep the same length and order, because an item's id is its index in both.
 */
package com.misavio.activity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.misavio.activity.Fragment.DialogsFragment;
import com.misavio.activity.Fragment.SongsFragment;
import com.misavio.activity.Fragment.UserProfileFragment;
import com.misavio.activity.R;

/**
 * Home: tabs for artists' dialogues, song categories and the profile, and a menu with the other
 * screens. Started from a category notification (extras id, name, color) it opens that category.
 */
public class HomeActivity extends AppCompatActivity {

    private static final String[] MENU_TITLES = {"Menu", "My Profile", "My Order", "Voice Match", "My Dub", "Contact Us", "Tutorials", "Recent History"};
    private static final Class<?>[] MENU_SCREENS = {AddUserActivity.class, MyProfile.class, MyOrder.class, MySoundMatch.class, MyDub.class, Contact_Activity.class, Tutorials.class, RecentHistory.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tab_dialogs).setOnClickListener(v -> show(new DialogsFragment()));
        findViewById(R.id.tab_songs).setOnClickListener(v -> show(new SongsFragment()));
        findViewById(R.id.tab_profile).setOnClickListener(v -> show(new UserProfileFragment()));
        // Only on a first start, so a tab brought back after a restore is not replaced by the
        // dialogues tab.
        if (savedInstanceState == null) {
            show(new DialogsFragment());
        }
        // An absent or empty id means a normal launch. Otherwise the id text is parsed as a number
        // and passed on, with the "name" extra as the category name.
        String categoryId = getIntent().getStringExtra("id");
        if (categoryId != null && !categoryId.equals("")) {
            startActivity(new Intent(this, ArtistSongsActivity.class)
                    .putExtra("category_id", Integer.parseInt(categoryId))
                    .putExtra("category_name", getIntent().getStringExtra("name")));
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item's id and order equal its array index, and onOptionsItemSelected uses that
        // index to look up the screen; for example, the item at index 4, "My Dub", opens MyDub.
        for (int i = 0; i < MENU_TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, MENU_SCREENS[item.getItemId()]));
        return true;
    }
}
