package base.functions.util;

import android.content.Context;

/**
 * Reads string resources for code that has no context of its own. BaseActivity calls init before
 * any fragment is built.
 */
public class ResUtil {

    private static ResUtil resUtil;
    private final Context context;

    private ResUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        resUtil = new ResUtil(context);
    }

    public static ResUtil getInstance() {
        return resUtil;
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
