/*
 * Maps numeric server error codes to default English messages. The leading digit groups them:
 * internal, authorization, parameter, validation and user account errors. Some messages contain a
 * %s placeholder that is left for the caller to fill. The enum has no lookup by code, so a caller
 * must search values() to match a code.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import com.google.common.base.MoreObjects;

public enum ServerError {

                         /**
                          * Internal error.
                          */
                         Error_10101(10101, "Unexpected internal error occured."),

                         /**
                          * Session, token, client and login errors.
                          */
                         Error_20101(20101, "Session expired"),
                         Error_20102(20102, "Refresh Token invalid."),
                         Error_20104(20104, "Authorization for this request is missing."),
                         Error_20106(20106, "The grant type was not specified in the request"),
                         Error_20107(20107, "Grant type '%s' not supported', params"),
                         Error_20113(20113, "The access token provided is invalid"),
                         Error_20115(20115, "The access token provided has expired"),
                         Error_20117(20117, "This client is invalid or must authenticate using a client secret"),
                         Error_20118(20118, "The client credentials are invalid"),
                         Error_20121(20121, "Missing parameter, \"refresh_token\" is required"),
                         Error_20122(20122, "Invalid refresh token"),
                         Error_20123(20123, "Refresh token has expired"),
                         Error_20124(20124, "Missing parameters, \"username\" and \"password\" required"),
                         Error_20125(20125, "Invalid username and password combination"),
                         Error_20126(20126, "Failed login attempt"),

                         /**
                          * Missing request parameter.
                          */
                         Error_30201(30201, "Parameter '%s' is missing"),

                         /**
                          * Input validation errors.
                          */
                         Error_30401(30401, "Username has to be a valid email address."),
                         Error_30501(30501, "Properties 'password' and 'passwordRepeat' do not match."),

                         /**
                          * User and account errors.
                          */
                         Error_40201(40201, "This User does not have any addresses."),
                         Error_40301(40301, "Username '%s' already exists."),
                         Error_40303(40303, "User has to accept Terms and Conditions."),
                         Error_40314(40314, "The user is too young to register"),
                         Error_40315(40315, "Please fill in your birthday");

    private String errorMessage;
    private int errorCode;

    /**
     * Each constant pairs its code with its message; nothing else sets them.
     */
    ServerError(int errCode, String errMsg) {
        this.errorCode = errCode;
        this.errorMessage = errMsg;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public final String toString() {
        // Example: Error_20101 prints as ServerError{errorCode=20101, errorMessage=Session
        // expired}; use name() to get the constant name.
        return MoreObjects.toStringHelper(this).add("errorCode", errorCode)
                .add("errorMessage", errorMessage).toString();
    }
}
