/*
 * Shows a single-choice list of SimpleNameData rows from one layout and highlights the row whose
 * id matches the current selection. A tap stores the tapped id as the new selection, emits the
 * item, and rebinds every row so the highlight moves at once. Callers receive click events through
 * getClickEvents as a Flowable that keeps only the latest event under backpressure.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotterknife.ButterKnifeKt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import sk.fenlevel.toolsforgmail.R;

public final class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.SelectableViewHolder> {

    private final List<SimpleNameData> items;
    private final int layoutRes;
    private final PublishSubject<SimpleNameData> clicks = PublishSubject.create();
    /**
     * Holds the id of the highlighted row and changes only through row taps. When it is null, only
     * an item with a null id would match, so rows with non-null ids stay unhighlighted.
     */
    private String selectedId;

    public SelectableAdapter(@NonNull List<SimpleNameData> items, @LayoutRes int layoutRes, @Nullable String selectedId) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.selectedId = selectedId;
    }

    @NonNull
    public final Flowable<SimpleNameData> getClickEvents() {
        return clicks.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new SelectableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        final SimpleNameData item = items.get(position);

        // Both branches set a background because a recycled holder may still carry the accent
        // colour from an earlier row.
        if (selectedId == null ? item.getId() == null : selectedId.equals(item.getId())) {
            holder.getItemView().setBackgroundColor(holder.getItemView().getResources().getColor(R.color.colorAccent));
        } else {
            holder.getItemView().setBackgroundColor(holder.getItemView().getResources().getColor(R.color.colorTransparent));
        }

        holder.getNameView().setText(item.getName());

        holder.getItemView().setOnClickListener(v -> {
            // The selection is stored before emitting, and notifyDataSetChanged then redraws every
            // row; without it, the previously selected row would stay highlighted.
            selectedId = item.getId();
            clicks.onNext(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class SelectableViewHolder extends RecyclerView.ViewHolder {
        // Property descriptor handed to the lazy view binding
        static final KProperty[] PROPERTIES = {
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SelectableViewHolder.class), "text", "getText()Landroid/widget/TextView;"))};
        private final ReadOnlyProperty nameView;
        private final View itemView;

        /**
         * The name id must resolve to a TextView for the getter's cast.
         */
        public SelectableViewHolder(View view) {
            super(view);
            itemView = view;
            nameView = ButterKnifeKt.bindView(this, R.id.name);

            ButterKnife.bind(this, itemView);
        }

        public final TextView getNameView() {
            return (TextView) nameView.getValue(this, PROPERTIES[0]);
        }

        public final View getItemView() {
            return itemView;
        }
    }
}
