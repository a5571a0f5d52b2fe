/*
 * Helpers shared by the roid tests. They launch the game with the start-up intents drained and
 * reach the shared preferences, the current GameScreen and the latest alert dialog. They also
 * click dialog buttons, play one legal move and reset the static Settings after each test.
 */
package com.garralio.freecell.roid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.garralio.freecell.GameScreen;
import com.garralio.freecell.MockGl;
import com.garralio.freecell.Settings;
import com.garralio.freecell.objects.Card;

import java.util.Stack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the roid tests: launch without the sign-in intents, dialogs, a real move. */
final class Kit {
    private Kit() {
    }

    static AndroidLauncher launch() {
        AndroidLauncher launcher = LauncherFixture.start();
        // Each call pops one recorded intent. The empty loops drain both the plain queue and the
        // for-result queue, so later checks see only intents the test itself caused.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
        }
        while (shadowOf(launcher).getNextStartedActivityForResult() != null) {
        }
        return launcher;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static GameScreen screen(AndroidLauncher launcher) {
        // Throws ClassCastException if the current screen is not a GameScreen.
        return (GameScreen) launcher.game.getScreen();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs what the click posted, so callers can assert its effects
        // straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText input() {
        return (EditText) shadowOf(dialog()).getView();
    }

    /** Plays the first card the table accepts somewhere, as a tap would. */
    static void move(GameScreen screen) {
        // Iterates a copy, so changes the attempts make to the screen's actor list cannot disturb
        // the loop. Each actor gets a fresh run stack so no cards from one attempt reach the next,
        // and tryPlace runs only after a successful grab.
        for (Actor actor : new Array<>(screen.getActors())) {
            Stack<Card> run = new Stack<>();
            if (actor instanceof Card && screen.grabCardStack((Card) actor, run) && screen.tryPlace(run)) {
                return;
            }
        }
        // Reached only when no card on the table could be placed.
        fail("no move");
    }

    static void restore() {
        // Puts MockGl and the static Settings back to the values the tests assume: English, most
        // display and play options on, large screen off and an animation time of 0.4.
        MockGl.reset();
        Settings.language = "en";
        Settings.freecellsRight = Settings.showScore = Settings.timed = Settings.showGameNo = true;
        Settings.automove = Settings.soundEnabled = true;
        Settings.largeScreen = false;
        Settings.animationTime = 0.4f;
    }
}
