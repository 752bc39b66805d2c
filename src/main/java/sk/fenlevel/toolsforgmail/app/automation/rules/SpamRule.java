/*
 * Supplies the fixed values a ToggleRule needs for the spam case. RuleType.IsSpam goes to the base
 * constructor together with the gson and stringProvider. The overrides return the drawable, the
 * label name read from GmailLabels, and one string resource for each value of the toggle. The only
 * state kept here is the icon id set in the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleConstants.GmailLabels;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleType;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Toggle rule tied to Gmail's spam label, shown with the backspace icon. Its text differs
 * for has and has not.
 */
public final class SpamRule extends ToggleRule {

    @DrawableRes
    private final int iconResId;

    public SpamRule(@NotNull final Gson gson, @NotNull final ResourceHelper stringProvider) {
        super(RuleType.IsSpam, gson, stringProvider);
        // Both checks throw when their argument is null.
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        this.iconResId = R.drawable.ic_backspace;
    }

    /**
     * getIndex answers with the drawable resource id R.drawable.ic_backspace, not with a position.
     */
    @Override
    @DrawableRes
    public int getIndex() {
        return this.iconResId;
    }

    @Override
    @NotNull
    public String getLabelName() {
        // The label name is fetched from the GmailLabels singleton on each call rather than stored
        // in this rule.
        return GmailLabels.INSTANCE.getSpamLabel();
    }

    @Override
    @StringRes
    public int getTrueTextRes() {
        return R.string.rule_is_spam;
    }

    @Override
    @StringRes
    public int getFalseTextRes() {
        return R.string.rule_is_spam_has_not;
    }
}
