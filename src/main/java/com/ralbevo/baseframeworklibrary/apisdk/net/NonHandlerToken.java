/*
 * Method annotation retained at runtime, holding a single boolean that defaults to false and is
 * readable through reflection.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe:
 * Token失效错误处理不处理
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NonHandlerToken {
    boolean value() default false;
}
