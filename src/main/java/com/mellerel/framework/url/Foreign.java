/*
 * Holds three rows of three encoded host strings, each row starting with a different entry
 * followed by the other two.
 */
package com.mellerel.framework.url;

public class Foreign extends UrlTemplate {
  /**
   * This static array hides the inherited instance field of the same name.
   */
  public static final String[][] URLS= { 
		{ 
		"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t",
		"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t",
		"c3VwZXJzZGstZnIuZ3RhcmNhZGUuY29t"
	},
		{ 
		"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t",
		"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t",
		"c3VwZXJzZGstZnIuZ3RhcmNhZGUuY29t"
	},
		{ 
		"c3VwZXJzZGstZnIuZ3RhcmNhZGUuY29t",
		"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t",
		"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t"
	}
	}; 
}
