/*
 * Builds Java objects from JSON text by reflection. fromJson creates the object with its public
 * no-argument constructor and passes it to fillFields, which sets each declared field whose name
 * is a key in the JSON, then repeats for each superclass up to Object. convertValue turns each raw
 * JSON value into the field's type and calls fromJson again for nested objects. Failures are
 * logged, not thrown.
 */
package app.media;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.json.JSONObject;

public class JsonMapper {
    public static Object convertValue(Object instance, Field field, Object sourceValue) {
        if (field.getType() == String.class) {
            // A JSON null stays null, as a missing key does.
            return sourceValue == JSONObject.NULL ? null : (String.valueOf(sourceValue));
        }
        // Numbers and booleans go through their string form, so 42 and "42" both give 42, while
        // 1.5 for an int field throws NumberFormatException.
        if (field.getType() == Integer.class || field.getType() == int.class) {
            return (Integer.valueOf(String.valueOf(sourceValue)));
        }
        if (field.getType() == Long.class || field.getType() == long.class) {
            return (Long.valueOf(String.valueOf(sourceValue)));
        }
        if (field.getType() == Double.class || field.getType() == double.class) {
            return (Double.valueOf(String.valueOf(sourceValue)));
        }
        if (field.getType() == Float.class || field.getType() == float.class) {
            return (Float.valueOf(String.valueOf(sourceValue)));
        }
        if (field.getType() == Boolean.class || field.getType() == boolean.class) {
            return (Boolean.valueOf(String.valueOf(sourceValue)));
        }
        // A field typed by a type variable takes the first type argument of the instance's generic
        // superclass, so a subclass of a base parameterized with User gets a User; if that
        // superclass is not parameterized, the checks below apply.
        if (field.getGenericType() instanceof TypeVariable) {
            Type type = instance.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Class<?> typeClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                return typeClass != String.class ? fromJson(typeClass, sourceValue.toString()) : sourceValue;
            }
        }
        if (field.getType() == Object.class) {
            return sourceValue;
        }
        // Any other type is parsed as a nested object from the value's string form, which for a
        // JSONObject is its JSON text.
        return fromJson(field.getType(), String.valueOf(sourceValue));
    }

    /**
     * Returns null if the class has no public no-argument constructor or if construction fails.
     */
    public static <T> T fromJson(Class<T> clazz, String json) {
        try {
            T instance = clazz.getConstructor().newInstance();
            fillFields(instance, clazz, json);
            return instance;
        } catch (Exception e) {
            Log.e("applog", Log.getStackTraceString(e));
        }
        return null;
    }

    public static void fillFields(Object target, Class<?> clazz, String data) {
        if (clazz == Object.class) {
            return;
        }
        try {

            JSONObject json = new JSONObject(data);

            // 目标类的所有字段
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true); // 无视私有标志，方便set

                // Keys must match field names exactly. An exception on one field stops filling for
                // this class and all its superclasses.
                if (json.has(field.getName())) {

                    field.set(target, convertValue(target, field, json.get(field.getName())));

                }
            }
            // 递归到父类，继续给目标字段赋值
            fillFields(target, clazz.getSuperclass(), data);
        } catch (Exception e) {
            Log.e("applog", Log.getStackTraceString(e));
        }
    }
}
