package com.teltavo.utils;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

/**
 * Writes a bean's properties to a string multimap and reads them back, through its public getters and setters.
 * A property is keyed by its name; methods marked {@link NotMappable} are skipped.
 */
public final class ObjectToMapConvertor {

    private ObjectToMapConvertor() {
    }

    /**
     * Writes one key per property that a public getter ({@code getX}, or {@code isX} returning a boolean) reads:
     * nothing for a null value, one value per element of a collection, else the value's {@code toString()}.
     * 
     * @param bean the bean to write
     * @return a mutable multimap in insertion order
     */
    public static Multimap<String, String> toStringMultimap(Object bean) {
        Multimap<String, String> map = LinkedListMultimap.create();
        Method[] methods = bean.getClass().getMethods();
        // getMethods returns no fixed order. Sorting by name makes the key order stable, and lets
        // getX win over an isX of the same property, since "get" sorts first.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            String property = getPropertyName(method);
            // Skips a later method for a property that already has values, such as isX after getX.
            if (property == null || map.containsKey(property)) {
                continue;
            }
            Object value = invoke(method, bean);
            // An empty collection writes no key, just like null, so reading back leaves that
            // setter uncalled. Null elements become "null".
            if (value instanceof Collection<?>) {
                for (Object element : (Collection<?>) value) {
                    map.put(property, String.valueOf(element));
                }
            } else if (value != null) {
                map.put(property, value.toString());
            }
        }
        return map;
    }

    /**
     * Calls, for each key of the map, the bean's public setter of that property that is not {@link NotMappable},
     * with the values converted to its parameter type. Keys with no such setter are ignored.
     * 
     * @param bean the bean to fill
     * @param map the properties
     */
    public static void fromStringMultimap(Object bean, Multimap<String, String> map) {
        for (String key : map.keySet()) {
            Method setter = findSetter(bean.getClass(), key);
            if (setter != null) {
                Type type = setter.getGenericParameterTypes()[0];
                Collection<String> values = map.get(key);
                invoke(setter, bean, convert(type, values));
            }
        }
    }

    private static String getPropertyName(Method method) {
        // Static, argument-taking and Object's own methods are excluded. Without the last,
        // getClass would add a "class" key.
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(NotMappable.class)) {
            return null;
        }
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        if (name.startsWith("get") && name.length() > 3 && returnType != void.class) {
            // uncapitalize lowers only the first letter: getURL gives "uRL", which findSetter's
            // capitalize turns back into setURL.
            return StringUtils.uncapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2 && (returnType == boolean.class || returnType == Boolean.class)) {
            return StringUtils.uncapitalize(name.substring(2));
        }
        return null;
    }

    private static Method findSetter(Class<?> beanClass, String property) {
        // Setters are matched by name and arity only; the return type may be anything.
        String setterName = "set" + StringUtils.capitalize(property);
        for (Method method : beanClass.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isAnnotationPresent(NotMappable.class)) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(Type type, Collection<String> values) {
        // A parameterized collection parameter gets one converted element per value. Its element
        // type must be a plain class.
        if (type instanceof ParameterizedType
                && Collection.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A Set parameter receives a LinkedHashSet, which keeps order and drops duplicates.
            // Any other collection type receives an ArrayList, so that setter must accept a List.
            Collection<Object> collection = Set.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())
                    ? Sets.newLinkedHashSet() : Lists.newArrayList();
            for (String value : values) {
                collection.add(convert((Class<?>) elementType, value));
            }
            return collection;
        }
        // A single-valued property takes the first value only; the rest are ignored.
        return convert((Class<?>) type, values.iterator().next());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(Class<?> type, String value) {
        if (type == String.class) {
            return value;
        } else if (type == Boolean.class || type == boolean.class) {
            // Any text other than "true", in any case, reads as false and never fails.
            return Boolean.valueOf(value);
        } else if (type == Integer.class || type == int.class) {
            // Unparsable numbers throw NumberFormatException. Dates need ISO form such as
            // "2021-01-04", and enums need the exact constant name.
            return Integer.valueOf(value);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(value);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(value);
        } else if (type == LocalDate.class) {
            return LocalDate.parse(value);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, value);
        }
        // Types outside this list, including raw collections, end here.
        throw new IllegalArgumentException("Cannot convert '" + value + "' to " + type.getName());
    }

    private static Object invoke(Method method, Object bean, Object... args) {
        try {
            return method.invoke(bean, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call " + method, e);
        } catch (InvocationTargetException e) {
            // Unwraps the getter's or setter's own exception so unchecked ones surface unchanged.
            // Checked ones are wrapped with the method named.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Failure in " + method, cause);
        }
    }
}
