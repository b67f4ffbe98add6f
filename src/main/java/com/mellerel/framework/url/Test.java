/*
 * Holds two rows of encoded host strings, each row listing both entries in a different order.
 */
package com.mellerel.framework.url;

public class Test extends UrlTemplate {
  public static final String[][] URLS= { 
		{ 
		"cWFzdXBlcnNkay5zdXBlcnNkay5jbg==",
		"cWFzdXBlcnNkay0yLnN1cGVyc2RrLmNu"
	},
		{ 
		"cWFzdXBlcnNkay0yLnN1cGVyc2RrLmNu",
		"cWFzdXBlcnNkay5zdXBlcnNkay5jbg=="
	}
	}; 
}
