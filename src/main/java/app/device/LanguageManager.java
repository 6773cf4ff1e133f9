package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The languages the app offers, the one chosen, and switching to it. The choice is kept in the
 * "config" preferences under the key "zh", where AppPrefs.getLanguage reads it.
 */
public class LanguageManager {
    /**
     * CODES and NAMES are parallel arrays: index i of the list and of NAMES belongs to CODES[i].
     */
    private static final String[] CODES = {"zh", "en"};
    private static final String[] NAMES = {"简体中文", "English"};

    private final Activity activity;
    private String language;
    private final List<Map<String, String>> languageList = new ArrayList<>();

    public LanguageManager(Activity activity) {
        this.activity = activity;
        // A stored code not in CODES leaves every entry marked "0".
        this.language = AppPrefs.getLanguage(activity);
    }

    /**
     * One list for the life of this object: setLanguage updates its "ischoose" marks, so an
     * adapter built on it redraws the new choice.
     */
    public List<Map<String, String>> getLanguageList() {
        if (languageList.isEmpty()) {
            for (int i = 0; i < CODES.length; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("language", NAMES[i]);
                languageList.add(map);
            }
        }
        markChosen();
        return languageList;
    }

    private void markChosen() {
        for (int i = 0; i < languageList.size(); i++) {
            // The marks are the strings "1" and "0".
            languageList.get(i).put("ischoose", CODES[i].equals(language) ? "1" : "0");
        }
    }

    public List<String> getLanguageCodes() {
        List<String> codes = new ArrayList<>();
        for (String code : CODES) {
            codes.add(code);
        }
        return codes;
    }

    public void setLanguage(String language) {
        this.language = language;
        markChosen();
        Locale locale = new Locale(language);
        updateLocale(activity.getResources(), locale);
        // Updates the application resources as well, so strings loaded through the application
        // context switch too.
        updateLocale(activity.getApplicationContext().getResources(), locale);
    }

    public void saveLanguage() {
        // commit writes synchronously. "zh" is the preference key here, not the chosen language.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("zh", language).commit();
    }

    public static void updateLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Applies to resources loaded afterwards; views already inflated keep their text until
        // recreated.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
