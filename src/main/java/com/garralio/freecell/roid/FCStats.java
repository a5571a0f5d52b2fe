/*
 * Activity that reads the game statistics from the default shared preferences and shows them:
 * totals, win percentage, streaks, play times, fewest moves, undos, best score and sorted lists of
 * won and lost games. loadStats rebuilds the whole screen each time it runs. onCreate calls it
 * once, and ResetStatsConfirmListener calls it again after clearing the keys. The options menu
 * offers a reset that must be confirmed in a yes/no dialog first. showReplayDialog builds an
 * OK/Cancel prompt for a game number; its OK button gets a StartGameClickListener for that number.
 */
package com.garralio.freecell.roid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FCStats extends Activity {

    final void loadStats() {
        // Setting a fresh layout on every load matters after a reset: the empty-set branches below
        // set no adapter, so only a new ListView shows the lists as empty.
        setContentView(R.layout.activity_fcstats);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        TextView total = findViewById(R.id.total);
        int won = settings.getInt("won", 0);
        // The total counts only won plus lost games; the separate started counter is not used
        // here.
        int totalInt = won + settings.getInt("lost", 0);
        total.setText(String.valueOf(totalInt));

        TextView wonView = findViewById(R.id.won);
        wonView.setText(String.valueOf(won));

        TextView perc = findViewById(R.id.perc);
        // The zero check avoids dividing by zero. The float multiply keeps the fraction: with 3
        // won and 1 lost, 300.0 / 4 gives 75.0%. Since no locale is passed, the decimal separator
        // follows the device locale.
        if (totalInt > 0) {
            perc.setText(String.format("%.1f", settings.getInt("won", 0)*100.0f / totalInt) + "%");
        } else {
            perc.setText("-");
        }

        int streak = settings.getInt("streak", 0);
        int beststreak = settings.getInt("beststreak", 0);
        // The current streak wins when it is higher. For example, a stored best of 4 and a current
        // streak of 6 show 6.
        if (streak > beststreak) {
            beststreak = streak;
        }
        TextView bestStreakView = findViewById(R.id.best_streak);
        bestStreakView.setText(String.valueOf(beststreak));

        int worstreak = settings.getInt("worststreak", 0);
        // The lower of the stored worst and the current streak is shown. For example, a stored -2
        // and a current -4 show -4.
        if (streak < worstreak) {
            worstreak = streak;
        }
        TextView worstStreakView = findViewById(R.id.worst_streak);
        worstStreakView.setText(String.valueOf(worstreak));

        TextView streakView = findViewById(R.id.streak);
        streakView.setText(String.valueOf(settings.getInt("streak", 0)));

        TextView totalTime = findViewById(R.id.total_time);
        int time = settings.getInt("totaltime", 0);
        // The stored value is treated as seconds. 3725 shows as 1:02:05, and anything under an
        // hour drops the hour part, so 125 shows as 2:05.
        if (time >= 3600) {
            totalTime.setText(String.format("%d:%02d:%02d", time / 3600, (time % 3600) / 60, time % 60));
        } else {
            totalTime.setText(String.format("%d:%02d", (time % 3600) / 60, time % 60));
        }

        int wonTime = settings.getInt("wintime", 0);
        TextView avgWinTime = findViewById(R.id.avg_win_time);
        // Integer division truncates the average. For example, wintime 250 over 3 wins gives 83,
        // which shows as 1:23. With no wins, "-" is shown instead of dividing by zero.
        if (won > 0) {
            int avgWinTimeInt = wonTime / won;
            avgWinTime.setText(String.format("%d:%02d", avgWinTimeInt / 60, avgWinTimeInt % 60));
        } else {
            avgWinTime.setText("-");
        }

        TextView leastMove = findViewById(R.id.least_moves);
        int bestMoves = settings.getInt("bestmoves", 0);
        // A value of 0 means no fewest-moves record exists yet, so it shows as "-".
        if (bestMoves > 0) {
            leastMove.setText(String.valueOf(bestMoves));
        } else {
            leastMove.setText("-");
        }

        TextView undos = findViewById(R.id.undos);
        undos.setText(String.valueOf(settings.getInt("undos", 0)));

        TextView best = findViewById(R.id.best);
        best.setText(String.valueOf(settings.getInt("best", 0)));

        ListView wonList = findViewById(R.id.won_list);
        // The returned set is only read and copied into an array, which is then sorted because the
        // set itself has no order.
        Set<String> wonThings = settings.getStringSet("winlist", new HashSet<String>());
        if (wonThings.size() > 0) {
            String[] wonItems = new String[wonThings.size()];
            wonThings.toArray(wonItems);
            Arrays.sort(wonItems, new IntStringComparator(this));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.games_list_item, android.R.id.text1, wonItems);
            wonList.setAdapter(adapter);
            wonList.setOnItemClickListener(new StatsItemClickListener(this, wonList));
        }
        ListView lostList = findViewById(R.id.lost_list);
        Set<String> lostThings = settings.getStringSet("lostlist", new HashSet<String>());
        if (lostThings.size() > 0) {
            String[] lostItems = new String[lostThings.size()];
            lostThings.toArray(lostItems);
            // The lost list uses a different comparator and click listener from the won list.
            Arrays.sort(lostItems, new ScoreComparator(this));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.games_list_item, android.R.id.text1, lostItems);
            lostList.setAdapter(adapter);
            lostList.setOnItemClickListener(new ScoreListClickListener(this, lostList));
        }

    }

    /**
     * This method is static and takes the activity explicitly, so code without the FCStats
     * instance in scope can still show the prompt. The message ends with the game number and a
     * question mark.
     */
    static void showReplayDialog(FCStats stats, int game) {
        AlertDialog.Builder replay = new AlertDialog.Builder(stats);
        replay.setTitle(stats.getString(R.string.replay_game_title));
        replay.setMessage(stats.getString(R.string.replay_game_message) + String.valueOf(game) + "?");
        replay.setPositiveButton(android.R.string.ok, new StartGameClickListener(stats, game));
        replay.setNegativeButton(android.R.string.cancel, new NoOpClickListener(stats));
        replay.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The cast needs the application object to be an FCApplication; otherwise it throws
        // ClassCastException. The tracker is given this class's name through a, and then the value
        // from new f().a().
        com.google.android.gms.analytics.Tracker tracker = ((FCApplication)getApplication()).getTracker();
        tracker.a("com.garralio.freecell.roid.FCStats");
        tracker.a(new com.google.android.gms.a.f().a());

        loadStats();
	}


    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fcstats, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled = false;
		// Only the reset item is handled here; every other id falls through to the superclass.
		switch (item.getItemId()) {
		case R.id.action_reset_stats:
            AlertDialog.Builder confirm = new AlertDialog.Builder(this);
            confirm.setTitle(getString(R.string.reset_stats_title));
            confirm.setMessage(getString(R.string.reset_stats_message));
            // Yes clears the stats keys and reloads the screen; No changes nothing.
            confirm.setPositiveButton(android.R.string.yes, new ResetStatsConfirmListener(this));
            confirm.setNegativeButton(android.R.string.no, new ResetStatsCancelListener(this));
            confirm.show();
			handled = true;
			break;
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
