/*
 * String helpers that wrap a supplied string as a Spanned, build a random string from a pool of
 * characters, and return the first non-blank string of several.
 */
package sk.fenlevel.toolsforgmail.extensions;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.NoSuchElementException;
import java.util.Random;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class StringKt {

    @NonNull
    public static final Spanned spannableFrom(@NonNull final Function0<String> text) {
        return new SpannableString(text.invoke());
    }

    @NonNull
    public static final String randomString(@NonNull final String receiver, final int amount) {
        String resultString = "";
        final Random random = new Random();
        // Picks amount characters uniformly, with repeats, from the receiver. For example, pool
        // "ab" with amount 3 can give "bab". An amount of zero or less gives an empty string, and
        // an empty pool with a positive amount throws from nextInt.
        for (Object _ignored_ : RangesKt.until(0, amount)) {
            resultString += receiver.charAt(random.nextInt(receiver.length()));
        }
        return resultString;
    }

    @NonNull
    public static final String firstNonBlank(@NonNull final String... strings) {
        for (final String string : strings) {
            // Whitespace-only strings count as blank. If no argument is non-blank, including when
            // no arguments are passed, the method throws NoSuchElementException.
            if (!StringsKt.isBlank(string)) {
                return string;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
