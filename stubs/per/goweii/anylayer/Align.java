// Stand-in for AnyLayer (per.goweii.anylayer, not served here): where a popup sits against its anchor.
package per.goweii.anylayer;

public final class Align {
  private Align() {}

  public enum Direction { HORIZONTAL, VERTICAL }

  public enum Horizontal { CENTER, TO_LEFT, TO_RIGHT, ALIGN_LEFT, ALIGN_RIGHT }

  public enum Vertical { CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM }
}
