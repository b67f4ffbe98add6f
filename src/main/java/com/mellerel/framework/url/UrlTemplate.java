/*
 * Base type whose only field is an instance array that starts empty.
 */
package com.mellerel.framework.url;

public class UrlTemplate {
	public String[] URLS = new String[0];
}
