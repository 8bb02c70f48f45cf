// Stand-in for OkGo's StorageException (com.lzy.okgo.exception), which no registry serves: storage
// missing or not permitted.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
