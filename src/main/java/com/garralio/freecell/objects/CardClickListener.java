/*
 * Sends a click on the card to its CardListener, when one is set, before ClickListener's own
 * handling.
 */
package com.garralio.freecell.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CardClickListener extends ClickListener {
    private CardActor card;

    CardClickListener(CardActor c) {
        card = c;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if(card.listener != null)
            card.listener.onClick();
        super.clicked(event, x, y);
    }
}
