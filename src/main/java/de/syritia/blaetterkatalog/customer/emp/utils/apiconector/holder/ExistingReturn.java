package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import java.io.Serializable;

/**
 * A return already registered for an order; handed to the return QR code screen.
 */
public class ExistingReturn implements Serializable {

    /** The text that the return's QR code encodes. */
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
