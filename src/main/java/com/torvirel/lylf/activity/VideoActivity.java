/*
 * Plays the video whose URL arrives in the starting intent, closing itself when playback ends or
 * when a logout broadcast arrives, and can save that video to external storage. onCreate reads the
 * extras, binds the toolbar, sets up the action bar and hands the URL to the player, which calls
 * onPrepared to start playing. A save goes through the menu, then the storage-permission check in
 * saveVideo, then the DownloadFileFromURL task. The task shares pDialog and saveFile with the
 * activity and reports progress and its result back on the UI thread.
 */
package com.torvirel.lylf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.torvirel.lylf.R;
import com.torvirel.lylf.helper.BaseActivity;
import com.torvirel.lylf.utility.Utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VideoActivity extends BaseActivity implements OnPreparedListener,EasyPermissions.PermissionCallbacks {
    /**
     * Looked up in setupVideoView rather than injected by ButterKnife.
     */
    EMVideoView emVideoView;
    @BindView(R.id.toolbarEarnPoints)
    Toolbar toolbar;

    /**
     * Each download creates a new dialog here; onPostExecute and onDestroy dismiss it.
     */
    ProgressDialog pDialog;
    String videoUrl="";
    /**
     * Set twice: onOptionsItemSelected uses it for the already-saved check, and the download task
     * then sets it to the file it writes.
     */
    File saveFile;
    Menu menu;
    /**
     * Stays empty when the intent has no tripId extra. An empty value hides the save item and
     * makes the task use a timestamp file name.
     */
    String tripId="";
    private static final int RC_REQUEST_STORAGE =124;
    BroadcastReceiver broadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        // The intent must carry extras, or getExtras() is null and this line throws.
        videoUrl =getIntent().getExtras().getString("videoUrl");
        if(getIntent().hasExtra("tripId"))
         tripId=getIntent().getExtras().getString("tripId");
        // title must be present, since setUPActioBar calls toUpperCase on it.
        String title=getIntent().getExtras().getString("title");
        // Must run before setUPActioBar, because it injects the toolbar that method installs.
        ButterKnife.bind(this);
        setUPActioBar(title);
        setupVideoView(videoUrl);

        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action closes the player, so a logout elsewhere in the app also
        // ends playback.
        intentFilter.addAction("com.package.ACTION_LOGOUT");

        broadcastReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test","onReceive");
                finish();

            }
        };
        //registering our receiver
        this.registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Sets up the ActionBar
     *
     */
    private void setUPActioBar(String title) {
        // The toolbar has to be installed first, or the getSupportActionBar calls below have no
        // action bar to act on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setTitle(title.toUpperCase());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_button);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

    }
    /**
     * Initializes the VideoView to play the desired file.
     */
    private void setupVideoView(String uri) {


        emVideoView = (EMVideoView) findViewById(R.id.video_view);
        // Registered before the URI is set, so the prepared callback is in place when loading
        // finishes.
        emVideoView.setOnPreparedListener(this);

        emVideoView.setVideoURI(Uri.parse(uri));
        emVideoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                finish();
            }
        });
    }



    // OnPreparedListener
    @Override
    public void onPrepared() {
        // Playback starts only after the player reports it is prepared.
        emVideoView.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu=menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.videosave, menu);

        // Item 0 is taken to be the save entry. It is shown only when a tripId was passed, because
        // the saved file is named after it.
        if(TextUtils.isEmpty(tripId)){
            menu.getItem(0).setVisible(false);
        }else{
            menu.getItem(0).setVisible(true);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.video_save:

                if(!TextUtils.isEmpty(videoUrl)) {

                    // Builds the same directory and name as doInBackground. For example, tripId
                    // "42" gives Lylf_SaveVideo/42.mp4, so an earlier save is found before any
                    // download starts.
                    String pathString_video = Environment.getExternalStorageDirectory() + File.separator + "Lylf_SaveVideo";
                    String videoName = "";
                    if (!TextUtils.isEmpty(tripId))
                        videoName = String.valueOf(tripId + ".mp4");

                    File videoDirectory = new File(pathString_video);
                    // mkdir creates only the last directory and ignores failure. An existing
                    // directory is left as it is.
                    videoDirectory.mkdir();
                    saveFile = new File(videoDirectory, videoName);
                    // If the file is already there, a toast is shown and no download runs.
                    if (saveFile.exists()) {
                        Utilities.showToast(this,"Video already saved");
                        return true;
                    }

                   saveVideo();
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * The annotation makes EasyPermissions call this method again once the request with
     * RC_REQUEST_STORAGE is granted, so the download then starts without a second tap.
     */
    @AfterPermissionGranted(RC_REQUEST_STORAGE)
    private void saveVideo() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
           new DownloadFileFromURL().execute(videoUrl);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), RC_REQUEST_STORAGE, perms);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(broadcastReceiver);
        // A download still running keeps going; its dialog goes with this window.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions triggers onPermissionsGranted or
        // onPermissionsDenied and the annotated saveVideo.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because saveVideo, through its annotation, already handles the granted case.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user chose not to be asked again, this shows a dialog that leads to the app
        // settings.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.setting, R.string.cancel, perms);
    }

    /**
     * Takes the URL string and publishes progress as percent strings. It returns null on success
     * or the exception text on failure, and onPostExecute uses that result to choose its toast.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces any earlier dialog reference, so only the latest download's dialog is
            // tracked.
            pDialog = new ProgressDialog(VideoActivity.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancelling only closes the dialog; the download keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            String pathString_video = Environment.getExternalStorageDirectory() + File.separator + "Lylf_SaveVideo";
            String videoName="";
            if (!TextUtils.isEmpty(tripId))
                videoName = String.valueOf(tripId+".mp4");
            else
                videoName = String.valueOf(System.currentTimeMillis()+".mp4");
            File videoDirectory = new File(pathString_video);
            videoDirectory.mkdir();
             saveFile = new File(videoDirectory, videoName);


            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100%
                // progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                FileOutputStream output = new FileOutputStream(saveFile);

                byte data[] = new byte[1024];

                long total = 0;

                // Progress example: with a 2,048,000-byte file and total at 1,024,000,
                // total*100/lengthOfFile is 50. total is a long, so total*100 does not overflow
                // for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure is logged and the partial file removed, so a later save can start
                // again; onPostExecute still runs and reports it.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                saveFile.delete();
                return e.toString();
            }

            // null tells onPostExecute that the file was written.
            return null;
        }

        /**
         * Updating progress bar
         * */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage

            super.onProgressUpdate(progress);
            // The percent strings are parsed back into integers; a NumberFormatException is only
            // printed, and the bar keeps its last value.
            try {
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgress(Integer.valueOf(progress[0]));
            } catch (NumberFormatException x) {
                x.printStackTrace();
            }
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialog.dismiss();
            // A null result means the file was written; any other value means the download failed.
            Utilities.showToast(VideoActivity.this,file_url==null?"Your video has been saved successfully":"Could not save the video");
            // Asks the media scanner to index the file so that gallery and media apps can see it.
            // saveFile has been set by doInBackground by this point.
            if(saveFile!=null){
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{saveFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }

        }

    }

}
