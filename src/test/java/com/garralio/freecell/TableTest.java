/*
 * Drives the whole table as a player would: numbered deals, tap and drag moves with their scores,
 * refused moves, undo, hints, automove, the win, the menu and saved games. The Settings flags are
 * static and outlive a test, so each test instance captures them and tearDown restores them. The
 * headless app is stopped once after the class.
 */
package com.garralio.freecell;

import static com.garralio.freecell.Table.assertAt;
import static com.garralio.freecell.Table.pos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.garralio.freecell.objects.Card;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

/** The jobs of the table, driven by touches as a player does them. */
public class TableTest {
    /**
     * JUnit makes a new instance for each test, so this captures the flags before the test changes
     * them.
     */
    private final boolean[] settings = {Settings.timed, Settings.showScore, Settings.showGameNo, Settings.automove};

    @AfterClass
    public static void stopApp() {
        Table.stop();
    }

    @After
    public void tearDown() {
        Settings.timed = settings[0];
        Settings.showScore = settings[1];
        Settings.showGameNo = settings[2];
        Settings.automove = settings[3];
        MockGl.reset();
    }

    private static String firstRow(Table t) {
        // The first dealt row lies highest on screen, and its cards are read left to right.
        double top = t.cards().stream().mapToDouble(Card::getY).max().getAsDouble();
        return t.cards().stream().filter(c -> c.getY() == top).sorted(Comparator.comparing(Card::getX))
                .map(Table::code).collect(Collectors.joining(" "));
    }

    private static void assertStatusBar(Table t, boolean time, boolean score, boolean gameNo) {
        assertEquals(time, t.named("time").isVisible());
        assertEquals(score, t.named("score").isVisible());
        assertEquals(gameNo, t.named("gameno").isVisible());
    }

    @Test
    public void dealsNumberedGameAndShowsStatusBarPerSettings() throws Exception {
        Settings.timed = false;
        Settings.showGameNo = false;
        Table t = new Table("");
        t.deal(1);
        assertEquals("JD 2D 9H JC 5D 7H 7C 5H", firstRow(t));
        GameScreen first = t.screen();
        t.deal(617);
        // Reads the private repaintTask. Dealing again must unschedule the old screen's timer and
        // schedule the new screen's timer.
        Field repaint = GameScreen.class.getDeclaredField("repaintTask");
        repaint.setAccessible(true);
        assertFalse("old screen stops repainting", ((Timer.Task) repaint.get(first)).isScheduled());
        assertTrue(((Timer.Task) repaint.get(t.screen())).isScheduled());
        assertEquals("7D AD 5C 3S 5S 8C 2D AH", firstRow(t));
        assertEquals("617", ((Label) t.named("gameno")).getText().toString());
        assertStatusBar(t, false, true, false);

        // The status bar follows the flags as they are at deal time, so changing them and dealing
        // again flips each label.
        Settings.timed = true;
        Settings.showScore = false;
        Settings.showGameNo = true;
        t.deal(617);
        assertStatusBar(t, true, false, true);
    }

    @Test
    public void tapSendsCardWhereItFits() {
        Table t = new Table("");
        t.deal(1);
        Card jh = t.card("JH");
        // 8C goes to the first free cell for 3 points (500 to 497). TC then goes onto JH, a
        // quarter card lower, for 5 more (492). Each tap counts as one move.
        t.tap(t.card("8C"));
        assertAt(pos(t.slot(0)), t.card("8C"));
        assertEquals(497, t.score());
        t.tap(t.card("TC"));
        assertAt(new Vector2(jh.getX(), jh.getY() - jh.getHeight() * 0.25f), t.card("TC"));
        assertEquals(492, t.score());
        assertEquals(2, t.moves);
    }

    @Test
    public void dragsRunOntoColumn() {
        Table t = new Table("");
        t.deal(1);
        t.tap(t.card("8C"));
        t.tap(t.card("TC"));
        t.tap(t.card("6H"));
        Card qs = t.card("QS");
        // Gripping JH carries TC with it. The run lands one and two quarter-steps below QS and
        // counts as a single move, making four in all.
        t.drag(t.card("JH"), qs);
        float step = qs.getHeight() * 0.25f;
        assertAt(new Vector2(qs.getX(), qs.getY() - step), t.card("JH"));
        assertAt(new Vector2(qs.getX(), qs.getY() - 2 * step), t.card("TC"));
        assertEquals(484, t.score());
        assertEquals(4, t.moves);
    }

    @Test
    public void badMovesGoBackAndLeaveTheGameAlone() {
        Table t = new Table("");
        t.deal(1);
        Card nine = t.card("9C");
        // 9C goes to a free cell first. Pressed there again, it finds no place, so it shakes and
        // stays.
        t.tap(nine);
        String saved = t.saved();

        t.press(nine);
        assertTrue("shakes", nine.hasActions());
        t.settle();
        assertAt(pos(t.slot(0)), nine);

        Card six = t.card("6S");
        Vector2 home = pos(six);
        // 6S onto 2H is illegal, so the card returns and both the saved state and the move count
        // stay unchanged.
        t.drag(six, t.card("2H"));
        assertAt(home, six);
        assertEquals(saved, t.saved());
        assertEquals(1, t.moves);
    }

    @Test
    public void undoPutsTheCardBackAndChargesTheScore() {
        Table t = new Table("");
        t.deal(1);
        Card card = t.card("8C");
        Vector2 home = pos(card);
        t.tap(card);
        // Undoing the 3-point cell move charges 10 more, from 497 to 487.
        t.screen().undo();
        t.settle();
        assertAt(home, card);
        assertEquals(487, t.score());
        assertEquals(1, t.undos);
    }

    @Test
    public void hintShowsMoveOrFlashesEmptySlotsOrReportsNone() {
        Table t = new Table("");
        t.deal(1);
        int actors = t.screen().getActors().size;
        // In the fresh deal the hint finds no card move. It flashes the four empty free cells as
        // extra actors, which go away once their animation ends.
        t.screen().findHint();
        assertEquals("the four empty cells flash", actors + 4, t.screen().getActors().size);
        t.settle();
        assertEquals(actors, t.screen().getActors().size);

        t.tap(t.card("8C"));
        String saved = t.saved();
        Card ten = t.card("TC");
        Vector2 home = pos(ten);
        t.screen().findHint();
        // Halfway through the hint TC is over JH. Afterwards it returns and the game state is
        // unchanged.
        t.screen().act(0.5f);
        assertEquals(t.card("JH").getX(), ten.getX(), 0.5f);
        t.settle();
        assertAt(home, ten);
        assertEquals(saved, t.saved());

        // Kings fill every cell and the columns hold only 2s, 4s, 6s and 8s, so no move exists and
        // the listener hears onNoHint.
        Table stuck = new Table(new Table.Board("KS KH KD KC").col(0, "2S").col(1, "2C").col(2, "4S")
                .col(3, "4C").col(4, "6S").col(5, "6C").col(6, "8S").col(7, "8C").save());
        stuck.screen().findHint();
        assertEquals(1, stuck.noHints);
    }

    @Test
    public void automoveSendsCardsHomeOnlyWhenOn() {
        String state = new Table.Board("KS KH KD KC").col(0, "3S 2S").col(1, "AS").col(2, "AH").save();
        Table t = new Table(state);
        Vector2 two = pos(t.card("2S"));
        // Automove runs in render frames. Both aces go home, while 2S stays in its column.
        t.frames(5);
        assertAt(pos(t.slot(4)), t.card("AS"));
        assertAt(pos(t.slot(5)), t.card("AH"));
        assertAt(two, t.card("2S"));

        Settings.automove = false;
        // With automove off, the same position leaves AS where it was.
        Table off = new Table(state);
        Vector2 ace = pos(off.card("AS"));
        off.frames(5);
        assertAt(ace, off.card("AS"));
    }

    @Test
    public void allCardsHomeShowsTheWinOnceWithTheTimeBonus() {
        Settings.timed = true;
        // Aces to queens are already home and the kings sit in the cells, so the frames send the
        // kings home and win the game. The expected base is 620. With s elapsed seconds the final
        // score is 620 + (3100 - 2s) * 10, e.g. 31620 at 0 s.
        Table.Board board = new Table.Board("KS KH KD KC");
        for (int s = 0; s < 4; s++) {
            for (int v = 0; v < 12; v++) {
                board.home(s, "" + Table.RANKS.charAt(v) + Table.SUITS.charAt(s));
            }
        }
        Table t = new Table(board.save());
        t.frames(8);
        assertEquals(1, t.wins);
        int score = 500 + 4 * 30;
        int seconds = t.screen().getElapsedSeconds();
        assertEquals(score + (score * 5 - seconds * 2) * 10, t.score());
        for (String name : new String[] {"winwin", "youwon", "crown1"}) {
            Actor a = t.named(name);
            assertTrue(name, a.isVisible() && a.getY() >= 0 && a.getY() < 1080);
        }
        // A won game leaves no saved state.
        assertEquals("", t.saved());
    }

    @Test
    public void menuButtonOpensAndClosesTheMenu() {
        Table t = new Table("");
        Actor hint = t.named("hint");
        float closed = hint.getY();
        // The menu moves the hint button to a new on-screen position, and a second tap brings it
        // back.
        t.tap(t.named("menu"));
        assertTrue("opens on screen", hint.getY() < 1080 && hint.getY() != closed);
        t.tap(t.named("menu"));
        assertEquals(closed, hint.getY(), 0.5f);
    }

    @Test
    public void savedGameRestoresTheSameTable() {
        Table t = new Table("");
        t.deal(1);
        t.tap(t.card("8C"));
        // Loading the saved string must serialize back to the same string and put every card where
        // it was.
        Table back = new Table(t.saved());
        assertEquals(t.saved(), back.saved());
        for (Card c : t.cards()) {
            assertAt(pos(c), back.card(Table.code(c)));
        }
    }
}
