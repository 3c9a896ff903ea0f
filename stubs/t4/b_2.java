// Stand-in for Facebook's on-device model (com.facebook.appevents.ml.Model) under the name R8 gave
// it in the app (t4.b_2): the real constructor and tensor-name mapping are private, and the app's
// dispatcher DispatchingCallback builds the model itself. m maps stored tensor names to the names
// the model uses (empty here: names are kept as stored); the model holds the weights by name.
package t4;

import com.facebook.appevents.ml.MTensor;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
  public static final Map<String, String> m = new HashMap<>();

  public final Map<String, MTensor> weights;

  public b_2(Map<String, MTensor> weights) {
    this.weights = new HashMap<>(weights);
  }
}
