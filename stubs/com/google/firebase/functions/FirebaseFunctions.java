// Stands in for Cloud Functions for Firebase: the project's callables run here against the Firestore stand-in.
package com.google.firebase.functions;

public class FirebaseFunctions {
  private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

  public static FirebaseFunctions getInstance() { return INSTANCE; }

  public HttpsCallableReference getHttpsCallable(String name) { return new HttpsCallableReference(name); }
}
