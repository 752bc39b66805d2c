/*
 * Maps comparator keys to Android string resource IDs and turns lists of keys into display labels
 * through a Context, all through a static companion object that holds no state.
 */
package sk.fenlevel.toolsforgmail.rules.comparator;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sk.fenlevel.toolsforgmail.R;

public final class TextComparators {
  /**
   * Static helpers
   */
  public static final Companion companion = new Companion(null);
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Returns one label per input key, in input order, keeping duplicates. For ["contains", "foo"]
     * the result is the contains label, then the equal label, because "foo" falls to the default
     * branch.
     */
    public final List<String> getComparatorLabels(List<String> list, Context context) {
      Intrinsics.checkParameterIsNotNull(list, "list");
      Intrinsics.checkParameterIsNotNull(context, "context");

      // The list is presized to the input's size, since a List is a Collection; the 10 is only the
      // fallback for other iterables.
      Collection<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
      for (String comparator : list) {
        labels.add(context.getString(getComparatorLabelRes(comparator)));
      }
      return (List<String>) labels;
    }

    public final int getComparatorLabelRes(String comparator) {
      Intrinsics.checkParameterIsNotNull(comparator, "comparator");

      switch(comparator) {
        case "equal":
          return R.string.text_comparator_equal;
        case "contains":
          return R.string.text_comparator_contains;
        case "notContains":
          return R.string.text_comparator_does_not_contain;
        case "startsWith":
          return R.string.text_comparator_starts_with;
        case "endsWith":
          return R.string.text_comparator_ends_with;
        // Any key not listed above falls back to the equal label. A null key never reaches the
        // switch, because the check above rejects it first.
        default:
          return R.string.text_comparator_equal;
      }
    }

  }


}
