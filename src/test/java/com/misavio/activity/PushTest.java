/*
 * Drives the app's Firebase messaging service with pushes built from a Bundle. It reads back,
 * through Robolectric's notification-manager shadow, the intent the posted notification would
 * launch. The helper clears earlier notifications first, so index 0 is the one just posted. Every
 * push carries 35 coins under dubcoin, and the tests expect that value in the dubpoint preference.
 * The token test compares the stored id with what FirebaseInstanceId returns, so it holds whether
 * Firebase gives a token or null.
 */
package com.misavio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.misavio.activity.Activity.HomeActivity;
import com.misavio.activity.Activity.MyOrder;
import com.misavio.activity.Activity.OrderDialogue;
import com.misavio.activity.Activity.SplashActivity;
import com.misavio.activity.Notifications.MyFirebaseMessagingService;
import com.misavio.activity.Utils.StaticDataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Each kind of push posts its notification with its tap target and stores the coins. */
public class PushTest extends AppTestBase {

    /**
     * JUnit builds a new test object for each test, so each test gets its own created service.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /** Delivers a push as the Firebase client would and returns what its notification opens. */
    private Intent push(String type, String message, String detail) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("message", message);
        // message1 carries the JSON detail that category and youtube pushes take their fields
        // from.
        data.putString("message1", detail);
        data.putString("dubcoin", "35");
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // Clearing first makes the list below hold only what this push posted, so a push that
        // posts nothing yields null.
        notifications.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // contentIntent is a PendingIntent. Its shadow gives back the wrapped Intent, which is
        // what a tap would start.
        return posted.isEmpty() ? null : shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        assertEquals(SplashActivity.class.getName(), push("Normal", "Hello", "{}").getComponent().getClassName());
        // The JSON keys category_id, name and color come out as the extras id, name and color.
        // StartTest checks how HomeActivity passes these on.
        Intent category = push("category", "New songs", "{\"category_id\":\"2\",\"name\":\"Party\",\"color\":\"#1565C0\"}");
        assertEquals(HomeActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("id"));
        assertEquals("Party", category.getStringExtra("name"));
        assertEquals("#1565C0", category.getStringExtra("color"));
        Intent song = push("order_song", "Order a song", "{}");
        assertEquals(OrderDialogue.class.getName(), song.getComponent().getClassName());
        assertEquals("1", song.getStringExtra("isfrom"));
        assertEquals(MyOrder.class.getName(), push("songs", "Your song is ready", "{}").getComponent().getClassName());
        // A youtube push opens the link itself with ACTION_VIEW rather than an app screen.
        Intent youtube = push("youtube", "Watch", "{\"link\":\"https://video.example/watch?v=1\"}");
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://video.example/watch?v=1", youtube.getDataString());
        // This is checked once after five pushes of 35 each. Expecting 35 rather than 175 means
        // the coins are stored, not added up.
        assertEquals("35", StaticDataHelper.getStringFromPreferences(app(), "dubpoint"));
    }

    @Test
    public void pushWithoutMessageOnlyStoresTheCoins() {
        // An empty message posts no notification, so push returns null, yet the coins are still
        // saved.
        assertEquals(null, push("Normal", "", "{}"));
        assertEquals("35", StaticDataHelper.getStringFromPreferences(app(), "dubpoint"));
    }

    @Test
    public void newTokenIsReadFromFirebaseAndStored() {
        // Seeding an old id shows that onNewToken overwrote it.
        StaticDataHelper.setStringInPreferences(app(), "GCM_Device_Id", "old");
        service.onNewToken("fresh");
        String token = FirebaseInstanceId.getInstance().getToken();
        // When Firebase has no token under test, the stored id is expected to be the empty string.
        assertEquals(token == null ? "" : token, StaticDataHelper.getStringFromPreferences(app(), "GCM_Device_Id"));
    }
}
