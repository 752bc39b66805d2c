/*
 * A spinner that shows typed items as strings and reports the chosen item, not its position, to a
 * callback. Both setters fill the spinner, preselect the initial item by its index in items, and
 * install a listener that maps positions back into items. Validation errors appear as a long
 * toast.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectorView<T> extends MaterialSpinner implements ValidatableView {
    public SelectorView(@NotNull Context context) {
        super(context);
    }

    @NotNull
    public final SelectorView<T> setItemsWithConverter(@NotNull List<? extends T> items, @NotNull Function1<? super T, String> convertor,
                                                       T initial, @NotNull Function1<? super T, Unit> callback) {
        Iterable iterable = (Iterable)items;
        // The initial capacity is the list size, since items is a collection;
        // collectionSizeOrDefault falls back to 10 only for other iterables.
        Collection collection = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
        Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            // Strings are built in item order, so string i always describes items.get(i), which is
            // what ConvertedItemListener depends on.
            collection.add(convertor.invoke((T) item));
        }

        this.setItems((List) collection);
        // indexOf compares with equals, so initial must equal an element of items to be
        // preselected; for example, items [a, b, c] with initial b selects index 1.
        this.setSelectedIndex(items.indexOf(initial));
        this.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener) (new ConvertedItemListener(callback, items)));
        return this;
    }

    @NotNull
    public final SelectorView<T> setItemsFromStrings(@NotNull List<? extends T> items,
                                                     @NotNull List<String> strings,
                                                     @Nullable T initial,
                                                     @NotNull Function1<? super T, Unit> callback) {
        // strings must match items in length and order, because the listener looks up the chosen
        // item by the position of the chosen string.
        this.setItems((List)strings);
        this.setSelectedIndex(items.indexOf(initial));
        this.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener) (new StringItemListener(callback, items)));
        return this;
    }

    @Override
    public void setErrorState(boolean noError, int errorMessage) {
        // Only failures are reported; noError true leaves nothing to clear.
        if (!noError) {
            Toast.makeText(this.getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
