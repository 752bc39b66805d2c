/*
 * Shows a list of named entries in a RecyclerView, each with a name label, an on/off switch and a
 * menu button, and turns taps into event streams. Every bound row wires its three widgets to one
 * of three PublishSubjects, and each emits that row's EnablableNameData. Callers must subscribe
 * through the getters before rows are tapped, because a PublishSubject does not replay past
 * events. The adapter never changes the list or its items, so each switch shows the item's enabled
 * flag as it was at bind time.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotterknife.ButterKnifeKt;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import sk.fenlevel.toolsforgmail.R;

public final class AutomationAdapter extends RecyclerView.Adapter<AutomationAdapter.AutomationViewHolder> {
    /**
     * The caller's list is kept, not copied, and is read by position on every bind; after changing
     * it the caller must call a notify method.
     */
    private final List<EnablableNameData> items;
    @NonNull
    private final PublishSubject<EnablableNameData> nameClicks = PublishSubject.create();
    @NonNull
    private final PublishSubject<EnablableNameData> toggleClicks = PublishSubject.create();
    @NonNull
    private final PublishSubject<EnablableNameData> menuClicks = PublishSubject.create();

    public AutomationAdapter(@NonNull List<EnablableNameData> items) {
        this.items = items;
    }

    @NonNull
    public final PublishSubject<EnablableNameData> getNameClicks() {
        return nameClicks;
    }

    @NonNull
    public final PublishSubject<EnablableNameData> getToggleClicks() {
        return toggleClicks;
    }

    @NonNull
    public final PublishSubject<EnablableNameData> getMenuClicks() {
        return menuClicks;
    }

    @Override
    public AutomationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself; the
        // parent is passed so the layout params resolve against it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_automation, parent, false);
        return new AutomationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AutomationViewHolder holder, int position) {
        final EnablableNameData item = items.get(position);

        holder.getNameView().setText(item.getName());
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // the item now at this position, so a tap never emits an item from an earlier bind.
        holder.getNameView().setOnClickListener(v -> getNameClicks().onNext(item));

        holder.getMenuButton().setOnClickListener(v -> getMenuClicks().onNext(item));

        final SwitchCompat enable = holder.getEnableSwitch();
        // The listener is cleared before setChecked so that restoring a recycled switch's state
        // does not emit a toggle for the item being bound.
        enable.setOnCheckedChangeListener(null);
        enable.setChecked(item.isEnabled());
        // Only the item is emitted, not isChecked; the item's enabled flag still holds its pre-tap
        // value, so subscribers must work out the new state themselves.
        enable.setOnCheckedChangeListener((buttonView, isChecked) -> getToggleClicks().onNext(item));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each getter casts the bound view, so the name, enable and menu ids must be a TextView, a
     * SwitchCompat and an ImageButton, or a ClassCastException follows.
     */
    public static final class AutomationViewHolder extends RecyclerView.ViewHolder {
        // Property descriptors handed to the lazy view bindings
        static final KProperty[] PROPERTIES = {
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationViewHolder.class), "text", "getText()Landroid/widget/TextView;")),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationViewHolder.class), "enable", "getEnable()Landroid/support/v7/widget/SwitchCompat;")),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationViewHolder.class), "menu", "getMenu()Landroid/widget/ImageButton;"))};
        private final View view;
        private final ReadOnlyProperty nameView;
        private final ReadOnlyProperty enableSwitch;
        private final ReadOnlyProperty menuButton;

        public AutomationViewHolder(View view) {
            super(view);
            this.view = view;
            nameView = ButterKnifeKt.bindView(this, R.id.name);
            enableSwitch = ButterKnifeKt.bindView(this, R.id.enable);
            menuButton = ButterKnifeKt.bindView(this, R.id.menu);
        }

        public final TextView getNameView() {
            return (TextView) nameView.getValue(this, PROPERTIES[0]);
        }

        public final SwitchCompat getEnableSwitch() {
            return (SwitchCompat) enableSwitch.getValue(this, PROPERTIES[1]);
        }

        public final ImageButton getMenuButton() {
            return (ImageButton) menuButton.getValue(this, PROPERTIES[2]);
        }

    }
}
