// Stands in for CameraX's ProcessCameraProvider: binds use cases to a lifecycle (unbound again when it is destroyed).
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
  private final List<UseCase> bound = new ArrayList<>();

  public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) { return Futures.immediateFuture(INSTANCE); }

  public void unbindAll() {
    for (UseCase useCase : bound) useCase.setBoundWith(null);
    bound.clear();
  }

  /**
   * Unlike CameraX, this stub returns no Camera and ignores the selector, where CameraX returns
   * the bound Camera and throws when no camera matches the selector.
   */
  public void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
    for (UseCase useCase : useCases) {
      useCase.setBoundWith(useCases);
      bound.add(useCase);
    }
    owner.getLifecycle().addObserver(new LifecycleObserver() {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      public void onDestroy() {
        for (UseCase useCase : useCases) useCase.setBoundWith(null);
        bound.removeAll(List.of(useCases));
      }
    });
  }
}
