// Stand-in for AnyLayer's layer (per.goweii.anylayer, not served here), under the names the app's
// code uses: d(id) = a view of the shown layout, c(withAnim) = dismiss; b_2 is told when the layout
// is bound (a), d_3 when the layer is shown (a) and dismissed (b). Written from the app's calls.
package per.goweii.anylayer;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public abstract class d_2 {
  /** Told once the layer's layout is in place. */
  public interface b_2 {
    void a(d_2 layer);
  }

  /** Told when the layer is shown (a) and dismissed (b). */
  public interface d_3 {
    void a(d_2 layer);

    void b(d_2 layer);
  }

  /** The listeners of a layer. */
  public static final class Listeners {
    /** Told when the layout is bound; null until the first is added. */
    public List<b_2> a;
    /** Told when the layer is shown and dismissed; null until the first is added. */
    public List<d_3> b;
  }

  public final Listeners c = new Listeners();

  protected View content;

  /** The view with this id in the layer's layout, or null. */
  public View d(int id) {
    return content == null ? null : content.findViewById(id);
  }

  /** Dismisses the layer. */
  public abstract void c(boolean withAnim);

  protected void notifyBound() {
    if (c.a != null) {
      for (b_2 listener : new ArrayList<>(c.a)) {
        listener.a(this);
      }
    }
  }

  protected void notifyShown() {
    if (c.b != null) {
      for (d_3 listener : new ArrayList<>(c.b)) {
        listener.a(this);
      }
    }
  }

  protected void notifyDismissed() {
    if (c.b != null) {
      for (d_3 listener : new ArrayList<>(c.b)) {
        listener.b(this);
      }
    }
  }
}
