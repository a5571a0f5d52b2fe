package com.garralio.freecell.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.garralio.freecell.FreecellGame;

/**
 * Opens the table in a desktop window with a freshly dealt game.
 */
public final class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("FreeCell");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new FreecellGame(""), config);
    }
}
