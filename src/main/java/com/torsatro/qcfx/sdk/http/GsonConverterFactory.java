/*
 * Lets Retrofit parse each response body into the requested type with the given Gson. Only
 * responses are converted; request bodies are left to Retrofit's other factories.
 */
package com.torsatro.qcfx.sdk.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads JSON answers with Gson.
 */
public class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                return gson.getAdapter(TypeToken.get(type)).fromJson(body.charStream());
            } finally {
                // Closing in finally releases the body even when parsing throws.
                body.close();
            }
        };
    }
}
