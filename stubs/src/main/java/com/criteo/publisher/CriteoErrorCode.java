/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher;

public enum CriteoErrorCode {
    ERROR_CODE_INVALID_REQUEST,
    ERROR_CODE_NO_FILL
}
