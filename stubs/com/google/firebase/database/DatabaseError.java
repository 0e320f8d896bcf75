// Stands in for Realtime Database's DatabaseError, the error type of completion listeners (the in-memory tree never fails).
package com.google.firebase.database;

public final class DatabaseError {
  private DatabaseError() {}
}
