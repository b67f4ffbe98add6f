/*
 * Shows the web page from the "url" extra inside SdkActivity, under a title bar that offers only a
 * close button. The page is fetched on a worker thread and handed to the main thread, which loads
 * it into the WebView.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;

import java.io.IOException;

/**
 * 网页界面：the page of the "url" extra, fetched through HttpUtils and shown in a WebView.
 */
public class WebModel extends BaseModel {

	public WebModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		final String url = intent.getStringExtra("url");
		LinearLayout layout = new LinearLayout(sdkActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TitleLayout title = new TitleLayout(sdkActivity);
		title.setEnableBack(false);
		title.setEnableClose(true);
		final WebView webView = new WebView(sdkActivity);
		layout.addView(title);
		// Zero height with weight 1 lets the WebView fill the space below the title.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		sdkActivity.setContentView(layout);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String page;
				try {
					page = new HttpUtils().sendSync(HttpRequest.HttpMethod.GET, url, null, String.class);
				} catch (IOException e) {
					// A failed fetch shows the exception's text as the page.
					page = String.valueOf(e);
				}
				final String html = page;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Using url as the base lets the page's relative links and resources
						// resolve against its own address.
						webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
					}
				});
			}
		}).start();
	}
}
