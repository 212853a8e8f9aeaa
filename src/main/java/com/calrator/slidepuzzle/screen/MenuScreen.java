/*
 * Main menu with a title, a subtitle and four themed buttons, whose actions come from
 * MenuButtonListener. Back opens an exit dialog. A privacy dialog appears on each show until the
 * player's agreement is stored. Widgets and dialogs are built once in the constructor, while
 * colours are reapplied on every show and the layout is rebuilt on every resize.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.dialogs.ExitDialog;
import com.calrator.slidepuzzle.dialogs.PrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MenuScreen extends BaseScreen {

    private final List<TextButton> menuButtons = new ArrayList<TextButton>();
    private final Label titleLabel;
    private final Label subtitleLabel;
    private final ExitDialog quitDialog;
    private final PrivacyPolicyDialog privacyDialog;

    public MenuScreen(SlidePuzzleGame main, boolean withBackButton) {
        super(main, withBackButton);


        titleLabel = new Label("SLIDE MANIA", main.getAssets().getSkin() ,"title");
        subtitleLabel = new Label("classic puzzle", main.getAssets().getSkin() ,"small");


        int i = 0;
        // The list order fixes the index that each button's MenuButtonListener receives, from 0 to
        // 3.
        for (String text :  Arrays.asList("PLAY", "SETTINGS", "SHARE", "MORE GAMES")) {
                TextButton textButton = new TextButton(text, main.getAssets().getSkin());
                textButton.setColor(main.getAssets().getCurrentTheme().getButtonColor());
                textButton.getLabel().setColor(main.getAssets().getCurrentTheme().getForeColor());
                // the listener picks its action by the button's position in the list
                textButton.addListener(new MenuButtonListener(main, i));
                menuButtons.add(textButton);
                i++;

        }

        quitDialog = new ExitDialog(main);
        privacyDialog = new PrivacyPolicyDialog(main);


    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Zero default padding keeps the title and subtitle tight; the default goes back to 15
        // before the buttons are added.
        this.getRoot().defaults().pad(0);

        this.getRoot().add(titleLabel).row();
        Cell cell = this.getRoot().add(subtitleLabel);
        // The 210 left pad shifts the subtitle toward the right under the title, and 40 below
        // separates it from the buttons.
        cell.padLeft(210);
        cell.padBottom(40);
        cell.row();
        this.getRoot().defaults().pad(15);
        for (TextButton menuButton : menuButtons) {
            Cell buttonCell = this.getRoot().add(menuButton);
            buttonCell.width(260);
            buttonCell.height(this.getButtonHeight());
            buttonCell.row();
        }
        // After the root is rebuilt, an open dialog is shown again so it is placed for the new
        // size.
        if (quitDialog.hasParent()) {
            quitDialog.show(this.getStage());
        }
        if (privacyDialog.hasParent()) {
            privacyDialog.show(this.getStage());
        }

        this.getRoot().padBottom(50);

    }

    @Override
    public void onBackPressed() {
        // The hasParent check stops repeated back presses from showing the dialog again while it
        // is already open.
        if(!quitDialog.hasParent()){
            this.getGame().showLoading();
            this.getGame().getSoundManager().playSound(SoundEffect.CLICK);
            quitDialog.show(this.getStage());

        }
    }

    @Override
    public void show() {

        super.show();
        titleLabel.setColor(this.getGame().getAssets().getCurrentTheme().getStrongForeColor());
        subtitleLabel.setColor(this.getGame().getAssets().getCurrentTheme().getForeColor());

        // Returning to the menu starts with the exit dialog closed.
        quitDialog.remove();
        // Buttons are recoloured on every show because the theme can change while another screen
        // is active.
        for (TextButton next : this.menuButtons) {
            next.setColor(this.getGame().getAssets().getCurrentTheme().getButtonColor());
            next.getLabel().setColor(this.getGame().getAssets().getCurrentTheme().getForeColor());
        }
        this.quitDialog.updateColors();
        this.getGame().setTracking(true);
        // The privacy policy is shown until the player agrees to it.
        if (!this.getGame().getPrefs().isPrivacyAgreed()) {
            privacyDialog.show(this.getStage());
        }
    }

}
