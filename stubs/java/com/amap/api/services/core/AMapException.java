// Stand-in for AMap search's AMapException: only the result code that the search listeners are
// called with on success.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
