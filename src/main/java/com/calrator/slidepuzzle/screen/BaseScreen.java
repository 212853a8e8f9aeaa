/*
 * Base for every screen here: on each show it builds a fresh Stage using an ExtendViewport of at
 * least 480x800 and the game's shared batch, plus a full-screen root table tinted with the theme
 * background, and makes that stage the input processor. When enabled, a top panel holds an empty
 * label and a BACK button. The button, Escape and the Android back key all route to the subclass's
 * onBackPressed. Each resize empties the root and re-adds only the top panel, so subclasses call
 * super.resize first and then append their own rows. stage and root are null until show has run,
 * so render and resize depend on it.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.slidepuzzle.SlidePuzzleGame;

public abstract class BaseScreen extends ScreenAdapter {

    private final SlidePuzzleGame game;

    private final boolean withBackButton;

    /**
     * Fixed 75 world units; subclasses read it through getButtonHeight to size menu buttons.
     */
    private final float buttonHeight = 75F;

    /**
     * Public and replaced on every show, so references kept from an earlier show point at a
     * discarded stage.
     */
    public Stage stage;
    public Table root;
    public Table topPanel;
    private Label aboutLabel;
    public TextButton backButton;

    public BaseScreen(SlidePuzzleGame main, boolean withBackButton) {
        this.game = main;
        this.withBackButton = withBackButton;

    }


    @Override
    public void render(float delta) {
        // Clears to opaque white each frame; the root's tinted background then covers the whole
        // viewport.
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The no-argument act advances actors by the frame time from Gdx.graphics, not by the
        // delta passed to render.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the 480x800 world stays anchored as the window
        // grows on one axis.
        stage.getViewport().update(width, height, true);
        // Removes every cell, so each resize rebuilds the layout from scratch and nothing added
        // earlier survives.
        root.clear();
        if(withBackButton) {
            // A width of 480 matches the viewport's minimum world width.
            root.add(topPanel).width(480F).row();
        }
    }


    public abstract void onBackPressed();

    public TextButton getBackButton() {
        return backButton;
    }

    public float getButtonHeight() {
        return buttonHeight;
    }

    public SlidePuzzleGame getGame() {
        return game;
    }

    public Table getRoot() {
        return root;
    }

    public Stage getStage() {
        return stage;
    }

    public Table getTopPanel() {
        return topPanel;
    }

    @Override
    public void show()  {

        root = new Table();
        root.setFillParent(true);
        // A pixel texture tinted with the theme's background colour serves as a solid-colour fill.
        Sprite drawable = new Sprite(game.getAssets().getPixelTexture());
        drawable.setColor(game.getAssets().getCurrentTheme().getBackground());
        root.setBackground(new SpriteDrawable(drawable));
        root.defaults().pad(15);

        stage = new Stage(new com.badlogic.gdx.utils.viewport.ExtendViewport(480, 800), game.getAssets().getBatch());

        stage.addActor(root);


        topPanel = new Table();
        topPanel.defaults().pad(0,10,0,10);

        // The label and button exist only when enabled; otherwise backButton stays null and
        // getBackButton returns null.
        if(withBackButton) {
            /*** About Label **/
            aboutLabel = new Label("", game.getAssets().getSkin());
            topPanel.left().add(aboutLabel).width(140);

            /** Back button **/
            backButton = new TextButton("BACK", game.getAssets().getSkin());
            backButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
            backButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
            backButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onBackPressed();
                    // Calling super keeps ClickListener's pressed and over state consistent.
                    super.clicked(event, x, y);
                }
            });
            topPanel.add(backButton).padLeft(200).width(110).height(45);

        }

        // Key events bubble from the focused actor up to the stage root, where this listener sits,
        // so the back keys work whatever has focus.
        stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if(keycode == Input.Keys.ESCAPE||keycode == Input.Keys.BACK){
                    onBackPressed();
                }
                return super.keyDown(event, keycode);
            }
        });

        // Without this, the previous screen's stage would keep receiving touches and keys.
        Gdx.input.setInputProcessor(stage);
    }

}
