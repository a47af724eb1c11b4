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

public class a_2 implements Comparable {

    private int                     n                 = 0;

    public final Class<?>           h;

    public final Type               g;

    public final Class<?>           f;

    public final Field              c;

    public final Method             b;

    public final String             a;

    private final JSONField             p;

    private final JSONField             o;

    public final long               l;

    public final boolean            j;

    public final boolean            e;

    public final boolean            i;

    public final String             k;

    public final String[]           m;

    public final boolean            d_3;

    public a_2(String name, Class<?> declaringClass, Class<?> fieldClass, Type fieldType, Field field
            , int ordinal, int serialzeFeatures){
        this.a = name;
        this.h = declaringClass;
        this.f = fieldClass;
        this.g = fieldType;
        this.b = null;
        this.c = field;
        this.n = ordinal;
        this.j = fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(fieldClass);
        this.p = null;
        this.o = null;
        if (field != null) {
            int modifiers = field.getModifiers();
            d_3 = ((modifiers & Modifier.PUBLIC) != 0) || b == null;
            e = Modifier.isTransient(modifiers);
        } else {
            d_3 = false;
            e = false;
        }
        this.i = false;
        {
            // FNV-1a 64 位哈希
            long fieldHash = 0xcbf29ce484222325L;
            for (int i = 0; i < name.length(); ++i) {
                char ch = name.charAt(i);
                fieldHash ^= ch;
                fieldHash *= 0x100000001b3L;
            }
            this.l = fieldHash;
        }
        this.k = null;
        this.m = new String[0];
    }

    public a_2(String name, Method method, Field field, Class<?> clazz, Type type, int ordinal, int serialzeFeatures
                     , JSONField fieldAnnotation, JSONField methodAnnotation, boolean genericFieldSupport){
        this.a = name;
        this.b = method;
        this.c = field;
        this.n = ordinal;
        this.p = fieldAnnotation;
        this.o = methodAnnotation;

        {
            String label = null;
            JSONField methodAnnot = a();
            if (methodAnnot != null) {
                label = methodAnnot.format();
                if (label.trim().length() == 0) {
                    label = null;
                }
                this.m = methodAnnot.alternateNames();
            } else {
                this.m = new String[0];
            }
            this.k = label;
        }

        if (field != null) {
            int modifiers = field.getModifiers();
            this.d_3 = method == null //
                ||
                (((modifiers & Modifier.PUBLIC) != 0) //
                    && method.getReturnType() == field.getType());
            this.e = ((modifiers & Modifier.TRANSIENT) != 0);
        } else {
            this.d_3 = false;
            this.e = false;
        }

        {
            long fieldHash = 0xcbf29ce484222325L;
            for (int i = 0; i < name.length(); ++i) {
                char ch = name.charAt(i);
                fieldHash ^= ch;
                fieldHash *= 0x100000001b3L;
            }
            this.l = fieldHash;
        }

        Class<?> fieldClass;
        Type fieldType;
        if (method != null) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1) {
                fieldClass = types[0];
                if (fieldClass == Class.class || fieldClass == String.class || fieldClass.isPrimitive()
                        || !genericFieldSupport) {
                    fieldType = fieldClass;
                } else {
                    fieldType = method.getGenericParameterTypes()[0];
                }
                this.i = false;
            } else {
                fieldClass = method.getReturnType();
                if (fieldClass == Class.class || !genericFieldSupport) {
                    fieldType = fieldClass;
                } else {
                    fieldType = method.getGenericReturnType();
                }
                this.i = true;
            }
            this.h = method.getDeclaringClass();
        } else {
            fieldClass = field.getType();
            if (!fieldClass.isPrimitive() && fieldClass != String.class && !fieldClass.isEnum() && genericFieldSupport) {
                fieldType = field.getGenericType();
            } else {
                fieldType = fieldClass;
            }
            this.h = field.getDeclaringClass();
            this.i = Modifier.isFinal(field.getModifiers());
        }

        if (clazz != null && fieldClass == Object.class && fieldType instanceof TypeVariable) {
            TypeVariable<?> tv = (TypeVariable<?>) fieldType;

            Type genericInfo = type;

            Type[] actualTypes = null;

            if (genericInfo instanceof ParameterizedType) { // 得到泛型里的class类型对象。
                ParameterizedType pt = (ParameterizedType) genericInfo;
                actualTypes = pt.getActualTypeArguments();
            }
            Class<?> classType = clazz;
            for (;;) {
                if (classType == null || classType == Object.class || classType == h) {
                    break;
                }

                Type superClassType = classType.getGenericSuperclass();
                if (superClassType instanceof ParameterizedType) {
                    Type[] superClassActualTypes = ((ParameterizedType) superClassType).getActualTypeArguments();
                    TypeVariable<?>[] superClassTypeVariables = classType.getTypeParameters();
                    d.a(superClassActualTypes, superClassTypeVariables, actualTypes);
                    actualTypes = superClassActualTypes;
                }

                classType = classType.getSuperclass();
            }

            Type resolvedType = null;
            if (actualTypes != null) {
                TypeVariable<?>[] typeVariables = h.getTypeParameters();

                for (int i = 0; i < typeVariables.length; ++i) {
                    TypeVariable<?> typeVariable = typeVariables[i];
                    if (tv.equals(typeVariable)) {
                        resolvedType = actualTypes[i];
                        break;
                    }
                }
            }

            if (resolvedType != null) {
                this.f = TypeUtils.getClass(resolvedType);
                this.g = resolvedType;
                this.j = this.f.isEnum() && !JSONAware.class.isAssignableFrom(this.f);
                return;
            }
        }

        if (!(fieldType instanceof Class)) {
            Type genericFieldType = fieldType;

            fieldType = a(clazz, type == null ? clazz : type, fieldType);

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

        this.g = fieldType;
        this.f = fieldClass;

        this.j = !fieldClass.isArray() && fieldClass.isEnum() && !JSONAware.class.isAssignableFrom(fieldClass);
    }

    public static Type a(Class<?> clazz, Type type, Type fieldType) {
        if (clazz == null || type == null) {
            return fieldType;
        }

        if (fieldType instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) fieldType).getGenericComponentType();

            Type componentTypeResolved = a(clazz, type, componentType);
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

        if (changed) {
            c parameterizedType = new c(arguments, parameterizedFieldType.getOwnerType(),
                                            parameterizedFieldType.getRawType());
            return parameterizedType;
        }

        return fieldType;
    }

    public String toString() {
        return a;
    }

    @Override
    public int compareTo(Object o) {
        a_2 other = (a_2) o;
        return a(other);
    }

    public int a(a_2 other) {
        if (n < other.n) {
            return -1;
        } else if (n > other.n) {
            return 1;
        }
        return a.compareTo(other.a);
    }

    public boolean b(a_2 other) {
        if (other == this) {
            return true;
        }

        return a(other) == 0;
    }

    public JSONField a() {
        if (o != null) {
            return o;
        }

        return p;
    }

    public Object a(Object javaObject) throws IllegalAccessException, InvocationTargetException {
        return d_3 ? c.get(javaObject) : b.invoke(javaObject);
    }

    public void a(Object javaObject, Object value) throws IllegalAccessException, InvocationTargetException {
        if (b != null) {
            b.invoke(javaObject, value);
        } else {
            c.set(javaObject, value);
        }
    }
}
