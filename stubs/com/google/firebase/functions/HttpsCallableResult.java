// Stands in for a callable Cloud Function's result (here: how many documents recursiveDelete removed).
package com.google.firebase.functions;

public class HttpsCallableResult {
  private final Object data;

  HttpsCallableResult(Object data) { this.data = data; }

  public Object getData() { return data; }
}
