/*
 * Runs one FreecellGame on a shared headless libGDX app with MockGl and acts as its GameListener
 * to count callbacks. Taps and drags become screen-coordinate touch events, so they pass through
 * GameScreen's own input handling. Board builds a position directly in a GameState and serializes
 * it; handing that string to the constructor loads it. Every touch helper ends with settle, so
 * animations are over before a test asserts.
 */
package com.garralio.freecell;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garralio.freecell.objects.Card;
import com.garralio.freecell.objects.Placeholder;

import org.junit.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** One table on the headless backend with a mocked GL, driven by touches on its screen. */
final class Table implements GameListener {
    /**
     * code and newCard map two-letter codes to a Card's value and suit by their index in these
     * strings; "TC" is value 9, suit 1.
     */
    static final String RANKS = "A23456789TJQK", SUITS = "DCSH";
    private static HeadlessApplication app;

    final FreecellGame game;
    int moves, undos, wins, noHints;

    Table(String state) {
        // One headless app is kept for all tables and is ended by stop.
        if (app == null) {
            app = new HeadlessApplication(new ApplicationAdapter() { });
        }
        // GL is mocked before the game is built and created, because create makes GL objects. It
        // is mocked again for each table, since tests reset it.
        MockGl.install();
        game = new FreecellGame(state);
        // The listener is set before create, so callbacks raised during create are counted.
        game.listener = this;
        game.create();
        show();
    }

    void deal(int n) {
        game.startGame(n, false);
        show();
    }

    /** Ends the headless app, its loop thread and libGDX's timer thread. */
    static void stop() {
        if (app != null) {
            app.exit();
            app = null;
        }
    }

    private void show() {
        // act(0) applies the new layout without advancing any animation.
        game.resize(1920, 1080);
        screen().act(0);
    }

    GameScreen screen() {
        return (GameScreen) game.getScreen();
    }

    static String code(Card c) {
        return "" + RANKS.charAt(c.getValue()) + SUITS.charAt(c.getSuit());
    }

    static Card newCard(String code) {
        return new Card(SUITS.indexOf(code.charAt(1)), RANKS.indexOf(code.charAt(0)), null);
    }

    List<Card> cards() {
        List<Card> out = new ArrayList<>();
        for (Actor a : screen().getActors()) {
            if (a instanceof Card) {
                out.add((Card) a);
            }
        }
        return out;
    }

    Card card(String code) {
        for (Card c : cards()) {
            if (code(c).equals(code)) {
                return c;
            }
        }
        throw new AssertionError(code + " not on the table");
    }

    /** Slots 0-3 are the free cells, 4-7 the home piles, 8-15 the columns. */
    Placeholder slot(int i) {
        // Counts Placeholders in stage order, so this numbering holds only while the screen adds
        // the cells, then the homes, then the columns.
        int n = 0;
        for (Actor a : screen().getActors()) {
            if (a instanceof Placeholder && n++ == i) {
                return (Placeholder) a;
            }
        }
        throw new AssertionError("no slot " + i);
    }

    Actor named(String name) {
        return screen().getRoot().findActor(name);
    }

    /** A point on the strip of the actor that shows even when a card lies over it. */
    static Vector2 grip(Actor a) {
        // The next card in a column sits a quarter of a card lower, so the top quarter of a
        // covered card stays visible and 0.9 of its height falls inside it. Slots are gripped at
        // their centre.
        return new Vector2(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() * (a instanceof Card ? 0.9f : 0.5f));
    }

    static Vector2 pos(Actor a) {
        return new Vector2(a.getX(), a.getY());
    }

    static void assertAt(Vector2 where, Actor a) {
        Assert.assertTrue(where + " but " + pos(a), where.epsilonEquals(pos(a), 0.5f));
    }

    void tap(Actor a) {
        press(a);
        settle();
    }

    void press(Actor a) {
        // stageToScreenCoordinates converts to the y-down screen space that touchDown expects.
        Vector2 p = screen().stageToScreenCoordinates(grip(a));
        screen().touchDown((int) p.x, (int) p.y, 0, 0);
        screen().touchUp((int) p.x, (int) p.y, 0, 0);
    }

    void drag(Actor a, Actor target) {
        GameScreen s = screen();
        Vector2 from = s.stageToScreenCoordinates(grip(a));
        Vector2 to = s.stageToScreenCoordinates(grip(target));
        s.touchDown((int) from.x, (int) from.y, 0, 0);
        // Five evenly spaced drag events carry the card from grip to grip, truncated to whole
        // pixels.
        for (int i = 1; i <= 5; i++) {
            s.touchDragged((int) (from.x + (to.x - from.x) * i / 5), (int) (from.y + (to.y - from.y) * i / 5), 0);
        }
        s.touchUp((int) to.x, (int) to.y, 0, 0);
        settle();
    }

    /** Runs the animations to their end. */
    void settle() {
        // Fifty steps of 0.1 s give 5 s of stage time, while animationTime defaults to 0.4 s.
        for (int i = 0; i < 50; i++) {
            screen().act(0.1f);
        }
    }

    /** Frames as the app renders them: auto-finish and the win happen here. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // render runs the per-frame game logic that act alone does not, then settle finishes
            // whatever it started.
            screen().render(0);
            settle();
        }
    }

    String saved() {
        return game.getSavedState();
    }

    /** The saved piles and history, without the header (seed, clock, score, undos). */
    String piles() {
        // The limit of 2 keeps everything after the first "@@@", even where it appears again.
        return saved().split("@@@", 2)[1];
    }

    int score() {
        return screen().getScore();
    }

    /** A position built on GameState's own piles, handed back as its serialized string. */
    static final class Board {
        private final GameState state = new GameState(1, null);

        /** The four free cells hold the given cards; the columns start empty. */
        Board(String cells) {
            state.reset();
            String[] codes = cells.split(" ");
            for (int i = 0; i < 4; i++) {
                // cells must list at least four codes, or this throws.
                state.freeCells[i] = newCard(codes[i]);
            }
            for (Stack s : state.cascades) {
                s.clear();
            }
        }

        Board col(int i, String codes) {
            return put(state.cascades[i], codes);
        }

        Board home(int i, String codes) {
            return put(state.foundations[i], codes);
        }

        private Board put(Stack pile, String codes) {
            for (String code : codes.split(" ")) {
                // Cards are pushed in order, so the last code becomes the top card.
                pile.push(newCard(code));
            }
            return this;
        }

        String save() {
            return state.serialize();
        }
    }

    /**
     * These counters let tests check how many times the game raised each callback.
     */
    @Override public void onUndo() { undos++; }
    @Override public void onMove() { moves++; }
    @Override public void onWin() { wins++; }
    @Override public void onNoHint() { noHints++; }
    @Override public void onSettings() { }
    @Override public void onNewGame() { }
    @Override public void onRestart() { }
    @Override public void onLeaderboard() { }
    @Override public void onHelp() { }
    @Override public void onGameStarted() { }
    @Override public void onShareScore() { }
}
