package com.garralio.freecell.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LeadersButtonListener extends ClickListener
{
  private MenuButtons buttons;
  
  LeadersButtonListener(MenuButtons buttons)
  {
    this.buttons = buttons;
  }
  
  @Override 
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // Returning false for a disabled button means touchUp is never delivered.
    return !buttons.leadersButton.isDisabled();
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    // With no listener set, or on a release outside the button, the click is dropped.
    if (buttons.game.listener != null && isOver(event.getListenerActor(), x, y))
    {
      buttons.game.listener.onLeaderboard();
    }
  }
}
