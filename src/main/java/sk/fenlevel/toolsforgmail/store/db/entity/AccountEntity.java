/*
 * Immutable value holding an account's numeric id, name, type string and an initialized flag, with
 * equality, hashing and text form built from all four fields. The main constructor rejects a null
 * name or type. The mask constructor and copy$default both take a bit mask that picks which
 * arguments fall back to defaults or to the source object's values, and both end in the main
 * constructor, so the same null checks apply.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountEntity {
    private final long id;
    private final String accountName;
    private final String type;
    private final boolean initialized;

    public final long getId() {
        return this.id;
    }

    public AccountEntity(long id, String accountName, String type, boolean initialized) {
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.id = id;
        this.accountName = accountName;
        this.type = type;
        this.initialized = initialized;
    }

    /**
     * Bit 4 of the mask replaces the type with "gmail" and bit 8 sets initialized to false; bits 1
     * and 2 have no default, so id and name are always taken as passed. For example, mask 12 with
     * id 7 and name "a" yields AccountEntity(7, "a", "gmail", false).
     */
    public /* synthetic */ AccountEntity(long j, String str, String str2, boolean z, int i, DefaultConstructorMarker marker) {
        this(j, str, (i & 4) != 0 ? "gmail" : str2, (i & 8) != 0 ? false : z);
    }

    /**
     * Each set bit keeps that field from the given entity instead of the passed argument: 1 id, 2
     * name, 4 type, 8 initialized. Mask 15 therefore returns an equal copy, and mask 0 uses only
     * the arguments.
     */
    public static /* synthetic */ AccountEntity copy$default(AccountEntity accountEntity, long j, String str, String str2, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            j = accountEntity.id;
        }
        long j2 = j;
        if ((i & 2) != 0) {
            str = accountEntity.accountName;
        }
        String str3 = str;
        String str4 = (i & 4) != 0 ? accountEntity.type : str2;
        if ((i & 8) != 0) {
            z = accountEntity.initialized;
        }
        return accountEntity.copy(j2, str3, str4, z);
    }

    public final AccountEntity copy(long j, String accountName, String type, boolean z) {
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        Intrinsics.checkParameterIsNotNull(type, "type");
        return new AccountEntity(j, accountName, type, z);
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // The long id is folded to an int by XOR of its high and low 32 bits, then each field is
        // mixed in with factor 31, in the order id, name, type, flag.
        int i = ((((int) (j ^ (j >>> 32))) * 31) + this.accountName.hashCode()) * 31;
        boolean z = this.initialized;
        if (z) {
            z = true;
        }
        // The flag is added last as 1 or 0, so two accounts that differ only in initialized have
        // hashes exactly 1 apart.
        return ((i + this.type.hashCode()) * 31) + (z ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AccountEntity) && this.id == ((AccountEntity) obj).id && Intrinsics.areEqual(this.accountName, ((AccountEntity) obj).accountName) && Intrinsics.areEqual(this.type, ((AccountEntity) obj).type) && this.initialized == ((AccountEntity) obj).initialized;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AccountEntity(id=" + this.id + ", accountName=" + this.accountName + ", type=" + this.type + ", initialized=" + this.initialized + ")";
    }
}
