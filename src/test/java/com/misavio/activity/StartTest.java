/*
 * Runs the app's first screens in Robolectric and checks the records the app leaves in backend()
 * and in preferences. It covers registration from the splash screen, the stored-user and offline
 * paths, the home tabs and options menu, category extras and two plain screens. Screens that
 * another screen starts are not run. The tests read them from the application shadow's queue of
 * started activities, and each read takes the next intent off that queue.
 */
package com.misavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.misavio.activity.Activity.ArtistSongsActivity;
import com.misavio.activity.Activity.Contact_Activity;
import com.misavio.activity.Activity.HomeActivity;
import com.misavio.activity.Activity.SplashActivity;
import com.misavio.activity.Fragment.DialogsFragment;
import com.misavio.activity.Fragment.SongsFragment;
import com.misavio.activity.Fragment.UserProfileFragment;
import com.misavio.activity.Utils.StaticDataHelper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Start, home and the plain screens. */
public class StartTest extends AppTestBase {

    @Test
    public void newUserIsRegisteredWithItsPushTokenAndReachesHome() {
        // The push token is stored before start, so registration can send it as the new user's
        // device id.
        StaticDataHelper.setStringInPreferences(app(), "GCM_Device_Id", "token-of-this-device");
        Activity home = startApp();

        assertTrue(home instanceof HomeActivity);
        String userId = StaticDataHelper.getStringFromPreferences(app(), "UserId");
        // The new user's record is looked up under the id the app saved as UserId. For id 7, for
        // example, the expected name is Guest 7.
        JsonObject user = backend().getAsJsonObject("users").getAsJsonObject(userId);
        assertEquals("token-of-this-device", user.get("device_id").getAsString());
        assertEquals("Guest " + userId, StaticDataHelper.getStringFromPreferences(app(), "Name"));
        assertEquals("50", StaticDataHelper.getStringFromPreferences(app(), "dubpoint"));
    }

    @Test
    public void storedUserGoesStraightHomeAndNoNetworkShowsTheDialog() {
        signIn("1", "50");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With a stored user the splash screen starts home directly. Robolectric does not run that
        // screen, so the test reads the launched intent.
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // Clearing UserId and removing the active network send the splash screen down the
        // registration path with no connection. There it shows a dialog and starts nothing.
        StaticDataHelper.setStringInPreferences(app(), "UserId", "");
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void homeShowsTheThreeTabsAndItsMenuOpensEveryOtherScreen() {
        signIn("1", "50");
        // DialogsFragment is the tab shown when home first opens.
        AppCompatActivity home = (AppCompatActivity) open(new Intent(app(), HomeActivity.class));
        assertTrue(shownFragment(home) instanceof DialogsFragment);
        home.findViewById(R.id.tab_songs).performClick();
        // Fragment transactions from a click complete later, so the container is checked only
        // after idling.
        idle();
        assertTrue(shownFragment(home) instanceof SongsFragment);
        home.findViewById(R.id.tab_profile).performClick();
        idle();
        assertTrue(shownFragment(home) instanceof UserProfileFragment);

        // A RoboMenuItem made from i has item id i. Home's menu is therefore expected to map ids 0
        // to 7 to these screens in this order.
        String[] screens = {"AddUserActivity", "MyProfile", "MyOrder", "MySoundMatch", "MyDub", "Contact_Activity", "Tutorials", "RecentHistory"};
        for (int i = 0; i < screens.length; i++) {
            MenuItem item = new RoboMenuItem(i);
            home.onOptionsItemSelected(item);
            // Each selection is read right after it is made, so the queue holds one intent per
            // item.
            Intent intent = shadowOf(app()).getNextStartedActivity();
            assertEquals("com.misavio.activity.Activity." + screens[i], intent.getComponent().getClassName());
        }
    }

    @Test
    public void categoryNotificationOpensThatSongCategory() {
        signIn("1", "50");
        // These are the extras a category push puts on its HomeActivity intent. Home passes them
        // on to that category's song list.
        open(new Intent(app(), HomeActivity.class).putExtra("id", "2").putExtra("name", "Party").putExtra("color", "#1565C0"));
        Intent category = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArtistSongsActivity.class.getName(), category.getComponent().getClassName());
        // The id arrives as the string "2" and leaves as the int 2, so home parses it on the way.
        assertEquals(2, category.getIntExtra("category_id", 0));
        assertEquals("Party", category.getStringExtra("category_name"));
    }

    @Test
    public void plainScreensOpenAndContactsHeaderGoesBack() {
        for (String screen : new String[]{"Tutorials", "RecentHistory"}) {
            Activity activity = open(new Intent().setClassName(app(), "com.misavio.activity.Activity." + screen));
            // Each of these screens is expected to show a single text view as the first child of
            // its content root.
            TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertFalse(text.getText().toString().isEmpty());
        }
        Activity contact = open(new Intent(app(), Contact_Activity.class));
        assertEquals("Contact Us", ((TextView) contact.findViewById(R.id.topText)).getText().toString());
        contact.findViewById(R.id.back).performClick();
        // The back view finishes the screen rather than starting another one.
        assertTrue(contact.isFinishing());
    }

    /**
     * The fragment in R.id.container is the tab home currently shows.
     */
    private static Fragment shownFragment(AppCompatActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
