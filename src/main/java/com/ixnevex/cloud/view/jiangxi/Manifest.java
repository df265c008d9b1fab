/*
 * Holds the name of the app's custom permission as a compile-time string constant.
 */
package com.ixnevex.cloud.view.jiangxi;

public final class Manifest {
   public static final class permission {
       public static final java.lang.String JPUSH_MESSAGE="com.ixnevex.cloud.view.jiangxi.permission.JPUSH_MESSAGE";
   }
}
