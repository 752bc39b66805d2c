/*
 * An automation action that adds a label whose name is built from each message. The model holds
 * only a name template, which can contain variables. When the action runs, save fills the template
 * with the message's values, passes the resulting name to the find-label interactor and, if that
 * yields a label, attaches its id to the message. buildView binds an edit field whose every text
 * change replaces the model. isValid flags that same field and rejects a blank template.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView;
import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.options.AddLabelOptions;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/**
 * The type argument Model is the data class this adapter works with, and getDataClass returns it.
 */
public final class AddDynamicLabelAction extends ActionDbAdapter<AddDynamicLabelAction.Model> {
  private final VariableLinkBuilder variableTextHelper;
  private final AddLabelInteractor addLabelInteractor;
  private final FindLabelInteractor createLabelInteractor;
  private final String accountName;
  /**
   * Drawable resource id that getIndex returns, despite that method's name.
   */
  private final int iconRes;

  public AddDynamicLabelAction(@NotNull Gson gson,
      @NotNull VariableLinkBuilder variableTextHelper,
      @NotNull AddLabelInteractor addLabelInteractor,
      @NotNull FindLabelInteractor createLabelInteractor, @NotNull String accountName) {
    super(ActionCatalog.ActionType.AddDynamicLabel, gson);
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(variableTextHelper, "variableTextHelper");
    Intrinsics.checkParameterIsNotNull(addLabelInteractor, "addLabelInteractor");
    Intrinsics.checkParameterIsNotNull(createLabelInteractor, "createLabelInteractor");
    Intrinsics.checkParameterIsNotNull(accountName, "accountName");
    this.variableTextHelper = variableTextHelper;
    this.addLabelInteractor = addLabelInteractor;
    this.createLabelInteractor = createLabelInteractor;
    this.accountName = accountName;
    iconRes = R.drawable.ic_label_outline;
  }

  @NotNull
  @Override
  public Spanned getDescription (@NotNull ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");

    // The description is the raw template rendered as styled label text, so variables show as they
    // were entered and are not filled in; stringProvider is not used.
    return variableTextHelper.buildSpannedText(getModel().getName(),
        VariableDefinitions.ViewStyle.Label, null, 0);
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

    // The view id 1 given here must match the id passed to addValidableView and updateView, so
    // that validation errors appear on this field.
    VariableEditView variableEditView = new VariableEditView(context,
        1, accountName, automationId, parentType
    ).bind(
        getModel().getName(),
        R.string.email_label,
        variableTextHelper,
        (Function1) new TextChangeCallback()
    );
    CaptionTextView hintView = new CaptionTextView(context, R.string.action_add_dynamic_label_hint);

    // Registering the field under id 1 is what lets isValid's updateView call mark it.
    addValidableView(layout, 1, (ValidatableView) variableEditView);
    layout.addView(hintView);
  }//buildView

  @Override
  public void save(@NotNull MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");

    // Variables are substituted per message before the lookup, so one action can put different
    // messages under different labels.
    Result<Throwable, LabelEntity> result = createLabelInteractor.execute(
        variableTextHelper.substituteVariables(
            getModel().getName(),
            messageDetail
        )
    );
    // A failed lookup ends the run quietly: no label is added and no exception leaves save.
    if (result instanceof Result.Error) {
      return;  //nothing to do
    } else if (result instanceof Result.Value) {
      LabelEntity labelEntity = (LabelEntity) ((Result.Value) result).getValue();
      AddLabelInteractor addLabelInteractor = this.addLabelInteractor;
      String labelId = labelEntity.getId();
      String messageId = messageDetail.getMessage().getId();
      // AddLabelOptions takes the label id first and the message id second.
      addLabelInteractor.execute(new AddLabelOptions(labelId, messageId));
      Result valueResult = new Result.Value<Unit>(Unit.INSTANCE);
    } else {
      // Reached only by a Result that is neither Value nor Error.
      throw new NoWhenBranchMatchedException();
    }//if
  }//save

  /**
   * StringsKt.isBlank treats whitespace-only text as blank, so a name of "  " counts as no name.
   */
  public boolean hasLabelName() {
    return !StringsKt.isBlank(getModel().getName());
  }//hasLabelName

  @Override public boolean isValid() {
    // The field's error state is updated with every check, so a valid name clears an earlier
    // error_text_empty message.
    updateView(
        1,
        !StringsKt.isBlank(getModel().getName()),
        R.string.error_text_empty
    );

    return hasLabelName();
  }//isValid

  @Override public int getIndex() {
    return iconRes;
  }//getIndex

  /**
   * Callback for the edit field. It is invoked with the full new text each time and swaps in a new
   * Model instead of changing the existing one.
   */
  private final class TextChangeCallback extends Lambda implements Function1 {

    TextChangeCallback() {
      super(1);
    }

    @Override public Object invoke(Object value) {
      invoke((String)value);
      return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      AddDynamicLabelAction.this.setModel(
          AddDynamicLabelAction.this.getModel().withName(it)
      );
    }
  }

  /**
   * Immutable holder for the label name template. Its default value is the empty string.
   */
  public static final class Model {
    private final String name;

    public Model() {
      this(null, 1, null);
    }

    public Model(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      this.name = name;
    }

    /**
     * Bit 1 of mask replaces the name with "", so Model() becomes Model("") and passes the
     * non-null check in the one-argument constructor.
     */
    public Model(String name, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : name);
    }

    @NotNull
    public final String getName() {
      return name;
    }

    @NotNull
    public final Model withName(@NotNull String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      return new Model(name);
    }

    /**
     * Two models are equal when they are the same object or when their names are equal.
     */
    @Override public boolean equals(Object other) {
      same: {
        if(this != other) {
          if((other instanceof Model)) {
            Model model = (Model)other;
            if(Intrinsics.areEqual((Object)name, (Object)model.name)) {
              break same;
            }
          }

          return false;
        }
      }

      return true;
    }

    /**
     * The hash is the name's hash code, or 0 when the name is null, which keeps it consistent with
     * equals.
     */
    @Override public int hashCode() {
      String value = name;
      int hash;
      if (value != null) {
        hash = value.hashCode();
      } else {
        hash = 0;
      }

      return hash;
    }

    @NotNull
    @Override public String toString() {
      return "Model(name=" + name + ")";
    }
  }


}//AddDynamicLabelAction
