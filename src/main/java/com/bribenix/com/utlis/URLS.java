/*
 * Two request addresses, each built by appending a page name to the shared base URL.
 */
package com.bribenix.com.utlis;

import com.bribenix.com.ApiUtils;

public class URLS {

    public static final String URL_Hospitals = ApiUtils.BASE_URL + "hospital_details.php";
    public static final String URL_NursingHomes = ApiUtils.BASE_URL + "nurshing_home.php";
}
