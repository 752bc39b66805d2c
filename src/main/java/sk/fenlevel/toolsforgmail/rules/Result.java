/*
 * Two-case result type: Value wraps a success and Error wraps a failure. The private constructor
 * stops classes outside Result from extending it. Both cases extend raw Result, so their type
 * parameters are not tied to the parent's E and V. Each case bases equals, hashCode and toString
 * only on its wrapped object, which may be null.
 */
package sk.fenlevel.toolsforgmail.rules;

public abstract class Result<E, V> {
    private Result() {
    }

    public static final class Value<V> extends Result {
        private final V value;

        public final V getValue() {
            return this.value;
        }

        public String toString() {
            return "Value(value=" + this.value + ")";
        }

        public int hashCode() {
            Object object = this.value;
            // A null value hashes to 0, which agrees with areEqual treating two nulls as equal.
            return object != null ? object.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when it is the same object, or another Value whose contents compare equal with
            // null-safe areEqual; a Value never equals an Error, even when both wrap the same
            // object.
            if (this != other) {
                if (other instanceof Value) {
                    Value value = (Value) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.value, value.value)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        public Value(V value) {
            super();
            this.value = value;
        }
    }

    public static final class Error<E> extends Result {
        private final E error;

        public String toString() {
            return "Error(error=" + this.error + ")";
        }

        public int hashCode() {
            Object object = this.error;
            return object != null ? object.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            // Same rule as Value.equals: only another Error with an equal, null-safe compared
            // error matches.
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.error, error.error)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        public Error(E error) {
            super();
            this.error = error;
        }
    }
}
