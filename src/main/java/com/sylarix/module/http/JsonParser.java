/*
 * Parses JSON text into one bean, or a list of beans, of a given class through one shared Gson
 * instance. The fromJson methods only delegate to parse and parseList.
 */
package com.sylarix.module.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns JSON text into beans with Gson.
 */
public class JsonParser<T> {

    /**
     * Gson instances are thread-safe, so one static instance serves every parser.
     */
    private static final Gson GSON = new Gson();

    public T parse(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public T fromJson(String json, Class<T> cls) {
        return parse(json, cls);
    }

    public List<T> parseList(String json, Class<T> cls) {
        // getParameterized builds the List-of-cls type at runtime, so "[{...}]" becomes a list of
        // cls beans instead of Gson's default maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public List<T> fromJsonList(String json, Class<T> cls) {
        return parseList(json, cls);
    }
}
