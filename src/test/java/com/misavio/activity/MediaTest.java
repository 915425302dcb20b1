/*
 * Robolectric tests that drive the dub recorders, the picture-slideshow ("picfie") maker, the
 * saved-dubs list and the image filters through the app's real activities. Tracks come from the
 * URL in the misavio.server property or from files under stubs/server/media. Each dub test waits
 * for the track to download, records a timed take, and then checks the file the preview is handed:
 * its folder, the lengths of its video ("v") and audio ("a") streams from streamSeconds, and that
 * no intermediate files remain. Native graphics mode gives bitmaps real pixels, which the filter
 * and greyscale assertions read.
 */
package com.misavio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.ArtistDialogActivity;
import com.misavio.activity.Activity.CustomPreviewActivity;
import com.misavio.activity.Activity.Makedub2Activity;
import com.misavio.activity.Activity.MakedubActivity;
import com.misavio.activity.Activity.MakeficfiActivity;
import com.misavio.activity.Activity.MyDub;
import com.misavio.activity.Model.mydub_model;
import com.misavio.activity.Utils.ImageFilters;
import com.misavio.activity.Utils.static_data;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Dub, picfie, my dubs, and the effects and order they rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTestBase {

    /**
     * Resolves the folder through the app's own static_data helper, so the tests look exactly
     * where the app writes.
     */
    private static File folder(String name) {
        return new File(static_data.CreateSdCard_Path(app(), name));
    }

    /**
     * Both conditions must hold: the file must exist and the latest dialog must be closed. The
     * latest dialog is dereferenced without a null check, so the screen must already have shown a
     * dialog when this is called.
     */
    private static void waitForDownload(File track) {
        waitFor("the track", () -> track.isFile() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dubOfADialogueRecordsOverItsTrackIntoMyDubsFolder() throws Exception {
        // The list must hold more than one item because the test clicks position 1. That item's
        // title reads "dialogue 2", so positions count from 0 and titles from 1.
        Activity dialogues = open(new Intent(app(), ArtistDialogActivity.class).putExtra("artist_id", 1).putExtra("artist_name", "Amitabh"));
        RecyclerView list = dialogues.findViewById(R.id.recyclerView);
        waitFor("the dialogues", () -> list.getAdapter().getItemCount() > 1);
        // Lets the RecyclerView lay out. Until then findViewHolderForAdapterPosition has no holder
        // to return.
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click only queues an intent. nextStarted takes that intent and open runs the dub
        // screen.
        Activity dub = open(nextStarted());
        assertEquals("Amitabh dialogue 2", ((TextView) dub.findViewById(R.id.tv_name)).getText().toString());
        waitForDownload(new File(folder("Audio"), "dialog2.mp3"));

        recordAndCheck(dub, "dialog2.mp3");
    }

    @Test
    public void dubOnACamera2DeviceGoesThroughTheAppsFfmpeg() {
        // This screen receives the track link directly instead of picking it from a list.
        String track = System.getProperty("misavio.server") + "media/song1.mp3";
        Activity dub = open(new Intent(app(), Makedub2Activity.class).putExtra("name", "Romantic song 1").putExtra("link", track));
        waitForDownload(new File(folder("Audio"), "song1.mp3"));
        recordAndCheck(dub, "song1.mp3");
    }

    /** Switches the camera twice, records 1.5 s over the track and checks the dub that the preview opens. */
    private static void recordAndCheck(Activity dub, String track) {
        // Each click toggles the face value reported through ConfigurationProvider, 6 to 7 and
        // back. A second click must restore 6 before recording.
        dub.findViewById(R.id.change_camera).performClick();
        assertEquals(7, ((ConfigurationProvider) dub).getCameraFace());
        dub.findViewById(R.id.change_camera).performClick();
        assertEquals("switched back", 6, ((ConfigurationProvider) dub).getCameraFace());
        record(dub);
        idle();
        // mPlayer is the screen's private track player. After stopping, the track must be paused
        // and rewound to position 0.
        MediaPlayer player = ReflectionHelpers.getField(dub, "mPlayer");
        assertFalse("the track stops with the take", player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        Intent preview = nextStarted();

        assertEquals(CustomPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File made = new File(preview.getStringExtra("path"));
        assertEquals(folder("Video"), made.getParentFile());
        // 1.5 s matches the looper time advanced in record, with 0.2 s tolerance.
        assertEquals("the recording's length", 1.5, streamSeconds(made, "v"), 0.2);
        // The output's audio must be as long as the whole downloaded track, not just the 1.5 s
        // take.
        assertEquals("the track", streamSeconds(new File(folder("Audio"), track), "a"), streamSeconds(made, "a"), 0.2);
        // Only the final file may remain in Video. Any leftover take or muted copy would make the
        // list longer.
        assertEquals("the recording and its muted copy are gone", Collections.singletonList(made), Arrays.asList(folder("Video").listFiles()));
        // Opening the preview checks that the preview screen accepts the path it was given.
        open(preview);
    }

    private static void record(Activity dub) {
        dub.findViewById(R.id.play_btn).performClick();
        // Advances the main looper's clock by 1.5 s instead of sleeping, so the take length is set
        // by shadowed time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        dub.findViewById(R.id.stop_btn).performClick();
    }

    @Test
    public void unplayableOrMissingTrackKeepsTheTakeAndLeavesStartAlone() throws Exception {
        String media = System.getProperty("misavio.server") + "media/";
        // Places an unplayable file under the first track's name in the Audio folder. The second
        // intent points at missing.mp3.
        Files.write(new File(folder("Audio"), "dialog2.mp3").toPath(), "not a sound".getBytes());
        for (Intent intent : new Intent[]{new Intent(app(), MakedubActivity.class).putExtra("link", media + "dialog2.mp3").putExtra("name", "Corrupt"),
                new Intent(app(), Makedub2Activity.class).putExtra("link", media + "missing.mp3").putExtra("name", "Missing")}) {
            Activity dub = open(intent);
            // A screen may never show a dialog or may already have closed it, so a null latest
            // dialog also counts as done.
            waitFor("the track", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            record(dub);
            ProgressDialog progress = ReflectionHelpers.getField(dub, "progressDialog");
            // The merge has finished only when its own progress dialog has been shown and then
            // closed again. Checking for "not showing" alone would pass before the dialog ever
            // appeared.
            waitFor("the failed merge", () -> ShadowDialog.getShownDialogs().contains(progress) && !progress.isShowing());
            assertNull("no preview of a dub that was not made", shadowOf(app()).getNextStartedActivity());
            // video_withoutmute holds the path of the raw take, which must survive the failed
            // merge.
            assertTrue("the take is kept", new File((String) ReflectionHelpers.getField(dub, "video_withoutmute")).isFile());
        }
        Activity picfie = open(new Intent(app(), MakeficfiActivity.class).putExtra("link", media + "missing.mp3").putExtra("name", "Missing"));
        waitFor("the track", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Pressing the render button with no usable track must start no activity.
        picfie.findViewById(R.id.button311).performClick();
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Picks the pictures at the given places in the picker. */
    private static void pick(Activity picfie, int... places) {
        // The gallery button starts the picker. Opening the queued intent runs the picker screen
        // itself.
        picfie.findViewById(R.id.img_gallary).performClick();
        Intent pick = nextStarted();
        Activity picker = open(pick);
        // The list is the first child of the first child of the content view. Its count of 3
        // matches the three PNGs copied into Pictures.
        ListView choices = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(3, choices.getCount());
        for (int place : places) {
            choices.setItemChecked(place, true);
        }
        ((android.view.ViewGroup) choices.getParent()).getChildAt(1).performClick();
        // Hands the picker's result back to the slideshow screen, as onActivityResult would.
        shadowOf(picfie).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void picfieOfThreePicturesWithAFilterIsRenderedOverTheTrack() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String colour : new String[]{"red", "blue", "green"}) {
            // Exactly three pictures go into Pictures, which the count check in pick relies on.
            Files.copy(new File("stubs/server/media", colour + ".png").toPath(), new File(pictures, colour + ".png").toPath());
        }
        String track = System.getProperty("misavio.server") + "media/dialog1.mp3";
        Activity picfie = open(new Intent(app(), MakeficfiActivity.class).putExtra("link", track).putExtra("name", "Amitabh dialogue 1"));
        waitForDownload(new File(folder("Audio"), "dialog1.mp3"));

        pick(picfie, 0, 1, 2);
        // Picked pictures are copied as image001, image002 and so on. The names are sorted because
        // File.list gives no order.
        assertEquals(Arrays.asList("image001.jpg", "image002.jpg", "image003.jpg"), sorted(folder("Picfie_Images").list()));
        assertEquals(View.VISIBLE, picfie.findViewById(R.id.linearLayout222).getVisibility());
        pick(picfie, 0, 1);
        assertEquals("a new pick replaces the old", Arrays.asList("image001.jpg", "image002.jpg"), sorted(folder("Picfie_Images").list()));
        byte[] second = Files.readAllBytes(new File(folder("Picfie_Images"), "image002.jpg").toPath());
        GridView grid = picfie.findViewById(R.id.gridGallery);
        // Removes the first cell. The expected result is that the later file is renumbered down,
        // so the old image002 becomes image001 with the same bytes.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgRemove).performClick();
        assertEquals(Collections.singletonList("image001.jpg"), Arrays.asList(folder("Picfie_Images").list()));
        assertArrayEquals("the rest move down one number", second, Files.readAllBytes(new File(folder("Picfie_Images"), "image001.jpg").toPath()));

        // Keeps the current adapter so the test can detect the new one the filter sets once the
        // filtered copies in Picfie_Images1 are ready.
        Object unfiltered = grid.getAdapter();
        picfie.findViewById(R.id.effect_grayscale).performClick();
        waitFor("the filtered copy", () -> grid.getAdapter() != unfiltered);
        assertEquals(1, folder("Picfie_Images1").list().length);
        Bitmap filtered = BitmapFactory.decodeFile(new File(folder("Picfie_Images1"), "image001.jpg").getPath());
        int grey = filtered.getPixel(10, 10);
        // In a grey pixel the red and blue values are equal within 2.
        assertEquals(Color.red(grey), Color.blue(grey), 2);

        picfie.findViewById(R.id.button311).performClick();
        Intent preview = nextStarted();
        File made = new File(preview.getStringExtra("path"));
        assertEquals(folder("Picfie"), made.getParentFile());
        // The file name is the track title with spaces turned into underscores, followed by
        // digits.
        assertTrue(made.getName().matches("Amitabh_dialogue_1_\\d+\\.mp4"));
        assertEquals(streamSeconds(new File(folder("Audio"), "dialog1.mp3"), "a"), streamSeconds(made, "a"), 0.2);
        assertTrue(streamSeconds(made, "v") > 1.5);
        // The picked images are cleared once the video is rendered.
        assertEquals(0, folder("Picfie_Images").list().length);
    }

    @Test
    public void myDubsListsBothFoldersNewestFirstAndLongPressDeletes() throws Exception {
        File sample = new File("stubs/server/media/smash1.mp4");
        // The numeric prefixes order the saved dubs. The larger prefix (newer) must be listed
        // first.
        File older = new File(folder("Video"), "1700000000000final_output.mp4");
        File newer = new File(folder("Video"), "1700000009000final_output.mp4");
        File picfieFile = new File(folder("Picfie"), "Amitabh_dialogue_1_1700000005000.mp4");
        for (File file : new File[]{older, newer, picfieFile}) {
            Files.copy(sample.toPath(), file.toPath());
        }
        Activity myDub = open(new Intent(app(), MyDub.class));
        GridView dubs = myDub.findViewById(R.id.myGrid);
        GridView picfies = myDub.findViewById(R.id.myGrid_picfie);
        waitFor("the lists", () -> dubs.getAdapter() != null && picfies.getAdapter() != null);
        assertEquals(newer.getPath(), ((mydub_model) dubs.getAdapter().getItem(0)).getUrl());
        assertEquals(older.getPath(), ((mydub_model) dubs.getAdapter().getItem(1)).getUrl());
        // Saved picfie names use underscores, so the test swaps them back before comparing with
        // the title.
        assertEquals("Amitabh dialogue 1", ((mydub_model) picfies.getAdapter().getItem(0)).getName().replaceAll("_", " "));

        View first = dubs.getAdapter().getView(0, null, dubs);
        first.findViewById(R.id.imgshare).performClick();
        // Sharing starts a chooser. The real share intent is inside EXTRA_INTENT, and its stream
        // Uri must come from the app's provider authority.
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.misavio.activity.provider", shared.getAuthority());
        picfies.getAdapter().getView(0, null, picfies).findViewById(R.id.imgshare).performClick();
        share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.misavio.activity.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // A long press on the row asks for confirmation. The positive button deletes the file and
        // drops the row from the adapter.
        first.findViewById(R.id.top_lay).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertEquals(1, dubs.getAdapter().getCount());
        assertEquals(older.getPath(), ((mydub_model) dubs.getAdapter().getItem(0)).getUrl());
    }

    @Test
    public void dubsSortNewestFirst() {
        ArrayList<mydub_model> dubs = new ArrayList<>();
        // The last two entries carry the number in the name and "output" as the date. The expected
        // order puts those two first (larger number first), then b (...9000) before a (...0000).
        for (String[] entry : new String[][]{{"a", "1700000000000"}, {"b", "1700000009000"}, {"1700000001000final", "output"}, {"1700000002000final", "output"}}) {
            mydub_model dub = new mydub_model();
            dub.setName(entry[0]);
            dub.setDate(entry[1]);
            dubs.add(dub);
        }
        Collections.sort(dubs);
        ArrayList<String> names = new ArrayList<>();
        for (mydub_model dub : dubs) {
            names.add(dub.getName());
        }
        assertEquals(Arrays.asList("1700000002000final", "1700000001000final", "b", "a"), names);
    }

    @Test
    public void effectsGiveTheExpectedPixels() {
        // A two-pixel source: (200,100,50) and (10,20,30).
        Bitmap src = Bitmap.createBitmap(new int[]{Color.rgb(200, 100, 50), Color.rgb(10, 20, 30)}, 2, 1, Bitmap.Config.ARGB_8888);
        ImageFilters filters = new ImageFilters();
        // Invert gives 255 minus each channel, so 200,100,50 becomes 55,155,205.
        assertPixels(filters.applyInvertEffect(src), Color.rgb(55, 155, 205), Color.rgb(245, 235, 225));
        // These values match the weights 0.299, 0.587 and 0.114: 59.8+58.7+5.7=124.2 becomes 124,
        // and 2.99+11.74+3.42=18.15 becomes 18.
        assertPixels(filters.applyGreyscaleEffect(src), Color.rgb(124, 124, 124), Color.rgb(18, 18, 18));
        assertPixels(filters.applyColorFilterEffect(src, 255, 0, 0), Color.rgb(200, 0, 0), Color.rgb(10, 0, 0));
        // Adding 80 clamps at 255: 200+80 becomes 255, 100 becomes 180 and 50 becomes 130.
        assertPixels(filters.applyBrightnessEffect(src, 80), Color.rgb(255, 180, 130), Color.rgb(90, 100, 110));
        // Each channel goes to the nearest multiple of 64: 200 becomes 192, 100 becomes 128, 50
        // becomes 64, and 10, 20 and 30 become 0.
        assertPixels(filters.applyDecreaseColorDepthEffect(src, 64), Color.rgb(192, 128, 64), Color.rgb(0, 0, 0));
        // With CYAN, red is zeroed while green and blue are kept.
        assertPixels(filters.applyShadingFilter(src, Color.CYAN), Color.rgb(0, 100, 50), Color.rgb(0, 20, 30));
        assertPixels(filters.applyBlackFilter(src), Color.rgb(0, 0, 0), Color.rgb(0, 0, 0));
        // Every filter must return a new bitmap and leave the source pixels unchanged.
        assertEquals("the source stays", Color.rgb(200, 100, 50), src.getPixel(0, 0));
    }

    private static void assertPixels(Bitmap result, int first, int second) {
        // The pixels are compared as hex strings so that a failure shows readable ARGB values.
        assertEquals(Integer.toHexString(first), Integer.toHexString(result.getPixel(0, 0)));
        assertEquals(Integer.toHexString(second), Integer.toHexString(result.getPixel(1, 0)));
    }

    private static java.util.List<String> sorted(String[] names) {
        // Sorts the array in place and wraps it, so the caller's array is reordered.
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
