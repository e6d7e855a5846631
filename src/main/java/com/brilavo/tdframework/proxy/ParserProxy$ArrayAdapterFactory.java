/*
 * Supplies a lenient ParserProxy$ArrayAdapter for types whose raw class is exactly List, taking
 * the first type argument as the element class. Returning null tells Gson to use its usual adapter
 * instead.
 */
package com.brilavo.tdframework.proxy;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class ParserProxy$ArrayAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // A raw List, or a type argument that is not a Class such as List<List<Foo>>, fails a cast
        // and falls to the catch, which also returns null.
        try {
            Type actual = type.getType();
            Type raw = type.getRawType();
            Class rawClass;
            if (raw == List.class) {
                rawClass = (Class) ((ParameterizedType) actual).getActualTypeArguments()[0];
            } else {//只对集合做容错，其它类型不处理
                return null;
            }
            ParserProxy$ArrayAdapter adapter = new ParserProxy$ArrayAdapter();
            adapter.elementType = rawClass;
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
