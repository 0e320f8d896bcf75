// Stands in for CameraX's ImageCapture (the host has no camera): a bound capture saves what the bound preview view
// shows (64x64 when it is not laid out) as a JPEG to the requested file.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
  public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
  public static final int ERROR_FILE_IO = 1;
  public static final int ERROR_INVALID_CAMERA = 4;

  public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
    if (boundWith == null) {
      executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
      return;
    }
    // Unlike CameraX, which captures a camera frame in the background, this stub takes the picture
    // from the Preview bound with it and writes the file on the calling thread; only the callback
    // goes through the executor.
    View view = null;
    for (UseCase u : boundWith) if (u instanceof Preview && ((Preview) u).surfaceProvider instanceof View) view = (View) ((Preview) u).surfaceProvider;
    boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
    Bitmap bitmap = laidOut ? Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    if (laidOut) view.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(options.file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
    } catch (IOException e) {
      executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write " + options.file, e)));
    }
  }

  public interface OnImageSavedCallback {
    void onImageSaved(OutputFileResults outputFileResults);

    void onError(ImageCaptureException exception);
  }

  public static final class OutputFileResults {
    private final Uri savedUri;

    OutputFileResults(Uri savedUri) { this.savedUri = savedUri; }

    public Uri getSavedUri() { return savedUri; }
  }

  public static final class OutputFileOptions {
    final File file;

    OutputFileOptions(File file) { this.file = file; }

    public static final class Builder {
      private final File file;

      public Builder(File file) { this.file = file; }

      public OutputFileOptions build() { return new OutputFileOptions(file); }
    }
  }

  public static final class Builder {
    /** Without a camera there is no latency/quality trade-off to pick. */
    public Builder setCaptureMode(int captureMode) { return this; }

    public ImageCapture build() { return new ImageCapture(); }
  }
}
