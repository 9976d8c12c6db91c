/*
 * Generic envelope whose success flag, payload of type T and error are set independently: nothing
 * here ties isSuccess to which of data or errorMessage holds a value, so callers check the flag
 * before reading either.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * A shop reply unwrapped by EmpApiDeserializer: success with data, or an error.
 */
public class ShopResponse<T> {

    private boolean success;
    private T data;
    private ApiErrorResponse errorMessage;

    public T getData() {
        return data;
    }

    public ApiErrorResponse getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorMessage(ApiErrorResponse errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Prints all three fields through string concatenation, so null fields appear as null.
        return "ShopResponse{success=" + success + ", data=" + data + ", errorMessage=" + errorMessage + "}";
    }
}
