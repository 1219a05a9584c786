/*
 * Full-screen activity that shows the page named by the intent's url extra in a WebView with
 * JavaScript enabled. It uses BRWebViewClient for the loading dialog and for closing on load
 * errors.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class URLCenterActivity extends Activity {

	private LinearLayout layout;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(layout);
		Intent intent = this.getIntent();
		String url = intent.getStringExtra("url");
		webView = new WebView(this);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Passing this activity matters, because BRWebViewClient casts its context to Activity to
		// finish it on errors.
		webView.setWebViewClient(new BRWebViewClient(this));
		webView.loadUrl(url);
		layout.addView(webView);
	}
	
	

}
