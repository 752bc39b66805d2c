/*
 * Configures and runs an automation action that posts a notification built from a message.
 * NotificationModel holds the title, the text and the sound and vibrate flags. buildView shows two
 * variable-aware text fields and two check boxes, and each edit replaces the held model with a
 * copy that changes one field. isValid marks the title and text fields with errors when they are
 * blank. save fills the variables in the title and text from the given message and hands the
 * result, with the subclass's channel name and the message id, to the account notifier.
 */
package sk.fenlevel.toolsforgmail.app.automation.actions;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.options.CreateNotificationOptions;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.ActionType;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public abstract class NotificationAutomation extends ActionDbAdapter<NotificationAutomation.NotificationModel> {

    /**
     * Passed to both VariableEditView instances built in buildView.
     */
    private final String accountName;
    /**
     * Serves two roles: it backs the variable editing in both text fields, and in save it
     * substitutes message values into the title and text.
     */
    private final VariableLinkBuilder variableTextHelper;
    /**
     * Receives the finished CreateNotificationOptions in save.
     */
    private final AccountNotifier notificationHelper;

    public NotificationAutomation(
            final ActionType type,
            final Gson gson,
            final VariableLinkBuilder variableTextHelper,
            final AccountNotifier notificationHelper,
            final String accountName
    ) {
        super(type, gson);
        this.variableTextHelper = variableTextHelper;
        this.notificationHelper = notificationHelper;
        this.accountName = accountName;
    }

    @Override
    public Class<NotificationModel> getDataClass() {
        return NotificationModel.class;
    }

    @Override
    public void buildView(
            @NotNull final LinearLayout layout,
            @NotNull final AppCompatActivity context,
            @NotNull final String automationId,
            @NotNull final String parentType
    ) {
        final VariableEditView titleView;
        final VariableEditView textView;
        final CheckBoxView soundBox;
        final CheckBoxView vibrateBox;
        // Validation id 1 ties this field to addValidableView and to updateView(1, ...) in
        // isValid, so the title error shows on this view. The ids must stay in step.
        titleView = new VariableEditView(context, 1, accountName, automationId, parentType).bind(
                getModel().getTitle(),
                R.string.hint_title,
                variableTextHelper,
                new Function1() {
                    @Override
                    public Object invoke(final Object o) {
                        onTitleChanged((String) o);
                        return Unit.INSTANCE;
                    }

                    // Mask 14 sets bits 2, 4 and 8, so copy keeps text, sound and vibrate from the
                    // current model and takes only the new title. The null and false placeholders
                    // are ignored.
                    public final void onTitleChanged(@NotNull final String it) {
                        setModel(NotificationAutomation.NotificationModel.copy(getModel(), it, null, false, false, 14,
                                null));
                    }
                }
        );
        textView = new VariableEditView(context, 2, accountName, automationId, parentType).bind(
                getModel().getText(),
                R.string.hint_text,
                variableTextHelper,
                new Function1() {
                    @Override
                    public Object invoke(final Object o) {
                        onTextChanged((String) o);
                        return Unit.INSTANCE;
                    }

                    public final void onTextChanged(@NotNull final String it) {
                        // Mask 13 (1 + 4 + 8) keeps title, sound and vibrate, so only the text
                        // changes.
                        setModel(NotificationAutomation.NotificationModel.copy(getModel(), null, it, false, false, 13,
                                null));
                    }
                }
        );
        // The box starts from the current model's sound flag, which is on for a freshly built
        // model.
        soundBox = new CheckBoxView(context).configure(
                getModel().getSound(),
                "Play sound",
                new Function1() {
                    @Override
                    public Object invoke(final Object o) {
                        onSoundChanged(((Boolean) o).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void onSoundChanged(final boolean it) {
                        // Mask 11 (1 + 2 + 8) keeps title, text and vibrate, so only sound takes
                        // the new value.
                        setModel(NotificationAutomation.NotificationModel.copy(getModel(), null, null, it, false, 11,
                                null));
                    }
                }
        );
        vibrateBox = new CheckBoxView(context).configure(
                getModel().getVibrate(),
                "Vibrate",
                new Function1() {
                    @Override
                    public Object invoke(final Object o) {
                        onVibrateChanged(((Boolean) o).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void onVibrateChanged(final boolean it) {
                        // Mask 7 (1 + 2 + 4) keeps title, text and sound, so only vibrate changes.
                        setModel(NotificationAutomation.NotificationModel.copy(getModel(), null, null, false, it, 7,
                                null));
                    }
                }
        );
        // The ids here must match the ones given to the VariableEditViews and used in isValid. The
        // check boxes are added with a plain addView because isValid never checks them.
        addValidableView(layout, 1, titleView);
        addValidableView(layout, 2, textView);
        layout.addView(soundBox);
        layout.addView(vibrateBox);
    }

    @Override
    public void save(@NotNull final MessageBundle messageDetail) {
        // Variables are substituted at run time against this message, so the stored model keeps
        // the raw template text. The message id and the subclass's channel name travel with the
        // two flags.
        this.notificationHelper.notifyByOptions(new CreateNotificationOptions(
                this.variableTextHelper.substituteVariables(getModel().getTitle(), messageDetail),
                this.variableTextHelper.substituteVariables(getModel().getText(), messageDetail),
                getModel().getSound(),
                getModel().getVibrate(),
                getChannelName(),
                messageDetail.getMessage().getId()
        ));
    }

    /**
     * Notification channel that save passes on; each concrete subclass decides it.
     */
    @NotNull
    public abstract String getChannelName();

    @Override
    public boolean isValid() {
        // Both fields are updated before the result is computed, so a blank title and a blank text
        // show their errors at the same time instead of stopping at the first.
        updateView(1, !StringsKt.isBlank(getModel().getTitle()), R.string.error_text_empty);
        updateView(2, !StringsKt.isBlank(getModel().getText()), R.string.error_text_empty);
        return hasTitleAndText();
    }

    /**
     * isBlank is true for empty or whitespace-only strings, so a title of three spaces fails the
     * same way an empty one does.
     */
    public boolean hasTitleAndText() {
        return (!StringsKt.isBlank(getModel().getTitle()) && !StringsKt.isBlank(getModel().getText()));
    }

    /**
     * Immutable value held as the action's data and reported by getDataClass. Edits never mutate
     * it; they build a new instance through copy.
     */
    public static final class NotificationModel {

        @NotNull
        private final String title;
        @NotNull
        private final String text;
        private final boolean sound;
        private final boolean vibrate;

        /**
         * Mask 15 sets all four bits, so a new model starts with an empty title and text and with
         * sound and vibrate both on.
         */
        public NotificationModel() {
            this(null, null, false, false, 15, null);
        }

        /**
         * Rejects a null title or text, so the getters return them without further checks.
         */
        public NotificationModel(@NotNull final String title, @NotNull final String text, final boolean sound,
                final boolean vibrate) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(text, "text");
            this.title = title;
            this.text = text;
            this.sound = sound;
            this.vibrate = vibrate;
        }

        // Each bit set in the mask takes the default value for that argument.
        public NotificationModel(String title, String text, boolean sound, boolean vibrate, int i,
                DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? "" : title, (i & 2) != 0 ? "" : text, (i & 4) != 0 ? true : sound, (i & 8) != 0 ? true
                    : vibrate);
        }

        // Each bit set in the mask keeps the model's current value for that argument.
        public static NotificationModel copy(NotificationModel model,
                String title, String text, boolean sound, boolean vibrate, int i, Object obj) {
            if ((i & 1) != 0) {
                title = model.title;
            }
            if ((i & 2) != 0) {
                text = model.text;
            }
            if ((i & 4) != 0) {
                sound = model.sound;
            }
            if ((i & 8) != 0) {
                vibrate = model.vibrate;
            }
            // The resolved values go through the instance copy, which null-checks title and text.
            // A null title with bit 1 clear would therefore fail there.
            return model.copy(title, text, sound, vibrate);
        }


        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final NotificationModel copy(@NotNull final String title, @NotNull final String text, final boolean sound,
                final boolean vibrate) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(text, "text");
            return new NotificationModel(title, text, sound, vibrate);
        }

        @NotNull
        public final String getText() {
            return this.text;
        }

        public final boolean getSound() {
            return this.sound;
        }

        public final boolean getVibrate() {
            return this.vibrate;
        }


        /**
         * Returns true for the same instance, or when title and text match and both flags match.
         */
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof NotificationModel) {
                    NotificationModel notificationModel = (NotificationModel) o;
                    if (Intrinsics.areEqual(this.title, notificationModel.title)
                            && Intrinsics.areEqual(this.text, notificationModel.text)) {
                        if (this.sound == notificationModel.sound) {
                            if (this.vibrate == notificationModel.vibrate) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the fields as ((title*31 + text)*31 + sound)*31 + vibrate, with each flag
         * counting as 1 or 0, so equal models hash alike.
         */
        public int hashCode() {
            String str = this.title;
            int result = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.text;
            result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
            boolean z = this.sound;
            result += z ? 1 : 0;
            result *= 31;
            z = this.vibrate;
            return result + (z ? 1 : 0);
        }

        public String toString() {
            return "Model(title=" + this.title + ", text=" + this.text + ", sound=" + this.sound + ", vibrate=" + this.vibrate + ")";
        }
    }
}
