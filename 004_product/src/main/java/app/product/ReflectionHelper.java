/*
 * Calls a public static method found by name and argument count, trying each same-named overload
 * until one accepts the arguments.
 */
package app.product;

import java.lang.reflect.Method;

public final class ReflectionHelper {

    /**
     * 按方法名和参数类型调用 cls 的静态方法，返回其结果
     */
    public static Object invoke(Class cls, String method, Object[] args) throws Exception {
        for (Method m : cls.getMethods()) {
            // Overloads are matched by count only. An exception thrown inside the called method
            // propagates wrapped in InvocationTargetException.
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(null, args);
                } catch (IllegalArgumentException e) {
                    // 参数类型不符，试下一个同名方法
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + method);
    }
}
