/*
 * Sends drag start, move and stop to the card's CardListener, then runs DragListener's own
 * handling. The listener is read again on each event, so it can be swapped or cleared at any time,
 * and events pass unreported while it is null.
 */
package com.garralio.freecell.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

final class CardDragListener extends DragListener {
    private CardActor card;

    CardDragListener(CardActor c) {
        card  = c;
    }

        /**
         * Only the event reaches the listener; local x, y and the pointer index are not passed on.
         */
        @Override
        public final void drag (InputEvent event, float x, float y, int p) {
            if(card.listener != null)
                card.listener.onDrag(event);
            super.drag(event, x, y, p);
        }

        @Override
        public final void dragStart (InputEvent event, float x, float y, int p) {
            if(card.listener != null)
                card.listener.onDragStart(event);
            super.dragStart(event, x, y, p);
        }

        @Override
        public final void dragStop (InputEvent event, float x, float y, int p) {
            if(card.listener != null)
                card.listener.onDragStop(event);
            super.dragStop(event, x, y, p);
        }
}
