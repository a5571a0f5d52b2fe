/*
 * Runs one FreeCell deal as a libGDX stage and screen. The constructor loads or deals a GameState,
 * then adds the cards, 16 placeholder slots and the HUD and win-screen actors to the stage. Taps
 * and drops go through tryPlace or tryPlaceAt to tryPlaceStack, which checks targets with
 * canStackOnto and applies moves through GameState. Frames are drawn only when requested, so
 * moves, resizes and the half-second repaint task each request one. Each idle frame may move one
 * card to the foundations automatically, and the first idle frame that finds the game won shows
 * the win overlay.
 */
package com.garralio.freecell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garralio.freecell.objects.Card;
import com.garralio.freecell.objects.Placeholder;
import com.garralio.freecell.ui.MenuButtons;
import com.garralio.freecell.ui.SkinAssets;
import com.garralio.freecell.ui.SoundPlayer;
import com.garralio.freecell.ui.TableLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public final class GameScreen extends Stage implements Screen {
    /**
     * Landscape design resolution in world units. updateViewport keeps its short side and
     * stretches the long side to the screen's aspect ratio, swapping the axes in portrait.
     */
    private static final Vector2 designSize = new Vector2(1920.0f, 1080.0f);

    public final SkinAssets atlas;
    public final SoundPlayer sounds;
    public GameListener listener = null;
    private final TableLayout layout;
    /**
     * Holds 16 Placeholders: indices 0 to 3 have type 0, 4 to 7 have type 1, and 8 to 15 have type
     * 2. updateViewport passes them to layout.arrangeCards.
     */
    private final ArrayList slots = new ArrayList();
    private final SpriteBatch batch;
    private final GameState game;
    /**
     * Non-card actors, kept in the order they were added, which is after the cards and slots.
     * updateWinStats finds its labels in this list by actor name, and layout receives the whole
     * list.
     */
    private final ArrayList hudActors = new ArrayList();
    /**
     * Set only by celebrateWin. It stops the timer, makes getSavedState return "", and makes
     * updateViewport run the deal animation again.
     */
    private boolean finished = false;
    /**
     * Last wall-clock second seen by render; 0 until the first frame.
     */
    private long lastSecond = 0;
    /**
     * Last screen size applied by updateViewport; with viewHeight it lets a repeated size skip the
     * relayout.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * While true, render skips auto-finishing. It is set by undo and after a move when the game
     * reports auto-play blocked, and cleared at the start of each successful move.
     */
    private boolean autoPlayPending = false;
    /**
     * Set by canStackOnto when a run matches the target but is longer than the free spaces allow;
     * tryPlaceStack clears it before each attempt.
     */
    private boolean invalidDrop = false;
    private MenuButtons menuButtons;
    private final Image backImage;
    private final Label timeLabel;
    private final Label scoreLabel;
    private final Timer clock = new Timer();
    private String savedState = null;
    /**
     * Scheduled every half second in the constructor and cancelled in hide.
     */
    private Timer.Task repaintTask = new RepaintTask(this);

    /**
     * A non-empty state is loaded; otherwise a fresh deal is made and onGameStarted is fired. A
     * loaded game does not fire onGameStarted.
     */
    public GameScreen(SkinAssets assets, String state, int seed, SoundPlayer sounds, GameListener listener) {
        super(new ExtendViewport(designSize.x, designSize.y));
        this.listener = listener;
        this.atlas = assets;
        this.layout = new TableLayout(this);
        this.menuButtons = new MenuButtons(assets, this);
        this.sounds = sounds;
        batch = new SpriteBatch();
        Random rnd = new Random();
        int gameNumber = seed;
        // Seeds outside 1 to 1000000, such as 0 or 1500000, are replaced by a random game number
        // in that range.
        if (gameNumber <= 0 || gameNumber > 1000000) {
            gameNumber = Math.abs(rnd.nextInt()) % 1000000 + 1;
        }
        game = new GameState(gameNumber, assets);
        if (state != null && !state.equals("")) {
            game.load(state);
        } else {
            game.reset();
            if (listener != null) {
                listener.onGameStarted();
            }
        }
        for (Iterator iter = game.cards.iterator(); iter.hasNext(); ) {
            Card card = (Card) iter.next();
            addActor(card);
        }
        backImage = new Image(assets.getBackgroundDrawable());
        backImage.setName("back");
        hudActors.add(backImage);
        // Example: i = 2 gives type 0, i = 5 gives type 1, and i = 9 gives type 2.
        for (int i = 0; i < 16; i++) {
            int type = 0;
            if (i >= 4) {
                type = 1;
            }
            if (i >= 8) {
                type = 2;
            }
            Placeholder ph = new Placeholder(assets, type);
            slots.add(ph);
            addActor(ph);
        }
        Image statusBack = new Image(assets.getStatusBackDrawable());
        statusBack.setName("status-back");
        hudActors.add(statusBack);
        Image statusFront = new Image(assets.getStatusFrontDrawable());
        statusFront.setName("status-front");
        hudActors.add(statusFront);
        Image portrait = new Image(assets.getMenuPortDrawable());
        portrait.setName("menu-back");
        hudActors.add(portrait);
        // menuButtons appends its own actors to hudActors here, between the portrait and the time
        // label.
        menuButtons.buildButtons(hudActors);
        timeLabel = new Label(String.valueOf(game.getElapsedSeconds()), assets.getLabelStyle());
        timeLabel.setName("time");
        hudActors.add(timeLabel);
        scoreLabel = new Label(String.valueOf(game.getScore()), assets.getLabelStyle());
        scoreLabel.setName("score");
        hudActors.add(scoreLabel);
        // The win-screen actors are created now and given to layout.showWinScreen on a win;
        // updateWinStats finds "wonbestval" and "weeklyval" by these names.
        Image overlay = new Image(assets.getWinScreenDrawable());
        overlay.setName("winwin");
        hudActors.add(overlay);
        Image winArea = new Image(assets.getWinAreaDrawable());
        winArea.setName("winarea");
        hudActors.add(winArea);
        Image title = new Image(assets.getYouWinDrawable());
        title.setName("youwon");
        hudActors.add(title);
        Image crownLeft = new Image(assets.getCrownDrawable());
        crownLeft.setName("crown1");
        hudActors.add(crownLeft);
        Image crownRight = new Image(assets.getCrownDrawable());
        crownRight.setName("crown2");
        hudActors.add(crownRight);
        Label lblScore = new Label(UiStrings.scoreLabel, assets.getLabelStyle());
        lblScore.setName("wonscore");
        hudActors.add(lblScore);
        Label lblNumber = new Label(UiStrings.gameNumberLabel, assets.getLabelStyle());
        lblNumber.setName("wongame");
        hudActors.add(lblNumber);
        Label lblBest = new Label(UiStrings.bestScoreLabel, assets.getLabelStyle());
        lblBest.setName("wonbest");
        hudActors.add(lblBest);
        Label lblWeek = new Label(UiStrings.weeklyRankLabel, assets.getLabelStyle());
        lblWeek.setName("weekly");
        hudActors.add(lblWeek);
        Label valScore = new Label("0", assets.getLabelStyle());
        valScore.setName("wonscoreval");
        hudActors.add(valScore);
        Label valNumber = new Label("0", assets.getLabelStyle());
        valNumber.setName("wongameval");
        hudActors.add(valNumber);
        Label valBest = new Label("0", assets.getLabelStyle());
        valBest.setName("wonbestval");
        hudActors.add(valBest);
        Label valWeek = new Label("?", assets.getLabelStyle());
        valWeek.setName("weeklyval");
        hudActors.add(valWeek);
        Label lblGameNo = new Label(String.valueOf(game.getSeed()), assets.getLabelStyle());
        lblGameNo.setName("gameno");
        hudActors.add(lblGameNo);
        // Added last, so the HUD follows the cards and slots among the stage's children.
        for (Iterator iter = hudActors.iterator(); iter.hasNext(); ) {
            Actor act = (Actor) iter.next();
            addActor(act);
        }
        // With continuous rendering off, a frame is drawn only after requestRendering, so the
        // repaint task below and the many explicit requests keep the display current.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.input.setInputProcessor(this);
        // First run after 0.5 seconds, then every 0.5 seconds.
        Timer.schedule(repaintTask, 0.5f, 0.5f);
        clock.start();
        Gdx.graphics.requestRendering();
        sounds.playDeal();
    }

    /**
     * Suits 0 and 3 (diamonds, hearts) count as red, 1 and 2 (clubs, spades) as black.
     */
    private static boolean isRedSuit(int suit) {
        return suit == 0 || suit == 3;
    }

    /**
     * A suit outside 0 to 3 is neither red nor black, so canStackOnto's colour checks let it pass.
     */
    private static boolean isBlackSuit(int suit) {
        return suit == 1 || suit == 2;
    }

    public final int getGameNumber() {
        return game.getSeed();
    }

    /**
     * Tries the destinations in a fixed order: foundations, then non-empty cascades, then free
     * cells, then empty cascades. Auto-play tries only foundations. A null coords skips position
     * checks; otherwise the drop point must be over the target.
     */
    private boolean tryPlaceStack(Stack cards, Vector2 coords, boolean autoPlay) {
        boolean moved = false;
        // A null or empty stack returns false and changes nothing, not even invalidDrop.
        if (cards != null && cards.size() != 0) {
            // Cleared on each attempt, so only canStackOnto checks from this attempt can cause the
            // red flash below.
            invalidDrop = false;
            for (int i = 0; i < game.foundations.length; i++) {
                Stack stack = game.foundations[i];
                if ((coords == null || layout.isOverFoundation(coords, i)) && canStackOnto(cards, stack)) {
                    game.moveCards(stack, cards);
                    moved = true;
                    break;
                }
            }
            // Auto-play stops after the foundations.
            if (!moved && !autoPlay) {
                Stack[] arr = game.cascades;
                for (Stack stack : arr) {
                    if (stack.size() != 0) {
                        if (coords != null) {
                            Card card = (Card) stack.lastElement();
                            // Example: with card width 100 and a top-card centre x of 500, a drop
                            // at x 420 is considered, while a drop at x 600 is skipped because 100
                            // is not less than 100.
                            float cx = card.getX() + card.getWidth() / 2.0f;
                            float cy = card.getY() + card.getHeight() / 2.0f;
                            // only consider this pile when the drop point is near its top card
                            if (Math.abs(cx - coords.x) >= card.getWidth() || Math.abs(cy - coords.y) >= card.getHeight()) {
                                continue;
                            }
                        }
                        if (canStackOnto(cards, stack)) {
                            game.moveCards(stack, cards);
                            moved = true;
                            break;
                        }
                    }
                }
                // This loop runs even after a move; the inner !moved check stops it from placing a
                // second time, and only single cards go to a free cell.
                for (int i = 0; i < game.freeCells.length; i++) {
                    // A tapped single value 12 card skips the free cells while a cascade is
                    // empty, so the empty-cascade loop below takes it.
                    if ((coords == null || layout.isOverFreeCell(coords, i)) && (cards.size() != 1 || ((Card) cards.firstElement()).getValue() != 12 || game.countEmptyCascades() <= 0 || coords != null)) {
                        if (!moved) {
                            if (cards.size() == 1) {
                                Card card2 = (Card) cards.firstElement();
                                boolean fromCell = false;
                                for (Card cc : game.freeCells) {
                                    if (card2.equals(cc)) {
                                        fromCell = true;
                                        break;
                                    }
                                }
                                // A tap on a card already in a free cell does not send it to
                                // another cell, but a drag can. Either way the target cell i must
                                // be empty.
                                if ((!fromCell || coords != null) && game.freeCells[i] == null) {
                                    game.moveToFreeCell(i, (Card) cards.firstElement());
                                    moved = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < game.cascades.length; i++) {
                    Stack stack2 = game.cascades[i];
                    // Empty cascades come last, so a run prefers joining an existing pile.
                    if (!moved && stack2.size() == 0) {
                        // exact is the cascade holding the first moving card. A tap that would
                        // carry that whole cascade into an empty one is refused. For example, a
                        // 3-card cascade that is one run, tapped at its bottom card, has
                        // exact.size() equal to cards.size(), so nothing changes.
                        Stack exact = null;
                        Card card3 = (Card) cards.firstElement();
                        Stack[] arr2 = game.cascades;
                        int length = arr2.length;
                        int i2 = 0;
                        while (true) {
                            if (i2 >= length) {
                                break;
                            }
                            Stack st = arr2[i2];
                            if (st.contains(card3)) {
                                exact = st;
                                break;
                            }
                            i2++;
                        }
                        if ((coords == null || layout.isOverCascade(coords, i)) && ((exact == null || exact.size() != cards.size() || coords != null) && canStackOnto(cards, stack2))) {
                            game.moveCards(stack2, cards);
                            moved = true;
                            break;
                        }
                    }
                }
            }
            // After a move, in order: the slide sound plays, an open menu closes, the moved cards
            // animate into place, auto-play is held off if the game reports it blocked, and the
            // listener hears onMove.
            if (moved) {
                sounds.playCardSlide();
                autoPlayPending = false;
                if (layout.isToggled()) {
                    layout.toggleMenu(hudActors);
                }
                layout.animateCardsBack(cards, game);
                if (game.isAutoPlayBlocked()) {
                    autoPlayPending = true;
                }
                if (listener != null) {
                    listener.onMove();
                }
                Gdx.graphics.requestRendering();
            } else if (invalidDrop && !autoPlay) {
                layout.flashEmptySlots(game, Color.RED, true, false);
                Gdx.graphics.requestRendering();
            }
        }
        return moved;
    }

    /**
     * Returns whether the whole moving stack may be put on target. Whether target is a foundation
     * is decided by comparing references with game.foundations. An empty moving stack returns
     * false. A run that is too long for the free spaces also sets invalidDrop.
     */
    private boolean canStackOnto(Stack moving, Stack target) {
        if (moving.size() > 0) {
            Stack[] arr = game.foundations;
            int length = arr.length;
            int i = 0;
            boolean onFoundation = false;
            while (true) {
                if (i >= length) {
                    break;
                }
                if (arr[i] == target) {
                    onFoundation = true;
                    break;
                }
                i++;
            }
            // A pile in foundations takes single cards only. An empty one takes a value 0 card;
            // otherwise the card must match the suit and be one higher than the top card.
            if (onFoundation) {
                if (moving.size() > 1) {
                    return false;
                }
                if (target.size() == 0) {
                    if (((Card) moving.firstElement()).getValue() != 0) {
                        return false;
                    }
                } else if (((Card) target.lastElement()).getSuit() != ((Card) moving.lastElement()).getSuit() || ((Card) target.lastElement()).getValue() != ((Card) moving.lastElement()).getValue() - 1) {
                    return false;
                }
            } else {
                // Example: 2 empty cells and 1 empty cascade give 2 + 1 + 1 + 2 + 0 = 6. With 4
                // empty cells and no empty cascade the result is 4 + 0 + 1 + 0 + 0 = 5.
                int emptyCells = game.countEmptyFreeCells();
                int emptyCascades = game.countEmptyCascades();
                // largest run that can be moved with the currently empty spaces
                int maxParallel = emptyCells + emptyCascades + 1 + emptyCascades * emptyCells + ((emptyCascades - 1) * emptyCascades) / 2;
                if (target.size() > 0) {
                    Card top = (Card) target.lastElement();
                    Card bottom = (Card) moving.firstElement();
                    // The bottom moving card must be the opposite colour to the target's top card
                    // and one lower in value; for example, value 6 onto value 7.
                    if (isRedSuit(top.getSuit()) && isRedSuit(bottom.getSuit())) {
                        return false;
                    }
                    if (isBlackSuit(top.getSuit()) && isBlackSuit(bottom.getSuit())) {
                        return false;
                    }
                    if (top.getValue() != bottom.getValue() + 1) {
                        return false;
                    }
                    // invalidDrop is flagged only after colour and value have matched, so an
                    // ordinary mismatch never causes the red flash.
                    if (maxParallel < moving.size()) {
                        invalidDrop = true;
                        return false;
                    }
                } else {
                    // the target itself is empty, so one space less is available
                    int emptyCascades2 = emptyCascades - 1;
                    // An empty cascade takes a card of any value. Example: 3 empty cells and the
                    // target as the only empty cascade give 0 + 4 + 0 = 4 cards at most.
                    if ((emptyCells * emptyCascades2) + (emptyCells + emptyCascades2 + 1) + ((emptyCascades2 * (emptyCascades2 - 1)) / 2) < moving.size()) {
                        invalidDrop = true;
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Foundations only, with no position checks, and no red flash when the move fails.
     */
    private boolean tryAutoPlace(Stack batch) {
        return tryPlaceStack(batch, null, true);
    }

    /**
     * Moves at most one card onto foundations per call; render calls it again on later idle frames.
     * A card qualifies only if its value is at most the lowest foundation top plus one.
     */
    private boolean canAutoFinish() {
        // -2 marks that no foundation top has been read yet; the first non-empty foundation
        // replaces it.
        int minimum = -2;
        int maximum = -1;
        Stack[] arr = game.foundations;
        for (Stack foundation : arr) {
            if (foundation.size() == 0) {
                // Any empty foundation pins the minimum at -1, so only value 0 cards qualify. With
                // tops 3, 5, 4 and 2, values up to 3 qualify.
                minimum = -1;
            } else {
                if (((Card) foundation.lastElement()).getValue() < minimum || minimum == -2) {
                    minimum = ((Card) foundation.lastElement()).getValue();
                }
                maximum = ((Card) foundation.lastElement()).getValue() > maximum ? ((Card) foundation.lastElement()).getValue() : maximum;
            }
        }
        // Reused for every candidate and cleared after each failed try, so it holds one card at a
        // time.
        Stack batch = new Stack();
        Stack[] arr2 = game.cascades;
        // Cascade tops are tried before free-cell cards.
        for (Stack f : arr2) {
            if (f.size() != 0 && ((Card) f.lastElement()).getValue() <= minimum + 1) {
                batch.push(f.lastElement());
                if (tryAutoPlace(batch)) {
                    return true;
                }
                batch.clear();
            }
        }
        Card[] arr3 = game.freeCells;
        int length = arr3.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // No cascade top or free-cell card could go to a foundation this frame.
                return false;
            }
            Card card = arr3[i];
            if (card != null && card.getValue() <= minimum + 1) {
                batch.push(card);
                if (tryAutoPlace(batch)) {
                    return true;
                }
                batch.clear();
            }
            i++;
        }
    }

    /**
     * finished is set first, so render never calls this a second time. The 100 hidden stars are
     * appended to hudActors before showWinScreen receives the list.
     */
    private void celebrateWin() {
        finished = true;
        if (listener != null) {
            listener.onWin();
        }
        sounds.playClapping();
        for (int i = 0; i < 100; i++) {
            Image star = new Image(atlas.getStarDrawable());
            star.setName("star");
            star.setVisible(false);
            hudActors.add(star);
            addActor(star);
        }
        layout.animateDeal(game.cards);
        layout.showWinScreen(hudActors, game.getSeed(), game.getScore());
        Gdx.graphics.requestRendering();
    }

    /**
     * A zero width or height means the last screen size, or the stage's size before the first;
     * a zero width also lays the table out again. Otherwise layout is redone only when the size
     * changes.
     */
    public final void updateViewport(int width, int height) {
        if (width == 0) {
            width = viewWidth > 0 ? viewWidth : (int) super.getWidth();
            // Clearing viewWidth makes the size comparison below differ, which forces a relayout
            // even when the size is the same.
            viewWidth = 0;
        }
        if (height == 0) {
            height = viewHeight > 0 ? viewHeight : (int) super.getHeight();
        }
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            Vector2 bounds;
            // Portrait keeps 1080 as the world width and scales the height; landscape keeps 1080
            // as the height. Example: 800x600 gives a world of 1440 by 1080, and 1280x720 gives
            // 1920 by 1080.
            if (((float) height) > ((float) width)) {
                bounds = new Vector2(designSize.y, designSize.x);
                bounds.y = (((float) height) / ((float) width)) * bounds.x;
            } else {
                bounds = new Vector2(designSize.x, designSize.y);
                bounds.x = (((float) width) / ((float) height)) * bounds.y;
            }
            ExtendViewport vp = (ExtendViewport) super.getViewport();
            // The same size is also set as the minimum world size, so the ExtendViewport shows
            // exactly these bounds. update centres the camera.
            vp.setWorldSize(bounds.x, bounds.y);
            vp.setMinWorldWidth(bounds.x);
            vp.setMinWorldHeight(bounds.y);
            vp.update(width, height, true);
            layout.configure(bounds, atlas.getOverlayRegion());
            layout.arrangeCards(backImage, slots);
            // Each card is set up and placed again for the new bounds.
            for (Iterator iter = game.cards.iterator(); iter.hasNext(); ) {
                Card card = (Card) iter.next();
                layout.setupCard(card);
                layout.placeCard(card, game);
            }
            // A won board runs animateDeal again after the relayout, as celebrateWin did.
            if (finished) {
                layout.animateDeal(game.cards);
            }
            layout.layoutOverlay(hudActors, finished);
            Gdx.graphics.requestRendering();
        }
    }

    /**
     * Sets the best-score and weekly-rank labels in the win screen, found by actor name; all other
     * actors are left alone.
     */
    public final void updateWinStats(String stats, int best) {
        for (Iterator iter = hudActors.iterator(); iter.hasNext(); ) {
            Actor actor = (Actor) iter.next();
            if (actor.getName().equals("wonbestval")) {
                ((Label) actor).setText(String.valueOf(best));
            } else if (actor.getName().equals("weeklyval")) {
                ((Label) actor).setText(stats);
            }
        }
    }

    /**
     * Appends the grabbable cards to dragStack without clearing it, so pass an empty stack. A
     * cascade card brings every card above it if they form a run. A foundation card is grabbable
     * only when it is the top card. Any free-cell card is grabbable.
     */
    public final boolean grabCardStack(Card card, Stack dragStack) {
        Stack[] arr = game.cascades;
        int length = arr.length;

        for (int i = 0; i < length; i++) {
            Stack cascade = arr[i];
            if (cascade.contains(card)) {
                // subList is a view from the card to the top of the cascade; its cards are copied
                // into dragStack one by one below.
                List seq = cascade.subList(cascade.indexOf(card), cascade.size());
                boolean valid = true;
                if (seq.size() > 1) {
                    // prevSuit stays the first card's suit. Cards at odd offsets must be the
                    // opposite colour to it and cards at even offsets the same colour, which makes
                    // the colours alternate. Example: red 9, black 8, red 7 passes; red 9, red 8
                    // fails at offset 1.
                    int prevSuit = ((Card) seq.get(0)).getSuit();
                    for (int j = 1; j < seq.size(); j++) {
                        Card c = (Card) seq.get(j);
                        if (((Card) seq.get(j - 1)).getValue() - 1 != c.getValue()
                                || !((j % 2 == 1 && ((isRedSuit(prevSuit) && isBlackSuit(c.getSuit())) || (isBlackSuit(prevSuit) && isRedSuit(c.getSuit()))))
                                || (j % 2 == 0 && ((isRedSuit(prevSuit) && isRedSuit(c.getSuit())) || (isBlackSuit(prevSuit) && isBlackSuit(c.getSuit())))))) {
                            valid = false;
                            break;
                        }
                    }
                }
                if (valid) {
                    for (Iterator iter = seq.iterator(); iter.hasNext(); ) {
                        Card c = (Card) iter.next();
                        dragStack.add(c);
                    }
                    return true;
                }
                // The card is in this cascade but does not start a run, so the search moves on to
                // the foundation and free-cell checks.
                break;
            }
        }
        Stack[] arr2 = game.foundations;
        int length2 = arr2.length;

        // This loop runs once, since every path in it returns.
        while (true) {
            for (int k = 0; k < length2; k++) {
                Stack foundation = arr2[k];
                if (foundation.size() > 0 && ((Card) foundation.lastElement()).equals(card)) {
                    dragStack.add(card);
                    return true;
                }
            }
            Card[] arr3 = game.freeCells;
            int length3 = arr3.length;

            for (int l = 0; l < length3; l++) {
                Card free = arr3[l];
                if (free != null && free.equals(card)) {
                    dragStack.add(card);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Placement for a tap: the first legal destination in tryPlaceStack's order wins.
     */
    public final boolean tryPlace(Stack cards) {
        return tryPlaceStack(cards, null, false);
    }

    /**
     * Placement for a drop: each destination must also lie under coords.
     */
    public final boolean tryPlaceAt(Stack cards, Vector2 coords) {
        return tryPlaceStack(cards, coords, false);
    }

    /**
     * Ignored while any action is running.
     */
    public final void toggleMenuIfIdle() {
        if (isIdle()) {
            layout.toggleMenu(hudActors);
        }
    }

    /**
     * Ignored during animations. Setting autoPlayPending stops render from auto-finishing right
     * after the undo.
     */
    public final void undo() {
        if (isIdle()) {
            autoPlayPending = true;
            layout.animateCardsBack(game.undo(), game);
            sounds.playCardSlide();
            if (listener != null) {
                listener.onUndo();
            }
        }
    }

    /**
     * Looks for a hint in this order: a cascade top to a foundation, a free-cell card to a
     * foundation, a run between cascades, then a free-cell card onto a non-empty cascade.
     */
    public final void findHint() {
        Move move = new Move();
        // Reused by all four searches. break search leaves move filled in; if all four fall
        // through, move becomes null.
        Stack batch = new Stack();
        search:
        {
            for (int i = 0; i < game.cascades.length; i++) {
                Stack source = game.cascades[i];
                if (source.size() != 0) {
                    batch.push(source.lastElement());
                    for (int j = 0; j < game.foundations.length; j++) {
                        if (canStackOnto(batch, game.foundations[j])) {
                            move.fromCascade = i;
                            move.toFoundation = j;
                            move.count = 1;
                            break search;
                        }
                    }
                    batch.clear();
                }
            }
            for (int i2 = 0; i2 < game.freeCells.length; i2++) {
                if (game.freeCells[i2] != null) {
                    batch.push(game.freeCells[i2]);
                    for (int j2 = 0; j2 < game.foundations.length; j2++) {
                        if (canStackOnto(batch, game.foundations[j2])) {
                            move.fromCell = i2;
                            move.toFoundation = j2;
                            move.count = 1;
                            break search;
                        }
                    }
                    batch.clear();
                }
            }
            for (int i3 = 0; i3 < game.cascades.length; i3++) {
                Stack source2 = game.cascades[i3];
                if (source2.size() != 0) {
                    // only the first card from which a run can be picked up is tried
                    Iterator iter = source2.iterator();
                    boolean grabbed = false;
                    while (!grabbed && iter.hasNext()) {
                        // grabCardStack adds cards only when it succeeds, so batch is still empty
                        // when this loop goes on or gives up.
                        grabbed = grabCardStack((Card) iter.next(), batch);
                    }
                    if (!grabbed) {
                        continue;
                    }
                    for (int j3 = 0; j3 < game.cascades.length; j3++) {
                        // A hint may not carry a source's entire cascade, and may not move a
                        // single card onto an empty cascade. Example: a 5-card cascade whose top 2
                        // cards form a run offers a 2-card move.
                        if (j3 != i3 && canStackOnto(batch, game.cascades[j3]) && batch.size() != game.cascades[i3].size() && (batch.size() > 1 || game.cascades[j3].size() > 0)) {
                            move.fromCascade = i3;
                            move.toCascade = j3;
                            move.count = batch.size();
                            break search;
                        }
                    }
                    batch.clear();
                }
            }
            // Only non-empty cascades are tried here, so a free-cell card is never hinted onto an
            // empty cascade.
            for (int i4 = 0; i4 < game.freeCells.length; i4++) {
                if (game.freeCells[i4] != null) {
                    batch.push(game.freeCells[i4]);
                    for (int j4 = 0; j4 < game.cascades.length; j4++) {
                        if (canStackOnto(batch, game.cascades[j4]) && game.cascades[j4].size() > 0) {
                            move.fromCell = i4;
                            move.toCascade = j4;
                            move.count = 1;
                            break search;
                        }
                    }
                    batch.clear();
                }
            }
            move = null;
        }
        if (move != null) {
            layout.animateMove(game, move);
        } else if (game.countEmptyFreeCells() > 0 || game.countEmptyCascades() > 0) {
            layout.flashEmptySlots(game, Color.CYAN, false, true);
        } else if (listener != null) {
            listener.onNoHint();
        }
        Gdx.graphics.requestRendering();
    }

    /**
     * A won game returns "", which the constructor treats as no saved state and deals anew.
     */
    public final String getSavedState() {
        return finished ? "" : game.serialize();
    }

    public final boolean isGameWon() {
        return finished;
    }

    /**
     * Counts the entries in the game's move history.
     */
    public final int getMoveCount() {
        return game.getHistorySize();
    }

    public final int getElapsedSeconds() {
        return game.getElapsedSeconds();
    }

    public final int getScore() {
        return game.getScore();
    }

    @Override
    public final void hide() {
        // A hidden screen is never shown again: a new game or restart brings a new screen.
        repaintTask.cancel();
        batch.dispose();
    }

    /**
     * Idle means no actions on the root or on any of its direct children; scanning stops at the
     * first busy actor.
     */
    public final boolean isIdle() {
        boolean idle = super.getRoot().getActions().size == 0;
        Iterator iter = super.getActors().iterator();
        while (iter.hasNext()) {
            Actor actor = (Actor) iter.next();
            if (actor.getActions().size > 0) {
                idle = false;
            }
            if (!idle) {
                break;
            }
        }
        return idle;
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0.1f, 0.5f, 0.1f, 1.0f);
        // Clears the colour buffer to the green table colour before the stage acts and draws.
        Gdx.gl.glClear(16384);
        super.act();
        batch.begin();
        super.draw();
        batch.end();
        // The timer ticks once per change of wall-clock second, and the half-second repaint
        // requests supply frames while nothing else does.
        long now = System.currentTimeMillis() / 1000;
        if (lastSecond == 0 || lastSecond != now) {
            lastSecond = now;
            // Time starts counting only after the first move or undo, and stops once the game is
            // won.
            if (!finished && (game.getHistorySize() > 0 || game.undoCount > 0)) {
                game.incrementElapsedSeconds();
                String t = "";
                // Formats the time as m:ss. Example: 7 gives "0:07", and 125 gives 125 / 60 = 2
                // and 125 % 60 = 5, so "2:05".
                if (game.getElapsedSeconds() < 60) {
                    String t2 = t + "0:";
                    if (game.getElapsedSeconds() % 60 < 10) {
                        t2 = t2 + "0";
                    }
                    t = t2 + String.valueOf(game.getElapsedSeconds());
                } else {
                    String t3 = t + (String.valueOf(game.getElapsedSeconds() / 60) + ":");
                    if (game.getElapsedSeconds() % 60 < 10) {
                        t3 = t3 + "0";
                    }
                    t = t3 + String.valueOf(game.getElapsedSeconds() % 60);
                }
                timeLabel.setText(t);
            }
        }
        boolean idle = isIdle();
        boolean finishable = false;
        scoreLabel.setText(String.valueOf(game.getScore()));
        // While animating, each frame requests the next one so actions keep running. When idle
        // with automove on, one auto-finish move may start.
        if (!idle) {
            Gdx.graphics.requestRendering();
        } else if (!autoPlayPending && Settings.automove) {
            finishable = canAutoFinish();
        }
        // The win screen waits for an idle frame in which no auto-finish move started, so the last
        // cards finish moving first.
        if (idle && !finishable && !finished && game.isWon()) {
            celebrateWin();
        }
    }

    @Override
    public final void resize(int width, int height) {
        updateViewport(width, height);
    }

    @Override
    public final void resume() {
        Gdx.graphics.requestRendering();
    }

    @Override
    public final void show() {
        Gdx.graphics.requestRendering();
    }

    /**
     * Any touch release closes an open menu before the stage handles it.
     */
    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (layout.isToggled()) {
            layout.toggleMenu(hudActors);
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }
}
