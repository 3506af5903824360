package app.report;

/**
 * ReflectInvoker under the name MiniPlugin uses.
 */
public class ReflectUtils extends ReflectInvoker {
    public static Object invokeStatic(Class<?> cls, String name, Object[] args) throws Exception {
        return invoke(cls, name, args);
    }
}
