package com.calrator.slidepuzzle.dialogs;

import c.a.a.v.a.k.j;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.calrator.slidepuzzle.SlidePuzzleGame;

/**
 * Base for the game's dialogs. It supplies the margin, button height and a background nine-patch
 * cut from the skin's "level_button" region with 10-pixel borders, which subclasses tint in
 * applyTheme.
 */
public class BaseDialog extends Dialog {

    private final float margin = 30f;
    private final float buttonHeight = 65.0f;
    private final SlidePuzzleGame game;
    private final NinePatch background;

    public BaseDialog(SlidePuzzleGame game) {
        super("", game.getAssets().getSkin());
        this.game = game;
        background = new NinePatch(game.getAssets().getSkin().n().c("level_button"), 10, 10, 10, 10);
        setBackground(new j(background));
        c(false);
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    public final float getMargin() {
        return margin;
    }

    public final SlidePuzzleGame getGame() {
        return game;
    }

    public final NinePatch getBackgroundPatch() {
        return background;
    }
}
