/*
 * Fragment counterparts of the context extensions. Here the account name comes from the fragment's
 * arguments rather than from an intent. It is still forwarded as the "accountName" extra when an
 * action or rule activity is launched. Launches need an attached activity and do nothing when
 * there is none.
 */
package sk.fenlevel.toolsforgmail.extensions

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import sk.fenlevel.toolsforgmail.App
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleActivity
import sk.fenlevel.toolsforgmail.component.AutomationComponent

/**
 * When the fragment is detached, activity is null and casting null to App throws.
 */
fun Fragment.getApp() = activity?.applicationContext as App

fun Fragment.startActionActivity(
    automationId: String,
    actionType: String,
    actionId: String? = null
) {
    // A detached fragment silently starts nothing.
    activity?.let { activity ->
        val intent = Intent(activity, BaseActionActivity::class.java)
        intent.putExtra("automationUuid", automationId)
        intent.putExtra("actionType", actionType)
        intent.putExtra("actionId", actionId)
        // Reads the name from the fragment arguments, so it throws if they lack "accountName".
        intent.putExtra("accountName", getAccountName())
        startActivity(intent)
    }
}

/**
 * Missing arguments become an empty Bundle, so callers see an absent key rather than a null
 * Bundle.
 */
fun Fragment.getArgumentsOrEmpty() = arguments ?: Bundle()

fun Fragment.startRuleActivity(
    automationId: String,
    ruleType: String,
    ruleId: String? = null
) {
    activity?.let { activity ->
        val intent = Intent(activity, BaseRuleActivity::class.java)
        intent.putExtra("automationUuid", automationId)
        intent.putExtra("ruleType", ruleType)
        intent.putExtra("ruleId", ruleId)
        intent.putExtra("accountName", getAccountName())
        startActivity(intent)
    }
}

/**
 * With no arguments or no key, the empty Bundle yields null and the !! throws.
 */
fun Fragment.getAccountName(): String = getArgumentsOrEmpty().getString("accountName")!!

fun Fragment.getAccountComponent(): AutomationComponent = getApp().automationComponent(getAccountName())
