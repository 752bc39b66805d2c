package sk.fenlevel.toolsforgmail.app.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.View
import butterknife.ButterKnife

/**
 * Activity with one view model. initialize() injects viewModelFactory before the view model is
 * created, so subclasses read viewModel only after super.onCreate.
 */
abstract class BaseViewModelActivity<V : ViewModel> : AppCompatActivity() {

    /**
     * Set by ActivityFactoryInjector from the component that initialize() injects with.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: V
        private set

    /**
     * The options menu inflated for this screen; null shows none.
     */
    open val menuResource: Int? = null

    abstract fun initialize()

    abstract fun getViewModelClass(): Class<V>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        viewModel = ViewModelProvider(this, viewModelFactory).get(getViewModelClass())
    }

    /**
     * Sets the layout and binds the activity's click handlers to it.
     */
    fun bindLayout(@LayoutRes layout: Int) {
        setContentView(layout)
        ButterKnife.bind(this)
    }

    open fun findView(id: Int): View? = findViewById(id)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuResource?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }
}
