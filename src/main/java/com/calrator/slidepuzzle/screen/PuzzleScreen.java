/*
 * Puzzle play screen: a top bar with time and move counters and the back button, plus a picture
 * preview for image puzzles. Below sit the tile board and a bottom row holding the hint button for
 * image puzzles. Dialogs, the board and the once-per-second timer task are all recreated in show,
 * so show must run before resize or onBackPressed. The to-do dialog opens at start, back opens a
 * quit confirmation that stops the timer, and onPuzzleSolved shows the result dialog and clears
 * the timer.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.board.MoveCounter;
import com.calrator.slidepuzzle.board.TileStack;
import com.calrator.slidepuzzle.dialogs.QuitDialog;
import com.calrator.slidepuzzle.dialogs.ResultDialog;
import com.calrator.slidepuzzle.dialogs.ToDoDialog;
import com.calrator.slidepuzzle.settings.TileStyle;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class PuzzleScreen extends BaseScreen {


    /**
     * One Timer per screen instance; the tick task is scheduled in show.
     */
    private final Timer timer = new Timer();
    /**
     * Field initialisers run after the super constructor has stored the game, so getGame is usable
     * here.
     */
    private MoveCounter timeLabel = new MoveCounter("TIME", getGame().getAssets().getSkin());
    private MoveCounter moveLabel = new MoveCounter("MOVE", getGame().getAssets().getSkin());
    public ResultDialog resultDialog;
    private QuitDialog confirmationDialog;
    private ToDoDialog toDoDialog;
    private TileStack stack;

    public TextButton hintButton;
    private Table bottomPanel;

    public PuzzleScreen(SlidePuzzleGame main, boolean withBackButton) {
        super(main, withBackButton);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Replaces the label and button that BaseScreen.show put in the top panel; the panel
        // itself stays in the root that super.resize just filled.
        topPanel.clear();
        topPanel.defaults().pad(0,10,0,10);

            // Both layouts add up to 480: the image case gives (100+20)+(95+20)+(95+20)+(110+20),
            // and in the other case padLeft replaces only the left pad, giving
            // (40+100+10)+(20+100+10)+(80+110+10).
            if(GameSettings.Companion.getPuzzleType() == TileStyle.IMAGE){
            topPanel.left().add(new com.badlogic.gdx.scenes.scene2d.ui.Image(getGame().getAssets().getAtlas().findRegion("pic",getGame().getPrefs().getSelectedImage()))).width(100).height(100);
                topPanel.add(timeLabel).width(95);
                topPanel.add(moveLabel).width(95);
            topPanel.add(getBackButton()).width(110).height(45);
        }else{
            topPanel.add(timeLabel).padLeft(40).width(100);
                topPanel.add(moveLabel).padLeft(20).width(100);
                topPanel.add(getBackButton()).padLeft(80).width(110).height(45);
        }


        bottomPanel.clear();
        if(GameSettings.Companion.getPuzzleType() == TileStyle.IMAGE){
            bottomPanel.left().add(hintButton).width(110).height(45);
        }else{
            // Without a hint button, an empty 45-high cell keeps the bottom row at the same
            // height.
            bottomPanel.add().height(45);
        }

        root.add(stack).row();
        root.add(bottomPanel).width(480);
        // The 112 bottom pad lifts the board and bottom row above the lower edge.
        root.padBottom(112);

        // Dialogs open before the resize are shown again so they are placed for the new size.
        if(resultDialog.hasParent()){
            resultDialog.show(stage);
        }

        if(confirmationDialog.hasParent()){
            confirmationDialog.show(stage);
        }

        if(toDoDialog.hasParent()){
            toDoDialog.show(stage);
        }

    }

    @Override
    public void onBackPressed() {
        // The confirmation opens only when no dialog is open. Stopping the timer freezes the clock
        // while the player decides, and the click sound plays either way.
        if(!confirmationDialog.hasParent()&&!resultDialog.hasParent()&&!toDoDialog.hasParent()){
            confirmationDialog.show(stage);
            timer.stop();
        }
        getGame().getSoundManager().playSound(SoundEffect.CLICK);

    }

    public void onPuzzleSolved(){
        getGame().trackPuzzleEnd(GameSettings.Companion.getPuzzleType(), GameSettings.Companion.getBoardSize(), GameSettings.Companion.getBoardTheme());

        getGame().getSoundManager().playSound(SoundEffect.LEVEL_FINISHED);
        resultDialog.show(stage);
        // clear drops the tick task, so the shown time stays at its value when solved.
        timer.clear();

    }

    private void logBoardSettings(){

        getGame().getPlatformServices().setUserProperty("puzzle_type", String.valueOf(GameSettings.Companion.getPuzzleType()));
        getGame().getPlatformServices().setUserProperty("board_size", String.valueOf(GameSettings.Companion.getBoardSize()));
        getGame().getPlatformServices().setUserProperty("board_theme", String.valueOf(GameSettings.Companion.getBoardTheme()));
    }

    /**
     * count is in seconds; 125 becomes 125000 ms, giving 2 minutes and 125 % 60 = 5, so "02:05".
     * Minutes are not capped, so 3600 gives "60:00".
     */
    public String formatTime(int count){
        long millis =count * 1000L;
        return String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Drops the minutes part when it is zero; 45 gives "45 sec" and 75 gives "1 min 15 sec".
     */
    public String formatElapsedTime(){
        String elapsedTime ;

            long millis =timeLabel.getCount() * 1000L;

            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);
            if(minutes == 0){
                elapsedTime = seconds+" sec";
            }
        else{
                elapsedTime = minutes+" min "+seconds+" sec";
            }

        return elapsedTime;
    }

    @Override
    public void show() {
        super.show();

        logBoardSettings();


        timeLabel.setColors(getGame().getAssets().getCurrentTheme().getForeColor());
        moveLabel.setColors(getGame().getAssets().getCurrentTheme().getForeColor());
        timeLabel.reset();
        moveLabel.reset();

        // New dialogs on every show pick up the current theme and start unparented, apart from the
        // to-do dialog, which opens at once.
        confirmationDialog = new QuitDialog(getGame());
        confirmationDialog.updateColors();

        resultDialog = new ResultDialog(getGame());
        resultDialog.applyTheme();

        toDoDialog = new ToDoDialog(getGame());
        toDoDialog.applyTheme();
        toDoDialog.show(stage);

        moveLabel.getCountLabel().setAlignment(Align.center);

        bottomPanel = new Table();
        bottomPanel.defaults().padLeft(10);

        hintButton = new TextButton("HINT", getGame().getAssets().getSkin(), "hint");
        hintButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        hintButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());

        hintButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The hint button's checked state sets tile visibility, so each click turns tile
                // visibility on or off.
                stack.setTilesVisible(getHintButton().isChecked());
                getGame().getSoundManager().playSound(SoundEffect.HINT);
                super.clicked(event, x, y);

            }
        });

        // Fills the time label from the current count before the first tick arrives.
        timeLabel.setValue(formatTime(timeLabel.getCount()));

        stack = new TileStack(getGame());

        // The first tick waits size/2+1 seconds using float division, so a size of 5 waits 3.5 s
        // and a size of 4 waits 3 s; after that it ticks every second.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                timeLabel.setCount(timeLabel.getCount()+1);
                timeLabel.setValue(formatTime(timeLabel.getCount()));
            }
        }, (float) GameSettings.Companion.getBoardSize().getSize()/2+1, 1);

        if(GameSettings.Companion.getPuzzleType() == TileStyle.IMAGE){
            // Image puzzles start with tiles hidden, which matches the hint button starting
            // unchecked.
            stack.setTilesVisible(false);
        }

        getGame().setTracking(true);
        getGame().trackPuzzleStart(GameSettings.Companion.getPuzzleType(),GameSettings.Companion.getBoardSize(),GameSettings.Companion.getBoardTheme());


    }


    public Timer getTimer(){
        return timer;
    }

    public MoveCounter getMoveLabel() {
        return moveLabel;
    }

    public MoveCounter getTimeLabel() {
        return timeLabel;
    }

    /**
     * The open dialog, which keeps touches off the board while it has a parent.
     */
    public com.badlogic.gdx.scenes.scene2d.ui.Dialog getPopup() {
        // The result dialog wins over the to-do dialog; otherwise the confirmation dialog is
        // returned whether or not it is open.
        if (resultDialog.hasParent()) return resultDialog;
        if (toDoDialog.hasParent()) return toDoDialog;
        return confirmationDialog;
    }

    public ResultDialog getResultDialog() {
        return resultDialog;
    }

    public TextButton getHintButton() {
        return hintButton;
    }
}
