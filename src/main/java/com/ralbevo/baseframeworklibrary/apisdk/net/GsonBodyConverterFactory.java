/*
 * A Retrofit converter factory that answers for every type in both directions. Request objects
 * become JSON bodies through one shared Gson. Response bodies go to a GsonResponseBodyConverter
 * built on Gson's adapter for the declared type. The service method's NonHandlerError,
 * NonHandlerToken and ExceptHandlerCodeError values are copied into that converter. Because
 * responseBodyConverter never returns null, Retrofit consults no factory registered after this one
 * for responses.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Request bodies as Gson JSON; responses through GsonResponseBodyConverter, set up from the service
 * method's annotations.
 */
public final class GsonBodyConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Gson instances are thread-safe, so one serves every converter this factory makes.
     */
    private final Gson gson = new Gson();

    public static GsonBodyConverterFactory create() {
        return new GsonBodyConverterFactory();
    }

    private GsonBodyConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken keeps generic arguments, so a List<Foo> return type gets an adapter for the
        // list and its Foo elements.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        GsonResponseBodyConverter<?> converter = new GsonResponseBodyConverter<>(adapter);
        // Only the three handling annotations are read; others, such as the HTTP method
        // annotation, are ignored here.
        for (Annotation annotation : annotations) {
            if (annotation instanceof NonHandlerError) {
                converter.setNotHanlderError(((NonHandlerError) annotation).value());
            } else if (annotation instanceof NonHandlerToken) {
                converter.setIsNotHanlderToken(((NonHandlerToken) annotation).value());
            } else if (annotation instanceof ExceptHandlerCodeError) {
                converter.setExceptHanderCode(((ExceptHandlerCodeError) annotation).value());
            }
        }
        return converter;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // The runtime class, so a subclass body keeps its own fields
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
