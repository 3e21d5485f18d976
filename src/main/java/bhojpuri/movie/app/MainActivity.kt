/*
 * Hosts the app's navigation drawer and its first dashboard screen. onCreate sets the layout and
 * toolbar and starts both database wrappers. It then seeds first-run data, wires the drawer toggle
 * and item listener, and finally adds DashboardFragment to the container. Drawer items open
 * playlist or language dialogs, share or rate the app, or relaunch the activity. A chosen language
 * is stored in shared preferences; when it differs from the current locale, the configuration is
 * updated and MainActivity is restarted in a new task.
 */
package bhojpuri.movie.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat

import base.functions.activity.BaseActivity
import base.functions.util.BaseUtils
import base.functions.util.Logger
import base.functions.util.ResUtil
import base.functions.util.SharedPrefWrapper

import bhojpuri.movie.app.fragments.DashboardFragment

import com.google.android.material.navigation.NavigationView

import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*

import quiz.questions.QuizDatabaseWrapper
import quiz.questions.addQuizDataInDb

import yb.video.addVideoFromAssetFile
import yb.video.database.YbDatabaseWrapper
import yb.video.fragment.PlaylistFragment

/**
 * This class is for driving the main flow of the application
 */

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag used when the playlist dialog's window is missing.
     */
    private val TAG = "MainActivity"

    /**
     * addFragment also places the first fragment into this same container id.
     */
    override val fragmentContainer: Int
        get() = R.id.fl_fragment_container

    override val layout: Int
        get() = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Both wrappers get the application context here, before addFirstTimeData seeds data and
        // before getInstance() is used by the playlist dialogs.
        YbDatabaseWrapper.init(applicationContext)
        QuizDatabaseWrapper.init(applicationContext)

        init()

        addFirstTimeData()

        // The toggle ties the drawer to the toolbar's navigation button; syncState makes the icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        nav_view.setNavigationItemSelectedListener(this)

        addFragment()
    }

    private fun init() {}

    /**
     * Method to add the video and quiz data in database
     */
    private fun addFirstTimeData() {
        val sessionNumberOfFirstTime = "5"
        // Seeding runs only when this shared-preference check returns true; "5" is passed through
        // to it unchanged.
        if (SharedPrefWrapper.isAppFirstTimeOpenedAndIncreaseNumberOfSession(sessionNumberOfFirstTime)) {
            // Video data is posted 100 ms later on this thread's handler, so it runs after
            // onCreate returns, while quiz data is added right away.
            Handler().postDelayed({ addVideoFromAssetFile(this@MainActivity) }, 100)  // Add video data after a short delay.

            addQuizDataInDb(this@MainActivity) // Add quiz data.
        }
    }


    /**
     * Back button functionality
     */
    override fun onBackPressed() {
        // Back first closes an open drawer; only when the drawer is already closed does it leave
        // the activity.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * For adding options menu
     * @param menu
     * @return boolean value true
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item opens the app's store page.
        when (item.itemId) {
            R.id.action_settings -> {
                BaseUtils.openAppLink(
                        "http://play.google.com/store/apps/details?id=" + applicationContext.packageName,
                        this@MainActivity)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Method for providing the navigation drawer functionality
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        if (id == R.id.play_list) {
            showPlayListOptions()
        } else if (id == R.id.change_language) {
            showLanguageOptions()
        } else if (id == R.id.nav_share) {
            shareApp()
        } else if (id == R.id.home) {
            // Home relaunches MainActivity with flags that clear the current stack, instead of
            // swapping fragments.
            val intent = Intent(this@MainActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else if (id == R.id.rate_app) {
            BaseUtils.openAppLink(
                    "http://play.google.com/store/apps/details?id=" + applicationContext.packageName,
                    this@MainActivity)
        }

        // The drawer closes after any item, including ids matched by no branch, and returning true
        // marks the item as handled.
        drawer_layout.closeDrawer(GravityCompat.START)

        return true
    }

    private fun showLanguageOptions() {
        val builder = AlertDialog.Builder(this)

        // The order here must match the indices in the click handler below: 0 maps to "hi" and 1
        // maps to "en".
        val langList = arrayOf<CharSequence>(ResUtil.getInstance().getString(R.string.hindi),
                ResUtil.getInstance().getString(R.string.english))

        builder.setTitle(ResUtil.getInstance().getString(R.string.pick_a_language))
        // The dialog cannot be dismissed without a choice, so a language code is always stored
        // before the locale check runs.
        builder.setCancelable(false)

        builder.setItems(langList) { dialog, which ->
            when (which) {
                0 -> SharedPrefWrapper.setLocaleLangugaeCode("hi")
                1 -> SharedPrefWrapper.setLocaleLangugaeCode("en")
            }
            checkAndChangeLocaleLanguage()
        }

        builder.create()
        builder.show()
    }

    private fun checkAndChangeLocaleLanguage() {
        // An empty stored code reopens the language picker. For example, a stored "hi" with a
        // current language of "en" leads to changeLocale("hi"), while a stored "en" that already
        // matches does nothing.
        val localeLanguageCode = SharedPrefWrapper.getLocaleLanguageCode()
        if (!TextUtils.isEmpty(localeLanguageCode)) {

            val config = resources.configuration

            val locale = config.locale
            if (!locale.language.equals(localeLanguageCode, ignoreCase = true)) {
                changeLocale(localeLanguageCode)
            }
        } else {
            showLanguageOptions()
        }
    }

    private fun showPlayListOptions() {
        val builder = AlertDialog.Builder(this)
        val playList = YbDatabaseWrapper.getInstance().videoPlaylist

        // Index 0 is always the "add a playlist" entry, so each playlist appears one position
        // after its index in playList.
        val choiceList = ArrayList<CharSequence>()

        choiceList.add(ResUtil.getInstance().getString(R.string.add_a_playlist))

        for (i in playList.indices) {
            choiceList.add(playList[i].name)
        }

        val chArray = choiceList.toTypedArray()

        builder.setTitle(ResUtil.getInstance().getString(R.string.choose_a_playlist))

        // For example, which = 2 opens playList[1]; which = 0 opens the dialog to create a new
        // playlist.
        builder.setItems(chArray) { dialog, which ->
            if (which == 0) // For adding a new play list.
            {
                openPlayListFragment()
            } else {
                appFragmentManager.addOverFirstFragment(
                        PlaylistFragment.newInstance(playList[which - 1].id))
            }
        }

        builder.create()
        builder.show()
    }

    private fun openPlayListFragment() {
        val builder = AlertDialog.Builder(this)
        val cll = layoutInflater.inflate(R.layout.create_new_playlist, null)
        builder.setView(cll)

        val playlistEt = cll.findViewById<EditText>(R.id.et_playlist_name)

        builder.setTitle(ResUtil.getInstance().getString(R.string.add_a_playlist))
        builder.setCancelable(false)

        // Only a non-empty name is saved as a new playlist; an empty name just shows a toast.
        builder.setPositiveButton(ResUtil.getInstance().getString(R.string.done)) { dialog, which ->
            if (TextUtils.isEmpty(playlistEt.text.toString())) {
                Toast.makeText(this@MainActivity,
                        ResUtil.getInstance().getString(R.string.playlist_not_created),
                        Toast.LENGTH_SHORT).show()
            } else {
                YbDatabaseWrapper.getInstance().addNewPlayList(playlistEt.text.toString())
                dialog.dismiss()
            }
        }

        builder.setNegativeButton(ResUtil.getInstance().getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

        val dialog = builder.create()

        // If the dialog has no window, the NullPointerException is logged and the dialog is still
        // shown, only without forcing the keyboard open.
        try {
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } catch (e: NullPointerException) {
            Logger.error(TAG, e.message)
        }

        dialog.show()
    }

    /**
     * The chosen code becomes both the JVM default locale and the base context's resource locale,
     * and MainActivity is then started in a cleared new task so its screens load strings in the
     * new language.
     */
    private fun changeLocale(localeLanguageCode: String) {
        val config = baseContext.resources.configuration
        val sysLocale = Locale(localeLanguageCode)
        Locale.setDefault(sysLocale)
        config.locale = sysLocale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun shareApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        val text =
                ResUtil.getInstance().getString(R.string.share_app_msg) + "\nhttp://play.google.com/store/apps/details?id=" + applicationContext.packageName
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"
        // The chooser is started only if some installed activity can handle a plain-text
        // ACTION_SEND; otherwise nothing happens.
        if (sendIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(sendIntent, "Share App with "))
        }
    }

    private fun addFragment() {
        // DashboardFragment is registered as the first fragment; playlists chosen from the drawer
        // are later added on top of it through addOverFirstFragment.
        appFragmentManager.addFirstFragment(fragmentContainer, DashboardFragment())
    }

}
