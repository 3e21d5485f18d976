/*
 * Shows the outcome of a quiz from a Score passed as a JSON argument. It displays the percentage
 * as a progress bar and as text, a message chosen by the tens of that percentage, and the bonus,
 * answer and total points. The Next view pops the back stack, and Share sends a plain-text summary
 * through the system chooser. The action bar hidden during the quiz is shown again here.
 */
package quiz.questions.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import base.functions.fragment.BaseFragment;
import base.functions.util.BaseUtils;
import base.functions.util.Logger;
import base.functions.util.ResUtil;

import quiz.questions.R;
import quiz.questions.model.Score;

public class QuizResultFragment extends BaseFragment implements View.OnClickListener {

    private ProgressBar progBar;
    private TextView nextTv;
    private TextView shareTv;
    private static final String TAG = "QuizResultFragment";
    private TextView quizResultMessageTv;
    private TextView resultPercentageTv;
    private TextView timeBonusPointsTv;
    private TextView answerPointsTv;
    private TextView totalPointsTv;
    private Score score;
    private static final String SCORE_JSON = "scoreJson";
    /**
     * Messages are ordered from weakest to strongest and indexed by percentage / 10. The
     * initializer runs when the fragment is constructed, so ResUtil must already be able to supply
     * strings at that point.
     */
    private final String[] messages = new String[]{
            ResUtil.getInstance().getString(R.string.try_harder),
            ResUtil.getInstance().getString(R.string.better_luck_next_time),
            ResUtil.getInstance().getString(R.string.gotta_try_harder),
            ResUtil.getInstance().getString(R.string.improvement_needed),
            ResUtil.getInstance().getString(R.string.ok_preformance),
            ResUtil.getInstance().getString(R.string.good_performance),
            ResUtil.getInstance().getString(R.string.keep_performing),
            ResUtil.getInstance().getString(R.string.statisfactory_result),
            ResUtil.getInstance().getString(R.string.superb),
            ResUtil.getInstance().getString(R.string.fantastic),
            ResUtil.getInstance().getString(R.string.great_performance),
            ResUtil.getInstance().getString(R.string.wow)};


    public static QuizResultFragment newInstance(Score score) {
        QuizResultFragment frag = new QuizResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCORE_JSON, BaseUtils.getGson().toJson(score));
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_quiz_result;
    }

    @Override
    public void onViewManaged(View rootView) {
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } catch (NullPointerException npe) {
            Logger.error(TAG, npe.getMessage());
        }
        progBar = rootView.findViewById(R.id.progressBar);
        // A maximum of 100 lets the percentage go to setProgress unchanged.
        progBar.setMax(100);
        nextTv = rootView.findViewById(R.id.tv_next);
        nextTv.setOnClickListener(this);
        shareTv = rootView.findViewById(R.id.tv_share);
        shareTv.setOnClickListener(this);
        quizResultMessageTv = rootView.findViewById(R.id.tv_quiz_result_msg);
        resultPercentageTv = rootView.findViewById(R.id.tv_quiz_result_percentage);
        timeBonusPointsTv = rootView.findViewById(R.id.tv_time_bonus);
        answerPointsTv = rootView.findViewById(R.id.tv_answer_points);
        totalPointsTv = rootView.findViewById(R.id.tv_total_points);
        Bundle args = getArguments();
        if (args != null) {
            String scoreJson = args.getString(SCORE_JSON);
            // Kept in a field because the share action reads its percentage later.
            score = BaseUtils.getGson().fromJson(scoreJson, Score.class);
            progBar.setProgress(score.getPercentageOfCorrectAnswers());
            resultPercentageTv.setText(score.getPercentageOfCorrectAnswers() + "%");
            // The tens of the percentage pick the message: 73% gives index 7, and 100% gives 10.
            int index = score.getPercentageOfCorrectAnswers() / 10;
            if (index <= messages.length) {
                quizResultMessageTv.setText(messages[index]);
            }
            timeBonusPointsTv.setText(String.valueOf(score.getBounsPoints()));
            answerPointsTv.setText(String.valueOf(score.getCorrectAnswersPoints()));
            // The total is the time bonus plus the answer points.
            totalPointsTv.setText(String.valueOf(score.getBounsPoints() + score.getCorrectAnswersPoints()));
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_next) {
            // Leaves this screen by popping the fragment back stack.
            getAppFragmentManager().popBackStack();
        } else if (viewId == R.id.tv_share) {
            shareQuizResult(v.getContext());
        }
    }

    private void shareQuizResult(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The text carries the percentage and a store address built from the app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Feeling Awesome, Scored " + score.getPercentageOfCorrectAnswers() + "% on Quiz via \n" + "http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName());
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(sendIntent, "Share App with "));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
