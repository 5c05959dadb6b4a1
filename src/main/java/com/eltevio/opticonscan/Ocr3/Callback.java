/*
 * Declares a single no-argument, no-result action that callers can pass as a lambda.
 */
package com.eltevio.opticonscan.Ocr3;

@FunctionalInterface
public interface Callback {
    public void call();
}
