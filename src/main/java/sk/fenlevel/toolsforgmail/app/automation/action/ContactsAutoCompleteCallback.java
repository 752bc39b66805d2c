/*
 * A Kotlin one-argument function that receives the loaded contact list, maps each contact to its
 * address, and hands the resulting list to the ContactFieldView given at construction as that
 * field's autocomplete suggestions.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.fenlevel.toolsforgmail.app.automation.view.ContactFieldView;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

final class ContactsAutoCompleteCallback extends Lambda implements Function1 {
  final ContactFieldView addressField;

  @Override
  public Object invoke(Object contacts) {
    onContactsLoaded((List) contacts);
    return Unit.INSTANCE;
  }

  // Offers the addresses of the loaded contacts as suggestions in the address field
  public final void onContactsLoaded(List<MessageContactEntity> it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    ContactFieldView field = this.addressField;
    Iterable<MessageContactEntity> contacts = (Iterable) it;
    // The list is presized to the contact count when the input is a Collection, and to 10
    // otherwise; an empty input gives an empty suggestion list.
    Collection<String> addresses = (Collection) (new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contacts, 10)));

    for (MessageContactEntity contact : contacts) {
      addresses.add(contact.getAddress());
    }

    field.setAutoComplete((List) addresses);
  }

  ContactsAutoCompleteCallback(ContactFieldView addressField) {
    super(1);
    this.addressField = addressField;
  }
}
