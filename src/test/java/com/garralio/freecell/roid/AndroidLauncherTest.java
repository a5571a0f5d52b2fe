package com.garralio.freecell.roid;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.garralio.freecell.MockGl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;

    @After
    public void tearDown() {
        MockGl.reset();
    }

    @Test
    public void launchBuildsTheTable() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        MockGl.install();
        launcher.game.create();
        launcher.game.resize(1080, 1920);
        launcher.game.render();
        assertNotNull(launcher.game.getTimeText());
    }
}
