/*
 * Plays one video full screen with the JZVideoPlayer library. start passes the path and title as
 * intent extras; onCreate sets full-screen window flags, then initPlayer reads the first frame to
 * choose the screen orientation and sets up and starts playback. onPause and onResume pause and
 * continue playback, and onDestroy releases all players.
 */
package com.cy.privatespace;

import screen.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import device.info.DeviceUtils;

import app.device.CrashReporter;

public class VideoFullScreenActivity extends Activity {
    private JZVideoPlayerStandard player;

    /**
     * The extras "AbsolutePath" and "videoTitle" are the keys initPlayer reads back.
     */
    public static void start(Context context, String path, String title) {
        Intent intent = new Intent(context, VideoFullScreenActivity.class);
        intent.putExtra("AbsolutePath", path);
        intent.putExtra("videoTitle", title);
        DeviceUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_full_screen);
        player = (JZVideoPlayerStandard) findViewById(R.id.videoPlayer);
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // Wrapped so that an error while releasing players does not keep super.onDestroy from
        // running.
        try {
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initPlayer() {
        try {
            String absolutePath = getIntent().getStringExtra("AbsolutePath");
            String title = getIntent().getStringExtra("videoTitle");
            // Both stay 0 if the frame cannot be read, and since 0 > 0 is false the check below
            // then chooses FULLSCREEN_ORIENTATION.
            int vWidth = 0, vHeight = 0;
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(absolutePath);
                Bitmap bitmap = retr.getFrameAtTime();//获取第一帧图片方法
                vWidth = bitmap.getWidth();
                vHeight = bitmap.getHeight();
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // FULLSCREEN_ORIENTATION is also passed to setOrientation below, so it must be set before the orientation
            // check.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = 6;//Activity的方向
            JZVideoPlayer.NORMAL_ORIENTATION = 1;

            // Videos taller than wide force orientation 1. Any other video uses FULLSCREEN_ORIENTATION.
            if (vHeight > vWidth) {
                ScreenUtils.setOrientation(this, 1);
            } else {
                ScreenUtils.setOrientation(this, JZVideoPlayer.FULLSCREEN_ORIENTATION);
            }
            player.setUp(absolutePath
                    , 2, title);
            // The fullscreen toggle is hidden on this already full-screen page.
            player.fullscreenButton.setVisibility(View.GONE);
            player.startVideo();
            // The player's back button finishes the activity.
            player.backButton.setOnClickListener(view -> onBackClick(view));//全屏返回事件
        } catch (Exception e) {
            // Any failure during setup is printed and sent to CrashReporter instead of ending the
            // activity.
            e.printStackTrace();
            CrashReporter.reportError(this, e);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pauses playback with the activity. goOnPlayOnResume() on resume is the matching call.
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Continues the playback paused in onPause; failures are only printed.
            JZVideoPlayer.goOnPlayOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
