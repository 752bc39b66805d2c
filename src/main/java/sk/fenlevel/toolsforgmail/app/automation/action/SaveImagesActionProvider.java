/*
 * Dagger factory that builds a new SaveImagesAction on each get() call. It pulls Gson, the
 * attachment saver and the media-scanner notifier from their providers, in that order. Only the
 * providers are held, so any sharing between actions follows the providers' own scoping.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.interactor2.AttachmentSaver;
import sk.fenlevel.toolsforgmail.interactor2.MediaScannerNotifier;

public final class SaveImagesActionProvider implements Factory<SaveImagesAction> {
  private final Provider<Gson> gsonProvider;

  private final Provider<AttachmentSaver> downloadAttachmentInteractorProvider;

  private final Provider<MediaScannerNotifier> mediaScannerInteractorProvider;

  public SaveImagesActionProvider(Provider<Gson> gsonProvider,
      Provider<AttachmentSaver> downloadAttachmentInteractorProvider,
      Provider<MediaScannerNotifier> mediaScannerInteractorProvider) {
    this.gsonProvider = gsonProvider;
    this.downloadAttachmentInteractorProvider = downloadAttachmentInteractorProvider;
    this.mediaScannerInteractorProvider = mediaScannerInteractorProvider;
  }

  /**
   * Static entry point wrapping the three providers; nothing is resolved until get() runs.
   */
  public static Factory<SaveImagesAction> create(Provider<Gson> gsonProvider,
      Provider<AttachmentSaver> downloadAttachmentInteractorProvider,
      Provider<MediaScannerNotifier> mediaScannerInteractorProvider) {
    return new SaveImagesActionProvider(gsonProvider, downloadAttachmentInteractorProvider,
        mediaScannerInteractorProvider
    );
  }

  @Override
  public SaveImagesAction get() {
    // Argument order must match SaveImagesAction's constructor: gson, downloader, scanner.
    return new SaveImagesAction(gsonProvider.get(), downloadAttachmentInteractorProvider.get(),
        mediaScannerInteractorProvider.get());
  }
}
