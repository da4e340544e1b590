/*
 * Retrofit asks each call adapter factory about each service method's return type. This one
 * answers only for ZCall and takes the body type from ZCall's type argument. It wraps Retrofit's
 * Call so that body() can run it synchronously.
 */
package com.galvotor.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets GalvotorService methods return ZCall.
 */
public class ZCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null lets Retrofit try its other factories for this return type.
        if (getRawType(returnType) != ZCall.class) {
            return null;
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ZCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ZCall<?> adapt(Call<Object> call) {
                return new ZCall<Object>(call);
            }
        };
    }
}
