/* Stand-in for the FlyCode library (com.uzuu.flycode): the entry FlyCodeUtil calls after init; it prints what it is handed. */
package com.uzuu.flycode.command;

import android.content.Context;

public class FlyCode {
	private static FlyCode sInstance;

	/** The library's own spelling (a lower-case L), as FlyCodeUtil calls it. */
	public static synchronized FlyCode getlnstance() {
		if (sInstance == null) {
			sInstance = new FlyCode();
		}
		return sInstance;
	}

	public void init(Context context, String osConfigId, boolean isGta) {
		System.out.println("[FlyCode] init osConfigId=" + osConfigId + " isGta=" + isGta + " package=" + context.getPackageName());
	}
}
