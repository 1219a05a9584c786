/*
 * Shows one progress dialog, built once in the constructor, while pages load in a WebView, and
 * hides it when each page finishes. A load error closes the dialog and finishes the hosting
 * activity. URLCenterActivity installs it with itself as the context.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BRWebViewClient extends WebViewClient {
	private ProgressDialog progressDialog;
	private Context mContext;
	public BRWebViewClient(Context nContext) {
		mContext = nContext;
		progressDialog = new ProgressDialog(mContext);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("加载中...");
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		try{
			progressDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try{
			progressDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public void onReceivedError(WebView theWebView, int errorCode, String description, String failingUrl){
		// The context is cast to Activity here, so the client must be built with an activity as
		// its context.
		progressDialog.dismiss();
		((Activity)mContext).finish();
		super.onReceivedError(theWebView, errorCode, description, failingUrl);
	}


}
