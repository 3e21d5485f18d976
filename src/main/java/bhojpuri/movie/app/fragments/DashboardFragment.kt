/*
 * Shows the dashboard tiles and puts an ad between a tap and the screen it opens. onClick stores
 * the tapped view in buttonClicked, shows a progress dialog and asks AdsUtil to show an ad.
 * AdsUtil reports back through adShown and adClosed, and only adClosed navigates, by calling the
 * private buttonClicked(). The video-songs tile first checks a stored policy-consent flag and may
 * show a consent dialog, while the current-GK tile opens a quiz list tagged CURRENT_GK. adsUtil is
 * created in onCreate, so it exists before any tap reaches onClick.
 */
package bhojpuri.movie.app.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import base.functions.fragment.BaseFragment
import base.functions.interface_.CustomAdsListener
import base.functions.util.AdsUtil
import base.functions.util.ResUtil
import base.functions.util.SharedPrefWrapper
import base.functions.view.ProgressDialog

import bhojpuri.movie.app.ADS
import bhojpuri.movie.app.R

import quiz.questions.fragments.QuizListFragment

import yb.video.fragment.ViewPagerFragment

class DashboardFragment : BaseFragment(), View.OnClickListener, CustomAdsListener {
    /**
     * Holds the last tapped tile from onClick until the ad closes; null means no navigation is
     * pending.
     */
    private var buttonClicked: View? = null

    /**
     * Built with this fragment as listener, so AdsUtil's ad callbacks come back to adShown and
     * adClosed below.
     */
    private lateinit var adsUtil: AdsUtil
    private val shouldShowAd = true

    /**
     * Ads Listener,  Method calls by [AdsUtil]
     */

    override fun adShown() {
        ProgressDialog.dismissProgressDialog()
    }

    /**
     * The screen change waits until the user dismisses the ad.
     */
    override fun adClosed() {
        ProgressDialog.dismissProgressDialog()
        buttonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts each new instance with no pending tap.
        buttonClicked = null
        // context!! throws if the fragment has no context when onCreate runs.
        adsUtil = AdsUtil(context!!, ADS.DASHBOAD_AD, this)

    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_dashboard
    }

    override fun onViewManaged(view: View) {
        requireView().findViewById<LinearLayout>(R.id.ll_current_gk).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_bhojpuri_video_songs)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_current_gk).setOnClickListener(this)
    }

    /**
     * Only the "yes" button saves the agreement and opens the video pager. "No", or cancelling the
     * dialog, leaves the flag unset, so the next tap on the video tile shows the dialog again.
     */
    private fun showPrivacyDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(context)
        builder.setMessage("This application uses Youtube Api Services for Videos, by using this application you agree to abide by YouTube's Terms of Service,Google Privacy Policy and our Terms of Use & Privacy Policy")
        builder.setCancelable(true)

        builder.setPositiveButton(
            ResUtil.getInstance().getString(R.string.yes)
        ) { dialog, i ->
            SharedPrefWrapper.userAgreedYbPolicy()
            // Navigation happens inside the button handler because the user's answer arrives after
            // showPrivacyDialog has already returned.
            appFragmentManager.addToBackStack(ViewPagerFragment())
            dialog.cancel()
        }

        builder.setNegativeButton(
            ResUtil.getInstance().getString(R.string.no)
        ) { dialog, id -> dialog.cancel() }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_bhojpuri_video_songs -> buttonClicked = v
            R.id.ll_current_gk -> buttonClicked = v
            R.id.ll_status -> buttonClicked = v
        }
        // The progress dialog stays up until AdsUtil calls adShown or adClosed.
        ProgressDialog.showOn(this.activity)
        adsUtil.showAd()
    }

    private fun buttonClicked() {
        // If fragmentManager is null, nothing opens and the stored tap is not cleared.
        if (buttonClicked != null && fragmentManager != null) {
            when (buttonClicked!!.id) {

                R.id.ll_bhojpuri_video_songs -> {
                    // 0 means the user has not agreed yet; any other value opens the video pager
                    // directly.
                    if (SharedPrefWrapper.getUserAgreedPolicy() == 0) {
                        showPrivacyDialog()
                    } else {
                        appFragmentManager.addToBackStack(ViewPagerFragment())
                    }

                }
                R.id.ll_current_gk -> appFragmentManager.addToBackStack(
                    QuizListFragment.newInstance(
                        QuizListFragment.QUIZ_TAG.CURRENT_GK
                    )
                )


            }
            // Cleared after handling, so a later adClosed with no new tap does nothing.
            buttonClicked = null
        }
    }

    companion object {
        private val TAG = DashboardFragment::class.java.simpleName
        private const val LOGIN_RESULT = 101
    }

}
