/*
 * Tells the Android media scanner about a file by broadcasting the scan-file intent with that
 * file's URI through the application object.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;

public final class MediaScannerNotifier extends CompletableUseCase<String> {
    private final App app;

    public MediaScannerNotifier(App appContext) {
        super();
        this.app = appContext;
    }

    @Override
    public void execute(String data) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(new File(data));
        intent.setData(contentUri);
        this.app.sendBroadcast(intent);
    }
}
