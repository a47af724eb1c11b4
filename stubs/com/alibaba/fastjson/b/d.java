// Stand-in: fastjson's type helper as a_2 calls it (d.a), which fastjson 1.2.83 keeps private.
package com.alibaba.fastjson.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class d {

    /**
     * Replaces in place each entry of typeArgs that is one of typeVariables (also inside
     * parameterized entries) with the actual type at the same index of arguments.
     */
    public static boolean a(Type[] typeArgs, TypeVariable[] typeVariables, Type[] arguments) {
        if (arguments == null || typeVariables.length == 0) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < typeArgs.length; ++i) {
            Type typeArg = typeArgs[i];
            if (typeArg instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) typeArg;
                Type[] args = p.getActualTypeArguments().clone();
                if (a(args, typeVariables, arguments)) {
                    typeArgs[i] = new c(args, p.getOwnerType(), p.getRawType());
                    changed = true;
                }
            } else if (typeArg instanceof TypeVariable) {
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
}
