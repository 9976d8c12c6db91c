/*
 * Translates UI strings by looking them up in a local translation table for the current locale,
 * which starts as "de_DE". init must run once before getInstance; it builds the single instance
 * whose TranslationDBUtil every lookup uses. Each lookup runs in a DatabaseTask on a background
 * thread while the caller waits on get(), so the result comes back synchronously. The fillLabel
 * methods pass a view's current text through translate and write the result back.
 * updateTranslations stores new rows before it switches the locale.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Translations;
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationDBUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class Translator {

    private static boolean isInit = false;
    private static Translator mInstance;
    private String locale = "de_DE";

    private final TranslationDBUtil dataStorage;

    /**
     * Runs one lookup. params must hold the text, locale and mode at the indices below. Mode
     * "key", in any case, calls getKey; any other mode calls getValue. It reads mInstance, so it
     * only works after init.
     */
    static class DatabaseTask extends AsyncTask<String, Void, String> {

        private static final int KEY = 0;
        private static final int LOCALE = 1;
        private static final int MODE = 2;

        private String lang = "";

        private DatabaseTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            lang = params[LOCALE];
            if (params[MODE].equalsIgnoreCase("key")) return mInstance.dataStorage.getKey(params[KEY], params[LOCALE]);
            else return mInstance.dataStorage.getValue(params[KEY], params[LOCALE]);
        }
    }

    private Translator(@NonNull Context context) {
        this.dataStorage = new TranslationDBUtil(context);
    }

    public static Translator getInstance() {
        if (isInit) return mInstance;
        else throw new RuntimeException("You must call init first to use this !!!");
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their context.
     */
    public static Translator init(@NonNull Context context) {
        if (mInstance == null) {
            mInstance = new Translator(context);
            isInit = true;
        }
        return mInstance;
    }

    /**
     * The text currently shown is the lookup input, and nothing changes when the id finds no
     * TextView.
     */
    public void fillLabel(View root, @IdRes int resId) {
        TextView textView = root.findViewById(resId);

        if (mInstance != null && textView != null) {
            textView.setText(translate(textView.getText().toString()));
        }
    }

    public void fillLabel(TextView view) {
        if (mInstance != null && view != null) {
            view.setText(translate(view.getText().toString()));
        }
    }

    public void fillLabel(AppCompatButton view) {
        if (mInstance != null && view != null) {
            view.setText(translate(view.getText().toString()));
        }
    }

    /**
     * A TextInputLayout gets its hint translated. Any other view is treated as a TextView whose
     * text and hint both become the translation plus a colon, so if translate returns "Name" the
     * view shows "Name:".
     */
    public void fillLabelWithColon(View root, @IdRes int resId) {
        if (root.findViewById(resId) instanceof TextInputLayout) {
            TextInputLayout inputLayout = root.findViewById(resId);
            if (mInstance != null && inputLayout != null)
                inputLayout.setHint(String.format("%s:", translate(inputLayout.getHint().toString())));
        } else {
            TextView textView = root.findViewById(resId);
            if (mInstance != null && textView != null) {

                String label = String.format("%s:", translate(textView.getText().toString()));
                textView.setText(label);
                // Uses the same translated label as the text set on the line above.
                textView.setHint(label);
            }
        }
    }

    @NonNull
    public String getKey(@NonNull String input) {
        String result = input;

        try {
            // Blocks until the background lookup finishes; if the wait is interrupted or the task
            // fails, the untranslated input is returned.
            result = new DatabaseTask().execute(input, mInstance.locale, "key").get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setLocale(@NonNull String locale) {
        // The constructor is private and only init creates an instance, so this and mInstance are
        // the same object and the locale set here is the one translate reads.
        if (dataStorage != null && mInstance != null) {
            this.locale = locale;
        } else {
            throw new RuntimeException("Translator.init() was not called");
        }
    }

    public String translate(@NonNull CharSequence toTranslate) {
        return translate(toTranslate.toString());
    }

    public String translate(@NonNull String toTranslate) {

        String result = toTranslate;

        try {
            result = new DatabaseTask().execute(toTranslate, mInstance.locale, "value").get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void updateTranslations(@Nullable Translations translations, @NonNull String newLocale) {
        // A null Translations object, null locales, or a null or empty list leaves both the table
        // and the locale unchanged.
        if (translations != null && translations.getLocales() != null) {
            List translationList = translations.getLocales().getTranslations();

            if (translationList != null && !translationList.isEmpty()) {
                AsyncTask.execute(() -> {
                    dataStorage.updateOrInsert(translationList);
                    // this is important! This has to be done AFTER the translations are
                    // actually in the database!
                    setLocale(newLocale);
                });
            }
        }
    }
}
