/*
 * Computes where every piece of a FreeCell table goes on screen and builds the scene2d animations
 * that move it. configure() must run first. It picks a landscape or portrait layout from the
 * aspect ratio and derives the card size, column gap and base height that every position helper
 * reads. layoutOverlay() then measures the buttons and the status bar, which the menu, counter and
 * win-screen helpers need. The private position helpers turn a slot index or an actor name into
 * coordinates, written into a caller's Vector2. The public methods use them to place placeholders
 * and cards, to test drop targets, to play moves and returns, to slide the menu and to run the win
 * screen, while toggled and zCounter carry state between calls.
 */
package com.garralio.freecell.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.garralio.freecell.GameScreen;
import com.garralio.freecell.GameState;
import com.garralio.freecell.Move;
import com.garralio.freecell.Settings;
import com.garralio.freecell.objects.Card;
import com.garralio.freecell.objects.Placeholder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * All coordinates are stage units with y growing upward, as scene2d uses. A higher row index or a
 * lower slot therefore means a smaller y.
 */
public final class TableLayout {

	/**
	 * Width and height of one card, set by configure(). Nearly every position and hit test is
	 * expressed in multiples of it.
	 */
	Vector2 cardSize;
	/**
	 * Z index handed out by arrangeCards(); after it runs this is one more than the number of
	 * placeholders. Animated cards use zCounter + 51, and scene2d moves an actor whose index
	 * exceeds its sibling count to the end, so those cards draw above everything.
	 */
	int zCounter = 4;
	/**
	 * Screen that receives the flash overlays and whose atlas supplies overlay images, button
	 * styles and menu drawables.
	 */
	final GameScreen stage;

	/**
	 * True when height divided by width is below 0.76. It switches each position helper between
	 * its two formulas.
	 */
	private boolean landscape;
	private Vector2 screenSize;
	/**
	 * centerX is half the screen width. baseY is the y of cascade row 0 in portrait; in landscape,
	 * row 0 starts 0.15 card heights above it.
	 */
	private float centerX, baseY;
	/**
	 * Whether the menu is open. toggleMenu() flips it and layoutOverlay() clears it.
	 */
	private boolean toggled = false;
	/**
	 * Largest TextButton width and largest height, measured in layoutOverlay(). It is null until
	 * then, so the button, status and menu helpers need that call first.
	 */
	private Vector2 buttonSize;
	/**
	 * Height of the status bar. The counters are offset from statusX in multiples of it.
	 */
	private float statusHeight = 0;
	/**
	 * Left x of the centred status-front image, set in layoutOverlay().
	 */
	private float statusX = 0;
	/**
	 * Horizontal space between card columns, so one column pitch is cardSize.x + gap.
	 */
	private float gap = 0;
	/**
	 * Side of the square win panel, set in layoutOverlay().
	 */
	private float winSize;
	/**
	 * Tint that dims the table behind the win screen and the cards in animateDeal().
	 */
	private final Color dim_color = new Color(0.4f, 0.4f, 0.4f, 1);

	public TableLayout(GameScreen stage) {
		this.stage = stage;
	}

	/**
	 * Columns 0..7 are centred: column 4 starts gap/2 right of centerX and column 3 ends gap/2
	 * left of it. On an 800-wide portrait screen, cards are 96 wide and gap is 4, so the pitch is
	 * 100, column 0 sits at x 2 and column 7 at 702. Each row drops 0.3 card heights in portrait
	 * and 0.25 in landscape, so later cards overlap lower down.
	 */
	private void positionInStack(int col, int row, Vector2 coords) {
			coords.x = centerX + gap / 2 + (cardSize.x + gap) * (col - 4f);
			if (landscape) {
				coords.y = baseY + cardSize.y * 0.15f - cardSize.y * 0.25f * row;
			} else {
				coords.y = baseY - cardSize.y * 0.3f * row;
			}
	}

	private void positionFoundation(int row, Vector2 coords) {
		// Free cells on the right swap which slot set each method returns. positionFreeCell()
		// below does the mirror swap, so the two never land on the same set.
		if (Settings.freecellsRight) {
			positionSideSlot(row, coords);
		} else {
			positionRow(row, coords);
		}
	}

	/**
	 * Places the menu and undo corner buttons, pushed 20% of their width past the screen edges.
	 * They go in the top corners in landscape and the bottom corners in portrait. For any other
	 * name it returns false and leaves coords untouched.
	 */
	private boolean positionTopButton(String name, float width, Vector2 coords) {

		boolean isTopButton = false;

		if (name.equals("menu")) {
			coords.set(
					-width * 0.2f,
					landscape ? screenSize.y - width * 0.8f : -width * 0.2f
			);
			isTopButton = true;
        }
		else
		if (name.equals("undo")) {
			coords.set(
					screenSize.x - width * 0.8f,
					landscape ? screenSize.y - width * 0.8f : -width * 0.2f
			);
			isTopButton = true;
        }

		return isTopButton;
	}

	/**
	 * Handles the status bar background, its front image and the menu background. The menu
	 * background's base spot, three button heights above the top in landscape or below the bottom
	 * in portrait, is its hidden position. Other names return false with coords untouched.
	 */
	private boolean positionStatus(String name, Vector2 coords) {

		boolean isTopButton = false;

		if (name.equals("status-back")) {

			coords.set(
					0,
					landscape ? screenSize.y - statusHeight * 0.85f : -statusHeight * 0.07f
			);
			isTopButton = true;
		}
		else
		if (name.equals("status-front")) {

			coords.set(
					statusX,
					landscape ? screenSize.y - statusHeight * 0.7f : statusHeight * 0.1f
			);
			isTopButton = true;
        }
        else
        if (name.equals("menu-back")) {

			coords.set(
					0,
					landscape ? screenSize.y + buttonSize.y * 3f : - buttonSize.y * 3f
			);
			isTopButton = true;
        }

		return isTopButton;
	}

	private void positionFreeCell(int row, Vector2 coords) {
		if (Settings.freecellsRight) {
			positionRow(row, coords);
		} else {
			positionSideSlot(row, coords);
		}
	}

	/**
	 * Gives each of the six menu TextButtons its hidden spot off screen, in two rows. Hint,
	 * restart and new sit one button height past the edge; settings, leaders and help sit 2.2
	 * heights past it. Each row is left, centred and right. This reads buttonSize, so
	 * layoutOverlay() must have measured the buttons first.
	 */
	private boolean positionButton(String name, Vector2 coords) {

		boolean isTopButton = false;
		// Side margin of 20% of a button height.
		float edge = buttonSize.y * 0.2f;

		if (name.equals("hint")) {

			coords.set(
					edge,
					landscape ? screenSize.y + buttonSize.y : -buttonSize.y
			);
			isTopButton = true;
        }
		else
		if (name.equals("restart")) {

			coords.set(
					screenSize.x / 2 - buttonSize.x / 2,
					landscape ? screenSize.y + buttonSize.y : -buttonSize.y
			);

			isTopButton = true;
        }
		else
		if (name.equals("new")) {

			coords.set(
					screenSize.x - edge - buttonSize.x,
					landscape ? screenSize.y + buttonSize.y : -buttonSize.y
			);

			isTopButton = true;
        }
		else
		if (name.equals("settings")) {

			coords.set(
					edge,
					landscape ? screenSize.y + buttonSize.y * 2f + edge : -buttonSize.y * 2f - edge
			);

			isTopButton = true;
        }
		else
		if (name.equals("leaders")) {

			coords.set(
					screenSize.x / 2 - buttonSize.x / 2,
					landscape ? screenSize.y + buttonSize.y * 2f + edge : -buttonSize.y * 2f - edge
			);

			isTopButton = true;
        }
		else
		if (name.equals("help")) {
			coords.set(
					screenSize.x - edge - buttonSize.x,
					landscape ? screenSize.y + buttonSize.y * 2f + edge : -buttonSize.y * 2f - edge
			);
			isTopButton = true;
		}

		return isTopButton;
	}

	/**
	 * The slot set on the right. In landscape it is a vertical stack one column pitch past column
	 * 7, each slot 1.05 card heights lower. In portrait it is a row over cascade columns 4..7 for
	 * rows 0..3, 1.13 card heights below the top edge.
	 */
	private void positionRow(int row, Vector2 coords) {
		if (landscape) {
			coords.set(
					centerX + gap / 2 + (cardSize.x + gap) * 4,
					baseY - cardSize.y * row * 1.05f
			);
		} else {
			coords.set(
					centerX + gap / 2 + (cardSize.x + gap) * row,
					screenSize.y - cardSize.y * 1.13f
			);
		}
	}

	/**
	 * Lays the three counters along the status bar at statusX plus 0.8, 2.6 and 4.4 status
	 * heights. Unlike the other helpers, the flag starts true and is cleared only for unknown
	 * names.
	 */
	private boolean positionCounter(String name, Vector2 coords) {

		boolean isCounter = true;

		if (name.equals("time")) {
			if (landscape) {
				coords.set(
						statusX + statusHeight * 0.8f,
						screenSize.y - statusHeight * 0.55f
				);
			} else {
				coords.set(
						statusX + statusHeight * 0.8f,
						statusHeight * 0.23f
				);
			}
		} else
		if (name.equals("score")) {
			if (landscape) {
				coords.set(
						statusX + statusHeight * 2.6f,
						screenSize.y - statusHeight * 0.55f
				);
			} else {
				coords.set(
						statusX + statusHeight * 2.6f,
						statusHeight * 0.23f
				);
			}
		}
		else
		if (name.equals("gameno")) {
			if (landscape) {
				coords.set(
						statusX + statusHeight * 4.4f,
						screenSize.y - statusHeight * 0.55f
				);
			} else {
				coords.set(
						statusX + statusHeight * 4.4f,
						statusHeight * 0.23f
				);
			}
		} else {
			isCounter = false;
		}

		return isCounter;
	}

	/**
	 * Mirror of positionRow() on the left: a stack at pitch offset -5 in landscape, a row over
	 * columns 0..3 in portrait. In a 1000x600 landscape, cards are 75.6 wide, gap is 24.4 and
	 * pitch 100, so this stack sits at x 12.2 and positionRow()'s stack at 912.2.
	 */
	private void positionSideSlot(int row, Vector2 coords) {
		if (landscape) {
			coords.set(
					centerX + gap / 2 + (cardSize.x + gap) * -5,
					baseY - cardSize.y * row * 1.05f
			);
		} else {
			coords.set(
					centerX + gap / 2 + (cardSize.x + gap) * (row - 4f),
					screenSize.y - cardSize.y * 1.13f
			);
		}
	}

	/**
	 * Must run before the other methods, since it sets the sizes they read. card supplies only the
	 * aspect ratio: card height is width times region height over region width. Landscape splits
	 * the width into 10 pitches, 8 cascades plus a side stack on each side; portrait splits it
	 * into 8.
	 */
	public void configure(Vector2 screenSize, TextureRegion card) {

		this.screenSize = screenSize;

		centerX = this.screenSize.x / 2f;

		// For example, 1280x720 gives 0.5625 and is landscape, while 1000x800 gives 0.8 and takes
		// the portrait branch.
		if (screenSize.y / screenSize.x < 0.76) {

			landscape = true;

			// The second argument is overwritten on the next line; only the width, 12.6% of screen
			// height, counts here.
			cardSize = new Vector2(this.screenSize.y * 0.126f,
					this.screenSize.x * 0.126f);
			cardSize.y = cardSize.x * ((float) card.getRegionHeight() / card.getRegionWidth());

			baseY = this.screenSize.y * 0.68f;
			if (Settings.largeScreen) {
				baseY = this.screenSize.y * 0.71f;
			}

			gap = this.screenSize.x / 10 - cardSize.x;
		} else {

			landscape = false;

			if (Settings.largeScreen) {
				cardSize = new Vector2(this.screenSize.x * 0.11f,
						this.screenSize.y * 0.11f);
			} else {
				cardSize = new Vector2(this.screenSize.x * 0.12f,
						this.screenSize.y * 0.12f);
			}

			cardSize.y = cardSize.x * ((float) card.getRegionHeight() / card.getRegionWidth());

			// Cascade row 0 sits 2.25 card heights below the top edge, below the slot row placed
			// 1.13 card heights down.
			baseY = this.screenSize.y - cardSize.y / 2 * 4.5f;

			gap = this.screenSize.x / 8 - cardSize.x;
		}
	}

	/**
	 * Sizes the table to the full screen and places each placeholder by mode: 0 free cell, 1
	 * foundation, 2 cascade. Each mode has its own counter, so the nth placeholder of a mode in
	 * list order gets slot n. A placeholder with another mode takes the coordinates left by the
	 * previous one.
	 */
	public void arrangeCards(Actor table, List<Placeholder> placeholders) {

		// Restarts the z order from the bottom: the table gets 0 and the placeholders follow, so
		// they draw above it.
		zCounter = 0;

		table.setBounds(0, 0, screenSize.x, screenSize.y);
		table.setZIndex(zCounter++);

		Vector2 coords = new Vector2();
		int row = 0, col = 0, rowDown = 0;

		for (Placeholder p : placeholders) {
			if (p.getMode() == 0) {
				positionFreeCell(row, coords);
				row++;
			} else
			if (p.getMode() == 1) {
				positionFoundation(col, coords);
				col++;
			} else
			if (p.getMode() == 2) {
				positionInStack(rowDown, 0, coords);
				rowDown++;
			}
			p.setSize(cardSize.x, cardSize.y);
			p.setPosition(coords.x, coords.y);
			p.setZIndex(zCounter++);
		}
	}

	/**
	 * Builds one overlay image per chosen slot, tinted with color but fully transparent, adds it
	 * to the stage and pulses it twice to half opacity. The sequence lasts 1 second, five 0.2 s
	 * steps, after which each overlay removes itself.
	 */
	public void flashEmptySlots(GameState state, Color color, boolean allFreeCells, boolean emptyCascades) {

		List<Actor> flashers = new ArrayList<Actor>();
		Vector2 coords = new Vector2();
		Actor flash;

		for (int i = 0; i < state.freeCells.length; i++) {
			// With allFreeCells set, every free cell flashes whether occupied or not.
			if (state.freeCells[i] == null || allFreeCells) {
				flash = new Image(stage.atlas.getOverlayRegion());
				flash.setSize(cardSize.x, cardSize.y);
				positionFreeCell(i, coords);
				flash.setPosition(coords.x, coords.y);
				flashers.add(flash);
				flash.setColor(color.r, color.g, color.b, 0);
				stage.addActor(flash);
			}
		}

		for (int i = 0; i < state.cascades.length; i++) {
			// Empty cascades flash only when emptyCascades is set. They are placed with
			// positionInStack() at row 0.
			if (state.cascades[i].size() == 0 &&
					emptyCascades) {
				flash = new Image(stage.atlas.getOverlayRegion());
				flash.setSize(cardSize.x, cardSize.y);
				positionInStack(i, 0, coords);
				flash.setPosition(coords.x, coords.y);
				flashers.add(flash);
				flash.setColor(color.r, color.g, color.b, 0);
				stage.addActor(flash);
			}
		}

		for (Actor actor : flashers) {
			actor.addAction(Actions.sequence(
					Actions.parallel(
							Actions.sequence(
									Actions.alpha(0.5f, 0.2f),
									Actions.alpha(0, 0.2f),
									Actions.delay(0.2f),
									Actions.alpha(0.5f, 0.2f),
									Actions.alpha(0, 0.2f)
							)
					),
					Actions.removeActor()
			));
		}
	}

	/**
	 * Shows a move without changing state. The cards travel to the target, wait 0.7 s and come
	 * back, while tinting cyan and back to white over 1.4 s. From a cascade, the last count cards
	 * are taken in pile order, so index 0 is the deepest; from a free cell, only that card.
	 * Nothing happens when neither source is set.
	 */
	public void animateMove(GameState state, Move move) {

		Stack<Card> cards = new Stack<Card>();
		if (move.fromCascade >= 0) {
			Stack<Card> src = state.cascades[move.fromCascade];
			for (int i = 0; i < move.count; i++) {
				cards.push(src.get(src.size() - move.count + i));
			}
		} else
		if (move.fromCell >= 0) {
			cards.push(state.freeCells[move.fromCell]);
		}

		if (cards.size() == 0) {
			return;
		}

		Vector2 coords = new Vector2();

		if (move.toFoundation >= 0) {
			positionFoundation(move.toFoundation, coords);
			// Only the first card goes to the foundation slot.
			cards.firstElement().setZIndex(zCounter + 51);
			// The return moveTo reads the card's position now, while the action is built, so the
			// card ends where it started.
			cards.firstElement().addAction(Actions.parallel(
					Actions.sequence(
							Actions.moveTo(coords.x, coords.y, 0.4f,
									Interpolation.fade),
							Actions.delay(0.7f),
							Actions.moveTo(
									cards.firstElement().getX(), cards.firstElement().getY(),
									0.4f, Interpolation.fade)
					),
					Actions.sequence(
							Actions.color(Color.CYAN, 0.7f, Interpolation.sineIn),
							Actions.color(Color.WHITE, 0.7f, Interpolation.sineOut)
					)
			));
		}

		if (move.toCascade >= 0) {
			for (int i = 0; i < cards.size(); i++) {
				// Card i lands at the first empty row plus i, so three cards moved onto a
				// five-card cascade preview rows 5, 6 and 7.
				positionInStack(move.toCascade,
						state.cascades[move.toCascade].size() + i, coords);
				cards.get(i).setZIndex(zCounter + 51);
				cards.get(i).addAction(Actions.parallel(
						Actions.sequence(
								Actions.moveTo(coords.x, coords.y,
										0.4f, Interpolation.fade),
								Actions.delay(0.7f),
								Actions.moveTo(
										cards.get(i).getX(), cards.get(i).getY(),
										0.4f, Interpolation.fade)
						),
						Actions.sequence(
								Actions.color(Color.CYAN, 0.7f, Interpolation.sineIn),
								Actions.color(Color.WHITE, 0.7f, Interpolation.sineOut)
						)
				));
			}
		}
	}

	/**
	 * Gives a card the current card size, parks it at the origin and attaches a drag listener
	 * bound to this layout. It needs configure() to have run.
	 */
	public void setupCard(Card card) {
		card.setSize(cardSize.x, cardSize.y);
		card.setPosition(0, 0);
		card.listener = new CardDragListener(this, card);
	}

	/**
	 * Snaps a card to the slot the state holds it in: its cascade row, its foundation (all cards
	 * of one foundation share a spot) or its free cell. A card found nowhere keeps its position,
	 * since coords start there.
	 */
	public void placeCard(Card card, GameState state) {
		Vector2 coords = new Vector2(card.getX(), card.getY());

		for (int i = 0; i < state.cascades.length; i++) {
			if (state.cascades[i].contains(card)) {
				positionInStack(i, state.cascades[i].indexOf(card), coords);
			}
		}

		for (int i = 0; i < state.foundations.length; i++) {
			if (state.foundations[i].contains(card)) {
				positionFoundation(i, coords);
			}
		}

		for (int i = 0; i < state.freeCells.length; i++) {
			if (state.freeCells[i] != null)
			if (state.freeCells[i].equals(card)) {
				positionFreeCell(i, coords);
			}
		}

		card.setPosition(coords.x, coords.y);
	}

	/**
	 * Flips the menu and animates actors by name. TextButtons move between their hidden and
	 * visible spots; counters, corner buttons and status items move out of the way; the menu
	 * background slides in. Closing sends each actor back to its helper's base spot. Actors with
	 * other names are not moved.
	 */
	public void toggleMenu(List<Actor> actors) {

		toggled = !toggled;

		Vector2 coords = new Vector2(0, 0);

		for (Actor a : actors) {
			String name = a.getName();

            if (a instanceof  TextButton) {
				positionButton(name, coords);
				if (toggled) {
					// In the landscape-flagged layout, buttons move down from above the top edge.
					// In the other layout, they move up from below.
					coords.y = (landscape ? -1.35f : 1f) * buttonSize.y * 2.5f + coords.y;
				}

				a.addAction(Actions.delay(0,
						Actions.moveTo(
								coords.x, coords.y,
								Settings.animationTime,
								Interpolation.sineOut
						)
				));
			}

			if (positionCounter(name, coords)
					||
					positionTopButton(name, a.getWidth(), coords)
					||
					positionStatus(name, coords)
					||
					positionCounter(name, coords)
					) {

				// In portrait, the background rises from -3 to 0 button heights and, being 3
				// heights tall, covers the hint row now at 1.5 and the settings row at 0.3. In
				// landscape it drops 5.7 heights to 2.7 below the top edge.
				if (toggled) {
					if (name.equals("menu-back")) {
						// The menu background travels further than the buttons (3 button heights,
						// scaled 1.9 in landscape) so that it covers them.
						coords.y = (float) ((landscape ? -1.9 : 1.0) * buttonSize.y * 3.0 + coords.y);
					} else {
						// Landscape items move 2.5 button heights up past the top; portrait items
						// move down past the bottom.
						coords.y -= (landscape ? -1 : 1) * buttonSize.y * 2.5f;
					}
				}

				a.addAction(Actions.moveTo(
						coords.x, coords.y,
						Settings.animationTime,
						Interpolation.sineOut));
			}
        }
	}

	/**
	 * Runs the win sequence. Panel pieces that layoutOverlay() parked one screen height up slide
	 * down over twice animationTime, with a bounce for crown1 and a spin for youwon. Stars burst
	 * from youwon's spot, the table and placeholders dim, menu buttons not used on the panel are
	 * hidden, and the status items and corner buttons slide off screen.
	 */
	public void showWinScreen(List<Actor> actors, int gameNumber, int score) {

		Vector2 coords = new Vector2(0, 0);

		Random rand = new Random();
		float angle, dist, delay, size;
		int top_z = 0;
		Actor crown = null;

		for (Actor a : actors) {

			boolean isOverlay = false;

			String name = a.getName();

			if (name.equals("winwin") || name.equals("winarea")) {
				isOverlay = true;
			}
			else
			if (name.equals("youwon")) {
				isOverlay = true;
			}
			else
			if (name.equals("wongame")) {
				isOverlay = true;
			}
			else
			if (name.equals("wonscore")) {
				isOverlay = true;
			}
			else
			if (name.equals("wonbest")) {
				isOverlay = true;
			}
			else
			if (name.equals("weekly")) {
				isOverlay = true;
			}
			else
			if (name.equals("crown1")) {
				a.setVisible(false);
				crown = a;
				isOverlay = true;
			}
			else
			if (name.equals("crown2")) {
				isOverlay = true;
			}
			else
			if (name.equals("wongameval")) {
				((Label)a).setText(String.valueOf(gameNumber));
				isOverlay = true;
			}
			else
			if (name.equals("wonscoreval")) {
				((Label)a).setText(String.valueOf(score));
				isOverlay = true;
			}
			else
			if (name.equals("wonbestval")) {
				// The best score is replaced, and crown1 shown, when the label is empty or holds a
				// value not above score, so a tie counts as a new best. crown1 is only known here
				// if it came earlier in actors.
				String currentString = ((Label)a).getText().toString();
				boolean greater = true;
				if (currentString.length() != 0) {
					int currentValue = Integer.valueOf(currentString);
					if (currentValue > score) {
						greater = false;
					}
				}
				if (greater) {
					((Label)a).setText(String.valueOf(score));
					if (crown != null) {
						crown.setVisible(true);
					}
				}
				isOverlay = true;
			}
			else
			if (name.equals("weeklyval")) {
				isOverlay = true;
			}
			else
			if (name.equals("new")) {
				TextButton button = (TextButton)a;
				button.setStyle(stage.atlas.createRedButtonStyle(button.getText().length() > 15));
				// New, leaders and share are set one screen height above their panel spots, so the
				// slide below brings them into place.
				a.setPosition(
						screenSize.x * 0.5f + winSize * 0.4f - a.getWidth(),
						screenSize.y / 2f - winSize * 0.38f + screenSize.y
				);
				a.setZIndex(100);
				isOverlay = true;
			}
			else
			if (name.equals("leaders")) {
				a.setPosition(
						screenSize.x * 0.5f - winSize * 0.4f,
						screenSize.y / 2f - winSize * 0.38f + screenSize.y
				);
				a.setZIndex(100);
				isOverlay = true;
			}
			else
			if (name.equals("share")) {
				a.setPosition(
						screenSize.x * 0.5f - a.getWidth() * 0.5f,
						screenSize.y / 2f - winSize * 0.38f + screenSize.y
				);
				a.setZIndex(100);
				isOverlay = true;
			}
			else
			if (name.equals("restart") ||
					name.equals("hint") ||
					name.equals("help") ||
					name.equals("settings")) {
				a.setVisible(false);
			}

			// Pieces already lowered onto the screen are not moved again.
			if (isOverlay && a.getY() > screenSize.y) {
				MoveByAction action = Actions.moveBy(
						0, -screenSize.y,
						Settings.animationTime * 2, Interpolation.sineOut
				);

				if (name.equals("crown1")) {
					a.setOrigin(a.getWidth() * 0.5f, a.getHeight() * 0.5f);
					a.addAction(Actions.sequence(
							Actions.scaleTo(0, 0),
							action,
							Actions.scaleTo(1.3f, 1.2f, 0.3f, Interpolation.fade),
							Actions.scaleTo(0.8f, 0.8f, 0.3f, Interpolation.fade),
							Actions.scaleTo(1.2f, 1.3f, 0.3f, Interpolation.fade),
							Actions.scaleTo(1f, 1f, 0.3f, Interpolation.fade),
							Actions.scaleTo(1.3f, 1.3f, 0.3f, Interpolation.fade),
							Actions.scaleTo(1f, 1f, 0.3f, Interpolation.fade)
					));
				} else
				if (name.equals("youwon")) {
					// Recorded so that stars listed after youwon are placed one step below it.
					top_z = a.getZIndex();
					a.setOrigin(a.getWidth() * 0.5f, a.getHeight() * 0.5f);
					a.addAction(Actions.sequence(
							Actions.scaleTo(0, 0),
							action,
							Actions.parallel(
									Actions.scaleTo(1.8f, 1.75f, 1f, Interpolation.fade),
									Actions.rotateTo(360, 1, Interpolation.fade)
							)
					));
				} else {
					a.addAction(action);
				}
			} else
			if (name.equals("star")) {

				a.setZIndex(top_z - 1);

				// Scale ends in [0.5, 1): draws under 0.5 are raised by 0.5.
				size = rand.nextFloat();
				if (size < 0.5f) {
					size += 0.5f;
				}

				SequenceAction motion = Actions.sequence();

				delay = 0;

				// Horizontal step is 6 to 12% of the screen width, to the left or right at random.
				dist = (0.06f + 0.06f * rand.nextFloat()) * screenSize.x;
				if (rand.nextBoolean()) {
					dist = -dist;
				}

				// random launch angle between 0 and 90 degrees, in radians
				angle = MathUtils.degreesToRadians * (rand.nextFloat() * 90f);

				// ballistic arc: constant horizontal step, growing downward pull
				for (int i = 0; i < 30; i++) {

					// delay equals 0.1·i here, so the downward term grows as i³. On an 800-high
					// screen it is 10·0.1·i³ px: 27 px at step 3 and 1000 px at step 10, while
					// sin(angle) adds at most 1 px.
					float val = (float)Math.sin(angle) - screenSize.y / 80f * (i * i * delay);

					motion.addAction(Actions.moveBy(
							(float)Math.cos(angle) * dist,
							val,
							0.1f, Interpolation.sine
					));

					// After the loop, delay is 3 s (30 steps of 0.1 s); it is reused as the length
					// of the fade-in and the spin that run beside the motion.
					delay += 0.1f;
				}

				// Each star waits for the panel slide (2·animationTime), plus 0.5 s and up to 2 s
				// more at random, before it appears at youwon's spot.
				a.addAction(Actions.sequence(
						Actions.moveTo(
								screenSize.x * 0.5f - a.getWidth()/2,
								screenSize.y/2 + winSize * 0.25f
						),
						Actions.scaleTo(size, size),
						Actions.delay(Settings.animationTime * 2 + 0.5f + rand.nextFloat() * 2f),
						Actions.visible(true),
						Actions.alpha(rand.nextFloat()),
						Actions.parallel(
								Actions.alpha(1, delay),
								Actions.rotateBy(rand.nextFloat()*2*(float)Math.PI, delay),
								motion
						)
				));
			} else
			if (name.equals("back") ||
					a instanceof Placeholder) {
				// The table background and slot placeholders fade to dim_color over 1 s.
				a.addAction(Actions.color(dim_color, 1));
			}

			if (positionCounter(name, coords)
					||
					positionTopButton(name, a.getWidth(), coords)
					||
					positionStatus(name, coords)
					||
					positionCounter(name, coords)
					) {

				// The menu background returns to its hidden base spot. Other items move 3.75
				// button heights up in landscape or 2.5 down in portrait, off screen.
				if (!name.equals("menu-back")) {
					coords.y -= (landscape ? -1.5f : 1f) * buttonSize.y * 2.5f;
				}

				a.addAction(Actions.moveTo(
						coords.x, coords.y,
						Settings.animationTime,
						Interpolation.sineOut));
			}
		}
	}

	/**
	 * Sizes and places the overlay actors in three passes: measure the buttons; place buttons,
	 * counters, status bar and menu background; then place the win panel pieces. With win false,
	 * panel pieces are parked one screen height above their spots for showWinScreen() to slide
	 * down. With win true, they stay put and the corner buttons and status bar are hidden.
	 */
	public void layoutOverlay(List<Actor> actors, boolean win) {

		winSize = landscape ? screenSize.y * 0.9f : screenSize.x * 0.9f;

		toggled = false;
		boolean showOthers;

		// Width and height are maxima taken separately, so every TextButton gets one shared size;
		// with no TextButtons it stays 0 by 0.
		buttonSize = new Vector2(0, 0);

		for (Actor a : actors) {
			if (a instanceof  TextButton) {
				if (a.getWidth() > buttonSize.x) {
					buttonSize.x = a.getWidth();
				}
				if (a.getHeight() > buttonSize.y) {
					buttonSize.y = a.getHeight();
				}
			}
		}

		Vector2 coords = new Vector2();

		for (Actor a : actors) {

			String name = a.getName();

			if (a instanceof TextButton) {

				showOthers = positionButton(name, coords);

				a.setSize(buttonSize.x, buttonSize.y);

				// On a win, new and leaders take the panel's lower right and lower left corners
				// instead of their hidden menu spots.
				if (win && name.equals("new")) {
					coords.set(
							screenSize.x * 0.5f + winSize * 0.4f - a.getWidth(),
							screenSize.y / 2f - winSize * 0.38f
					);
					a.setZIndex(100);
				}

				if (win && name.equals("leaders")) {
					coords.set(
							screenSize.x * 0.5f - winSize * 0.39f,
							screenSize.y / 2f - winSize * 0.38f
					);
					a.setZIndex(100);
				}

				if (name.equals("restart")) {
					TextButton button = (TextButton)a;
					button.setStyle(stage.atlas.createRedButtonStyle(button.getText().length() > 15));
				}

			} else
			if (a instanceof ImageButton) {
				showOthers = positionTopButton(name, a.getWidth(), coords);
				a.setVisible(!win);
			} else
			if (name.equals("time")) {
				showOthers = positionCounter(name, coords);
				a.setVisible(Settings.timed && !win);
			} else
			if (name.equals("score")) {
				showOthers = positionCounter(name, coords);
				a.setVisible(Settings.showScore && !win);
			} else
			if (name.equals("gameno")) {
				showOthers = positionCounter(name, coords);
				a.setVisible(Settings.showGameNo && !win);
			} else
			if (name.equals("status-back")) {

				// The status bar is 1.6 button heights tall, or 1.2 with largeScreen. For 50 px
				// buttons, that gives 80 or 60.
				statusHeight = buttonSize.y;
				statusHeight *= 1.6f;
				if (Settings.largeScreen) {
					statusHeight *= 0.75f;
				}

				a.setSize(screenSize.x,statusHeight);
				showOthers = positionStatus(name, coords);
				a.setVisible(!win);
			} else
			if (name.equals("status-front")) {
				// Keeps the drawable's aspect ratio at 70% of the bar height and centres it. It
				// reads statusHeight from status-back earlier in this pass, and counters listed
				// before it in actors use the previous statusX.
				Image statusFront = (Image)a;
				float aspect = statusFront.getDrawable().getMinHeight() /
						statusFront.getDrawable().getMinWidth();
				statusFront.setSize(statusHeight / aspect * 0.7f, statusHeight * 0.7f);
				statusX = (screenSize.x - statusFront.getWidth()) / 2;
				showOthers = positionStatus(name, coords);
				a.setVisible(!win);
			} else
			if (name.equals("menu-back")) {

				showOthers = positionStatus(name, coords);
				// The background is 4 button heights tall in landscape and 3 in portrait, enough
				// to cover both button rows once slid in.
				a.setSize(screenSize.x, buttonSize.y * (landscape ? 4 : 3));

				if (landscape) {
					((Image) a).setDrawable(stage.atlas.skin.getDrawable("menuland"));
				} else {
					((Image) a).setDrawable(stage.atlas.getMenuPortDrawable());
				}
			} else {
				showOthers = false;
			}

			// Actors that no helper recognised keep their position.
			if (showOthers) {
				a.setPosition(coords.x, coords.y);
			}
		}

		// Panel pieces are laid out from the screen centre in multiples of winSize. Labels sit
		// 0.35 left of centre and right-aligned values 0.29 right, in rows at +0.08, -0.02, -0.12
		// and -0.22. For a winSize of 900, those rows sit 72, -18, -108 and -198 px from the
		// centre.
		for (Actor a : actors) {
			boolean isTopItem = false;
			String name = a.getName();

			if (name.equals("winwin")) {

				a.setSize(winSize, winSize);
				a.setPosition(
						(screenSize.x - winSize)/2,
						(screenSize.y - winSize)/2
				);

				isTopItem = true;
			} else
			if (name.equals("winarea")) {

				a.setSize(winSize * 0.8f, winSize * 0.48f);
				a.setPosition(
						(screenSize.x - a.getWidth())/2,
						screenSize.y/2 - a.getHeight() * 0.6f
				);

				isTopItem = true;
			} else
			if (name.equals("youwon")) {

				a.setPosition(
						screenSize.x * 0.5f - a.getWidth()/2,
						screenSize.y/2 + winSize * 0.25f
				);

				isTopItem = true;
			} else
			if (name.equals("wongame")) {

				a.setPosition(
						screenSize.x / 2f - winSize * 0.35f,
						screenSize.y/2 + winSize * 0.08f
				);

				isTopItem = true;
			} else
			if (name.equals("wonscore")) {
				// Score rows and crowns follow showScore; the wongame row's visibility is not
				// changed here.
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f - winSize * 0.35f,
						screenSize.y/2 - winSize * 0.02f
				);

				isTopItem = true;
			} else
			if (name.equals("wonbest")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f - winSize * 0.35f,
						screenSize.y/2 - winSize * 0.12f
				);

				isTopItem = true;
			} else
			if (name.equals("weekly")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f - winSize * 0.35f,
						screenSize.y/2 - winSize * 0.22f
				);

				isTopItem = true;
			} else
			if (name.equals("wongameval")) {
				a.setPosition(
						screenSize.x / 2f + winSize * 0.29f,
						screenSize.y/2 + winSize * 0.08f
				);
				((Label)a).setAlignment(Align.right);

				isTopItem = true;
			}
			else
			if (name.equals("wonscoreval")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f + winSize * 0.29f,
						screenSize.y/2 - winSize * 0.02f
				);
				((Label)a).setAlignment(Align.right);

				isTopItem = true;
			} else
			if (name.equals("wonbestval")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f + winSize * 0.29f,
						screenSize.y/2 - winSize * 0.12f
				);
				((Label)a).setAlignment(Align.right);

				isTopItem = true;
			} else
			if (name.equals("weeklyval")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f + winSize * 0.29f,
						screenSize.y/2 - winSize * 0.22f
				);
				((Label)a).setAlignment(Align.right);

				isTopItem = true;
			} else
			if (name.equals("crown1")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f + winSize * 0.335f,
						screenSize.y/2 - winSize * 0.02f
				);

				isTopItem = true;
			} else
			if (name.equals("crown2")) {
				a.setVisible(Settings.showScore);
				a.setPosition(
						screenSize.x / 2f + winSize * 0.335f,
						screenSize.y/2 - winSize * 0.12f
				);

				isTopItem = true;
			} else
			if (name.equals("share")) {
				a.setPosition(
						screenSize.x * 0.5f - a.getWidth() * 0.5f,
						screenSize.y / 2f - winSize * 0.38f
				);
				a.setVisible(true);

				isTopItem = true;
			}

			// A moveTo without a duration completes on the next frame, lifting the piece one
			// screen height above where it was just placed.
			if (isTopItem && !win) {
				a.addAction(Actions.moveTo(a.getX(), a.getY() + screenSize.y));
			}
		}
	}

	/**
	 * Sends each card to the slot the state gives it, found as in placeCard(), in two legs. The
	 * first goes to the midpoint while growing to 1.2 scale; the second goes to the slot while
	 * shrinking back. Each leg lasts speed seconds. A card found nowhere targets its own spot, a
	 * distance of zero.
	 */
	public void animateCardsBack(Stack<Card> cardsToAnimate, GameState state) {

		Vector2 coordsMid = new Vector2();
		Vector2 coords = new Vector2();
		float speed;
		float distance;

		float totalDelay = 0;

		for (Card card : cardsToAnimate) {
			coords.set(card.getX(), card.getY());

			for (int i = 0; i < state.cascades.length; i++) {
				if (state.cascades[i].contains(card)) {
					positionInStack(i, state.cascades[i].indexOf(card), coords);
				}
			}

			for (int i = 0; i < state.foundations.length; i++) {
				if (state.foundations[i].contains(card)) {
					positionFoundation(i, coords);
				}
			}

			for (int i = 0; i < state.freeCells.length; i++) {
				if (state.freeCells[i] != null)
				if (state.freeCells[i].equals(card)) {
					positionFreeCell(i, coords);
				}
			}

			distance = Vector2.dst(
					coords.x, coords.y, card.getX(), card.getY()
			);

			speed = Settings.animationTime/2f;
			// Duration scales with the square root of distance. At 600 px each of the two legs
			// takes half of animationTime, and at 150 px each takes a quarter. A zero distance
			// gives zero duration.
			speed = speed * (float)Math.sqrt(distance / 600f);

			card.setZIndex(zCounter + 51);

			coordsMid.set(
					(coords.x + card.getX())/2,
					(coords.y + card.getY())/2
			);

			card.addAction(
					Actions.sequence(Actions.delay(totalDelay),
							Actions.parallel(
									Actions.moveTo(
											coordsMid.x,
											coordsMid.y,
											speed, Interpolation.sineIn
									),
									Actions.scaleTo(1.2f, 1.2f, speed)
							),
							Actions.parallel(
									Actions.moveTo(
											coords.x, coords.y,
											speed, Interpolation.sineOut
									),
									Actions.scaleTo(1, 1, speed)
							)
					)
			);

			// Each following card starts 5% of animationTime later, giving a staggered return.
			totalDelay += Settings.animationTime * 0.05f;
		}
	}

	public boolean isToggled() {
		return toggled;
	}

	/**
	 * Hit test against the cascade's row 0 slot only. position must lie within one card width and
	 * one card height of that slot's centre, a zone two cards wide and two tall. Neighbouring
	 * zones overlap whenever gap is smaller than a card width, as in the 800-wide portrait
	 * example.
	 */
	public boolean isOverCascade(Vector2 position, int cascade) {

		Vector2 coords = new Vector2();
		positionInStack(cascade,0, coords);

		return Math.abs(coords.x + cardSize.x / 2 - position.x) < cardSize.x
				&&
				Math.abs(coords.y + cardSize.y / 2 - position.y) < cardSize.y;
	}

	/**
	 * Cards fly off sideways and fall, one every 0.1 s, ordered by value from 12 down to 0; a card
	 * valued outside 0..12 gets no animation. clearActions() first drops any running animation.
	 * Each card also fades to dim_color over 1 s and stops taking touches.
	 */
	public void animateDeal(List<Card> cards) {

		float angle;
		float dist;
		float fall;

		float delay = 0;

		Random rand = new Random();

		SequenceAction motion;
		ParallelAction all;

		List<Card> toAnimate = new LinkedList<Card>();

		// highest values fly off first
		for (int i = 12; i >= 0; i--) {
			for (Card c : cards) {
				if (c.getValue() == i) {
					toAnimate.add(c);
				}
			}
		}

		for (Card card : toAnimate) {

			motion = Actions.sequence(
					Actions.delay(delay));
			all = Actions.parallel();

			fall = 0;

			dist = -(0.05f + 0.04f * rand.nextFloat()) * screenSize.x;
			angle = Math.abs(rand.nextFloat() * 90f * MathUtils.degreesToRadians);

			// Direction follows freecellsRight: rightwards when it is set, leftwards otherwise.
			// Only the 5 to 9% magnitude comes from dist.
			if (Settings.freecellsRight) {
				dist = Math.abs(dist);
			} else {
				dist = -Math.abs(dist);
			}

			for (int i = 0; i < 30; i++) {

				// fall is 0.05·i, so the drop per step is screenY/100·0.05·i³. On an 800-high
				// screen that is 0.4·i³ px, 400 px by step 10. Thirty 0.03 s steps give 0.9 s of
				// flight after the start delay.
				float val = (float)Math.sin(angle) - screenSize.y / 100f * (i * i * fall);

				motion.addAction(Actions.moveBy(
						(float)Math.cos(angle) * dist,
						val,
						0.03f, Interpolation.sine));

				fall += 0.05f;
			}

			all.addAction(Actions.color(
					dim_color,
					1
			));
			all.addAction(Actions.sequence(
					Actions.delay(delay)
			));
			all.addAction(motion);
			card.clearActions();
			card.setTouchable(Touchable.disabled);
			card.addAction(all);

			delay += 0.1f;
		}
	}

	public boolean isOverFoundation(Vector2 position, int foundation) {
		Vector2 coords = new Vector2();
		positionFoundation(foundation, coords);
		// Same centred hit zone, two card sizes across, as isOverCascade().
		return Math.abs(coords.x + cardSize.x / 2 - position.x) < cardSize.x
				&&
				Math.abs(coords.y + cardSize.y / 2 - position.y) < cardSize.y;
	}

	/**
	 * Same zone, centred on the slot that positionFreeCell() gives, so the side it tests moves
	 * with freecellsRight.
	 */
	public boolean isOverFreeCell(Vector2 position, int cell) {
		Vector2 coords = new Vector2();
		positionFreeCell(cell, coords);
		return Math.abs(coords.x + cardSize.x / 2 - position.x) < cardSize.x
				&&
				Math.abs(coords.y + cardSize.y / 2 - position.y) < cardSize.y;
	}
}
