/*
 * Adapts MaterialSpinner selection to a two-argument callback: DefaultImpls.onItemSelected rejects
 * a null view, then passes only position and item to onItemClick, dropping the view and id.
 */
package sk.fenlevel.toolsforgmail.rules;

public interface ItemClickListener<T> extends com.jaredrummler.materialspinner.MaterialSpinner.OnItemSelectedListener<T> {
    public void onItemClick(final int position, T item);

    public final class DefaultImpls {
        public static <T> void onItemSelected(
                ItemClickListener<T> $this,
                com.jaredrummler.materialspinner.MaterialSpinner view,
                int position,
                long id,
                T item
        ) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            $this.onItemClick(position, item);
        }
    }
}
