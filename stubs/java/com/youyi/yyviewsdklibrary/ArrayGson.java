// Stand-in for the vendor's view SDK (com.youyi.yyviewsdklibrary): a thin wrapper that hands
// JSON parsing on to Gson.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;

public class ArrayGson {

    private final Gson mGson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }
}
