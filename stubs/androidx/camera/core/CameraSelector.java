// Stands in for CameraX's CameraSelector (the Robolectric host has no camera; the stand-in camera is one).
package androidx.camera.core;

public final class CameraSelector {
  public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

  private CameraSelector() {}
}
