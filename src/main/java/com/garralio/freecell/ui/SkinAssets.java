/*
 * Loads the fonts and texture atlas the UI draws with, and serves regions, drawables and button
 * styles from them. The constructor reads files through Gdx.files, builds a Skin over the atlas
 * and then caches card, slot and overlay regions, so the skin must exist before loadRegions runs.
 * Card regions are stored by row rather than by atlas prefix, and each text button style uses
 * either the regular or the smaller font.
 */
package com.garralio.freecell.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.garralio.freecell.Settings;

public final class SkinAssets
{
  private BitmapFont smallFont;
  private BitmapFont regularFont;
  private BitmapFont boldFont;
  
  private TextureAtlas atlas;
  /**
   * Package-visible so MenuButtons can fetch image-button drawables by name.
   */
  final Skin skin; 
  
  // Row of the card regions for each atlas suit prefix "s", "h", "c", "d"
  private static int suitRows[] = {2, 3, 1, 0 };
  /**
   * Indexed [row][value], with the row taken from suitRows, so row 0 holds the "d" regions and row
   * 2 holds the "s" regions.
   */
  private final TextureRegion cardRegions[][] = new TextureRegion[4][13];  
  
  // Foundation and cascade slot regions
  private final TextureRegion[] slotRegions = new TextureRegion[2];

  private TextureRegion overlayRegion;
  
  static
  {
    new Color(0.7f, 0.7f, 1.0f, 1.0f);
  }
  
  public SkinAssets() 
  {
    boldFont = new BitmapFont(Gdx.files.internal("droid-sans-bold.fnt"), Gdx.files.internal("droid-sans-bold.png"), false);        
    boldFont.setUseIntegerPositions( false );
    // Linear filtering smooths the glyphs, because the font is drawn scaled rather than at its
    // native size.
    boldFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    // With largeScreen this is 0.5 * 0.7 = 0.35.
    boldFont.getData().setScale(0.5f * (Settings.largeScreen ? 0.7f : 1f));
    
    regularFont = new BitmapFont(Gdx.files.internal("droid-sans.fnt"), Gdx.files.internal("droid-sans.png"), false);        
    regularFont.setUseIntegerPositions( false );    
    regularFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    
    // With largeScreen this is 0.5 × 0.8 = 0.4.
    regularFont.getData().setScale(0.5f * (Settings.largeScreen ? 0.8f : 1f));
    
    // This loads the same files as regularFont in a separate instance, because scale is set per
    // BitmapFont. That lets the two be sized independently: 0.4 against 0.304 with largeScreen.
    smallFont = new BitmapFont(Gdx.files.internal("droid-sans.fnt"), Gdx.files.internal("droid-sans.png"), false);
    smallFont.setUseIntegerPositions( false );
    smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    smallFont.getData().setScale(0.38f * (Settings.largeScreen ? 0.8f : 1f));
    
    atlas = new TextureAtlas("finalPack.atlas");
    // The Skin wraps the atlas so regions and drawables can be looked up by name; loadRegions
    // depends on it.
    skin = new Skin(atlas);

    loadRegions(skin);   
  }
  
  private void loadRegions(Skin skin) 
  {
    /* We can just look up these regions from the skin */
    String suitID[] = new String[4];
    suitID[0] = "s";
    suitID[1] = "h";
    suitID[2] = "c";
    suitID[3] = "d";
    
    // For prefix index s and rank r, the region named prefix plus r, e.g. "h0" to "h12", goes into
    // row suitRows[s], so "h" fills row 3.
    for (int s = 0; s < 4; ++s)
    {
      for (int r = 0; r < 13; ++r)
      {
        cardRegions[suitRows[s]][r] = skin.getRegion(suitID[s] + String.valueOf(r));     
        cardRegions[suitRows[s]][r].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      }
    }
    
    // Foundation and cascade
    slotRegions[0] = skin.getRegion("foundation");
    slotRegions[1] = skin.getRegion("cascade");
    
    slotRegions[0].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    slotRegions[1].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    
    overlayRegion = skin.getRegion("overlay");
    overlayRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
  }

  public final TextureRegion getFoundationRegion()
  {
    return slotRegions[0];
  }
  
  public final TextureRegion getCascadeRegion()
  {
    return slotRegions[1];
  }
  
  /**
   * Returns a new style on every call, with white text, dark gray when disabled, and smallFont
   * when useSmallFont is true.
   */
  public final TextButtonStyle createBlueButtonStyle(boolean useSmallFont)
  {
    TextButtonStyle style = new TextButtonStyle();
    style.up = skin.getDrawable("button-blue-down");
    style.down = skin.getDrawable("button-blue");
    style.fontColor = Color.WHITE;
    style.downFontColor = Color.WHITE;
    style.disabledFontColor = Color.DARK_GRAY;
    style.font = useSmallFont ? smallFont : regularFont;
    return style;
  }
  
  /**
   * Matches the blue style apart from the red drawables.
   */
  public final TextButtonStyle createRedButtonStyle(boolean useSmallFont)
  {
    TextButtonStyle style = new TextButtonStyle();
    style.up = skin.getDrawable("button-red-down");
    style.down = skin.getDrawable("button-red");
    style.fontColor = Color.WHITE;
    style.downFontColor = Color.WHITE;
    style.disabledFontColor = Color.DARK_GRAY;
    style.font = useSmallFont ? smallFont : regularFont;
    return style;
  }
    
  public final TextureRegion getCardRegion(int suit, int value)
  {
    // Accepts suit 0–3 and value 0–12, and anything else throws with both numbers in the message;
    // getCardRegion(2, 0) returns "s0", since "s" is stored in row 2.
    if (suit < 0 || value < 0 || suit >= cardRegions.length || value >= cardRegions[suit].length)
    {
      throw new IndexOutOfBoundsException("Card texture suit or value invalid, suit=" + String.valueOf(suit) 
                                        + ", val=" + String.valueOf(value));
    }    
    return cardRegions[suit][value];
  }
  
  public final TextureRegion getOverlayRegion()
  {
    return overlayRegion;
  }
  
  public final Drawable getStarDrawable()
  {
    return skin.getDrawable("star");
  }
  
  public final LabelStyle getLabelStyle()
  {
    // Builds a new LabelStyle on each call, all sharing the one bold font.
    return new LabelStyle(boldFont, Color.WHITE);
  }
  
  public final Drawable getWinScreenDrawable()
  {
    return skin.getDrawable("winscreen");
  }

  public final Drawable getWinAreaDrawable()
  {
    return skin.getDrawable("winarea");
  }
  
  public final Drawable getBackgroundDrawable()
  {
    return skin.getDrawable("background");
  }
  
  public final Drawable getStatusFrontDrawable()
  {
    return skin.getDrawable("status-front");
  }
  
  public final Drawable getStatusBackDrawable()
  {
    return skin.getDrawable("status-back");
  }
    
  public final Drawable getMenuPortDrawable()
  {
    return skin.getDrawable("menuport");
  }
  
  public final Drawable getYouWinDrawable()
  {
    // Looks up a drawable named after the language, e.g. "youwinDE" for "de"; Skin.getDrawable
    // throws when no such name exists, and the plain "youwin" drawable is returned instead.
    try {
      return skin.getDrawable("youwin" + Settings.language.toUpperCase());
    } catch(Exception e) {
      return skin.getDrawable("youwin");
    }
  }
  
  public final Drawable getCrownDrawable()
  {
    return skin.getDrawable("crown");
  }
}
