/*
 * Robolectric tests of dialogue ordering, the my-orders and voice-match lists, the profile editor
 * and the main menu, run through the real activities against the stub backend. After actions, the
 * tests read that backend's stored state through backend(). signIn and startApp prepare a user in
 * preferences, and answerBackend swaps replies to check how errors are handled. Recording is
 * simulated by hold: it presses the mic, copies a sample into the screen's output file when a
 * recorder exists, waits, and releases. Coin balances are read from the "dubpoint" preference and
 * from the coin button.
 */
package com.misavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.misavio.activity.Activity.AddUserActivity;
import com.misavio.activity.Activity.MakedubActivity;
import com.misavio.activity.Activity.MyOrder;
import com.misavio.activity.Activity.MyPreview;
import com.misavio.activity.Activity.MyProfile;
import com.misavio.activity.Activity.MySoundMatch;
import com.misavio.activity.Activity.OrderDialogue;
import com.misavio.activity.Activity.OrderFreeDialogeActivity;
import com.misavio.activity.Activity.ToneManager;
import com.misavio.activity.Utils.StaticDataHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Orders, free dialogues, my orders, voice matches, profile and the menu. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest extends AppTestBase {

    /**
     * A sample sound copied in as the recorded take.
     */
    private static final File TAKE = new File("stubs/server/media/dialog1.mp3");

    /**
     * Grants the storage permissions, waits for the free-artist grid and lays it out, then clicks
     * the first artist and runs the order screen that click starts.
     */
    private static Activity freeDialogueOrder() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity free = open(new Intent(app(), OrderFreeDialogeActivity.class));
        RecyclerView grid = free.findViewById(R.id.recyclerView);
        waitFor("the free artists", () -> grid.getAdapter() != null);
        idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(nextStarted());
    }

    private static void touch(View view, int action) {
        // A bare event at (0,0) with zero times and no meta state. Only the action matters to the
        // mic's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the mic for the given time while the host's microphone writes the take. */
    private static String hold(Activity order, long millis) throws Exception {
        View mic = order.findViewById(R.id.img_mic);
        touch(mic, MotionEvent.ACTION_DOWN);
        // The output path is read after the press because pressing is what sets it.
        String take = ReflectionHelpers.getField(order, "outputFile");
        // The sample is copied only when the press actually created a recorder. It puts real audio
        // in the take file.
        if (ReflectionHelpers.getField(order, "myAudioRecorder") != null) {
            Files.copy(TAKE.toPath(), new File(take).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // A real sleep rather than a looper advance, so the hold spans wall-clock time.
        Thread.sleep(millis);
        touch(mic, MotionEvent.ACTION_UP);
        return take;
    }

    private static TextView orderSent(String field) {
        waitFor("the order dialog", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.order_no) != null);
        // "no" selects the order-number view. Any other value selects the total-requests view.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(field.equals("no") ? R.id.order_no : R.id.total_req);
    }

    @Test
    public void heldTakeAndTypedTextBecomeOrdersPaidWithCoins() throws Exception {
        startApp();
        String userId = StaticDataHelper.getStringFromPreferences(app(), "UserId");
        Activity order = freeDialogueOrder();

        // A 4700 ms hold is accepted, while the 100 ms hold in the next test is rejected with a
        // toast.
        hold(order, 4700);
        Dialog play = ShadowDialog.getLatestDialog();
        play.findViewById(R.id.btn_send).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText("My take");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String shown = orderSent("no").getText().toString();
        // The order the screen reports must be the last one the backend stored, with this user and
        // the typed title.
        JsonObject placed = backend().getAsJsonArray("orders").get(backend().getAsJsonArray("orders").size() - 1).getAsJsonObject();
        assertEquals(placed.get("order_id").getAsString(), shown);
        assertEquals(userId, placed.get("user_id").getAsString());
        assertEquals("My take", placed.get("title").getAsString());
        // The coin count drops by 10 per order in this flow: 40 after the take, then 30 after the
        // lyrics order.
        assertEquals("=40", ((TextView) order.findViewById(R.id.btn_coin)).getText().toString());

        order.findViewById(R.id.text_order).performClick();
        order.findViewById(R.id.send_lyrics).performClick();
        // Sending empty lyrics only shows a toast.
        assertEquals("Please Enter the Lyrics..", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.song_lyrics)).setText("Please wish my friend a happy birthday");
        order.findViewById(R.id.send_lyrics).performClick();
        // The wait ends when the order dialog reports a total of 2 requests.
        waitFor("the second order", () -> "2".equals(orderSent("total").getText().toString()));
        assertTrue(orderSent("no").getText().toString().matches("\\d+"));
        assertEquals("30", StaticDataHelper.getStringFromPreferences(app(), "dubpoint"));
    }

    @Test
    public void shortHoldIsDiscardedAndNoCoinsMeansNoRecording() throws Exception {
        signIn("1", "50");
        Activity order = freeDialogueOrder();
        String take = hold(order, 100);
        assertEquals("Tap till 5 second", ShadowToast.getTextOfLatestToast());
        // A rejected short take is deleted.
        assertFalse(new File(take).exists());

        // With zero coins, a press must warn and must not create a recorder.
        StaticDataHelper.setStringInPreferences(app(), "dubpoint", "0");
        touch(order.findViewById(R.id.img_mic), MotionEvent.ACTION_DOWN);
        assertEquals("You don't have sufficient dub coins", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(order, "myAudioRecorder"));
    }

    @Test
    public void freeDialogueCellOpensTheOrderForThatArtist() {
        Activity free = open(new Intent(app(), OrderFreeDialogeActivity.class));
        RecyclerView grid = free.findViewById(R.id.recyclerView);
        waitFor("the free artists", () -> grid.getAdapter() != null);
        // The grid has six free artists. Clicking position 2 sends id "3", so ids are positions
        // plus one.
        assertEquals(6, grid.getAdapter().getItemCount());
        idle();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent order = nextStarted();
        assertEquals(OrderDialogue.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("id"));
        assertEquals("Rajinikanth", order.getStringExtra("name"));
        assertEquals("", order.getStringExtra("yepsr"));
        assertEquals("0", order.getStringExtra("isfrom"));
    }

    @Test
    public void errorRepliesCloseTheWaitOnOrdersAndMatches() {
        signIn("1", "50");
        // Match requests get a status-only reply with no list, and every other request gets
        // SERVER_ERROR. Each screen's wait dialog must still close.
        answerBackend(url -> url.contains("/my_matches") ? "{\"status\":true}" : SERVER_ERROR);
        for (Class<?> screen : new Class<?>[]{MyOrder.class, OrderFreeDialogeActivity.class, MySoundMatch.class}) {
            open(new Intent(app(), screen));
            waitFor(screen.getSimpleName() + "'s reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        Activity order = open(new Intent(app(), OrderDialogue.class).putExtra("id", "1").putExtra("name", "Amitabh").putExtra("yepsr", "").putExtra("isfrom", "0"));
        order.findViewById(R.id.text_order).performClick();
        ((EditText) order.findViewById(R.id.song_lyrics)).setText("Happy birthday");
        order.findViewById(R.id.send_lyrics).performClick();
        waitFor("the text order's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myOrdersShowTheirStatusAndADeliveredOnePlays() {
        // Players keep to the device's state rules: a call in the wrong state throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        signIn("1", "50");
        Activity orders = open(new Intent(app(), MyOrder.class));
        LinearLayout rows = orders.findViewById(R.id.listView_home);
        // The backend returns five orders, one for each status, in order.
        waitFor("the orders", () -> rows.getChildCount() == 5);
        String[] states = {"Received", "Accepted", "Dubbed", "Delivered", "Rejected"};
        for (int i = 0; i < 5; i++) {
            assertEquals("Status:-" + states[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_description)).getText().toString());
            // Only the Delivered row (index 3) shows a play button.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, rows.getChildAt(i).findViewById(R.id.img_play).getVisibility());
        }
        View delivered = rows.getChildAt(3);
        delivered.findViewById(R.id.img_play).performClick();
        waitFor("the delivered sound to play", () -> {
            // The player belongs to the ToneManager singleton, not to the row.
            MediaPlayer player = ReflectionHelpers.getField(ToneManager.getInstance(), "player");
            return player != null && player.isPlaying();
        });
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.btm_lay1).getVisibility());
        MediaPlayer first = ReflectionHelpers.getField(ToneManager.getInstance(), "player");
        delivered.findViewById(R.id.img_play).performClick();
        waitFor("the cached sound to play", () -> ((MediaPlayer) ReflectionHelpers.getField(ToneManager.getInstance(), "player")).isPlaying());
        // Playing again must release the earlier player, leaving it in END rather than keeping
        // two.
        assertEquals("the first player is let go", ShadowMediaPlayer.State.END, shadowOf(first).getState());
        delivered.findViewById(R.id.btn_make_dub).performClick();
        Intent dub = shadowOf(app()).getNextStartedActivity();
        assertEquals(MakedubActivity.class.getName(), dub.getComponent().getClassName());
        // Making a dub from a delivered order passes the delivered sound's link on.
        assertTrue(dub.getStringExtra("link").endsWith("/media/delivered1.mp3"));
    }

    @Test
    public void voiceMatchOpensItsScoreAndSharesItAsAPicture() {
        signIn("1", "50");
        Activity matches = open(new Intent(app(), MySoundMatch.class));
        LinearLayout rows = matches.findViewById(R.id.listView_home);
        waitFor("the matches", () -> rows.getChildCount() == 3);
        rows.getChildAt(0).findViewById(R.id.btn_View).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals("85", view.getStringExtra("match"));
        assertEquals("Amitabh", view.getStringExtra("name"));

        MyPreview preview = open(view);
        assertEquals("SuperStar,You have Amitabh voice", ((TextView) preview.findViewById(R.id.lowerblock1_txt_inside2)).getText().toString());
        ViewGroup ring = preview.findViewById(R.id.rateTextCircularProgressBar1);
        // The ring's second child shows the score with a percent sign.
        assertEquals("85%", ((TextView) ring.getChildAt(1)).getText().toString());
        preview.findViewById(R.id.sound2_share_fb).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing first writes the score screen as a picture to the root of external storage.
        File picture = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Environment.getExternalStorageDirectory(), picture.getParentFile());
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).getWidth() > 0);
    }

    @Test
    public void profilePictureIsCroppedAndSavedWithTheNewEmail() throws Exception {
        signIn("1", "50");
        StaticDataHelper.setStringInPreferences(app(), "Name", "Demo User");
        StaticDataHelper.setStringInPreferences(app(), "EmailId", "demo@misavio.example");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Uses ffmpeg to make a 320x200 test picture, so the crop has a non-square source to cut.
        run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x200", "-frames:v", "1", new File(pictures, "me.png").getPath());

        MyProfile profile = open(new Intent(app(), MyProfile.class));
        assertEquals("Demo User", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("demo@misavio.example", ((EditText) profile.findViewById(R.id.edt_email)).getText().toString());
        profile.findViewById(R.id.roundedImageView1).performClick();
        Intent crop = nextStarted();
        Activity cropper = open(crop);
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) screen.getChildAt(1)).performClick();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        ((EditText) profile.findViewById(R.id.edt_email)).setText("new@misavio.example");
        profile.findViewById(R.id.btn_nxt).performClick();
        waitFor("the saved profile", profile::isFinishing);
        JsonObject user = backend().getAsJsonObject("users").getAsJsonObject("1");
        assertEquals("new@misavio.example", user.get("EmailId").getAsString());
        String pic = user.get("ProfilePic").getAsString();
        // Looks for the upload under its file name, taken from the end of the stored picture URL.
        File saved = new File("target/server-uploads", pic.substring(pic.lastIndexOf('/') + 1));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        // The 320x200 picture was saved as a 200x200 square.
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);

        // Saving a second time without a new picture must still update the mobile number.
        MyProfile again = open(new Intent(app(), MyProfile.class));
        ((EditText) again.findViewById(R.id.edt_mobile)).setText("9876543210");
        again.findViewById(R.id.btn_nxt).performClick();
        waitFor("the profile saved without a new picture", again::isFinishing);
        assertEquals("9876543210", backend().getAsJsonObject("users").getAsJsonObject("1").get("Mobile").getAsString());
    }

    @Test
    public void menuOpensItsScreensAndInviteCarriesTheRefcode() {
        signIn("42", "50");
        Activity menu = open(new Intent(app(), AddUserActivity.class));
        // The buttons and class names form parallel lists, so entry i of one matches entry i of
        // the other.
        int[] buttons = {R.id.layout_unplugged_songs, R.id.layout_dialog, R.id.button_order_free_dialogue, R.id.button_order_free_song};
        String[] screens = {"UnpluggedSongsActivity", "UnpluggedDialogActivity", "OrderFreeDialogeActivity", "OrderDialogue"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals("com.misavio.activity.Activity." + screens[i], opened.getComponent().getClassName());
        }
        menu.findViewById(R.id.button_invite_freinds).performClick();
        Intent invite = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The invite text ends with the referral code, which is "MisaVio" plus the signed-in user
        // id 42.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("ref.php?refcode=MisaVio42"));
    }
}
