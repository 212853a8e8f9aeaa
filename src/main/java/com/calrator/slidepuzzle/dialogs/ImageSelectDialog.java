/*
 * Picture picker: each atlas region named "pic" becomes a checkable icon button in a three-column
 * grid that scrolls vertically. The button group keeps a single picture checked, and a click
 * stores that picture's index as the selected image in the preferences. CLOSE hides the dialog and
 * CONTINUE opens the game screen. applyTheme recolors the patches, title and buttons from the
 * current theme.
 */
package com.calrator.slidepuzzle.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.board.IconButton;

import java.util.ArrayList;
import java.util.List;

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
        // Each cell gets 1 pixel of padding on every side.
        content.defaults().pad(1f);

        title = new Label("SELECT IMAGE", game.getAssets().getSkin());
        title.setColor(game.getAssets().getCurrentTheme().getForeColor());
        title.setAlignment(Align.center);

        Cell cell = getContentTable().add(title);
        // 480 - 30 + 10 = 460 wide. It spans two columns so it lies over both bottom buttons.
        cell.width(480f - getMargin() + 10);
        cell.colspan(2);
        cell.padTop(10.0f);
        cell.row();


        scrollPane = new ScrollPane(content);
        // Horizontal scrolling is off; vertical scrolling stays on.
        scrollPane.setScrollingDisabled(true, false);
        // Hides the vertical scroll knob while scrolling still works.
        scrollPane.getStyle().vScrollKnob=null;
        buttons.clear();
        // A ButtonGroup lets one button be checked at a time, so checking a picture unchecks the
        // previous one.
        ButtonGroup<Button> group = new ButtonGroup<>();
        // Two separate NinePatch objects let applyTheme tint the unchecked and checked backgrounds
        // differently.
        upPatch = new NinePatch(game.getAssets().getSkin().getAtlas().findRegion("level_button"), 1, 1, 1, 1);
        checkedPatch = new NinePatch(game.getAssets().getSkin().getAtlas().findRegion("level_button"), 1, 1, 1, 1);
        // Up and checked backgrounds only; there is no pressed background.
        Button.ButtonStyle style = new Button.ButtonStyle(new NinePatchDrawable(upPatch), null, new NinePatchDrawable(checkedPatch));

        // Position i in this array is the number saved as the selected image and compared below.
        Array<TextureAtlas.AtlasRegion> pics = game.getAssets().getAtlas().findRegions("pic");
        int picCount = pics.size;
        for (int i = 0; i < picCount; i++) {
            final int index = i;
            IconButton button = new IconButton(pics.get(i), style);

            // Checked before joining the group, so the group starts with the stored choice.
            button.setChecked(game.getPrefs().getSelectedImage() == i);
            group.add(button);
            buttons.add(button);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().playSound(SoundEffect.CLICK);
                    // Only saves the index; the dialog stays open.
                    game.getPrefs().setSelectedImage(index);
                    super.clicked(event, x, y);
                }
            });
        }

        content.clear();
        int i = 0;
        for (Button button : buttons) {
            Cell buttonCell = content.add(button);
            buttonCell.width(153f);
            buttonCell.height(153f);
            i++;
            // three pictures per row
            if (i % 3 == 0) {
                content.row();
            }


        }

        cell = getContentTable().add(scrollPane);
        cell.colspan(2);
        cell.width(480f - getMargin() + 10);
        // Fixed 510 height: once the grid is taller than this, it scrolls.
        cell.height(510f);
        cell.row();

        closeButton = new TextButton("CLOSE", game.getAssets().getSkin());
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.CLICK);
                hide();
                super.clicked(event, x, y);
            }
        });
        cell = getContentTable().add(closeButton);
        cell.width(180f);
        cell.height(60f);
        cell.padTop(10.0f);


        continueButton = new TextButton("CONTINUE", game.getAssets().getSkin());
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.CLICK);
                // Opens the game screen; this listener does not hide the dialog.
                game.runAddScreen(game.getGameScreen());
                super.clicked(event, x, y);
            }
        });
        cell = getContentTable().add(continueButton);
        cell.width(180f);
        cell.height(60f);
        cell.padTop(10.0f);
        // Starts fully transparent until shown.
        getColor().a = 0.0f;
    }

    /**
     * Patches are tinted in place, so the drawables built on them show the new colors.
     */
    public final void applyTheme() {
        upPatch.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        checkedPatch.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        getBackgroundPatch().setColor(getGame().getAssets().getCurrentTheme().getBackground());
        title.setColor(getGame().getAssets().getCurrentTheme().getForeColor());

        closeButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        closeButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());

        continueButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        continueButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());
    }

}
