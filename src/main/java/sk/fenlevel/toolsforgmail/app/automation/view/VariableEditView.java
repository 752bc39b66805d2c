/*
 * An editable text field in which variables appear as styled, clickable spans, with a button
 * beside it that picks a variable to insert. bind attaches a text watcher, sets the text and
 * builds the spans; it must run before insertVariable, onResult or any span rebuild, because they
 * all use the link builder it stores. Picked variables come back through onResult, matched by the
 * identifier, and are either inserted at the cursor or used to replace an existing variable. The
 * watcher keeps variables whole: an edit that touches one removes its entire text, and every
 * change ends by reporting the full text to callback.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.domain.base.AsyncSingleUseCase;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.ViewStyle;

public final class VariableEditView extends LinearLayout implements ValidatableView, ResultListener {
    /**
     * The request code used for the variable picker, returned by both getIdentifier and
     * getReceiverId.
     */
    private final int identifier;
    /**
     * Style spans collected in beforeTextChanged whose remaining text afterTextChanged deletes;
     * the list is empty between edits.
     */
    private final List<CharacterStyle> spans;
    private final AppCompatEditText edit;
    private final TextInputLayout textInput;
    private final VariableButton button;
    private final String account;
    private final String automationId;
    private final String parentType;
    /**
     * Set by bind and null until then.
     */
    private VariableLinkBuilder variableTextHelper;
    public int getIdentifier() {
        return this.identifier;
    }

    @NotNull
    public final String getAccount() {
        return account;
    }

    @NotNull
    public final String getAutomationId() {
        return automationId;
    }

    @NotNull
    public final VariableButton getButton() {
        return button;
    }

    @NotNull
    public final String getParentType() {
        return parentType;
    }

    public VariableEditView(@NotNull Context context, int receiverId, @NotNull String account, @NotNull String automationId, @NotNull String parentType) {
        super(context);
        this.identifier = receiverId;
        this.account = account;
        this.automationId = automationId;
        this.parentType = parentType;
        this.spans = new ArrayList<>();
        this.edit = new AppCompatEditText(context);
        this.textInput = new TextInputLayout(context);
        this.button = new VariableButton(context, account, automationId, parentType);
        this.setOrientation(HORIZONTAL);
    }

    @NotNull
    public final VariableEditView bind(@NotNull String text, int hintText,
                                       @NotNull VariableLinkBuilder variableTextHelper,
                                       @NotNull final Function1<? super String, Unit> callback) {
        this.variableTextHelper = variableTextHelper;
        this.edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.edit.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
                // Spans hit by the change: links are dropped now, other styles are removed together with their text afterwards
                if (count > 0) {
                    int end = start + count;
                    CharacterStyle[] blackList = edit.getEditableText().getSpans(start, end, CharacterStyle.class);
                    int index = 0;

                    for(int length = blackList.length; index < length; ++index) {
                        CharacterStyle c = blackList[index];
                        int spanStart = edit.getEditableText().getSpanStart(c);
                        int spanEnd = edit.getEditableText().getSpanEnd(c);
                        // getSpans also returns spans that only touch the changed range, and this
                        // check keeps just those that overlap it; for example, a span over 5..10
                        // is skipped for a change over 10..12 but kept for a change over 8..12.
                        if (!(spanStart >= end) && !(spanEnd <= start)) {
                            // A dropped link leaves its text in place; only style spans cause text
                            // to be deleted.
                            if (c instanceof ClickableSpan) {
                                edit.getEditableText().removeSpan(c);
                            } else {
                                spans.add(c);
                            }
                        }
                    }
                }

            }

            public void afterTextChanged(@Nullable Editable s) {
                // A copy is walked and the list cleared first: each delete below runs this watcher again.
                Iterator<CharacterStyle> iterator = new ArrayList<>(spans).iterator();
                spans.clear();

                while(iterator.hasNext()) {
                    CharacterStyle c = iterator.next();
                    int start = edit.getEditableText().getSpanStart(c);
                    int end = edit.getEditableText().getSpanEnd(c);
                    edit.getEditableText().removeSpan(c);
                    // A span whose text is already gone covers zero characters and is only
                    // removed; otherwise its remaining text is deleted. For example, deleting one
                    // character inside a variable styled over 0..6 shrinks the span to 0..5, and
                    // then 0..5 is deleted, removing the whole variable.
                    if (start != end) {
                        edit.getEditableText().delete(start, end);
                    }
                }

                // This runs for every change, including the nested ones caused by the deletions
                // above, so callback can be called several times for a single user edit.
                callback.invoke(String.valueOf(s));
            }
        }));
        // Lets taps on variable links reach their ClickableSpans.
        this.edit.setMovementMethod(LinkMovementMethod.getInstance());
        // The watcher is already attached, so this initial text passes through it and is reported
        // to callback.
        this.edit.setText(text);
        this.edit.setHint(hintText);
        this.edit.setGravity(Gravity.TOP);
        // This needs variableTextHelper, which is assigned at the start of bind.
        this.refreshSpans();
        this.textInput.addView((View)this.edit);
        // Wires the button to start the picker with this view's identifier as the request code.
        this.button.bindEditor(this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; weight 1 lets the field share the row with
        // the button.
        this.addView((View)this.textInput, (ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, -2, 1.0F)));
        this.addView((View)this.button);
        ViewExtKt.setMarginsDimen(button, R.dimen.grid_2_5, R.dimen.grid_0, R.dimen.grid_0, R.dimen.grid_0);
        return this;
    }

    private final void refreshSpans() {
        // Clearing all spans first leaves the watcher no variable spans to queue for deletion when
        // the rebuilt text is set.
        this.edit.getText().clearSpans();
        (new AsyncSingleUseCase<>()).executeAsync((Function0) (new Function0<Spanned>() {
            public final Spanned invoke() {
                return variableTextHelper.buildSpannedText(getEdit().getText().toString(), ViewStyle.Editor, getAutomationId(), getIdentifier());
            }
        }), (Function1) (new Function1<Spanned, Unit>() {
            public final Unit invoke(Spanned it) {
                getEdit().setText((CharSequence)it);
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Applies a variable span to just this range of the live text instead of rebuilding all of it,
     * on the main thread, as the field's text may only change there.
     */
    private final void updateSpans(final int start, final int end) {
        variableTextHelper.applyVariableSpan((Spannable)edit.getEditableText(), start, end, ViewStyle.Editor, getAutomationId(), getIdentifier());
    }

    public final void insertVariable(@NotNull String variable) {
        // Selection offsets are -1 when the field has no selection, so they are clamped to 0 and
        // the variable goes at the start.
        int start = Math.max(this.edit.getSelectionStart(), 0);
        int end = Math.max(this.edit.getSelectionEnd(), 0);
        // This replaces any selected text with the variable. With only a cursor at 4, start and
        // end are both 4, and a variable of length 6 ends up over 4..10, the range styled next.
        this.edit.getEditableText().replace(start, end, (CharSequence)variable);
        this.updateSpans(start, start + variable.length());
    }

    public void onResult(@NotNull Intent intent) {
        // A variableType extra means a new variable to insert at the cursor; a variableOrig extra
        // means an existing variable to swap for the one in the variable extra. An intent with
        // neither extra changes nothing.
        if (intent.hasExtra("variableType")) {
            String variableType = intent.getStringExtra("variableType");
            this.insertVariable(variableType);
        } else if (intent.hasExtra("variableOrig")) {
            String oldVariable = intent.getStringExtra("variableOrig");
            Editable text = this.edit.getText();
            CharSequence sequence = text;

            int start;
            // Finds the first case-sensitive occurrence of the old variable, searching from the
            // start of the text, so only that occurrence is replaced.
            start = StringsKt.indexOf(sequence, oldVariable, 0, false);
            // Spans are cleared before the replacement, so the watcher finds no variable span over
            // the replaced range and deletes no text.
            this.edit.getText().clearSpans();
            this.edit.getText().replace(start, start + oldVariable.length(), (CharSequence)intent.getStringExtra("variable"));
            // All spans are rebuilt, since clearing them also removed the styling of every other
            // variable in the text.
            this.refreshSpans();
        }
    }

    public void setErrorState(boolean noError, int errorMessage) {
        // Success clears the message and the space reserved for it; failure enables error display
        // before setting the message.
        if (noError) {
            this.textInput.setError((CharSequence)null);
            this.textInput.setErrorEnabled(false);
        } else {
            this.textInput.setErrorEnabled(true);
            this.textInput.setError((CharSequence)this.getContext().getString(errorMessage));
        }

    }

    @NotNull
    public final AppCompatEditText getEdit() {
        return this.edit;
    }

    public final TextInputLayout getTextInput() {
        return this.textInput;
    }

    /**
     * Returns the same value as getIdentifier.
     */
    public final int getReceiverId() {
        return this.identifier;
    }

}
