package base.functions.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. BaseActivity calls init before anything reads them.
 */
public class SharedPrefWrapper {

    private static final String PREF_NAME = "appPreferences";
    private static final String SESSION_COUNT = "sessionCount";
    private static final String LOCALE_LANGUAGE_CODE = "localeLanguageCode";
    private static final String USER_AGREED_YB_POLICY = "userAgreedYbPolicy";
    private static final String TIME_BETWEEN_QUESTION_SWITCH = "timeBetweenQuestionSwitch";
    private static final int DEFAULT_TIME_BETWEEN_QUESTION_SWITCH = 1000;

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts the sessions under the given name. True only for the first of them.
     */
    public static boolean isAppFirstTimeOpenedAndIncreaseNumberOfSession(String sessionName) {
        int sessions = preferences.getInt(SESSION_COUNT + sessionName, 0);
        preferences.edit().putInt(SESSION_COUNT + sessionName, sessions + 1).apply();
        return sessions == 0;
    }

    public static void setLocaleLangugaeCode(String languageCode) {
        preferences.edit().putString(LOCALE_LANGUAGE_CODE, languageCode).apply();
    }

    public static String getLocaleLanguageCode() {
        return preferences.getString(LOCALE_LANGUAGE_CODE, "");
    }

    public static void userAgreedYbPolicy() {
        preferences.edit().putInt(USER_AGREED_YB_POLICY, 1).apply();
    }

    /**
     * 0 until the user agrees to the video terms.
     */
    public static int getUserAgreedPolicy() {
        return preferences.getInt(USER_AGREED_YB_POLICY, 0);
    }

    /**
     * Milliseconds an answered question stays on screen before the next one.
     */
    public static int getTimeBetweenQuestionSwitch() {
        return preferences.getInt(TIME_BETWEEN_QUESTION_SWITCH, DEFAULT_TIME_BETWEEN_QUESTION_SWITCH);
    }
}
