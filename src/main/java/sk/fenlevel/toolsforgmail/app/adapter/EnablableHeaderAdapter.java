/*
 * Shows a mixed list of header rows and toggleable rows, inflating one layout per view type, and
 * reports toggles as EnablableHeaderNameData events. Each item's viewType is an index into the
 * layouts list. Only non-header rows whose name view is a CompoundButton get a checked state and a
 * listener. getClicks exposes the raw PublishSubject, and getEnableEvents wraps that same subject
 * as a Flowable, so both streams see the same events.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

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

public final class EnablableHeaderAdapter extends RecyclerView.Adapter<EnablableHeaderAdapter.EnablableViewHolder> {
    private final List<EnablableHeaderNameData> items;
    private final List<Integer> layouts;
    private final PublishSubject<EnablableHeaderNameData> clicks = PublishSubject.create();

    public EnablableHeaderAdapter(@NonNull List<EnablableHeaderNameData> items, @NonNull List<Integer> layouts) {
        this.items = items;
        this.layouts = layouts;
    }

    @NonNull
    public final PublishSubject<EnablableHeaderNameData> getClicks() {
        return clicks;
    }

    @Override
    public EnablableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must lie in 0 to layouts.size() - 1; for example, viewType 1 inflates
        // layouts.get(1), and viewType 2 with two layouts throws IndexOutOfBoundsException.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new EnablableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnablableViewHolder holder, int position) {
        final EnablableHeaderNameData item = items.get(position);

        holder.getNameView().setText(item.getName());

        if (!item.isHeader()) {
            // CompoundButton extends TextView, so a checkbox bound to the name id passes the
            // TextView cast; a plain TextView row shows only its text.
            if (holder.getNameView() instanceof CompoundButton) {
                final CompoundButton checkbox = (CompoundButton) holder.getNameView();

                // The listener is cleared first so that setChecked on a recycled checkbox emits
                // nothing; the emitted item keeps its old enabled flag, because the adapter never
                // calls setEnabled.
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(item.isEnabled());
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> getClicks().onNext(item));
            }
        }
    }

    @NonNull
    public final Flowable<EnablableHeaderNameData> getEnableEvents() {
        // LATEST keeps only the newest pending toggle when the subscriber falls behind, so rapid
        // toggles can collapse into one event.
        return clicks.toFlowable(BackpressureStrategy.LATEST);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public static final class EnablableViewHolder extends RecyclerView.ViewHolder {
        // Property descriptor handed to the lazy view binding
        static final KProperty[] PROPERTIES = {
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EnablableViewHolder.class), "text", "getText()Landroid/widget/TextView;"))};
        private final View view;
        private final ReadOnlyProperty nameView;

        public EnablableViewHolder(View view) {
            super(view);
            this.view = view;
            nameView = ButterKnifeKt.bindView(this, R.id.name);
        }

        public final TextView getNameView() {
            return (TextView) nameView.getValue(this, PROPERTIES[0]);
        }
    }
}
