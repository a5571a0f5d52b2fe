/*
 * Keeps a solitaire board of 4 free cells, 4 foundations and 8 cascades, with its score, elapsed
 * seconds and undo count, and logs each change as a Move. reset() deals from the seeded deck, and
 * it or a successful load() must run before any move, because the constructor leaves the pile
 * arrays holding nulls. moveToFreeCell and moveCards detach cards from wherever they sit, place
 * them, push a Move and adjust the score; undo() pops a Move and replays it backwards through
 * those two methods. serialize() and load() turn the whole state into one "@@@"-separated string
 * and back.
 */
package com.garralio.freecell;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.garralio.freecell.objects.Card;
import com.garralio.freecell.ui.SeededDeck;
import com.garralio.freecell.ui.SkinAssets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Here foundations is the 4-pile array of home piles and cascades the 8-pile one of columns.
 */
public final class GameState {
    public Card[] freeCells;
    public Stack[] foundations, cascades;
    /**
     * Newest Move on top; undo() pops from it and isAutoPlayBlocked() reads its top.
     */
    private Stack moveHistory;
    /**
     * Every card on the board: reset() fills it in deal order and load() in cell, foundation,
     * cascade order, and both clear it first.
     */
    public final ArrayList cards = new ArrayList();
    private final Json json = new Json();
    private final SkinAssets assets;
    private SeededDeck dealer;
    private int score, elapsedSeconds;
    public int undoCount = 0;

    public GameState(int seed, SkinAssets skinAssets) {
        freeCells = new Card[4];
        foundations = new Stack[4];
        cascades = new Stack[8];
        moveHistory = new Stack();
        elapsedSeconds = 0;
        score = 500;
        undoCount = 0;
        assets = skinAssets;
        // Seeds outside 1 to 1000000 throw before a dealer exists, so 0 and 1000001 both fail.
        if (seed <= 0 || seed > 1000000)
            throw new IllegalArgumentException(new StringBuilder("Seed must be 1-").append(1000000).append("!").toString());
        dealer = new SeededDeck(seed);
    }

    /**
     * Clamps at 0: a score of 3 plus -5 gives 0, not -2.
     */
    private void adjustScore(int i) {
        score = score + i;
        if (score < 0) {
            score = 0;
        }
    }

    /**
     * Removes card from the first place holding it (foundations, cascades, then free cells,
     * matched by equals) and records that index in move. A card found nowhere leaves move
     * unchanged.
     */
    private void detachCard(Card card, Move move) {
        int j = 0;
        int i = 0;
        while (i < foundations.length) {
            Stack stack = foundations[i];
            if (stack.contains(card)) {
                stack.remove(card);
                move.fromFoundation = i;
                return;
            }
            i++;
        }
        i = 0;
        while (i < cascades.length) {
            Stack stack = this.cascades[i];
            if (stack.contains(card)) {
                stack.remove(card);
                move.fromCascade = i;
                return;
            }
            i++;
        }
        while (j < this.freeCells.length) {
            if (this.freeCells[j] != null && this.freeCells[j].equals(card)) {
                move.fromCell = j;
                this.freeCells[j] = null;
                return;
            }
            j++;
        }
    }

    /**
     * Score, elapsed seconds and undo count keep their values; only history, cards and the piles
     * start over, dealt again by the same dealer.
     */
    public final void reset() {
        int i = 0;
        moveHistory.clear();
        cards.clear();
        for (int j = 0; j < foundations.length; j++) {
            foundations[j] = new Stack();
        }
        for (int j = 0; j < cascades.length; j++) {
            cascades[j] = new Stack();
        }
        for (int j = 0; j < freeCells.length; j++) {
            freeCells[j] = null;
        }
        String[] cardCodes = dealer.getCardCodes();
        // Codes are dealt from last to first, round-robin over the 8 cascades; with 52 codes i
        // runs 0 to 51, so cascades 0-3 get 7 cards and 4-7 get 6.
        for (int j = cardCodes.length - 1; j >= 0; j--) {
            // A code is a rank char followed by a suit char: "TH" gives rank 9 and suit 3, and a
            // char missing from the string gives -1.
            int suit = "DCSH".indexOf(cardCodes[j].charAt(1));
            int rank = "A23456789TJQK".indexOf(cardCodes[j].charAt(0));
            Card card = new Card(suit, rank, assets);
            cards.add(card);
            cascades[i++ % 8].push(card);
        }
    }

    /**
     * detachCard writes the source index into move, which undo() needs to send the card back.
     */
    public final void moveToFreeCell(int i, Card card) {
        Move move = new Move();
        detachCard(card, move);
        freeCells[i] = card;
        move.toCell = i;
        move.count = 1;
        moveHistory.push(move);
        adjustScore(-3);
    }

    public final void load(String str) {
        // Expects serialize() output; if splitting gives anything but 5 parts, only cards is
        // emptied and the board stays as it was.
        String[] split = str.split("@@@");
        cards.clear();
        if (split.length == 5) {
            String[] header = split[0].split("@");
            // A header with fewer than 3 fields is skipped entirely; the fourth field, the undo
            // count, is optional, and any non-numeric field throws NumberFormatException.
            if (header.length >= 3) {
                dealer = new SeededDeck(Integer.valueOf(header[0]));
                elapsedSeconds = Integer.valueOf(header[1]).intValue();
                score = Integer.valueOf(header[2]).intValue();
                if (header.length >= 4) {
                    undoCount = Integer.valueOf(header[3]).intValue();
                }
            }
            // An empty cell is a JSON null, which Json would still hand to Card.read.
            JsonValue cells = new JsonReader().parse(split[1]);
            for (int i = 0; i < freeCells.length; i++) {
                freeCells[i] = cells.get(i).isNull() ? null : json.readValue(Card.class, cells.get(i));
            }
            // These assignments replace the pile arrays and stacks themselves, so references taken
            // before load() still point at the old piles.
            foundations = (Stack[]) json.fromJson(foundations.getClass(), split[2]);
            cascades = (Stack[]) json.fromJson(cascades.getClass(), split[3]);
            // Restoring history lets undo() and isAutoPlayBlocked() carry on after a reload.
            moveHistory = (Stack) json.fromJson(moveHistory.getClass(), split[4]);
            // Restored cards get the current assets and are re-added to cards: free cells, then
            // foundations, then cascades.
            for (Card card : freeCells) {
                if (card != null) {
                    card.setAtlas(assets);
                    cards.add(card);
                }
            }
            for (Stack stack : foundations) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    Card card = (Card) it.next();
                    card.setAtlas(assets);
                    cards.add(card);
                }
            }
            for (Stack stack : cascades) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    Card card = (Card) it.next();
                    card.setAtlas(assets);
                    cards.add(card);
                }
            }
        }
    }

    /**
     * Pushes each card of stack2 onto stack in iteration order, bottom first, detaching it from
     * where it was; every detach writes its source into the same Move, so the last card found sets
     * it.
     */
    public final void moveCards(Stack stack, Stack stack2) {
        int size = 0;
        Move move = new Move();
        // stack2 must not be a board pile: detachCard would remove from it during this loop, and
        // the iterator would throw ConcurrentModificationException.
        for (Card card : (Stack<Card>) stack2) {
            detachCard(card, move);
            stack.push(card);
        }
        int i = 0;
        while (i < foundations.length) {
            if (stack.equals(foundations[i])) {
                move.toFoundation = i;
                adjustScore(30);
                break;
            }
            i++;
        }
        // A cascade target scores +20 only if stack now holds just the moved run and that run
        // starts with value 12, else -5. Three cards onto a 4-card cascade give 3 != 7, so -5. A
        // target that is neither a foundation nor a cascade scores nothing.
        while (size < cascades.length) {
            if (stack.equals(cascades[size])) {
                move.toCascade = size;
                if (stack2.size() != stack.size() || ((Card) stack2.firstElement()).getValue() != 12) {
                    adjustScore(-5);
                    break;
                }
                adjustScore(20);
                break;
            }
            size++;
        }
        // undo() later lifts exactly this many cards off the top of the destination.
        move.count = stack2.size();
        moveHistory.push(move);
    }

    public final int getSeed() {
        return dealer.getSeed();
    }

    public final int countEmptyFreeCells() {
        int i = 0;
        for (Card card : freeCells) {
            if (card == null) {
                i++;
            }
        }
        return i;
    }

    public final int countEmptyCascades() {
        int i = 0;
        for (Stack stack : cascades) {
            if (stack.size() == 0) {
                i++;
            }
        }
        return i;
    }

    public final boolean isAutoPlayBlocked() {
        // Blocked right after a card came off a home pile, so auto-play does
        // not send it straight back.
        return moveHistory.size() > 0 && ((Move) moveHistory.lastElement()).fromFoundation >= 0;
    }

    /**
     * The header seed@seconds@score@undos ends in "@" plus "@@", which forms the first "@@@"
     * separator ahead of the free-cell, foundation, cascade and history JSON. Any "@@@" inside the
     * JSON is shrunk to "@" first.
     */
    public final synchronized String serialize() {
        String str;
        str = new StringBuilder(String.valueOf(dealer.getSeed())).append("@").append(elapsedSeconds).append("@").append(score).append("@").append(undoCount).append("@").append("@@").toString();
        String json2 = json.toJson(freeCells);
        str = str + json2.replace("@@@", "@");
        json2 = json.toJson(foundations);
        str = str + "@@@" + json2.replace("@@@", "@");
        json2 = json.toJson(cascades);
        str = (str + "@@@" + json2.replace("@@@", "@")) + "@@@";
        json2 = json.toJson(moveHistory);
        str = str + json2.replace("@@@", "@");
        return str;
    }

    /**
     * Returns the cards moved back, or an empty stack when there is no history. Whenever a Move is
     * popped, the undo count rises and 5 points are charged, even if nothing could be moved.
     */
    public final Stack undo() {
        Stack stack, stack2 = new Stack();
        Stack stack3;
        if (moveHistory.size() > 0) {
            Move move = (Move) moveHistory.pop();
            if (move.toCascade >= 0) {
                stack = cascades[move.toCascade];
            } else if (move.toFoundation >= 0) {
                stack = foundations[move.toFoundation];
            } else {
                stack = null;
            }
            if (stack != null) {
                // Copied out rather than passing the subList view, because moveCards removes these
                // cards from this pile while it iterates stack2, and a live view would not survive
                // that.
                for (Card card : (List<Card>) stack.subList(stack.size() - move.count, stack.size())) {
                    stack2.add(card);
                }
            } else if (move.toCell >= 0) {
                stack2.add(freeCells[move.toCell]);
            }
            if (move.fromCascade >= 0) {
                stack3 = cascades[move.fromCascade];
            } else if (move.fromFoundation >= 0) {
                stack3 = foundations[move.fromFoundation];
            } else {
                stack3 = null;
            }
            // Undoing a cascade-to-foundation move sends the card back onto a non-empty cascade
            // for -5, then the -5 below, against the +30 first earned.
            if (stack3 != null && stack2.size() > 0) {
                moveCards(stack3, stack2);
                // The reversal pushed its own Move, and popping it keeps the undo itself out of
                // the history.
                moveHistory.pop();
            } else if (move.fromCell >= 0 && stack2.size() == 1) {
                moveToFreeCell(move.fromCell, (Card) stack2.firstElement());
                moveHistory.pop();
            }
            // Charged on top of the reversal's own score: undoing a free-cell-to-foundation move
            // costs 3 plus 5.
            undoCount = undoCount + 1;
            adjustScore(-5);
        }
        return stack2;
    }

    public final boolean isWon() {
        for (Stack stack : foundations) {
            // Won when each of the 4 foundations piles holds at least 13 cards.
            if (stack.size() < 13) {
                return false;
            }
        }
        if (Settings.timed) {
            // Added on every call that returns true. Score 500, 100 seconds, 2 undos: (2500 - 200 -
            // 6) * 10 = 22940 more.
            adjustScore((undoCount * -3 + (score * 5 + elapsedSeconds * -2)) * 10);
        }
        return true;
    }

    public final void incrementElapsedSeconds() {
        elapsedSeconds++;
        // Every 15th second (15, 30, ...) costs 5 points.
        if (elapsedSeconds % 15 == 0) {
            adjustScore(-5);
        }
    }

    public final int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final int getScore() {
        return score;
    }

    public final int getHistorySize() {
        return moveHistory.size();
    }
}
