/*
 * Holds the one base address that every backend request in the app is built on.
 */
package com.bribenix.com;

public class ApiUtils {

    public static final String BASE_URL = "https://backend.example/app/";
}
