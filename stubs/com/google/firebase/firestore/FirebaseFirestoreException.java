// Stands in for Cloud Firestore's exception with its status code.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
  public enum Code { NOT_FOUND }

  private final Code code;

  public FirebaseFirestoreException(String message, Code code, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public Code getCode() { return code; }
}
