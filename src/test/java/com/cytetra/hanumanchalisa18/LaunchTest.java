/*
 * Checks that the launcher intent resolves to RateApp and that the start screen stays open after
 * setup.
 */
package com.cytetra.hanumanchalisa18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;

public class LaunchTest extends AppDriver {

    @Test
    public void theLauncherStartsTheStartScreen() {
        Activity activity = launch();
        assertEquals(RateApp.class, activity.getClass());
        assertFalse(activity.isFinishing());
    }
}
