// Stands in for CameraX's Preview use case: shows the camera on its surface provider (a PreviewView).
package androidx.camera.core;

public final class Preview extends UseCase {
  public interface SurfaceProvider {}

  SurfaceProvider surfaceProvider;

  public void setSurfaceProvider(SurfaceProvider surfaceProvider) { this.surfaceProvider = surfaceProvider; }

  public static final class Builder {
    public Preview build() { return new Preview(); }
  }
}
