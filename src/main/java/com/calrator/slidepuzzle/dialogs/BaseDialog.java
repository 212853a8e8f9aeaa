/*
 * Base dialog for the game's dialogs: empty title, the game's skin, and a "level_button"
 * nine-patch background whose stretch borders are 10 pixels on every side. Subclasses handle
 * button results through onResult and recolor the shared background through getBackgroundPatch.
 * The cancelable flag decides whether a button result also closes the dialog.
 */
package com.calrator.slidepuzzle.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.calrator.slidepuzzle.SlidePuzzleGame;

public class BaseDialog extends Dialog {

    private final float margin = 30f;
    private final float buttonHeight = 65.0f;
    private final SlidePuzzleGame game;
    private final NinePatch background;
    private boolean cancelable = true;

    public BaseDialog(SlidePuzzleGame game) {
        super("", game.getAssets().getSkin());
        this.game = game;
        background = new NinePatch(game.getAssets().getSkin().getAtlas().findRegion("level_button"), 10, 10, 10, 10);
        setBackground(new NinePatchDrawable(background));
        // The dialog's position is not clamped to the stage bounds.
        setKeepWithinStage(false);
    }

    /**
     * Hands a button's object to onResult. A dialog that isn't cancelable stays open; its buttons
     * close it themselves.
     */
    @Override
    protected void result(Object object) {
        // onResult runs before the close decision, so a subclass sees every result, even one that
        // leaves the dialog open.
        onResult(object);
        if (!cancelable) {
            cancel();
        }
    }

    /**
     * No-op by default; subclasses override it to react to button objects.
     */
    protected void onResult(Object data) {
    }

    public final boolean isCancelable() {
        return cancelable;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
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

    /**
     * The background drawable wraps this same NinePatch, so tinting it recolors the dialog.
     */
    public final NinePatch getBackgroundPatch() {
        return background;
    }
}
