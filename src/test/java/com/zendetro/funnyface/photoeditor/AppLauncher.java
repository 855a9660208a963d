/*
 * Gives the other tests their launch, background-and-return and idle steps, and its own test walks
 * the whole app once, printing each step to standard output. launch must come first, because only
 * it registers the lifecycle-process provider that makes ProcessLifecycleOwner follow activities.
 */
package com.zendetro.funnyface.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The README's start command: Robolectric is the host. It does the host's part (the manifest's
 * provider), launches the launcher activity and uses it as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    static ActivityController<MainActivity> launch() {
        // The authority is the package name plus ".lifecycle-process", the one this provider gets
        // when merged into the app manifest.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.zendetro.funnyface.photoeditor.lifecycle-process");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void leaveAndComeBack(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        // ProcessLifecycleOwner waits 700 ms after the last stop before reporting the app stopped,
        // so one second lets that report happen before the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        idle();
    }

    static void idle() {
        // Runs only tasks that are due now; delayed ones, such as the splash's five-second close,
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        step("launch");
        ActivityController<MainActivity> controller = launch();
        ViewGroup container = controller.get().findViewById(R.id.banner_container);
        step("splash showing: " + ShadowDialog.getLatestDialog().isShowing() + ", banner container: "
                + container.getChildCount() + " ad view, " + container.getLayoutParams().height + " px high");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        step("5 s later, splash showing: " + ShadowDialog.getLatestDialog().isShowing());
        step("leave the app and come back");
        leaveAndComeBack(controller);
        // Five presses walk through the sequence AdInterstitialManagerTest checks: load, show, two
        // quiet presses, load.
        for (int press = 1; press <= 5; press++) {
            step("press " + press);
            controller.get().findViewById(R.id.show_interstitial).performClick();
            idle();
        }
        step("close");
        controller.pause().stop().destroy();
    }

    private static void step(String what) {
        System.out.println("--- " + what);
    }
}
