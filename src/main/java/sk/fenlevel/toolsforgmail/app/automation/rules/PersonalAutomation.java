/*
 * Supplies ToggleRule, under the IsPersonal rule type, with Gmail's personal label name, a person
 * icon and the two string resources for the label being present or absent.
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

public final class PersonalAutomation extends ToggleRule {

    @DrawableRes
    private final int iconResId;

    /**
     * The null checks run after the superclass constructor has already received gson and
     * stringProvider.
     */
    public PersonalAutomation(@NotNull final Gson gson, @NotNull final ResourceHelper stringProvider) {
        super(RuleType.IsPersonal, gson, stringProvider);
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        this.iconResId = R.drawable.ic_person;
    }

    /**
     * Returns the icon drawable id set in the constructor, not a position.
     */
    @Override
    @DrawableRes
    public int getIndex() {
        return this.iconResId;
    }

    /**
     * The name comes from the shared GmailLabels constants, not from a literal in this class.
     */
    @Override
    @NotNull
    public String getLabelName() {
        return GmailLabels.INSTANCE.getPersonalLabel();
    }

    @Override
    @StringRes
    public int getTrueTextRes() {
        return R.string.rule_is_personal_has;
    }

    @Override
    @StringRes
    public int getFalseTextRes() {
        return R.string.rule_is_personal_has_not;
    }
}
