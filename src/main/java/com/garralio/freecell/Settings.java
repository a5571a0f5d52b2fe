package com.garralio.freecell;

/**
 * Options the table reads, set by the Android launcher from its preferences. The defaults are
 * the preference defaults, so the table plays the same with no launcher.
 */
public final class Settings {
    /** Two-letter language code; picks a per-language "youwin" region when the atlas has one. */
    public static String language = "en";

    /** Free cells on the right and home piles on the left. */
    public static boolean freecellsRight = true;

    public static boolean showScore = true;

    /** Shows the clock and adds the time bonus to a won game's score. */
    public static boolean timed = true;

    public static boolean showGameNo = true;

    /** Moves the cards home by themselves when nothing else can happen to them. */
    public static boolean automove = true;

    public static boolean soundEnabled = true;

    /** Animation duration in seconds (the third of the anim_speed_values). */
    public static float animationTime = 0.4f;

    /** Set on large screens: fonts, image buttons, cards and the status bar shrink. */
    public static boolean largeScreen = false;
}
