/*
 * Lists the quizzes for one tag in a two-column grid and opens the chosen quiz after an ad.
 * newInstance stores the tag in the fragment's arguments. onViewManaged reads the tag back, loads
 * the matching quizzes from QuizDatabaseWrapper and passes them to the adapter created in
 * onCreate. A grid tap records its position, shows a progress dialog and asks AdsUtil for an ad.
 * When AdsUtil reports the ad closed, buttonClicked opens a QuizFragment for the quiz at that
 * position.
 */
package quiz.questions.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.functions.fragment.BaseFragment
import base.functions.interface_.CustomAdsListener
import base.functions.util.AdapterCallbackListener
import base.functions.util.AdsUtil
import base.functions.util.Logger
import base.functions.view.ProgressDialog

import quiz.questions.QuizDatabaseWrapper
import quiz.questions.R
import quiz.questions.adapters.QuizListAdapter
import quiz.questions.model.Quiz

class QuizListFragment : BaseFragment(), AdapterCallbackListener, CustomAdsListener {
    private lateinit var quizListAdapter: QuizListAdapter
    private var quizTag: String? = null
    /**
     * The adapter is given this same list, so a clicked adapter position indexes straight into it.
     */
    private var quizList: List<Quiz>? = null
    private lateinit var mAdsUtil: AdsUtil
    private var shouldShowAd = false
    /**
     * -1 means no item has been tapped yet.
     */
    private var position = -1

    /**
     * CURRENT_GK is the only tag value defined here.
     */
    object QUIZ_TAG {
        val CURRENT_GK = "GK"
    }


    /**
     * Ads Listener,  Method calls by [AdsUtil]
     */
    override fun adShown() {
        ProgressDialog.dismissProgressDialog()
    }

    override fun adClosed() {
        ProgressDialog.dismissProgressDialog()
        buttonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quizListAdapter = QuizListAdapter()
        quizListAdapter.setAdapterCallbackListener(this)
        // Creates AdsUtil with this fragment as listener, so it exists before any item click.
        initFragment()
    }

    private fun initFragment() {
        mAdsUtil = AdsUtil(context!!, ADS.QUIZ_AD, this)
    }


    override fun getFragmentLayout(): Int {
        return R.layout.fragment_quiz_list
    }

    override fun onViewManaged(view: View) {

        // If the activity has no support action bar, the NullPointerException is logged instead of
        // crashing the screen.
        try {
            (activity as AppCompatActivity).supportActionBar!!.show()
        } catch (e: NullPointerException) {
            Logger.error(TAG, e.message)
        }
        val bundle = this.arguments
        bundle?.let {
           // With no arguments, quizTag stays null and getAllQuiz receives null.
           quizTag= bundle.getString(TAG)
        }

        quizList = QuizDatabaseWrapper.getInstance().getAllQuiz(quizTag)
        quizListAdapter.setQuizList(quizList)
        val quizListRv: RecyclerView = view.findViewById(R.id.rv_quiz_list)
        val gridLayoutManager = GridLayoutManager(context, 2)
        quizListRv.layoutManager = gridLayoutManager
        quizListRv.adapter = quizListAdapter

    }

    /**
     * Stores the position instead of navigating, because navigation waits for adClosed.
     */
    override fun onAdapterItemClicked(v: View, position: Int) {
        this.position = position
        ProgressDialog.showOn(this.activity)
        mAdsUtil.showAd()
    }

    private fun buttonClicked() {
        // The check only blocks navigation before the first tap; position is not reset after a
        // quiz opens.
        if (this.position != -1) {
            val quiz: Quiz = quizList!![position]
            this.appFragmentManager!!.addToBackStack(QuizFragment.newInstance(quiz))

        }
    }

    companion object {
        /**
         * Also serves as the bundle key under which newInstance stores the tag.
         */
        private val TAG = "QuizTag"
        /**
         * The returned fragment carries quizTag in its arguments under TAG, and onViewManaged
         * reads it back from there.
         */
        fun newInstance(quizTag: String): QuizListFragment {
            val berujanListFragment = QuizListFragment()
            val bundle = Bundle()
            bundle.putString(TAG, quizTag)
            berujanListFragment.arguments = bundle
            return berujanListFragment
        }
    }
}
