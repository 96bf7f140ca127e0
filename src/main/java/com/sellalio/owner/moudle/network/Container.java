/*
 * Static base URLs that RetrofitHelper reads each time it builds a service.
 */
package com.sellalio.owner.moudle.network;

public class Container {
    public static String basePlUrl = "https://platapi.example:8001/";
    public static String loactionDistrict = "";
}
