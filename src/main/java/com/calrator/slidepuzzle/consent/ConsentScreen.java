/*
 * Builds its labels and buttons once in the constructor and adds them to the root table in resize.
 * On each show it refreshes the text and theme colours, so a theme change or a new stored choice
 * appears on the next visit. Each button writes its own value to GamePrefs and then invokes the
 * callback.
 */
package com.calrator.slidepuzzle.consent;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.screen.BaseScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lets the player give or refuse data consent for analytics, stores the choice, and then runs the
 * callback. BACK runs the callback and leaves the choice as it was.
 */
public final class ConsentScreen extends BaseScreen {

    private final Function0<Unit> callback;
    private final Label titleLabel;
    private final Label messageLabel;
    private final TextButton acceptButton;
    private final TextButton declineButton;

    public ConsentScreen(SlidePuzzleGame main, Function0<Unit> callback, boolean withBackButton) {
        super(main, withBackButton);
        this.callback = callback;
        titleLabel = new Label("DATA CONSENT", main.getAssets().getSkin(), "title");
        messageLabel = new Label("", main.getAssets().getSkin(), "small");
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center);
        acceptButton = choiceButton("ACCEPT", true);
        declineButton = choiceButton("DECLINE", false);
    }

    /**
     * analyticsEnabled is final so the anonymous listener can capture it. ACCEPT stores true and
     * DECLINE stores false.
     */
    private TextButton choiceButton(String text, final boolean analyticsEnabled) {
        TextButton button = new TextButton(text, getGame().getAssets().getSkin());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The choice is stored before the callback runs, so whatever the callback does
                // next already reads the new value.
                getGame().getPrefs().setAnalyticsEnabled(analyticsEnabled);
                callback.invoke();
                super.clicked(event, x, y);
            }
        });
        return button;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The order of the add calls sets the top-to-bottom order, and each row() ends a row so
        // the widgets stack vertically.
        getRoot().add(titleLabel).row();
        // The fixed width of 420, together with setWrap, lets the message break into lines within
        // that width.
        getRoot().add(messageLabel).width(420).row();
        getRoot().add(acceptButton).width(200).height(getButtonHeight()).row();
        getRoot().add(declineButton).width(200).height(getButtonHeight()).row();
        getRoot().padBottom(200);
    }

    @Override
    public void onBackPressed() {
        callback.invoke();
    }

    @Override
    public void show() {
        super.show();
        // The stored choice is read on every show, so the visit after ACCEPT says "accepted". With
        // nothing stored yet, the prefs default of true also reads as "accepted".
        messageLabel.setText("We use analytics to learn how the game is played and to improve it. You have "
                + (getGame().getPrefs().isAnalyticsEnabled() ? "accepted" : "declined") + " this.");
        titleLabel.setColor(getGame().getAssets().getCurrentTheme().getStrongForeColor());
        messageLabel.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        // Gives each button the current theme's button colour and label colour.
        getGame().getAssets().registerButton(acceptButton);
        getGame().getAssets().registerButton(declineButton);
    }
}
