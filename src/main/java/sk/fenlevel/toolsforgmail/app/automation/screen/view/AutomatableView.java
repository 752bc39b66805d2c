/*
 * Renders one automation item as a clickable text view, with an optional leading icon.
 * setAutomatable must run before inflate. inflate puts the view first in its parent, loads the
 * item's description through AsyncSingleUseCase (LoadText builds it and ApplyText sets it), and
 * passes clicks to the weakly held listener's onRuleClick. The icon is chosen from the item's
 * getIndex value.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel;
import sk.fenlevel.toolsforgmail.domain.base.AsyncSingleUseCase;
import sk.fenlevel.toolsforgmail.extensions.ContextKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class AutomatableView {
   private final App appContext;
   /**
    * Passed to the item's getDescription to build its text.
    */
   private final ResourceHelper stringProvider;
   /**
    * Set by setAutomatable; getAutomatable throws while it is null.
    */
   public AutomationModel<?,?> automatable;
   @BindView(R.id.item)
   public TextView itemText;
   /**
    * Stored at the end of inflate.
    */
   private View rootView;
   private Unbinder unbinder;
   
   public final TextView getItemText() {
      TextView itemText = this.itemText;
      if(itemText == null) {
         Intrinsics.throwUninitializedPropertyAccessException("itemText");
      }
      
      return itemText;
   }
   
   public final AutomatableView inflate(final ViewGroup parent, final AddRuleListener onClickListener) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
      final WeakReference listenerRef = new WeakReference<>(onClickListener);
      View view = LayoutInflater.from((Context)this.appContext).inflate(R.layout.item_automatable, parent, false);
      // Index 0 inserts each item before the parent's existing children, so items added A then B
      // display as B, A.
      parent.addView(view, 0);
      this.unbinder = ButterKnife.bind(this, view);
      // Builds the item text off the main thread, then applies it to the text view
      final class LoadText extends Lambda implements Function0 {
         LoadText() {
            super(0);
         }
         
         @Override
         public Object invoke() {
            return loadText();
         }
         
         /**
          * Reads the model when the task runs, so the model must already be set.
          */
         public final Spanned loadText() {
            return AutomatableView.this.getAutomatable().getDescription(AutomatableView.getStringProvider(AutomatableView.this));
         }
      }
      final class ApplyText extends Lambda implements Function1 {
         ApplyText() {
            super(1);
         }
         
         @Override
         public Object invoke(Object text) {
            applyText((Spanned)text);
            return Unit.INSTANCE;
         }
         
         public final void applyText(Spanned it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // SPANNABLE keeps the description's spans on the text.
            AutomatableView.this.getItemText().setText((CharSequence)it, TextView.BufferType.SPANNABLE);
         }
      }
      (new AsyncSingleUseCase<>()).executeAsync((Function0)new LoadText(), (Function1)new ApplyText());
      TextView itemText = this.itemText;
      if(itemText == null) {
         Intrinsics.throwUninitializedPropertyAccessException("itemText");
      }
      
      itemText.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // Only a weak reference is captured, so a click after the listener is collected does
            // nothing.
            AddRuleListener listener = (AddRuleListener)listenerRef.get();
            if(listener != null) {
               listener.onRuleClick(AutomatableView.this.getAutomatable(), AutomatableView.this);
            }
            
         }
      }));
      AutomationModel<?,?> automatable = this.automatable;
      if(automatable == null) {
         Intrinsics.throwUninitializedPropertyAccessException("automatable");
      }
      
      // Zero means no icon. Any other getIndex value is passed to loadScaledDrawable with the
      // grid_3 size and set as the left compound drawable, with grid_1 padding.
      if(automatable.getIndex() != 0) {
         Context context = (Context)this.appContext;
         AutomationModel<?,?> current = this.automatable;
         if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("automatable");
         }
         
         Drawable icon = ContextKt.loadScaledDrawable(context, current.getIndex(), R.dimen.grid_3);
         itemText = this.itemText;
         if(itemText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemText");
         }
         
         itemText.setCompoundDrawablePadding((int)this.appContext.getResources().getDimension(R.dimen.grid_1));
         itemText = this.itemText;
         if(itemText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemText");
         }
         
         itemText.setCompoundDrawables(icon, (Drawable)null, (Drawable)null, (Drawable)null);
      }
      
      this.rootView = view;
      return this;
   }
   
   /**
    * Returns this so a provider result can be configured and inflated in one chain, as addAction
    * does.
    */
   public final AutomatableView setAutomatable(AutomationModel<?,?> automatable) {
      Intrinsics.checkParameterIsNotNull(automatable, "automatable");
      this.automatable = automatable;
      return this;
   }
   
   public final AutomationModel<?,?> getAutomatable() {
      AutomationModel<?,?> automatable = this.automatable;
      if(automatable == null) {
         Intrinsics.throwUninitializedPropertyAccessException("automatable");
      }
      
      return automatable;
   }
   
   /**
    * Static accessor that LoadText uses to reach the private string provider.
    */
   public static final ResourceHelper getStringProvider(AutomatableView view) {
      return view.stringProvider;
   }
   
   public AutomatableView(App appContext, ResourceHelper stringProvider) {
      super();
      Intrinsics.checkParameterIsNotNull(appContext, "appContext");
      Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
      this.appContext = appContext;
      this.stringProvider = stringProvider;
   }
}
