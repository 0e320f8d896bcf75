// Helper of the Firebase stand-ins (no Firebase class): completes play-services Tasks on the main looper, as the services do.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StubTasks {
  private StubTasks() {}

  public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

  public static <T> Task<T> result(T value) { return complete(value, null); }

  public static <T> Task<T> error(Exception e) { return complete(null, e); }

  private static <T> Task<T> complete(T value, Exception e) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    post(() -> { if (e != null) source.setException(e); else source.setResult(value); });
    return source.getTask();
  }
}
