/*
 * Describes one JSON-mapped property of a class: its name, its getter, setter or field, its
 * resolved Java type and its annotation settings. The reflective constructor takes the property's
 * type from a setter's parameter, a getter's return type or the field. It then resolves type
 * variables against the concrete class being mapped, first by walking up the superclass chain and
 * otherwise through getFieldType. get and set read and write the value on an instance, and
 * compareTo orders properties by ordinal, then name.
 */
package com.alibaba.fastjson.b;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class FieldInfo implements Comparable {

    /**
     * Sort key used first by compareTo; equal ordinals fall back to name order.
     */
    private int                     ordinal                 = 0;

    public final Class<?>           declaringClass;

    public final Type               fieldType;

    public final Class<?>           fieldClass;

    public final Field              field;

    public final Method             method;

    public final String             name;

    private final JSONField             fieldAnnotation;

    private final JSONField             methodAnnotation;

    /**
     * A 64-bit hash of name, computed the same way in both constructors, so a property gets the
     * same value whichever constructor built it.
     */
    public final long               nameHashCode;

    public final boolean            isEnum;

    public final boolean            fieldTransient;

    /**
     * True when there is no setter: a method with other than one parameter, or a final field.
     */
    public final boolean            getOnly;

    public final String             format;

    public final String[]           alternateNames;

    /**
     * When true, get reads field directly instead of invoking method.
     */
    public final boolean            fieldAccess;

    /**
     * Field-only constructor: method is always null, so fieldAccess is true for any non-null
     * field. No annotation is kept, format is null and alternateNames is empty.
     */
    public FieldInfo(String name, Class<?> declaringClass, Class<?> fieldClass, Type fieldType, Field field
            , int ordinal, int serialzeFeatures){
        this.name = name;
        this.declaringClass = declaringClass;
        this.fieldClass = fieldClass;
        this.fieldType = fieldType;
        this.method = null;
        this.field = field;
        this.ordinal = ordinal;
        // An enum class counts as enum only if it does not implement JSONAware.
        this.isEnum = fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(fieldClass);
        this.fieldAnnotation = null;
        this.methodAnnotation = null;
        if (field != null) {
            int modifiers = field.getModifiers();
            fieldAccess = ((modifiers & Modifier.PUBLIC) != 0) || method == null;
            fieldTransient = Modifier.isTransient(modifiers);
        } else {
            fieldAccess = false;
            fieldTransient = false;
        }
        this.getOnly = false;
        {
            // FNV-1a 64 位哈希
            long fieldHash = 0xcbf29ce484222325L;
            for (int i = 0; i < name.length(); ++i) {
                char ch = name.charAt(i);
                fieldHash ^= ch;
                fieldHash *= 0x100000001b3L;
            }
            this.nameHashCode = fieldHash;
        }
        this.format = null;
        this.alternateNames = new String[0];
    }

    public FieldInfo(String name, Method method, Field field, Class<?> clazz, Type type, int ordinal, int serialzeFeatures
                     , JSONField fieldAnnotation, JSONField methodAnnotation, boolean genericFieldSupport){
        this.name = name;
        this.method = method;
        this.field = field;
        this.ordinal = ordinal;
        this.fieldAnnotation = fieldAnnotation;
        this.methodAnnotation = methodAnnotation;

        {
            String format = null;
            // getAnnotation prefers the method's annotation, so a method annotation hides the
            // field's format and alternateNames entirely.
            JSONField annotation = getAnnotation();
            if (annotation != null) {
                format = annotation.format();
                // A blank format, such as "" or only spaces, is treated as no format.
                if (format.trim().length() == 0) {
                    format = null;
                }
                this.alternateNames = annotation.alternateNames();
            } else {
                this.alternateNames = new String[0];
            }
            this.format = format;
        }

        if (field != null) {
            int modifiers = field.getModifiers();
            // Direct field access is used when there is no method, or when the field is public and
            // the method's return type equals the field's type.
            this.fieldAccess = method == null //
                ||
                (((modifiers & Modifier.PUBLIC) != 0) //
                    && method.getReturnType() == field.getType());
            this.fieldTransient = ((modifiers & Modifier.TRANSIENT) != 0);
        } else {
            this.fieldAccess = false;
            this.fieldTransient = false;
        }

        {
            long fieldHash = 0xcbf29ce484222325L;
            for (int i = 0; i < name.length(); ++i) {
                char ch = name.charAt(i);
                fieldHash ^= ch;
                fieldHash *= 0x100000001b3L;
            }
            this.nameHashCode = fieldHash;
        }

        Class<?> fieldClass;
        Type fieldType;
        if (method != null) {
            Class<?>[] types = method.getParameterTypes();
            // One parameter means a setter, and its parameter gives the type; Class, String,
            // primitives, or no generic support keep the raw class as the type.
            if (types.length == 1) {
                fieldClass = types[0];
                if (fieldClass == Class.class || fieldClass == String.class || fieldClass.isPrimitive()
                        || !genericFieldSupport) {
                    fieldType = fieldClass;
                } else {
                    fieldType = method.getGenericParameterTypes()[0];
                }
                this.getOnly = false;
            } else {
                // Any other parameter count is treated as a getter, so its return type is used and
                // the property is read-only.
                fieldClass = method.getReturnType();
                if (fieldClass == Class.class || !genericFieldSupport) {
                    fieldType = fieldClass;
                } else {
                    fieldType = method.getGenericReturnType();
                }
                this.getOnly = true;
            }
            this.declaringClass = method.getDeclaringClass();
        } else {
            fieldClass = field.getType();
            // Only non-primitive, non-String, non-enum fields keep their generic type, and only
            // with generic support.
            if (!fieldClass.isPrimitive() && fieldClass != String.class && !fieldClass.isEnum() && genericFieldSupport) {
                fieldType = field.getGenericType();
            } else {
                fieldType = fieldClass;
            }
            this.declaringClass = field.getDeclaringClass();
            this.getOnly = Modifier.isFinal(field.getModifiers());
        }

        // A property declared as a bare type variable erases to Object and is resolved here from
        // the concrete class. Example: Box<T> declares T value and IntBox extends Box<Integer>.
        // With clazz IntBox, actualTypes starts null; the walk reads Box<Integer> from IntBox, so
        // actualTypes becomes [Integer], and it then stops at Box, the declaring class. T matches
        // Box's first type parameter, so fieldClass becomes Integer.
        if (clazz != null && fieldClass == Object.class && fieldType instanceof TypeVariable) {
            TypeVariable<?> tv = (TypeVariable<?>) fieldType;

            Type genericInfo = type;

            Type[] actualTypes = null;

            if (genericInfo instanceof ParameterizedType) { // 得到泛型里的class类型对象。
                ParameterizedType pt = (ParameterizedType) genericInfo;
                actualTypes = pt.getActualTypeArguments();
            }
            // Each step up substitutes the subclass's actual arguments into the superclass's
            // arguments, so variables passed through several generic levels reach the declaring
            // class already replaced.
            Class<?> classType = clazz;
            for (;;) {
                // The walk stops at the declaring class, at Object, or when the chain runs out.
                if (classType == null || classType == Object.class || classType == declaringClass) {
                    break;
                }

                Type superClassType = classType.getGenericSuperclass();
                if (superClassType instanceof ParameterizedType) {
                    Type[] superClassActualTypes = ((ParameterizedType) superClassType).getActualTypeArguments();
                    TypeVariable<?>[] superClassTypeVariables = classType.getTypeParameters();
                    getArgument(superClassActualTypes, superClassTypeVariables, actualTypes);
                    actualTypes = superClassActualTypes;
                }

                classType = classType.getSuperclass();
            }

            Type resolvedType = null;
            if (actualTypes != null) {
                TypeVariable<?>[] typeVariables = declaringClass.getTypeParameters();

                for (int i = 0; i < typeVariables.length; ++i) {
                    TypeVariable<?> typeVariable = typeVariables[i];
                    if (tv.equals(typeVariable)) {
                        resolvedType = actualTypes[i];
                        break;
                    }
                }
            }

            if (resolvedType != null) {
                this.fieldClass = TypeUtils.getClass(resolvedType);
                this.fieldType = resolvedType;
                this.isEnum = this.fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(this.fieldClass);
                // Returning here skips the getFieldType step and the final isEnum rule that
                // excludes arrays.
                return;
            }
        }

        if (!(fieldType instanceof Class)) {
            Type genericFieldType = fieldType;

            // With no explicit type, clazz itself is the context for resolution.
            fieldType = getFieldType(clazz, type == null ? clazz : type, fieldType);

            // fieldClass follows only when resolution gave a new parameterized type or class; a
            // result that is still a type variable keeps the old fieldClass.
            if (fieldType != genericFieldType) {
                if (fieldType instanceof ParameterizedType) {
                    fieldClass = TypeUtils.getClass(fieldType);
                } else {
                    if (fieldType instanceof Class) {
                        fieldClass = TypeUtils.getClass(fieldType);
                    }
                }
            }
        }

        this.fieldType = fieldType;
        this.fieldClass = fieldClass;

        this.isEnum = !fieldClass.isArray() && fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(fieldClass);
    }

    /**
     * Resolves fieldType as seen from clazz, whose actual arguments come from type. It returns
     * fieldType unchanged when either context is null, when type fails
     * TypeUtils.isGenericParamType, or when nothing matches. Example: with clazz Box, type
     * Box<String> and fieldType List<T>, T matches Box's parameter by name at index 0, so the
     * result is a new List<String>.
     */
    public static Type getFieldType(Class<?> clazz, Type type, Type fieldType) {
        if (clazz == null || type == null) {
            return fieldType;
        }

        // A generic array is resolved through its component; a changed component yields an array
        // class of the component's raw class, so the component's own type arguments are lost.
        if (fieldType instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) fieldType).getGenericComponentType();

            Type componentTypeResolved = getFieldType(clazz, type, componentType);
            if (componentType != componentTypeResolved) {
                Class<?> componentClass = TypeUtils.getClass(componentTypeResolved);
                Class<?> arrayClass = Array.newInstance(componentClass, 0).getClass();
                return arrayClass;
            }

            return fieldType;
        }

        if (!TypeUtils.isGenericParamType(type)) {
            return fieldType;
        }

        // A bare type variable is looked up by name in the raw class of the type
        // TypeUtils.getGenericParamType returns. A match returns that actual argument; otherwise
        // the checks below continue.
        if (fieldType instanceof TypeVariable) {
            ParameterizedType paramType = (ParameterizedType) TypeUtils.getGenericParamType(type);

            Class<?> declaredClass = TypeUtils.getClass(paramType);

            TypeVariable<?> tv = (TypeVariable<?>) fieldType;

            for (int i = 0; i < declaredClass.getTypeParameters().length; ++i) {
                TypeVariable<?> declaredTypeVar = declaredClass.getTypeParameters()[i];
                if (declaredTypeVar.getName().equals(tv.getName())) {
                    Type actualType = paramType.getActualTypeArguments()[i];
                    return actualType;
                }
            }
        }

        if (!(fieldType instanceof ParameterizedType)) {
            return fieldType;
        }

        ParameterizedType parameterizedFieldType = (ParameterizedType) fieldType;
        Type[] arguments = parameterizedFieldType.getActualTypeArguments();

        ParameterizedType param = null;
        TypeVariable<?>[] typeVariables = null;

        // When type is not parameterized, one level up is tried: clazz's generic superclass
        // supplies the actual arguments, and the superclass's own parameters supply the names.
        if (type instanceof ParameterizedType) {
            param = (ParameterizedType) type;
            typeVariables = clazz.getTypeParameters();
        } else {
            Type superType = clazz.getGenericSuperclass();

            if (superType instanceof ParameterizedType) {
                param = (ParameterizedType) clazz.getGenericSuperclass();
                typeVariables = clazz.getSuperclass().getTypeParameters();
            }
        }

        boolean changed = false;
        Type[] actualArgs = null;
        for (int i = 0; i < arguments.length; ++i) {
            if (param == null) {
                break;
            }

            Type argType = arguments[i];

            // Arguments are matched to type variables by name, not by identity.
            if (argType instanceof TypeVariable) {
                TypeVariable<?> tv = (TypeVariable<?>) argType;

                for (int j = 0; j < typeVariables.length; ++j) {
                    TypeVariable<?> tv2 = typeVariables[j];

                    if (tv2.getName().equals(tv.getName())) {
                        if (actualArgs == null) {
                            actualArgs = param.getActualTypeArguments();
                        }
                        arguments[i] = actualArgs[j];
                        changed = true;
                    }
                }
            }

        }

        // Only a changed argument list produces a new ParameterizedTypeImpl, with the original
        // owner and raw type.
        if (changed) {
            ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(arguments, parameterizedFieldType.getOwnerType(),
                                            parameterizedFieldType.getRawType());
            return parameterizedType;
        }

        return fieldType;
    }

    /**
     * Replaces in place each entry of typeArgs that is one of typeVariables (also inside
     * parameterized entries) with the actual type at the same index of arguments.
     */
    private static boolean getArgument(Type[] typeArgs, TypeVariable[] typeVariables, Type[] arguments) {
        // Without actual arguments or type variables nothing can be replaced, and the false result
        // tells the caller nothing changed.
        if (arguments == null || typeVariables.length == 0) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < typeArgs.length; ++i) {
            Type typeArg = typeArgs[i];
            if (typeArg instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) typeArg;
                // Nested arguments are replaced on a clone, and a new ParameterizedTypeImpl wraps
                // them only if something changed.
                Type[] args = p.getActualTypeArguments().clone();
                if (getArgument(args, typeVariables, arguments)) {
                    typeArgs[i] = new ParameterizedTypeImpl(args, p.getOwnerType(), p.getRawType());
                    changed = true;
                }
            } else if (typeArg instanceof TypeVariable) {
                // j is capped by both arrays, so extra type variables without a matching argument
                // are left alone.
                for (int j = 0; j < typeVariables.length && j < arguments.length; ++j) {
                    if (typeArg.equals(typeVariables[j])) {
                        typeArgs[i] = arguments[j];
                        changed = true;
                        break;
                    }
                }
            }
        }
        return changed;
    }

    public String toString() {
        return name;
    }

    @Override
    public int compareTo(Object o) {
        FieldInfo other = (FieldInfo) o;
        return compareTo(other);
    }

    /**
     * Example: ordinal 0 named "b" sorts before ordinal 1 named "a"; with equal ordinals, "a"
     * comes before "b" by String.compareTo.
     */
    public int compareTo(FieldInfo other) {
        if (ordinal < other.ordinal) {
            return -1;
        } else if (ordinal > other.ordinal) {
            return 1;
        }
        return name.compareTo(other.name);
    }

    public boolean equals(FieldInfo other) {
        if (other == this) {
            return true;
        }

        return compareTo(other) == 0;
    }

    public JSONField getAnnotation() {
        if (methodAnnotation != null) {
            return methodAnnotation;
        }

        return fieldAnnotation;
    }

    public Object get(Object javaObject) throws IllegalAccessException, InvocationTargetException {
        // When fieldAccess is false, the method is invoked with no arguments, as a getter.
        return fieldAccess ? field.get(javaObject) : method.invoke(javaObject);
    }

    public void set(Object javaObject, Object value) throws IllegalAccessException, InvocationTargetException {
        // Writing prefers method over field whenever a method is present, regardless of
        // fieldAccess.
        if (method != null) {
            method.invoke(javaObject, value);
        } else {
            field.set(javaObject, value);
        }
    }
}
