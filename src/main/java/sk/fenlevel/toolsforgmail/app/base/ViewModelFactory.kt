/*
 * Creates view models by looking up the requested class in an injected map of providers and
 * returning whatever the matching provider supplies.
 */
package sk.fenlevel.toolsforgmail.app.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val actionCreators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>)
    : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup is by the exact class, so a class that has no key in the map throws instead of
        // falling back.
        val action = actionCreators[modelClass] ?: throw IllegalArgumentException("unknown view model class $modelClass")
        val result = action.get() as T
        return result
    }
}
