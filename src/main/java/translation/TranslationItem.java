package translation;

/**
 * One translated text: its key, the locale it belongs to and the text.
 */
public class TranslationItem {

    private String key;
    private String locale;
    private String text;

    public String getKey() {
        return key;
    }

    public String getLocale() {
        return locale;
    }

    public String getText() {
        return text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setText(String text) {
        this.text = text;
    }
}
