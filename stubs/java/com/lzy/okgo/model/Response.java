// Stand-in for OkGo's Response (com.lzy.okgo.model), which no registry serves: the converted body or
// the failure of one request, handed to the callback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Exception exception;

    public Response(T body, Exception exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
