// Stand-in for AMap search's RegeocodeResult (com.amap.api.services.geocoder). The app only names
// it in its listener; no reverse geocoding is ever asked for, so it carries nothing.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
