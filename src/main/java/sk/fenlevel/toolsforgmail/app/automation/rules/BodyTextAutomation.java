/*
 * Defines a rule that matches message body text. Its immutable criteria hold the text to look for,
 * a comparator key and an ignore-case flag. buildView creates an edit field, a comparator selector
 * and a checkbox; each control's listener calls setModel with a copy of the criteria that differs
 * in one field. matches fills message variables into the stored body, then passes the message's
 * clean text, that value, the comparator and the flag to the TextMatcher. isValid marks the body
 * field when the body is blank, and getDescription shows the matcher's query as label-styled text.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;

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
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.rules.comparator.TextComparators;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BodyTextAutomation extends RuleAutomationModel<BodyTextAutomation.BodyTextCriteria> {
  /**
   * Used twice: getDescription builds the query text with it, and matches evaluates messages with
   * it.
   */
  private final TextMatcher textComparator;
  private final VariableLinkBuilder variableTextHelper;
  private final String accountName;
  /**
   * A fixed drawable id, set once in the constructor and returned by getIndex.
   */
  private final int iconResource;

  public BodyTextAutomation(Gson gson, TextMatcher textComparator, VariableLinkBuilder variableTextHelper,
      String accountName) {
    super(RuleDefinitions.RuleType.BodyText, gson);
    this.textComparator = textComparator;
    this.variableTextHelper = variableTextHelper;
    this.accountName = accountName;
    this.iconResource = R.drawable.ic_short_text;
  }

  /**
   * Each edit replaces the whole instance instead of changing it. The no-argument form gives an
   * empty body, the "contains" comparator and ignore-case on.
   */
  final public static class BodyTextCriteria {
    public BodyTextCriteria() {
      this("", "contains", true);
    }

    private final String body;
    private final String comparator;
    private final boolean ignoreCase;

    public final String getBody() {
      return this.body;
    }

    public final String getComparator() {
      return this.comparator;
    }

    public final boolean getIgnoreCase() {
      return this.ignoreCase;
    }

    public BodyTextCriteria(String body, String comparator, boolean ignoreCase) {
      this.body = body;
      this.comparator = comparator;
      this.ignoreCase = ignoreCase;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public BodyTextCriteria(String body, String comparator, boolean ignoreCase, int mask,
        DefaultConstructorMarker marker) {
      // Example: mask 3 resets body to "" and comparator to "contains" but keeps the passed
      // ignoreCase.
      this((mask & 1) != 0 ? "" : body, (mask & 2) != 0 ? "contains" : comparator,
          (mask & 4) != 0 ? true : ignoreCase);
    }

    public final BodyTextAutomation.BodyTextCriteria copy(String body, String comparator, boolean ignoreCase) {
      return new BodyTextAutomation.BodyTextCriteria(body, comparator, ignoreCase);
    }

    @Override
    public boolean equals(Object other) {
      // Returns true for the same instance; otherwise all three fields must match, and the string
      // comparisons tolerate null.
      if (this != other) {
        if (other instanceof BodyTextCriteria) {
          BodyTextCriteria it = (BodyTextCriteria) other;
          if (Intrinsics.areEqual(body, it.body)
              && Intrinsics.areEqual(comparator, it.comparator)
              && this.ignoreCase == it.ignoreCase) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      String s = body;
      // The hash is (hash(body) * 31 + hash(comparator)) * 31, plus 1 when ignoreCase is set. A
      // null string counts as 0, which keeps it consistent with equals.
      int result = (s != null ? s.hashCode() : 0) * 31;
      String l = comparator;
      result += (l != null ? l.hashCode() : 0);
      int i = result * 31;
      int i2 = ignoreCase ? 1 : 0;
      result = i + i2;
      return result;
    }

    @Override
    public String toString() {
      return "Model(body=" + body + ", comparator=" + comparator + ", ignoreCase=" + ignoreCase + ')';
    }

    // Fields whose bit is set in i are taken from p0.
    public static BodyTextAutomation.BodyTextCriteria copy$default(BodyTextAutomation.BodyTextCriteria p0,
        String body, String comparator, boolean ignoreCase, int i, Object o) {
      // Example: i = 6 sets bits 2 and 4, so the comparator and flag come from p0 and only the
      // body passed in is new.
      if ((i & 1) != 0) {
        body = p0.body;
      }
      if ((i & 2) != 0) {
        comparator = p0.comparator;
      }
      if ((i & 4) != 0) {
        ignoreCase = p0.ignoreCase;
      }
      return p0.copy(body, comparator, ignoreCase);
    }
  }

  public final class BodyListener extends Lambda<Unit> implements Function1<String, Unit> {

    public BodyListener() {
      super(1);
    }

    public final void onTextChanged(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // Mask 6 takes the comparator and flag from the current model, so the null and false
      // placeholders are discarded and only the body changes.
      setModel(BodyTextCriteria.copy$default(getModel(), it, null, false, 6, null));
    }

    @Override
    public Unit invoke(String s) {
      onTextChanged(s);
      return Unit.INSTANCE;
    }
  }

  public final class ComparatorListener extends Lambda<Unit> implements Function1<String, Unit> {

    public ComparatorListener() {
      super(1);
    }

    public final void onComparatorChanged(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // Mask 5 sets bits 1 and 4, keeping the current body and flag, so only the comparator key
      // changes.
      setModel(BodyTextCriteria.copy$default(getModel(), null, it, false, 5, null));
    }

    @Override
    public Unit invoke(String s) {
      onComparatorChanged(s);
      return Unit.INSTANCE;
    }
  }

  public final class IgnoreCaseListener extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public IgnoreCaseListener() {
      super(1);
    }

    public final void onIgnoreCaseChanged(boolean ignoreCase) {
      // Mask 3 keeps the current body and comparator, so only the flag changes.
      setModel(BodyTextCriteria.copy$default(getModel(), null, null, ignoreCase, 3, null));
    }

    @Override
    public Unit invoke(Boolean b) {
      // b is unboxed here, so a null Boolean would throw NullPointerException.
      onIgnoreCaseChanged(b);
      return Unit.INSTANCE;
    }
  }

  @Override
  public Spanned getDescription(ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
    // The query is built from the stored body before any variable substitution, unlike matches, so
    // the description shows variables as written.
    String query = textComparator.buildQuery(getModel().getBody(), getModel().getComparator());
    return variableTextHelper.buildSpannedText(query,
        VariableDefinitions.ViewStyle.Label, null, 0);
  }

  @Override
  public Class<BodyTextAutomation.BodyTextCriteria> getDataClass() {
    return BodyTextAutomation.BodyTextCriteria.class;
  }

  @Override
  public void buildView(LinearLayout layout, AppCompatActivity context,
      String automationId, String parentType) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(automationId, "automationId");
    Intrinsics.checkParameterIsNotNull(parentType, "parentType");
    // The edit field starts from the current body, and each edit is written back through
    // BodyListener.
    VariableEditView bodyInput = new VariableEditView(context, 1, accountName, automationId, parentType)
        .bind(getModel().getBody(), R.string.email_body, variableTextHelper, new BodyListener());
    // The items are the operator keys, and TextComparators supplies labels for the same list. The
    // current comparator starts selected, and each pick goes to ComparatorListener.
    SelectorView<String> comparatorSelector = new SelectorView<String>(context)
        .setItemsFromStrings(RuleConstants.ConditionOperators.INSTANCE.getOperators(),
            TextComparators.companion.getComparatorLabels(RuleConstants.ConditionOperators.INSTANCE.getOperators(), context),
            getModel().getComparator(), new ComparatorListener());
    CheckBoxView ignoreCaseBox = new CheckBoxView(context)
        .configure(getModel().getIgnoreCase(), "Ignore case", new IgnoreCaseListener());
    // Id 1 registers the edit field so that updateView(1, ...) in isValid can put the error on it.
    // The layout order is edit field, divider, selector, divider, checkbox.
    addValidableView(layout, 1, bodyInput);
    ViewExtKt.addDivider(layout, R.dimen.grid_2);
    layout.addView(comparatorSelector);
    ViewExtKt.addDivider(layout, R.dimen.grid_2);
    layout.addView(ignoreCaseBox);
  }

  @Override
  public boolean matches(MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
    // Matching runs on the message's clean text. Variables in the stored body are filled from this
    // same message first, so one rule can look for different text in each message.
    String s = messageDetail.getCleanText();
    return textComparator.matches(s, variableTextHelper
        .substituteVariables(getModel().getBody(), messageDetail), getModel().getComparator(), getModel().getIgnoreCase());
  }

  @Override
  public boolean isValid() {
    // A body of only whitespace counts as blank, so it shows error_text_empty and the rule is
    // invalid.
    updateView(1, !StringsKt.isBlank(getModel().getBody()), R.string.error_text_empty);
    return isNotEmpty();
  }

  public boolean isNotEmpty() {
    return !StringsKt.isBlank(getModel().getBody());
  }

  @Override
  public int getIndex() {
    // Returns the icon drawable id, not a position.
    return iconResource;
  }
}
