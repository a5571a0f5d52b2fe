/*
 * Callbacks that a card's input listeners call for clicks and each drag phase.
 */
package com.garralio.freecell.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface CardListener {

    void onClick();

    void onDragStart(InputEvent event);

    void onDragStop(InputEvent event);

    void onDrag(InputEvent event);
}
