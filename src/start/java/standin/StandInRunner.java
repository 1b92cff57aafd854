// Runs the app under Robolectric (its host here) with the stand-in server up: the
// *.example routing is installed inside the sandbox before the Application boots.
package standin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Called on the sandbox's copy of the class, before super.beforeTest boots the
        // Application, so the routing is in place from the first request.
        sandbox.bootstrappedClass(ExampleHosts.class).getMethod("install").invoke(null);
        // Android creates the providers that the manifest declares as the app starts (the game
        // helper SDK starts itself from one); Robolectric does so only when asked.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // Must be set before super.beforeTest, which starts the app and its providers.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // The game helper SDK puts its own Instrumentation in the activity thread, as it does on a
        // device; Robolectric's tear-down needs Robolectric's back.
        try {
            // The sandbox's class loader, so these are the classes the app ran with.
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            // The instrumentation registered by Robolectric, not the SDK's.
            Object own = loader.loadClass("androidx.test.platform.app.InstrumentationRegistry").getMethod("getInstrumentation").invoke(null);
            Object thread = loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getActivityThread").invoke(null);
            Field field = loader.loadClass("android.app.ActivityThread").getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(thread, own);
        } catch (InvocationTargetException e) {
            // None was registered: the test's set-up stopped before the app started.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Restored before Robolectric's own tear-down runs.
        super.afterTest(method, bootstrappedMethod);
    }
}
