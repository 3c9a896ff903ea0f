// Stand-in for crashlytics' CrashlyticsReportJsonTransform (firebase-crashlytics) under the name R8
// gave it in the app (package v9): a_3 = its ObjectParser, d = one of its element readers. The real
// ones are private, so the app's dispatchers cannot name them. Written from the app's calls; d reads
// one JSON value (object -> Map, array -> List, string, number, boolean or null).
package v9;

import android.util.JsonReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class a_2 {
  /** Reads one element of a report, as CrashlyticsReportJsonTransform.ObjectParser. */
  public interface a_3<T> {
    T a(JsonReader reader) throws IOException;
  }

  public static Object d(JsonReader reader) throws IOException {
    switch (reader.peek()) {
      case BEGIN_OBJECT:
        Map<String, Object> map = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
          map.put(reader.nextName(), d(reader));
        }
        reader.endObject();
        return map;
      case BEGIN_ARRAY:
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
          list.add(d(reader));
        }
        reader.endArray();
        return list;
      case BOOLEAN:
        return reader.nextBoolean();
      case NUMBER:
        return reader.nextDouble();
      case NULL:
        reader.nextNull();
        return null;
      default:
        return reader.nextString();
    }
  }
}
