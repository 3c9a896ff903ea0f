// Bridge to FirebaseMessaging.blockingGetToken() (named a() in the app), which firebase-messaging keeps
// package-private; the app's dispatcher fonts.CallbackRunnable runs it for a pending token request.
package com.google.firebase.messaging;

import java.io.IOException;

public final class FirebaseMessagingSteps {
  private FirebaseMessagingSteps() {
  }

  public static String a(FirebaseMessaging messaging) throws IOException {
    return messaging.blockingGetToken();
  }
}
