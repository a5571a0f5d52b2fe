/*
 * A faint empty-slot marker: mode 1 draws the foundation image and any other mode draws the
 * cascade image, at one fifth of the actor's alpha.
 */
package com.garralio.freecell.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.garralio.freecell.ui.SkinAssets;

public final class Placeholder extends CardActor {

    private final SkinAssets atlas;
    private int mode = 0;

    public Placeholder(SkinAssets atlas, int mode) {
        setTouchable(Touchable.enabled);
        this.atlas = atlas;
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        TextureRegion frontRegion = atlas.getCascadeRegion();
        if(mode == 1) {
            frontRegion = atlas.getFoundationRegion();
        }
        Color color = getColor();
        // For example, tint alpha 1 under a parent at 0.5 gives 1 × 0.5 × 0.2 = 0.1.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * 0.2F);
        // The region is set before super.draw so that CardActor draws the chosen image.
        region = frontRegion;
        super.draw(batch, parentAlpha);
    }
}
