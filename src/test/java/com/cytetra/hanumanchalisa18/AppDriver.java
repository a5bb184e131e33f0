/*
 * Base for the end-to-end tests: setUpHost gives each test a fresh host, and screens are built
 * only from intents the app itself sent, so openList and openReading chain launcher, start screen,
 * list and reading screen the way taps would. play completes a start that the host only records,
 * and idle advances the main looper's clock, which drives the screens' delayed posts and the tap
 * throttle.
 */
package com.cytetra.hanumanchalisa18;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.common.ui.ShareItemListener;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the app from its launcher as a person would, with Robolectric doing the host's part: it
 * binds PlayAudio, hands it the intent that startService sent and lists it as running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    protected static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18";

    protected Application app;
    protected PlayAudio service;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Every source reports 180000 ms long with no prepare delay, so tracks play at once and
        // seek bar maths has a fixed length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The reading screen's statics outlive a test.
        MainActivity.playAudio = null;
        MainActivity.interstitialAd = null;
        // One service per test; its binder is what the reading screen binds to, so the test and
        // the app share one mediaPlayer.
        service = Robolectric.buildService(PlayAudio.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayAudio.class), service.onBind(null));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The class comes from the intent's component, so a sent intent starts exactly what it
            // addressed; an unknown class fails the test.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    protected RecyclerView_Activity openList() {
        RateApp startScreen = (RateApp) launch();
        startScreen.startButton.performClick();
        // getNextStartedActivity pops the intent the start button sent.
        return (RecyclerView_Activity) start(shadowOf(startScreen).getNextStartedActivity()).get();
    }

    /** Taps a row once the tap interval since the list opened has passed. */
    protected void tap(RecyclerView_Activity list, int row) {
        idle(ShareItemListener.TAP_INTERVAL);
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    protected ActivityController<MainActivity> openReading(RecyclerView_Activity list, int row) {
        tap(list, row);
        return start(shadowOf(list).getNextStartedActivity());
    }

    protected ActivityController<MainActivity> openReading(int row) {
        return openReading(openList(), row);
    }

    protected void play(MainActivity reading) {
        // Cleared first so that the last started service below is the one from this click.
        shadowOf(app).clearStartedServices();
        reading.pausePlayButton.performClick();
        // The host records the bind before the start.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The intent is delivered by hand with flags 0 and startId 1.
        service.onStartCommand(started.get(started.size() - 1), 0, 1);
        // Listed so that ActivityManager's running services include PlayAudio.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayAudio.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
    }

    /** MediaPlayer.create gives null for this track from now on. */
    protected void cannotPrepare(int track) {
        // The key is the track's android.resource URI built from the package name and resource id.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + track), new IOException());
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock, running every post due within it; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
