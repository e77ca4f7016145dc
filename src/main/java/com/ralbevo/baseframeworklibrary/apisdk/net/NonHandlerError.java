/*
 * Runtime-retained method annotation with one boolean value, false by default, so the flag can be
 * read by reflection.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe:
 * 解析code的时候如果报错了，是否要直接让后面的adapter处理
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NonHandlerError {
    boolean value() default false;
}
