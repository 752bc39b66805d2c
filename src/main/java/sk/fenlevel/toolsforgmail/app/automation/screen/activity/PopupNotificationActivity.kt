/*
 * Opens over the current screen to show one stored notification's title and text. The
 * notification's id comes from the "notificationId" extra and goes to the view model, which loads
 * the entity. The observer then fills the two text views. The close button only finishes the
 * activity.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.PopupNotificationViewModel
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent

/**
 * Shows a stored notification's title and text over whatever is on screen; opened by the
 * notification's full-screen intent.
 */
class PopupNotificationActivity : BaseViewModelActivity<PopupNotificationViewModel>() {

    private val titleView: TextView by bindView(R.id.title)

    private val textView: TextView by bindView(R.id.text)

    private val closeButton: Button by bindView(R.id.close)

    override fun initialize() {
        // This has to run before the base class asks for the view model.
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<PopupNotificationViewModel> {
        return PopupNotificationViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_popup_notification)

        // A null value is skipped, so the views keep their layout text.
        viewModel.notification.observe(this, Observer { notification ->
            if (notification != null) {
                titleView.text = notification.title
                textView.text = notification.text
            }
        })
        // A missing extra falls back to id 0.
        viewModel.loadNotification(intent.getIntExtra("notificationId", 0))
        closeButton.setOnClickListener { finish() }
    }

    companion object {
        fun newIntent(context: Context, accountName: String, notificationId: Int): Intent {
            val intent = Intent(context, PopupNotificationActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("notificationId", notificationId)
            return intent
        }
    }
}
