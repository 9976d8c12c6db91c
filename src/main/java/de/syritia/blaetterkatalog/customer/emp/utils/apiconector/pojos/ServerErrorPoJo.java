package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A plain error body of a failed HTTP call: message, api code and success flag.
 */
public class ServerErrorPoJo {

    private String message;
    private int code;
    private boolean success;

    public ServerErrorPoJo(String message, int code, boolean success) {
        this.message = message;
        this.code = code;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "ServerErrorPoJo{message=" + message + ", code=" + code + ", success=" + success + "}";
    }
}
