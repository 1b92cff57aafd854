package app.util.compat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThrowableSuppressor {
    public static final class AddSuppressedLookup {
        public static final Method ADD_SUPPRESSED_METHOD;

        static {
            new AddSuppressedLookup();
            Method[] it = Throwable.class.getMethods();
            Intrinsics.checkNotNull(it);
            Method throwableMethod = null;
            for (Method p : it) {
                if (Intrinsics.areEqual(p.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = p.getParameterTypes();
                    Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(singleType, Throwable.class)) {
                        throwableMethod = p;
                        break;
                    }
                }
            }
            ADD_SUPPRESSED_METHOD = throwableMethod;
            // getSuppressed is searched for, but the result is not kept
            int i = 0;
            while (i < it.length && !Intrinsics.areEqual(it[i].getName(), "getSuppressed")) {
                i++;
            }
        }

        private AddSuppressedLookup() {
        }
    }

    public void addSuppressed(Throwable throwable, Throwable suppressed) throws IllegalAccessException, InvocationTargetException {
        Method method = AddSuppressedLookup.ADD_SUPPRESSED_METHOD;
        if (method != null) {
            method.invoke(throwable, suppressed);
        }
    }
}
