package com.calrator.slidepuzzle.dialogs

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.slidepuzzle.SlidePuzzleGame
import com.calrator.slidepuzzle.SoundEffect

class ExitDialog(main: SlidePuzzleGame) : BaseDialog(main) {

    init {
        // These defaults are set before any cell is added, since they only affect later cells.
        contentTable.defaults().space(20f)
        buttonTable.defaults().pad(20f, 20f, 20f, 20f)
    }

    private val messageLabel: Label = Label("DO YOU WANNA EXIT ?", this.main.assets.skin).apply {
        color = this@ExitDialog.main.assets.theme.textColor
        setAlignment(Align.center)
        contentTable.add(this).apply {
            width(480f - contentWidth)
        }
    }

    private val yesButton: TextButton = TextButton("YES", skin).apply {
        buttonTable.add(this).apply {
            width(160f)
            height(buttonDrawable)
            align(Align.left)
        }
        // true means exit; false only plays the click sound in onResult.
        setOnClick(this, true)
    }

    private val noButton: TextButton = TextButton("NO", skin).apply {
        buttonTable.add(this).apply {
            width(160f)
            height(buttonDrawable)
        }
        setOnClick(this, false)
    }

    init {
        // Enter sends true, the same result as YES, so it exits the app.
        bindKey(Keys.ENTER, true)
        // pack() after all cells are added, so the size fits them.
        pack()
        color.a = 0f
    }

    override fun onResult(data: Any) {
        this.main.soundManager.playSound(SoundEffect.CLICK)
        if (data as Boolean) {
            this.main.exitApp()
        }
    }

    fun updateColors() {
        backgroundImage.color = this.main.assets.theme.background
        this.messageLabel.color = this.main.assets.theme.textColor

        this.yesButton.color = this.main.assets.theme.buttonColor
        this.yesButton.label.color = this.main.assets.theme.textColor
        this.noButton.color = this.main.assets.theme.buttonColor
        this.noButton.label.color = this.main.assets.theme.textColor
    }

}
