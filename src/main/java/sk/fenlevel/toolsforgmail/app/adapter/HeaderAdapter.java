/*
 * Shows a list of header rows and selectable rows, inflating one layout per view type. Each tap on
 * a non-header row emits that row's HeaderNameData through one PublishSubject. Each item's
 * viewType is an index into the layouts list.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotterknife.ButterKnifeKt;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import sk.fenlevel.toolsforgmail.R;

public final class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder> {
    private final List<HeaderNameData> items;
    private final List<Integer> layouts;
    private final PublishSubject<HeaderNameData> clicks = PublishSubject.create();

    public HeaderAdapter(@NonNull List<HeaderNameData> items, @NonNull List<Integer> layouts) {
        this.items = items;
        this.layouts = layouts;
    }

    @NonNull
    public final PublishSubject<HeaderNameData> getClicks() {
        return clicks;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be a valid index into layouts; with two layouts, only 0 and 1 are allowed.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        final HeaderNameData item = items.get(position);

        holder.getNameView().setText(item.getName());

        if (!item.isHeader()) {
            // The whole row is the click target, not just the name text.
            holder.getItemView().setOnClickListener(v -> getClicks().onNext(item));
        } else {
            // The listener is cleared because holders are recycled; otherwise a header bound into
            // a holder that last showed a selectable row would keep that listener and emit the
            // older item.
            holder.getItemView().setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * The holder keeps its own reference to the row view for click handling, and the name id must
     * resolve to a TextView.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        // Property descriptor handed to the lazy view binding
        static final KProperty[] PROPERTIES = {
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HeaderViewHolder.class), "text", "getText()Landroid/widget/TextView;"))};
        private final ReadOnlyProperty nameView;
        private final View itemView;

        public HeaderViewHolder(View view) {
            super(view);
            itemView = view;
            nameView = ButterKnifeKt.bindView(this, R.id.name);
        }

        public final TextView getNameView() {
            return (TextView) nameView.getValue(this, PROPERTIES[0]);
        }

        public final View getItemView() {
            return itemView;
        }
    }
}
