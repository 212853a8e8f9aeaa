package com.calrator.slidepuzzle.dialogs

import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.common.dialog.Callback
import com.calrator.slidepuzzle.SlidePuzzleGame
import com.calrator.slidepuzzle.SoundEffect

class QuitDialog(main: SlidePuzzleGame) : BaseDialog(main) {

    /**
     * Set before the label is added; defaults only affect cells added afterwards.
     */
    private val questionLabel: Label = Label("WANT TO QUIT THIS GAME ?", this.main.assets.skin).apply {
        contentTable.defaults().space(20f)
        setAlignment(Align.center)
        contentTable.add(this).apply {
            width(480f - contentWidth)
        }.row()
    }

    /**
     * Init blocks and properties run in source order, so these defaults reach every button below.
     */
    init {
        buttonTable.defaults().pad(10f, 20f, 10f, 20f)
    }

    private val yesButton: TextButton = TextButton("YES", skin).apply {
        buttonTable.add(this).apply {
            width(120f)
            height(buttonDrawable)
            space(15f)
        }
        setOnClick(this, QuitYesListener(this@QuitDialog.main))
    }

    private val noButton: TextButton = TextButton("NO", skin).apply {
        buttonTable.add(this).apply {
            width(120f)
            height(buttonDrawable)
            space(15f)
        }.row()
        setOnClick(this, object : Callback {
            override fun call() {
                this@QuitDialog.main.gameScreen.timer.stopTimer()
                this@QuitDialog.hide()
            }
        })
    }

    private val restartButton: TextButton = TextButton("RESTART", skin).apply {
        buttonTable.add(this).apply {
            colspan(3)
            width(200f)
            height(buttonDrawable)
            space(15f)
            padBottom(20f)
        }
        setOnClick(this, RestartListener(this@QuitDialog.main))
    }

    init {
        // pack() runs after every cell is added so the size fits all of them.
        pack()
        isCancelable = false
        // Starts fully transparent; it only shows once something raises alpha.
        color.a = 0f
    }

    /**
     * Every button passes a Callback, so this cast holds; any other result type would throw.
     */
    override fun onResult(data: Any) {
        this.main.soundManager.playSound(SoundEffect.CLICK)
        (data as Callback).call()
    }

    fun updateColors() {
        backgroundImage.color = this.main.assets.theme.background
        this.questionLabel.color = this.main.assets.theme.textColor

        this.yesButton.color = this.main.assets.theme.buttonColor
        this.yesButton.label.color = this.main.assets.theme.textColor
        this.noButton.color = this.main.assets.theme.buttonColor
        this.noButton.label.color = this.main.assets.theme.textColor
        this.restartButton.color = this.main.assets.theme.buttonColor
        this.restartButton.label.color = this.main.assets.theme.textColor
    }

    /**
     * Differs from RestartListener only in the screen it loads.
     */
    class QuitYesListener(private val main: SlidePuzzleGame) : Callback {
        override fun call() {
            this.main.gameScreen.timer.stopTimer()
            this.main.gameScreen.timer.startTimer()
            this.main.showLoading()
            this.main.runAddScreen(this.main.modeScreen)
        }
    }

    class RestartListener(private val main: SlidePuzzleGame) : Callback {
        override fun call() {
            this.main.gameScreen.timer.stopTimer()
            this.main.gameScreen.timer.startTimer()
            this.main.showLoading()
            this.main.runAddScreen(this.main.gameScreen)
        }
    }

}
