/*
 * The two methods HttpRequest can build: GET without a body, POST with one.
 */
package com.welrorel.protection.d;

public enum HttpMethod {

    GET, POST

}
