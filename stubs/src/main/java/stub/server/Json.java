package stub.server;

import java.util.Collection;
import java.util.Map;

/** Writes JSON text from maps, collections, strings, numbers and booleans. */
public final class Json {

    private Json() {
    }

    public static String object(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(e.getKey())).append(':').append(value(e.getValue()));
        }
        return sb.append('}').toString();
    }

    public static String array(Collection<?> items) {
        StringBuilder sb = new StringBuilder("[");
        for (Object item : items) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(value(item));
        }
        return sb.append(']').toString();
    }

    @SuppressWarnings("unchecked")
    public static String value(Object v) {
        if (v == null) {
            return "null";
        } else if (v instanceof Map) {
            return object((Map<String, ?>) v);
        } else if (v instanceof Collection) {
            return array((Collection<?>) v);
        } else if (v instanceof Number || v instanceof Boolean) {
            return v.toString();
        }
        return quote(v.toString());
    }

    public static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
