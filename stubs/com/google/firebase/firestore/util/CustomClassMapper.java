// Stands in for Cloud Firestore's object mapping: declared non-static fields (superclasses too) by name, skipping
// @Exclude fields and getters; stored values are copies (Long/Double numbers, fresh lists and maps).
package com.google.firebase.firestore.util;

import com.google.firebase.firestore.Exclude;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts objects to and from stored maps by reflection over fields.
 */
public final class CustomClassMapper {
  private CustomClassMapper() {}

  public static Object normalize(Object v) {
    if (v == null || v instanceof String || v instanceof Boolean) return v;
    if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
    if (v instanceof Number) return ((Number) v).longValue();
    if (v instanceof Enum) return ((Enum<?>) v).name();
    if (v instanceof Character) return v.toString();
    // Non-string keys become strings through String.valueOf, while Firestore rejects maps with
    // non-string keys.
    if (v instanceof Map) {
      Map<String, Object> m = new LinkedHashMap<>();
      ((Map<?, ?>) v).forEach((k, x) -> m.put(String.valueOf(k), normalize(x)));
      return m;
    }
    if (v instanceof Collection) {
      List<Object> l = new ArrayList<>();
      for (Object x : (Collection<?>) v) l.add(normalize(x));
      return l;
    }
    // Any other object, arrays included, is read field by field, so an array becomes an empty map,
    // while Firestore rejects arrays.
    return toMap(v);
  }

  @SuppressWarnings("unchecked")
  public static Map<String, Object> toMap(Object bean) {
    if (bean instanceof Map) return (Map<String, Object>) normalize(bean);
    Map<String, Object> m = new LinkedHashMap<>();
    try {
      // Private fields are read directly, whereas Firestore maps only public fields and getters.
      for (Field f : fields(bean.getClass())) m.put(f.getName(), normalize(f.get(bean)));
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException("Could not serialize " + bean.getClass().getName(), e);
    }
    return m;
  }

  public static <T> T toObject(Map<String, Object> data, Class<T> type) {
    try {
      Constructor<T> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      T object = constructor.newInstance();
      for (Field f : fields(type)) {
        if (!data.containsKey(f.getName())) continue;
        Object v = convert(data.get(f.getName()), f.getGenericType());
        if (v != null || !f.getType().isPrimitive()) f.set(object, v);
      }
      return object;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
    }
  }

  private static List<Field> fields(Class<?> type) {
    List<Field> out = new ArrayList<>();
    Set<String> names = new HashSet<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        int mod = f.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || excluded(type, f) || !names.add(f.getName())) continue;
        f.setAccessible(true);
        out.add(f);
      }
    }
    return out;
  }

  private static boolean excluded(Class<?> type, Field f) {
    if (f.isAnnotationPresent(Exclude.class)) return true;
    String name = f.getName(), cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String getter : new String[] {"get" + cap, "is" + cap, name}) {
      try {
        if (type.getMethod(getter).isAnnotationPresent(Exclude.class)) return true;
      } catch (NoSuchMethodException ignored) {
        // no such getter
      }
    }
    return false;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(Object v, Type t) {
    Type[] args = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments() : new Type[] {Object.class};
    Type raw = t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t;
    Class<?> c = raw instanceof Class ? (Class<?>) raw : Object.class;
    if (v instanceof Number) {
      Number n = (Number) v;
      // intValue wraps numbers beyond the int range, while Firestore throws for them.
      if (c == int.class || c == Integer.class) return n.intValue();
      if (c == long.class || c == Long.class) return n.longValue();
      if (c == float.class || c == Float.class) return n.floatValue();
      if (c == double.class || c == Double.class) return n.doubleValue();
    }
    if (v instanceof String && c.isEnum()) return Enum.valueOf((Class) c, (String) v);
    if (v instanceof List) {
      List<Object> l = new ArrayList<>();
      for (Object x : (List<?>) v) l.add(convert(x, args[0]));
      return l;
    }
    if (v instanceof Map && (c == Object.class || Map.class.isAssignableFrom(c))) {
      Map<String, Object> m = new LinkedHashMap<>();
      ((Map<String, Object>) v).forEach((k, x) -> m.put(k, convert(x, args[args.length - 1])));
      return m;
    }
    if (v instanceof Map) return toObject((Map<String, Object>) v, c);
    return v;
  }
}
