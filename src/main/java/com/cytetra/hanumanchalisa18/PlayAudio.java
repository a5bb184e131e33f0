/*
 * Service that plays one bundled audio track and is both started and bound. onStartCommand reads
 * the "mediaint" extra, creates a MediaPlayer for types 0 to 3, starts it and broadcasts its
 * length; bound clients get this instance through LocalBinder and call its pause, resume, seek and
 * release methods directly. The player field is shared by all of these and is set to null by
 * releasePlayer, onError and onDestroy, while pausePlayback stores the position that
 * resumePlayback returns to.
 */
package com.cytetra.hanumanchalisa18;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class PlayAudio extends Service implements  MediaPlayer.OnErrorListener {

    /**
     * Null until onStartCommand creates a player; seekTo, getCurrentPosition, getDuration and
     * resumePlayback use it without a check, so they need a created player.
     */
    public MediaPlayer mediaPlayer;



    public int mediaType;
    public Boolean paused = false;




    /**
     * Milliseconds, written by pausePlayback and read by resumePlayback.
     */
    public int pausePosition = 0;

    public final IBinder binder = new LocalBinder();


    /**
     * Returned from onBind for every client; getService hands back the running service instance.
     */
    public class LocalBinder extends Binder {

        PlayAudio getService() {
            return PlayAudio.this;
        }

    }

    public PlayAudio() {


        Log.d("PlayAudio*********", "  : ");
    }

    public static final String TAG = null;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void seekTo(int currentPosition) {
        mediaPlayer.seekTo(currentPosition);
    }

    public double getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public double getDuration() {
        return mediaPlayer.getDuration();
    }


    public void pausePlayback(){

        // Does nothing before a track was started. Saves the position so resumePlayback can seek
        // back to it.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
            mediaPlayer.pause();
            pausePosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Needs a created player. When not paused and not playing it seeks to the saved position and
     * starts; when paused is set it only clears the flag, so the next call resumes.
     */
    public void resumePlayback(){

        if (!mediaPlayer.isPlaying() && !paused) {
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
        }

        if (paused) {
            paused = false;
        }
    }

    /**
     * Stops, releases and nulls the player; a second call finds null and does nothing.
     */
    public void releasePlayer(){

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();

            mediaPlayer = null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {

        return binder;

    }



    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "Service Started!");



    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The finally nulls the field even when stop throws, though that exception still
            // propagates out of onDestroy.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } finally {
                mediaPlayer = null;
            }
        }



    }



    /**
     * Shows a toast, then frees the player the same way onDestroy does; returning false tells
     * MediaPlayer the error was not handled, so it goes on to call the completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();



        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } finally {
                mediaPlayer = null;
            }
        }
        return false;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A restart after the system killed the service brings no intent, so nothing to play.
        if (intent == null) {
            return START_STICKY;
        }

        // The extra must be present: a missing key unboxes null and throws.
        mediaType = (int) intent.getExtras().get("mediaint");

        Log.d("PlayAudio****PlayAudio", "  : "+mediaType);

        // Types 0 and 1 play the same raw resource.
        if (mediaType == 0) {
            mediaPlayer = MediaPlayer.create(this, R.raw.chalisa);
        } else if (mediaType == 1) {
            mediaPlayer = MediaPlayer.create(this, R.raw.chalisa);
        } else if (mediaType == 2) {
            mediaPlayer = MediaPlayer.create(this, R.raw.bajarang_ban);
        } else if (mediaType == 3) {
            mediaPlayer = MediaPlayer.create(this, R.raw.hanumanji);
        }

        // create returns null when the track cannot be prepared; a type outside 0-3 makes none.
        if (mediaPlayer == null) {
            return START_STICKY;
        }





        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {

            }
        });

        mediaPlayer.setOnErrorListener(this);

        if (mediaPlayer != null) {
            AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);


            // Music stream is always set to volume level 8
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);


            mediaPlayer.setVolume(50, 50);

            }

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        mediaPlayer.start();

        int maxduration = mediaPlayer.getDuration();

        int startPosition = mediaPlayer.getCurrentPosition();

        // The broadcast carries the track length under "NUMBER" and the start position plus 300 ms
        // under "currPosition"; both are read right after start, so the position is near 0.
        Intent intentMain = new Intent("MY_ACTION");

        Bundle b = new Bundle();
        b.putInt("NUMBER", maxduration);
        b.putInt("currPosition", startPosition + 300);
        intentMain.putExtras(b);
        sendBroadcast(intentMain);

        return START_STICKY;
    }



}
