/*
 * Automation action that sends a new email whose recipient, subject and body are templates filled
 * in from the triggering message. buildView creates an address field with contact autocomplete and
 * two variable-aware text fields. Each field edit replaces the immutable SendMessageModel through
 * copy$default, changing only that field's own property. isValid marks each field's error state by
 * id, and save runs every template through VariableLinkBuilder.substituteVariables before handing
 * the results to SendMessageInteractor. Field ids 1, 2 and 3 (address, subject, body) tie
 * addValidableView in buildView to updateView in isValid.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.ActionType;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.ContactFieldView;
import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.SendMessageInteractor;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;
import sk.fenlevel.toolsforgmail.options.SendMessageOptions;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class SendMessageAction extends ActionDbAdapter<SendMessageAction.SendMessageModel> {
  private final SendMessageInteractor sendMessageInteractor;

  /**
   * Loads stored message contacts and delivers them to a callback; here that callback fills the
   * address field's suggestions.
   */
  private final MessageContactQuery getContactsInteractor;

  private final VariableLinkBuilder variableTextHelper;

  /**
   * Account name forwarded to the address field and both text fields when they are built.
   */
  private final String accountName;

  @Override
  public Spanned getDescription(ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
    return StringKt.spannableFrom((Function0) (new SendMessageLabel(stringProvider)));
  }

  @Override
  public Class<SendMessageModel> getDataClass() {
    return SendMessageModel.class;
  }

  @Override
  public void buildView(LinearLayout layout, AppCompatActivity context,
      String automationId, String parentType) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(automationId, "automationId");
    Intrinsics.checkParameterIsNotNull(parentType, "parentType");
    final class ToChangedListener extends Lambda implements Function1 {
      ToChangedListener() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        onChanged((String) value);
        return Unit.INSTANCE;
      }

      public final void onChanged(String it) {
        // Mask 3 keeps the current subject and body (bits 1 and 2) and replaces only to with the
        // typed text.
        SendMessageAction.this.setModel(SendMessageModel.copy$default(SendMessageAction.this.getModel(), null, null, it, 3, null));
      }
    }
    // The field starts with the model's current recipient and reports every change through
    // ToChangedListener.
    ContactFieldView addressField = (new ContactFieldView((Context) context, "vnd.android.cursor.dir/email_v2", "data1",
        1, this.accountName, null)).configure(this.getModel().getTo(), R.string
        .email_email, (Function1) (new ToChangedListener()));
    // Contacts arrive through ContactsAutoCompleteCallback, which sets their addresses as this
    // field's suggestions once the query delivers them.
    this.getContactsInteractor.execute((Function1) (new ContactsAutoCompleteCallback(addressField)));
    final class SubjectChangedListener extends Lambda implements Function1 {
      SubjectChangedListener() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        onChanged((String) value);
        return Unit.INSTANCE;
      }

      public final void onChanged(String it) {
        SendMessageAction.this.setModel(SendMessageModel.copy$default(SendMessageAction.this.getModel(), it, null, null, 6, null));
      }
    }
    VariableEditView subjectField = (new VariableEditView((Context) context, 2, this.accountName, automationId, parentType)).bind(this.getModel().getSubject(), R.string.email_subject, this.variableTextHelper, (Function1) (new SubjectChangedListener()));
    final class BodyChangedListener extends Lambda implements Function1 {
      BodyChangedListener() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        onChanged((String) value);
        return Unit.INSTANCE;
      }

      public final void onChanged(String it) {
        // Mask 5 keeps subject and to (bits 1 and 4) and replaces only body.
        SendMessageAction.this.setModel(SendMessageModel.copy$default(SendMessageAction.this.getModel(), null, it, null, 5, null));
      }
    }
    VariableEditView bodyField = (new VariableEditView((Context) context, 3, this.accountName, automationId, parentType)).bind(this.getModel().getBody(), R.string.email_body, this.variableTextHelper, (Function1) (new BodyChangedListener()));
    // Ids 1, 2 and 3 registered here are the ones isValid passes to updateView to flag address,
    // subject and body errors, so the two places must stay in step.
    addValidableView(layout, 1, (ValidatableView) addressField);
    ViewExtKt.addDivider(layout, R.dimen.grid_2);
    addValidableView(layout, 2, (ValidatableView) subjectField);
    ViewExtKt.addDivider(layout, R.dimen.grid_2);
    addValidableView(layout, 3, (ValidatableView) bodyField, LinearLayout.LayoutParams.MATCH_PARENT, -1, 0.0F);
  }

  @Override
  public void save(MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
    // Each of the three stored strings is expanded against the triggering message before sending,
    // so variables in the recipient are resolved too. The options take subject, body, then
    // recipient, in that order.
    this.sendMessageInteractor.execute(new SendMessageOptions(this.variableTextHelper.substituteVariables(this.getModel().getSubject(), messageDetail),
        this.variableTextHelper.substituteVariables(this.getModel().getBody(), messageDetail),
        this.variableTextHelper.substituteVariables(this.getModel().getTo(), messageDetail)));
  }

  /**
   * Valid only when subject and body each contain a non-whitespace character and the recipient
   * string matches the email pattern. matches() requires the whole string to fit the pattern, so
   * any text around an address that the pattern does not cover makes the recipient invalid.
   */
  public boolean hasValidInput() {
    SendMessageModel model = this.getModel();
    boolean hasSubject = !StringsKt.isBlank((CharSequence) model.getSubject());
    boolean hasBody = !StringsKt.isBlank((CharSequence) model.getBody());
    boolean validRecipient = RuleConstants.Patterns.INSTANCE.getEmailAddress().matcher((CharSequence) model.getTo()).matches();
    boolean valid;
    if (hasSubject && hasBody && validRecipient) {
      valid = true;
    } else {
      valid = false;
    }

    return valid;
  }

  @Override
  public boolean isValid() {
    // Each check runs and updates its field's error display before the next one, so all three
    // fields show their state together instead of stopping at the first failure.
    boolean valid = RuleConstants.Patterns.INSTANCE.getEmailAddress().matcher((CharSequence) this.getModel().getTo()).matches();
    this.updateView(1, valid, R.string.error_invalid_email);
    valid = !StringsKt.isBlank((CharSequence) this.getModel().getSubject());
    this.updateView(2, valid, R.string.error_text_empty);
    valid = !StringsKt.isBlank((CharSequence) this.getModel().getBody());
    this.updateView(3, valid, R.string.error_text_empty);
    // The returned result comes from hasValidInput, which must apply the same three rules as the checks
    // above.
    return this.hasValidInput();
  }

  @Override
  public int getIndex() {
    return R.drawable.ic_send;
  }

  public SendMessageAction(Gson gson, SendMessageInteractor sendMessageInteractor, MessageContactQuery getContactsInteractor, VariableLinkBuilder variableTextHelper, String accountName) {
    // Registers under the SendNewMessage action type and passes Gson to the base adapter.
    super(ActionType.SendNewMessage, gson);
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(sendMessageInteractor, "sendMessageInteractor");
    Intrinsics.checkParameterIsNotNull(getContactsInteractor, "getContactsInteractor");
    Intrinsics.checkParameterIsNotNull(variableTextHelper, "variableTextHelper");
    Intrinsics.checkParameterIsNotNull(accountName, "accountName");
    this.sendMessageInteractor = sendMessageInteractor;
    this.getContactsInteractor = getContactsInteractor;
    this.variableTextHelper = variableTextHelper;
    this.accountName = accountName;
  }

  /**
   * Immutable model persisted for this action; every field is non-null and defaults to the empty
   * string.
   */
  public static final class SendMessageModel {
    private final String subject;
    private final String body;
    private final String to;

    public final String getSubject() {
      return this.subject;
    }

    public final String getBody() {
      return this.body;
    }

    public final String getTo() {
      return this.to;
    }

    public SendMessageModel(String subject, String body, String to) {
      Intrinsics.checkParameterIsNotNull(subject, "subject");
      Intrinsics.checkParameterIsNotNull(body, "body");
      Intrinsics.checkParameterIsNotNull(to, "to");
      this.subject = subject;
      this.body = body;
      this.to = to;
    }

    public SendMessageModel(String subject, String body, String to, int mask, DefaultConstructorMarker marker) {
      // Each mask bit marks an omitted argument, which is replaced by the empty string: bit 1 is
      // subject, bit 2 body, bit 4 to. The no-argument constructor passes 7, so all three start
      // empty.
      this((mask & 1) != 0 ? "" : subject, (mask & 2) != 0 ? "" : body, (mask & 4) != 0 ? "" : to);
    }

    public SendMessageModel() {
      this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
    }

    public final SendMessageAction.SendMessageModel copy(String subject, String body, String to) {
      Intrinsics.checkParameterIsNotNull(subject, "subject");
      Intrinsics.checkParameterIsNotNull(body, "body");
      Intrinsics.checkParameterIsNotNull(to, "to");
      return new SendMessageAction.SendMessageModel(subject, body, to);
    }

    /**
     * A set bit takes the value from model instead of the argument, so callers can pass null for
     * properties they leave unchanged; copy then rejects any null that remains.
     */
    public static SendMessageAction.SendMessageModel copy$default(SendMessageAction.SendMessageModel model, String subject, String body, String to, int mask, Object marker) {
      if ((mask & 1) != 0) {
        subject = model.subject;
      }

      if ((mask & 2) != 0) {
        body = model.body;
      }

      if ((mask & 4) != 0) {
        to = model.to;
      }

      return model.copy(subject, body, to);
    }

    @Override
    public String toString() {
      return "Model(subject=" + this.subject + ", body=" + this.body + ", to=" + this.to + ")";
    }

    @Override
    public int hashCode() {
      String subject = this.subject;
      // Combines the three hashes as (subject*31 + body)*31 + to, over the same fields that equals
      // compares.
      int result = (subject != null ? subject.hashCode() : 0) * 31;
      String body = this.body;
      result = (body != null ? body.hashCode() : 0) + result;
      String to = this.to;
      return result * 31 + (to != null ? to.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof SendMessageAction.SendMessageModel) {
          SendMessageAction.SendMessageModel model = (SendMessageAction.SendMessageModel)other;
          if (Intrinsics.areEqual(this.subject, model.subject) && Intrinsics.areEqual(this.body, model.body) && Intrinsics.areEqual(this.to, model.to)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }
}
