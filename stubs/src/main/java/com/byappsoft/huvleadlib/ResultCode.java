/* Stand-in for the Adnova ad SDK (com.byappsoft.huvleadlib): only the members the Adnova adapters call. */
package com.byappsoft.huvleadlib;

public class ResultCode {
    private final String message;

    public ResultCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
