/*
 * A mutable holder of one Request, null until it is set; every object given the same holder reads
 * and replaces the same request.
 */
package com.mivorio.dev518376.app501032;

import com.bumptech.glide.request.Request;

/**
 * Holds one Glide request, so that the targets that share the holder share the request.
 */
public class RequestHolder {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
