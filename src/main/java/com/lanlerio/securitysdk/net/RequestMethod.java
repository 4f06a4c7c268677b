/*
 * Selects which IRestService call RequestService.execute makes for a request.
 */
package com.lanlerio.securitysdk.net;

public enum RequestMethod {
    GET, POST, POST_BY_SIGN, PUT, DELETE,DOWNLOAD
}
