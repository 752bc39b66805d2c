/*
 * Defines a rule that matches the sender address; its criteria hold one email string. buildView
 * shows a contact field, runs the contact query and puts the returned addresses into the field's
 * autocomplete through ContactsLoadedListener, while EmailListener stores each edit as a new
 * criteria object. matches compares the stored email with the message's first "From" contact,
 * using the "equal" comparator with ignore-case. loadMessages offers a message's sender addresses
 * as CreatorModel items, and applyData copies one into the rule. isValid checks the email against
 * a shared address pattern.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.view.ContactFieldView;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;
import sk.fenlevel.toolsforgmail.model.CreatorModel;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public final class FromAddressAutomation extends RuleAutomationModel<FromAddressAutomation.FromAddressCriteria> {
  private final TextMatcher textComparator;
  private final MessageContactQuery contactsInteractor;
  private final String accountName;
  private final int iconResource;

  public FromAddressAutomation(Gson gson, TextMatcher textComparator, MessageContactQuery getContactsInteractor,
      String accountName) {
    super(RuleDefinitions.RuleType.FromAddress, gson);
    this.textComparator = textComparator;
    this.contactsInteractor = getContactsInteractor;
    this.accountName = accountName;
    this.iconResource = R.drawable.ic_person;
  }

  /**
   * Holds a single email string, which defaults to "".
   */
  final public static class FromAddressCriteria {
    public FromAddressCriteria() {
      this("");
    }

    private final String email;

    public final String getEmail() {
      return this.email;
    }

    public FromAddressCriteria(String email) {
      // Passing a null email throws here, so constructing the criteria with null fails
      // immediately.
      Intrinsics.checkParameterIsNotNull(email, "email");
      this.email = email;
    }

    // Bit 1 of mask replaces the email with its default value.
    public FromAddressCriteria(String email, int mask, DefaultConstructorMarker marker) {
      // Mask 1 gives "", and any other mask keeps the email passed in.
      this((mask & 1) != 0 ? "" : email);
    }

    public final FromAddressAutomation.FromAddressCriteria copy(String email) {
      Intrinsics.checkParameterIsNotNull(email, "email");
      return new FromAddressAutomation.FromAddressCriteria(email);
    }

    @Override
    public boolean equals(Object other) {
      // Instances are equal when their emails are equal. hashCode uses the email's hash, or 0 for
      // null, which matches this.
      if (this != other) {
        if (other instanceof FromAddressAutomation.FromAddressCriteria) {
          FromAddressAutomation.FromAddressCriteria it = (FromAddressAutomation.FromAddressCriteria) other;
          if (Intrinsics.areEqual(email, it.email)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      String s = email;
      int result = (s != null ? s.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "Model(email=" + email + ')';
    }
  }

  public final class EmailListener extends Lambda<Unit> implements Function1<String, Unit> {

    public EmailListener() {
      super(1);
    }

    public final void onEmailChanged(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The criteria have only one field, so each edit replaces the whole object with the new
      // email.
      setModel(getModel().copy(it));
    }

    @Override
    public Unit invoke(String s) {
      onEmailChanged(s);
      return Unit.INSTANCE;
    }
  }

  /**
   * Static, so it depends only on the field view it fills and not on any rule instance.
   */
  public static final class ContactsLoadedListener extends Lambda<Unit> implements Function1<List<? extends MessageContactEntity>, Unit> {
    private final ContactFieldView view;

    @Override
    public Unit invoke(List<? extends MessageContactEntity> messageContactEntities) {
      onContactsLoaded(messageContactEntities);
      return Unit.INSTANCE;
    }

    public ContactsLoadedListener(ContactFieldView p0) {
      super(1);
      this.view = p0;
    }

    public final void onContactsLoaded(List<? extends MessageContactEntity> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The list is sized to the contact count, and addresses keep the contacts' order, including
      // duplicates.
      List<String> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
      for (MessageContactEntity contact : it) {
        addresses.add(contact.getAddress());
      }
      view.setAutoComplete(addresses);
    }
  }

  @Override
  public Spanned getDescription(ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
    // The description is the bare email string, with no spans or styling.
    return new SpannableString(getModel().getEmail());
  }

  @Override
  public Class<FromAddressAutomation.FromAddressCriteria> getDataClass() {
    return FromAddressAutomation.FromAddressCriteria.class;
  }

  @Override
  public void applyData(CreatorModel data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    // Replaces the stored email with data.getName() and discards the previous value.
    setModel(getModel().copy(data.getName()));
  }

  @Override
  public boolean matches(MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
    String email = getModel().getEmail();
    // Only the first contact of type "From" is compared. Example: if the stored email differs from
    // the first sender but equals a second one, the result is false.
    for (MessageContactEntity contact : messageDetail.getContacts()) {
      if (Intrinsics.areEqual(contact.getType(), "From")) {
        // The comparison always uses "equal" with ignore-case on, and the stored email is passed
        // first.
        return textComparator.matches(email, contact.getAddress(), "equal", true);
      }
    }
    // A message with no "From" contact makes matches throw NoSuchElementException instead of
    // returning false.
    throw new NoSuchElementException("Collection contains no element matching the predicate.");
  }

  @Override
  public void buildView(LinearLayout layout, AppCompatActivity context,
      String automationId, String parentType) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(automationId, "automationId");
    Intrinsics.checkParameterIsNotNull(parentType, "parentType");
    // Configured with the contacts email content type and the data1 column, starting from the
    // stored email. Id 1 ties the field to updateView(1, ...) in isValid.
    ContactFieldView contactField = new ContactFieldView(context, "vnd.android.cursor.dir/email_v2", "data1", 1, accountName, null)
        .configure(getModel().getEmail(), R.string.email_email, new EmailListener());
    // The query result goes to ContactsLoadedListener, which sets the autocomplete list on the
    // field.
    contactsInteractor.execute(new FromAddressAutomation.ContactsLoadedListener(contactField));
    addValidableView(layout, 1, contactField);
  }

  @Override
  public List<CreatorModel> loadMessages(MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
    List<MessageContactEntity> contacts = messageDetail.getContacts();
    // Unlike matches, every "From" contact is kept, in message order. The result is empty when
    // there are none.
    Collection<MessageContactEntity> fromContacts = new ArrayList<>();
    for (MessageContactEntity contact : contacts) {
      if (Intrinsics.areEqual(contact.getType(), "From")) {
        fromContacts.add(contact);
      }
    }
    List<CreatorModel> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fromContacts, 10));
    for (MessageContactEntity contact : fromContacts) {
      // The address becomes the first argument, and mask 6 lets the other two constructor
      // arguments take their defaults.
      result.add(new CreatorModel(contact.getAddress(), null, null, 6, null));
    }
    return result;
  }

  @Override
  public boolean isValid() {
    // Uses the same pattern test as isValidEmail: the first result drives the error shown, and the
    // second is the return value.
    updateView(1, RuleConstants.Patterns.INSTANCE.getEmailAddress().matcher(getModel().getEmail())
        .matches(), R.string.error_invalid_email);
    return isValidEmail();
  }

  public boolean isValidEmail() {
    return RuleConstants.Patterns.INSTANCE.getEmailAddress().matcher(getModel().getEmail())
        .matches();
  }

  @Override
  public int getIndex() {
    // Returns the icon drawable id, not a position.
    return iconResource;
  }
}
