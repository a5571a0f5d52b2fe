/*
 * A libGDX timer task that requests a new frame on each run when the app renders only on request.
 */
package com.garralio.freecell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

final class RepaintTask extends Timer.Task {
    RepaintTask(GameScreen screen) {
    }

    @Override // com.badlogic.gdx.utils.Timer.Task
    public final void run() {
        if (!Gdx.graphics.isContinuousRendering()) {
            Gdx.graphics.requestRendering();
        }
    }
}
