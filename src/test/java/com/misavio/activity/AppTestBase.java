package com.misavio.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Retrofit.ApiInterface;
import com.misavio.activity.Utils.StaticDataHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import server.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which one JVM starts once. Plays
 * the host's part: media durations come from the real files through ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("misavio.server") == null) {
            StubServer server = StubServer.start(0);
            System.getProperties().put("misavio.stub", server);
            System.setProperty("misavio.server", server.url());
        }
    }

    @Before
    public void supplyMediaDurations() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            File file = new File(path.replaceFirst("^file://", ""));
            int millis = file.isFile() ? durationMillis(file) : -1;
            return millis >= 0 ? new ShadowMediaPlayer.MediaInfo(millis, 0) : null;
        });
    }

    /** Stands for an HTTP error reply, which has no body, in {@link #answerBackend}. */
    protected static final String SERVER_ERROR = "500";

    /**
     * Puts answers in front of the backend: for each call's URL the function gives a body, or
     * SERVER_ERROR, or null to let the backend answer.
     */
    protected static void answerBackend(Function<String, String> answer) {
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> {
            String body = answer.apply(chain.request().url().toString());
            return body == null ? chain.proceed(chain.request()) : new okhttp3.Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(body.equals(SERVER_ERROR) ? 500 : 200).message("answer")
                    .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        }).build();
        ReflectionHelpers.setStaticField(ApiClient.class, "client", new Retrofit.Builder().baseUrl(ApiClient.BASE_URL).client(http)
                .addConverterFactory(ScalarsConverterFactory.create()).callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(ApiInterface.class));
    }

    @After
    public void resetSingletons() {
        ReflectionHelpers.setStaticField(ApiClient.class, "client", null);
        ImageLoader.getInstance().destroy();
        FirebaseApp.clearInstancesForTest();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The backend's state as JSON, read from the running stand-in. */
    protected static JsonObject backend() {
        Object server = System.getProperties().get("misavio.stub");
        return JsonParser.parseString(ReflectionHelpers.getField(server, "data").toString()).getAsJsonObject();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as background work comes back to it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 60_000_000_000L;
        while (System.nanoTime() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen the app started, waiting for it if need be. */
    protected static Intent nextStarted() {
        waitFor("a started activity", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher and follows it to the home screen, as a new user. */
    protected static Activity startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(launch);
        return open(nextStarted());
    }

    protected static void signIn(String userId, String coins) {
        StaticDataHelper.setStringInPreferences(app(), "UserId", userId);
        StaticDataHelper.setStringInPreferences(app(), "dubpoint", coins);
    }

    protected static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append('\n');
                }
            }
            process.waitFor();
            return out.toString().trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Duration of one stream kind ("a" or "v") of a media file in seconds, from ffprobe. */
    protected static double streamSeconds(File file, String kind) {
        String out = run("ffprobe", "-v", "error", "-select_streams", kind + ":0", "-show_entries", "stream=duration",
                "-of", "csv=p=0", file.getPath());
        return out.isEmpty() || out.equals("N/A") ? -1 : Double.parseDouble(out.split("\n")[0]);
    }

    /** A file's length in milliseconds, or -1 for one that is not media. */
    private static int durationMillis(File file) {
        String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath());
        return out.matches("[0-9.]+") ? (int) (Double.parseDouble(out) * 1000) : -1;
    }
}
