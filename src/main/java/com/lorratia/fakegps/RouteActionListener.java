/*
 * Adapts a GpxRoute and an integer kind into a Kotlin Function0: invoke forwards the activity and
 * route to one of four MainActivity functions and returns that call's result unchanged, kind 0
 * producing the route's view.
 */
package com.lorratia.fakegps;

import kotlin.jvm.functions.Function0;

public final class RouteActionListener implements Function0 {
   public final int kind;
   public final MainActivity activity;
   public final GpxRoute source;

   public RouteActionListener(MainActivity activity, GpxRoute source, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return MainActivity.gpxRouteViewFor(this.activity, this.source);
         case 1:
            return MainActivity.onGpxRouteItemClick(this.activity, this.source);
         case 2:
            return MainActivity.onGpxRoutePinClicked(this.activity, this.source);
         // Any kind above 2, or below 0, reaches the edit handler.
         default:
            return MainActivity.onGpxRouteEditClicked(this.activity, this.source);
      }
   }
}
