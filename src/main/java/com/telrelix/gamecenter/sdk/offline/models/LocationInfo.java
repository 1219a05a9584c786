/*
 * Plain holder for a float latitude and longitude plus a location string.
 */
package com.telrelix.gamecenter.sdk.offline.models;

public class LocationInfo {
    public float lat, lng;
    public String location;
}
