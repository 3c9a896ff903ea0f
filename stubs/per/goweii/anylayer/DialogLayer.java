// Stand-in for AnyLayer (per.goweii.anylayer, not served here): the dialog layer's animation styles.
package per.goweii.anylayer;

public final class DialogLayer {
  private DialogLayer() {}

  public enum AnimStyle { ALPHA, ZOOM, LEFT, TOP, RIGHT, BOTTOM }
}
