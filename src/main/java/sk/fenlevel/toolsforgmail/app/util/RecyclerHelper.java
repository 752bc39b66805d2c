package sk.fenlevel.toolsforgmail.app.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sk.fenlevel.toolsforgmail.app.adapter.EnablableHeaderAdapter;
import sk.fenlevel.toolsforgmail.app.adapter.EnablableHeaderNameData;
import sk.fenlevel.toolsforgmail.app.adapter.HeaderAdapter;
import sk.fenlevel.toolsforgmail.app.adapter.HeaderNameData;
import sk.fenlevel.toolsforgmail.app.adapter.SelectableAdapter;
import sk.fenlevel.toolsforgmail.app.adapter.SimpleNameData;

/**
 * Helper for Recycler Views
 */
public final class RecyclerHelper {
    /**
     * Companion helpers for Recycler Views
     */
    public static final class Companion {
        /**
         * Private, so the static Companion field below is the only instance.
         */
        private Companion() {
        }

        /**
         * Attaches adapter to Recycler View with linear layout manager
         *
         * @param recyclerView   View
         * @param adapter        View's adapter
         * @param context        Context
         */
        public final void attachAdapter( RecyclerView recyclerView, RecyclerView.Adapter< ? > adapter, Context context ) {
            Intrinsics.checkParameterIsNotNull( recyclerView, "recyclerView" );
            Intrinsics.checkParameterIsNotNull( adapter, "adapter" );
            Intrinsics.checkParameterIsNotNull( context, "context" );

            // The layout manager is set before the adapter, so the view can lay out the adapter's
            // items as soon as it receives them.
            recyclerView.setLayoutManager( new LinearLayoutManager( context ) );
            // Fixed size lets the view skip re-measuring itself when adapter content changes; the
            // view's own size must not depend on item count.
            recyclerView.setHasFixedSize( true );
            recyclerView.setAdapter( adapter );
        }

        /**
         * Sets up Recycler View with Adapter
         *
         * @param recyclerView   View
         * @param items          Adapter items
         * @param layouts        Adapter layouts
         * @param context        Context
         */
        public final EnablableHeaderAdapter setupAdapter( RecyclerView recyclerView, List< EnablableHeaderNameData > items, List< Integer > layouts, Context context ) {
            Intrinsics.checkParameterIsNotNull( recyclerView, "recyclerView" );
            Intrinsics.checkParameterIsNotNull( items, "items" );
            Intrinsics.checkParameterIsNotNull( layouts, "layouts" );
            Intrinsics.checkParameterIsNotNull( context, "context" );

            // The adapter is returned so callers keep a reference for later item updates; the view
            // holds the same instance.
            EnablableHeaderAdapter adapter = new EnablableHeaderAdapter( items, layouts );

            recyclerView.setLayoutManager( new LinearLayoutManager( context ) );
            recyclerView.setHasFixedSize( true );
            recyclerView.setAdapter( adapter );

            return adapter;
        }

        /**
         * Sets up Recycler View with Simple Adapter
         *
         * @param recyclerView   View
         * @param items          Adapter items
         * @param layout         Adapter layout
         * @param context        Context
         * @param replaceWith    Text handed to the adapter
         */
        public final SelectableAdapter setupSimpleAdapter( RecyclerView recyclerView, List< SimpleNameData > items, int layout, Context context, String replaceWith ) {
            Intrinsics.checkParameterIsNotNull( recyclerView, "recyclerView" );
            Intrinsics.checkParameterIsNotNull( items, "items" );
            Intrinsics.checkParameterIsNotNull( context, "context" );

            // Takes one layout id, unlike the layout lists used by the other setups; replaceWith
            // is handed to the adapter unchanged.
            SelectableAdapter adapter = new SelectableAdapter( items, layout, replaceWith );

            recyclerView.setLayoutManager( new LinearLayoutManager( context ) );
            recyclerView.setHasFixedSize( true );
            recyclerView.setAdapter( adapter );

            return adapter;
        }

        /**
         * Sets up Recycler View with Adapter
         *
         * @param recyclerView   View
         * @param items          Adapter items
         * @param layouts        Adapter layouts
         * @param context        Context
         */
        public final HeaderAdapter setupMultiAdapter( RecyclerView recyclerView, List< HeaderNameData > items, List< Integer > layouts, Context context ) {
            Intrinsics.checkParameterIsNotNull( recyclerView, "recyclerView" );
            Intrinsics.checkParameterIsNotNull( items, "items" );
            Intrinsics.checkParameterIsNotNull( layouts, "layouts" );
            Intrinsics.checkParameterIsNotNull( context, "context" );

            // Same three view steps as setupAdapter, in the same order; only the adapter type
            // differs.
            HeaderAdapter adapter = new HeaderAdapter( items, layouts );

            recyclerView.setLayoutManager( new LinearLayoutManager( context ) );
            recyclerView.setHasFixedSize( true );
            recyclerView.setAdapter( adapter );

            return adapter;
        }


    }

    /**
     * Single shared instance through which all helpers are called.
     */
    public static final Companion Companion = new Companion();
}
