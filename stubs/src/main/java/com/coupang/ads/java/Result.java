/* Stand-in for the Coupang Ads SDK (com.coupang.ads): only the members the AdConnection Coupang sub view calls. */
package com.coupang.ads.java;

/** The outcome of one ad data load: a value, or the reason it failed. */
public class Result<T> {
    private final T value;
    private final String error;

    private Result(T value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<T>(value, null);
    }

    public static <T> Result<T> failure(String error) {
        return new Result<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
