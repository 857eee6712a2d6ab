package com.velbeno.retrofit.function;

/**
 * The same mapping as {@link ResponseMapper}, under the name its callers use.
 */
public class ResponseFunction<T> extends ResponseMapper<T> {
}
