package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.h_2;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.r_2;
import com.google.gson.k_2;
import com.google.gson.l_2;
import com.google.gson.m_2;
import com.google.gson.n_2;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppApiResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import prefs2.CrashReporting;

/**
 * Handles two response shapes: objects with "status" carry the payload under "result"; others
 * carry "success" plus either "data" or error fields.
 */
public class EmpApiDeserializer implements g_2<ShopResponse<?>> {

    @Override
    public ShopResponse<?> a(h_2 json, Type typeOfT, TreeTypeAdapter.a_2 context) throws l_2 {
        ShopResponse returnVal = new ShopResponse<>();
        k_2 jsonObject = json.h();
        final r_2 jsonObjectSet = jsonObject.a;
        if (jsonObject.p("status")) {
            final AppApiResponse appApiResponse = (AppApiResponse) context.a(jsonObject, AppApiResponse.class);
            // The payload type is the first type argument of typeOfT, so it must be a
            // parameterized ShopResponse type, and "result" must be an object for the cast to
            // hold.
            final Object returnData = context.a((k_2) jsonObjectSet.get("result"),
                    ((ParameterizedType) typeOfT).getActualTypeArguments()[0]);
            returnVal = new ShopResponse<>();
            int statusCode = appApiResponse.getStatus();
            // Any status below 400 counts as success; for example, 204 succeeds and 404 fails.
            boolean success = statusCode < 400;
            returnVal.setSuccess(success);
            // A success status with a null result still gets an error attached, while success
            // stays true.
            if (!success || returnData == null) {
                String s;
                ApiErrorResponse error;
                if ((s = appApiResponse.getMessage()) == null) {
                    // Fallback text used when the server sends no message.
                    s = "ERROR:10101";
                }
                error = new ApiErrorResponse();
                error.setSuccess(false);
                error.setCode(statusCode);
                error.setMessage(s);
                returnVal.setErrorMessage(error);
            } else {
                returnVal.setData(returnData);
            }
        } else {
            // This shape requires "success"; its boolean chooses between the error and data paths.
            boolean success = jsonObject.n("success").b();
            returnVal.setSuccess(success);
            if (!success) {
                ApiErrorResponse errorMessage = new ApiErrorResponse();
                if (jsonObject.p("code")) {
                    errorMessage.setCode(jsonObject.n("code").c());
                }
                if (jsonObject.p("message")) {
                    h_2 messageBody = jsonObject.n("message");
                    // the message may arrive as a JSON object encoded in a string
                    if (!(messageBody instanceof k_2) && messageBody.k().startsWith("{")) {
                        messageBody = m_2.b(messageBody.k());
                    }
                    // An object message is a map from keys to ErrorMessage arrays. The summary
                    // text is the first message under whichever key the HashMap yields first,
                    // which has no fixed order. An empty map or missing entries leave the text as
                    // "".
                    if (messageBody instanceof k_2) {
                        final Type tokenFromType = new ErrorMessageMapToken().g();
                        final HashMap<String, ErrorMessage[]> errorMessageMap =
                                (HashMap<String, ErrorMessage[]>) context.a(messageBody, tokenFromType);
                        errorMessage.setMessageMap(errorMessageMap);
                        ErrorMessage errorMessage2;
                        String msg = "";
                        if (errorMessageMap != null && !errorMessageMap.isEmpty()) {
                            final ErrorMessage[] errMap =
                                    errorMessageMap.get(errorMessageMap.keySet().iterator().next());
                            if (errMap != null
                                    && errMap.length > 0
                                    && (errorMessage2 = errMap[0]) != null) {
                                msg = errorMessage2.getMessage();
                            }
                        }
                        errorMessage.setMessage(msg);
                    } else if (messageBody instanceof n_2) {
                        errorMessage.setMessage(messageBody.k());
                    } else if (messageBody instanceof f_2) {
                        // Array bodies and any other bodies are only logged, and the error then
                        // has no message text.
                        CrashReporting.log("Did not expect json array: " + messageBody.k());
                    } else {
                        CrashReporting.log("Received invalid json? " + messageBody.k());
                    }
                } else {
                    // "error_description" is only read when there is no "message" key.
                    if (jsonObject.p("error_description"))
                        errorMessage.setErrorDescription(
                                jsonObject.n("error_description").k());
                }
                returnVal.setErrorMessage(errorMessage);
            } else {
                // Array and object data are both read as the first type argument; when "data" is
                // missing, this is logged and the response carries no data.
                if (jsonObject.n("data") != null) {
                    try {
                        h_2 data = jsonObject.n("data");
                        if (data instanceof f_2) {
                            returnVal.setData(
                                    context.a((f_2) jsonObjectSet.get("data"),
                                            ((ParameterizedType) typeOfT).getActualTypeArguments()[0]));
                        } else {
                            returnVal.setData(
                                    context.a((k_2) jsonObjectSet.get("data"),
                                            ((ParameterizedType) typeOfT).getActualTypeArguments()[0]));
                        }
                    } catch (l_2 exception) {
                        throw exception;
                    }
                } else {
                    CrashReporting.log("Json data object missing " + jsonObject);
                }
            }
        }
        return returnVal;
    }
}
