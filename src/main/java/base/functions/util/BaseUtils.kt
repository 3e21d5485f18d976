package base.functions.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.gson.Gson

import yb.video.fragment.ViewPagerFragment

/**
 * Small helpers shared by the app's packages.
 */
object BaseUtils {

    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun openAppLink(url: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when it cannot be read.
     */
    @JvmStatic
    fun loadJSONFromAsset(context: Context, fileName: String): String? =
        ViewPagerFragment.loadJSONFromAsset(context, fileName)
}
