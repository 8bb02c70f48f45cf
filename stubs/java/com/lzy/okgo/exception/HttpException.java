// Stand-in for OkGo's HttpException (com.lzy.okgo.exception), which no registry serves: the server
// answered 404 or 5xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
