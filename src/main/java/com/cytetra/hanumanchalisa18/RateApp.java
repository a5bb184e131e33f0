/*
 * Runs a screen with looping background audio, a banner ad, a falling leaf and flower animation,
 * and four clickable views, each given a listener that receives this activity. Playback starts in
 * onCreate, pauses in onPause, restarts in onResume, stops in onStop and is released in onDestroy.
 * The back key reads the stored "key_name" preference: the value "DataSaved" closes the screen,
 * and a missing key opens the rating dialog, whose OK and "Remind Me Later" buttons are also
 * handed this activity.
 */
package com.cytetra.hanumanchalisa18;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import app.common.ui.DiwaliClickListener;
import app.common.ui.RangoliClickListener;
import app.common.ui.RateButtonListener;
import app.common.ui.RateOkListener;
import app.common.ui.RemindLaterListener;
import app.common.ui.StartButtonListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.waynell.library.DropAnimationView;

public class RateApp extends Activity
{
public Button startButton,rateButton;
    public MediaPlayer player;  
	public ImageView img,img1;
	/**
	 * Opened in onCreate as the private "MyPref" file; onBackPressed reads it, so it relies on
	 * onCreate having run first.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public String savedValue;
	 public DropAnimationView dropAnimationView;
		
	/**
	 * The dialog is cancelable, so tapping outside or pressing back dismisses it without calling
	 * either listener.
	 */
	public void showRatingDialog()
	{
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle("कृपया रेटिंग दें");
		  // Add action buttons
		  builder.setMessage("If you liked the app, Please take a moment to rate it.\nThanks for your support.")
		               .setCancelable(true)
		  .setPositiveButton("OK",new RateOkListener(this))
		   .setNegativeButton("Remind Me Later", new RemindLaterListener(this));
		  
		  // Create the AlertDialog object and show it
		  builder.create().show();
	
}
	
	/**
	 * The player is stopped first only while playing, then released whether or not it played; both
	 * steps check for null because MediaPlayer.create can fail in onCreate.
	 */
	public void onDestroy() {
        super.onDestroy();
        if (player != null && player.isPlaying())
        {
        player.stop();
        }
        if (player != null) {
            player.release();
        }
       
}
	
	
	
	/**
	 * super.onBackPressed is never called, so back closes the screen only when the saved value
	 * equals "DataSaved". When the key exists with any other value, nothing happens beyond
	 * stopping the audio. When it is absent, the dialog appears and the audio is stopped
	 * underneath it.
	 */
	public void onBackPressed() {
        if(prefs.contains("key_name")){
			savedValue = prefs.getString("key_name", null);
			if(savedValue.equals("DataSaved")){
				
				finish();
			}
		}else{
        showRatingDialog();		
		}
        if (player != null && player.isPlaying())
        {
            player.stop();
        }
        
        
    }
	
	
	public void onPause() {
        super.onPause();
        if(player != null && player.isPlaying())
        {
            player.pause();
        }
        
    }

	/**
	 * onCreate already started playback, so the isPlaying check keeps a first resume from calling
	 * start on a player that is already running.
	 */
	public void onResume() {
        super.onResume();
        if(player != null && !player.isPlaying()){
            player.start();
        }
    }

	public void onStop() {
        super.onStop();
        if (player != null && player.isPlaying())
        {
        player.stop();
        }
       
      
    }
	
	
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.rateapp);
			
			prefs = getApplicationContext().getSharedPreferences(
					"MyPref", MODE_PRIVATE);
			prefsEditor = prefs.edit();
			AdView mAdView;
			mAdView = findViewById(R.id.adView1);
			
			AdRequest adRequest = new AdRequest.Builder()
				    .build();
			
			mAdView.loadAd(adRequest);
			Log.d("ADDVERTISEMENT", "***********::::::::::::::::::::::::::::::::::::::::::::::"+adRequest);
			
			// MediaPlayer.create returns null if the raw resource cannot be prepared, so every
			// later use of player is guarded by a null check.
			player = MediaPlayer.create(this, R.raw.ram);  
	        
			if (player != null)
			{
				 AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);  
			        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);  	
			        
				player.setVolume(50, 50);
				
				// Make the player loop
				player.setLooping(true);
				player.start();
			}
				
			
			startButton = findViewById(R.id.startbutton);
			startButton.setOnClickListener(new StartButtonListener(this));
			
			rateButton = findViewById(R.id.ratebutton);
			rateButton.setOnClickListener(new RateButtonListener(this));
			
			img=findViewById(R.id.rangoli);
			img.setOnClickListener(new RangoliClickListener(this));
			
			img1=findViewById(R.id.diwali);
			img1.setOnClickListener(new DiwaliClickListener(this));
			
			// Initialize the DropAnimationView
			dropAnimationView = findViewById(R.id.drop_animation_view);
			// Nine drawables are supplied, with redleaf_a appearing twice.
			dropAnimationView.setDrawables(R.drawable.redleaf_a,R.drawable.yellowleaf_a,R.drawable.greenleaf_b,
					R.drawable.flowerred_a,R.drawable.hibiscusred,R.drawable.redleaf_a,R.drawable.greenleaf_a,
					R.drawable.flowerred_b,R.drawable.yellow_a);
			dropAnimationView.startAnimation();

			dropAnimationView.setLargeSize(10);
		
	 }
	 }
