/*
 * Automation action that saves every image attachment of a message into a public external-storage
 * folder, then asks the media scanner to index each saved file. save filters the message parts by
 * file-name extension and checks that external storage is mounted. It then downloads each
 * qualifying part through AttachmentSaver and passes the returned path to MediaScannerNotifier.
 * The configuration screen is only a hint caption plus an empty-state view, and the stored model
 * carries a single name string. There is nothing for the user to fill in, and validation always
 * succeeds.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.ActionType;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView;
import sk.fenlevel.toolsforgmail.app.automation.view.EmptyStateView;
import sk.fenlevel.toolsforgmail.interactor2.AttachmentSaver;
import sk.fenlevel.toolsforgmail.interactor2.MediaScannerNotifier;
import sk.fenlevel.toolsforgmail.options.DownloadAttachmentOptions;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;

public final class SaveImagesAction extends ActionDbAdapter<SaveImagesAction.SaveImagesModel> {

  /**
   * Downloads one attachment into a directory and returns the saved path; save treats a null
   * result as nothing to scan.
   */
  private final AttachmentSaver downloadAttachmentInteractor;

  private final MediaScannerNotifier mediaScannerInteractor;

  @Override
  public Spanned getDescription(ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
    // The description text is produced lazily by SaveImagesLabel from the given resource helper.
    return StringKt.spannableFrom((Function0) new SaveImagesLabel(stringProvider));
  }

  @Override
  public Class<SaveImagesModel> getDataClass() {
    return SaveImagesModel.class;
  }

  @Override
  public void buildView(LinearLayout layout, AppCompatActivity context,
      String automationId, String parentType) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(automationId, "automationId");
    Intrinsics.checkParameterIsNotNull(parentType, "parentType");

    // The caption is added first so it sits above the empty-state view, which is added with
    // MATCH_PARENT for both width and height.
    layout.addView((View) (new CaptionTextView((Context) context, R.string
        .action_save_to_gallery_hint)));
    layout.addView((View) (new EmptyStateView((Context) context)), LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
  }

  @Override
  public void save(MessageBundle messageDetail) {
    Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
    // Passing null with mask 1 makes getPartsByType fall back to its own default for the type
    // argument.
    Iterable parts = (Iterable) MessageBundle.getPartsByType$default(messageDetail, null, 1, null);
    Collection imageParts = (Collection) (new ArrayList());
    for (Object element : parts) {
      MessagePartEntity part = (MessagePartEntity) element;
      // a part counts as an image when its file name ends with one of the known image extensions
      boolean isImage = false;
      Iterable<String> extensions = (Iterable<String>) RuleConstants.ImageExtensions.INSTANCE.getImageExtensions();
      for (String extension : extensions) {
        String fileName = part.getFileName();
        // The match ignores case and requires the dot, so with extension jpg a part named
        // Photo.JPG qualifies while photojpg does not; parts with no file name are never treated
        // as images.
        if (fileName != null && StringsKt.endsWith(fileName, "." + extension, true)) {
          isImage = true;
          break;
        }
      }

      if (isImage) {
        imageParts.add(element);
      }
    }

    List images = (List) imageParts;
    // The storage check runs after filtering and before any download. An unmounted card therefore
    // fails the whole action with IllegalStateException, even when the message has no images.
    if (!Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
      throw new IllegalStateException("External storage not connected");
    } else {
      for (MessagePartEntity imagePart : (List<MessagePartEntity>) images) {
        // Parts missing an attachment id or a file name are skipped without error.
        if (imagePart.getAttachmentId() != null && imagePart.getFileName() != null) {
          AttachmentSaver saver = this.downloadAttachmentInteractor;
          String messageId = messageDetail.getMessage().getId();
          String attachmentId = imagePart.getAttachmentId();
          File directory = Environment.getExternalStoragePublicDirectory("ToolsForGmail/Attachments");
          Intrinsics.checkExpressionValueIsNotNull(directory, "Environment.getExternalS\u2026st.Directory.ATTACHMENTS)");
          String directoryPath = directory.getAbsolutePath();
          Intrinsics.checkExpressionValueIsNotNull(directoryPath, "Environment.getExternalS\u2026ATTACHMENTS).absolutePath");
          // Only the last path segment of the part's file name is kept, so a name like a/b/cat.png
          // is saved as cat.png directly inside the target directory.
          String fileName = new File(imagePart.getFileName()).getName();
          String savedPath;
          try {
            savedPath = saver.execute(new DownloadAttachmentOptions(messageId, attachmentId, directoryPath, fileName));
          } catch (IOException e) {
            // I/O errors are rethrown unchecked because save does not declare IOException; images
            // after the failing one are not attempted.
            throw new RuntimeException(e);
          }
          if (savedPath != null) {
            this.mediaScannerInteractor.execute(savedPath);
          }
        }
      }

    }
  }

  public boolean isAvailable() {
    return true;
  }

  @Override
  public boolean isValid() {
    return this.isAvailable();
  }

  @Override
  public int getIndex() {
    return R.drawable.ic_image;
  }

  @Override
  public List<String> getTags() {
    // The tag list names the external-storage write permission used by this action.
    return CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE");
  }

  public SaveImagesAction(Gson gson, AttachmentSaver downloadAttachmentInteractor, MediaScannerNotifier mediaScannerInteractor) {
    // Registers under the SaveImagesToGallery action type and hands Gson to the base adapter.
    super(ActionType.SaveImagesToGallery, gson);
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(downloadAttachmentInteractor, "downloadAttachmentInteractor");
    Intrinsics.checkParameterIsNotNull(mediaScannerInteractor, "mediaScannerInteractor");
    this.downloadAttachmentInteractor = downloadAttachmentInteractor;
    this.mediaScannerInteractor = mediaScannerInteractor;
  }

  /**
   * Model stored for this action; name is its only field and defaults to the empty string.
   */
  public static final class SaveImagesModel {
    private final String name;

    public SaveImagesModel(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      this.name = name;
    }

    /**
     * When mask bit 1 is set, name counts as not supplied and the empty string is used instead.
     */
    public SaveImagesModel(String name, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : name);
    }

    public SaveImagesModel() {
      this((String) null, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public String toString() {
      return "Model(name=" + this.name + ")";
    }

    @Override
    public int hashCode() {
      String name = this.name;
      return name != null ? name.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof SaveImagesAction.SaveImagesModel) {
          SaveImagesAction.SaveImagesModel model = (SaveImagesAction.SaveImagesModel) other;
          if (Intrinsics.areEqual(this.name, model.name)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }
}
