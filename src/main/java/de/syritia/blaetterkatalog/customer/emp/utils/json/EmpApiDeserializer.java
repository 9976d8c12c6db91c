/*
 * Turns an API response envelope into a ShopResponse whose data type comes from the parameterized
 * type that Gson passes in. Two envelope shapes are recognised. One has a "status" member and is
 * read as AppApiResponse, with the payload under "result". The other has a "success" flag, the
 * payload under "data" and error details under "code", "message" or "error_description". In both
 * shapes, failures become an ApiErrorResponse on the ShopResponse rather than an exception, and
 * unexpected message or data shapes are logged through CrashReporting.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppApiResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import prefs2.CrashReporting;

public class EmpApiDeserializer implements JsonDeserializer<ShopResponse<?>> {

    @Override
    public ShopResponse<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ShopResponse returnVal = new ShopResponse<>();
        JsonObject jsonObject = json.getAsJsonObject();
        // The presence of "status" selects the first envelope shape; when it is absent, "success"
        // is expected instead.
        if (jsonObject.has("status")) {
            final AppApiResponse appApiResponse = (AppApiResponse) context.deserialize(jsonObject, AppApiResponse.class);
            // The payload type is the first type argument of typeOfT, so it must be a
            // parameterized ShopResponse type; a null or missing "result" yields null.
            final Object returnData = context.deserialize(jsonObject.get("result"),
                    ((ParameterizedType) typeOfT).getActualTypeArguments()[0]);
            returnVal = new ShopResponse<>();
            int statusCode = appApiResponse.getStatus();
            // Any status under 400 counts as success: 200 and 399 succeed, while 400 and 500 fail.
            boolean success = statusCode < 400;
            returnVal.setSuccess(success);
            // An error object is also set when the status succeeds but "result" is null, and in
            // that case success stays true.
            if (!success || returnData == null) {
                String s;
                ApiErrorResponse error;
                if ((s = appApiResponse.getMessage()) == null) {
                    // Used when the envelope carries no message.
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
            // The success member is required here; without it, get returns null and getAsBoolean
            // throws NullPointerException.
            boolean success = jsonObject.get("success").getAsBoolean();
            returnVal.setSuccess(success);
            if (!success) {
                ApiErrorResponse errorMessage = new ApiErrorResponse();
                if (jsonObject.has("code")) {
                    errorMessage.setCode(jsonObject.get("code").getAsInt());
                }
                if (jsonObject.has("message")) {
                    JsonElement messageBody = jsonObject.get("message");
                    // the message may arrive as a JSON object encoded in a string
                    if (messageBody instanceof JsonPrimitive && messageBody.getAsString().startsWith("{")) {
                        messageBody = JsonParser.parseString(messageBody.getAsString());
                    }
                    if (messageBody instanceof JsonObject) {
                        // ErrorMessageMapToken carries the generic map type, which a plain class
                        // literal cannot express.
                        final Type tokenFromType = new ErrorMessageMapToken().getType();
                        final HashMap<String, ErrorMessage[]> errorMessageMap =
                                (HashMap<String, ErrorMessage[]>) context.deserialize(messageBody, tokenFromType);
                        errorMessage.setMessageMap(errorMessageMap);
                        ErrorMessage errorMessage2;
                        String msg = "";
                        if (errorMessageMap != null && !errorMessageMap.isEmpty()) {
                            // Uses whichever key the HashMap iterates first, so with several keys
                            // the choice follows hash order, not the order in the JSON. The
                            // message stays empty when the map, its first array or that array's
                            // first entry is missing.
                            final ErrorMessage[] errMap =
                                    errorMessageMap.get(errorMessageMap.keySet().iterator().next());
                            if (errMap != null
                                    && errMap.length > 0
                                    && (errorMessage2 = errMap[0]) != null) {
                                msg = errorMessage2.getMessage();
                            }
                        }
                        errorMessage.setMessage(msg);
                    } else if (messageBody instanceof JsonPrimitive) {
                        errorMessage.setMessage(messageBody.getAsString());
                    } else if (messageBody instanceof JsonArray) {
                        // An array or any other shape is only logged, and the error keeps no
                        // message.
                        CrashReporting.log("Did not expect json array: " + messageBody.toString());
                    } else {
                        CrashReporting.log("Received invalid json? " + messageBody.toString());
                    }
                } else {
                    // error_description is read only when there is no message member.
                    if (jsonObject.has("error_description"))
                        errorMessage.setErrorDescription(
                                jsonObject.get("error_description").getAsString());
                }
                returnVal.setErrorMessage(errorMessage);
            } else {
                // A missing data member is logged, and the result reports success with no data.
                if (jsonObject.get("data") != null) {
                    try {
                        JsonElement data = jsonObject.get("data");
                        // Both branches pass the same element and target type to the context.
                        if (data instanceof JsonArray) {
                            returnVal.setData(
                                    context.deserialize((JsonArray) jsonObject.get("data"),
                                            ((ParameterizedType) typeOfT).getActualTypeArguments()[0]));
                        } else {
                            returnVal.setData(
                                    context.deserialize(jsonObject.get("data"),
                                            ((ParameterizedType) typeOfT).getActualTypeArguments()[0]));
                        }
                    } catch (JsonParseException exception) {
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
