/*
 * Lists the device's videos and opens the player on the tapped one. onCreate builds a bare
 * ListView and wires the click handler. If the read permission is already held it loads at once;
 * otherwise it asks, and onRequestPermissionsResult loads once the grant arrives. loadVideos
 * queries MediaStore sorted by title and installs a VideoAdaptor, and the player indexes that
 * adapter's static list with the row position passed as a string extra.
 */
package com.belmenix.videoplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belmenix.videoplayer.Adaptor.VideoAdaptor;
import com.belmenix.videoplayer.Adaptor.VideoModel;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
    // From Android 13 the videos are read under their own media permission.
    static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeActivity.this, VideoPlayerActivity.class);
                // The position doubles as the list index because the adapter keeps cursor order.
                // It is sent as a string under the key "video".
                intent.putExtra("video", String.valueOf(position));
                startActivity(intent);
            }
        });
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            // Without the permission no adapter is set, so the list stays empty until a grant
            // arrives.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denial leaves the list without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    private void loadVideos() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoModel video = new VideoModel();
                // Columns are read by position, so this order must follow the projection: 0 id, 1
                // bucket, 2 path, 3 title, 4 size.
                video.setStr_id(cursor.getString(0));
                video.setStr_name(cursor.getString(1));
                video.setStr_path(cursor.getString(2));
                video.setStr_title(cursor.getString(3));
                video.setSize(cursor.getString(4));
                videos.add(video);
            }
            cursor.close();
        }
        // A null cursor still yields an adapter, over an empty list.
        listView.setAdapter(new VideoAdaptor(this, videos));
    }
}
