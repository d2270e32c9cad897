/*
 * Looks up, once during class initialisation, the public addSuppressed method of Throwable that
 * takes exactly one Throwable argument, and keeps it in addSuppressedMethod. If no such method
 * exists on the running platform, the field stays null, and callers must check it before invoking.
 */
package app.reflect;

import util.ViewUtil;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        ViewUtil.checkNotNull(methods);
        Method addSuppressed = null;
        for (Method method : methods) {
            if (ViewUtil.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                ViewUtil.checkNotNullExpression(parameterTypes, "getParameterTypes(...)");
                Object onlyParameter = null;
                // For any other parameter count onlyParameter stays null, so the comparison below
                // fails and the search continues.
                if (parameterTypes.length == 1) {
                    onlyParameter = parameterTypes[0];
                }
                // only the single-argument addSuppressed(Throwable) is taken
                if (ViewUtil.areEqual(onlyParameter, Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
        }
        addSuppressedMethod = addSuppressed;
        // looks up getSuppressed as well; the result is not kept
        int index = 0;
        while (index < methods.length && !ViewUtil.areEqual(methods[index].getName(), "getSuppressed")) {
            index++;
        }
    }
}
