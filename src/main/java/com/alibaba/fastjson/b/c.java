package com.alibaba.fastjson.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class c implements ParameterizedType {

    private final Type[] a;
    private final Type   b;
    private final Type   c;

    public c(Type[] actualTypeArguments, Type ownerType, Type rawType){
        this.a = actualTypeArguments;
        this.b = ownerType;
        this.c = rawType;
    }

    public Type[] getActualTypeArguments() {
        return a;
    }

    public Type getOwnerType() {
        return b;
    }

    public Type getRawType() {
        return c;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        c that = (c) o;

        if (!Arrays.equals(a, that.a)) return false;
        if (b != null ? !b.equals(that.b) : that.b != null) return false;
        if (c != null ? !c.equals(that.c) : that.c != null) return false;

        return true;
    }

    public int hashCode() {
        int result = a != null ? Arrays.hashCode(a) : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + (c != null ? c.hashCode() : 0);
        return result;
    }
}
