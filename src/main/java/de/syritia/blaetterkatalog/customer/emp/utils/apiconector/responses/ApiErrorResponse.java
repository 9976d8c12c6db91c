package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ServerErrorPoJo;

import app.json.GsonProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The error side of a shop reply: an api code, a message (text or whatever the server sent) and,
 * for form errors, the messages per field.
 */
public class ApiErrorResponse {

    private boolean success;
    private int code;
    private Object message;
    private HashMap<String, ErrorMessage[]> messageMap = new HashMap<>();
    @SerializedName("error_description")
    private String errorDescription;

    public int getCode() {
        return code;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Object getMessage() {
        return message;
    }

    public HashMap<String, ErrorMessage[]> getMessageMap() {
        // An error body read as it stands holds the messages per field in its "message" object.
        if (messageMap.isEmpty() && message instanceof Map) {
            Gson gson = GsonProvider.getGson();
            messageMap = gson.fromJson(gson.toJsonTree(message), new TypeToken<HashMap<String, ErrorMessage[]>>() {}.getType());
        }
        return messageMap;
    }

    /** The refresh-token errors after which the session is dropped (as the old ApiConnector does). */
    public boolean isAuthError() {
        return code == 20102 || code == 20121 || code == 20122 || code == 20123;
    }

    /** The server names the recaptcha field among the errors when a login needs a solved challenge. */
    public boolean isRecaptchaMissing() {
        return messageMap != null && getMessageMap().containsKey("recaptcha");
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setFromPlainMessage(ServerErrorPoJo serverError) {
        this.message = serverError.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageMap(HashMap<String, ErrorMessage[]> messageMap) {
        this.messageMap = messageMap;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "ApiErrorResponse{code=" + code + ", message=" + message + ", errorDescription=" + errorDescription + "}";
    }
}
