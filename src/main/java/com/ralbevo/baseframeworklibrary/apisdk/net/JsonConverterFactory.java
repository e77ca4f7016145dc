/*
 * A Retrofit converter factory that answers only for service methods returning JSONObject. For
 * those it builds a JsonResponseBodyConverter and copies the three handling annotations into it.
 * It supplies no request body converters. Register it before a factory that accepts every type, or
 * it is never asked.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Responses as JSONObject through JsonResponseBodyConverter; other types are left to the next
 * factory.
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Identity comparison, so a JSONObject subclass or any parameterized type does not match.
        if (type != JSONObject.class) {
            return null;
        }
        JsonResponseBodyConverter<JSONObject> converter = new JsonResponseBodyConverter<>();
        for (Annotation annotation : annotations) {
            if (annotation instanceof NonHandlerError) {
                converter.setNotHanlderError(((NonHandlerError) annotation).value());
            } else if (annotation instanceof NonHandlerToken) {
                converter.setNotHanlderToken(((NonHandlerToken) annotation).value());
            } else if (annotation instanceof ExceptHandlerCodeError) {
                converter.setExceptHanderCodes(((ExceptHandlerCodeError) annotation).value());
            }
        }
        return converter;
    }
}
