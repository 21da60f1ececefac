/*
 * Holds at most one ijk player at a time and ties it to this view's surface. setVideoPath releases
 * any old player, makes a new one and prepares it asynchronously. start and pause record the wish
 * to play in startWhenPrepared, which the prepared callback honours, so start may be called before
 * preparation ends. The surface callbacks hand the display to whichever player exists, whether the
 * surface appears before or after the path is set.
 */
package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video of one page of the video pager, played by the ijk player on this surface.
 * setVideoPath makes a new player for the URL; start plays as soon as it is prepared. There is no
 * player (getMediaPlayer is null) before a path is set and after release.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private IMediaPlayer mediaPlayer;
    /**
     * Set by the prepared callback and reset by release; start and pause call the player only
     * while it is true.
     */
    private boolean prepared;
    /**
     * Whether playback should run once the player is prepared: start sets it, pause and release
     * clear it.
     */
    private boolean startWhenPrepared;
    /**
     * The holder of the live surface, or null while there is none.
     */
    private SurfaceHolder surface;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        // release also clears startWhenPrepared, so a start made before this call does not carry
        // over to the new video; start must be called after setVideoPath.
        release();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            // On a failing data source no player remains, and getMediaPlayer returns null.
            release();
            return;
        }
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (surface != null) {
            mediaPlayer.setDisplay(surface);
        }
        mediaPlayer.prepareAsync();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void start() {
        startWhenPrepared = true;
        // Before preparation only the flag is set; the prepared callback then starts playback.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (mediaPlayer != null) {
            // Detaches the player from the dying surface; surfaceCreated attaches it again.
            mediaPlayer.setDisplay(null);
        }
    }
}
