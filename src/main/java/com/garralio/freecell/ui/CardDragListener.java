/*
 * Moves a stack of cards when one card is tapped or dragged, asking board.stage to grab the stack
 * and to place it. A tap tries an automatic placement. A drag grabs the stack at onDragStart,
 * follows the pointer in onDrag and tries to drop it at onDragStop, falling back to the tap
 * placement when the pointer barely moved. The cards stack is shared across these calls:
 * grabCardStack fills it and the end of onClick or onDragStop empties it.
 */
package com.garralio.freecell.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garralio.freecell.Settings;
import com.garralio.freecell.objects.Card;
import com.garralio.freecell.objects.CardListener;

import java.util.Stack;

final class CardDragListener implements CardListener
{
  private Card card;
  /**
   * Grabbed cards, filled by board.stage.grabCardStack; iterating it in that order staggers each
   * card's animation.
   */
  private Stack cards;
  private TableLayout board;
  private float lastX;
  private float lastY;
  private float downX;
  private float downY;
  
  CardDragListener(TableLayout board, Card card)
  {
    this.board = board;
    this.card = card;
    this.lastX = 0;
    this.lastY = 0;
    this.downX = 0;
    this.downY = 0;
    
    cards = new Stack();
  }
  
  @Override
  public final void onClick()
  {
    // A non-empty stack means a drag holds cards, so a tap is ignored until onDragStop clears it.
    if (!board.stage.isIdle() || cards.size() > 0)
    {
      return;
    }
    
    if (!board.stage.grabCardStack(card, cards))
    {
      return;
    }
    
    boolean success = board.stage.tryPlace(cards);
    if (!success)
    {
      board.stage.sounds.playBadMove();
       
      float delay = 0.f;
      for(Object obj : cards)
      {
        Card card = (Card)obj;
        // Shake: each card slides right by a tenth of the card width and back, each leg taking 0.1
        // × animationTime, and the third card starts 0.2 × animationTime after the first.
        card.addAction(Actions.sequence(Actions.delay(delay),
                       Actions.moveBy(board.cardSize.x * 0.1f, 0, Settings.animationTime * 0.1f, Interpolation.fade),
                       Actions.moveBy(-board.cardSize.x * 0.1f, 0, Settings.animationTime * 0.1f, Interpolation.fade)));
        delay += Settings.animationTime * 0.1f;     
      }
    }
    
    cards.clear();
  }
  
  @Override
  public final void onDragStart(InputEvent evt)
  {
    // When this returns early cards stays empty, so the following onDrag calls move nothing.
    if (!board.stage.isIdle())
    {
      return;
    }
    
    if (!board.stage.grabCardStack(card, cards))
    {
      return;
    }
    
    lastX = evt.getStageX();
    downX = lastX;
    lastY = evt.getStageY();
    downY = lastY;
    for(Object obj : cards)
    {
      Card card = (Card)obj;
      card.dragOrigin.x = card.getX();
      card.dragOrigin.y = card.getY();
      card.setZIndex(board.zCounter + 51);
      card.addAction(Actions.scaleTo(1.2f, 1.2f, Settings.animationTime * 0.5f));
    }
  }
  
  @Override
  public final void onDragStop(InputEvent evt)
  {
    Vector2 dropPoint = new Vector2(evt.getStageX(), evt.getStageY());
    boolean success = board.stage.tryPlaceAt(cards, dropPoint);
    
    if (!success)
    {
      // If we didn't move far then it was a click: Try the click place
      float threshold = board.cardSize.y / 15.f;
      float dist = Vector2.dst(evt.getStageX(), evt.getStageY(), downX, downY);
      // With a card height of 150 the threshold is 10, so a release within 10 units of the press
      // counts as a tap.
      if (dist <= threshold)
      {
        success = board.stage.tryPlace(cards);
      }
    }

    if (!success)
    {
      board.stage.sounds.playBadMove();
   
      float delay = 0.f;
      for(Object obj : cards)
      {
        Card card = (Card)obj;
        float d = Vector2.dst(card.dragOrigin.x, card.dragOrigin.y, card.getX(), card.getY());
        float maxd = Settings.animationTime / 2.f;
        // moveTo runs for 2 × duration = animationTime × sqrt(d / 600), so a 600-unit return takes
        // animationTime and a 150-unit return takes half of it.
        float duration = maxd * (float)Math.sqrt((d / 600));
        card.addAction(Actions.sequence(Actions.delay(delay),
                              Actions.moveTo(card.dragOrigin.x, card.dragOrigin.y, 2 * duration), 
                              Actions.scaleTo(1.f, 1.f, Settings.animationTime * 0.5f)));                              
        delay += 0.05f * Settings.animationTime;
      }
    }
    
    cards.clear();                              
  }
  
  @Override
  public final void onDrag(InputEvent evt)
  {
    float nx = evt.getStageX();
    float ny = evt.getStageY();
    
    float delay = 0.f;
    for(Object obj : cards)
    {
      Card card = (Card)obj;
      // Every card gets the same pointer delta, e.g. (100,200) to (110,195) moves each by (10,−5),
      // but each later card starts 0.05 × animationTime after the one before, so the stack trails.
      card.addAction(Actions.delay(delay, Actions.moveBy(nx - lastX, ny - lastY)));
      delay += 0.05f * Settings.animationTime;
    }
    
    lastX = nx;
    lastY = ny;
  }
}
