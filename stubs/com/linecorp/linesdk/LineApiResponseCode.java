// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
  SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, NETWORK_ERROR, SERVER_ERROR, INTERNAL_ERROR
}
