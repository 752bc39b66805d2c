/*
 * Subject condition of an automation, with its criteria held in the nested immutable Model.
 * buildView builds three controls, and each control's callback replaces the whole model through
 * copy. isValid reports a blank subject to the input registered under id 1. getDescription renders
 * the query that the TextMatcher builds from the subject and comparator. matches fills the stored
 * text's variables from the checked message and then compares it with that message's subject.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView;
import sk.fenlevel.toolsforgmail.app.automation.view.SelectorView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.rules.comparator.TextComparators;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/**
 * Compares the message subject with a text that may hold variables, like BodyTextAutomation does
 * with the body.
 */
public final class SubjectTextRule extends RuleAutomationModel<SubjectTextRule.Model> {
  /**
   * Used both to build the description query and to do the actual comparison in matches.
   */
  private final TextMatcher textComparator;
  private final VariableLinkBuilder variableTextHelper;
  /**
   * Only used to construct the VariableEditView in buildView.
   */
  private final String accountName;
  /**
   * The drawable returned by getIndex, fixed to R.drawable.ic_short_text.
   */
  private final int iconResource;

  public SubjectTextRule(Gson gson, TextMatcher textComparator, VariableLinkBuilder variableTextHelper,
      String accountName) {
    super(RuleDefinitions.RuleType.SubjectText, gson);
    this.textComparator = textComparator;
    this.variableTextHelper = variableTextHelper;
    this.accountName = accountName;
    this.iconResource = R.drawable.ic_short_text;
  }

  /**
   * Immutable criteria. The defaults are an empty subject, "contains", and case ignored.
   */
  public static final class Model {
    private final String subject;
    /**
     * Holds the value picked in the comparator selector, which lists the operators from
     * RuleConstants.ConditionOperators.
     */
    private final String comparator;
    private final boolean ignoreCase;

    public Model() {
      this("", "contains", true);
    }

    public Model(String subject, String comparator, boolean ignoreCase) {
      this.subject = subject;
      this.comparator = comparator;
      this.ignoreCase = ignoreCase;
    }

    public final String getSubject() {
      return subject;
    }

    public final String getComparator() {
      return comparator;
    }

    public final boolean getIgnoreCase() {
      return ignoreCase;
    }

    /**
     * Model is never changed in place. Every edit builds a new instance, and buildView's callbacks
     * pass that instance to setModel.
     */
    public final Model copy(String subject, String comparator, boolean ignoreCase) {
      return new Model(subject, comparator, ignoreCase);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof Model)) {
        return false;
      }
      // Intrinsics.areEqual compares the two strings without failing on null, so two models with a
      // null subject and equal other fields count as equal.
      Model it = (Model) other;
      return Intrinsics.areEqual(subject, it.subject) && Intrinsics.areEqual(comparator, it.comparator)
          && ignoreCase == it.ignoreCase;
    }

    @Override
    public int hashCode() {
      // The hash is (hash(subject) * 31 + hash(comparator)) * 31 + 1 or 0 for ignoreCase, with a
      // null string counting as 0. For example, null subject, null comparator and ignoreCase true
      // give 1. Equal models always hash alike because the same three fields are used.
      int result = (subject != null ? subject.hashCode() : 0) * 31;
      result = (result + (comparator != null ? comparator.hashCode() : 0)) * 31;
      return result + (ignoreCase ? 1 : 0);
    }

    @Override
    public String toString() {
      // With the default model this prints Model(subject=, comparator=contains, ignoreCase=true).
      return "Model(subject=" + subject + ", comparator=" + comparator + ", ignoreCase=" + ignoreCase + ')';
    }
  }

  /**
   * The query comes from the TextMatcher, given the stored subject and comparator. The variable
   * helper then turns that query into styled text.
   */
  @Override
  public Spanned getDescription(ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
    // Variables are shown in the Label style rather than substituted.
    String query = textComparator.buildQuery(getModel().getSubject(), getModel().getComparator());
    return variableTextHelper.buildSpannedText(query, VariableDefinitions.ViewStyle.Label, null, 0);
  }

  /**
   * Names Model as the criteria type that getModel and setModel work with.
   */
  @Override
  public Class<Model> getDataClass() {
    return Model.class;
  }

  /**
   * The controls are added in this order: subject input, divider, comparator selector, divider,
   * ignore-case box. Each callback reads the current model at the moment the callback fires and
   * changes only its own field, so edits made in one control survive edits made in another.
   */
  @Override
  public void buildView(LinearLayout layout, AppCompatActivity context,
      String automationId, String parentType) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(automationId, "automationId");
    Intrinsics.checkParameterIsNotNull(parentType, "parentType");
    // bind fills the input with the current subject under the R.string.email_subject label. Each
    // edit keeps the comparator and ignoreCase that the model holds at that time.
    VariableEditView subjectInput = new VariableEditView(context, 1, accountName, automationId, parentType)
        .bind(getModel().getSubject(), R.string.email_subject, variableTextHelper, it -> {
          setModel(getModel().copy(it, getModel().getComparator(), getModel().getIgnoreCase()));
          return Unit.INSTANCE;
        });
    // The operator strings are the selectable values, their labels come from TextComparators for
    // the same list, and the current comparator starts out selected.
    SelectorView<String> comparatorSelector = new SelectorView<String>(context)
        .setItemsFromStrings(RuleConstants.ConditionOperators.INSTANCE.getOperators(),
            TextComparators.companion.getComparatorLabels(RuleConstants.ConditionOperators.INSTANCE.getOperators(), context),
            getModel().getComparator(), it -> {
              setModel(getModel().copy(getModel().getSubject(), it, getModel().getIgnoreCase()));
              return Unit.INSTANCE;
            });
    CheckBoxView ignoreCaseBox = new CheckBoxView(context)
        .configure(getModel().getIgnoreCase(), "Ignore case", it -> {
          setModel(getModel().copy(getModel().getSubject(), getModel().getComparator(), it));
          return Unit.INSTANCE;
        });
    // The input is registered under id 1, the same id isValid passes to updateView.
    addValidableView(layout, 1, subjectInput);
    // The subject input goes through addValidableView so that it can show an error. The other two
    // controls are added directly.
    ViewExtKt.addDivider(layout, R.dimen.grid_2);
    layout.addView(comparatorSelector);
    ViewExtKt.addDivider(layout, R.dimen.grid_2);
    layout.addView(ignoreCaseBox);
  }

  /**
   * Arguments go to the matcher in this order: the message's real subject, the stored text with
   * its variables filled in, the comparator, and the ignoreCase flag.
   */
  @Override
  public boolean matches(MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
    // Variables in the stored text are replaced with this message's values before comparing.
    return textComparator.matches(messageDetail.getMessage().getSubject(), variableTextHelper
        .substituteVariables(getModel().getSubject(), messageDetail), getModel().getComparator(), getModel().getIgnoreCase());
  }

  @Override
  public boolean isValid() {
    // A subject that is empty or only whitespace is invalid. For example, "  " is blank, so
    // updateView receives false with R.string.error_text_empty, and the method returns false.
    updateView(1, !StringsKt.isBlank(getModel().getSubject()), R.string.error_text_empty);
    return !StringsKt.isBlank(getModel().getSubject());
  }

  /**
   * getIndex answers with the drawable resource id, not with a position.
   */
  @Override
  public int getIndex() {
    return iconResource;
  }
}
