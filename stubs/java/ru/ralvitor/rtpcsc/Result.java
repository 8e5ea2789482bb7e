// Stand-in for the token library's result holder: a value or the exception that prevented it.
package ru.ralvitor.rtpcsc;

public final class Result<T> {
    private final T value;
    private final Exception error;

    private Result(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value, null);
    }

    public static <T> Result<T> failure(Exception error) {
        if (error == null) {
            throw new NullPointerException("error");
        }
        return new Result<>(null, error);
    }

    /** The value of a success; a failure throws its exception. */
    public T getOrThrow() throws Exception {
        if (error != null) {
            throw error;
        }
        return value;
    }
}
