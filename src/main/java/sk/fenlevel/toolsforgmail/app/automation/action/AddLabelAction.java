/*
 * An automation action that puts one user-chosen label on each message it runs on. buildView
 * clears the layout, asks the interactor for the user's labels and fills a selectable list when
 * they arrive, and adds a button that opens a create-label dialog. Creating a label shows a
 * progress dialog while the interactor works. On success the whole view is rebuilt so the new
 * label appears; on failure a toast is shown. Picking a list item stores the label id and name in
 * the model. save applies the stored id, and validity requires that id to be non-blank.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.app.adapter.SelectableAdapter;
import sk.fenlevel.toolsforgmail.app.adapter.SimpleNameData;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.view.CallbackButton;
import sk.fenlevel.toolsforgmail.app.automation.view.ErrorRecyclerView;
import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView;
import sk.fenlevel.toolsforgmail.app.util.DialogHelper;
import sk.fenlevel.toolsforgmail.app.util.RecyclerHelper;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.options.AddLabelOptions;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/**
 * Unlike AddDynamicLabelAction, the label is fixed when the action is configured and is not built
 * from the message.
 */
public final class AddLabelAction extends ActionDbAdapter<AddLabelAction.Model> {
  private final AddLabelInteractor addLabelInteractor;
  private final GetUserLabelsInteractor getUserLabelsInteractor;
  private final FindLabelInteractor createLabelInteractor;
  /**
   * Drawable resource id that getIndex returns.
   */
  private final int iconRes;

  public AddLabelAction(@NotNull Gson gson,
      @NotNull AddLabelInteractor addLabelInteractor,
      @NotNull GetUserLabelsInteractor getUserLabelsInteractor,
      @NotNull FindLabelInteractor createLabelInteractor) {
    super(ActionCatalog.ActionType.AddLabel, gson);
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(addLabelInteractor, "addLabelInteractor");
    Intrinsics.checkParameterIsNotNull(getUserLabelsInteractor, "getUserLabelsInteractor");
    Intrinsics.checkParameterIsNotNull(createLabelInteractor, "createLabelInteractor");
    this.addLabelInteractor = addLabelInteractor;
    this.getUserLabelsInteractor = getUserLabelsInteractor;
    this.createLabelInteractor = createLabelInteractor;
    iconRes = R.drawable.ic_label;
  }//AddLabelAction

  /**
   * The progress dialog shown here is dismissed by CreateLabelCallback, whichever way creation
   * ends, so the callback must always be invoked.
   */
  private final void createLabel(@NotNull LinearLayout layout,
      @NotNull AppCompatActivity context,
      @NotNull String automationId,
      @NotNull String parentType,
      @NotNull String name) {
    MaterialDialog dialog = DialogHelper.Companion.showProgressDialog((Context)context);

    createLabelInteractor.execute(name,
        (Function1)(new CreateLabelCallback(dialog, layout, context, automationId, parentType)));
  }//createLabel

  /**
   * A static bridge that lets the dialog's input listener call the private createLabel on a given
   * action instance.
   */
  public static final void createLabelOn(final AddLabelAction self,
      final LinearLayout layout,
      final AppCompatActivity activity,
      final String automationId,
      final String parentType, String name) {
    self.createLabel(layout, activity, automationId, parentType, name);
  }

  @NotNull
  @Override
  public Spanned getDescription (@NotNull ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");

    // Shows the stored label name, which is the empty string until a label is picked.
    return new SpannableString(getModel().getName());
  }//getDescription

  @NotNull
  @Override
  public Class<Model> getDataClass() {
    return Model.class;
  }

  @Override
  public void buildView(@NotNull LinearLayout layout,
      @NotNull AppCompatActivity context,
      @NotNull String automationId,
      @NotNull String parentType) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(automationId, "automationId");
    Intrinsics.checkParameterIsNotNull(parentType, "parentType");

    // Clearing the layout is required because CreateLabelCallback calls buildView again on the
    // same layout; without it a second list and button would be added.
    layout.removeAllViews();
    ViewExtKt.setPaddingDimen(layout, R.dimen.grid_0);
    ErrorRecyclerView errorView = new ErrorRecyclerView(context);
    // The list stays empty until the interactor calls SelectLabelCallback with the labels.
    getUserLabelsInteractor.execute((Function1)(new AddLabelAction.SelectLabelCallback(errorView, context)));
    CallbackButton createButton = new CallbackButton(context);

    String createLabelText = context.getString(R.string.create_label);
    Intrinsics.checkExpressionValueIsNotNull(createLabelText, "context.getString(R.string.create_label)");

    CallbackButton createButtonView = (CallbackButton)((CallbackButton)createButton
        .setButtonText(createLabelText))
        .setOnClickCallback((Function0)(new CreateLabelDialog(context, layout, automationId, parentType))
    );

    // The list is registered under id 1 with full width, height 0 and weight 1.0, so it takes the
    // vertical space the button leaves.
    addValidableView(layout, 1, (ValidatableView) errorView, LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
    layout.addView(createButtonView);
    ViewExtKt.setMarginsDimen(createButtonView, R.dimen.grid_2, R.dimen.grid_2, R.dimen.grid_2, R.dimen.grid_2);
  }//buildView

  @Override
  public void save(@NotNull MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");

    // The chosen label id is used directly, with no lookup when the action runs. The result of the
    // call is awaited here, so running the same action on the next message cannot cancel it.
    addLabelInteractor.execute(new AddLabelOptions(getModel().getLabelId(), messageDetail.getMessage().getId()));
  }//save

  /**
   * Checks the stored label id, not the name, so a model with a name but a blank id counts as
   * unset.
   */
  public boolean hasLabelName() {
    return !StringsKt.isBlank(getModel().getLabelId());
  }//hasLabelName

  @Override public boolean isValid() {
    // Shows error_nothing_selected on the list (id 1) while no label id is stored.
    updateView(
        1,
        !StringsKt.isBlank(getModel().getLabelId()),
        R.string.error_nothing_selected
    );

    return hasLabelName();
  }//isValid

  @Override public int getIndex() {
    return iconRes;
  }//getIndex

  /**
   * Click callback for the create button. It keeps the arguments of the buildView call so that a
   * newly created label can rebuild the same layout.
   */
  private final class CreateLabelDialog extends Lambda implements Function0 {
    final AppCompatActivity context;
    final LinearLayout layout;
    final String automationId;
    final String parentType;

    @Override
    public Object invoke() {
      showDialog();
      return Unit.INSTANCE;
    }

    /**
     * The false argument to input stops the library's input dialog from accepting empty text, so
     * createLabel never receives an empty name from here.
     */
    public final void showDialog() {
      (new MaterialDialog.Builder((Context)context))
          .title(R.string.create_label)
          .input((CharSequence)"", (CharSequence)"", false, (MaterialDialog.InputCallback)(new MaterialDialog.InputCallback() {
          @Override
          public final void onInput(@NotNull MaterialDialog dialog, CharSequence name) {
            Intrinsics.checkParameterIsNotNull(dialog, "dialog");
            // The typed text is passed on as a plain String.
            AddLabelAction.createLabelOn(AddLabelAction.this, layout, context, automationId, parentType, name.toString());
          }
        })).build().show();
    }

    CreateLabelDialog(AppCompatActivity context, LinearLayout layout, String automationId, String parentType) {
      super(0);
      this.context = context;
      this.layout = layout;
      this.automationId = automationId;
      this.parentType = parentType;
    }
  }

  /**
   * Receives the user's labels, shows them as a selectable list and turns each item click into a
   * model update.
   */
  private final class SelectLabelCallback extends Lambda implements Function1 {
    final ErrorRecyclerView errorView;
    final AppCompatActivity context;

    @Override public Object invoke(Object p1) {
      invoke((List<LabelEntity>)p1);
      return Unit.INSTANCE;
    }

    public final void invoke(@NotNull List<LabelEntity> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      RecyclerHelper.Companion helper = RecyclerHelper.Companion;
      RecyclerView view = (RecyclerView)errorView;
      Iterable<LabelEntity> labels = it;
      // For a List, collectionSizeOrDefault returns its real size, so the ArrayList is created at
      // the exact capacity; 10 is only the fallback for other iterables.
      Collection<SimpleNameData> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(labels, 10));
      for (LabelEntity label : labels) {
        // SimpleNameData takes the display name first and the label id second.
        items.add(new SimpleNameData(label.getName(), label.getId()));
      }
      // The stored label id is passed to the helper together with the mapped items.
      SelectableAdapter adapter = helper.setupSimpleAdapter(view, (List)items, R.layout.item_simple_name_data,
          (Context)context, AddLabelAction.this.getModel().getLabelId());
      AddLabelAction self = AddLabelAction.this;
      Disposable disposable = adapter.getClickEvents().subscribe(new Consumer<SimpleNameData>() {
        @Override
        public final void accept(SimpleNameData item) {
          // Each click replaces the model with a copy holding both the clicked id and name, so the
          // description and save stay in step.
          AddLabelAction.this.setModel(AddLabelAction.this.getModel().copyWith(item.getId(), item.getName()));
        }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "adapter.getItemClickSubj\u2026it.id, name = it.name)) }");
      // The click subscription is kept in the action's disposables so it can be released together
      // with them.
      self.addDisposable(disposable);
    }

    SelectLabelCallback(ErrorRecyclerView errorView, AppCompatActivity context) {
      super(1);
      this.errorView = errorView;
      this.context = context;
    }
  }

  /**
   * Immutable pair of label id and display name. Both are empty strings by default.
   */
  public static final class Model {
    private final String labelId;
    private final String name;

    public Model() {
      this(null, null, 3, null);
    }

    public Model(String labelId, String name) {
      Intrinsics.checkParameterIsNotNull(labelId, "labelId");
      Intrinsics.checkParameterIsNotNull(name, "name");
      this.labelId = labelId;
      this.name = name;
    }

    /**
     * Mask 3 sets bits 1 and 2, so Model() gives Model("", "") and satisfies the non-null checks.
     */
    public Model(String labelId, String name, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : labelId, (mask & 2) != 0 ? "" : name);
    }

    @NotNull
    public final String getLabelId() {
      return labelId;
    }

    @NotNull
    public final Model copyWith(@NotNull String labelId, @NotNull String name) {
      Intrinsics.checkParameterIsNotNull(labelId, "labelId");
      Intrinsics.checkParameterIsNotNull(name, "name");
      return new Model(labelId, name);
    }

    @NotNull
    public final String getName() {
      return name;
    }

    /**
     * Equal only when both labelId and name match.
     */
    @Override public boolean equals(Object other) {
      same: {
        if(this != other) {
          if((other instanceof Model)) {
            Model model = (Model)other;
            if(Intrinsics.areEqual((Object)labelId, (Object)model.labelId) && Intrinsics.areEqual((Object)name, (Object)model.name)) {
              break same;
            }
          }

          return false;
        }
      }

      return true;
    }

    /**
     * Combines the two hashes as labelIdHash * 31 + nameHash, with 0 for a null field. For
     * example, Model("", "") hashes to 0 * 31 + 0 = 0.
     */
    @Override public int hashCode() {
      String value = labelId;
      int nameHash = 0;
      int labelIdHash;
      if(value != null) {
        labelIdHash = value.hashCode();
      } else {
        labelIdHash = 0;
      }

      value = name;
      if(value != null) {
        nameHash = value.hashCode();
      }

      return labelIdHash * 31 + nameHash;
    }

    @NotNull
    @Override public String toString() {
      return "Model(labelId=" + labelId + ", name=" + name + ")";
    }
  }

  /**
   * Handles the create-label result from the find-label interactor and owns the progress dialog
   * opened in createLabel.
   */
  private final class CreateLabelCallback extends Lambda implements Function1 {
    final MaterialDialog dialog;
    final LinearLayout layout;
    final AppCompatActivity context;
    final String automationId;
    final String parentType;

    @Override public Object invoke(Object p1) {
      invoke((Result<? extends Throwable, LabelEntity>)p1);
      return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Result<? extends Throwable, LabelEntity> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");

      // The dialog is dismissed before the outcome is checked, so it closes on success and on
      // error alike.
      dialog.dismiss();

      // If the result is neither Value nor Error, the dialog is closed and nothing else happens.
      if (it instanceof Result.Value) {
        // rebuild the list so it includes the newly created label
        buildView(layout, context, automationId, parentType);
      } else if (it instanceof Result.Error) {
        // On error the view is left as it was, so the earlier selection and list stay.
        Toast.makeText((Context)context, R.string.create_label_error, Toast.LENGTH_LONG).show();
      }//if
    }

    CreateLabelCallback(MaterialDialog dialog, LinearLayout layout, AppCompatActivity context,
        String automationId, String parentType) {
      super(1);
      this.dialog = dialog;
      this.layout = layout;
      this.context = context;
      this.automationId = automationId;
      this.parentType = parentType;
    }
  }
}//AddLabelAction
