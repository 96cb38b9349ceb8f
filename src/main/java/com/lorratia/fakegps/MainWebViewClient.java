package com.lorratia.fakegps;

import android.content.Intent;
import android.net.Uri;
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

   /** Links in the map page (its attribution) open in the browser; the WebView keeps the map and its bridge. */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      return true;
   }
}
