/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package kotlin.reflect.jvm.internal.impl.load.java;

public class JavaDefaultQualifiers_$$ExternalSynthetic0 {
}
