/*
 * Lists the app's saved videos from two storage folders, "Video" and "Picfie", in two grids; each
 * cell shows a thumbnail decoded in the background, a name, and a timestamp parsed from the file
 * name. onCreate binds the views and starts GetDub. GetDub's background step scans both folders
 * into MyDubList and MypicfieList and sorts them, and its UI step attaches AppsAdapter and
 * AppsAdapter1. The adapters read those outer list fields directly and size their grids to fit
 * every row, storing the measured cell height in dub_height or picfie_height for reuse.
 * Long-pressing a cell deletes the file after confirmation and shrinks the grid; the share icon
 * sends the file through a FileProvider content URI.
 */
package com.misavio.activity.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.misavio.activity.Model.mydub_model;
import com.misavio.activity.R;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.static_data;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class MyDub extends AppCompatActivity {

    GridView myGrid, myGrid_picfie;
    TextView tv_name1, tv_res;
    /**
     * get_MyDub_Video fills this on GetDub's worker thread by assigning a new list; onPostExecute
     * then reads it on the UI thread, and AppsAdapter indexes this field directly rather than any
     * list passed to it.
     */
    ArrayList<mydub_model> MyDubList = new ArrayList<>();
    ArrayList<mydub_model> MypicfieList = new ArrayList<>();
    AppsAdapter adapter;
    AppsAdapter1 adapter1;
    /**
     * Height in pixels of one laid-out grid cell, recorded by the adapters' layout listeners and
     * reused when a delete recomputes the grid height; it stays zero until a cell of that grid has
     * been laid out.
     */
    int dub_height, picfie_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dub);
        Logger1.e("oncreate","oncreate");
        // Status bar colouring needs API 21, and the system-bar flag must be set and translucency
        // cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.red));
        }
        InitializationHeader();
        Initalization();

        // Started after Initalization, so the grids and text views are already bound when
        // onPostExecute uses them.
        new GetDub().execute();
    }

    private void Initalization() {
        tv_name1 = findViewById(R.id.tv_name1);
        tv_res = findViewById(R.id.tv_res);
        myGrid = findViewById(R.id.myGrid);
        myGrid_picfie = findViewById(R.id.myGrid_picfie);
        // Taps on a whole cell do nothing here; the actions live in the per-cell share and
        // long-press handlers built by the adapters.
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });

        myGrid_picfie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }

    /**
     * A null message is skipped instead of being shown.
     */
    private void showToast(String error) {
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    private void InitializationHeader() {
    }

    /**
     * Builds cells for the dub grid. The constructor argument is not stored; count, items and
     * views all come from MyDubList, so the grid follows whatever list that field holds.
     */
    public class AppsAdapter extends BaseAdapter {
        public AppsAdapter(ArrayList<mydub_model> lsit) {
        }

        @Override
        public final int getCount() {
            return MyDubList.size();
        }

        @Override
        public final mydub_model getItem(int i) {
            return MyDubList.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new cell is inflated on every call and the passed-in view is not reused, so each
            // call also registers its own layout listener and starts its own thumbnail thread.
            view = LayoutInflater.from(MyDub.this).inflate(R.layout.mydub_grid_item, viewGroup, false);

            final ImageView thumbnail = view.findViewById(R.id.thumbnail);
            final ImageView imgshare = view.findViewById(R.id.imgshare);
            final TextView tv_date = view.findViewById(R.id.tv_date);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            RelativeLayout top_lay = view.findViewById(R.id.top_lay);
            final RelativeLayout main_lay = view.findViewById(R.id.main_lay);
            // Once the cell has been laid out, its height sizes the whole grid so that every row
            // is shown at full height. The listener removes itself after one pass, so it runs once
            // per inflated cell.
            main_lay.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            dub_height=main_lay.getHeight();
                            // two items per row: grid height follows the number of rows
                            int temp=0;
                            if (MyDubList.size() % 2 == 0) {
                                temp = MyDubList.size() / 2;
                            } else {
                                temp = MyDubList.size() / 2 + 1;
                            }
                            // The height is cell height times rows, plus 30 per row. For 5 items
                            // temp is 3, so a 200-pixel cell gives 200*3 + 3*30 = 690.
                            myGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dub_height * temp)+temp*30));
                            main_lay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });

            // The position is stored as text on the share icon and parsed back in its click
            // handler to find the list entry.
            imgshare.setTag("" + position);
            top_lay.setTag("" + position);
            // Underscores in the stored name are shown as spaces, so "my_clip" displays as "my
            // clip".
            tv_name.setText((MyDubList.get(position).getName()).replaceAll("_", " "));
            // The date field holds epoch milliseconds as text. An empty value skips formatting,
            // and a non-numeric one throws NumberFormatException, which is caught here and leaves
            // the layout's own text in place.
            if (!MyDubList.get(position).getDate().equals("")) {
                try {
                    tv_date.setText(getDate(Long.valueOf(MyDubList.get(position).getDate()), "dd MMM yyyy hh:mm a"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            final String path = MyDubList.get(position).getUrl();

            // Decoding a video frame is slow, so it runs on its own thread. The bitmap comes back
            // through runOnUiThread because views may only be touched on the UI thread.
            // createVideoThumbnail returns null for a file it cannot read, which clears the image,
            // and an OutOfMemoryError ends the thread with no image set.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                        MyDub.this.runOnUiThread(new Runnable() {
                            public void run() {
                                thumbnail.setImageBitmap(thumbnailBitmap);
                            }
                        });
                    } catch (OutOfMemoryError e) {
                    }
                }
            }).start();

            // A long press asks for confirmation before deleting. Returning false reports the long
            // click as not consumed.
            top_lay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDub.this);
                    builder.setMessage("Are you sure,You want to delete this Dub Video?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The file is removed from storage first and then its list entry. Both
                            // use the path and position captured when this cell was built.
                            File file = new File(path);
                            file.delete();
                            MyDubList.remove(position);
                            AppsAdapter.this.notifyDataSetChanged();
                            // The row count is recomputed with the stored dub_height. Deleting the
                            // last item makes temp 0, so the grid collapses to zero height.
                            int temp = 0;
                            if (MyDubList.size() % 2 == 0) {
                                temp = MyDubList.size() / 2;
                            } else {
                                temp = MyDubList.size() / 2 + 1;
                            }
                            myGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dub_height * temp)+temp*30));
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return false;
                }
            });

            top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // The position comes from the icon's tag rather than from the captured variable, but
            // both hold the same value for this cell.
            imgshare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent shareIntent;
                    int pos = Integer.valueOf(imgshare.getTag().toString());
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.parse(MyDubList.get(pos).getUrl());
                    Logger1.e("uri", uri.getPath());
                    shareIntent.setType("video/*");
                    // FileProvider builds a content URI under this authority, which must match a
                    // provider declared for the app. getUriForFile throws IllegalArgumentException
                    // for a file outside that provider's configured paths.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MyDub.this, "com.misavio.activity.provider", new File(MyDubList.get(pos).getUrl())));
                    // The read grant lets whichever app is chosen open the content URI without
                    // storage permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share video using"));
                }
            });
            return view;

        }
    }

    /**
     * Same cell layout and actions as AppsAdapter, but backed by MypicfieList, myGrid_picfie and
     * picfie_height.
     */
    public class AppsAdapter1 extends BaseAdapter {
        public AppsAdapter1(ArrayList<mydub_model> lsit) {
        }

        @Override
        public final int getCount() {
            return MypicfieList.size();
        }

        @Override
        public final mydub_model getItem(int i) {
            return MypicfieList.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            view = LayoutInflater.from(MyDub.this).inflate(R.layout.mydub_grid_item, viewGroup, false);

            final ImageView thumbnail = view.findViewById(R.id.thumbnail);
            final ImageView imgshare = view.findViewById(R.id.imgshare);
            final TextView tv_date = view.findViewById(R.id.tv_date);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            RelativeLayout top_lay = view.findViewById(R.id.top_lay);
            final RelativeLayout main_lay = view.findViewById(R.id.main_lay);
            main_lay.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Measured the same way as the dub grid: for 4 items temp is 2, so a
                            // 200-pixel cell gives 400 + 60 = 460.
                            picfie_height=main_lay.getHeight();
                            // two items per row: grid height follows the number of rows
                            int temp=0;
                            if (MypicfieList.size() % 2 == 0) {
                                temp = MypicfieList.size() / 2;
                            } else {
                                temp = MypicfieList.size() / 2 + 1;
                            }
                            myGrid_picfie.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (picfie_height * temp)+temp*30));
                            main_lay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
            imgshare.setTag("" + position);
            top_lay.setTag("" + position);
            tv_name.setText((MypicfieList.get(position).getName()).replaceAll("_", " "));
            if (!MypicfieList.get(position).getDate().equals("")) {
                try {
                    tv_date.setText(getDate(Long.valueOf(MypicfieList.get(position).getDate()), "dd MMM yyyy hh:mm a"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Unlike the dub grid, a date that cannot be parsed hides the date view
                    // entirely.
                    tv_date.setVisibility(View.GONE);
                }
            }

            final String path = MypicfieList.get(position).getUrl();

            new Thread(new Runnable() {
                public void run() {

                    // Same background decode as in the dub grid, but without the OutOfMemoryError
                    // catch.
                    final Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    MyDub.this.runOnUiThread(new Runnable() {
                        public void run() {
                            thumbnail.setImageBitmap(thumbnailBitmap);
                        }
                    });

                }
            }).start();

            top_lay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDub.this);
                    builder.setMessage("Are you sure,You want to delete this Dub Video?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            File file = new File(path);
                            file.delete();
                            // The list entry is removed by the position captured at build time,
                            // after the file itself is deleted.
                            MypicfieList.remove(position);
                            AppsAdapter1.this.notifyDataSetChanged();
                            int temp = 0;
                            if (MypicfieList.size() % 2 == 0) {
                                temp = MypicfieList.size() / 2;
                            } else {
                                temp = MypicfieList.size() / 2 + 1;
                            }
                            // Grid height is recomputed from picfie_height with the same
                            // rows-times-height formula; an empty list gives zero height.
                            myGrid_picfie.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (picfie_height * temp)+temp*30));
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return false;
                }
            });

            top_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            imgshare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent shareIntent;
                    int pos = Integer.valueOf(imgshare.getTag().toString());

                    shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.parse(MypicfieList.get(pos).getUrl());
                    Logger1.e("uri", uri.getPath());
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MyDub.this, "com.misavio.activity.provider", new File(MypicfieList.get(pos).getUrl())));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(shareIntent, "Share video using"));
                }
            });
            return view;

        }
    }

    //get dub videos; file names end in "_<timestamp>.mp4"
    private void get_MyDub_Video() {
        // Scans the Video folder, builds one mydub_model per regular file, and sorts the result.
        // The inner catch lets the sort and logging still run after a failure partway through the
        // listing, keeping the entries already added; the outer catch covers path resolution and
        // sorting.
        try {
            File f = new File(static_data.CreateSdCard_Path(MyDub.this, "Video"));
            MyDubList = new ArrayList<>();
            try {
                // listFiles returns null when the path cannot be listed; the isDirectory check
                // covers the usual case of a missing or non-directory path.
                if (f.isDirectory()) {
                    File[] contents = f.listFiles();
                    for (File file : contents) {
                        if (file.isFile()) {
                            mydub_model modelcat = new mydub_model();
                            String filename = file.getName();
                            // Name and date are split at the last underscore: "my_clip_123.mp4"
                            // gives the name "my_clip" and the date text "123.mp4". A name with no
                            // underscore gets no date and keeps the whole file name.
                            int name = filename.lastIndexOf("_");
                            try {
                                if (name != -1) {
                                    filename = filename.substring(0, filename.lastIndexOf("_"));
                                    String date = file.getName().substring(name + 1, file.getName().length());
                                    // Date text longer than 17 characters is trimmed; a 13-digit
                                    // number plus ".mp4" is exactly 17 characters and skips this
                                    // block. Each "1789" substring is removed first, and if
                                    // exactly 18 characters remain, only the first 13 are kept.
                                    if (date.length() > 17) {
                                        date = date.replace("1789", "");
                                        if (date.length() == 18) {
                                            date.replace(".mp4", "");
                                            date = date.substring(0, 13);
                                        }
                                    }
                                    // The extension is stripped before storing, so "123.mp4" is
                                    // stored as "123".
                                    modelcat.setDate(date.replace(".mp4", ""));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            modelcat.setName(filename);
                            modelcat.setUrl(file.getAbsolutePath());
                            try {
                                // This second setName replaces the first and drops ".mp4" from
                                // names that had no underscore, so "clip.mp4" becomes "clip".
                                modelcat.setName(filename.replace(".mp4", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyDubList.add(modelcat);

                        } else {
                            // Entries that are not regular files, such as subfolders, are deleted.
                            // File.delete only succeeds on an empty directory and otherwise
                            // returns false without throwing.
                            try {
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger1.e("video size", "" + MyDubList.size());
            for (mydub_model model : MyDubList) {
                Logger1.e("Mydublist before", "" + model.getName());
                Logger1.e("Mydublist before", "" + model.getDate());
            }

            // The order comes from mydub_model's own compareTo; the log loops before and after
            // only print names and dates.
            Collections.sort(MyDubList);
            for (mydub_model model : MyDubList) {
                Logger1.e("Mydublist", "" + model.getName());
                Logger1.e("Mydublist", "" + model.getDate());
            }

            Logger1.e("video", "" + MyDubList.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //get MyPicfie video
    private void get_MyPicfie_Video() {
        // Same scan as get_MyDub_Video but over the Picfie folder. The date text after the last
        // underscore only has ".mp4" removed, with no length trimming.
        try {

            File f = new File(static_data.CreateSdCard_Path(MyDub.this, "Picfie"));
            MypicfieList = new ArrayList<>();
            try {
                if (f.isDirectory()) {
                    File[] contents = f.listFiles();
                    for (File file : contents) {
                        if (file.isFile()) {
                            mydub_model modelcat = new mydub_model();

                            String filename = file.getName();
                            int name = filename.lastIndexOf("_");
                            try {
                                if (name != -1) {
                                    filename = filename.substring(0, filename.lastIndexOf("_"));
                                    String date = file.getName().substring(name + 1, file.getName().length());
                                    modelcat.setDate(date.replace(".mp4", ""));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            modelcat.setName(filename);
                            modelcat.setUrl(file.getAbsolutePath());
                            try {
                                modelcat.setName(filename.replace(".mp4", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MypicfieList.add(modelcat);
                        } else {
                            try {
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger1.e("picfie size", "" + MypicfieList.size());
            Collections.sort(MypicfieList);

            Logger1.e("picfie", "" + MypicfieList.size());


            for (mydub_model model : MypicfieList) {

                Logger1.e("MypicfieList", "" + model.getName());
                Logger1.e("MypicfieList", "" + model.getDate());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone; "dd
     * MMM yyyy hh:mm a" gives a two-digit day, short month name, four-digit year and 12-hour time
     * with an AM/PM marker. An invalid pattern makes SimpleDateFormat throw
     * IllegalArgumentException, which is caught here to return an empty string.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            return formatter.format(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Runs both folder scans off the UI thread and reports through a result string: "Success" when
     * either list has items, and "Error" when both are empty.
     */
    public class GetDub extends AsyncTask<Void, String, String> implements DialogInterface.OnCancelListener {

        public GetDub() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {


            // The two scans run one after the other on the same worker thread, so both lists are
            // complete before the size check below.
            get_MyDub_Video();

            get_MyPicfie_Video();

            if (MyDubList.size() > 0 || MypicfieList.size() > 0) {

                return "Success";
            } else
                return "Error";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result gets the same message as "Error", and no adapter is attached.
            if (result == null || result.length() == 0) {
                showToast("No Videos Found");
                return;
            }
            if (result.equals("Error")) {
                showToast("No Videos Found");
            } else {
                if (!result.equalsIgnoreCase("Success")) {
                    tv_res.setVisibility(View.VISIBLE);
                }

                // The dub grid is always attached once either list has items, even when MyDubList
                // itself is empty.
                adapter = new AppsAdapter(MyDubList);
                myGrid.setAdapter(adapter);
                // With no picfie items, the picfie grid is hidden and tv_name1 is shown in its
                // place; otherwise the grid gets its adapter and tv_name1 is hidden.
                if (MypicfieList.size() == 0) {
                    myGrid_picfie.setVisibility(View.GONE);
                    tv_name1.setVisibility(View.VISIBLE);
                } else {
                    myGrid_picfie.setVisibility(View.VISIBLE);

                    adapter1 = new AppsAdapter1(MypicfieList);
                    myGrid_picfie.setAdapter(adapter1);
                    tv_name1.setVisibility(View.GONE);
                }

            }


        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling with interrupt set stops a scan still running on the worker thread where
            // it can be interrupted, and AsyncTask then calls onCancelled instead of
            // onPostExecute.
            this.cancel(true);
        }
    }

}
