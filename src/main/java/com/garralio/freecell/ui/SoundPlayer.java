/*
 * Loads four sound effects once and plays one on request. Each play call checks
 * Settings.soundEnabled at that moment, so switching sound off takes effect at once.
 */
package com.garralio.freecell.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import com.garralio.freecell.Settings;

public final class SoundPlayer 
{
  private final Sound cardSlideSound;
  private final Sound clappingSound;
  private final Sound dealSound;
  private final Sound badMoveSound;

  public SoundPlayer()
  {
    // Reads through Gdx.audio and Gdx.files, so construction needs a running application.
    cardSlideSound = Gdx.audio.newSound(Gdx.files.internal("cardSlide.mp3"));
    clappingSound = Gdx.audio.newSound(Gdx.files.internal("clapping.mp3"));
    dealSound = Gdx.audio.newSound(Gdx.files.internal("deal.mp3"));
    badMoveSound = Gdx.audio.newSound(Gdx.files.internal("badMove.mp3"));
  }
  
  public final void playCardSlide()
  {
    if (Settings.soundEnabled)
    {
      cardSlideSound.play();
    }
  }
  
  public final void playDeal()
  {
    if (Settings.soundEnabled)
    {
      dealSound.play();
    }    
  }
  
  public final void playClapping()
  {
    if (Settings.soundEnabled)
    {
      clappingSound.play();
    }
  }

  public final void playBadMove()
  {
    if (Settings.soundEnabled)
    {
      badMoveSound.play();
    }
  }
}
