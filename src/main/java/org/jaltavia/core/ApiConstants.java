/*
 * Constants for the server base address and the certificate request path.
 */
package org.jaltavia.core;

class ApiConstants {
    static final String BASE_URL = "https://https://rtc-apitest.example";
    static final String CERT_PATH = "/api/v1/getCert";
}
