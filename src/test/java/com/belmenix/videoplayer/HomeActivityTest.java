/*
 * Drives HomeActivity under Robolectric against a registered provider that answers every
 * MediaStore query with two fixed videos. One test grants the read permission up front and follows
 * a row tap through the started intent into VideoPlayerActivity. The other starts without the
 * permission and checks the request and the empty list. It then feeds a granted result and expects
 * both rows.
 */
package com.belmenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** The device's MediaStore, holding two videos. */
    public static class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and each add below names its column, so the
            // order inside a row doesn't matter. Selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows i = 1 and 2 give ids 1 and 2, paths /sdcard/v1.mp4 and /sdcard/v2.mp4, titles
            // Video 1 and Video 2, and sizes 1000 and 2000.
            for (int i = 1; i <= 2; i++) {
                cursor.newRow().add(MediaStore.Video.Media._ID, i).add(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, "Camera")
                        .add(MediaStore.Video.Media.DATA, "/sdcard/v" + i + ".mp4")
                        .add(MediaStore.Video.Media.TITLE, "Video " + i).add(MediaStore.Video.Media.SIZE, i * 1000);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void registerMediaStore() {
        // Registering under MediaStore.AUTHORITY makes the activity's query on the external video
        // URI reach this provider.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
    }

    @Test
    public void tappingARowPlaysThatVideo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 1 is the second row, so the player should open /sdcard/v2.mp4 titled Video 2.
        home.listView.performItemClick(home.listView.getChildAt(1), 1, 1);

        Intent started = shadowOf(home).getNextStartedActivity();
        // The intent HomeActivity started is replayed here, so the player launches the way the app
        // would launch it.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        VideoView video = player.findViewById(R.id.viewVideo);
        assertEquals("/sdcard/v2.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals("Video 2", ((TextView) player.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void videosLoadOnceThePermissionIsGranted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() ran onCreate without the grant, so the permission was requested and no adapter
        // was set.
        assertEquals(HomeActivity.PERMISSION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, home.listView.getAdapter());

        home.onRequestPermissionsResult(1, new String[]{HomeActivity.PERMISSION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, home.listView.getAdapter().getCount());
    }
}
