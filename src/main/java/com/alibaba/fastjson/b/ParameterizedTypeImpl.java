/*
 * A plain ParameterizedType built from given arguments, owner and raw type, used when type
 * variables have been replaced by actual types. The argument array is kept and returned as given,
 * without copying, so changing the array passed in or the one returned changes this type.
 */
package com.alibaba.fastjson.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type[] actualTypeArguments;
    private final Type   ownerType;
    private final Type   rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType){
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    public Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    public Type getOwnerType() {
        return ownerType;
    }

    public Type getRawType() {
        return rawType;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires this exact class, so any other ParameterizedType implementation with
        // the same parts is never equal to one of these.
        if (o == null || getClass() != o.getClass()) return false;

        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;

        if (!Arrays.equals(actualTypeArguments, that.actualTypeArguments)) return false;
        if (ownerType != null ? !ownerType.equals(that.ownerType) : that.ownerType != null) return false;
        if (rawType != null ? !rawType.equals(that.rawType) : that.rawType != null) return false;

        return true;
    }

    public int hashCode() {
        // Null parts hash to 0, matching the null checks in equals.
        int result = actualTypeArguments != null ? Arrays.hashCode(actualTypeArguments) : 0;
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
