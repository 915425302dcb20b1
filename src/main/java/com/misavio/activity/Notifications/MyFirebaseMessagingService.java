/*
 * Receives Firebase Cloud Messaging data pushes and turns each one that has visible text into a
 * system notification that opens an app screen or a link when tapped. onMessageReceived wraps the
 * payload map in a JSONObject and stores any dubcoin value. It then rewrites the message1 field as
 * JSON text and picks a builder by the type field, falling back to the default builder. The
 * builders that onMessageReceived calls fill a custom RemoteViews layout with a fixed title, the
 * message and the current time, attach a PendingIntent, set vibrate, lights and a bundled sound,
 * and post under an id taken from the clock. onNewToken writes the current registration token to
 * preferences; apart from these preference writes, calls share no state.
 */
package com.misavio.activity.Notifications;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.misavio.activity.Activity.ArtistDialogActivity;
import com.misavio.activity.Activity.HomeActivity;
import com.misavio.activity.Activity.MyOrder;
import com.misavio.activity.Activity.OrderDialogue;
import com.misavio.activity.Activity.SplashActivity;
import com.misavio.activity.R;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.StaticDataHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android creates this service and calls it on its own for each incoming FCM message and each
 * token refresh, so nothing in the app invokes these methods directly.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String actionLiked = "liked";

    SharedPreferences sharedPreferences;
    private static final int NOTIFICATION_ID = 1593;
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Android instantiates services reflectively, which needs a public constructor with no
     * arguments.
     */
    public MyFirebaseMessagingService() {
    }
    private final String GROUP_KEY = "GROUP_KEY_RANDOM_NAME";
    /**
     * Tag for the Logger1 calls in onMessageReceived and onNewToken; getSimpleName gives the class
     * name without its package.
     */
    private static String LOG_TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger1.e("data","arun= "+ remoteMessage.getData());
        // getData holds only the data payload as string pairs, so every value read below is a
        // String; a push with only a notification payload gives an empty map, leaves message empty
        // and posts nothing from here.
        Map<String, String> params = remoteMessage.getData();
        // Reading through a JSONObject makes optString return "" for a missing key instead of the
        // null a Map.get would give, so the equalsIgnoreCase calls below cannot throw on an absent
        // type.
        JSONObject json = new JSONObject(params);

        Logger1.e("JSON_OBJECT", "" + remoteMessage.getData());

        // type selects the builder, message is the visible text, and message1 is a nested JSON
        // object carried as a string, which some builders parse for link, img or category fields.
        String type=json.optString("type");
        String message=json.optString("message");
        String detail=json.optString("message1");

        // This runs before the empty-message check, so "dubpoint" is updated by every push that
        // carries "dubcoin", even one that shows nothing. Without it the stored balance stays.
        try {
            // has checks only presence, so a dubcoin of "" still overwrites the stored dubpoint
            // value; any exception from the write is printed and the push is still handled.
            if (json.has("dubcoin"))
                StaticDataHelper.setStringInPreferences(MyFirebaseMessagingService.this, "dubpoint",json.optString("dubcoin")) ;
             }catch(Exception e){
            e.printStackTrace();
        }

        //json data
        String message1="";
        // Parsing and serializing again leaves message1 as JSON text or as "" when the field is
        // absent or not an object; "{\"name\":\"Pop\"}" comes back as the same object, while plain
        // "hello" throws JSONException and message1 stays "". Given "", the youtube and image
        // builders post nothing and the category builder keeps its fallbacks.
        try {
            JSONObject jObjDetailContent = new JSONObject(detail);
            message1 = jObjDetailContent.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Logger1.e(LOG_TAG, "" + type);
        Logger1.e(LOG_TAG, "" + message);
        Logger1.e(LOG_TAG, "" + message1);

        // Nothing is posted unless message has text, whatever the type says.
        if (!TextUtils.isEmpty(message)) {
            Logger1.e(LOG_TAG, "shekhawat" + true);

            // Matching ignores case, so "NORMAL" and "normal" both land here; any type not listed
            // below, including an empty one, reaches the final else and gets the same default
            // notification.
            if (type.equalsIgnoreCase("Normal")) {
                CustomNotification(MyFirebaseMessagingService.this, message,message1);
            } else if (type.equalsIgnoreCase("youtube")) {
                CustomNotificationYoutube(MyFirebaseMessagingService.this, message, message1);
            }
            else if (type.equalsIgnoreCase("social")) {
                CustomNotificationSocial(MyFirebaseMessagingService.this, message,message1);
            }
            else if (type.equalsIgnoreCase("category")) {
                CustomNotificationCategory(MyFirebaseMessagingService.this, message,message1);
            }
            else if (type.equalsIgnoreCase("image")) {
                CustomNotificationImage(MyFirebaseMessagingService.this, message,message1);
            }
            else if (type.equalsIgnoreCase("MYSOUND")) {
                CustomNotificationMYSOUND(MyFirebaseMessagingService.this, message,message1);
            }
            else if (type.equalsIgnoreCase("TUTORIAL")) {
                CustomNotificationTUTORIAL(MyFirebaseMessagingService.this, message,message1);
            }
            else if (type.equalsIgnoreCase("order_dialog")) {
                // The three order types go to static builders that take the target activity as an
                // argument: order_dialog opens ArtistDialogActivity, order_song opens
                // OrderDialogue and songs opens MyOrder.
                generateNotification_arun_or(MyFirebaseMessagingService.this, message, message1, ArtistDialogActivity.class);
            }
            else if (type.equalsIgnoreCase("order_song")) {
                generateNotification_arun_song(MyFirebaseMessagingService.this, message, message1, OrderDialogue.class);
            }
            else if (type.equalsIgnoreCase("songs")) {
                generateNotification_arun(MyFirebaseMessagingService.this, message, message1, MyOrder.class);
            }
            else{
                // Fallback for unknown or missing types, identical to the Normal branch.
                CustomNotification(MyFirebaseMessagingService.this, message,message1);
            }
        }

    }


    public void CustomNotification1(Context context, String message, String detail) {
        Logger1.e("message", "" + message);

        String title;
        try {
            JSONObject jObjDetail = new JSONObject(detail);
            title = jObjDetail.optString("title", context.getResources().getString(R.string.app_name));
        } catch (JSONException e) {
            e.printStackTrace();
            title = context.getResources().getString(R.string.app_name);
        }

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification= new NotificationCompat.Builder(context)
                .setContentIntent(intent)
                .setContentTitle(title)
                .setContentText(message)
                .setVibrate(new long[] { 0, 500, 500, 500 })
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                mNotification.defaults=0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mNotification.defaults=0;
                mNotification.defaults = Notification.DEFAULT_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mNotification.defaults = 0;
                mNotification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotification.defaults |= Notification.DEFAULT_LIGHTS;
                break;
        }
    }

    /**
     * Posts the default notification, whose tap opens SplashActivity with an empty "screen" extra.
     * The later builders repeat this layout, time stamp, sound and id scheme and differ mainly in
     * the intent they attach.
     */
    public void CustomNotification(Context context, String message, String detail) {
        try {
            // The layout must contain txt_detail1, txt_detail2 and txt_time, which are set below;
            // RemoteViews only records these calls, and the system applies them when it draws the
            // notification.
            RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww1);

            Intent notificationIntent1 = new Intent(context, SplashActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if SplashActivity is already in the task the
            // activities above it are finished, rather than a second copy being stacked on top.
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent1.putExtra("screen","");

            // The request code is the current time in milliseconds cast to int (the low 32 bits,
            // possibly negative). Each push therefore gets its own PendingIntent rather than
            // matching an earlier one for the same intent; with flags 0, a match would keep its
            // old extras.
            PendingIntent intent1 = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent1, 0);
            // setContent supplies the collapsed view. BigPictureStyle is set here without a
            // picture, and the expanded view is replaced after build by assigning bigContentView.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            // Formats now as yyyy-MM-dd HH:mm:ss, parses it back and reformats in 12-hour form, so
            // a time of 14:05:09 shows as "02:05 PM"; only the hour, minute and AM/PM marker reach
            // the view.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            // Text slots are filled in order: a fixed title string, the push message, then the
            // formatted time.
            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            // Reusing the same RemoteViews as bigContentView makes the expanded notification show
            // the same content as the collapsed one.
            notification.bigContentView = mContentView;
            // FLAG_AUTO_CANCEL makes the system remove the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Assigning rather than OR-ing replaces whatever defaults the builder set.
            // DEFAULT_SOUND is left out, so the sound field set next is the one played instead of
            // the system default.
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A time-based id makes each push add a new notification instead of replacing the last
            // one, unless two are posted within the same millisecond.
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Identical to CustomNotification except that the tap opens MyOrder; still carries the empty
     * "screen" extra and CLEAR_TOP.
     */
    public void CustomNotificationMYSOUND(Context context, String message, String detail) {
        try {
            RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww1);

            Intent notificationIntent1 = new Intent(context, MyOrder.class);
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent1.putExtra("screen","");

            PendingIntent intent1 = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Identical to CustomNotification except that the tap opens HomeActivity with the empty
     * "screen" extra.
     */
    public void CustomNotificationTUTORIAL(Context context, String message, String detail) {
        try {
            RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww1);

            Intent notificationIntent1 = new Intent(context, HomeActivity.class);
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent1.putExtra("screen","");

            PendingIntent intent1 = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());

            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //Link
    //youtube
    public void CustomNotificationYoutube(Context context, String message, String detail) {
        try {
            RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww1);
            // Any failure here, whether message1 is "" or not JSON or has no link, jumps to the
            // outer catch and no notification is posted; getString throws on a missing key where
            // optString would return "".
            JSONObject jObjDetail = new JSONObject(detail);
            String link=jObjDetail.getString("link");

            // An implicit ACTION_VIEW intent: tapping hands the URI to whichever installed app
            // handles it, such as a browser for an http address; no flags or extras are added.
            Intent notificationIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            PendingIntent intent1 = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            // The link appears on its own line under the message text in the txt_detail2 slot.
            mContentView.setTextViewText(R.id.txt_detail2, message+"\n"+link);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());

            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //   1 social network

    public void CustomNotificationSocial(Context context, String message, String detail) {
        try {
            RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww1);

            // Social pushes open HomeActivity with CLEAR_TOP and no extras. message1 is not read,
            // and the rest of the build matches CustomNotification.
            Intent notificationIntent1 = new Intent(context, HomeActivity.class);
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent intent1 = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    //2CATEGORY

    public void CustomNotificationCategory(Context context, String message, String detail) {
        try {
            // Fallbacks apply only when message1 cannot be parsed at all. A parsed object lacking
            // a key gets "" from optString, which replaces the fallback: {"category_id":"7"} gives
            // id "7", name "" and color "".
            String id="1";
            String name="Category";
            String color="#ffffff";
            RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww1);


            // This inner try lets a bad message1 still post a notification with the fallbacks,
            // whereas the youtube and image builders post nothing.
            try {
                JSONObject jObjDetail = new JSONObject(detail);
                id=jObjDetail.optString("category_id");
                name=jObjDetail.optString("name");
                color=jObjDetail.optString("color");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // HomeActivity receives the category as string extras id, name and color. With a
            // distinct PendingIntent per push, two category notifications keep their own extras.
            Intent categoryIntent=new Intent(context, HomeActivity.class);
            categoryIntent.putExtra("id",id);
            categoryIntent.putExtra("name",name);
            categoryIntent.putExtra("color",color);
            categoryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent intent1 = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), categoryIntent, 0);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Named id1 because id already holds the category id string read from message1.
            int id1= (int)System.currentTimeMillis();
            mNotificationManager.notify(id1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }





//(1) Normal
//(2) youtube
//(3) social
//(4) image
//(5) category
public void CustomNotificationImage(Context context, String message, String detail) {
    try {
        // Uses the notification_viewwww layout rather than notification_viewwww1; besides the
        // three text slots it must have the imageViewas view filled below.
        RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.notification_viewwww);

            URL url;
            Bitmap bmp = null;
            // Only IOException is caught here. A failed download leaves bmp null and the
            // notification still posts, while a JSONException from an unparsable message1 or a
            // missing img skips to the outer catch and nothing is posted.
            try {
                JSONObject jObjDetail = new JSONObject(detail);

                url = new URL(jObjDetail.getString("img"));
                // onMessageReceived runs on a background thread, so this blocking download delays
                // posting until it completes or fails; decodeStream returns null when the bytes
                // are not a decodable image.
                bmp = BitmapFactory.decodeStream((InputStream) url.getContent());
            } catch (IOException e) {
                e.printStackTrace();
            }


            Intent notificationIntent1 = new Intent(context, SplashActivity.class);

            notificationIntent1.putExtra("screen","");
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent intent1 = PendingIntent.getActivity(context,  (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());
            // With a null bmp the image view shows no picture; the texts and time are still set.
            mContentView.setImageViewBitmap(R.id.imageViewas, bmp);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(Calendar.getInstance().getTime()); // Now
        String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

        mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
        mContentView.setTextViewText(R.id.txt_detail2, message);
        mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
        notification.sound=(notificationSound);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int id= (int)System.currentTimeMillis();
        mNotificationManager.notify(id, notification);
    } catch (Exception e) {
        e.printStackTrace();
    }

}

    /**
     * Static, so it reaches the package name and NotificationManager through mContext instead of
     * this. The tap starts the given activity with no extras or flags; onMessageReceived calls it
     * for songs with MyOrder.
     */
    private static void generateNotification_arun(Context mContext, String message, String detail, Class<? extends Activity> activity){
        try {

            RemoteViews mContentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_viewwww1);
            Intent notificationIntent1 = new Intent(mContext, activity);
            PendingIntent intent1 = PendingIntent.getActivity(mContext, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private static void generateNotification_arun_or(Context mContext, String message, String detail, Class<? extends Activity> activity){
        try {

            RemoteViews mContentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_viewwww1);
            Intent notificationIntent1 = new Intent(mContext, activity);
            // The boolean extra orderbut=true is the only difference from the songs builder;
            // called for order_dialog with ArtistDialogActivity.
            notificationIntent1.putExtra("orderbut",true);
            PendingIntent intent1 = PendingIntent.getActivity(mContext, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void generateNotification_arun_song(Context mContext, String message, String detail, Class<? extends Activity> activity){
        try {

            RemoteViews mContentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_viewwww1);
            Intent notificationIntent1 = new Intent(mContext, activity);

            // Extras id, name and yepsr are sent as "" and isfrom as "1"; onMessageReceived calls
            // this for order_song with OrderDialogue, and message1 is not read.
            notificationIntent1.putExtra("id","");
            notificationIntent1.putExtra("name","");
            notificationIntent1.putExtra("yepsr","");
            notificationIntent1.putExtra("isfrom","1");

            PendingIntent intent1 = PendingIntent.getActivity(mContext, (int)System.currentTimeMillis(), notificationIntent1, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(intent1)
                    .setContent(mContentView)
                    .setStyle(new NotificationCompat.BigPictureStyle());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(Calendar.getInstance().getTime()); // Now
            String dateForOutput = DateFormat.format("hh:mm a", sdf.parse(date)).toString();

            mContentView.setTextViewText(R.id.txt_detail1, "MisaVio");
            mContentView.setTextViewText(R.id.txt_detail2, message);
            mContentView.setTextViewText(R.id.txt_time, (dateForOutput).toString());
            Notification notification = mBuilder.build();
            notification.bigContentView = mContentView;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            Uri notificationSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notification);
            notification.sound=(notificationSound);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            int id= (int)System.currentTimeMillis();
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getNotificationIcon() {
        // Chooses by SDK level: API 21 (Lollipop) and above get R.mipmap.icon and older releases
        // R.mipmap.logo1111, so SDK_INT 19 returns logo1111. It is static so the static builders
        // can call it too.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.icon : R.mipmap.logo1111;
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The value passed in s is not stored; the token is fetched again from FirebaseInstanceId
        // and saved under the key GCM_Device_Id, replacing any earlier value for that key.
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        StaticDataHelper.setStringInPreferences(MyFirebaseMessagingService.this, "GCM_Device_Id", recent_token);

        Logger1.e(LOG_TAG, "Refreshed token received");
    }
}
