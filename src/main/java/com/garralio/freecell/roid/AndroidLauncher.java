/*
 * Hosts the libGDX FreecellGame inside an Android activity, with a banner ad above the game view,
 * an optional interstitial ad, Google Play games sign-in and analytics calls. onCreate reads the
 * default SharedPreferences, copies them into the static Settings fields, fills UiStrings,
 * rebuilds the game from its saved state and builds the layout, and onStop writes the game state
 * back. recordWin and recordLoss keep counts, streaks, times and the win and loss lists in the
 * same preferences. When the games client is connected, recordWin also reports to it.
 * onActivityResult handles request code 1 by re-applying settings and reading a game number or
 * achievements flag, and request code 2 by acting on the sign-in outcome.
 */
package com.garralio.freecell.roid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.garralio.freecell.FreecellGame;
import com.garralio.freecell.GameListener;
import com.garralio.freecell.Settings;
import com.garralio.freecell.UiStrings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class AndroidLauncher extends AndroidApplication
{

	/**
	 * Created in onCreate from the saved state. recordWin, recordLoss, saveGameState and
	 * applySettings(false) all use it, so they depend on onCreate having run.
	 */
	protected FreecellGame game;
	
	/** The stored settings */
	protected SharedPreferences preferences;
	
	/** For creating new game ids */
	private final Random random = new Random();
	
	/** Used to run code in the UI thread */
	protected final Handler handler = new Handler();
	
	/**
	 * Null until signIn builds and keeps a client. It is set back to null when a sign-in is
	 * canceled or when signIn drops the client after an earlier cancel.
	 */
	GoogleApiClient playClient;
	
	
	/**
	 * Created only when more than five minutes have passed since the last stored request time.
	 * Otherwise it stays null, and the back key just finishes the activity.
	 */
	private InterstitialAd interstitialAd;
	
	/**
	 * Passed to game.showMessage by recordWin. It starts as "-" and nothing in this class assigns
	 * it.
	 */
	String weeklyRank = "-";
	
	/** This is how the game communicates with the activity */
	private GameListener gameListener = new GameActionListener(this);
	
	
	/** Checks win count and sets achievements for number of games won */
	private void checkWinAchievements(final Set<String> winList)
	{
		int win;
		int gameCount;
		
		// Counts how many of the game numbers 1 to 1000 are in the win list. Numbers are stored as
		// decimal strings, so "7" matches game 7 only.
		gameCount = 0;
		for (int i = 1; i <= 1000; i++)
			if (winList.contains(String.valueOf(i)))
				gameCount++;
		
		// With 990 or more of those 1000 won, the clear-thousand id goes to Games.c.b and the
		// ultimate-master id goes to Games.c.a.
		if (gameCount >= 990)	// Win nearly 1000 games
		{
			Games.c.b(playClient, getString(R.string.achievement_clear_thousand));
			Games.c.a(playClient, getString(R.string.achievement_ultimate_freecell_classic_master));
		}
		
		win = 0;
		for (int i = 1; i <= 32000; i++)
			if (winList.contains(String.valueOf(i)))
				win++;
		
		// 1000 * 31.68 is 31680, so 31680 of the game numbers 1 to 32000 must be in the win list.
		if (win >= (1000 * 31.68))
			Games.c.b(playClient, getString(R.string.achievement_ultimate_freecell_classic_master));
	}
	
	/** Load app settings and apply them */
	private void applySettings(final boolean firstlaunch)
	{
		boolean freeright, showscore, timed, shownums;
		
		// Keeps only the first two letters of the default language code, so a three-letter code
		// such as "fil" becomes "fi".
		Settings.language = Locale.getDefault().getLanguage();
		if (Settings.language.length() > 2)
			Settings.language = Settings.language.substring(0, 2);
		
		// Remembers the four settings that change the board before they are overwritten, so the
		// test at the end can compare old and new values.
		freeright = Settings.freecellsRight;
		showscore = Settings.showScore;
		timed = Settings.timed;
		shownums = Settings.showGameNo;
		
		Settings.freecellsRight = preferences.getBoolean("freecellsright", true);
		Settings.automove = preferences.getBoolean("automove", true);
		Settings.soundEnabled = preferences.getBoolean("sfx", true);
		Settings.showScore = preferences.getBoolean("showscore", true);
		Settings.showGameNo = preferences.getBoolean("showgameno", true);
		Settings.timed = preferences.getBoolean("timed", true);
		// The speed is stored as text, and the third entry of anim_speed_values is the default
		// when the key is missing. Float.valueOf throws if the stored text is not a number.
		Settings.animationTime = Float.valueOf(preferences.getString("animspeed", getResources().getStringArray(R.array.anim_speed_values)[2]));
		Settings.largeScreen = getResources().getBoolean(R.bool.screen_large);
		
		// On first launch game does not exist yet, so no reset happens. Changes to automove, sfx
		// or animationTime never force a reset.
		if (!firstlaunch && (freeright != Settings.freecellsRight || showscore != Settings.showScore || timed != Settings.timed || shownums != Settings.showGameNo))
			game.resetBoard();
	}
	
	/** Handles a lost game */
	void recordLoss()
	{
		// Both lists fall back to empty sets when their keys are missing.
		Set<String> wins = preferences.getStringSet("winlist", new HashSet<String>());
		Set<String> lost = preferences.getStringSet("lostlist", new HashSet<String>());
		// Games are identified in both lists by the string of game.getGameNumber().
		String gameno = String.valueOf(game.getGameNumber());
		
		// A game joins the loss list only if it is in neither list. Losing a replay of a won game
		// therefore leaves it listed only as a win.
		if (!lost.contains(gameno) && !wins.contains(gameno))
			lost.add(gameno);
		
		// streak is positive for consecutive wins and negative for consecutive losses. For
		// example, streak 4 may be stored as beststreak, is reset to 0 and becomes -1, while a
		// streak of -2 becomes -3.
		int streak = preferences.getInt("streak", 0);
		
		final SharedPreferences.Editor editor = preferences.edit();
		
		if (streak > 0)
		{
			if (streak > preferences.getInt("beststreak", 0))
				editor.putInt("beststreak", streak);
			streak = 0;
		}
		
		// The lost counter rises on every call, even for a game that is already in a list.
		editor.putInt("lost", preferences.getInt("lost", 0) + 1);
		streak--;
		editor.putInt("streak", streak);
		editor.putStringSet("winlist", wins);
		editor.putStringSet("lostlist", lost);
		// This game's elapsed seconds are added to the running total, as recordWin also does.
		editor.putInt("totaltime", preferences.getInt("totaltime", 0) + game.getElapsedSeconds());
		
		editor.apply();
	}
	
	/** Loads the player's score on the top scores leaderboard */
	final void loadPlayerScore()
	{
		// Runs only when a client exists. It passes the top scores leaderboard id with 1 and 0 to
		// Games.d.a and hands the result to a ScoreSubmitCallback for this activity.
		if (playClient != null)
			Games.d.a(playClient, getResources().getString(R.string.leaderboard_top_scores), 1, 0).a(new ScoreSubmitCallback(this));
	}
	
	/** Stops asking the user to rate the app */
	void disableRateNag()
	{
		// Sets the nonag flag that recordWin checks before it shows the rating dialog.
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("nonag", true);
		editor.apply();
	}
	
	/** Save the current game state */
	protected final void saveGameState()
	{
		final SharedPreferences.Editor editor = preferences.edit();
		
		// Nothing is written when game is null, so any earlier saved state stays in place. onStop
		// calls this on every stop.
		if (game != null)
		{
			editor.putString("gamestate", game.getSavedState());
			editor.apply();
		}
	}
	
	/** Displays dialog asking which game number the user wants to play */
	protected final void showNewGameDialog(final int presetGameNo)
	{
		EditText txt;
		int gameno;
		
		txt = new EditText(this);
		// Without a preset, the suggested number is Math.abs of a random int, modulo 1000000, plus
		// 1. For example, 2345678 gives 345678 + 1 = 345679.
		gameno = presetGameNo > 0 ? presetGameNo : (Math.abs(random.nextInt()) % 1000000) + 1;
		txt.setText(String.valueOf(gameno));
		txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Selecting all the text lets the first keystroke replace the suggested number.
		txt.setSelection(0, txt.length());
		txt.addTextChangedListener(new NumberInputWatcher(this, txt));
		
		// OK is handled by a ScoreSetListener that is given the text field, and cancel is handled
		// by NoOpDialogListener.
		new AlertDialog.Builder(this)
			.setTitle(R.string.new_game_title)
			.setMessage(R.string.new_game_message)
			.setView(txt)
			.setPositiveButton(android.R.string.ok, new ScoreSetListener(this, txt))
			.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
			.show();
	}
	

	/** Login to Google Play using the game client api */
	public final void signIn(final SharedPreferences prefs, final boolean alwaysPrompt)
	{
		// The result of GooglePlayServicesUtil.a is compared with ConnectionResult.SUCCESS. On any
		// other value only a toast appears and playClient is left as it was.
		int resultCode = GooglePlayServicesUtil.a(this);

		if (resultCode != ConnectionResult.SUCCESS)
			Toast.makeText(this, getString(R.string.play_services_problem), Toast.LENGTH_SHORT).show();
		else
		{
			// Builds the client from Games.b and com.google.android.gms.b.a.a. It then registers a
			// SignInFailedHandler, given prefs and alwaysPrompt, and a GamesConnectionListener
			// before any connection attempt.
			playClient = new GoogleApiClient.Builder(this).a(Games.b).a(com.google.android.gms.b.a.a).a();
			playClient.a(new SignInFailedHandler(this, prefs, alwaysPrompt));
			playClient.a(new GamesConnectionListener(this));
	        // After a canceled sign-in, a connection is only attempted when alwaysPrompt is true, as
	        // in the achievements path of onActivityResult. Otherwise the new client is dropped.
	        if (!prefs.getBoolean("signinCanceled", false) || alwaysPrompt)
	        	playClient.a();
	        else
	        	playClient = null;
		}
	}
	
	/** Track an event using google analytics */
	protected final void trackEvent(final String category, final String action, final String label)
	{
		((FCApplication)getApplication()).getTracker().a(new com.google.android.gms.a.g().a(category).b(action).c(label).a());
	}
	
	/** Handles win */
	protected final void recordWin()
	{
		Set<String> wins = preferences.getStringSet("winlist", new HashSet<String>());
		Set<String> lost;
		String gameno = String.valueOf(game.getGameNumber());
		final Date now = new Date();
		// Uses a new key for each calendar day in the default locale and time zone, so
		// winsToday counts only today's wins.
		final String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
		int winsToday = preferences.getInt("win" + today, 0);
		
		// The count includes this win, so the first win of a day stores 1 under that day's key.
		winsToday++;
		
		lost = preferences.getStringSet("lostlist", new HashSet<String>());
		// Moves this game's number from the loss list to the win list, so it ends up in the win
		// list only.
		if (!wins.contains(gameno))
			wins.add(gameno);
		if (lost.contains(gameno))
			lost.remove(gameno);
		
		int streak = preferences.getInt("streak", 0);
		// The high default lets the first win's move count replace it.
		int bestmoves = preferences.getInt("bestmoves", 99999);
		
		int best = preferences.getInt("best", 0);
		int won = preferences.getInt("won", 0) + 1;
		if (game.getScore() > best)
			best = game.getScore();
		if (game.getMoveCount() < bestmoves)
			bestmoves = game.getMoveCount();
		
		final SharedPreferences.Editor editor = preferences.edit();
		
		// A win extends a winning streak. After a losing run, the negative streak is kept as
		// worststreak if it is lower, and the streak restarts at 1. For example, -3 against a
		// stored -2 stores -3 and sets the streak to 1.
		if (streak >= 0)
			streak++;
		else
		{
			if (streak < preferences.getInt("worststreak", 0))
				editor.putInt("worststreak", streak);
			streak = 1;
		}
		
		editor.putInt("bestmoves", bestmoves);
		editor.putInt("win" + today, winsToday);
		editor.putInt("best", best);
		editor.putInt("won", won);
		editor.putInt("streak", streak);
		editor.putStringSet("winlist", wins);
		editor.putStringSet("lostlist", lost);
		editor.putInt("bestmoves", bestmoves);
		editor.putInt("totaltime", preferences.getInt("totaltime", 0) + game.getElapsedSeconds());
		editor.putInt("wintime", preferences.getInt("wintime", 0) + game.getElapsedSeconds());
		
		editor.apply();
		
		// Called after the edits are applied, with the current rank text and the best score, which
		// includes this game.
		game.showMessage(weeklyRank, best);
		
		// Reporting runs only with a client whose c() returns true and with both the timed and
		// showScore settings on. Otherwise no leaderboard or achievement call is made.
		if (playClient != null && Settings.timed && Settings.showScore && playClient.c())
		{
			Games.d.a(playClient, getResources().getString(R.string.leaderboard_top_scores), game.getScore());
			if (playClient != null)
			{
				// These won-count tiers are not exclusive: with 20 wins the 1, 5 and 20 blocks all
				// run. Each block passes its own tier's id to Games.c.b and later tiers' ids to
				// Games.c.a.
				if (won > 0) // Win a game
				{
					Games.c.b(playClient, getString(R.string.achievement_new_player));
					Games.c.a(playClient, getString(R.string.achievement_five_times_the_charm));
				}
				if (won >= 5) // Win 5 games
				{
					Games.c.b(playClient, getString(R.string.achievement_five_times_the_charm));
					Games.c.a(playClient, getString(R.string.achievement_intermediate));
				}
				if (won >= 20) // Win 20 games
				{
					Games.c.b(playClient, getString(R.string.achievement_intermediate));
					Games.c.a(playClient, getString(R.string.achievement_advanced));
				}
				if (won >= 100) // Win 100 games
				{
					Games.c.b(playClient, getString(R.string.achievement_advanced));
					Games.c.a(playClient, getString(R.string.achievement_king_of_freecell));
				}
				if (won >= 500) // Win 500 games
				{
					Games.c.b(playClient, getString(R.string.achievement_king_of_freecell));
					Games.c.a(playClient, getString(R.string.achievement_freecell_addict));
					Games.c.a(playClient, getString(R.string.achievement_clear_thousand));
				}
				if (won >= 1000) // Win 1000 games
				{
					Games.c.b(playClient, getString(R.string.achievement_freecell_addict));
					Games.c.a(playClient, getString(R.string.achievement_grandmaster));
					Games.c.a(playClient, getString(R.string.achievement_ultimate_freecell_classic_master));
				}
				if (won >= 2500) // Win 2500 games
					Games.c.b(playClient, getString(R.string.achievement_grandmaster));
				
				// Gets the updated win set, which already holds this game's number.
				checkWinAchievements(wins);
				
				// These two checks use only this game's move count and elapsed seconds.
				if (game.getMoveCount() < 80) // Win a single game using less than 80 moves
					Games.c.b(playClient, getString(R.string.achievement_great_deal));
				if (game.getElapsedSeconds() < 180) // Win a single game in less than 3 minutes
					Games.c.b(playClient, getString(R.string.achievement_fast_hands));
				// winsToday counts wins under today's date key, including this one.
				if (winsToday >= 3) // Win 3 games in a day
				{
					Games.c.b(playClient, getString(R.string.achievement_hat_trick));
					Games.c.a(playClient, getString(R.string.achievement_great_day));
				}
				if (winsToday >= 10) // Win 10 games in a day
				{
					Games.c.b(playClient, getString(R.string.achievement_great_day));
					Games.c.a(playClient, getString(R.string.achievement_a_day_of_freecell));
				}
				if (winsToday >= 40) // Win 40 games in a day
					Games.c.b(playClient, getString(R.string.achievement_a_day_of_freecell));
				
				// streak is the updated value, so 5 means this win is the fifth in a row.
				if (streak >= 5) // Win 5 games in a row
				{
					Games.c.b(playClient, getString(R.string.achievement_streak_x5));
					Games.c.a(playClient, getString(R.string.achievement_streak_x15));
				}
				if (streak >= 15) // Win 15 games in a row
				{
					Games.c.b(playClient, getString(R.string.achievement_streak_x15));
					Games.c.a(playClient, getString(R.string.achievement_streak_50x));
				}
				if (streak >= 50) // Win 50 games in a row
				{
					Games.c.b(playClient, getString(R.string.achievement_streak_50x));
					Games.c.a(playClient, getString(R.string.achievement_streak_100x));
				}
				if (streak >= 100) // Win 100 games in a row
					Games.c.b(playClient, getString(R.string.achievement_streak_100x));
				
				
			}
			// Runs only in the connected branch, after the score and achievement calls.
			loadPlayerScore();
		}
		
		// The rating dialog appears on every fifth win (won 5, 10, 15 and so on) until nonag is
		// set. Its button labels are literal English strings rather than resources.
		if ((won % 5) == 0 && !preferences.getBoolean("nonag", false))
		{
			new AlertDialog.Builder(this)
				.setTitle(getString(R.string.rate_us_title))
				.setMessage(getString(R.string.rate_us_message))
				.setPositiveButton("Yes", new RateYesListener(this))
				.setNeutralButton("Later", new RateLaterListener(this))
				.setNegativeButton("Never", new RateNeverListener(this))
				.show();
		}
	}
	
	@Override
    protected void onActivityResult(final int request, final int response, final Intent data)
	{
        super.onActivityResult(request, response, data);
        // Request 1 re-applies settings with firstlaunch false, which resets the board if a
        // board-affecting setting changed.
        if (request == 1)
        {
        	applySettings(false);
        	if (data != null)
        	{
	        	// A missing gameno extra reads as 0 and is skipped. A positive one, the extra that
	        	// StartGameClickListener sets, presets the new-game dialog.
	        	if (data.getIntExtra("gameno", 0) > 0)
	        	{
	        		showNewGameDialog(data.getIntExtra("gameno", 0));
	        	}
	        	else if (data.getBooleanExtra("achis", false))
	        	{
					if (playClient != null)
	        			startActivityForResult(Games.c.a(playClient), 4);
					else
					{
						// alwaysPrompt true makes signIn connect even after an earlier cancel.
						signIn(preferences, true);
						Toast.makeText(this, getString(R.string.signing_in), Toast.LENGTH_SHORT).show();
					}
				}
        	}
        }
        else if (request == 2)	// GPG Sign In
        {
        	// Storing signinCanceled makes later signIn calls with alwaysPrompt false drop the
        	// client instead of connecting.
        	if (response == Activity.RESULT_CANCELED)
        	{
                trackEvent("signin", "cancel", "");
                final SharedPreferences.Editor editor = preferences.edit();
            	editor.putBoolean("signinCanceled", true);
            	editor.apply();
            	playClient = null;
        	}
        	else if (response == Activity.RESULT_OK)
        	{
                trackEvent("signin", "accept", "");
        		// On RESULT_OK the existing client's a() is called again.
        		playClient.a();
        	}
            
        }
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    Tracker tracker;
	    // Passes the class name and a built com.google.android.gms.a.f object to the shared
	    // tracker from FCApplication.
	    tracker = ((FCApplication)getApplication()).getTracker();
	    tracker.a("com.garralio.freecell.roid.AndroidLauncher");
	    tracker.a(new com.google.android.gms.a.f().a());
	    
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The orientation is stored as a string: "1" locks portrait, "2" locks landscape, and
		// anything else follows the sensor. Non-numeric text throws.
		switch (Integer.valueOf(preferences.getString("orientation", "0")))
		{
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		
		// Must pass true because game is only created further down.
		applySettings(true);
		
		// The labels are filled from resources before the game and its view are created.
		UiStrings.hintLabel = getResources().getString(R.string.ingame_hintButton);
		UiStrings.newGameLabel = getResources().getString(R.string.ingame_newButton);
		UiStrings.settingsLabel = getResources().getString(R.string.ingame_settingsButton);
		UiStrings.restartLabel = getResources().getString(R.string.ingame_restartButton);
		UiStrings.highScoresLabel = getResources().getString(R.string.ingame_leadersButton);
		UiStrings.helpLabel = getResources().getString(R.string.ingame_helpButton);
		UiStrings.scoreLabel = getResources().getString(R.string.ingame_scoreLabel);
		UiStrings.gameNumberLabel = getResources().getString(R.string.ingame_gameNo);
		UiStrings.bestScoreLabel = getResources().getString(R.string.ingame_bestScore);
		UiStrings.weeklyRankLabel = getString(R.string.ingame_weeklyRank);
		
		// An empty string is passed when no state has been saved.
		String gameState = preferences.getString("gamestate", "");
		game = new FreecellGame(gameState);
		// The listener is set before the game is handed to initializeForView.
		game.listener = gameListener;
		
		final View gameView = initializeForView(game, config);

		final RelativeLayout layout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final AdView displayAd = new AdView(this);

    	displayAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
    	displayAd.setAdSize(AdSize.g);
    	
    	// Each .b call adds one of these fixed strings to the builder before .a() builds the
    	// request.
    	final AdRequest req = new AdRequest.Builder()
			.b("BC1631586EF6A32F262226AA117F01AE")
			.b("D3F177A8AA9CE3E05A65B6D9C1A495C0")
			.b("D2969CCA1FE9C413CCD93BE710F04DC3")
			.b("CABA9B94EF66976B29806B5C1040FE88")
			.b("D63F349091A8FF91C925C70146E2C9D4")
			.b("0205CF252AF1FD53EFBE8AA35793DC76")
			.b("010974FDBE685F0712CBAC0F231F769A")
			.b("0205CF252AF1FD53EFBE8AA35793DC76")
			.b("8A0FF3FC89E6EBCD38C721DF8C3F557E")
    		.b("6C1DE64B89A2B864844B86C901CF86F6")
    		.b("CEC0D47DBF2FC64797E28DA39524C6B7")
    		.b("33A002F511756D77A37D6CE6DC782595")
    		.b("9C56CAB0DF81491DBEED8A2EAC13D1BA")
    		.b("6AF24AC8EED141518F357985A73E6D70")
    		.b("4A956B74F8FADB90ADCE6786B35E8AA9")
    		.b("DF40E0632DEBD6DAABAB4F151489DE78")
			.a();
		
    	displayAd.a(new BannerAdListener(this));
    	
    	// The banner gets id 1, and gameParams uses that id to place the game view below it.
    	gameView.setId(R.integer.view_id);
        displayAd.setId(1);
        
        final RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner spans the full width at the top of the layout.
		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(displayAd, adViewParams);
        gameParams.addRule(RelativeLayout.BELOW, displayAd.getId());
        displayAd.loadAd(req);
        
        final long time = System.currentTimeMillis();
        // 300000 ms is five minutes. lastinter defaults to 0, so the first launch always
        // qualifies. The time is stored when the ad is requested, not when it is shown.
        if (time - preferences.getLong("lastinter", 0) > 300000)
		{
			interstitialAd = new InterstitialAd(this);
			interstitialAd.a(new InterstitialAdListener(this));
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
			interstitialAd.loadAd(new AdRequest.Builder().b("BC1631586EF6A32F262226AA117F01AE").b("D3F177A8AA9CE3E05A65B6D9C1A495C0")
				.b("D2969CCA1FE9C413CCD93BE710F04DC3").b("CABA9B94EF66976B29806B5C1040FE88").b("D63F349091A8FF91C925C70146E2C9D4")
				.b("0205CF252AF1FD53EFBE8AA35793DC76").b("010974FDBE685F0712CBAC0F231F769A").b("0205CF252AF1FD53EFBE8AA35793DC76")
				.b("8A0FF3FC89E6EBCD38C721DF8C3F557E").b("6C1DE64B89A2B864844B86C901CF86F6").b("CEC0D47DBF2FC64797E28DA39524C6B7")
				.b("33A002F511756D77A37D6CE6DC782595").b("9C56CAB0DF81491DBEED8A2EAC13D1BA").b("6AF24AC8EED141518F357985A73E6D70")
				.b("4A956B74F8FADB90ADCE6786B35E8AA9").b("DF40E0632DEBD6DAABAB4F151489DE78").a());
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("lastinter", time);
			editor.apply();
		}
        
        
        // Added last, and placed below the banner by gameParams.
        layout.addView(gameView, gameParams);
		setContentView(layout);
		
		// With alwaysPrompt false, an earlier canceled sign-in is not retried on its own.
		signIn(PreferenceManager.getDefaultSharedPreferences(this), false);
	}
	
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event)
	{
		// Back calls interstitialAd.b() when one exists and its a() returns true; otherwise the
		// activity finishes. In both cases the event still goes to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (interstitialAd != null && interstitialAd.a())
				interstitialAd.b();
			else
				finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Asks libGDX to render a frame when the activity comes back.
		Gdx.graphics.requestRendering();
	}
	
	@Override
	protected void onStop()
	{
		// Saves before the superclass stop, so the state is written each time the activity leaves
		// the screen.
		saveGameState();
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		// The client and its listeners hold this activity; a new one connects in the next onCreate.
		if (playClient != null)
			playClient.b();
		super.onDestroy();
	}
}
