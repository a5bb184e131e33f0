/*
 * Shows one HTML text taken from the launching intent and plays a matching audio track through the
 * PlayAudio service. The activity binds to the service in onCreate and again when play is pressed;
 * the connection stores the service in the static playAudio, which the seek bar, menu, lifecycle
 * and scroll handlers use only after a null check. The pause/play button goes through playStory
 * and stopStory, which turn storyNumber into startAudio or stopAudio calls. startAudio also starts
 * progressTask, which moves the seek bar every 100 ms until stopAudio cancels it. Reaching the end
 * of the text pauses audio and shows a loaded interstitial ad, and a call-state listener is
 * registered in onCreate and removed in onDestroy.
 */
package com.cytetra.hanumanchalisa18;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.chalisa.listeners.CallStateListener;
import app.chalisa.listeners.InterstitialListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Deprecation warnings are silenced for calls such as the no-argument Handler constructor,
 * Html.fromHtml(String) and getRunningServices.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener, SeekBar.OnSeekBarChangeListener, View.OnScrollChangeListener {

    public ScrollView scrollView;
    public ProgressBar progressBar;
    public TextView verseView;
    public TextView subtitleView;
    public TextView footerView;
    /**
     * Set as soon as bindService is called rather than when the connection arrives, and cleared by
     * unbindAudioService or a disconnect; unbindAudioService reads it so unbindService runs at
     * most once per true value.
     */
    public boolean serviceBound = false;
    public SeekBar seekBar;
    public final Handler delayHandler = new Handler();
    /**
     * Position and length in milliseconds as last read by progressTask, kept as double so the
     * percent division is not integer division. Both start at 0, and 0/0 gives NaN, which the int
     * cast turns into 0, so the bar stays empty until a track is read.
     */
    public double currentPosition = 0;
    public double duration = 0;
    /**
     * Set by startAudio and cleared by stopAudio; it chooses what the pause/play button does and
     * gates resuming in onResume/onRestart and pausing in the menu handlers.
     */
    public boolean playing = false;
    public static boolean musicActive;

    /**
     * Read from the "storynumber" extra, with 0 when the extra is absent; playStory and stopStory
     * map it to a track or action.
     */
    public int storyNumber;
    /**
     * Static so the static pauseAudioAtBottom can reach it; created and loaded in onCreate.
     */
    public static InterstitialAd interstitialAd;

    public Typeface typeface;
    /** In sp, as the font buttons set it; the dimen textsize holds the same 20sp. */
    public int textSize = 20;

    public static Button pausePlayButton;
    public Button fontPlusButton;
    public Button fontMinusButton;
    /**
     * Runs progressTask; stopAudio removes every pending post with a null token, which ends the
     * 100 ms loop.
     */
    public Handler progressHandler = new Handler();
    /**
     * Kept so onDestroy can unregister the same listener instance with LISTEN_NONE.
     */
    public CallStateListener callStateListener;

    /**
     * Set by serviceConnection when the binding arrives and cleared by stopAudio; it is null
     * between those, so each use in this class checks it first.
     */
    public static PlayAudio playAudio;


    /**
     * Acts only when the service is connected and the interstitial has finished loading: it then
     * pauses the track, which saves its position, and shows the ad. With no loaded ad the audio
     * keeps playing.
     */
    public static void pauseAudioAtBottom(){
        if(playAudio!=null) {

            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {

                    playAudio.pausePlayback();
                    interstitialAd.show();
                }

            }
        }
    }

     /**
      * Passed as the test device id in requestInterstitial.
      */
     public static final String DEVICE_ID_EMULATOR = "Yout Device Hash";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        storyNumber = intent.getIntExtra("storynumber", 0);
        String subtitleMessage = intent.getStringExtra("chapter");
        String verse = intent.getStringExtra("longString");


        progressBar = findViewById(R.id.progressBar2);




        getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Binding early lets the connection set playAudio before the user presses play; startAudio
        // binds again as well.
        bindAudioService();

        seekBar = this.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        scrollView = this.findViewById(R.id.scrollView1);
        scrollView.setOnScrollChangeListener(this);


        subtitleView = findViewById(R.id.textView2);
        footerView = findViewById(R.id.textView3);




        // The banner loads once here; the interstitial below is loaded through requestInterstitial
        // and given an InterstitialListener built with this activity.
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestInterstitial();

        interstitialAd.setAdListener(new InterstitialListener(this));





        fontMinusButton = this.findViewById(R.id.fntminus);
        // Each click shrinks the text by 2 sp from textSize, e.g. 20 to 18, then 16; the field is
        // written afterwards so the next click starts from the new size.
        fontMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int fontSize = MainActivity.this.textSize;

                MainActivity.this.verseView.setTextSize(fontSize - 2);

                MainActivity.this.textSize = fontSize - 2;

            }
        });


        // Mirrors the minus button in the other direction: 20 becomes 22, then 24.
        fontPlusButton = this.findViewById(R.id.fntplus);
        fontPlusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int fontSize = MainActivity.this.textSize;

                MainActivity.this.verseView.setTextSize(fontSize + 2);

                MainActivity.this.textSize = fontSize + 2;

            }
        });


        pausePlayButton = this.findViewById(R.id.pausePlay);
        pausePlayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Toggles on the playing flag: when not playing the story's track is started,
                // otherwise the story is stopped, and stopAudio clears the flag.
                if (!MainActivity.this.playing) {


                    MainActivity.this.playStory();





                } else {
                    MainActivity.this.playing = true;

                    MainActivity.this.stopStory();
                }
            }


        });


        verseView =  findViewById(R.id.textView1);

        // The verse uses a font loaded from the app assets, drawn at the pixel size of the
        // textsize dimension.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
        verseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        verseView.setTypeface(typeface);
        progressBar.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // After 1000 ms the spinner is hidden and the verse is parsed as HTML and shown; until
        // then the text view stays empty.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
                verseView.setText(Html.fromHtml(verse));
            }
        }, 1000);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        verseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));

        // Registers the call-state listener that onDestroy removes.
        listenPhoneState();
        getSupportActionBar().setTitle(subtitleMessage);


    }
    /**
     * Builds a request that marks DEVICE_ID_EMULATOR as a test device and loads it into the shared
     * interstitial; onCreate calls it after setting the ad unit id, which must be set before
     * loading.
     */
    public final void requestInterstitial() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(DEVICE_ID_EMULATOR);
        AdRequest request = adRequest.build();
        interstitialAd.loadAd(request);
        Log.i("Device", "requestNewInterstitial: " + "00000000000000000000000000000000");
    }

    /**
     * Scans the running services with no count limit and compares class names, returning true on
     * the first match. On newer platform versions the list holds only this app's own services,
     * which still covers PlayAudio.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Binding alone does not play; startService delivers the "mediaint" extra to
     * PlayAudio.onStartCommand, which creates and starts the player for that type. The progress
     * loop begins 100 ms later and keeps polling until stopAudio.
     */
    public void startAudio(int mediaType) {
        playing = true;

        Intent intent = new Intent(MainActivity.this, PlayAudio.class);
        intent.putExtra("mediaint", mediaType);
        bindAudioService();
        startService(intent);
        progressHandler.postDelayed(progressTask, 100);

    }

    /**
     * Clears playing first, then tears down only when the service is running and connected: the
     * player is released, the static reference dropped, polling cancelled, and the service unbound
     * before stopService, since a started and bound service is destroyed only once it is stopped
     * and no client is bound. If the connection has not arrived, only the flag changes.
     */
    public void stopAudio(int mediaType) {
        playing = false;

        if (isServiceRunning(PlayAudio.class)) {
            if (playAudio != null) {
                playAudio.releasePlayer();
                playAudio = null;
                progressHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(MainActivity.this, PlayAudio.class);
                intent.putExtra("mediaint", mediaType);
                unbindAudioService();
                stopService(intent);
            }
        }
    }


    /**
     * BIND_AUTO_CREATE creates the service if needed; playAudio is filled in later, when
     * onServiceConnected runs on the main thread.
     */
    public void bindAudioService() {
        Intent i = new Intent(MainActivity.this, PlayAudio.class);
        bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    public void unbindAudioService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }





    /**
     * onServiceConnected casts the binder to PlayAudio.LocalBinder, which holds for a service in
     * this process, and publishes the service through the static playAudio; a disconnect only
     * clears serviceBound and leaves playAudio set.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;

        }

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            PlayAudio.LocalBinder binder = (PlayAudio.LocalBinder) service;
            playAudio = binder.getService();
            serviceBound = true;

        }
    };



    @Override
    public void onBackPressed() {


        // A playing track is stopped, and its service torn down, before the screen closes.
        if (playAudio!=null && playing) {
             stopStory();

            finish();
        }
            finish();


        }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only stops when marked playing; the binding and the call listener go either way.
        if (playAudio!=null && playing) {
            stopStory();


        }
        // Runs after the stop so any binding still held is removed; if stopAudio already unbound,
        // serviceBound is false and this does nothing.
        unbindAudioService();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        Intent intent;
        switch (id) {

            // Share, rate and more apps each pause a playing track before leaving for another app;
            // pausePlayback saves the position, so onRestart/onResume can resume from it when the
            // user returns.
            case R.id.share:
                if (playAudio!=null && playing) {
                    playAudio.pausePlayback();


                }


                intent =  new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18");
                intent = Intent.createChooser(intent, "Share via");
                startActivity(intent);
                return true;



            case R.id.rate:

                if (playAudio!=null && playing) {
                    playAudio.pausePlayback();


                }

                intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18"));
                startActivity(intent);
                return true;

            case R.id.more:


                if (playAudio!=null && playing) {
                    playAudio.pausePlayback();


                }


                intent =  new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps)));
                startActivity(intent);
                return true;





            // The action-bar home arrow behaves like back: a playing track is stopped, then the
            // screen closes.
            case android.R.id.home:



                if (playAudio!=null && playing) {
                    stopStory();
                    finish();


                }
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();





    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        Log.d("DEBUG", "Progress is: " + progress);



        try {
            if (playAudio != null) {

                // progressTask moves the bar with fromUser false, so only drags reach the player
                // and periodic updates never seek. The bar is in percent of the track.
                if (fromUser) {
                    // Example: progress 25 on a 200000 ms track seeks to 25 × 200000 / 100 = 50000
                    // ms; getDuration returns a double, so the product is computed in double
                    // before the int cast.
                    playAudio.seekTo((int) (progress * playAudio.getDuration() / 100));

                }
            }else if (playAudio == null) {
                // With no service connected the user is told so and the bar is reset to 0.
                Toast.makeText(this.getApplicationContext(), "Media is not running", Toast.LENGTH_SHORT).show();
                seekBar.setProgress(0);
            }
        }catch (Exception e){
            Log.e("seek bar", ""+e);

            // Any exception from the player calls disables the bar; nothing in this class enables
            // it again.
            seekBar.setEnabled(false);

        }
    }

    @Override
    public void onRestart() {
        // onRestart runs before onStart and onResume when the screen comes back from stopped, so
        // on that path resumePlayback is called twice; the second call finds the player playing
        // and only clears paused.
        if (playAudio != null) {
            if (isServiceRunning(PlayAudio.class)) {

                if (playing) {
                    playAudio.resumePlayback();
                }
            }

        }
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (playAudio != null) {
            if (isServiceRunning(PlayAudio.class)) {

                if (playing) {
                    playAudio.resumePlayback();
                }
            }

        }


    }


    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // canScrollVertically(1) is false at the bottom, and also when the text is shorter than
        // the view; each scroll event there calls pauseAudioAtBottom.
        if (!scrollView.canScrollVertically(1)) {

            Log.d("SCROLL", "onScrollChange:  BOTTTOM");

            pauseAudioAtBottom();

        }

        // Reaching the top is only logged.
        if (!scrollView.canScrollVertically(-1)) {

            Log.d("SCROLL", "onScrollChange: TOP");

        }


    }





    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStop() {
        super.onStop();


    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Log.i("value is", "" + newVal);
    }


    /**
     * Reschedules itself every 100 ms whether or not a player exists; with no player the last
     * position and duration are kept. Example: 30000 ms of 120000 ms gives 30000 / 120000 × 100 =
     * 25, and setProgress here reports fromUser false, so it does not seek.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            if (playAudio != null && playAudio.getMediaPlayer()!=null) {
                MainActivity.this.currentPosition = playAudio.getCurrentPosition();
                MainActivity.this.duration = playAudio.getDuration();

            }


            if (seekBar != null) {
                double progressPercent = currentPosition / duration * 100;
                seekBar.setProgress((int) progressPercent);
            }


            progressHandler.postDelayed(this, 100);
        }
    };


    /**
     * Stories 0 to 3 start audio with the same number as media type; 6, 7 and any other number do
     * nothing, leaving playing false.
     */
    public void playStory(){



        switch (storyNumber) {

            case 0:
                this.startAudio(0);
                return;
            case 1:
                this.startAudio(1);
                return;
            case 2:
                this.startAudio(2);
                return;
            case 3:
                this.startAudio(3);
                return;
            // Stories 4 and 5 open a store page instead of playing audio
            case 4:
                Intent k = new Intent(Intent.ACTION_VIEW);
                k.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18"));
                startActivity(k);
                // These stories start no audio, so the pause/play button, seek bar, subtitle and
                // footer views are hidden.
                pausePlayButton.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                subtitleView.setVisibility(View.INVISIBLE);
                footerView.setVisibility(View.INVISIBLE);

                return;
            case 5:
                Intent l = new Intent(Intent.ACTION_VIEW);
                l.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.hanumankawach"));
                startActivity(l);
                pausePlayButton.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                subtitleView.setVisibility(View.INVISIBLE);
                footerView.setVisibility(View.INVISIBLE);

                return;
            case 6:
                return;
            case 7:
                return;

            default:
                return;
        }
    }

    /**
     * Numbers 0 to 18 each call stopAudio with the same number; stopAudio uses the number only as
     * an intent extra, so all of them stop the current track the same way. Any other number does
     * nothing.
     */
    public void stopStory()
    {


        switch (storyNumber) {

            case 0:
                this.stopAudio(0);
                return;
            case 1:
                this.stopAudio(1);
                return;
            case 2:
                this.stopAudio(2);
                return;
            case 3:
                this.stopAudio(3);
                return;
            case 4:
               this.stopAudio(4);
                return;
            case 5:
                this.stopAudio(5);
                return;
            case 6:
                this.stopAudio(6);
                return;
            case 7:
                this.stopAudio(7);
                return;
            case 8:
                this.stopAudio(8);
                return;
            case 9:
                this.stopAudio(9);
                return;

            case 10:
                this.stopAudio(10);
                return;

            case 11:
                this.stopAudio(11);
                return;
            case 12:
                this.stopAudio(12);
                return;
            case 13:
                this.stopAudio(13);
                return;
            case 14:
                this.stopAudio(14);
                return;
            case 15:
                this.stopAudio(15);
                return;
            case 16:
                this.stopAudio(16);
                return;
            case 17:
                this.stopAudio(17);
                return;
            case 18:
                this.stopAudio(18);
                return;


            default:
                return;
        }

    }

    /**
     * Listens for call-state changes with a CallStateListener built on this activity; the instance
     * is stored so onDestroy can unregister it.
     */
    public void listenPhoneState(){

        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this);
        telephonyManager.listen(callStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);

    }









}
