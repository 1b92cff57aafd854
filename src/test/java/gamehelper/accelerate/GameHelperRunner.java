package gamehelper.accelerate;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.Sandbox;

import standin.StandInRunner;

/**
 * Runs each test as a fresh start of the app's process. The game helper SDK keeps its state in
 * static fields, and Robolectric keeps one class loader for all tests, so an earlier test that
 * launched the game would leave the SDK started. GameHelperState clears that state before the
 * test's Application is created.
 */
public class GameHelperRunner extends StandInRunner {

    public GameHelperRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(GameHelperState.class).getMethod("newProcess").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(GameHelperState.class.getName())
                    .getMethod("endWorkers").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
