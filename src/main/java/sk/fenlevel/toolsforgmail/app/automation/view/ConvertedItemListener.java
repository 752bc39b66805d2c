/*
 * Turns a spinner selection position back into the matching object from the original item list and
 * passes that object, not the position, to the callback.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.rules.ItemClickListener;

public final class ConvertedItemListener implements ItemClickListener {
    public void onItemClick(int position, Object item) {
        // position indexes items directly, so items must be in the same order as the spinner's
        // entries; for example, position 2 yields items.get(2).
        this.callback.invoke(this.items.get(position));
    }

    @Override
    public void onItemSelected(@NotNull MaterialSpinner view, int position, long id, Object item) {
        ItemClickListener.DefaultImpls.onItemSelected(this, view, position, id, item);
    }

    ConvertedItemListener(Function1 callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    final Function1 callback;
    final List items;
}
