// Stand-in for an R8-renamed SDK holder (package p9) whose field a is the r9.a_2 listener that
// DispatchingCallback forwards a Bundle to. Written from the app's calls; holds only what they use.
package p9;

public class a_2 {
  public r9.a_2 a;

  public a_2(r9.a_2 listener) {
    this.a = listener;
  }
}
