/*
 * Holds the UI label texts in public static fields that are not final, so any code can reassign
 * them at run time.
 */
package com.garralio.freecell;

public final class UiStrings {
    public static String hintLabel = "Hint", newGameLabel = "Nowa gra", settingsLabel = "Settings", restartLabel = "Restart", highScoresLabel = "Tablice wynik\u00f3w", helpLabel = "Help", scoreLabel = "Score", gameNumberLabel = "Game #", bestScoreLabel = "Best Score", weeklyRankLabel = "Weekly Rank";
}
