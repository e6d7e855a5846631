/*
 * Reads a List leniently: a single JSON object becomes a one-element list, an array is read
 * element by element, and any other token is skipped, leaving an empty list. elementType must be
 * set first, as the factory in this package does.
 */
package com.brilavo.tdframework.proxy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


public class ParserProxy$ArrayAdapter<T> extends TypeAdapter<List<T>> {

    public Class elementType;

    @Override
    public final void write(JsonWriter out, List<T> lists) {

    }

    @Override
    public final List<T> read(JsonReader in) throws IOException {
        List<T> retList = new ArrayList<>();
        // A new Gson with the same factory is built on each read, so List fields inside the
        // elements get the same tolerance.
        GsonBuilder builder = new GsonBuilder();
        ParserProxy$ArrayAdapterFactory factory = new ParserProxy$ArrayAdapterFactory();
        builder.registerTypeAdapterFactory(factory);
        Gson gson = builder.create();
        if (in.peek() == JsonToken.BEGIN_OBJECT) {//遇到的是单个数据
            T element = gson.fromJson(in, elementType);
            retList.add(element);

        } else if (in.peek() == JsonToken.BEGIN_ARRAY) {//遇到的是一个数组
            //开始解析{}
            in.beginArray();
            while (in.hasNext()) {
                T element = gson.fromJson(in, elementType);
                retList.add(element);
            }
            in.endArray();
        } else {
            // A string, number or JSON null is consumed here so the reader stays in step, and the
            // field becomes an empty list.
            in.skipValue();
        }
        //如果遇到是结尾,就直接返回retList这个数组就好了
        return retList;
    }
}
