/*
 * Extensions on Context and AppCompatActivity that reach the App object and its components and
 * launch the action and rule editor activities. The account name travels in the "accountName"
 * intent extra. getAccountName reads it from the current activity's intent, and both start
 * functions copy it into the new intent. They therefore work only in activities that were
 * themselves started with that extra.
 */
package sk.fenlevel.toolsforgmail.extensions

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity

import sk.fenlevel.toolsforgmail.App
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleActivity
import sk.fenlevel.toolsforgmail.component.AppComponent
import sk.fenlevel.toolsforgmail.component.AutomationComponent

/**
 * Throws NullPointerException if the intent has no extras or no "accountName" string.
 */
fun AppCompatActivity.getAccountName(): String = intent.extras!!.getString("accountName")!!

/**
 * The cast throws ClassCastException if the application object is not App.
 */
fun Context.getApp() = applicationContext as App

fun Context.getComponent(accountName: String): AutomationComponent = getApp().automationComponent(accountName)

fun AppCompatActivity.startActionActivity(
    automationId: String,
    actionType: String,
    actionId: String? = null
) {
    val intent = Intent(this, BaseActionActivity::class.java)
    intent.putExtra("automationUuid", automationId)
    intent.putExtra("actionType", actionType)
    // A null actionId is stored as a null extra, which the receiving activity reads back as null,
    // meaning no existing action.
    intent.putExtra("actionId", actionId)
    // Forwarding the name keeps the launched activity able to call getAccountName itself.
    intent.putExtra("accountName", getAccountName())
    startActivity(intent)
}

fun Context.getAppComponent(): AppComponent = getApp().component

fun AppCompatActivity.getAccountComponent(): AutomationComponent = getApp().automationComponent(getAccountName())

fun AppCompatActivity.startRuleActivity(
    automationId: String,
    ruleType: String,
    ruleId: String? = null
) {
    val intent = Intent(this, BaseRuleActivity::class.java)
    intent.putExtra("automationUuid", automationId)
    intent.putExtra("ruleType", ruleType)
    // As with actions, a null ruleId stands for no existing rule.
    intent.putExtra("ruleId", ruleId)
    intent.putExtra("accountName", getAccountName())
    startActivity(intent)
}
