/*
 * Offers a three-way choice during play. YES goes to the mode screen, NO restarts the game timer
 * and hides the dialog, and RESTART loads the game screen again. Every button's result object is a
 * Callback, and onResult plays a click and then invokes the chosen callback. The dialog cannot be
 * cancelled, starts fully transparent, and updateColors reapplies the current theme to every part.
 */
package com.calrator.slidepuzzle.dialogs

import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.common.dialog.Callback
import com.calrator.slidepuzzle.SlidePuzzleGame
import com.calrator.slidepuzzle.SoundEffect

class QuitDialog(main: SlidePuzzleGame) : BaseDialog(main) {

    private val questionLabel: Label = Label("WANT TO QUIT THIS GAME ?", this.game.assets.skin).apply {
        // Set inside the label's initializer just before the label is added, so the spacing
        // default reaches the label's cell.
        contentTable.defaults().space(20f)
        setAlignment(Align.center)
        contentTable.add(this).apply {
            width(480f - margin)
        }.row()
    }

    init {
        buttonTable.defaults().pad(10f, 20f, 10f, 20f)
    }

    private val yesButton: TextButton = TextButton("YES", skin).apply {
        buttonTable.add(this).apply {
            width(120f)
            height(buttonHeight)
            space(15f)
        }
        setObject(this, QuitYesListener(this@QuitDialog.game))
    }

    private val noButton: TextButton = TextButton("NO", skin).apply {
        buttonTable.add(this).apply {
            width(120f)
            height(buttonHeight)
            space(15f)
        }.row()
        setObject(this, object : Callback {
            override fun call() {
                this@QuitDialog.game.gameScreen.timer.start()
                this@QuitDialog.hide()
            }
        })
    }

    /**
     * The row break after NO puts this button on a second row, and a colspan of three lets it
     * stretch beneath the two buttons above.
     */
    private val restartButton: TextButton = TextButton("RESTART", skin).apply {
        buttonTable.add(this).apply {
            colspan(3)
            width(200f)
            height(buttonHeight)
            space(15f)
            padBottom(20f)
        }
        setObject(this, RestartListener(this@QuitDialog.game))
    }

    init {
        pack()
        isCancelable = false
        color.a = 0f
    }

    override fun onResult(data: Any) {
        this.game.soundManager.playSound(SoundEffect.CLICK)
        (data as Callback).call()
    }

    fun updateColors() {
        backgroundPatch.color = this.game.assets.currentTheme.background
        this.questionLabel.color = this.game.assets.currentTheme.foreColor

        this.yesButton.color = this.game.assets.currentTheme.buttonColor
        this.yesButton.label.color = this.game.assets.currentTheme.foreColor
        this.noButton.color = this.game.assets.currentTheme.buttonColor
        this.noButton.label.color = this.game.assets.currentTheme.foreColor
        this.restartButton.color = this.game.assets.currentTheme.buttonColor
        this.restartButton.label.color = this.game.assets.currentTheme.foreColor
    }

    /**
     * Clears the game timer and starts it again, shows the loading view, then passes the mode
     * screen to runAddScreen.
     */
    class QuitYesListener(private val main: SlidePuzzleGame) : Callback {
        override fun call() {
            this.main.gameScreen.timer.clear()
            this.main.gameScreen.timer.start()
            this.main.showLoading()
            this.main.runAddScreen(this.main.modeScreen)
        }
    }

    /**
     * Runs the same steps as QuitYesListener but passes the game screen to runAddScreen, so the
     * target is the game screen instead of the mode screen.
     */
    class RestartListener(private val main: SlidePuzzleGame) : Callback {
        override fun call() {
            this.main.gameScreen.timer.clear()
            this.main.gameScreen.timer.start()
            this.main.showLoading()
            this.main.runAddScreen(this.main.gameScreen)
        }
    }

}
