/*
 * Checks the statistics activity FCStats under Robolectric. Each test commits figures to the
 * default shared preferences, then opens the activity so it reads them while starting. It then
 * compares view texts and list contents with what they should show. The helpers shows and items
 * read the views back, Kit.click answers dialogs and runs the main looper so the answer's effects
 * land before the asserts, and tearDown resets the static Settings after each test.
 */
package com.garralio.freecell.roid;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCStatsTest {
    /**
     * These are the same preferences the activity reads, so values must be committed before open()
     * for the activity to see them.
     */
    private final SharedPreferences prefs = Kit.prefs();

    @After
    public void tearDown() {
        // Settings holds static fields, so without this reset a value set in one test would carry
        // into the next.
        Kit.restore();
    }

    private static FCStats open() {
        // setup() drives the activity from creation to resumed, so its views are already filled
        // when get() returns.
        return Robolectric.buildActivity(FCStats.class).setup().get();
    }

    /** Pairs of view id and the text it should show. */
    private static void shows(FCStats stats, Object... idText) {
        // idText is read two at a time, so an odd count would throw ArrayIndexOutOfBoundsException
        // on the last id.
        for (int i = 0; i < idText.length; i += 2) {
            TextView view = stats.findViewById((Integer) idText[i]);
            // The view's resource entry name is the failure message, so a mismatch names the view
            // rather than just two strings.
            assertEquals(view.getResources().getResourceEntryName(view.getId()), idText[i + 1],
                    view.getText().toString());
        }
    }

    private static List<Object> items(FCStats stats, int listId) {
        // Collects the adapter's items in order. A list with no adapter makes getCount throw
        // NullPointerException, which is why the empty case checks the adapter directly.
        ListAdapter adapter = ((ListView) stats.findViewById(listId)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void showsTheFiguresAndGamesSortedAsNumbers() {
        // Worked figures: 7 won plus 3 lost gives a total of 10 and 70.0%, and 3725 s is 1:02:05.
        // 605 s over 7 wins is 86.4 s, shown as 1:26. The current streak of 2 beats the stored
        // best of 1, so best shows 2, and with no bestmoves least moves shows "-".
        prefs.edit().putInt("won", 7).putInt("lost", 3).putInt("streak", 2).putInt("beststreak", 1)
                .putInt("worststreak", -4).putInt("totaltime", 3725).putInt("wintime", 605)
                .putInt("undos", 5).putInt("best", 900)
                .putStringSet("winlist", Set.of("10", "9", "100")).putStringSet("lostlist", Set.of("22", "3"))
                .commit();
        FCStats stats = open();
        shows(stats, R.id.total, "10", R.id.won, "7", R.id.perc, "70.0%", R.id.best_streak, "2",
                R.id.worst_streak, "-4", R.id.streak, "2", R.id.total_time, "1:02:05",
                R.id.avg_win_time, "1:26", R.id.least_moves, "-", R.id.undos, "5", R.id.best, "900");
        // Lexical order would put "100" before "9"; the expected order is numeric.
        assertEquals(List.of("9", "10", "100"), items(stats, R.id.won_list));
        assertEquals(List.of("3", "22"), items(stats, R.id.lost_list));
    }

    @Test
    public void showsDashesAndMinutesWhereFiguresAreMissingOrShort() {
        // With nothing won or lost, the total is 0 and both percentage and average win time show
        // "-". 125 s shows as 2:05 with no hour part. The current streak of -3 is worse than the
        // stored worst of -1, so worst shows -3, while best keeps its stored 4.
        prefs.edit().putInt("streak", -3).putInt("beststreak", 4).putInt("worststreak", -1)
                .putInt("totaltime", 125).putInt("bestmoves", 42).commit();
        FCStats stats = open();
        shows(stats, R.id.total, "0", R.id.perc, "-", R.id.avg_win_time, "-", R.id.total_time, "2:05",
                R.id.least_moves, "42", R.id.best_streak, "4", R.id.worst_streak, "-3");
        // With no winlist stored, the won list gets no adapter at all rather than an empty one.
        assertNull(((ListView) stats.findViewById(R.id.won_list)).getAdapter());
    }

    @Test
    public void tappingAListedGameAsksBeforeReplayingIt() {
        prefs.edit().putStringSet("winlist", Set.of("10", "9")).commit();
        FCStats stats = open();
        ListView won = stats.findViewById(R.id.won_list);
        // The games are stored as {"10","9"} but listed numerically as 9, 10, so position 1 is
        // game 10, which the dialog message should name.
        won.performItemClick(won.getAdapter().getView(1, null, won), 1, 1);
        assertTrue(shadowOf(Kit.dialog()).getMessage().toString().endsWith(" 10?"));
        Kit.click(BUTTON_NEGATIVE);
        // Declining the replay leaves the statistics screen open.
        assertFalse(stats.isFinishing());
    }

    @Test
    public void resetAsksThenClearsEverythingButStarted() {
        prefs.edit().putInt("won", 7).putInt("lost", 3).putInt("started", 12)
                .putStringSet("winlist", Set.of("9")).putInt("bestmoves", 40).commit();
        FCStats stats = open();
        shadowOf(stats).clickMenuItem(R.id.action_reset_stats);
        Kit.click(BUTTON_NEGATIVE);
        // The first round answers no, so the stored figures must be untouched.
        assertEquals(7, prefs.getInt("won", 0));

        shadowOf(stats).clickMenuItem(R.id.action_reset_stats);
        Kit.click(BUTTON_POSITIVE);
        // After yes, each of these keys is removed rather than set to zero. The started count
        // keeps 12, and the shown figures drop to 0 at once, without reopening the activity.
        for (String key : new String[] {"won", "lost", "winlist", "bestmoves"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertEquals(12, prefs.getInt("started", 0));
        shows(stats, R.id.total, "0", R.id.won, "0");
    }
}
