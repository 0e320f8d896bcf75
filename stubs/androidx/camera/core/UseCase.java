// Stands in for CameraX's UseCase: knows the use cases it is bound with (null when unbound).
package androidx.camera.core;

public abstract class UseCase {
  UseCase[] boundWith;

  /** Called by the ProcessCameraProvider stand-in on binding (the bound group) and unbinding (null). */
  public void setBoundWith(UseCase[] group) { boundWith = group; }
}
