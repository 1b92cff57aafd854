/*
 * Loads classes from the first boot class path entry with no parent loader, answering Object with
 * the running class and substituting stub classes for Executable, MethodHandle and Class when that
 * entry cannot define them.
 */
package compat.classloader;

import android.os.Build;

import androidx.annotation.RequiresApi;

import dalvik.system.PathClassLoader;

import java.lang.invoke.MethodHandle;
import java.lang.reflect.Executable;

@RequiresApi(Build.VERSION_CODES.P)
public final class BootClassPathLoader extends PathClassLoader {
    public BootClassPathLoader() {
        // The split with limit 2 keeps only the text before the first colon, and an unset property
        // yields an empty path.
        super(System.getProperty("java.boot.class.path", "").split(":", 2)[0], null);
    }
    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        // Object is returned before any lookup, so classes defined here share the running root
        // type.
        if (Object.class.getName().equals(name)) return Object.class;
        try {
            return findClass(name);
        } catch (ClassNotFoundException e) {
            if (Executable.class.getName().equals(name)) return Stubs.ExecutableStub.class;
            if (MethodHandle.class.getName().equals(name)) return Stubs.MethodHandleStub.class;
            if (Class.class.getName().equals(name)) return Stubs.ClassStub.class;
            // Other missing names fall back to super.loadClass, which with a null parent asks the
            // boot loader.
            return super.loadClass(name);
        }
    }
}
