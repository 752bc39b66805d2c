/*
 * Defines an automation action that replies to a message with user-written text. buildView binds a
 * VariableEditView to the model's body, and every edit replaces the model with a copy holding the
 * new text. When the action runs, save fills in variables in the body from the triggering message
 * bundle and sends the reply through ReplyMessageUseCase. isValid rejects a blank body.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.interactor.ReplyMessageUseCase;
import sk.fenlevel.toolsforgmail.options.ReplyToMessageOptions;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class ReplyToMessageAutomation
        extends ActionDbAdapter<ReplyToMessageAutomation.ReplyToMessageModel> {
    private final ReplyMessageUseCase replyToMessageInteractor;
    /**
     * Shared by the editor binding and by save, which substitutes variables with it.
     */
    private final VariableLinkBuilder variableTextHelper;
    /**
     * Passed to the editor view together with the automation id and parent type.
     */
    private final String accountName;
    private final int iconResId;

    public ReplyToMessageAutomation(@NotNull Gson gson,
                                    @NotNull ReplyMessageUseCase replyToMessageInteractor,
                                    @NotNull VariableLinkBuilder variableTextHelper,
                                    @NotNull String accountName) {
        super(ActionCatalog.ActionType.ReplyToMessage, gson);
        this.replyToMessageInteractor = replyToMessageInteractor;
        this.variableTextHelper = variableTextHelper;
        this.accountName = accountName;
        this.iconResId = R.drawable.ic_reply;
    }

    @Override
    public Spanned getDescription(@NotNull ResourceHelper stringProvider) {
        // The description is a fixed localized label that does not depend on the body.
        return StringKt.spannableFrom(new ReplyTextSupplier(stringProvider));
    }

    @Override
    @NotNull
    public Class<ReplyToMessageModel> getDataClass() {
        return ReplyToMessageModel.class;
    }

    @Override
    public void buildView(@NotNull LinearLayout layout,
                          @NotNull AppCompatActivity context,
                          @NotNull String automationId,
                          @NotNull String parentType) {
        // Registers the editor under key 1, the key isValid reports errors to; it is bound to the
        // stored body with the email-body label, and its callback swaps in a model holding the
        // edited text.
        addValidableView(layout, 1, new VariableEditView(context, 1, accountName,
                automationId, parentType)
                .bind(getModel().getBody(), R.string.email_body, variableTextHelper,
                        str -> {
                            setModel(getModel().copy(str));
                            return Unit.INSTANCE;
                        }), LinearLayout.LayoutParams.MATCH_PARENT, -1, 0.0F);
    }

    /**
     * Variables in the body are resolved against this bundle before sending, so each triggering
     * message can get different text; the reply targets the bundle's message id.
     */
    @Override
    public void save(@NotNull MessageBundle messageDetail) {
        replyToMessageInteractor.execute(new ReplyToMessageOptions(
                messageDetail.getMessage().getId(),
                variableTextHelper.substituteVariables(getModel().getBody(), messageDetail)));
    }

    public boolean hasBody() {
        // Whitespace-only text counts as empty.
        return !StringsKt.isBlank(getModel().getBody());
    }

    @Override
    public boolean isValid() {
        // Shows or clears the empty-text error on the view under key 1; the result repeats the
        // same blank check through hasBody.
        updateView(1, !StringsKt.isBlank(getModel().getBody()),
                R.string.error_text_empty);

        return hasBody();
    }

    @Override
    public int getIndex() {
        return iconResId;
    }

    /**
     * Stored settings: only the reply body, which defaults to an empty string and so fails isValid
     * until text is entered.
     */
    public static final class ReplyToMessageModel {
        @NotNull
        private final String body;

        public ReplyToMessageModel() {
            this("");
        }

        public ReplyToMessageModel(@NotNull String body) {
            this.body = body;
        }

        @NotNull
        public final String getBody() {
            return body;
        }

        @NotNull
        public final ReplyToMessageModel copy(@NotNull String body) {
            return new ReplyToMessageModel(body);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReplyToMessageModel)) {
                return false;
            }
            ReplyToMessageModel model = (ReplyToMessageModel) other;
            return Intrinsics.areEqual(body, model.body);
        }

        @Override
        public int hashCode() {
            // The hash is just the body's hash, consistent with equals, which compares only the
            // body.
            return body != null ? body.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Model(body=" + body + ")";
        }
    }
}
