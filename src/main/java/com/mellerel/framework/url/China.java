/*
 * Holds two rows of encoded host strings, each row listing both entries in a different order.
 */
package com.mellerel.framework.url;

public class China extends UrlTemplate {
  public static final String[][] URLS= { 
		{ 
		"c3VwZXJzZGsuc3VwZXJzZGsuY24=",
		"c3VwZXJzZGstZHUuc3VwZXJzZGsuY24="
	},
		{ 
		"c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=",
		"c3VwZXJzZGsuc3VwZXJzZGsuY24="
	}
	}; 
}
