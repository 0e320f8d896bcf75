// Stands in for Firebase Auth (a sign-in service): nobody is signed in until signInWithCredential, which takes the
// user from the Google id token's claims (sub, email, name, picture); signOut() clears it.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class FirebaseAuth {
  private static final FirebaseAuth INSTANCE = new FirebaseAuth();
  private FirebaseUser currentUser;

  public static FirebaseAuth getInstance() { return INSTANCE; }

  public FirebaseUser getCurrentUser() { return currentUser; }

  public void signOut() { currentUser = null; }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    FirebaseUser user;
    try {
      user = userFromIdToken(credential.idToken);
    } catch (Exception e) {
      return StubTasks.error(new IllegalArgumentException("Invalid Google id token: " + e.getMessage(), e));
    }
    StubTasks.post(() -> currentUser = user);
    return StubTasks.result(() -> user);
  }

  /** Reads the claims of the id token, a JWT: header.payload.signature, the payload base64url-encoded JSON. */
  private static FirebaseUser userFromIdToken(String idToken) throws Exception {
    String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
    if (parts.length < 2) throw new IllegalArgumentException("not a JWT");
    byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
    String email = claims.optString("email");
    if (email.isEmpty()) throw new IllegalArgumentException("no email claim");
    String picture = claims.optString("picture");
    return new FirebaseUser(claims.optString("sub", email), email, claims.optString("name", null),
        picture.isEmpty() ? null : Uri.parse(picture));
  }
}
