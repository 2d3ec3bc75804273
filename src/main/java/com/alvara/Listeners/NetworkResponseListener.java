/*
 * Callback taking a request's endpoint path and its parsed response object.
 */
package com.alvara.Listeners;

public interface NetworkResponseListener {
    void NetworkResponse(String url, Object response);
}
