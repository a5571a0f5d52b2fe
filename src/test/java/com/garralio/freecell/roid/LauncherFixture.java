package com.garralio.freecell.roid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.utils.Array;
import com.garralio.freecell.MockGl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts AndroidLauncher under Robolectric and does the GL thread's part: builds the table with a
 * mocked GL, and runs what was posted to the render thread and the main looper.
 */
final class LauncherFixture {
    private LauncherFixture() {
    }

    /** Drives the lifecycle of the launcher start() gave last. */
    static ActivityController<AndroidLauncher> controller;

    static AndroidLauncher start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        MockGl.install();
        launcher.game.create();
        launcher.game.resize(1920, 1080);
        return launcher;
    }

    /** Runs the main looper's messages, then the render thread's runnables, until none are left. */
    static void settle(AndroidLauncher launcher) {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Array<Runnable> posted = new Array<>(launcher.getRunnables());
            launcher.getRunnables().clear();
            for (Runnable runnable : posted) {
                runnable.run();
            }
        } while (launcher.getRunnables().size > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
