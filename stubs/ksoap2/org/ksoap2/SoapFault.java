/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault: a fault answer from the SOAP service.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String message) {
        super(message);
    }
}
