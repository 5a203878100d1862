/*
 * Picks the backend addresses for one build environment: the static env selects a branch in each
 * getter, and all four getters switch on the same value, so the hosts always come from one
 * environment.
 */
package com.dorrodor.kds.base;

/**
 * Description: 描述Retrofit 域名
 */

public class ApiUrls {

    /**
     * Environment selector shared by every getter here; values 1 and 2 map to distinct hosts, and
     * any value outside 1 to 3 leaves each getter returning null.
     */
    private static int env = 1;

    public static String getBossHost() {

        String url = null;

        switch (env) {
            case 1:
                url = "https://main.example";
                break;

            case 2:
                url = "http://main-test.example";
                break;

            case 3:
                url = "";
                break;
        }
        return url;
    }


    public static String getSaleBaseUrl() {

        String url = null;

        switch (env) {

            case 1:
                url = "https://main.example/sale/";
                break;

            case 2:
                url = "http://main-test.example/sale/";
                break;

            case 3:
                url = "";
                break;
        }
        return url;
    }

    /**
     * Base address of the version-check service; App registers it under the domain name
     * newversion, which the Domain-Name header on getLatestVersion selects.
     */
    public static String getBaipaoHost() {

        String url = null;

        switch (env) {

            case 1:
                url = "https://version.example";
                break;

            case 2:
                url = "http://version-test.example:90";
                break;

            case 3:
                url = "";
                break;
        }
        return url;
    }

    public static String getWxShoppingUrl() {

        String url = null;

        switch (env) {

            case 1:
                url = "http://main.example/wx/shopping.html";
                break;

            case 2:
                url = "http://web-test.example:90/bosswx/shopping.html";
                break;

            case 3:
                url = "";
                break;
        }
        return url;
    }
}
