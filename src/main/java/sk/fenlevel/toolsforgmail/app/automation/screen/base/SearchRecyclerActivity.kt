/*
 * Abstract screen showing a sectioned, searchable list driven by its view model. On create it
 * binds the recycler layout, initializes the view model from the "group" and "automationUuid"
 * intent extras, and rebuilds the list whenever results emits a non-null value, passing clicks to
 * the subclass's onItemSelected. The menu's search view forwards every text change to
 * viewModel.filter; the list itself changes only when results emits again.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.base

import android.app.SearchManager
import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.Menu
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.adapter.HeaderNameData
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.app.util.RecyclerHelper.Companion as RecyclerHelper

abstract class SearchRecyclerActivity<V : BaseSelectAutomatableViewModel> : BaseViewModelActivity<V>(), SearchView.OnQueryTextListener {

    /**
     * Looked up on each access rather than cached, so it must only be read after bindLayout has
     * set the content view, or the !! throws.
     */
    private val recycler get() = findViewById<RecyclerView>(R.id.recycler)!!

    override val menuResource = R.menu.menu_search

    abstract fun onItemSelected(item: HeaderNameData)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_recycler)

        viewModel.initialize(
                intent.getStringExtra("group"),
                intent.getStringExtra("automationUuid")
        )
        viewModel.results.observe(
                this, Observer {
            if (it != null) {
                // A fresh adapter, with header and item layouts in that order, is built for each
                // emitted list, and its clicks are subscribed anew.
                RecyclerHelper.setupMultiAdapter(recycler, it, listOf(R.layout.item_recycler_header, R.layout.item_recycler_item), this)
                        .clicks.subscribe { item ->
                            onItemSelected(item)
                        }
            }
        }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        (menu.findItem(R.id.menu_search).actionView as SearchView).run {
            setOnQueryTextListener(this@SearchRecyclerActivity)
            val mgr = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            setSearchableInfo(mgr.getSearchableInfo(componentName))
        }

        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        viewModel.filter(query)

        return true
    }

    /**
     * Returning false leaves submit to the search view's default handling, since filtering already
     * runs on each keystroke.
     */
    override fun onQueryTextSubmit(query: String) = false
}
