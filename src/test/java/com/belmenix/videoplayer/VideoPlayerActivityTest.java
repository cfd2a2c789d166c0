/*
 * Checks VideoPlayerActivity's gestures, buttons, playlist moves, ad handling and menu under
 * Robolectric, reading results off shadows of the video view, window, audio service, toasts,
 * dialogs and started intents. Each test first calls start, which installs a three-entry list
 * through VideoAdaptor's static field and launches the player on one index. The helpers synthesize
 * touch streams on a shared clock, press MediaController's buttons by framework id name and fire
 * completion directly. Ad callbacks are posted to the main looper, so idle() lets a shown ad
 * close.
 */
package com.belmenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.belmenix.videoplayer.Adaptor.VideoAdaptor;
import com.belmenix.videoplayer.Adaptor.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    VideoPlayerActivity activity;
    VideoView video;
    ImageView icon;
    /**
     * One clock serves every synthetic event. The helpers advance it so that separate gestures are
     * timed apart rather than merged.
     */
    long time = SystemClock.uptimeMillis();

    /** Starts the player on entry index of three, as HomeActivity does; the ad has loaded. */
    void start(int index) {
        // Entries 0 to 2 share the name Camera and the size 5500000. They differ only in id, in
        // path /sdcard/vN.mp4 and in title Video N.
        ArrayList<VideoModel> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoModel video = new VideoModel();
            video.setStr_id(String.valueOf(i));
            video.setStr_name("Camera");
            video.setStr_path("/sdcard/v" + i + ".mp4");
            video.setStr_title("Video " + i);
            video.setSize("5500000");
            list.add(video);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Built only for its side effect: the constructor puts this list in the static field the
        // player reads.
        new VideoAdaptor(context, list);
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("video", String.valueOf(index));
        // setup() idles the main looper between lifecycle steps, which lets callbacks posted
        // during launch, such as the ad load, run.
        activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        video = activity.findViewById(R.id.viewVideo);
        icon = activity.findViewById(R.id.iv_image);
        // VideoView hands itself to its controller once its surface exists; Robolectric makes none.
        activity.mediaController.setMediaPlayer(video);
    }

    String path() {
        return shadowOf(video).getVideoPath();
    }

    int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    String percent() {
        return ((TextView) activity.findViewById(R.id.percent)).getText().toString();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int id, int action, float y) {
        // Every event in a gesture carries the same down time, and x stays at 50 so only y moves.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50, y, 0));
    }

    void tap(int id) {
        // The 1000 ms gap keeps this tap from pairing with an earlier one into a double tap.
        time += 1000;
        touch(id, MotionEvent.ACTION_DOWN, 500);
        time += 10;
        touch(id, MotionEvent.ACTION_UP, 500);
    }

    void doubleTap(int id) {
        tap(id);
        // The second down comes 100 ms after the first up, inside the platform's default 300 ms
        // double-tap timeout, so the pair reads as a double tap.
        time += 100;
        touch(id, MotionEvent.ACTION_DOWN, 500);
        touch(id, MotionEvent.ACTION_UP, 500);
    }

    /** One scroll event per move; a positive dy moves the finger down the screen. */
    void scroll(int id, int moves, int dy) {
        time += 1000;
        // Every scroll starts at y = 2000, so with dy = 20 the i-th move lands at 2000 + 20i and
        // the up lands at the last move's y.
        touch(id, MotionEvent.ACTION_DOWN, 2000);
        for (int i = 1; i <= moves; i++) {
            touch(id, MotionEvent.ACTION_MOVE, 2000 + i * dy);
        }
        touch(id, MotionEvent.ACTION_UP, 2000 + moves * dy);
    }

    void assertSeekedWithRotation(int position, int rotated) {
        assertEquals(position, video.getCurrentPosition());
        assertTrue(activity.findViewById(rotated).getAnimation() instanceof RotateAnimation);
    }

    void complete() {
        // Fires the completion listener the activity set on the VideoView, as if playback had
        // reached the end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    void controller(String button) {
        // Resolves the framework id by name (pause, next, prev) so the click reaches
        // MediaController's own buttons.
        activity.mediaController.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    void systemBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    void menu(int item) {
        // Opens the popup from the menu button, then calls its item listener directly with the
        // chosen item instead of clicking a rendered menu.
        activity.findViewById(R.id.men).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void centreIconPausesAndResumesPastThePausePoint() {
        start(0);
        video.seekTo(42000);
        icon.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, drawable(icon));

        icon.performClick();
        assertTrue(video.isPlaying());
        // Paused at 42000 and resumed at 43000: playback restarts 1000 ms past the pause point.
        assertEquals(43000, video.getCurrentPosition());
        assertEquals(R.drawable.ic_pause_black_24dp, drawable(icon));

        video.seekTo(50000);
        controller("pause");
        icon.performClick();
        // Pausing through the controller at 50000 still resumes at 51000, so the icon works even
        // when it did not do the pause itself.
        assertEquals(51000, video.getCurrentPosition());
    }

    @Test
    public void centreTapTogglesTheOverlayAndDoubleTapPausesAndResumes() {
        start(0);
        View topPanel = activity.findViewById(R.id.topPanel);
        // The tap helper's 1000 ms spacing keeps these two taps from becoming a double tap, so
        // each one toggles the overlay.
        tap(R.id.centerlayout);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, topPanel.getVisibility());
        tap(R.id.centerlayout);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, topPanel.getVisibility());

        video.seekTo(30000);
        doubleTap(R.id.centerlayout);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, drawable(icon));
        doubleTap(R.id.centerlayout);
        assertTrue(video.isPlaying());
        assertEquals(31000, video.getCurrentPosition());

        video.seekTo(45000);
        controller("pause");
        doubleTap(R.id.centerlayout);
        // A double tap follows the same 1000 ms resume offset: 30000 resumes at 31000, and after a
        // controller pause at 45000 it resumes at 46000.
        assertEquals(46000, video.getCurrentPosition());
    }

    @Test
    public void backAndForwardButtonsSeekWithTheRotation() {
        start(0);
        video.seekTo(60000);
        activity.findViewById(R.id.forward).performClick();
        // From 60000, forward lands at 69500 and back returns to 60000. Each button moves 9500 ms
        // and starts a RotateAnimation on itself.
        assertSeekedWithRotation(69500, R.id.forward);

        activity.findViewById(R.id.back).performClick();
        assertSeekedWithRotation(60000, R.id.back);
    }

    @Test
    public void brightnessStripScrollsFiveBandsClampedAt0And15AndDoubleTapSeeksBack() {
        start(0);
        // Each gesture continues from the last, with dy = 20. Cumulative labels 0, 2, 6, 9, 12, 15
        // map to brightness 0, 0.25, 0.5, 0.75, 1 and 1. The label stops at 15, while the window
        // already reaches full brightness at 12.
        int[] moves = {1, 6, 14, 10, 10, 19};
        float[] brightness = {0f, 0.25f, 0.5f, 0.75f, 1f, 1f};
        int[] icons = {R.drawable.ic_brightness_down, R.drawable.ic_brigtness_inbetween, R.drawable.ic_brigtness_medium,
                R.drawable.ic_brigtness_high, R.drawable.ic_brigtness_high, R.drawable.ic_brigtness_high};
        String[] labels = {"0", "2", "6", "9", "12", "15"};
        for (int i = 0; i < moves.length; i++) {
            scroll(R.id.brigtness, moves[i], 20);
            assertEquals(brightness[i], activity.getWindow().getAttributes().screenBrightness, 0.001f);
            assertEquals(icons[i], drawable(icon));
            assertEquals(labels[i], percent());
        }
        // Sixty upward moves overshoot and clamp at 0. Then seven downward moves in one gesture
        // reach the 0.25 band, just as the earlier 1 + 6 moves did across two gestures.
        scroll(R.id.brigtness, 60, -20);
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("0", percent());
        scroll(R.id.brigtness, 7, 20);
        assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        video.seekTo(20000);
        // A double tap on the brightness strip seeks 9500 ms back, from 20000 to 10500, and
        // rotates the back button.
        doubleTap(R.id.brigtness);
        assertSeekedWithRotation(10500, R.id.back);
    }

    @Test
    public void volumeStripStepsOncePerEventUpToTheMaximumAndDoubleTapSeeksForward() {
        start(0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // From one below the maximum, three downward moves would pass it, so the clamp is
        // exercised. Two upward moves then lower the volume by exactly two.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        scroll(R.id.volume, 3, 20);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(max), percent());
        scroll(R.id.volume, 2, -20);
        assertEquals(max - 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Each level is raised by one move before the icon is checked, so the icons belong to
        // volumes 1, 3, 6 and 11.
        int[] levels = {0, 2, 5, 10};
        int[] icons = {R.drawable.ic_mute, R.drawable.ic_zerovol, R.drawable.ic_down, R.drawable.ic_full};
        for (int i = 0; i < levels.length; i++) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, levels[i], 0);
            scroll(R.id.volume, 1, 20);
            assertEquals(levels[i] + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(icons[i], drawable(icon));
        }

        video.seekTo(20000);
        // A double tap on the volume strip seeks 9500 ms forward, from 20000 to 29500, with the
        // forward button's rotation.
        doubleTap(R.id.volume);
        assertSeekedWithRotation(29500, R.id.forward);
    }

    @Test
    public void controllerNextAndPreviousPlayTheNeighbours() {
        start(1);
        // From the middle entry, next goes to index 2 and two prevs reach index 0, each playing at
        // once.
        controller("next");
        assertEquals("/sdcard/v2.mp4", path());
        assertTrue(video.isPlaying());
        controller("prev");
        controller("prev");
        assertEquals("/sdcard/v0.mp4", path());
    }

    @Test
    public void controllerPastEitherEndToastsAndOpensTheList() {
        start(2);
        // Past the last entry the player shows a toast, starts HomeActivity and keeps its index,
        // as the details path confirms. The first entry behaves the same way going back.
        controller("next");
        assertEquals("Lastvideo", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.details);
        assertTrue(dialogMessage().endsWith("/sdcard/v2.mp4"));

        start(0);
        controller("prev");
        assertEquals("First Video", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.details);
        assertTrue(dialogMessage().endsWith("/sdcard/v0.mp4"));
    }

    @Test
    public void endOfVideoShowsTheAdThenPlaysTheNext() {
        start(0);
        // With the ad loaded, completion shows the ad first and keeps the current path. Index 1
        // starts only when idle runs the ad's posted close.
        complete();
        assertEquals("/sdcard/v0.mp4", path());
        idle();
        assertEquals("/sdcard/v1.mp4", path());
        assertTrue(video.isPlaying());
    }

    @Test
    public void endOfVideoWithNoAdLoadedPlaysTheNextAtOnce() {
        start(0);
        complete();
        // The first completion used up the loaded ad, and its close has not run. The second
        // completion finds no ad loaded and advances straight away.
        complete();
        assertEquals("/sdcard/v1.mp4", path());
    }

    @Test
    public void endOfTheLastVideoAfterAnAdKeepsThePlayer() {
        start(2);
        complete();
        // After the ad on the last entry, the player neither finishes nor leaves index 2.
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("/sdcard/v2.mp4", path());
        menu(R.id.details);
        assertTrue(dialogMessage().endsWith("/sdcard/v2.mp4"));
    }

    @Test
    public void backButtonFinishesWhenTheAdClosesAndVideoBackOpensTheList() {
        start(0);
        activity.findViewById(R.id.backbtn).performClick();
        assertFalse(activity.isFinishing());
        // Before idle, preference "value" holds the index as text. Closing the ad finishes the
        // activity and removes that key.
        assertEquals("0", preferences().getString("value", null));
        idle();
        assertTrue(activity.isFinishing());
        assertNull(preferences().getString("value", null));

        activity.findViewById(R.id.videoback).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemBackShowsTheAdAndWithNoAdLoadedFinishesAtOnce() {
        start(0);
        systemBack();
        assertFalse(activity.isFinishing());
        assertEquals("0", preferences().getString("value", null));
        // This second back arrives before idle, with the ad spent but not yet closed, so the
        // activity finishes at once.
        systemBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsShowTheEntryWithItsSizeInWholeMegabytes() {
        start(1);
        menu(R.id.details);
        // A size of 5500000 shows as 5 MB, so the fraction is dropped. The lines give the id,
        // folder name, size and path in that order, and the title sits in the heading.
        assertEquals("ID : 1\nПапка : Camera\nРазмер : 5 MB\nПУТЬ : /sdcard/v1.mp4", dialogMessage());
        assertEquals("Video 1", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void exitAsksAndNoDismissesWhileYesFinishes() {
        start(0);
        menu(R.id.exit);
        assertEquals("Are you sure?", dialogMessage());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog's dismissal is posted, so the looper must idle before the dialog reads as
        // hidden.
        idle();
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());

        menu(R.id.exit);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Yes ends in System.exit on a posted task. This manager turns that exit into an exception
        // thrown out of idle and allows every other check, so it can be removed again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, this::idle);
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotateButtonTogglesPortraitAndLandscape() {
        start(0);
        ViewGroup bar = activity.findViewById(R.id.j);
        // The bar's last child is taken as the rotate button. Clicks alternate between portrait
        // and landscape.
        View rotate = bar.getChildAt(bar.getChildCount() - 1);
        rotate.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void sizeButtonGrowsTheVideoPastItsContainerAndBack() {
        start(0);
        View main = activity.findViewById(R.id.main);
        ImageView size = activity.findViewById(R.id.sizee);
        size.performClick();
        // The first click makes the video's layout 350 px larger than R.id.main in both dimensions
        // and swaps in the exit icon. The second click restores main's exact size.
        assertEquals(main.getWidth() + 350, video.getLayoutParams().width);
        assertEquals(main.getHeight() + 350, video.getLayoutParams().height);
        assertEquals(R.drawable.ic_fullscreen_exit_black_24dp, drawable(size));

        size.performClick();
        assertEquals(main.getWidth(), video.getLayoutParams().width);
        assertEquals(main.getHeight(), video.getLayoutParams().height);
        assertEquals(R.drawable.ic_fullscreen_black_24dp, drawable(size));
    }
}
