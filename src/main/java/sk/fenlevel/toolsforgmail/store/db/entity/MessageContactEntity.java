/*
 * Immutable contact attached to a message by messageId, with address and type required non-null
 * and an optional display name. getFormattedAddress and getDisplayName both fall back to the bare
 * address when the name is null. Equality and hash use all five fields, including the numeric id,
 * so the same address stored twice under different ids counts as two contacts.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entity storing contacts (addresses) used by messages.
 */
public final class MessageContactEntity {
    private final long id;
    private final String messageId;
    private final String address;
    private final String name;
    private final String type;

    /**
     * Returns formatted address in form "Name &lt;address&gt;".
     */
    public final String getFormattedAddress() {
        // With name "Ann", the result is "Ann <" followed by the address and ">". With a null
        // name, only the address is returned, with no angle brackets.
        return this.name == null ? address : this.name + " <" + this.address + ">";
    }

    /**
     * Returns name if it exists, address if not.
     */
    public final String getDisplayName() {
        // Because the address is checked non-null at construction, the result is never null.
        return this.name == null ? address : this.name;
    }

    public MessageContactEntity(long id, String messageId, String address, String name, String type) {
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.id = id;
        this.messageId = messageId;
        this.address = address;
        this.name = name;
        this.type = type;
    }

    public final long getId() {
        return this.id;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        // MessageBundle.getFromContact matches this value against "From" exactly, so the sender is
        // found only when the stored type has that exact spelling.
        return this.type;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        int i = (int) (j ^ (j >>> 32));
        String str = this.messageId;
        int hashCode = str != null ? str.hashCode() : 0;
        str = this.address;
        int hashCode2 = str != null ? str.hashCode() : 0;
        str = this.name;
        int hashCode3 = str != null ? str.hashCode() : 0;
        str = this.type;
        // messageId, address and type cannot be null after construction, so in practice only a
        // null name contributes 0. The folded id is multiplied by 31 four times, and each string
        // by one fewer factor than the one before it.
        return (((((((i * 31) + hashCode) * 31) + hashCode2) * 31) + hashCode3) * 31) + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MessageContactEntity) && this.id == ((MessageContactEntity) obj).id && Intrinsics.areEqual(this.messageId, ((MessageContactEntity) obj).messageId) && Intrinsics.areEqual(this.address, ((MessageContactEntity) obj).address) && Intrinsics.areEqual(this.name, ((MessageContactEntity) obj).name) && Intrinsics.areEqual(this.type, ((MessageContactEntity) obj).type);
        }
        return true;
    }

    @Override
    public String toString() {
        return "MessageContactEntity(id=" + this.id + ", messageId=" + this.messageId + ", address=" + this.address + ", name=" + this.name + ", type=" + this.type + ")";
    }
}
