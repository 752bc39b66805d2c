/*
 * Matches messages by the type of their attachments. The setting is a Model holding a file type
 * key and, when that key is "custom", an extension. buildView edits the model through a selector
 * and a text field, and isValid checks the extension only when "custom" is chosen. loadMessages
 * turns a message's attachment names into candidate CreatorModel entries, and applyData writes a
 * chosen entry back into the model. matches and getDescription both read that model.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleConstants
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView
import sk.fenlevel.toolsforgmail.app.automation.view.SelectorView
import sk.fenlevel.toolsforgmail.app.automation.view.TextFieldView
import sk.fenlevel.toolsforgmail.extensions.addDivider
import sk.fenlevel.toolsforgmail.extensions.isVisible
import sk.fenlevel.toolsforgmail.extensions.setVisible
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class AttachmentTypeRule(gson: Gson, private val stringProvider: ResourceHelper) : RuleAutomationModel<AttachmentTypeRule.Model>(RuleDefinitions.RuleType.HasAttachmentType, gson) {
    private val iconRes = R.drawable.ic_image

    data class Model(
            val fileType: String = "any",
            val extension: String = ""
    )

    override val index: Int
        get() = iconRes

    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) = with(layout) {
        val extensionHint = CaptionTextView(context, R.string.rule_attachment_type_extension_hint)
        val extensionField = TextFieldView(context).bindText(model.extension, R.string.email_attachment_extensions) {
            // The extension is stored lowercased. The custom match in matches also ignores case,
            // so the stored case does not affect results.
            model = model.copy(extension = it.toLowerCase())
        }
        val fileTypeSelector = SelectorView<String>(context).setItemsWithConverter(RuleConstants.AttachmentTypeNames.INSTANCE.attachmentTypeNames,
                {
                    context.getString(RuleConstants.AttachmentType.getEnum(it).nameRes)
                },
                model.fileType) {
            model = model.copy(fileType = it)
            // The extension field is shown only for "custom", and the hint copies the field's
            // visibility rather than testing the type again.
            extensionField.setVisible(it == "custom")
            extensionHint.setVisible(extensionField.isVisible())
        }
        // Applies the same visibility rule to the stored model when the view is first built.
        extensionField.setVisible(model.fileType == "custom")
        extensionHint.setVisible(extensionField.isVisible())
        addView(fileTypeSelector)
        addDivider()
        // The field is registered under key 1. isValid refers to that key when it shows or clears
        // the empty-text error.
        addValidableView(layout, 1, extensionField)
        addView(extensionHint)
    }

    override fun applyData(data: CreatorModel) {
        // An ExtensionData entry switches the model to "custom" with that extension. A
        // FileTypeData entry sets the predefined type and clears the extension.
        when (data.data) {
            is ExtensionData -> model = model.copy(fileType = "custom",
                    extension = (data.data as ExtensionData).extension)
            is FileTypeData -> model = model.copy(fileType = (data.data as FileTypeData).fileType,
                    extension = "")
        }
    }

    override fun getDescription(stringProvider: ResourceHelper): Spanned {
        return spannableFrom {
            // For example, "custom" with extension "pdf" is described as "*.pdf".
            if (model.fileType == "custom") {
                "*.${model.extension}"
            } else {
                stringProvider.getString(RuleConstants.AttachmentType.getEnum(model.fileType).nameRes)
            }
        }
    }

    override val dataClass: Class<Model>
        get() = Model::class.java

    override fun matches(messageDetail: MessageBundle): Boolean {
        val files = messageDetail.getPartsByType("attachment")
        // A message without attachment parts never matches, even when the type is "any".
        if (files.isEmpty()) {
            return false
        }
        // A predefined type matches when any lowercased file name ends with "." plus one of the
        // type's extensions. For example, "Photo.JPG" becomes "photo.jpg" and matches a type whose
        // list holds "jpg".
        return when (model.fileType) {
            "any" -> true
            "custom" -> files.any { it.fileName?.endsWith(".${model.extension}", true) == true }
            else -> RuleConstants.AttachmentType.getEnum(model.fileType).extensions.any { extension ->
                files.mapNotNull { it.fileName?.toLowerCase() }.any { name -> name.endsWith(".$extension") }
            }
        }
    }

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        val list = messageDetail.getPartsByType("attachment").mapNotNull { it.fileName?.toLowerCase() }
        // Names without a dot are dropped, and only the last segment is kept, so "a.tar.gz" yields
        // "gz".
        val extensions = list.filter { it.contains(".") }.map { it.substringAfterLast(".") }
        val returnList = arrayListOf<CreatorModel>()
        // distinct runs on the CreatorModel entries, so whether repeated extensions collapse
        // depends on how those entries compare for equality.
        returnList.addAll(extensions.map { CreatorModel("*.${it}", ExtensionData(it), null) }.distinct())
        // Each predefined type is offered once if any extension found above appears in its list.
        // These entries come after the extension entries.
        val types = RuleConstants.AttachmentType.values().filter { extensions.any { x -> it.extensions.contains(x) } }
        returnList.addAll(types.map { CreatorModel(stringProvider.getString(it.nameRes), FileTypeData(it.type), null) })
        return returnList
    }

    private data class ExtensionData(val extension: String)

    private data class FileTypeData(val fileType: String)

    override fun isValid(): Boolean {
        /**
         * Uses the same condition as isExtensionValid to mark field 1, showing error_text_empty
         * when the extension is needed but blank.
         */
        updateView(1,
                (model.fileType == "custom" && model.extension.isNotBlank()) ||
                        model.fileType != "custom",
                R.string.error_text_empty)
        return isExtensionValid()
    }

    // A custom file type needs a non-blank extension; other types are always valid.
    fun isExtensionValid() = (model.fileType == "custom" && model.extension.isNotBlank()) ||
            model.fileType != "custom"
}
