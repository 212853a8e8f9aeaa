/*
 * Shows a privacy policy notice whose REVIEW and I AGREE buttons carry true and false as result
 * objects. REVIEW records an analytics event, opens the policy URL from GameSettings and cancels
 * the hide so the notice stays up. I AGREE stores the agreement in prefs and records it. Whenever
 * the dialog is removed, tracking is switched on before the normal removal runs.
 */
package com.calrator.slidepuzzle.dialogs

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import common.base.app.AnalyticsEvent
import com.calrator.slidepuzzle.GameSettings
import com.calrator.slidepuzzle.SlidePuzzleGame
import com.calrator.slidepuzzle.SoundEffect

class PrivacyPolicyDialog(main: SlidePuzzleGame) : BaseDialog(main) {

    init {
        contentTable.defaults().pad(10f, 0f, 10f, 0f)
    }

    private val titleLabel: Label = Label("PRIVACY POLICY", main.assets.skin).apply {
        setAlignment(Align.center)
        contentTable.add(this).row()
    }

    private val bodyLabel: Label = Label("We've recently updated our privacy policy to make it more clear what data we collect and how we use it to improve our services. Please review updated version of our privacy policy.", main.assets.skin, "small").apply {
        setAlignment(Align.center)
        setWrap(true)
        contentTable.add(this).apply {
            width(480f - margin)
        }.row()
    }

    /**
     * Cell defaults affect only cells added afterwards, so this top spacing must be set before the
     * buttons below are created.
     */
    init {
        buttonTable.defaults().spaceTop(15f)
    }

    private val reviewButton: TextButton = TextButton("REVIEW", main.assets.skin).apply {
        setObject(this, true)
        buttonTable.add(this).apply {
            width(150f)
            height(buttonHeight)
        }
    }

    private val agreeButton: TextButton = TextButton("I AGREE", main.assets.skin).apply {
        setObject(this, false)
        buttonTable.add(this).apply {
            width(150f)
            height(buttonHeight)
        }
    }

    /**
     * Runs on every removal, whichever button led to it, so tracking is enabled even if the user
     * never agreed.
     */
    override fun remove(): Boolean {
        game.setTracking(true)
        return super.remove()
    }

    private fun openPrivacyPolicy() {
        try {
            game.trackAnalyticsEvent(
                AnalyticsEvent.PRIVACY_POLICY_REVIEWED,
                "Policy_URL", GameSettings.publisher.privacyPolicyUrl
            )
            Gdx.net.openURI(GameSettings.publisher.privacyPolicyUrl)
        } catch (e: Exception) {
            game.platformServices.logError(e)
            game.trackEvent(
                "${AnalyticsEvent.REVIEW_POLICY_EXCEPTION.name}_E",
                "Policy_URL",
                GameSettings.publisher.privacyPolicyUrl,
                "Exception",
                e.message ?: ""
            )
        }
    }

    override fun onResult(data: Any) {
        game.soundManager.playSound(SoundEffect.CLICK)
        if (data as Boolean) {
            openPrivacyPolicy()
            // cancel stops libGDX's Dialog from hiding after this result, so after reviewing the
            // user still has to press I AGREE.
            this.cancel()
        } else {
            game.prefs.setPrivacyAgreed(true)
            game.trackAnalyticsEvent(AnalyticsEvent.PRIVACY_POLICY_AGREED)
        }
    }

}
