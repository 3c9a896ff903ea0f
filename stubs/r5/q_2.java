// Stand-in for the types of datatransport's SQLiteEventStore (transport-runtime) under the name R8
// gave them in the app (package r5): a_2 = SQLiteEventStore.Function, b_2 = SQLiteEventStore.Metadata.
// The real ones are package-private, so the app's dispatchers cannot name them. Written from the
// app's calls; holds only what they use.
package r5;

public class q_2 {
  /** One step run on a database or cursor, as SQLiteEventStore.Function. */
  public interface a_2<T, U> {
    U apply(T t);
  }

  /** One metadata entry of a stored event: its key and value. */
  public static final class b_2 {
    public final String a;
    public final String b;

    public b_2(String key, String value) {
      this.a = key;
      this.b = value;
    }
  }
}
