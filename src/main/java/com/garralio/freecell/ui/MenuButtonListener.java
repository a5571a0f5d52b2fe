/*
 * Handles the menu button: a press is taken only while menuButton is enabled, and a release over
 * it asks the game to toggle the menu.
 */
package com.garralio.freecell.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MenuButtonListener extends ClickListener
{
  private MenuButtons buttons;
  
  MenuButtonListener(MenuButtons buttons)
  {
    this.buttons = buttons;
  }
  
  @Override 
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // Returning false declines the press, so scene2d sends this listener no touchUp for it.
    return !buttons.menuButton.isDisabled();
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    // Runs on a release over the button after an accepted press.
    if (isOver(event.getListenerActor(), x, y))
      buttons.game.toggleMenuIfIdle();
  }
}
