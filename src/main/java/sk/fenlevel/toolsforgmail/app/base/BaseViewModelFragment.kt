package sk.fenlevel.toolsforgmail.app.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * Fragment with one view model. setupViews() injects viewModelFactory once the view exists, so
 * subclasses read viewModel only after super.onViewCreated.
 */
abstract class BaseViewModelFragment<V : ViewModel> : Fragment() {

    /**
     * Set by FragmentFactoryInjector from the component that setupViews() injects with.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: V
        private set

    private var unbinder: Unbinder? = null

    abstract fun getLayoutResId(): Int

    abstract fun setupViews()

    abstract fun getViewModelClass(): Class<V>

    open fun clearViewCache() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel = ViewModelProvider(this, viewModelFactory).get(getViewModelClass())
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
