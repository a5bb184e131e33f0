/*
 * Static bridge from the list's back handling to MainActivity.pauseAudioAtBottom.
 */
package com.cytetra.hanumanchalisa18;

/** Leaving the list: with no activity at hand, it makes the reading screen's static bottom-of-text call. */
public class ExitHandler {

    public static void onExit() {
        MainActivity.pauseAudioAtBottom();
    }
}
