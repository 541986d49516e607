/*
 * Pairs an image location string with an optional Bitmap and a flag telling whether the image came
 * from the network, with a second string, uriAfter, kept alongside the first.
 */
package com.misarix.dx.venue.models;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageUri implements Serializable{

    private String uri;
    private String uriAfter;
    /**
     * bitmap and fromNet are package-private, so classes in this package can read or write them
     * directly as well as through the accessors.
     */
    Bitmap bitmap;
    boolean fromNet;

    public boolean isFromNet() {
        return fromNet;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    public String getUriAfter() {
        return uriAfter;
    }

    public void setUriAfter(String uriAfter) {
        this.uriAfter = uriAfter;
    }


    /**
     * The no-argument form leaves both strings and the bitmap null and fromNet false.
     */
    public ImageUri() {
    }

    /**
     * uriAfter stays null and fromNet stays false.
     */
    public ImageUri(String uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /**
     * Same as the two-argument form, but fromNet is taken from isNet; uriAfter still stays null.
     */
    public ImageUri(String uri, Bitmap bitmap,boolean isNet) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.fromNet = isNet;
    }

    public ImageUri(String uri,String uriAfter, Bitmap bitmap,boolean fromNet) {
        this.uri = uri;
        this.uriAfter = uriAfter;
        this.bitmap = bitmap;
        this.fromNet = fromNet;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
