/*
 * Requests a set of runtime permissions and finishes the hosting activity when they stay refused.
 * requestPermissions must run first, since it stores the permission list that finishIfStillDenied
 * checks again later. The activity is expected to forward its permission results to
 * onPermissionsResult and its activity results to finishIfStillDenied. Dialog callbacks reach the
 * activity through a weak reference and do nothing if it has been collected. lastRequestTime links
 * a request to its result, so an instant denial can be told apart from one the user made in the
 * dialog.
 */
package sk.fenlevel.toolsforgmail.app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.ref.WeakReference
import sk.fenlevel.toolsforgmail.R

class PermissionRequester {

    /**
     * These request codes separate the permission dialog result (6) from the return from app
     * settings (7), so the activity must pass on the codes it receives unchanged.
     */
    private val REQUEST_PERMISSION_REQ = 6
    private val RETURN_FROM_PERMISSION_SETTINGS = 7

    /**
     * This is set only by requestPermissions; calling finishIfStillDenied with code 7 before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var permissions: List<String>
    private var lastRequestTime: Long = 0L
    private var activityRef: WeakReference<AppCompatActivity>? = null

    private fun requestPermissionsNow(list: List<String>) {
        // The time is recorded before the system dialog opens, so onPermissionsResult can measure
        // how fast the answer came back.
        lastRequestTime = System.currentTimeMillis()
        val act = activityRef?.get() ?: return
        ActivityCompat.requestPermissions(act, list.toTypedArray(), REQUEST_PERMISSION_REQ)
    }

    fun requestPermissions(permissions: List<String>, activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
        this.permissions = permissions
        // Only permissions not yet granted are requested; if all of them are granted, nothing
        // happens.
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {
            // If any missing permission needs a rationale, the explanatory dialog is shown before
            // the system request.
            val needsInfo = permissionsToRequest.filter {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }

            if (needsInfo.isNotEmpty()) { // ask user permission
                // The dialog cannot be cancelled, so the user must either request the permissions
                // or deny them, and denying finishes the activity.
                MaterialDialog.Builder(activity)
                    .title(R.string.permissions_needed)
                    .positiveText(R.string.permissions_needed_button_request)
                    .negativeText(R.string.permissions_needed_button_deny)
                    .onPositive { _, _ ->
                        requestPermissionsNow(permissionsToRequest)
                    }
                    .onNegative { _, _ ->
                        activityRef?.get()?.finish()
                    }
                    .cancelable(false)
                    .build().show()
            } else {
                requestPermissionsNow(permissionsToRequest)
            }

        }
    }

    fun finishIfStillDenied(requestCode: Int, activity: AppCompatActivity) {
        if (requestCode == RETURN_FROM_PERMISSION_SETTINGS) {
            // After the user returns from settings, the whole stored list is checked again, not
            // only the permissions that were missing before.
            val permissionsToRequest = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }

            if (permissionsToRequest.isNotEmpty()) { // still denied
                activity.finish()
            }
        }
    }

    fun onPermissionsResult(requestCode: Int, grantResults: IntArray, activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
        if (requestCode == REQUEST_PERMISSION_REQ) {
            // A single denial is enough, even when the other permissions were granted.
            if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {

                // A denial that arrives within 500 ms of the request is treated as one the user
                // never saw, so the app's settings page is offered instead.
                if (System.currentTimeMillis() - lastRequestTime < 500) { // too fast -> permission denied
                    val packageName = activity.packageName
                    MaterialDialog.Builder(activity)
                        .title(R.string.permissions_needed)
                        .positiveText(R.string.permissions_needed_button_enable)
                        .negativeText(R.string.permissions_needed_button_deny)
                        .onPositive { _, _ ->
                            val intent = Intent()
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.fromParts("package", packageName, null)
                            // The result comes back with code 7, which is the code
                            // finishIfStillDenied checks for.
                            activityRef?.get()?.startActivityForResult(intent, RETURN_FROM_PERMISSION_SETTINGS)
                        }
                        .onNegative { _, _ ->
                            activityRef?.get()?.finish()
                        }
                        .cancelable(false)
                        .build().show()
                } else {
                    // A denial that arrives 500 ms or more after the request closes the activity
                    // without any further prompt.
                    activity.finish()
                }
            }
        }
    }

}
