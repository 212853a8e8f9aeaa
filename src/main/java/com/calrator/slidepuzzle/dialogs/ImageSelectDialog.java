package com.calrator.slidepuzzle.dialogs;

import c.a.a.v.a.f_2;
import c.a.a.v.a.k.e_2;
import c.a.a.v.a.k.j;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.SoundManager;
import com.calrator.slidepuzzle.board.IconButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pictures taken from the atlas regions named "pic", with CLOSE and CONTINUE buttons.
 */
public final class ImageSelectDialog extends BaseDialog {
    private final List<Button> buttons;
    private final Table content;
    private final Label title;
    private final NinePatch upPatch;
    private final NinePatch checkedPatch;
    private final TextButton closeButton;
    private final TextButton continueButton;
    private final ScrollPane scrollPane;

    public ImageSelectDialog(SlidePuzzleGame game) {
        super(game);
        buttons = new ArrayList<>();
        content = new Table();
        content.defaults().c(1f);

        title = new Label("SELECT IMAGE", game.getAssets().getSkin());
        title.setColor(game.getAssets().getTheme().getTextColor());
        title.setAlignment(1);

        Cell cell;
        cell = d().add(title);
        // The title cell is 480 - 30 + 10 = 460 wide, the same as the scroll pane.
        cell.j(480f - getMargin() + 10);
        cell.b(2);
        cell.g(10.0f);
        cell.g();


        scrollPane = new ScrollPane(content);
        // Scrolling is vertical only.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.getStyle().vScrollKnob=null;
        buttons.clear();
        ButtonGroup<Button> group;
        group = new ButtonGroup<>();
        // Both patches use the same region with 1-pixel borders. They are separate objects so
        // applyTheme can tint the up and checked states differently.
        upPatch = new NinePatch(game.getAssets().getSkin().n().c("level_button"), 1, 1, 1, 1);
        checkedPatch = new NinePatch(game.getAssets().getSkin().n().c("level_button"), 1, 1, 1, 1);
        Button.ButtonStyle style = new Button.ButtonStyle(new j(upPatch), null, new j(checkedPatch));

        Array pics = game.getAssets().getAtlas().d("pic");
        int picCount = pics.c;
        for (int i = 0; i < picCount; i++) {
            final int index = i;
            IconButton button;
            button = new IconButton((TextureRegion) pics.get(i), style);

            // Only the picture at the saved index starts checked. The button group keeps the
            // selection exclusive.
            button.a(game.getPrefs().getSelectedImage() == i);
            group.a(button);
            buttons.add(button);
            button.addListener(new e_2() {
                @Override
                public void clicked(f_2 event, float x, float y) {
                    SoundManager.playSound(game.getSoundManager(), SoundEffect.CLICK, false, 2, null);
                    // The selection is saved as soon as a picture is clicked, not when CONTINUE is
                    // pressed.
                    game.getPrefs().setSelectedImage(index);
                    super.clicked(event, x, y);
                }
            });
        }

        // Each cell is 153 x 153, and three per row gives 459, within the 460-wide pane.
        content.clear();
        int i = 0;
        for (Button button : buttons) {
            Cell buttonCell = content.add(button);
            buttonCell.j(153f);
            buttonCell.a(153f);
            i++;
            // three pictures per row
            if (i % 3 == 0) {
                content.row();
            }


        }

        cell = d().add(scrollPane);
        cell.b(2);
        cell.j(480f - getMargin() + 10);
        // The visible scroll area is 510 high; rows beyond that scroll.
        cell.a(510f);
        cell.g();

        closeButton = new TextButton("CLOSE", game.getAssets().getSkin());
        closeButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                SoundManager.playSound(game.getSoundManager(), SoundEffect.CLICK, false, 2, null);
                hide();
                super.clicked(event, x, y);
            }
        });
        cell = d().add(closeButton);
        cell.j(180f);
        cell.a(60f);
        cell.g(10.0f);


        continueButton = new TextButton("CONTINUE", game.getAssets().getSkin());
        continueButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                SoundManager.playSound(game.getSoundManager(), SoundEffect.CLICK, false, 2, null);
                // The chosen image was already saved by the picture listener.
                game.runAddScreen(game.getGameScreen());
                super.clicked(event, x, y);
            }
        });
        cell = d().add(continueButton);
        cell.j(180f);
        cell.a(60f);
        cell.g(10.0f);
        // Alpha starts at 0, so the dialog stays invisible until shown.
        getColor().d = 0.0f;
    }

    /**
     * Retints this dialog's own patches, title and buttons from the current theme.
     */
    public final void applyTheme() {
        upPatch.a(getGame().getAssets().getTheme().getButtonColor());
        checkedPatch.a(getGame().getAssets().getTheme().getTextColor());
        getBackgroundPatch().a(getGame().getAssets().getTheme().getBackgroundColor());
        title.setColor(getGame().getAssets().getTheme().getTextColor());

        closeButton.setColor(getGame().getAssets().getTheme().getButtonColor());
        closeButton.e().setColor(getGame().getAssets().getTheme().getTextColor());

        continueButton.setColor(getGame().getAssets().getTheme().getButtonColor());
        continueButton.e().setColor(getGame().getAssets().getTheme().getTextColor());
    }

}
