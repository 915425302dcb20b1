/*
 * Lists artist videos with a thumbnail and sound name. Tapping one plays it in
 * VideoPlayerActivity_Normal_smash, either from a local copy if one exists or after downloading
 * it. The download runs in DownloadFileFromURLOFFLINE, which shows a progress dialog, streams the
 * file into a "MyVideo" folder and opens the player on success. The click handler and the task
 * share state through adapter fields: url, name, watermark, desc and hint_pic are set on click and
 * read in onPostExecute, and outputFile1 carries the downloaded path. Paging uses one blank footer
 * entry kept last in the same list, marked by isLoadingAdded.
 */
package com.misavio.activity.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.VideoPlayerActivity_Normal_smash;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistSmashVedioModel;
import com.misavio.activity.R;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.RateTextCircularProgressBar;
import com.misavio.activity.Utils.StaticDataHelper;
import com.misavio.activity.Utils.static_data;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ArtistSmashVedioAdapter extends RecyclerView.Adapter {

    /**
     * Holds the real entries and, while isLoadingAdded is true, the blank footer in its last slot.
     */
    ArrayList<ArtistSmashVedioModel> artistSmashVedioModelArrayList = new ArrayList<>();
    Activity context;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    Dialog my_dialog;
    RateTextCircularProgressBar rateTextCircularProgressBar1;
    /**
     * Holds the running download and is set back to null in onPostExecute.
     */
    DownloadFileFromURLOFFLINE downloading_task = null;
    /**
     * Shared with the download task: the click handler sets these and onPostExecute reads them to
     * fill the player's extras.
     */
    String path="", url = "", desc = "", hint_pic = "", file = "", name = "",watermark="";
    /**
     * Path of the file being written. doInBackground sets it, the failure and cancel paths delete
     * it, and the success path passes it to the player.
     */
    String outputFile1="";

    /**
     * The list argument is not read, so entries arrive only through add or addAll.
     */
    public ArtistSmashVedioAdapter(ArrayList<ArtistSmashVedioModel> artistSmashVedioModelArrayList, Activity context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case ITEM: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_smash_vedio_item, parent, false);
                viewHolder = new MyViewHolder(v);
            }
            break;

            case LOADING: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v);
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case ITEM:
                final MyViewHolder holder1 = (MyViewHolder) holder;
                Logger1.e("jdoe", "artistImage=" + artistSmashVedioModelArrayList.get(position).getVideoThumbnail());
                MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 50, 50, context, artistSmashVedioModelArrayList.get(position).getVideoThumbnail(), holder1.heroImage, false);
                holder1.dialogName.setText(artistSmashVedioModelArrayList.get(position).getSoundName());


                holder1.relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The link is stored in the url field before the check so that
                        // onPostExecute can pass it as the "url" extra after a download.
                        url = artistSmashVedioModelArrayList.get(position).getVideoLink();
                        // static_data maps the link to its expected local file, and when that file
                        // exists no download is made.
                        File retFile = new File(static_data.GetVideoFileName(context, url));

                        if (retFile.exists()) {

                            path = retFile.getAbsolutePath();
                            desc = "";
                            name = artistSmashVedioModelArrayList.get(position).getSoundName();
                            hint_pic = "";
                            watermark = artistSmashVedioModelArrayList.get(position).getWatermark();
                            file = retFile.getAbsolutePath();
                            // The "path" and "file" extras both carry the local file's absolute
                            // path.
                            context.startActivity(new Intent(context, VideoPlayerActivity_Normal_smash.class).putExtra("path", retFile.getAbsolutePath()).putExtra("url", artistSmashVedioModelArrayList.get(position).getVideoLink()).putExtra("desc", desc).putExtra("name", artistSmashVedioModelArrayList.get(position).getSoundName()).putExtra("hint_pic", hint_pic).putExtra("watermark", artistSmashVedioModelArrayList.get(position).getWatermark()).putExtra("file", retFile.getAbsolutePath()));

                        } else {

                            // Without a network connection a dialog is shown and nothing is
                            // downloaded.
                            if (StaticDataHelper.isNetworkConnected(context)) {
                                String videoLink = artistSmashVedioModelArrayList.get(position).getVideoLink();
                                desc = "";
                                name = artistSmashVedioModelArrayList.get(position).getSoundName();
                                hint_pic = "";
                                watermark = artistSmashVedioModelArrayList.get(position).getWatermark();
                                downloading_task = new DownloadFileFromURLOFFLINE();
                                // The second argument becomes mysound, which is an empty string
                                // here.
                                downloading_task.execute(videoLink, "");

                            } else {
                                StaticDataHelper.Show_Dialog(context);
                            }

                        }


                    }
                });

                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                if (retryPageLoad) {
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                } else {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return artistSmashVedioModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, four entries plus the footer give size 5, so position 4 is LOADING only
        // while isLoadingAdded is true.
        return (position == artistSmashVedioModelArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(ArtistSmashVedioModel r) {
        artistSmashVedioModelArrayList.add(r);
        notifyItemInserted(artistSmashVedioModelArrayList.size() - 1);
    }

    public void addAll(List<ArtistSmashVedioModel> moveResults) {
        if (isLoadingAdded) {
            // The footer is removed first so that new entries follow the real data.
            removeLoadingFooter();
        }

        for (ArtistSmashVedioModel result : moveResults) {
            artistSmashVedioModelArrayList.add(result);
            notifyItemInserted(artistSmashVedioModelArrayList.size() - 1);
        }

    }

    public void remove(ArtistSmashVedioModel r) {
        // indexOf uses the model's equals, and an entry that is not found is ignored.
        int position = artistSmashVedioModelArrayList.indexOf(r);
        if (position > -1) {
            artistSmashVedioModelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, and the loop then removes every entry, including any footer,
        // from the front while notifying each removal.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A blank model acts as the footer row and is rendered as LOADING because it is last.
        add(new ArtistSmashVedioModel());
    }

    public void removeLoadingFooter() {

        // The flag is cleared before removal, so the last slot stops counting as a footer at once.
        isLoadingAdded = false;
        int position = artistSmashVedioModelArrayList.size() - 1;
        // With no entry nothing is removed, but the flag is still cleared.
        if (position < 0) {

        } else {
            ArtistSmashVedioModel result = getItem(position);
            if (result != null) {
                artistSmashVedioModelArrayList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public ArtistSmashVedioModel getItem(int position) {
        return artistSmashVedioModelArrayList.get(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView heroImage;
        TextView dialogName;
        RelativeLayout relativeLayout1;

        public MyViewHolder(View view) {
            super(view);

            heroImage = view.findViewById(R.id.movie_image);
            dialogName = view.findViewById(R.id.text_movie_dialog_name);
            relativeLayout1 = view.findViewById(R.id.relativeLayout1);

        }
    }

    public class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Downloads one URL to local storage and opens the player. onPreExecute, onProgressUpdate and
     * onPostExecute run on the main thread, and doInBackground runs on a worker thread.
     */
    class DownloadFileFromURLOFFLINE extends AsyncTask<String, String, String> {

        String mysound = "";
        /**
         * The onCancelled overrides set this to false. The copy loop also checks isCancelled,
         * which turns true as soon as the task is cancelled.
         */
        private volatile boolean running = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared so that a failure before this download names its file deletes nothing.
            outputFile1 = "";
            // The dialog cannot be dismissed by the user because setCancelable is false, so it
            // closes only in onPostExecute.
            my_dialog = new Dialog(context);
            my_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            my_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            my_dialog.setContentView(R.layout.download_dialog);
            my_dialog.setCancelable(false);

            rateTextCircularProgressBar1 = my_dialog.findViewById(R.id.rateTextCircularProgressBar1);
            rateTextCircularProgressBar1.setProgress(0);
            // A maximum of 100 matches the percent values published from doInBackground.
            rateTextCircularProgressBar1.setMax(100);
            rateTextCircularProgressBar1.clearAnimation();
            rateTextCircularProgressBar1.getCircularProgressBar().setCircleWidth(10.0f);
            my_dialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;
            try {

                // A malformed URL throws here, and the outer catch returns "Error".
                URL url = new URL(f_url[0]);
                try {
                    // Guarded so that a call with a single argument leaves mysound as "".
                    mysound = f_url[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger1.e("url", f_url[0]);

                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                String fname = f_url[0];
                int last = fname.lastIndexOf("/");
                // fileName keeps the leading slash, so appending it to the folder path gives a
                // full path. For example, a link ending in "/v/clip.mp4" yields "/clip.mp4" and an
                // outputFile1 of the MyVideo folder path followed by "/clip.mp4".
                String fileName = f_url[0].substring(last, f_url[0].length());
                File direct = new File(static_data.CreateSdCard_Path(context, "MyVideo"));

                // mkdirs also creates any missing parent folders.
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                outputFile1 = direct.getPath() + fileName;

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(outputFile1);

                byte data[] = new byte[1024];

                long total = 0;

                // total is a long, so total * 100 does not overflow for large files. For example,
                // 512000 of 1024000 bytes publishes "50". When getContentLength returns -1
                // (unknown), no progress is published.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // Checked after each read and before writing that chunk. A stopped or
                    // cancelled task deletes the partial file and returns "Error".
                    if (!running) {
                        new File(outputFile1).delete();
                        Logger1.e("running", "not running");
                        return "Error";
                    } else if (isCancelled()) {
                        new File(outputFile1).delete();
                        Logger1.e("running", "cancelled");
                        return "Error";
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any network or file failure ends the task with "Error", which onPostExecute
                // reports and cleans up.
                Logger1.e("Error: ", e.getMessage());
                return "Error";
            }

            // Returns the written path, which onPostExecute treats as success.
            return outputFile1;
        }

        @Override
        protected void onCancelled(String result) {
            // AsyncTask's default onCancelled(result) calls onCancelled(), so both overrides run
            // and the delete is attempted twice, with the second finding no file.
            super.onCancelled(result);
            running = false;
            Logger1.e("aa", "onCancelled" + result);
            try {
                new File(outputFile1).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            running = false;
            Logger1.e("aa", "onCancelled");
            try {
                new File(outputFile1).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {

            // Turns the published percent string back into an int for the circular bar.
            rateTextCircularProgressBar1.setProgress((Integer.parseInt(values[0])));
        }

        @Override
        protected void onPostExecute(String file_url) {

            // The dialog is closed whatever the result.
            if (my_dialog != null) {
                if (my_dialog.isShowing()) {
                    my_dialog.dismiss();
                }
            }
            // Cleared so the adapter no longer holds the finished task.
            downloading_task = null;

            // Compared case-insensitively against the "Error" marker returned by doInBackground.
            if (file_url.equalsIgnoreCase("Error")) {
                StaticDataHelper.TimeOut_Dialog(context, "Downloading Error");
                try {
                    new File(outputFile1).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (file_url.equalsIgnoreCase(static_data.SdCard_avaiable)) {

                // A result equal to static_data.SdCard_avaiable shows that text as the message,
                // and the output file is deleted.
                StaticDataHelper.TimeOut_Dialog(context, static_data.SdCard_avaiable);
                try {
                    new File(outputFile1).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The player gets outputFile1 as both path and file, plus the url, name,
                // watermark, desc and hint_pic fields set by the most recent click.
                path=outputFile1;
                file=outputFile1;
                context.startActivity(new Intent(context, VideoPlayerActivity_Normal_smash.class).putExtra("path", outputFile1).putExtra("url", url).putExtra("desc", desc).putExtra("name", name).putExtra("hint_pic", hint_pic).putExtra("watermark", watermark).putExtra("file", outputFile1));


            }
        }

    }

}
