/*
 * Builds a yes/no confirmation that closes the application when YES or the Enter key is chosen.
 * Each button carries a Boolean result object, and onResult plays a click sound and exits only for
 * true. updateColors reapplies the current theme to the background, label and both buttons.
 */
package com.calrator.slidepuzzle.dialogs

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.slidepuzzle.SlidePuzzleGame
import com.calrator.slidepuzzle.SoundEffect

class ExitDialog(main: SlidePuzzleGame) : BaseDialog(main) {

    /**
     * Kotlin runs initializers in declaration order, so these cell defaults are in place before
     * the label and buttons below are added and apply to their cells.
     */
    init {
        contentTable.defaults().space(20f)
        buttonTable.defaults().pad(20f, 20f, 20f, 20f)
    }

    private val messageLabel: Label = Label("DO YOU WANNA EXIT ?", this.game.assets.skin).apply {
        color = this@ExitDialog.game.assets.currentTheme.foreColor
        setAlignment(Align.center)
        contentTable.add(this).apply {
            width(480f - margin)
        }
    }

    private val yesButton: TextButton = TextButton("YES", skin).apply {
        buttonTable.add(this).apply {
            width(160f)
            height(buttonHeight)
            align(Align.left)
        }
        setObject(this, true)
    }

    private val noButton: TextButton = TextButton("NO", skin).apply {
        buttonTable.add(this).apply {
            width(160f)
            height(buttonHeight)
        }
        setObject(this, false)
    }

    /**
     * Enter maps to the same true result as YES. pack sizes the dialog only after every cell
     * exists, and an alpha of zero leaves it invisible until the alpha is raised.
     */
    init {
        key(Keys.ENTER, true)
        pack()
        color.a = 0f
    }

    override fun onResult(data: Any) {
        this.game.soundManager.playSound(SoundEffect.CLICK)
        if (data as Boolean) {
            this.game.exitApp()
        }
    }

    /**
     * The constructor sets only the label colour from the theme, so this must run after a theme
     * change for the background and buttons to match.
     */
    fun updateColors() {
        backgroundPatch.color = this.game.assets.currentTheme.background
        this.messageLabel.color = this.game.assets.currentTheme.foreColor

        this.yesButton.color = this.game.assets.currentTheme.buttonColor
        this.yesButton.label.color = this.game.assets.currentTheme.foreColor
        this.noButton.color = this.game.assets.currentTheme.buttonColor
        this.noButton.label.color = this.game.assets.currentTheme.foreColor
    }

}
