package com.lorratia.fakegps;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MainWebViewClient extends WebViewClient {
   public final MainActivity activity;

   public MainWebViewClient(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      this.activity.updateMarkerInJS();
   }
}
