/*
 * Reads video lists from bundled JSON asset files and parses each with Gson into YbVideo objects.
 * The first function stores each non-empty list in the database under a running index. The second
 * returns the first non-empty list.
 */
package yb.video

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import yb.video.database.YbDatabaseWrapper
import yb.video.fragment.ViewPagerFragment
import yb.video.model.YbVideo

fun addVideoFromAssetFile(context: Context) {
    val list: ArrayList<String> = ArrayList<String>()
    list.add("bhojpuri.json")

    // Only files with content advance the index, so the first stored list gets 0.
    var index: Int = 0;
    for (fileName in list) {
        var videoListJson: String? = ViewPagerFragment.loadJSONFromAsset(context, fileName);
        if (!TextUtils.isEmpty(videoListJson)) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds YbVideo
            // objects rather than plain maps.
            val type = object : TypeToken<ArrayList<YbVideo>>() {}.type
            var iSpeakVideoList: MutableList<YbVideo>? = Gson().fromJson(videoListJson, type);
            YbDatabaseWrapper.getInstance().storeVideoList(iSpeakVideoList, index++);
        }
    }
}

fun getVideoFromAssetFile(context: Context): ArrayList<YbVideo> {
    val list: ArrayList<String> = ArrayList<String>()
    list.add("bhojpuri.json")
    for (fileName in list) {
        var videoListJson: String? = ViewPagerFragment.loadJSONFromAsset(context, fileName);
        if (!TextUtils.isEmpty(videoListJson)) {
            val type = object : TypeToken<ArrayList<YbVideo>>() {}.type
            var iSpeakVideoList: MutableList<YbVideo>? = Gson().fromJson(videoListJson, type);
            // Returns on the first asset with text, so later file names are never read.
            return iSpeakVideoList as ArrayList<YbVideo>;
        }
    }
    // Reached only when no asset yields text.
    return ArrayList();
}
