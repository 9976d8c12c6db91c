/*
 * Serves as the subscribe body of an RxJava Single: it takes the attachment's bytes, chooses a
 * storage target by Android API level, writes the bytes there and emits the target's URI as the
 * one success value. Any exception on the way, and the case where no output stream could be
 * opened, ends as an error on the emitter, or with the global RxJava handler when the emitter is
 * disposed or refuses it.
 */
package download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;


/**
 * Writes a decoded data link to the downloads and emits the file's URI (the body of the first
 * commit's SchedulerAction.g).
 */
public final class Base64DownloadUseCase implements SingleOnSubscribe<Uri> {
    public final Base64Attachment dataLink;
    public final ContentResolver contentResolver;
    public final Context context;
    public final int kind;

    public Base64DownloadUseCase(Base64Attachment dataLink, ContentResolver contentResolver, Context context, int kind) {
        this.dataLink = dataLink;
        this.contentResolver = contentResolver;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Uri> emitter) {
        try {
            byte[] data = dataLink.getData();
            Uri fileUri = null;
            OutputStream outputStream = null;
            // From API 29 the file is a MediaStore Downloads row carrying name, MIME type,
            // timestamp and the Downloads relative path; if insert gives null, outputStream stays
            // null and the IOException branch below runs.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put("_display_name", dataLink.getFileName());
                values.put("mime_type", dataLink.getMimeType());
                values.put("date_added", Long.valueOf(dataLink.getTimestamp()));
                values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);

                fileUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (fileUri != null) {
                    outputStream = contentResolver.openOutputStream(fileUri);
                }
            } else {
                // Before API 29 the file goes into the app's own external "returns" directory and
                // is handed out as a content URI from the FileProvider whose authority is the
                // package name plus ".provider".
                File file = new File(context.getExternalFilesDir("returns"), dataLink.getFileName());
                outputStream = new FileOutputStream(file);
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            }

            if (outputStream != null) {
                // close runs in finally so the stream is released even when write throws; that
                // exception then reaches the outer catch.
                try {
                    outputStream.write(data);
                } finally {
                    outputStream.close();
                }
                // Success is emitted only after the stream is closed, so a subscriber never gets a
                // URI whose bytes are still being written.
                if (fileUri != null) {
                    emitter.onSuccess(fileUri);
                }
            } else if (!emitter.isDisposed()) {
                IOException exception = new IOException("Failed to write data... FileOutputStream is null!");
                if (!emitter.tryOnError(exception)) {
                    RxJavaPlugins.onError(exception);
                }
            }
        } catch (Exception e) {
            // Errors the emitter cannot take, because it is disposed or rejects them, are passed
            // to the global error handler.
            if (!emitter.isDisposed() && !emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e);
            }
        }
    }
}
