/*
 * Editable row for one contact value that can be filled from three sources: typed text, a system
 * picker launched for contactType, or MessagesActivity. configure builds the single-line edit
 * through the base row and adds clear, pick-contact and open-messages buttons. The two launcher
 * buttons start activities for result with this view's identifier as the request code. Results
 * come back through onResult, which reads columnName from a returned content URI or reads a
 * "returnType" extra. setText passes the value through the optional transform before showing it.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.MessagesActivity;

/**
 * UI component for selecting contact information.
 */
public final class ContactFieldView extends EditRow implements ValidatableView, ResultListener {
    private final String contactType;
    private final String columnName;
    private final int identifier;
    private final String accountName;
    /**
     * Optional; when it is null, results are shown unchanged.
     */
    private final Function1<String, String> textTransform;

    @Override
    public int getIdentifier() {
        return identifier;
    }

    public ContactFieldView(Context context,
                            String contactType,
                            String columnName,
                            int identifier,
                            String accountName,
                            Function1<? super String, String> textTransform) {
        super(context);
        this.contactType = contactType;
        this.columnName = columnName;
        this.identifier = identifier;
        this.accountName = accountName;
        this.textTransform = (Function1<String, String>) textTransform;
    }

    private final void setText(String text) {
        if (textTransform == null) {
            getEdit().setText(text);
        } else {
            getEdit().setText(textTransform.invoke(text));
        }
    }

    public ContactFieldView configure(String text, int hintId, Function1<? super String, Unit> textChangeCallback) {
        // Calls the base implementation directly because this class overrides addEdit to route
        // back into configure; calling addEdit here would loop without end.
        super.addEdit(text, hintId, textChangeCallback);
        final AppCompatAutoCompleteTextView editText = getEdit().getEditText();
        // These three calls together restrict the field to a single line of text.
        editText.setMaxLines(1);
        editText.setSingleLine();
        editText.setLines(1);
        final class ClearTextAction extends Lambda implements Function0 {

            ClearTextAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                clearText();
                return Unit.INSTANCE;
            }

            public final void clearText() {
                // Clears the edit directly, so textTransform is not applied to the empty value.
                getEdit().setText("");
            }

        }
        addButton(R.drawable.ic_clear, new ClearTextAction());
        final class PickContactAction extends Lambda implements Function0 {

            PickContactAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                pickContact();
                return Unit.INSTANCE;
            }

            public final void pickContact() {
                // Only an AppCompatActivity can start an activity for result here; with any other
                // context the button does nothing.
                AppCompatActivity activity = (AppCompatActivity) ((getContext() instanceof AppCompatActivity) ? getContext() : null);
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(contactType);
                    // The identifier doubles as the request code, so the result carries the same
                    // number that getIdentifier returns.
                    activity.startActivityForResult(intent, getIdentifier());
                }
            }

        }
        addButton(R.drawable.ic_person, new PickContactAction());
        final class OpenMessagesAction extends Lambda implements Function0 {

            OpenMessagesAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                openMessages();
                return Unit.INSTANCE;
            }

            public final void openMessages() {
                AppCompatActivity activity = (AppCompatActivity) ((getContext() instanceof AppCompatActivity) ? getContext() : null);
                if (activity != null) {
                    MessagesActivity.Companion companion = MessagesActivity.Companion;
                    Context context = getContext();
                    // Opens the message list for accountName with "from" as the extra argument. A
                    // result without a content URI is handled in onResult through its "returnType"
                    // extra.
                    activity.startActivityForResult(companion.createIntent(context, accountName, "from"), getIdentifier());
                }
            }

        }
        addButton(R.drawable.ic_markunread, new OpenMessagesAction());
        return this;
    }

    // The base row setup always goes through this view's own configuration.
    @Override
    public EditRow addEdit(String text, int hintId, Function1<? super String, Unit> textChangeCallback) {
        return configure(text, hintId, textChangeCallback);
    }

    @Override
    public void onResult(Intent intent) {
        // A null data URI also fails this check, so such results fall through to the extra-based
        // branch.
        if (intent.getData() instanceof Uri) {
            Uri data = intent.getData();
            // No projection, selection or sort order is given: all columns of the picked row are
            // fetched, and only columnName is read.
            Cursor cursor = getContext().getContentResolver().query(data, null, null, null, null);
            String string = null;
            boolean found = false;
            try {
                // A null or empty cursor leaves found false, so the field keeps its current text.
                if (cursor != null && cursor.moveToFirst()) {
                    string = cursor.getString(cursor.getColumnIndex(columnName));
                    found = true;
                }
            } finally {
                // Closing the cursor in finally releases it even if reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (found) {
                setText(string);
            }
        } else {
            String resultType = intent.getStringExtra("returnType");
            // If the extra is missing, getStringExtra yields null.
            setText(resultType);
        }
    }

    @Override
    public void setErrorState(boolean error, int messageId) {
        if (error) {
            getEdit().getTextInput().setError(null);
            getEdit().getTextInput().setErrorEnabled(false);
        } else {
            getEdit().getTextInput().setErrorEnabled(true);
            getEdit().getTextInput().setError((CharSequence) getContext().getString(messageId));
        }
    }
}
