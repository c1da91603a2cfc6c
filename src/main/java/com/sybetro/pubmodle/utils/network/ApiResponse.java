/*
 * Envelope that fastjson builds from each response body, holding a status object and the payload
 * as a string.
 */
package com.sybetro.pubmodle.utils.network;

public class ApiResponse {
    public ResponseStatus status;
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
