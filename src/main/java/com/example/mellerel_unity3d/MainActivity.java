/*
 * Hosts the Unity player and keeps the MelleRel Unity bridge in step with the activity lifecycle.
 * onCreate turns on the bridge's logging, then initialises the bridge and its ads, both with the
 * foreign URL type. Each later callback calls the superclass first and then passes the same
 * arguments to the matching MelleRelForUnity method.
 */
package com.example.mellerel_unity3d;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.unity3d.MelleRelForUnity;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("mellerel", "start to init");
		MelleRelForUnity.isOpenLog(true);
		MelleRelForUnity.init(this, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		MelleRelForUnity.initAd(this, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("mellerel", "unity onStop");
		MelleRelForUnity.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("mellerel", "unity onStart");
		MelleRelForUnity.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MelleRelForUnity.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MelleRelForUnity.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MelleRelForUnity.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("mellerel", "unity onPause");
		MelleRelForUnity.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MelleRelForUnity.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MelleRelForUnity.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MelleRelForUnity.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass runs first, so the Unity activity sees the result before the bridge does;
		// request code, result code and intent are passed on unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		MelleRelForUnity.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		Log.e("mellerel", "pressed exit");
		super.onBackPressed();
	}
}
