/*
 * invoke goes through the class's public methods, inherited ones included, and calls the first
 * whose name matches and whose parameters accept every argument, as checked by accepts with boxed.
 */
package app.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a plug-in method by name via reflection: overloads are matched by argument assignability; primitive parameters accept their wrapper types.
 */
public class ReflectInvoker {

    public static Object invoke(Object target, Class<?> cls, String name, Object[] args) throws Throwable {
        // getMethods returns methods in no set order, so when two overloads both accept the
        // arguments, which one runs is not fixed.
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrapped so the caller gets the plug-in method's own exception rather than
                    // the reflection wrapper.
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            // A null argument fits any reference parameter but no primitive one; for example, null
            // for an int parameter rejects that overload.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == long.class) return Long.class;
        if (primitive == float.class) return Float.class;
        if (primitive == double.class) return Double.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        // char is the only primitive left here, since void is never a parameter type.
        return Character.class;
    }
}
