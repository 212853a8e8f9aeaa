package com.calrator.slidepuzzle.screen;

import c.a.a.g_2;
import c.a.a.p;
import c.a.a.v.a.b_2;
import c.a.a.v.a.f_2;
import c.a.a.v.a.h;
import c.a.a.v.a.k.e_2;
import c.a.a.v.a.k.m;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.slidepuzzle.SlidePuzzleGame;

/**
 * Base for the game's screens. Subclasses call super first in each override, then add their own
 * rows after the top panel.
 */
public abstract class BaseScreen extends p {

    private final SlidePuzzleGame game;

    /**
     * Decides whether the top panel with the back button is built and added to root.
     */
    private final boolean withBackButton;

    private final float buttonHeight = 75F;

    public h stage;
    public Table root;
    public Table topPanel;
    private Label aboutLabel;
    public TextButton backButton;

    public BaseScreen(SlidePuzzleGame main, boolean withBackButton) {
        this.game = main;
        this.withBackButton = withBackButton;

    }


    @Override
    public void a(float delta) {
        // Clears to opaque white before the stage calls, so nothing from the previous frame
        // remains.
        g_2.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        g_2.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.n();
        stage.q();
    }

    @Override
    public void a(int width, int height) {
        stage.y().a(width, height, true);
        // Root is emptied on every call, so subclasses must re-add all their rows after calling
        // this.
        root.clear();
        if(withBackButton) {
            root.add(topPanel).j(480F).g();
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

    public h getStage() {
        return stage;
    }

    public Table getTopPanel() {
        return topPanel;
    }

    @Override
    public void w()  {

        root = new Table();
        root.setFillParent(true);
        i drawable = new i(game.getAssets().getPixelTexture());
        drawable.a(game.getAssets().getTheme().getBackgroundColor());
        root.setBackground(new m(drawable));
        root.defaults().c(15);

        stage = new h(new com.badlogic.gdx.utils.t0.a(480, 800), game.getAssets().getBatch());

        stage.a(root);


        topPanel = new Table();
        topPanel.defaults().a(0,10,0,10);

        // aboutLabel and backButton stay null unless withBackButton is set.
        if(withBackButton) {
            /*** About Label **/
            aboutLabel = new Label("", game.getAssets().getSkin());
            topPanel.left().add(aboutLabel).j(140);

            /** Back button **/
            backButton = new TextButton("BACK", game.getAssets().getSkin());
            backButton.setColor(game.getAssets().getTheme().getButtonColor());
            b_2 backButtonLabel = backButton.e();
            backButtonLabel.setColor(game.getAssets().getTheme().getTextColor());
            // The click runs onBackPressed before passing the event on to super.
            backButton.addListener(new e_2() {
                @Override
                public void clicked(f_2 event, float x, float y) {
                    onBackPressed();
                    super.clicked(event, x, y);
                }
            });
            topPanel.add(backButton).e(200).j(110).a(45);

        }

        stage.b(new c.a.a.v.a.g_2() {
            @Override
            public boolean keyDown(f_2 event, int keycode) {
                // Both Escape and the device back key go to onBackPressed, and the event is still
                // passed on to super.
                if(keycode == Input.Keys.ESCAPE||keycode == Input.Keys.BACK){
                    onBackPressed();
                }
                return super.keyDown(event, keycode);
            }
        });

        // This comes last so the stage and its key listener already exist. The last screen to run
        // this receives input.
        g_2.d.setInputProcessor(stage);
    }

}
