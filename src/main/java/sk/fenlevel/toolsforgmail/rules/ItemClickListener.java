package sk.fenlevel.toolsforgmail.rules;

public interface ItemClickListener<T> extends com.c.a.a_2.a_3<T> {
    public void onItemClick(final int position, T item);

    public final class ItemClickListenerDefaults {
        /**
         * Drops view and id; only position and item reach onItemClick.
         */
        public static <T> void onItemClick(
                ItemClickListener<T> $this,
                com.c.a.a_2 view,
                int position,
                long id,
                T item
        ) {
            c.d.b.i.b(view, "view");
            $this.onItemClick(position, item);
        }
    }
}
