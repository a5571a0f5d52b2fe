/*
 * Builds the menu's image and text buttons from SkinAssets styles and gives each its own click
 * listener. Each listener holds this object and reads its package-visible button fields and game,
 * so buildButtons must run before any button can be pressed. The buttons are appended to a
 * caller-supplied list in a fixed order, and on large screens the image buttons are shrunk.
 */
package com.garralio.freecell.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import com.garralio.freecell.GameScreen;
import com.garralio.freecell.Settings;
import com.garralio.freecell.UiStrings;

import java.util.ArrayList;

public final class MenuButtons 
{
  /**
   * Each listener is created once with this object and reads the button and game fields below when
   * touched.
   */
  private final InputListener menuListener = new MenuButtonListener(this);
  private final InputListener undoListener = new UndoButtonListener(this);
  private final InputListener hintListener = new HintButtonListener(this);
  private final InputListener newGameListener = new NewGameButtonListener(this);
  private final InputListener settingsListener = new SettingsButtonListener(this);
  private final InputListener restartListener = new RestartButtonListener(this);
  private final InputListener leadersListener = new LeadersButtonListener(this);
  private final InputListener helpListener = new HelpButtonListener(this);
  private final InputListener shareListener = new ShareButtonListener(this);
  private final SkinAssets assets;
  /**
   * Screen the listeners call for hint, undo and menu; its listener field receives the other
   * button actions.
   */
  final GameScreen game;
  
  /**
   * Set by buildButtons and read by each listener's touchDown to refuse presses while disabled.
   */
  ImageButton menuButton;
  ImageButton shareButton;
  ImageButton undoButton;
  
  TextButton newGameButton;
  TextButton restartButton;
  TextButton hintButton;
  TextButton settingsButton;
  TextButton leadersButton;
  TextButton helpButton;
  
  public MenuButtons(SkinAssets assets, GameScreen game)
  {
    this.assets = assets;
    this.game = game;
  }
        
  public final void buildButtons(ArrayList out)
  {
    // Side buttons
    ImageButtonStyle imageButtonStyle = new ImageButtonStyle();
    imageButtonStyle.imageUp = assets.skin.getDrawable("button-menu-down");
    imageButtonStyle.imageDown = assets.skin.getDrawable("button-menu");
            
    menuButton = new ImageButton(imageButtonStyle);
    menuButton.setName("menu");
    menuButton.addListener(menuListener);

    imageButtonStyle = new ImageButtonStyle();
    imageButtonStyle.imageUp = assets.skin.getDrawable("button-undo-down");
    imageButtonStyle.imageDown = assets.skin.getDrawable("button-undo");
                
    undoButton = new ImageButton(imageButtonStyle);
    undoButton.setName("undo");
    undoButton.addListener(undoListener);
    
    imageButtonStyle = new ImageButtonStyle();
    imageButtonStyle.imageUp = assets.skin.getDrawable("share");
    imageButtonStyle.up = assets.skin.getDrawable("button-blue-down");
    imageButtonStyle.down = assets.skin.getDrawable("button-blue");
            
    shareButton = new ImageButton(imageButtonStyle);
    shareButton.setName("share");
    shareButton.addListener(shareListener);
    
    // Hint button
    String msg = UiStrings.hintLabel;
    // Labels longer than 15 characters get the smaller font; every text button applies the same
    // test to its own label.
    TextButtonStyle style = assets.createBlueButtonStyle(UiStrings.hintLabel.length() > 15);
    hintButton = new TextButton(msg, style);
    hintButton.setName("hint");
    hintButton.addListener(hintListener);
        
    // New game button
    msg = UiStrings.newGameLabel;
    style = assets.createBlueButtonStyle(UiStrings.newGameLabel.length() > 15);
    newGameButton = new TextButton(msg, style);
    newGameButton.setName("new");
    newGameButton.addListener(newGameListener);
    
    // Settings
    msg = UiStrings.settingsLabel;
    style = assets.createBlueButtonStyle(UiStrings.settingsLabel.length() > 15);
    settingsButton = new TextButton(msg, style);
    settingsButton.setName("settings");
    settingsButton.addListener(settingsListener);
    
    // Restart
    msg = UiStrings.restartLabel;
    // Restart is the only text button built with the red style.
    style = assets.createRedButtonStyle(UiStrings.restartLabel.length() > 15);
    restartButton = new TextButton(msg, style);
    restartButton.setName("restart");
    restartButton.addListener(restartListener);
    
    // Leaders
    msg = UiStrings.highScoresLabel;
    style = assets.createBlueButtonStyle(UiStrings.highScoresLabel.length() > 15);
    leadersButton = new TextButton(msg, style);
    leadersButton.setName("leaders");
    leadersButton.addListener(leadersListener);
    
    // Help
    msg = UiStrings.helpLabel;
    style = assets.createBlueButtonStyle(UiStrings.helpLabel.length() > 15);
    helpButton = new TextButton(msg, style);
    helpButton.setName("help");
    helpButton.addListener(helpListener);
            
    // Nine buttons are appended in this order: menu, undo, hint, restart, new game, settings,
    // leaders, help, share; out is not cleared first, so earlier contents stay ahead of them.
    out.add(menuButton);
    out.add(undoButton);

    out.add(hintButton);
    out.add(restartButton);
    
    out.add(newGameButton);
    out.add(settingsButton);
    out.add(leadersButton);
    out.add(helpButton);
    
    out.add(shareButton);
        
    if (Settings.largeScreen)
    {
      for(Object o : out)
      {
        Actor a = (Actor)o;
        if (a instanceof ImageButton)
        {
          // setBounds also moves the button to (0,0); a 64 × 64 image button becomes 48 × 48. Of
          // the buttons built here, only menu, undo and share are ImageButtons.
          a.setBounds(0,0, a.getWidth() * 0.75f, a.getHeight() * 0.75f);
        }
      }
    }
  }
}
