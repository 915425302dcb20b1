/*
 * Robolectric tests that open the app's list screens against the running backend, wait for their
 * RecyclerViews to fill, then check row text, paging, error handling and the Intent each tap
 * starts. Helpers pump the main looper between steps: loadedList waits for a row count, rowText
 * and tapRow scroll a position into view so its ViewHolder exists, and scrollToEnd drives the
 * screens' load-more listeners. Several tests replace replies through answerBackend to force
 * empty, failed or short pages, while backend() supplies the expected names and pictures.
 */
package com.misavio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.misavio.activity.Activity.ArtistDialogActivity;
import com.misavio.activity.Activity.ArtistSmashVedioActivity;
import com.misavio.activity.Activity.ArtistSongsActivity;
import com.misavio.activity.Activity.HomeActivity;
import com.misavio.activity.Activity.MakedubActivity;
import com.misavio.activity.Activity.UnpluggedDialogActivity;
import com.misavio.activity.Activity.UnpluggedSongsActivity;
import com.misavio.activity.Activity.VideoPlayerActivity_Normal_smash;
import com.misavio.activity.Utils.static_data;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Lists from the backend and what their rows open. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest extends AppTestBase {

    /**
     * Waits until the adapter holds at least the given number of items, then idles once more so
     * layout has placed them; the screen's list must use the id recyclerView.
     */
    private static RecyclerView loadedList(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        idle();
        return list;
    }

    private static String rowText(RecyclerView list, int position) {
        // Scrolling and idling first matters because findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, which would throw here.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_movie_dialog_name)).getText().toString();
    }

    private static Intent tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // nextStarted waits up to a minute, so a row that starts nothing fails the test by
        // timeout.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted();
    }

    private static int shownColour(ImageView image) {
        // Reads the centre pixel of the shown bitmap; this throws ClassCastException if the
        // drawable is not yet a BitmapDrawable, so callers wait for that first.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int pictureColour(String file) throws Exception {
        byte[] png = Files.readAllBytes(new File(file).toPath());
        // Decodes the file and reads its top-left pixel, for comparison with what an ImageView
        // shows.
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    @Test
    public void artistTilesAndGridOpenTheArtistTheyShow() throws Exception {
        // Stores user id 1 and a balance of 50 coins before HomeActivity reads them.
        signIn("1", "50");
        Activity home = open(new Intent(app(), HomeActivity.class));
        RecyclerView grid = loadedList(home, 3);
        JsonArray artists = backend().getAsJsonArray("artists");
        int[] tiles = {R.id.image_zero, R.id.image_one, R.id.image_two, R.id.image_three, R.id.image_four,
                R.id.image_five, R.id.image_six, R.id.image_seven, R.id.image_eight};
        // A tile whose centre still has the launcher icon's colour counts as not loaded yet; the
        // wait below lasts until another picture shows.
        int placeholder = pictureColour("src/main/res/mipmap/ic_launcher.png");
        for (int tile : tiles) {
            ImageView image = home.findViewById(tile);
            waitFor("tile picture", () -> image.getDrawable() instanceof BitmapDrawable && shownColour(image) != placeholder);
            image.performClick();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            // artist_id starts at 1, so artist 3 maps to tiles[2], tying each tile to the artist
            // at the same index of the backend list.
            int index = opened.getIntExtra("artist_id", 0) - 1;
            assertEquals(image.getId(), tiles[index]);
            assertEquals(artists.get(index).getAsJsonObject().get("name").getAsString(), opened.getStringExtra("artist_name"));
            String pic = artists.get(index).getAsJsonObject().get("pic").getAsString();
            // The backend's pic is a URL; only its last path segment is used to find the same file
            // under stubs/server/media.
            assertEquals(pictureColour("stubs/server/media" + pic.substring(pic.lastIndexOf('/'))), shownColour(image));
        }
        assertEquals("Rekha", rowText(grid, 0));
        Intent cell = tapRow(grid, 0);
        assertEquals(ArtistDialogActivity.class.getName(), cell.getComponent().getClassName());
        // Row 0 of the grid carries artist_id 10, an artist on none of the nine tiles, which hold
        // ids 1 to 9.
        assertEquals(10, cell.getIntExtra("artist_id", 0));
    }

    @Test
    public void homeWithFewerArtistsThanTilesShowsThoseItHas() {
        JsonArray five = new JsonArray();
        for (int i = 0; i < 5; i++) {
            five.add(backend().getAsJsonArray("artists").get(i));
        }
        // Only the artists call is answered, with the first five entries; every other URL falls
        // through to the backend.
        answerBackend(url -> url.contains("/artists") ? "{\"status\":true,\"data\":" + five + "}" : null);
        signIn("1", "50");
        Activity home = open(new Intent(app(), HomeActivity.class));
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.image_four).performClick();
        assertEquals("Salman", nextStarted().getStringExtra("artist_name"));
        home.findViewById(R.id.image_five).performClick();
        // Tile six (image_five) has no artist behind it, so tapping it must start nothing, while
        // image_four, the fifth tile, opens the fifth artist.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void errorRepliesCloseTheWaitOnEveryList() {
        // Every call gets HTTP 500. The only check is that each screen's progress dialog closes,
        // since a screen that hangs makes waitFor time out.
        answerBackend(url -> SERVER_ERROR);
        signIn("1", "50");
        Activity home = open(new Intent(app(), HomeActivity.class));
        waitFor("the artists' reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.tab_songs).performClick();
        waitFor("the songs' reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        for (Class<?> screen : new Class<?>[]{UnpluggedDialogActivity.class, UnpluggedSongsActivity.class, ArtistDialogActivity.class,
                ArtistSongsActivity.class, ArtistSmashVedioActivity.class}) {
            // Both extras are set so each screen finds the id it reads, whichever of the two that
            // is.
            open(new Intent(app(), screen).putExtra("artist_id", 1).putExtra("category_id", 1));
            waitFor(screen.getSimpleName() + "'s reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        // Going to the top first means the jump to the last row changes the visible range, so the
        // scroll listener runs again even if the list already sat at its end.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void pagingEndsAtAnEmptyOrRefusedPageAndAsksAgainAfterAFailure() {
        List<String> asked = new ArrayList<>();
        boolean[] fail = {false};
        answerBackend(url -> {
            asked.add(url);
            // Every dialogues page after page 0 comes back empty.
            if (url.contains("artist_dialogs") && !url.contains("page=0")) {
                return "{\"status\":true,\"data\":[]}";
            }
            // While fail[0] is set, page 1 of any list fails with HTTP 500; otherwise the backend
            // answers.
            return fail[0] && url.contains("page=1") ? SERVER_ERROR : null;
        });
        RecyclerView dialogues = loadedList(open(new Intent(app(), ArtistDialogActivity.class).putExtra("artist_id", 1)), 15);
        scrollToEnd(dialogues);
        waitFor("the empty page", () -> asked.stream().anyMatch(url -> url.contains("page=1")) && dialogues.getAdapter().getItemCount() == 15);
        scrollToEnd(dialogues);
        idle();
        // An empty page marks the last page, so a second scroll to the end asks for nothing more.
        assertEquals("no page after an empty one", 0, asked.stream().filter(url -> url.contains("page=2")).count());

        Activity songsScreen = open(new Intent(app(), ArtistSongsActivity.class).putExtra("category_id", 1));
        RecyclerView songs = loadedList(songsScreen, 15);
        ConnectivityManager network = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Scrolls to the end while offline; the network is restored before the next attempt.
        shadowOf(network).setActiveNetworkInfo(null);
        scrollToEnd(songs);
        shadowOf(network).setActiveNetworkInfo(online);
        fail[0] = true;
        scrollToEnd(songs);
        // The failed page 1 leaves 15 rows and no loading row behind.
        waitFor("the failed page", () -> songs.getAdapter().getItemCount() == 15 && asked.stream().anyMatch(url -> url.contains("category_songs") && url.contains("page=1")));
        fail[0] = false;
        scrollToEnd(songs);
        // After the failure, page 1 is asked for again, and its 3 rows make 18.
        waitFor("page 1 asked for again", () -> songs.getAdapter().getItemCount() == 18);

        RecyclerView videos = loadedList(open(new Intent(app(), ArtistSmashVedioActivity.class).putExtra("category_id", 1)), 15);
        scrollToEnd(videos);
        // The videos' page 1 adds two rows, taking the count from 15 to 17.
        waitFor("page 1", () -> videos.getAdapter().getItemCount() == 17);
        scrollToEnd(videos);
        // The next videos page is refused, and the screen reports it with this toast.
        waitFor("the refused page", () -> "No artist  dialog found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no loading row left", 17, videos.getAdapter().getItemCount());
        long videoPages = asked.stream().filter(url -> url.contains("smash_videos")).count();
        scrollToEnd(videos);
        idle();
        // Counts smash_videos requests before and after another scroll; equal counts show that a
        // refused page also ends the paging.
        assertEquals("the refused page ends the list", videoPages, asked.stream().filter(url -> url.contains("smash_videos")).count());
    }

    @Test
    public void artistDialoguesPageOnScrollAndOpenTheDubScreen() {
        AppCompatActivity dialogues = open(new Intent(app(), ArtistDialogActivity.class).putExtra("artist_id", 1).putExtra("artist_name", "Amitabh"));
        assertEquals("Amitabh", dialogues.getSupportActionBar().getTitle());
        RecyclerView list = loadedList(dialogues, 15);
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(14);
        // Bringing row 14, the last of the first page, into view loads page 2: five more rows, 20
        // in all.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("Amitabh dialogue 20", rowText(list, 19));

        Intent dub = tapRow(list, 19);
        assertEquals(MakedubActivity.class.getName(), dub.getComponent().getClassName());
        assertEquals("Amitabh dialogue 20", dub.getStringExtra("name"));
        // The Intent carries the tapped row's name and the audio link from page 2.
        assertTrue(dub.getStringExtra("link").endsWith("/media/dialog2.mp3"));
    }

    @Test
    public void songCategoriesOpenTheirSongs() {
        signIn("1", "50");
        Activity home = open(new Intent(app(), HomeActivity.class));
        home.findViewById(R.id.tab_songs).performClick();
        idle();
        RecyclerView fromHome = loadedList(home, 4);
        // From the home screen's songs tab, row 1 is the Party category with id 2.
        assertEquals("Party", rowText(fromHome, 1));
        Intent category = tapRow(fromHome, 1);
        assertEquals(ArtistSongsActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("category_id", 0));
        assertEquals("Party", category.getStringExtra("category_name"));

        RecyclerView fromMenu = loadedList(open(new Intent(app(), UnpluggedSongsActivity.class)), 4);
        // The same categories open from their own screen, where row 0 carries category id 1.
        assertEquals(1, tapRow(fromMenu, 0).getIntExtra("category_id", 0));
    }

    @Test
    public void categorySongsPageOnScrollAndOpenTheDubScreen() {
        Activity songs = open(new Intent(app(), ArtistSongsActivity.class).putExtra("category_id", 1).putExtra("category_name", "Romantic"));
        RecyclerView list = loadedList(songs, 15);
        list.scrollToPosition(14);
        // Page 2 of category 1 adds three songs, 18 rows in all.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 18);
        Intent dub = tapRow(list, 17);
        assertEquals("Romantic song 18", dub.getStringExtra("name"));
        assertTrue(dub.getStringExtra("link").endsWith("/media/song1.mp3"));
    }

    @Test
    public void dialogueCategoriesOpenTheirSmashVideos() {
        RecyclerView list = loadedList(open(new Intent(app(), UnpluggedDialogActivity.class)), 3);
        assertEquals("Action", rowText(list, 1));
        Intent smash = tapRow(list, 1);
        assertEquals(ArtistSmashVedioActivity.class.getName(), smash.getComponent().getClassName());
        assertEquals(2, smash.getIntExtra("category_id", 0));
    }

    @Test
    public void smashVideoDownloadsWithProgressThenPlaysTheCachedCopy() throws Exception {
        Activity videos = open(new Intent(app(), ArtistSmashVedioActivity.class).putExtra("category_id", 1));
        RecyclerView list = loadedList(videos, 15);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first click shows a download progress dialog while the video is fetched.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent play = nextStarted();
        assertTrue(play.getStringExtra("url").endsWith("/media/smash1.mp4"));
        File video = new File(play.getStringExtra("path"));
        assertEquals(new File(static_data.CreateSdCard_Path(app(), "MyVideo"), "smash1.mp4"), video);
        // The file saved under MyVideo is named after the link's last segment and matches the
        // backend's media file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/smash1.mp4").toPath()), Files.readAllBytes(video.toPath()));

        VideoPlayerActivity_Normal_smash player = open(play);
        assertEquals("Comedy smash 1", player.getTitle());
        // The player's content view holds the VideoView as its first child, set to the saved
        // file's path.
        VideoView view = (VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second tap finds the saved file and starts the player at once, with no download and
        // only one started screen.
        Intent cached = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the cached copy plays at once", cached);
        assertEquals(video.getPath(), cached.getStringExtra("path"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
