/*
 * Click handler for a main-menu button, fixed at construction to that button's index. Each click
 * runs the game call for the index, and then the click sound plays.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;

public final class MenuButtonListener extends ClickListener {
        final SlidePuzzleGame game;
        final int index;
    MenuButtonListener(SlidePuzzleGame main, int index){
        this.game = main;
        this.index = index;

    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // index follows the order of the menu buttons
        switch (index) {
            case 0: {
                game.runAddScreen(this.game.getModeScreen());
                break;
            }
            case 1: {
                game.runAddScreen(this.game.getSettingsScreen());
               break;
            }
            case 2: {
                game.hideLoading();

                break;
            }
            case 3: {
                this.game.pause();
                break;
            }
        }
        // Played after the switch for every index, including any index without a matching case.
        this.game.getSoundManager().playSound(SoundEffect.CLICK);
        super.clicked(event, x, y);

    }
}
