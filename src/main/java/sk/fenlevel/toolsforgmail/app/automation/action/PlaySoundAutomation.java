/*
 * Defines an automation action that plays a chosen notification sound when it runs. buildView
 * places a RingtonePickerView whose button launches the system ringtone picker. The picked result
 * comes back through onResult, which updates the button label and calls the callback that replaces
 * the PlaySoundModel with the new URI and title. isValid checks that a URI is stored, and save
 * plays the sound for that URI. The model is immutable, so every change goes through copy and
 * setModel.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.CallbackButton;
import sk.fenlevel.toolsforgmail.app.automation.view.ResultListener;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class PlaySoundAutomation
        extends ActionDbAdapter<PlaySoundAutomation.PlaySoundModel> {

    /**
     * Application context used both to resolve the ringtone in save and to show the validation
     * toast.
     */
    private final App appContext;
    /**
     * Drawable shown for this action, returned by getIndex.
     */
    private final int iconResId;

    public PlaySoundAutomation(@NotNull Gson gson, @NotNull App appContext) {
        super(ActionCatalog.ActionType.PlaySound, gson);
        this.appContext = appContext;
        this.iconResId = R.drawable.ic_music_note;
    }

    @Override
    public Spanned getDescription(@NotNull ResourceHelper stringProvider) {
        // Builds the description from the localized action label, a colon and the stored sound
        // name; until a sound is picked the name is empty, leaving just the label and colon.
        return StringKt.spannableFrom(() ->
                stringProvider.getString(R.string.action_play_sound) + ": " + getModel().getName());
    }

    @Override
    @NotNull
    public Class<PlaySoundModel> getDataClass() {
        return PlaySoundModel.class;
    }

    @Override
    public void buildView(@NotNull LinearLayout layout,
                          @NotNull AppCompatActivity context,
                          @NotNull String automationId,
                          @NotNull String parentType) {
        // The callback receives the URI string and title from onResult and swaps in a new model
        // holding both.
        RingtonePickerView pickerView = new RingtonePickerView(context, (uri, name) -> {
            setModel(getModel().copy(uri, name));
            return Unit.INSTANCE;
        });

        // shows the selected sound's name, or the "select sound" prompt when none is set
        pickerView.setButtonText(StringKt.firstNonBlank(getModel().getName(),
                context.getString(R.string.action_play_sound_select_sound)))
                .setOnClickCallback(() -> {
                    // Opens the system picker limited to notification sounds, preselects the
                    // stored URI, and uses the picker's identifier, 1, as the request code.
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
                            context.getString(R.string.action_play_sound_select_sound));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                            Uri.parse(getModel().getUri()));
                    context.startActivityForResult(intent, pickerView.getIdentifier());
                    return Unit.INSTANCE;
                });
        layout.addView(pickerView);
    }

    @Override
    public void save(@NotNull MessageBundle messageDetail) {
        // Resolves the stored URI to a Ringtone and plays it; when no ringtone can be resolved,
        // nothing plays and no error is raised.
        Uri uri = Uri.parse(getModel().getUri());
        Ringtone ringtone = RingtoneManager.getRingtone(appContext, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public boolean hasSoundSelected() {
        return !StringsKt.isBlank(getModel().getUri());
    }

    @Override
    public boolean isValid() {
        // Example: with the default model the URI is blank, so the prompt toast shows and false is
        // returned; the toast only informs, and the result comes from hasSoundSelected.
        if (StringsKt.isBlank(getModel().getUri())) {
            Toast.makeText(appContext, R.string.action_play_sound_select_sound,
                    Toast.LENGTH_SHORT).show();
        }
        return hasSoundSelected();
    }

    @Override
    public int getIndex() {
        return iconResId;
    }

    /**
     * Stored action settings: the sound's URI as a string and its display title. Both default to
     * empty strings, so a new action starts with no sound and fails isValid.
     */
    public static final class PlaySoundModel {
        @NotNull
        private final String uri;
        @NotNull
        private final String name;

        public PlaySoundModel() {
            this("", "");
        }

        public PlaySoundModel(@NotNull String uri,
                              @NotNull String name) {
            this.uri = uri;
            this.name = name;
        }

        @NotNull
        public final String getUri() {
            return uri;
        }

        @NotNull
        public final PlaySoundModel copy(@NotNull String uri, @NotNull String name) {
            return new PlaySoundModel(uri, name);
        }

        @NotNull
        public final String getName() {
            return name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlaySoundModel)) {
                return false;
            }
            PlaySoundModel model = (PlaySoundModel) other;
            return Intrinsics.areEqual(uri, model.uri) && Intrinsics.areEqual(name, model.name);
        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 * uri hash + name hash, consistent with equals, which
            // compares both fields.
            int result = (uri != null ? uri.hashCode() : 0) * 31;
            return result + (name != null ? name.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Model(uri=" + uri + ", name=" + name + ")";
        }
    }

    /**
     * Button that launches the picker and receives its result; it keeps the callback given by
     * buildView and calls it once per non-null pick.
     */
    public static final class RingtonePickerView
            extends CallbackButton
            implements ResultListener {

        private final Function2<String, String, Unit> callback;

        @SuppressWarnings("unchecked")
        public RingtonePickerView(@NotNull Context context, @NotNull Function2<? super String, ? super String, Unit> callback) {
            super(context);
            this.callback = (Function2<String, String, Unit>) callback;
        }

        @Override
        public int getIdentifier() {
            return 1;
        }

        @Override
        public void onResult(@NotNull Intent intent) {
            // A null picked URI returns early, so the button text and the model stay as they were.
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri == null) {
                return;
            }
            // The title is looked up from the picked URI and used both as the button text and as
            // the name stored in the model.
            String title = RingtoneManager.getRingtone(getContext(), uri).getTitle(getContext());
            setButtonText(title);
            callback.invoke(uri.toString(), title);
        }
    }
}
