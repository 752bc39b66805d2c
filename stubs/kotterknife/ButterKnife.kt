// Stand-in for the kotterknife library (view-binding property delegates), which no registry here
// serves. It holds only the delegates this app calls: bindView on an Activity, a support Fragment
// and a RecyclerView.ViewHolder. Each delegate looks its view up by id on the first read, keeps it
// for later reads, and throws IllegalStateException naming the id and the property when the view
// is missing. Kotlin callers write `val x: TextView by bindView(R.id.x)`; Java callers call
// `ButterKnifeKt.bindView(this, R.id.x)` and read the view with `getValue(this, property)`.
package kotterknife

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        ViewById<Activity, V>(id) { activity -> activity.findViewById<View>(id) }

/** The fragment's view must exist (onCreateView has returned) when the property is first read. */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        ViewById<Fragment, V>(id) { fragment -> fragment.view?.findViewById<View>(id) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        ViewById<RecyclerView.ViewHolder, V>(id) { holder -> holder.itemView.findViewById<View>(id) }

/** Finds the view through [lookup] on the first read and returns that same view afterwards. */
private class ViewById<in T, out V : View>(private val id: Int,
                                           private val lookup: (T) -> View?) : ReadOnlyProperty<T, V> {
    private var view: View? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val found = view ?: lookup(thisRef)
                ?: throw IllegalStateException("No view with id $id (0x${Integer.toHexString(id)}) for property '${property.name}'")
        view = found
        @Suppress("UNCHECKED_CAST")
        return found as V
    }
}
