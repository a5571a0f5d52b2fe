/*
 * Runs the Android launcher under Robolectric and checks its side of the game. It covers layout
 * and orientation at launch, restoring the saved game, the new-game and restart dialogs, and the
 * settings, stats and help activities. It also covers win and loss bookkeeping in
 * SharedPreferences, the rating prompt, sharing and the no-hint toast. Tests start the launcher
 * through Kit and take the GameListener that the game screen reports to. They call its methods as
 * the table would, click dialog buttons through Kit and read the preferences back.
 */
package com.garralio.freecell.roid;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR;
import static com.garralio.freecell.roid.LauncherFixture.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garralio.freecell.FreecellGame;
import com.garralio.freecell.GameListener;
import com.garralio.freecell.GameScreen;
import com.garralio.freecell.Settings;
import com.garralio.freecell.UiStrings;
import com.garralio.freecell.objects.Placeholder;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private final SharedPreferences prefs = Kit.prefs();
    private AndroidLauncher launcher;

    @After
    public void tearDown() {
        Kit.restore();
    }

    private GameListener start() {
        launcher = Kit.launch();
        // The screen's listener is the launcher's side of GameListener, so calling it stands in
        // for the table raising the event.
        return Kit.screen(launcher).listener;
    }

    private int pref(String key) {
        // Missing keys read as 0, so where absence matters contains is checked instead.
        return prefs.getInt(key, 0);
    }

    @Test
    public void launchPutsTheTableBelowTheBannerAndRestoresTheSavedGame() {
        start();
        // With no orientation preference, the activity follows the sensor.
        assertEquals(SCREEN_ORIENTATION_SENSOR, launcher.getRequestedOrientation());
        // Game 777 with one move is saved as "gamestate" and the orientation is set to "1". The
        // label is cleared so that the next launch must fill it in again.
        launcher.game.startGame(777, false);
        Kit.move(Kit.screen(launcher));
        String saved = launcher.game.getSavedState();
        prefs.edit().putString("gamestate", saved).putString("orientation", "1").commit();
        UiStrings.highScoresLabel = null;

        AndroidLauncher next = Kit.launch();
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) next.findViewById(R.integer.view_id).getLayoutParams();
        assertTrue(next.findViewById(params.getRule(RelativeLayout.BELOW)) instanceof AdView);
        // "1" maps to portrait here, and "2" to landscape below.
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, next.getRequestedOrientation());
        assertEquals(next.getString(R.string.ingame_leadersButton), UiStrings.highScoresLabel);
        assertEquals(777, next.game.getGameNumber());
        // The relaunch restores the game number, the move count and the whole saved state.
        assertEquals(1, next.game.getMoveCount());
        assertEquals(saved, next.game.getSavedState());

        prefs.edit().putString("orientation", "2").commit();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, Kit.launch().getRequestedOrientation());
    }

    @Test
    public void newGameStartsTheChosenNumberAndCountsTheOldOneLost() {
        GameListener ui = start();
        int old = launcher.game.getGameNumber();
        ui.onNewGame();
        settle(launcher);
        // The dialog proposes a number from 1 to 1000000.
        int proposed = Integer.parseInt(Kit.input().getText().toString());
        assertTrue(proposed >= 1 && proposed <= 1000000);
        // Cancelling keeps the old game and books no loss.
        Kit.click(BUTTON_NEGATIVE);
        settle(launcher);
        assertEquals(old, launcher.game.getGameNumber());
        assertFalse(prefs.contains("lost"));

        ui.onNewGame();
        settle(launcher);
        Kit.input().setText("4321");
        Kit.click(BUTTON_POSITIVE);
        // Confirming 4321 starts that game and books the abandoned one as lost. started becomes 2
        // and lost 1, the old number goes into lostlist, and the streak drops from 0 to -1.
        settle(launcher);
        assertEquals(4321, launcher.game.getGameNumber());
        assertEquals(2, pref("started"));
        assertEquals(1, pref("lost"));
        assertEquals(Set.of(String.valueOf(old)), prefs.getStringSet("lostlist", null));
        assertEquals(-1, pref("streak"));
    }

    @Test
    public void numberInputStaysWithinOneToAMillion() {
        start().onNewGame();
        settle(launcher);
        EditText text = Kit.input();
        // Each pair is the typed text and what the field then shows. A value above a million is
        // clamped to 1000000. Text such as "5." or eleven digits leaves the previous text, and 0
        // clears the field.
        String[][] typedShown = {{"1", "1"}, {"1000000", "1000000"}, {"1000001", "1000000"},
                {"5.", "1000000"}, {"0", ""}, {"1", "1"}, {"99999999999", "1"}};
        for (String[] step : typedShown) {
            text.setText(step[0]);
            assertEquals(step[0], step[1], text.getText().toString());
        }
    }

    @Test
    public void restartDealsTheSameGameAfresh() {
        GameListener ui = start();
        GameScreen before = Kit.screen(launcher);
        // The state right after launch is kept so the restarted deal can be compared with it.
        String fresh = launcher.game.getSavedState();
        Kit.move(before);
        ui.onRestart();
        settle(launcher);
        Kit.click(BUTTON_POSITIVE);
        settle(launcher);
        // Restart builds a new screen and deals the same game with no moves.
        assertNotSame(before, Kit.screen(launcher));
        assertEquals(fresh, launcher.game.getSavedState());
    }

    @Test
    public void settingsShowEveryPreferenceAndReportStatsAndAchievements() {
        start().onSettings();
        settle(launcher);
        // Settings opens for a result with request code 1, and the launcher's onActivityResult
        // later receives that code.
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        FCSettings settings = Robolectric.buildActivity(FCSettings.class, started.intent).setup().get();
        SettingsFragment fragment =
                (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // Each of these keys must be a preference on the settings screen.
        for (String key : ("freecellsright automove sfx showscore showgameno timed animspeed"
                + " orientation stats achis").split(" ")) {
            assertNotNull(key, fragment.findPreference(key));
        }
        assertTrue(fragment.findPreference("copyright").getTitle().toString().endsWith(" v1.0"));

        // The stats entry starts FCStats. The achievements entry ends settings with RESULT_OK and
        // an "achis" extra for the launcher.
        fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), fragment.findPreference("stats"));
        assertEquals(FCStats.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), fragment.findPreference("achis"));
        assertTrue(settings.isFinishing());
        assertEquals(RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("achis", false));
    }

    @Test
    public void settingsResultAppliesPrefsAndResetsTheBoardOnlyForLayoutOptions() {
        start();
        GameScreen screen = Kit.screen(launcher);
        float freeCellX = firstSlot(screen).getX();
        // A spy replaces launcher.game so resetBoard calls can be counted, while the real methods
        // still run.
        FreecellGame game = launcher.game = spy(launcher.game);
        // These options apply without a board reset. animspeed is stored as a string and read back
        // as 0.8f.
        prefs.edit().putBoolean("automove", false).putBoolean("sfx", false).putString("animspeed", "0.8").commit();
        launcher.onActivityResult(1, RESULT_OK, null);
        assertFalse(Settings.automove || Settings.soundEnabled);
        assertEquals(0.8f, Settings.animationTime, 0f);
        verify(game, never()).resetBoard();

        String[] layout = {"freecellsright", "showscore", "timed", "showgameno"};
        // Each layout option set to false resets the board once more, so on step i the spy's count
        // reaches i + 1.
        for (int i = 0; i < layout.length; i++) {
            prefs.edit().putBoolean(layout[i], false).commit();
            launcher.onActivityResult(1, RESULT_OK, null);
            verify(game, times(i + 1)).resetBoard();
        }
        assertFalse(Settings.freecellsRight || Settings.showScore || Settings.timed || Settings.showGameNo);
        // The reset lays out the screen captured earlier. With freecellsRight off, the first slot
        // (a free cell) moves left and the score label hides.
        assertTrue(firstSlot(screen).getX() < freeCellX);
        assertFalse(screen.getRoot().findActor("score").isVisible());
    }

    private static Actor firstSlot(GameScreen screen) {
        for (Actor actor : screen.getActors()) {
            if (actor instanceof Placeholder) {
                return actor;
            }
        }
        throw new AssertionError("no slot");
    }

    @Test
    public void replayingAListedGameBringsUpTheNewGameDialogWithIt() {
        start();
        // lostlist holds games 10 and 9. Item 0 turns out to be 9, so the list does not follow
        // string order.
        prefs.edit().putStringSet("lostlist", Set.of("10", "9")).commit();
        FCSettings settings = Robolectric.buildActivity(FCSettings.class).setup().get();
        FCStats stats = Robolectric.buildActivity(FCStats.class).setup().get();
        ListView lost = stats.findViewById(R.id.lost_list);
        lost.performItemClick(lost.getAdapter().getView(0, null, lost), 0, 0);
        // Confirming the replay ends stats with RESULT_OK and gameno 9.
        Kit.click(BUTTON_POSITIVE);
        assertTrue(stats.isFinishing());
        assertEquals(RESULT_OK, shadowOf(stats).getResultCode());
        assertEquals(9, shadowOf(stats).getResultIntent().getIntExtra("gameno", 0));

        // The stats result goes to the settings fragment under request 16, which ends settings
        // with that result. Handed to the launcher under code 1, it opens the new-game dialog with
        // 9 filled in.
        settings.getFragmentManager().findFragmentById(android.R.id.content)
                .onActivityResult(16, RESULT_OK, shadowOf(stats).getResultIntent());
        assertTrue(settings.isFinishing());
        launcher.onActivityResult(1, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals("9", Kit.input().getText().toString());
    }

    @Test
    public void helpShowsTheFormattedTextWithLinks() {
        start().onHelp();
        settle(launcher);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FCHelp.class.getName(), started.getComponent().getClassName());
        TextView help = Robolectric.buildActivity(FCHelp.class, started).setup().get().findViewById(R.id.helpText);
        String shown = help.getText().toString();
        assertTrue(shown.contains("How to play FreeCell"));
        // The help is shown as rendered HTML. No tags remain, exactly one URLSpan is present, and
        // LinkMovementMethod makes it clickable.
        assertFalse(shown.contains("<"));
        assertTrue(help.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) help.getText()).getSpans(0, shown.length(), URLSpan.class).length);
    }

    @Test
    public void aWinIsBookedAndShowsTheBestScore() {
        GameListener ui = start();
        String no = String.valueOf(launcher.game.getGameNumber());
        String today = "win" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The current game is also listed as lost, and the current run is three losses against a
        // stored worst of -2. Today's count, the best score and both times start from earlier
        // values.
        prefs.edit().putStringSet("lostlist", Set.of(no, "5")).putInt("streak", -3).putInt("worststreak", -2)
                .putInt("best", 100).putInt("totaltime", 50).putInt("wintime", 20).putInt(today, 2).commit();
        ui.onWin();
        settle(launcher);
        int score = launcher.game.getScore();
        int seconds = launcher.game.getElapsedSeconds();
        // After one win the game leaves lostlist for winlist and the streak restarts at 1. The
        // ended -3 run replaces the worst of -2, and today's wins go from 2 to 3. The current
        // score and its move count replace the best of 100, and the elapsed seconds are added to
        // both times.
        assertEquals(1, pref("won"));
        assertEquals(Set.of(no), prefs.getStringSet("winlist", null));
        assertEquals(Set.of("5"), prefs.getStringSet("lostlist", null));
        assertEquals(1, pref("streak"));
        assertEquals(-3, pref("worststreak"));
        assertEquals(3, pref(today));
        assertEquals(score, pref("best"));
        assertEquals(launcher.game.getMoveCount(), pref("bestmoves"));
        assertEquals(50 + seconds, pref("totaltime"));
        assertEquals(20 + seconds, pref("wintime"));
        Label best = Kit.screen(launcher).getRoot().findActor("wonbestval");
        assertEquals(String.valueOf(score), best.getText().toString());
        // No dialog follows, since won is now 1 and the rating prompt comes only on every fifth
        // win.
        assertNull(Kit.dialog());
    }

    @Test
    public void streaksAndTodaysWinsFollowASequenceOfWinsAndLosses() {
        start();
        String today = "win" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // best is set above any score reached here, so the label keeps showing 99999.
        prefs.edit().putInt("best", 99999).commit();
        // Each step is a game number followed by W or L. Three wins take the streak to 3, the
        // best. Three losses then run -1, -2, -3, the worst, and W, L, W leave it at 1. Games 4
        // and 5 are won after their losses and leave lostlist. Game 2, lost only after it was won,
        // never enters it.
        for (String step : "1W 2W 3W 2L 4L 4L 4W 5L 5W".split(" ")) {
            launcher.game.startGame(step.charAt(0) - '0', false);
            if (step.charAt(1) == 'W') {
                launcher.recordWin();
            } else {
                launcher.recordLoss();
            }
        }
        assertEquals(5, pref("won"));
        assertEquals(4, pref("lost"));
        assertEquals(Set.of("1", "2", "3", "4", "5"), prefs.getStringSet("winlist", null));
        assertEquals(Set.of(), prefs.getStringSet("lostlist", null));
        assertEquals(1, pref("streak"));
        assertEquals(3, pref("beststreak"));
        assertEquals(-3, pref("worststreak"));
        assertEquals(5, pref(today));
        Label best = Kit.screen(launcher).getRoot().findActor("wonbestval");
        assertEquals("99999", best.getText().toString());
    }

    @Test
    public void everyFifthWinAsksForARatingUntilDeclined() {
        start();
        // won goes from 4 to 5, so the prompt shows, and the neutral button leaves nonag off.
        AlertDialog rate = winAfter(4);
        Kit.click(BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean("nonag", false));

        // At ten wins a new prompt shows. Accepting it opens the store page and sets nonag.
        assertNotSame(rate, rate = winAfter(9));
        Kit.click(BUTTON_POSITIVE);
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garralio.freecell.roid", store.getDataString());
        assertTrue(prefs.getBoolean("nonag", false));

        // nonag is cleared by hand so the fifteenth win prompts again. Declining then sets nonag,
        // and at twenty wins Kit.dialog still returns the old prompt, so no new one was shown.
        prefs.edit().putBoolean("nonag", false).commit();
        assertNotSame(rate, rate = winAfter(14));
        Kit.click(BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("nonag", false));
        assertSame(rate, winAfter(19));
    }

    private AlertDialog winAfter(int won) {
        // won is set one below the target, since recordWin adds the win.
        prefs.edit().putInt("won", won).commit();
        launcher.recordWin();
        return Kit.dialog();
    }

    @Test
    public void shareOffersAChooserWithTheScore() {
        start().onShareScore();
        settle(launcher);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is share_score_string formatted with the
        // current score.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(launcher.getString(R.string.share_score_string, launcher.game.getScore()),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noHintShowsAToast() {
        start().onNoHint();
        settle(launcher);
        assertEquals(launcher.getString(R.string.no_hint_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void movesAndUndosAreCountedAndTheGameSaved() {
        start();
        GameScreen screen = Kit.screen(launcher);
        Kit.move(screen);
        String moved = launcher.game.getSavedState();
        assertEquals(1, pref("moves"));
        assertEquals(moved, prefs.getString("gamestate", null));
        // Up to 100 s of stage time lets the move's animation finish before the undo.
        for (int i = 0; i < 100 && !screen.isIdle(); i++) {
            screen.act(1f);
        }
        screen.undo();
        assertEquals(1, pref("undos"));
        // The undo is counted, changes the saved state and writes the new state back to
        // "gamestate".
        assertNotEquals(moved, launcher.game.getSavedState());
        assertEquals(launcher.game.getSavedState(), prefs.getString("gamestate", null));
    }
}
