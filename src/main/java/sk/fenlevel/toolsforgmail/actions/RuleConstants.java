/*
 * Holds fixed lookup data for the mail-automation rules: Gmail label names, attachment kinds,
 * logical joins, condition operator names, image extensions, text patterns and account settings.
 * Each nested holder is a singleton, with INSTANCE and a private constructor, whose getters hand
 * out static values, so callers never build instances. The enums AttachmentType and
 * LogicalCondition pair a stored string with a string resource. They turn a stored string back
 * into a constant by an exact, case-sensitive scan that throws NoSuchElementException when nothing
 * matches. AttachmentType.Image takes its extension list from ImageExtensions, so image formats
 * are defined in one place.
 */
package sk.fenlevel.toolsforgmail.actions;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import sk.fenlevel.toolsforgmail.R;

public final class RuleConstants {
    /**
     * The only instance; the private constructor below keeps any other from being made.
     */
    public static final RuleConstants INSTANCE = new RuleConstants();

    private RuleConstants() {
    }

    /**
     * Label names used by the rules; the upper-case ones are spelled as Gmail's system label IDs,
     * while automation is a plain label name.
     */
    public static final class GmailLabels {
        public static final GmailLabels INSTANCE = new GmailLabels();

        /**
         * These fields are static but not final; inside this class only the getters read them and
         * nothing assigns them again, so they keep their initial values.
         */
        private static String automationLabel = "automation";
        /**
         * Built once when the class loads, from automationLabel, giving
         * "automation/createAutomation".
         */
        private static String createAutomationPath = automationLabel + "/createAutomation";
        private static String unreadLabel = "UNREAD";
        private static String importantLabel = "IMPORTANT";
        private static String spamLabel = "SPAM";
        private static String promotionsLabel = "CATEGORY_PROMOTIONS";
        private static String personalLabel = "CATEGORY_PERSONAL";
        private static String socialLabel = "CATEGORY_SOCIAL";
        private static String inboxLabel = "INBOX";

        private GmailLabels() {
        }

        public final String getAutomationLabel() {
            return automationLabel;
        }

        public final String getCreateAutomationPath() {
            return createAutomationPath;
        }

        public final String getUnreadLabel() {
            return unreadLabel;
        }

        public final String getImportantLabel() {
            return importantLabel;
        }

        public final String getSpamLabel() {
            return spamLabel;
        }

        public final String getPromotionsLabel() {
            return promotionsLabel;
        }

        public final String getPersonalLabel() {
            return personalLabel;
        }

        public final String getSocialLabel() {
            return socialLabel;
        }

        public final String getInboxLabel() {
            return inboxLabel;
        }
    }

    /**
     * Attachment filters. type is the string that getEnum parses back. Only Image
     * carries an extension list; Any and Custom carry empty lists.
     */
    public enum AttachmentType {
        Image("image", R.string.attachment_type_image, ImageExtensions.INSTANCE.getImageExtensions()),
        Any("any", R.string.attachment_type_any, CollectionsKt.emptyList()),
        Custom("custom", R.string.attachment_type_custom, CollectionsKt.emptyList());

        public static final Companion Companion = new Companion(null);
        private final String type;
        private final int nameRes;
        private final List<String> extensions;

        AttachmentType(String type, int nameRes, List<String> extensions) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            Intrinsics.checkParameterIsNotNull(extensions, "extensions");
            this.type = type;
            this.nameRes = nameRes;
            this.extensions = extensions;
        }

        public final String getType() {
            return this.type;
        }

        public final int getNameRes() {
            return this.nameRes;
        }

        public final List<String> getExtensions() {
            return this.extensions;
        }

        /**
         * Holds no members; the lookup is the static getEnum on the enum itself.
         */
        public static final class Companion {
            private Companion() {
            }

            /**
             * Takes an unused marker argument and only delegates to the private constructor.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Scans values() in declaration order for an exact, case-sensitive match on type: "image"
         * gives Image, while "Image" or "png" throws NoSuchElementException, so callers must pass
         * one of the strings in AttachmentTypeNames.
         */
        public static AttachmentType getEnum(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");

            AttachmentType result = null;

            for (AttachmentType attachmentType : AttachmentType.values()) {
                if (Intrinsics.areEqual(attachmentType.getType(), type)) {
                    result = attachmentType;
                    break;
                }
            }
            if (result == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            return result;
        }
    }

    /**
     * Joins the conditions of a rule. The values "and" and "or" are the same strings RuleGroup
     * uses as defaultLogicalCondition, so fromType can parse those defaults.
     */
    public enum LogicalCondition {
        And("and", R.string.logical_condition_and),
        Or("or", R.string.logical_condition_or);

        public static final Companion Companion = new Companion(null);
        private final String value;
        private final int labelRes;

        /**
         * The argument named type is stored as value, the string that fromType compares against.
         */
        LogicalCondition(String type, int labelRes) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.value = type;
            this.labelRes = labelRes;
        }

        public final String getValue() {
            return this.value;
        }

        public final int getLabelRes() {
            return this.labelRes;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Uses the same exact, case-sensitive scan as AttachmentType.getEnum: "or" gives Or,
             * while "OR" or "xor" throws NoSuchElementException.
             */
            public final LogicalCondition fromType(String type) {
                Intrinsics.checkParameterIsNotNull(type, "type");

                LogicalCondition result = null;

                for (LogicalCondition logicalCondition : LogicalCondition.values()) {
                    if (Intrinsics.areEqual(logicalCondition.getValue(), type)) {
                        result = logicalCondition;
                        break;
                    }
                }
                if (result == null) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                return result;
            }

        }
    }

    /**
     * Names of the comparison operators a condition can use, kept in a fixed order.
     */
    public static final class ConditionOperators {
        public static final ConditionOperators INSTANCE = new ConditionOperators();

        private static final List<String> operators = CollectionsKt.listOf("equal",
                "startsWith",
                "endsWith",
                "contains",
                "notContains");

        private ConditionOperators() {
        }

        public final List<String> getOperators() {
            return operators;
        }
    }

    /**
     * These are the same strings, in the same order, as the type values of AttachmentType, so each
     * entry parses back through getEnum.
     */
    public static final class AttachmentTypeNames {
        public static final AttachmentTypeNames INSTANCE = new AttachmentTypeNames();

        private static final List<String> attachmentTypeNames = CollectionsKt.listOf("image",
                "any",
                "custom");

        private AttachmentTypeNames() {
        }

        public final List<String> getAttachmentTypeNames() {
            return attachmentTypeNames;
        }
    }

    /**
     * Lower-case extensions without a leading dot; AttachmentType.Image stores this same list as
     * its extensions, so adding a format here widens that filter.
     */
    public static final class ImageExtensions {
        public static final ImageExtensions INSTANCE = new ImageExtensions();

        private static final List<String> imageExtensions = CollectionsKt.listOf("jpg",
                "jpeg",
                "gif",
                "png",
                "bmp",
                "webp",
                "svg",
                "tiff");

        private ImageExtensions() {
        }

        public final List<String> getImageExtensions() {
            return imageExtensions;
        }
    }

    /**
     * Regular expressions for trimming text, recognizing web links and email addresses, and
     * finding %%...%% variable placeholders.
     */
    public static final class Patterns {
        public static final Patterns INSTANCE = new Patterns();

        // Matches leading or trailing runs of characters that are neither letters nor whitespace
        private static final Regex trimRegex = new Regex("^[^\\p{L}\\s]+|[^\\p{L}\\s]+$");

        /**
         * Android's stock WEB_URL and EMAIL_ADDRESS patterns are reused as they are rather than
         * compiled here.
         */
        private static final java.util.regex.Pattern webUrl = android.util.Patterns.WEB_URL;

        private static final java.util.regex.Pattern emailAddress = android.util.Patterns.EMAIL_ADDRESS;

        /**
         * Matches any placeholder: %%, then one or more non-whitespace characters taken lazily,
         * then %%. In "%%YEAR%%-%%MONTH%%" it finds "%%YEAR%%" and then "%%MONTH%%"; "%%A B%%"
         * does not match because of the space.
         */
        private static final java.util.regex.Pattern variablePattern = java.util.regex.Pattern.compile("%%\\S+?%%");

        private Patterns() {
        }

        /**
         * Replacing this regex's matches with nothing turns "(12 Hello!)" into " Hello": the
         * leading run "(12" stops at the space, "!)" is the trailing run, and whitespace itself is
         * never removed.
         */
        public final Regex getTrimRegex() {
            return trimRegex;
        }

        /**
         * Compiles a new pattern on each call, with type placed into the regex unescaped, so any
         * metacharacters in it act as regex syntax. At least one non-whitespace character must
         * follow the key before the closing %%, so for "REGEX_SUBJECT" it matches
         * "%%REGEX_SUBJECT|x%%" but not the bare "%%REGEX_SUBJECT%%".
         */
        public final Pattern compileVariablePattern(String type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            return Pattern.compile("%%" + type + "\\S+?%%");
        }

        public final java.util.regex.Pattern getWebUrl() {
            return webUrl;
        }

        public final java.util.regex.Pattern getEmailAddress() {
            return emailAddress;
        }

        public final java.util.regex.Pattern getVariablePattern() {
            return variablePattern;
        }
    }

    /**
     * Account settings: scopes holds one OAuth scope, Gmail's full-mailbox scope, and domains
     * holds three mail domain names.
     */
    public static final class AccountConfig {
        public static final AccountConfig INSTANCE = new AccountConfig();

        private static final List<String> scopes = CollectionsKt.listOf("https://mail.google.com/");

        private static final List<String> domains = CollectionsKt.listOf("gmail.com",
                "company.example",
                "cloudtestlabaccounts.com");

        private AccountConfig() {
        }

        public final List<String> getScopes() {
            return scopes;
        }

        public final List<String> getDomains() {
            return domains;
        }
    }
}
