/*
 * Plays the videos in VideoAdaptor.arrayListVideo full screen. It starts at the index passed as
 * the intent extra "video" and keeps that index in position while the next, previous, completion
 * and ad-close handlers step through the list. Touch input is split into three areas. A center
 * area toggles the overlay and pauses or resumes playback. A brightness strip and a volume strip
 * seek on double tap and change window brightness or music volume on vertical scroll, each through
 * its own GestureDetector listener. Overlay views are shown on touch and hidden by Handler
 * callbacks posted 800 to 2500 ms later. When an interstitial ad is loaded it is shown on
 * completion or exit, and a "value" flag in default SharedPreferences tells onAdClosed whether to
 * finish or advance.
 */
package com.belmenix.videoplayer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belmenix.videoplayer.Adaptor.VideoAdaptor;

public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * A single ad object, loaded in onCreate and loaded again after each close that advances to
     * the next video. Its isLoaded state decides, on completion, the back button and the system
     * back press, whether an ad is shown first or the action runs at once.
     */
    private InterstitialAd mInterstitialAd;
    AudioManager audioManager;
    /**
     * Brightness scroll level, kept between 0 and 15 by BrightnessGestureListener.onScroll and
     * moved by 0.3 per scroll event. It starts at 0 while the window starts at 65% brightness, so
     * the first scroll event in either direction lands in the lowest band and sets the window
     * brightness to 0.
     */
    float lightvalue;
    float audiovalue = 0.5f;
    ImageView backbtn;
    /**
     * Each detector is fed only by the touch listener of its own area, so the same gesture means
     * different things in the center, brightness and volume areas.
     */
    GestureDetector volumeGestureDetector,brightnessGestureDetector,centerGestureDetector;
    /**
     * Created with no arguments on the main thread in onCreate, so every delayed hide runnable
     * posted here runs on the UI thread where the views may be changed.
     */
    Handler handler;
    TextView audioSetting;
    ImageView forward, back, imageView, menuButton, screenSizeButton;
    VideoView videoView;
    TextView name;
    LinearLayout backvideo;
    LinearLayout centerlayout;
    LinearLayout brightness, volume;
    SeekBar audioControll;
    Animation rotateAnimation;
    LinearLayout main;
    MediaController mediaController;
    LinearLayout toppanel, top;
    SeekBar lightControll;
    /**
     * Index into VideoAdaptor.arrayListVideo of the entry now playing; the details dialog also
     * reads it. The switching handlers read the target entry's path before changing position, so a
     * failed get leaves it unchanged.
     */
    int position;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lightvalue=0;
        setContentView(R.layout.activity_video_player);

        // Hides the status bar for this window; the action bar is hidden on the next line, leaving
        // the whole screen to the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        //define
        menuButton = findViewById(R.id.men);
        main = findViewById(R.id.main);
        screenSizeButton = findViewById(R.id.sizee);
        name = findViewById(R.id.name);
        backbtn = findViewById(R.id.backbtn);
        backvideo = findViewById(R.id.videoback);
        videoView = findViewById(R.id.viewVideo);
        forward = findViewById(R.id.forward);
        back = findViewById(R.id.back);
        back.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        handler = new Handler();
        // Hardware volume keys then adjust the music stream, the same stream the volume strip
        // changes through AudioManager.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //interstitial Ads work
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The first ad load starts here. onAdLoaded, onAdFailedToLoad and the other empty
        // callbacks do nothing, so the result is seen only through isLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed()
            {
                // The flag is "0" only when backbtn or onBackPressed wrote it just before showing
                // the ad. The empty default means the ad was shown by the completion listener.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VideoPlayerActivity.this);

                if (preferences.getString("value", "").equalsIgnoreCase("0")) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // clear removes every key in the default preferences, not only the flag, so
                    // the next ad close takes the advance branch again.
                    editor.clear();
                    editor.apply();
                    finish();
                }

                else
                {

                    // position moves to the next list entry only once its path is read. Past the
                    // last entry, get throws and the catch leaves the player and position as they are.
                    try {
                        videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position + 1).getStr_path());
                        name.setText(VideoAdaptor.arrayListVideo.get(++position).getStr_title());
                        videoView.start();
                    }catch (Exception e){}
                    // A new ad is requested only on this advance path; the finish branch does not
                    // reload.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

            }

            @Override
            public void onAdClicked() {


            }
        });
        centerlayout = findViewById(R.id.centerlayout);
        top = findViewById(R.id.j);
        toppanel = findViewById(R.id.topPanel);
        toppanel.setVisibility(View.GONE);

        //get Previous data

        position = Integer.valueOf(getIntent().getStringExtra("video"));
        videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position).getStr_path());
        videoView.start();
        name.setText(VideoAdaptor.arrayListVideo.get(position).getStr_title());
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
        // 65 / 100f gives 0.65, a brightness override for this window only. Brightness scrolling
        // later replaces it with 0, 0.25, 0.5, 0.75 or 1.
        layoutpars.screenBrightness = 65 / (float) 100;
        getWindow().setAttributes(layoutpars);

        registerForContextMenu(top);

        videoView.requestFocus();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                try {
                    // When an ad is loaded, moving to the next entry waits for onAdClosed, whose
                    // flag check takes the advance branch because the flag was not set. Otherwise
                    // the next entry plays directly. At the last entry, get throws, the empty
                    // catch swallows it and playback stays stopped at the end.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    }
                        else {
                            videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position + 1).getStr_path());
                            name.setText(VideoAdaptor.arrayListVideo.get(++position).getStr_title());
                            videoView.start();

                        }


                }catch (Exception e){}



            }
        });
        backvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts HomeActivity without calling finish, so this activity stays on the back
                // stack below it.
                Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    // The flag is written after show() is called. apply updates the in-memory
                    // preferences at once, so onAdClosed, which runs only after the user closes
                    // the ad, sees "0" and finishes.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VideoPlayerActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("value", "0");
                    editor.apply();

                }else {
                    // With no ad ready, back leaves at once and the flag is not touched.
                    finish();
                }


            }
        });
        //Define the Seekbar
        audioControll = findViewById(R.id.volumeseekbar);
        audioControll.setVisibility(View.GONE);
        audioSetting = findViewById(R.id.percent);
        audioSetting.setVisibility(View.GONE);
        imageView = findViewById(R.id.iv_image);
        imageView.setVisibility(View.GONE);
        // The detectors are built before the touch listeners below use them. Each listener class
        // reads the shared views and handler of the activity.
        volumeGestureDetector = new GestureDetector(this, new VolumeGestureListener());
        brightnessGestureDetector = new GestureDetector(this, new BrightnessGestureListener());
        centerGestureDetector = new GestureDetector(this, new CenterGestureListener());
        brightness = findViewById(R.id.brigtness);
        lightControll = findViewById(R.id.brigtnessseekbaar);
        lightControll.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pause the icon and controls are shown with no hide scheduled, so the overlay
                // stays until another touch schedules one.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                } else if (!videoView.isPlaying()) {
                    // Resuming seeks 1000 ms past the current position, however playback was
                    // paused. A pause at 42000 ms resumes at 43000 ms.
                    videoView.seekTo(videoView.getCurrentPosition() + 1000);
                    videoView.start();
                    imageView.setImageResource(R.drawable.ic_pause_black_24dp);
                    imageView.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    mediaController.hide();
                    toppanel.setVisibility(View.GONE);
                }
            }
        });

        //settings for next and previous buttons
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Next entry. At the last entry, get(position + 1) throws
                    // IndexOutOfBoundsException before position changes. The catch shows a toast
                    // and opens HomeActivity while this activity stays on the back stack.
                    videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position + 1).getStr_path());
                    name.setText(VideoAdaptor.arrayListVideo.get(++position).getStr_title());
                    videoView.start();

                }catch (Exception e){
                 Toast.makeText(getApplicationContext(), "Lastvideo", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                    startActivity(intent);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Previous entry. At index 0, get(-1) throws before the pre-decrement runs, so
                    // position stays 0 and the toast is shown.
                    videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position - 1).getStr_path());
                    name.setText(VideoAdaptor.arrayListVideo.get(--position).getStr_title());
                    videoView.start();
                }catch (Exception e){

                    Toast.makeText(getApplicationContext(), "First Video", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                    startActivity(intent);
                }

            }
        });

        videoView.setMediaController(mediaController);

        //settings for Back Button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.show();
                toppanel.setVisibility(View.VISIBLE);
                int currentPosition = videoView.getCurrentPosition();
                // Jumps back 9500 ms, for example from 30000 ms to 20500 ms. The controls are
                // hidden after 1000 ms, sooner than the 2500 ms used by the touch areas.
                videoView.seekTo(currentPosition - 9500);
                rotateBackAnimation();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        toppanel.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);

                    }

                }, 1000);

            }
        });

        //settings for forward Button
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.show();
                toppanel.setVisibility(View.VISIBLE);
                int currentPosition = videoView.getCurrentPosition();
                // Jumps forward 9500 ms, for example from 30000 ms to 39500 ms, with the same 1000
                // ms hide as the back button.
                videoView.seekTo(currentPosition + 9500);
                rotateForwardAnimation();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        toppanel.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);

                    }

                }, 1000);
            }
        });

        //Double tap event is managed by this event
        centerlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The center area drives CenterGestureListener: a single tap toggles the overlay and a
                // double tap toggles pause. When the detector handles the event, the overlay is
                // scheduled to hide after 2.5 s.
                if (centerGestureDetector.onTouchEvent(event)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                            audioSetting.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            toppanel.setVisibility(View.GONE);
                        }

                    }, 2500);
                    return true;
                }
                // Events the detector does not report as handled still schedule a hide on finger
                // lift. The listener returns true in every case so the view keeps receiving the
                // rest of the gesture, which GestureDetector needs to see from ACTION_DOWN to
                // ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                            audioSetting.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            toppanel.setVisibility(View.GONE);
                        }

                    }, 2500);
                }
                return true;
            }
        });
        brightness.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //so the if condition is use in the case where controller is off and we trying to click at the seekbar

                if (!mediaController.isShowing()) {
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                }
                 //so the  this conditon is use in the case where controller is on and try to on double tap

                if (forward.getVisibility()==View.GONE){
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);

                }
               // BrightnessGestureListener handles this strip: a double tap seeks back and a vertical
               // scroll changes brightness.
               brightnessGestureDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                            audioSetting.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            toppanel.setVisibility(View.GONE);
                        }

                    }, 2500);
                }
                // Posted on every event, including each ACTION_MOVE of a drag, so a long scroll
                // queues many hides. None are removed, so one posted early in a drag can hide the
                // overlay mid-drag, and the next event of that drag shows it again through the
                // checks above.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        toppanel.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);

                    }

                }, 2500);
                // Consuming every event, including ACTION_DOWN, keeps the stream flowing to
                // brightnessGestureDetector so it can detect scrolls and double taps.
                return true;
            }
        });
        volume = findViewById(R.id.volume);
        audioControll = findViewById(R.id.volumeseekbar);
        // Fetched once here and used by VolumeGestureListener.onScroll to read and set the music
        // stream volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The volume strip uses VolumeGestureListener: a double tap seeks forward and a vertical scroll
        // changes the music stream volume.
        volume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //so the if condition is use in the case where controller is off and we trying to click at the seekbar
                if (!mediaController.isShowing()) {
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }

                // Unlike the brightness strip, this branch shows the icons and top panel without
                // calling mediaController.show().
                if(forward.getVisibility()==View.GONE){
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    toppanel.setVisibility(View.VISIBLE);
                }
                // A handled gesture schedules its own hide and returns early, so the ACTION_UP
                // branch below does not also post one for that event.
                if (volumeGestureDetector.onTouchEvent(event)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            toppanel.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);

                        }

                    }, 2500);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                            audioSetting.setVisibility(View.GONE);
                            forward.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            toppanel.setVisibility(View.GONE);
                        }

                    }, 2500);
                }


                return true;
            }
        });

    }
    //rotate the animation if we click on back button
    private void rotateBackAnimation() {
        // The animation is loaded again on each call and replaces the shared rotateAnimation
        // field. Only the back button view is animated.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        back.startAnimation(rotateAnimation);
    }
    //rotate the animation if we click on forward button
    private void rotateForwardAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotatex);
        forward.startAnimation(rotateAnimation);
    }
    //Menu Section In toolbar
    public void changeBackground(View v) {
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu1, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.details:
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this);
                        builder.setTitle(VideoAdaptor.arrayListVideo.get(position).getStr_title());
                        builder.setMessage("ID : " + VideoAdaptor.arrayListVideo.get(position).getStr_id() + "\n" +
                                "Папка : " + VideoAdaptor.arrayListVideo.get(position).getStr_name() + "\n" +
                                "Размер : " + (((Long.parseLong(VideoAdaptor.arrayListVideo.get(position).getSize())) / 1024) / 1024) + " MB" + "\n" +
                                "ПУТЬ : " + VideoAdaptor.arrayListVideo.get(position).getStr_path());

                        builder.setPositiveButton("OK", null);
                        builder.show();
                        break;
                    case R.id.exit:
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(VideoPlayerActivity.this);
                        builder1.setTitle("Confirm");
                        builder1.setMessage("Are you sure?");
                        builder1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getApplicationContext(), "Zoom out", Toast.LENGTH_SHORT).show();
                                finish();
                                // System.exit(0) ends the whole process after finish, not only
                                // this activity.
                                System.exit(0);
                            }
                        });
                        builder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog1 = builder1.create();
                        alertDialog1.show();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }



    public void screenRotatee(View view) {
        //to rotate the video from horizonal to vertical
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }
     //variable boolian
    boolean p = false, screensize = false;
    /**
     * Toggles the video size, with screensize tracking which state is active.
     */
    public void screenFull(View view) {

        if (!screensize) {

            Toast.makeText(getApplicationContext(), "Увеличить", Toast.LENGTH_SHORT).show();

            // Enlarges the view 350 px beyond main's current measured size in each direction, for
            // example 1080x1920 becomes 1430x2270. requestLayout then applies the changed params.
            // Restoring sets the view back to exactly main's size.
            videoView.getLayoutParams().height = main.getHeight() + 350;
            videoView.getLayoutParams().width = main.getWidth() + 350;
            screensize = true;
            screenSizeButton.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp);

            videoView.requestLayout();
        } else {
            Toast.makeText(getApplicationContext(), "Уменьшить", Toast.LENGTH_SHORT).show();
            videoView.getLayoutParams().height = main.getHeight();
            videoView.getLayoutParams().width = main.getWidth();
            screenSizeButton.setImageResource(R.drawable.ic_fullscreen_black_24dp);
            screensize = false;

            videoView.requestLayout();

        }

    }
     /**
      * Holds the position taken at a double-tap pause. Resuming reads getCurrentPosition again
      * instead of this field.
      */
     int stopPosition;
    /**
     * CenterGestureListener serves the center area. A single tap toggles the overlay based on the
     * play/pause icon's visibility, and a double tap pauses or resumes.
     */
    private class CenterGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Toggles on the play icon's visibility. The icon then changes to match playback, and
            // a hide is always posted, even right after showing. GestureDetector also calls
            // onSingleTapUp for the first tap of a double tap, so a double tap toggles the overlay
            // before onDoubleTap runs.
            if(imageView.getVisibility()==View.VISIBLE){
                imageView.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                mediaController.hide();
                toppanel.setVisibility(View.GONE);

            } else if (imageView.getVisibility()==View.GONE){
                imageView.setVisibility(View.VISIBLE);
                forward.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mediaController.show();
                toppanel.setVisibility(View.VISIBLE);
            }
            if (videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_pause_black_24dp);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                        audioSetting.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        toppanel.setVisibility(View.GONE);
                    }


                }, 2500);

            } else if (!videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                        audioSetting.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        toppanel.setVisibility(View.GONE);
                    }

                }, 2500);
            }
            return true;

        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // A pause here shows the controls without posting a hide. However, the center touch
            // listener posts a 2500 ms hide whenever the detector reports handled, so the icons
            // and top panel still disappear after 2.5 s.
            if (videoView.isPlaying()) {
                stopPosition = videoView.getCurrentPosition();
                videoView.setVerticalScrollbarPosition(stopPosition);
                videoView.pause();
                imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                forward.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mediaController.show();
                toppanel.setVisibility(View.VISIBLE);

            } else if (!videoView.isPlaying()) {
                // Resume uses the same +1000 ms offset from the current position as imageView's
                // click listener.
                videoView.seekTo(videoView.getCurrentPosition() + 1000);
                videoView.start();
                imageView.setImageResource(R.drawable.ic_pause_black_24dp);
                forward.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                mediaController.hide();
                toppanel.setVisibility(View.GONE);
            }

            return true;
        }
    }
    /**
     * BrightnessGestureListener serves the brightness strip.
     */
    private class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mediaController.show();
            toppanel.setVisibility(View.VISIBLE);
            int currentPosition = videoView.getCurrentPosition();
            videoView.seekTo(currentPosition - 9500);
            rotateBackAnimation();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    toppanel.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);

                }

            }, 800);
            return super.onDoubleTap(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true marks single taps as consumed; no action is taken on them.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            // distanceY is the previous Y minus the new Y, so it is negative when the finger moves
            // down the screen. A downward drag raises lightvalue and an upward drag lowers it, and
            // each onScroll call moves it by 0.3 within 0 to 15.
            if (distanceY < 0) {

                lightvalue = lightvalue + 0.3f;

                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);
               if (lightvalue > 15) {
                    lightvalue = 15f;
                }

            } else {
                lightvalue = lightvalue - 0.3f;
                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);
                if (lightvalue < 0) {
                    lightvalue = 0f;
                }
            }
            // Maps the level to bands: below 2 gives brightness 0, (2, 6) gives 0.25, (6, 9) gives
            // 0.5, (9, 12) gives 0.75, and (12, 15] gives 1. For example, seven downward events
            // from 0 give about 2.1, brightness 0.25 and label "2". A value exactly on 2, 6, 9 or
            // 12 matches no branch, so the brightness and label stay as they were.
            if (lightvalue < 2 && lightvalue >= 0) {
                imageView.setImageResource(R.drawable.ic_brightness_down);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutpars.screenBrightness = 0 / (float) 100;
                getWindow().setAttributes(layoutpars);
            } else if (lightvalue > 2 && lightvalue < 6) {
                imageView.setImageResource(R.drawable.ic_brigtness_inbetween);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutpars.screenBrightness = 25 / (float) 100;
                getWindow().setAttributes(layoutpars);

            } else if (lightvalue > 6 && lightvalue < 9) {
                imageView.setImageResource(R.drawable.ic_brigtness_medium);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutpars.screenBrightness = 50 / (float) 100;
                getWindow().setAttributes(layoutpars);
            } else if (lightvalue > 9 && lightvalue < 12) {
                imageView.setImageResource(R.drawable.ic_brigtness_high);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutpars.screenBrightness = 75 / (float) 100;
                getWindow().setAttributes(layoutpars);
            } else if (lightvalue > 12 && lightvalue <= 15) {
                imageView.setImageResource(R.drawable.ic_brigtness_high);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutpars.screenBrightness = 100 / (float) 100;
                getWindow().setAttributes(layoutpars);
            }
            return true;
        }
    }
    /**
     * VolumeGestureListener serves the volume strip.
     */
    private class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {

        /**
         * Seeks forward 9500 ms like the forward button and hides after 800 ms. It returns false,
         * so the volume touch listener's handled branch does not run for it and its ACTION_UP
         * branch schedules the hide instead.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mediaController.show();
            toppanel.setVisibility(View.VISIBLE);
            int currentPosition = videoView.getCurrentPosition();
            videoView.seekTo(currentPosition + 9500);
            rotateForwardAnimation();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(View.GONE);
                    toppanel.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);


                }

            }, 800);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Consumes single taps without action.
            return true;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The volume is read once before the change, so the label and icon below reflect
            // curvol, not the new value. For example, with maxvol 15 and curvol 5, a downward drag
            // sets 6, the label shows "5" and the icon is ic_down. Flag 0 changes the volume
            // without the system volume UI.
            int maxvol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curvol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (distanceY < 0) {
                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(curvol + 1, maxvol), 0);
                audioSetting.setText(String.valueOf(curvol));
            } else {
                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(curvol - 1, maxvol), 0);
                audioSetting.setText(String.valueOf(curvol));
            }

            // Icon bands: below 1 is mute, (1, 4) ic_zerovol, (4, 8) ic_down, (8, 12) and above 12
            // ic_full. A curvol of exactly 1, 4, 8 or 12 matches no branch, so the previous icon
            // stays.
            if (curvol < 1) {

                imageView.setImageResource(R.drawable.ic_mute);

            } else if (curvol > 1 && curvol < 4) {
                imageView.setImageResource(R.drawable.ic_zerovol);
            } else if (curvol > 4 && curvol < 8) {
                imageView.setImageResource(R.drawable.ic_down);
            } else if (curvol > 8 && curvol < 12) {
                imageView.setImageResource(R.drawable.ic_full);
            } else if (curvol > 12) {

                imageView.setImageResource(R.drawable.ic_full);
            }
            return true;
        }
    }
    @Override
    public void onBackPressed() {

        // Same flow as backbtn. With an ad ready, the "0" flag makes onAdClosed finish after the
        // ad; otherwise the activity finishes at once without calling super.onBackPressed().
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VideoPlayerActivity.this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("value", "0");
            editor.apply();

        } else {
            finish();
        }
}

    }
