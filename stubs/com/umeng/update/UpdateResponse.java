/* Stand-in for the update service's answer (the service can't be had here): the newer version. */
package com.umeng.update;

public class UpdateResponse {

    public String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
