/*
 * Checks FreeCell's move rules, the run-length cap, undo charges, hint order and two GameState
 * edge cases. Positions come from Table.Board, and cards are moved by dragging them as a player
 * would. drop counts a move as taken when piles() changes, and for a refused move it also asserts
 * that the card went back to its start.
 */
package com.garralio.freecell;

import static com.garralio.freecell.Table.assertAt;
import static com.garralio.freecell.Table.pos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garralio.freecell.objects.Card;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

/** The rules the table's jobs rest on. */
public class RulesTest {
    @AfterClass
    public static void stopApp() {
        Table.stop();
    }

    @After
    public void tearDown() {
        MockGl.reset();
    }

    /** Drags card onto target and tells whether the game took the move. */
    private static boolean drop(Table t, String card, Actor target) {
        Card c = t.card(card);
        Vector2 from = pos(c);
        String before = t.piles();
        t.drag(c, target);
        // Only the piles and history are compared, so header changes such as the clock do not
        // count as a move.
        boolean moved = !t.piles().equals(before);
        if (!moved) {
            assertAt(from, c);
        }
        return moved;
    }

    private static boolean drop(Table t, String card, String onto) {
        return drop(t, card, t.card(onto));
    }

    @Test
    public void freeCellTakesOneCardWhenEmpty() {
        // Tapping the aces sends them home and empties cells 0 and 1, while cell 2 keeps KD. Cell
        // 2 refuses 5D. Empty cell 1 refuses 9S because the drag carries 8H with it, but it takes
        // 5D on its own.
        Table t = new Table(new Table.Board("AS AH KD KC").col(0, "9S 8H").col(1, "5D").save());
        t.tap(t.card("AS"));
        t.tap(t.card("AH"));
        assertFalse(drop(t, "5D", t.slot(2)));
        assertFalse(drop(t, "9S", t.slot(1)));
        assertTrue(drop(t, "5D", t.slot(1)));
        assertAt(pos(t.slot(1)), t.card("5D"));
    }

    @Test
    public void homePileBuildsUpBySuitFromTheAce() {
        // Slot 4 is the first home pile. 2H cannot start it and AS can. 3S skips a rank and 2H is
        // the wrong suit. Gripping 3D carries 2S along, so 2S is accepted only when it moves
        // alone.
        Table t = new Table(new Table.Board("KS KH KD KC").col(0, "AS").col(1, "2H").col(2, "3D 2S").col(3, "3S")
                .save());
        assertFalse(drop(t, "2H", t.slot(4)));
        assertTrue(drop(t, "AS", t.slot(4)));
        assertFalse(drop(t, "3S", "AS"));
        assertFalse(drop(t, "2H", "AS"));
        assertFalse("a run never goes home", drop(t, "3D", "AS"));
        assertTrue(drop(t, "2S", "AS"));
        assertAt(pos(t.slot(4)), t.card("2S"));
    }

    @Test
    public void columnTakesOtherColourOneLowerAndEmptyColumnTakesAny() {
        // 8C is black on black 9S, and 7H is two ranks below it. 8H fits, which empties column 1
        // (slot 9) for 7H.
        Table t = new Table(new Table.Board("KS KH KD KC").col(0, "9S").col(1, "8H").col(2, "8C").col(3, "7H")
                .save());
        assertFalse(drop(t, "8C", "9S"));
        assertFalse(drop(t, "7H", "9S"));
        assertTrue(drop(t, "8H", "9S"));
        assertTrue(drop(t, "7H", t.slot(9)));
        assertAt(pos(t.slot(9)), t.card("7H"));
    }

    /** Free cells c=1; the cap is (c+1)(f+1) + f(f-1)/2 with f empty columns, f-1 onto an empty one. */
    @Test
    public void runLengthIsCappedByFreeSpace() {
        // With KH, KD and 2H in the cells and AS sent home, c=1. Four fillers fill columns 3 to 6
        // and leave column 7 empty, so f=1 and the cap is 2*2=4. The five-card QD run is refused
        // and the four-card JC run is taken. Onto the empty column f drops to 0 and the cap to
        // 2*1=2, so TD 9C 8D (three cards) is refused and 9C 8D is allowed.
        String fillers = " 3D 3S 3H 3C";
        Table t = capBoard("QD JC TD 9C 8D", fillers);
        assertFalse("5 > 4 with f=1", drop(t, "QD", "KC"));
        assertTrue(drop(t, "JC", "QH"));
        assertFalse("3 > 2 onto the only empty column", drop(t, "TD", t.slot(15)));
        assertTrue(drop(t, "9C", t.slot(15)));

        // Three fillers leave columns 6 and 7 empty, so f=2 and the cap is 2*3+1=7. Eight cards
        // are refused and the seven from JC are taken.
        t = capBoard("QD JC TD 9C 8D 7C 6D 5C", fillers.substring(0, 9));
        assertFalse("8 > 7 with f=2", drop(t, "QD", "KC"));
        assertTrue(drop(t, "JC", "QH"));
    }

    private static Table capBoard(String run, String fillers) {
        Table.Board b = new Table.Board("AS KH KD 2H").col(0, "KC").col(1, run).col(2, "QH");
        String[] f = fillers.trim().split(" ");
        for (int i = 0; i < f.length; i++) {
            b.col(3 + i, f[i]);
        }
        Table t = new Table(b.save());
        t.tap(t.card("AS"));
        return t;
    }

    @Test
    public void undoReversesEachKindOfMoveAndChargesIt() {
        // Each move is made and then undone from the same start, so the position must come back
        // exactly. m[2] is the score change from just after the move to after its undo. Here it is
        // -10 for each move from a column, -8 for each move out of a free cell, and +25 for taking
        // 3D from its home pile back to a column.
        Table t = new Table(new Table.Board("4C 2H AC KC").col(0, "KS AS").col(1, "5D").col(2, "6S").col(3, "4S")
                .home(0, "AH").home(1, "AD 2D 3D").save());
        // Sending AC home frees the third free cell, slot 2, for the moves below.
        t.tap(t.card("AC"));
        Object[][] moves = {
            {"5D", t.slot(2), -10}, {"5D", "6S", -10}, {"AS", t.slot(7), -10}, {"4C", "5D", -8},
            {"2H", "AH", -8}, {"3D", "4S", 25}, {"4C", t.slot(2), -8}};
        for (Object[] m : moves) {
            String card = (String) m[0];
            Vector2 from = pos(t.card(card));
            String before = t.piles();
            Actor target = m[1] instanceof String ? t.card((String) m[1]) : (Actor) m[1];
            assertTrue(card, drop(t, card, target));
            int score = t.score();
            t.screen().undo();
            t.settle();
            assertAt(from, t.card(card));
            assertEquals(before, t.piles());
            assertEquals(card, score + (int) m[2], t.score());
        }
    }

    @Test
    public void hintPrefersHomeThenCellHomeThenColumnRunThenCellToColumn() {
        // Each row gives the cells, column 0, column 1 and the one card the hint should animate.
        // First AS goes home from a column. Next AH goes home from a cell ahead of 6S onto 7D.
        // With no home move, 6S goes onto 7D. Last, 5H goes from a cell onto 6S.
        String[][] cases = {
            {"AH KS KD KC", "AS", "", "AS"},
            {"AH KS KD KC", "7D", "KH 6S", "AH"},
            {"5H KS KD KC", "7D", "KH 6S", "6S"},
            {"5H KS KD KC", "6S", "", "5H"}};
        for (String[] c : cases) {
            Table.Board b = new Table.Board(c[0]).col(0, c[1]);
            if (!c[2].isEmpty()) {
                b.col(1, c[2]);
            }
            Table t = new Table(b.save());
            t.screen().findHint();
            List<String> shown = new ArrayList<>();
            for (Card card : t.cards()) {
                // A card with actions is one that the hint is animating.
                if (card.hasActions()) {
                    shown.add(Table.code(card));
                }
            }
            assertEquals(List.of(c[3]), shown);
        }
    }

    @Test
    public void loadRejectsMalformedString() {
        GameState g = new GameState(1, null);
        g.reset();
        String before = g.serialize();
        g.load("not a saved game");
        assertEquals(before, g.serialize());
    }

    @Test
    public void scoreNeverDropsBelowZero() {
        GameState g = new GameState(1, null);
        // Lowering the serialized score from 500 to 2 makes the free-cell charge larger than the
        // score. The score therefore clamps at 0, and the undo charge keeps it there.
        g.load(new Table.Board("KS KH KD KC").col(0, "5D").save().replaceFirst("@500@", "@2@"));
        g.moveToFreeCell(0, (Card) g.cascades[0].peek());
        assertEquals(0, g.getScore());
        g.undo();
        assertEquals(0, g.getScore());
    }
}
