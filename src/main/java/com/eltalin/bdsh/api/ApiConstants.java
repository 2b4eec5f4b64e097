/*
 * Holds the mutable base host on which ApiCommonConstants builds its endpoints.
 */
package com.eltalin.bdsh.api;

public class ApiConstants {
	public static  String base_host =  "https://cloud.example/delivery/";
}
