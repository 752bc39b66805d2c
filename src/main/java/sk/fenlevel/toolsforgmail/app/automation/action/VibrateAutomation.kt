/*
 * Vibration action for automations: when it runs, it plays the stored pattern once through the
 * system Vibrator. It has no settings, so its editor shows only an empty-state view, and it always
 * reports itself valid.
 */
package sk.fenlevel.toolsforgmail.app.automation.action

import android.content.Context
import android.os.Vibrator
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import com.google.gson.Gson
import java.util.Arrays
import sk.fenlevel.toolsforgmail.App
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.ActionType
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter
import sk.fenlevel.toolsforgmail.app.automation.view.EmptyStateView
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class VibrateAutomation(gson: Gson, private val appContext: App)
    : ActionDbAdapter<VibrateAutomation.VibratePattern>(ActionType.Vibrate, gson) {

    private val iconRes = R.drawable.ic_vibration
    override val dataClass = VibratePattern::class.java
    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {
        // The two -1 values are MATCH_PARENT for width and height.
        layout.addView(EmptyStateView(context), -1, -1)
    }

    override fun save(messageDetail: MessageBundle) {
        (appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(model.pattern, -1)
    }

    fun isAlwaysEnabled() = true
    override fun getDescription(stringProvider: ResourceHelper) = spannableFrom {
        stringProvider.getString(R.string.action_vibrate)
    }

    override val index get() = iconRes
    override fun isValid() = isAlwaysEnabled()

    /**
     * Entries alternate off and on times in milliseconds, starting with off, so the default waits
     * 0, buzzes 300, pauses 300 and buzzes 300.
     */
    data class VibratePattern(val pattern: LongArray = longArrayOf(0, 300, 300, 300)) {
        // This prints the array's elements, because the data-class default would print only the
        // array's identity.
        override fun toString() = "Model(pattern=" + Arrays.toString(pattern) + ")"
    }
}
