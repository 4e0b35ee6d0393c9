// Stand-in for Play services' ConnectionResult: a failed connection's status code.
package com.google.android.gms.common;

public class ConnectionResult {

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
