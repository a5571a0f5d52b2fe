/*
 * Runs AndroidLauncher under Robolectric and checks its game-service, ad and analytics behaviour
 * from outside. It checks the for-result intents the launcher starts: sign-in with request code 2,
 * leaderboard 3 and achievements 4. It also checks the signinCanceled and lastinter preferences,
 * the scores and achievements recorded after wins and undos, the back key's interstitial and the
 * tracker's hits. Each launch goes through LauncherFixture, and preferences persist between
 * launches within one test, which the cancel and interstitial tests rely on.
 */
package com.garralio.freecell.roid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garralio.freecell.GameListener;
import com.garralio.freecell.GameScreen;
import com.garralio.freecell.Settings;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.a;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.b_2;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    @After
    public void tearDown() {
        // winSubmits changes Settings.timed, and restoring here keeps that change from reaching
        // other tests.
        Kit.restore();
    }

    private static Intent expectStarted(AndroidLauncher l, String action, int requestCode) {
        // Settling first runs the main looper and the posted render runnables, so an intent
        // started from posted work is already recorded.
        LauncherFixture.settle(l);
        // Pops the next for-result intent, so repeated calls walk through the intents in the order
        // they were started.
        IntentForResult started = shadowOf(l).getNextStartedActivityForResult();
        assertNotNull("nothing started, expected " + action, started);
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static void answerSignIn(AndroidLauncher l, int result) {
        Intent signIn = expectStarted(l, a.SIGN_IN_ACTION, 2);
        // Feeds the answer back as if the sign-in screen had returned it, then settles so the
        // launcher's handling of the result and any work it posts have finished.
        shadowOf(l).receiveResult(signIn, result, null);
        LauncherFixture.settle(l);
    }

    private static AndroidLauncher signedIn() {
        AndroidLauncher l = LauncherFixture.start();
        answerSignIn(l, Activity.RESULT_OK);
        assertTrue(l.playClient.c());
        return l;
    }

    private static GameListener listener(AndroidLauncher l) {
        return ((GameScreen) l.game.getScreen()).listener;
    }

    private static String weekly(AndroidLauncher l) {
        // Reads the actor named weeklyval; if that actor is missing, getText throws
        // NullPointerException.
        Label label = ((GameScreen) l.game.getScreen()).getRoot().findActor("weeklyval");
        return label.getText().toString();
    }

    private static b_2 games(AndroidLauncher l) {
        return Games.a(l.playClient);
    }

    private static InterstitialAd interstitial(AndroidLauncher l) throws Exception {
        // interstitialAd is private, so it is read by reflection; null means the launcher created
        // no interstitial.
        Field field = AndroidLauncher.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(l);
    }

    @Test
    public void signInAtLaunchAcceptedConnectsAndShowsWeeklyRank() {
        AndroidLauncher l = LauncherFixture.start();
        String board = l.getString(R.string.leaderboard_top_scores);
        Games.d.a(l.playClient, board, 1234);
        // Before the sign-in answer the weekly label shows "?", and after it both the label and
        // weeklyRank show "#1".
        assertEquals("?", weekly(l));

        answerSignIn(l, Activity.RESULT_OK);

        assertTrue(l.playClient.c());
        // The read defaults to true, so false here means the launcher stored false, not that the
        // key is absent.
        assertFalse(Kit.prefs().getBoolean("signinCanceled", true));
        assertEquals("#1", weekly(l));
        assertEquals("#1", l.weeklyRank);

        // Destroying through the controller runs the launcher's teardown, after which
        // playClient.c() must return false.
        LauncherFixture.controller.destroy();
        assertFalse(l.playClient.c());
    }

    @Test
    public void canceledSignInIsRememberedAndLaterLaunchStaysQuiet() {
        AndroidLauncher first = LauncherFixture.start();
        answerSignIn(first, Activity.RESULT_CANCELED);
        // A canceled answer leaves playClient null and stores signinCanceled as true.
        assertNull(first.playClient);
        assertTrue(Kit.prefs().getBoolean("signinCanceled", false));

        // The second launcher shares the application and its preferences, so it sees the stored
        // cancel. After settling, it has started no sign-in and created no client.
        AndroidLauncher second = LauncherFixture.start();
        LauncherFixture.settle(second);
        assertNull(shadowOf(second).getNextStartedActivityForResult());
        assertNull(second.playClient);
    }

    @Test
    public void otherFailureShowsErrorDialogWhoseOkRemembersCancel() {
        AndroidLauncher l = LauncherFixture.start();
        // The handler is driven directly, and no cancel is stored until the dialog is confirmed.
        new SignInFailedHandler(l, l.preferences, false).a(new a(7, l.playClient));
        LauncherFixture.settle(l);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(l.getString(R.string.connect_error_message),
                shadowOf(dialog).getMessage().toString());
        assertFalse(Kit.prefs().getBoolean("signinCanceled", false));
        // Only pressing OK stores the cancel flag.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherFixture.settle(l);
        assertTrue(Kit.prefs().getBoolean("signinCanceled", false));
    }

    @Test
    public void leadersButtonSignsInFirstThenOpensLeaderboard() {
        // A stored cancel keeps sign-in from starting at launch, so the button press has to start
        // it.
        Kit.prefs().edit().putBoolean("signinCanceled", true).commit();
        AndroidLauncher l = LauncherFixture.start();
        assertNull(l.playClient);

        listener(l).onLeaderboard();
        answerSignIn(l, Activity.RESULT_OK);
        assertTrue(l.playClient.c());

        // Now signed in, the same press starts the leaderboard with request code 3, carrying the
        // top-scores id as an extra.
        listener(l).onLeaderboard();
        Intent board = expectStarted(l, b_2.LEADERBOARD_ACTION, 3);
        assertEquals(l.getString(R.string.leaderboard_top_scores),
                board.getStringExtra(b_2.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void achievementsFromSettingsSignInFirstThenOpen() {
        Kit.prefs().edit().putBoolean("signinCanceled", true).commit();
        AndroidLauncher l = LauncherFixture.start();
        Intent achis = new Intent().putExtra("achis", true);

        // Request code 1 with the achis extra is the path back from settings. While not signed in,
        // it shows the signing_in toast and starts sign-in instead of achievements.
        l.onActivityResult(1, Activity.RESULT_OK, achis);
        assertEquals(l.getString(R.string.signing_in), ShadowToast.getTextOfLatestToast());
        answerSignIn(l, Activity.RESULT_OK);
        assertTrue(l.playClient.c());

        l.onActivityResult(1, Activity.RESULT_OK, achis);
        // Once signed in, the same result opens achievements with request code 4.
        expectStarted(l, b_2.ACHIEVEMENTS_ACTION, 4);
    }

    @Test
    public void winSubmitsScoreAndAchievementsOnlyWhenTimed() {
        AndroidLauncher l = signedIn();
        String board = l.getString(R.string.leaderboard_top_scores);
        Kit.prefs().edit().putInt("won", 3).commit();

        Settings.timed = false;
        // An untimed win submits nothing: no score, and no unlocked or revealed achievement.
        l.recordWin();
        assertTrue(games(l).getScores(board).isEmpty());
        assertTrue(games(l).getUnlocked().isEmpty());
        assertTrue(games(l).getRevealed().isEmpty());

        Settings.timed = true;
        l.recordWin();
        LauncherFixture.settle(l);
        // A timed win submits exactly one score, equal to the game's current score.
        assertEquals(List.of((long) l.game.getScore()), games(l).getScores(board));
        List<String> unlocked = games(l).getUnlocked();
        assertTrue(unlocked.contains(l.getString(R.string.achievement_new_player)));
        assertTrue(unlocked.contains(l.getString(R.string.achievement_five_times_the_charm)));
        assertTrue(unlocked.contains(l.getString(R.string.achievement_great_deal)));
        // At this win count, intermediate is only revealed, not unlocked.
        assertFalse(unlocked.contains(l.getString(R.string.achievement_intermediate)));
        assertTrue(games(l).getRevealed().contains(l.getString(R.string.achievement_intermediate)));
        assertEquals("#1", weekly(l));

        String ultimate = l.getString(R.string.achievement_ultimate_freecell_classic_master);
        // The winlist holds game numbers 1 to n. With 1000 entries the ultimate achievement is
        // revealed but not unlocked, and with 31680 it is also unlocked.
        for (int wins : new int[] {1000, 31680}) {
            Set<String> list = new HashSet<>();
            for (int i = 1; i <= wins; i++) {
                list.add(String.valueOf(i));
            }
            Kit.prefs().edit().putStringSet("winlist", list).commit();
            l.recordWin();
            assertTrue(games(l).getRevealed().contains(ultimate));
            assertEquals(wins > 1000, games(l).getUnlocked().contains(ultimate));
        }
    }

    @Test
    public void undoMasterUnlocksFromTheThousandthStoredUndo() {
        AndroidLauncher l = signedIn();
        String undoMaster = l.getString(R.string.achievement_undo_master);
        Kit.prefs().edit().putInt("undos", 999).commit();

        // Starting from 999 stored undos, one undo stores 1000 without unlocking undo master, and
        // the second undo unlocks it.
        listener(l).onUndo();
        assertFalse(games(l).getUnlocked().contains(undoMaster));
        assertEquals(1000, Kit.prefs().getInt("undos", 0));

        listener(l).onUndo();
        assertTrue(games(l).getUnlocked().contains(undoMaster));
    }

    @Test
    public void backShowsLoadedInterstitialElseFinishesAtOnce() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        AndroidLauncher first = LauncherFixture.start();
        InterstitialAd ad = interstitial(first);
        // a() reports whether an ad is loaded, so the launcher has loaded one by the end of
        // start-up.
        assertTrue(ad.a());
        // Back uses the loaded ad, so afterwards a() is false and the launcher is finishing.
        first.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(ad.a());
        assertTrue(first.isFinishing());

        // Showing the ad stored lastinter within the last 300000 ms, which is five minutes. The
        // second launcher, started inside that window, creates no interstitial, and back finishes
        // it straight away.
        assertTrue(System.currentTimeMillis() - Kit.prefs().getLong("lastinter", 0) < 300000);
        AndroidLauncher second = LauncherFixture.start();
        assertNull(interstitial(second));
        second.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(second.isFinishing());
    }

    @Test
    public void analyticsRecordsScreenViewAndEvents() {
        AndroidLauncher l = LauncherFixture.start();
        listener(l).onMove();

        List<Map<String, String>> hits = ((FCApplication) l.getApplication()).getTracker().getHits();
        // The first hit is the launcher's screen view, with exactly these two keys.
        assertEquals(Map.of("hitType", "screenview", "screenName", AndroidLauncher.class.getName()),
                hits.get(0));
        // onMove adds an event hit last; only its type, category and action are checked.
        Map<String, String> last = hits.get(hits.size() - 1);
        assertEquals("event", last.get("hitType"));
        assertEquals("game", last.get("category"));
        assertEquals("move", last.get("action"));
    }
}
