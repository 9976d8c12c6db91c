/*
 * Mutable request body for sending feedback: an email, an emoji rating, the feedback text, and
 * app, device and shop details. Callers fill it through the setters; the class declares no
 * constructor and no getters.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

/**
 * Feedback after a negative app rating, with the app, device and shop it came from.
 */
public class SendFeedbackBody {

    /**
     * Every field stays null until its setter is called. Each setter stores its value unchecked,
     * so null or empty strings pass through.
     */
    private String email;
    private String emojiRating;
    private String feedback;
    private String appVersion;
    private String deviceVersion;
    private String deviceType;
    private String deviceLanguage;
    private String selectedShop;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmojiRating(String emojiRating) {
        this.emojiRating = emojiRating;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setSelectedShop(String selectedShop) {
        this.selectedShop = selectedShop;
    }
}
