/*
 * A playing-card actor identified by an integer suit and value. It looks up its image in the skin
 * atlas on every draw and saves only suit and value through libGDX Json.
 */
package com.garralio.freecell.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.garralio.freecell.ui.SkinAssets;

public class Card extends CardActor implements Json.Serializable {

    // The card's suit and value
    private int suit, value;

    private SkinAssets atlas;

    /**
     * libGDX Json creates the card through this constructor before read, so the atlas stays null.
     * setAtlas must be called before the card is drawn.
     */
    public Card() {
        setTouchable(Touchable.enabled);
    }

    public Card(int suit, int value, SkinAssets atlas) {
        setTouchable(Touchable.enabled);
        this.suit = suit;
        this.value = value;
        this.atlas = atlas;
    }

    public final int getSuit() {
        return suit;
    }

    public final void setAtlas(SkinAssets atlas) {
        this.atlas = atlas;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The region is fetched on every frame, so a newly set atlas shows on the next draw.
        region = atlas.getCardRegion(suit, value);
        Color color = getColor();
        // The parent's alpha is multiplied in, so fading a group fades its cards too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // Both keys must be present, matching the two that write stores.
        suit = jsonValue.get("suit").asInt();
        value = jsonValue.get("value").asInt();
    }

    @Override
    public void write(Json json) {
        json.writeValue("suit", suit);
        json.writeValue("value", value);
    }
}
