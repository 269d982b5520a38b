package com.mivorio.dev518376.app501032;

import com.bumptech.glide.f.b_2;

/**
 * Holds one Glide request, so that the targets that share the holder share the request.
 */
public class RequestHolder {
    private b_2 request;

    public b_2 getRequest() {
        return request;
    }

    public void setRequest(b_2 request) {
        this.request = request;
    }
}
