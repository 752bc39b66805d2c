/*
 * Defines an editable text field that shades every match of a regular expression in its own text.
 * Once setRegex supplies a pattern, updateHighlights runs on each text update reported by the
 * listener and on each setRegex call. It collects the match ranges and replaces the background
 * spans only when those ranges, or the spans actually present, differ from what was last applied.
 * highlightRanges holds the last applied ranges, and updating blocks nested refreshes.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView;
import sk.fenlevel.toolsforgmail.rules.TextChangeListener;

public final class RegexHighlightEditText
        extends AppCompatEditText
        implements ValidatableView {
    @Nullable
    private List<Pair<Integer, Integer>> highlightRanges = new ArrayList<>();
    @Nullable
    private String regex;
    /**
     * True only while updateHighlights runs from the text listener.
     */
    private boolean updating;

    public RegexHighlightEditText(@NotNull Context context) {
        super(context);
        addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextUpdated(@NotNull String newText) {
                // guards against re-entry while spans are being changed
                if (!updating) {
                    // The cursor position is read before the refresh and set back afterwards, so
                    // the user keeps typing where they were.
                    int selectionStart = getSelectionStart();
                    updating = true;
                    updateHighlights();
                    updating = false;
                    setSelection(selectionStart);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TextChangeListener.DefaultImpls.afterTextChanged(this, editable);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                TextChangeListener.DefaultImpls.beforeTextChanged(this, sequence, start, count, after);
            }

            @Override
            public void onTextChanged(@NotNull CharSequence newText, int start, int before, int count) {
                TextChangeListener.DefaultImpls.onTextChanged(this, newText, start, before, count);
            }
        });
        // Aligns the text to the top-start corner, which suits multi-line input.
        setGravity(Gravity.START | Gravity.TOP);
    }

    /**
     * Does nothing until setRegex has set a pattern. An invalid pattern is swallowed, so a
     * half-typed regex leaves the previous highlights in place.
     */
    private void updateHighlights() {
        if (regex == null) {
            return;
        }
        try {
            Pattern pattern = Pattern.compile(regex);
            // Matches against a SpannableString built from the current text rather than against
            // the live Editable whose spans are changed below.
            Matcher matcher = pattern.matcher(new SpannableString(getText()));

            List<Pair<Integer, Integer>> ranges = new ArrayList<>();
            while (matcher.find()) {
                // Example: regex "ab" on "ab cab" yields (0,2) and (4,6); end offsets are
                // exclusive.
                ranges.add(new Pair<>(matcher.start(), matcher.end()));
            }

            // Spans are rebuilt only when the match ranges changed or the spans in the text no
            // longer match them. Example: with regex "abc", text "abc x" gives [(0,3)]; appending
            // "y" keeps [(0,3)], so nothing is redrawn.
            if (!ranges.equals(highlightRanges) || !spansMatch(ranges)) {
                // Removes every BackgroundColorSpan before adding the new ones, so highlights from
                // older matches never linger.
                BackgroundColorSpan[] toRemoveSpans =
                        getText().getSpans(0, getText().length(), BackgroundColorSpan.class);
                for (BackgroundColorSpan span : toRemoveSpans) {
                    getText().removeSpan(span);
                }
                for (Pair<Integer, Integer> range : ranges) {
                    // Exclusive-exclusive spans do not grow when text is typed at either edge of a
                    // match.
                    getText().setSpan(new BackgroundColorSpan(0x33FF0000),
                            range.getFirst(), range.getSecond(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                highlightRanges = ranges;
            }
        } catch (PatternSyntaxException ignore) {
        }
    }

    /**
     * Checks that the text holds exactly one background span per range: the counts must be equal
     * and each span's start and end must appear in the list. Example: for ranges [(0,3)], a span
     * moved to (1,4) by an edit returns false and forces a rebuild.
     */
    private boolean spansMatch(@NotNull List<Pair<Integer, Integer>> ranges) {
        Editable text = getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        if (spans.length != ranges.size()) {
            return false;
        }
        for (BackgroundColorSpan span : spans) {
            if (!ranges.contains(new Pair<>(text.getSpanStart(span), text.getSpanEnd(span)))) {
                return false;
            }
        }
        return true;
    }

    @NotNull
    public final RegexHighlightEditText setSampleText(@NotNull String text) {
        setText(text);
        return this;
    }

    @NotNull
    public final RegexHighlightEditText setRegex(@NotNull String regex) {
        // Applies the new pattern to the current text immediately.
        this.regex = regex;
        updateHighlights();
        return this;
    }

    @Override
    public void setErrorState(boolean isError, int errorMessageRes) {
    }
}
