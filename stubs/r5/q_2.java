// Stand-in for the types of datatransport's SQLiteEventStore (transport-runtime) under the name R8
// gave them in the app (package r5): a_2 = SQLiteEventStore.Function, b_2 = SQLiteEventStore.Metadata.
// The real ones are package-private, so the app's dispatchers cannot name them. Written from the
// app's calls; holds only what they use.
package r5;

public class q_2 {
  /** The store's wall clock (SQLiteEventStore's is private). */
  public com.google.android.datatransport.runtime.time.Clock b;

  /** The encoding stored payloads default to (SQLiteEventStore's PROTOBUF_ENCODING). */
  public static final com.google.android.datatransport.Encoding defaultEncoding =
      com.google.android.datatransport.Encoding.of("proto");

  /** The store's limits; batchSize() = how many events one load returns, as the default config. */
  public final Config config = new Config();

  public static final class Config {
    public int batchSize() {
      return 200;
    }
  }

  /** The row id of a transport context, or null when none is stored, as getTransportContextId. */
  public static Long findContextId(
      android.database.sqlite.SQLiteDatabase db,
      com.google.android.datatransport.runtime.TransportContext context) {
    StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
    java.util.ArrayList<String> args = new java.util.ArrayList<>();
    args.add(context.getBackendName());
    args.add(String.valueOf(
        com.google.android.datatransport.runtime.util.PriorityMapping.toInt(context.getPriority())));
    if (context.getExtras() != null) {
      selection.append(" and extras = ?");
      args.add(android.util.Base64.encodeToString(context.getExtras(), android.util.Base64.DEFAULT));
    } else {
      selection.append(" and extras is null");
    }
    android.database.Cursor cursor = db.query("transport_contexts", new String[] {"_id"},
        selection.toString(), args.toArray(new String[0]), null, null, null);
    return L(cursor, c -> c.moveToNext() ? c.getLong(0) : null);
  }

  /** Runs one step on the cursor and closes it, as SQLiteEventStore.tryWithCursor. */
  public static <T> T L(android.database.Cursor cursor, a_2<? super android.database.Cursor, T> function) {
    try {
      return function.apply(cursor);
    } finally {
      cursor.close();
    }
  }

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
