// Stand-in for Play services' ApiException: a failed call's status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super("Status code " + statusCode);
    }
}
