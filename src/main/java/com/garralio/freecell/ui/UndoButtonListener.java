package com.garralio.freecell.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class UndoButtonListener extends ClickListener
{
  private MenuButtons buttons;
  
  UndoButtonListener(MenuButtons buttons)
  {
    this.buttons = buttons;
  }
  
  @Override 
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // Returning false for a disabled button means touchUp is never delivered.
    return !buttons.undoButton.isDisabled();
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    // Runs on any release after an accepted press, even when the pointer has left the button.
    buttons.game.applyHint();
  }       
}
