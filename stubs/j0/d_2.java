// Stand-in for an R8-renamed listener interface (package j0) that the app's merged listener
// MultiCallbackListener implements; the app calls none of its members, so it declares none.
package j0;

public interface d_2 {}
