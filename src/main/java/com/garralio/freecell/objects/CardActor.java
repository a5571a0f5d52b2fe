/*
 * A base scene2d actor for cards and slots. It draws its texture region at its bounds and sends
 * clicks and drags to an optional CardListener through two listeners added in the constructor.
 */
package com.garralio.freecell.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CardActor extends Actor {

    protected TextureRegion region;
    public CardListener listener;
    public final Color color = null;
    public final Vector2 dragOrigin = new Vector2();

    public CardActor() {
        addListener(new CardClickListener(this));
        addListener(new CardDragListener(this));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until a subclass sets region.
        if (region != null) {
            batch.draw(region, getX(), getY(), 0.0f, 0.0f, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
