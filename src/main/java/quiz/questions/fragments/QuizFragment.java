/*
 * Runs one quiz. It receives a Quiz as a JSON argument, reloads its questions and stored results
 * from QuizDatabaseWrapper by id, and shows one question at a time in a RecyclerView the user
 * cannot scroll. QuizAdapter reports each answer through onAnswered. For most questions,
 * onAnswered adds a time bonus from the countdown, moves to the next position and restarts the
 * timer; on the last question it stores the result and opens QuizResultFragment with the Score.
 * Results are also written in onStop, so leaving mid-quiz keeps the answers counted so far.
 */
package quiz.questions.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.fragment.BaseFragment;
import base.functions.util.BaseUtils;
import base.functions.util.Logger;
import base.functions.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import quiz.questions.QuizDatabaseWrapper;
import quiz.questions.R;
import quiz.questions.adapters.QuizAdapter;
import quiz.questions.listeners.UserAnswerListener;
import quiz.questions.model.Question;
import quiz.questions.model.Quiz;
import quiz.questions.model.Score;

public class QuizFragment extends BaseFragment implements UserAnswerListener {


    /**
     * Argument key for the Gson-encoded Quiz passed to newInstance.
     */
    private static final String QUIZ_GOSN_STRING = "quizGsonString";
    private final String TAG = "QuizFragment";
    /**
     * Countdown length per question in milliseconds. onAnswered divides the remaining time by
     * 20000, so one answer earns at most 3 bonus points.
     */
    private final int TIME_PER_QUES = 61000;
    private final int TIME_INTERVAL_MILLS = 1000;
    /**
     * Points per correct answer, so 7 correct answers give 70.
     */
    private final int CORRECT_ANS_POINTS = 10;
    private RecyclerView recyclerView;
    private QuizAdapter quizAdapter;
    private List<Question> questionList;
    private CustomCountDownTimer customCountDownTimer;
    private TextView timerTv;
    private boolean isFragmentActive = true;
    private TextView questionNumberTv;
    /**
     * Zero-based index of the question on screen, advanced only by nextQuestion.
     */
    private int currentQuestion = 0;
    private int totalQuestion;
    private Quiz mQuiz;
    /**
     * Collects bonus points across answers, and receives the answer points and percentage in
     * storeQuizResult.
     */
    private Score score;


    public QuizFragment() {

    }


    /**
     * The Quiz is carried as a JSON string in the fragment arguments, and onViewManaged decodes it
     * from there.
     */
    public static QuizFragment newInstance(Quiz quiz) {
        Bundle args = new Bundle();
        args.putString(QUIZ_GOSN_STRING, BaseUtils.getGson().toJson(quiz));
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before onViewManaged, which fills it from the database and
        // attaches it to the RecyclerView.
        setUpAdpater();
        score = new Score();
    }

    private void initTimer(TextView timerInit) {
        customCountDownTimer = new CustomCountDownTimer(TIME_PER_QUES, TIME_INTERVAL_MILLS, timerInit);
        customCountDownTimer.start();
    }


    /**
     * Takes the questions from the Quiz object instead of the database, and keeps the count used
     * by the "n/total" label in step.
     */
    private void getQuestionList() {
        questionList = mQuiz.getQuestionList();
        quizAdapter.setQuestionList(questionList);
        totalQuestion = questionList.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentActive = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        isFragmentActive = false;
        // Stores the counts on every stop, including mid-quiz, through storeQuizResult.
        storeQuizResult();
    }


    /**
     * Counts down one question's time, showing whole seconds in the attached view and keeping the
     * last remaining time for the bonus.
     */
    private class CustomCountDownTimer extends CountDownTimer {

        private TextView textViewAttached;
        private long millisUntilFinished;


        private CustomCountDownTimer(long totalTimeLimit, long interval, TextView textViewAttached) {
            super(totalTimeLimit, interval);
            this.textViewAttached = textViewAttached;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            this.millisUntilFinished = millisUntilFinished;
            // Integer division drops the fraction, so 45250 ms left shows "45".
            textViewAttached.setText(String.valueOf((int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {

        }

        public long getMillisUntilFinished() {
            return millisUntilFinished;
        }
    }

    private void setUpAdpater() {
        quizAdapter = new QuizAdapter();
        quizAdapter.setUserAnswerListener(this);
        questionList = new ArrayList<>();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_quiz;
    }

    @Override
    public void onViewManaged(View rootView) {
        // Hides the action bar during the quiz. A null activity or action bar throws
        // NullPointerException, which is only logged.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } catch (NullPointerException npe) {
            Logger.error(TAG, npe.getMessage());
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mQuizJsonSTring = bundle.getString(QUIZ_GOSN_STRING, null);
            if (mQuizJsonSTring != null) {
                // Only the decoded Quiz's id is used here, because getQuestionListFromDb reloads
                // both the questions and the quiz record.
                mQuiz = BaseUtils.getGson().fromJson(mQuizJsonSTring, Quiz.class);
                getQuestionListFromDb(mQuiz.getId());
            }
        }
        timerTv = rootView.findViewById(R.id.tv_timer);
        // The countdown starts as soon as the view is set up.
        initTimer(timerTv);
        recyclerView = rootView.findViewById(R.id.rv_quiz);
        // Both scroll directions are disabled, so swipes do nothing and only nextQuestion's
        // scrollToPosition moves between questions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(quizAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        questionNumberTv = rootView.findViewById(R.id.tv_ques_number);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Shows "1/total" for the first question.
        setQuestionNumberText(currentQuestion);
    }


    private void setQuestionNumberText(int currentQuestion) {

        // currentQuestion is zero-based, so index 2 of 10 shows "3/10". The null check covers
        // calls made before the view exists.
        StringBuilder strBuilder = new StringBuilder().append(currentQuestion + 1).append("/").append(totalQuestion);
        if (questionNumberTv != null) {
            questionNumberTv.setText(strBuilder.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view starts its own timer in onViewManaged, so the old one stops with its view.
        customCountDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void getQuestionListFromDb(int quizId) {
        // Questions come back with their stored user answers, which the adapter replays as
        // coloured choices.
        questionList = QuizDatabaseWrapper.getInstance().getQuestionList(quizId);
        mQuiz = QuizDatabaseWrapper.getInstance().getQuizInfo(quizId);
        totalQuestion = questionList.size();
        quizAdapter.setQuestionList(questionList);
        // A quiz with any recorded answers asks whether to start over; a quiz with none has its
        // answers reset to 0 directly.
        if (mQuiz.getCorrectlySolvedQuestions() + mQuiz.getWrongSolvedQuestion() != 0) {
            showRatingAlterDailog();
        } else {
            clearQuestionAnswers();
        }
    }


    private void nextQuestion() {
        currentQuestion++;
        // Jumps straight to the next row, because user scrolling is disabled.
        recyclerView.scrollToPosition(currentQuestion);
        setQuestionNumberText(currentQuestion);
    }

    @Override
    public void onAnswered(int position) {
        if (questionList != null) {
            // Only correct answers earn a bonus: the remaining milliseconds divided by 20000,
            // truncated. For example, 45000 ms left adds 2 points, and under 20000 ms adds none.
            if (questionList.get(position).getUserAnswer() == questionList.get(position).getAnswer()) {
                score.setBounsPoints((int) (score.getBounsPoints() + customCountDownTimer.getMillisUntilFinished() / 20000L));
            }
            // The position comes from the adapter. Reaching the last index ends the quiz, so the
            // Score passed on already includes every bonus.
            if (position >= (questionList.size() - 1)) {
                storeQuizResult();
                // last question answered, show the result screen
                getAppFragmentManager().addToBackStack(QuizResultFragment.newInstance(score));
            } else {
                nextQuestion();
            }
        }
        // Restarts the countdown from full time, also after the last question.
        setTimerTv(timerTv);
    }

    private void storeQuizResult() {
        int solvedQuestion = 0;
        int correctResult = 0;
        int wrongResult = 0;
        // An answer of 0 means unanswered and is skipped. Any other value counts as correct when
        // it equals the question's answer, otherwise as wrong.
        for (Question question : questionList) {
            if (question.getUserAnswer() != 0) {
                solvedQuestion++;
                if (question.getUserAnswer() == question.getAnswer()) {
                    correctResult++;
                } else {
                    wrongResult++;
                }
            }
        }
        score.setCorrectAnswersPoints(correctResult * CORRECT_ANS_POINTS);
        // Example: 7 correct of 8 answered gives 0.875 * 100 = 87. With nothing answered, 0/0 is
        // NaN, which the int cast turns into 0.
        score.setPercentageOfCorrectAnswers((int) (((double) correctResult / (double) (solvedQuestion)) * 100));
        mQuiz.setCorrectlySolvedQuestions(correctResult);
        mQuiz.setWrongSolvedQuestion(wrongResult);
        // Writes the new counts on mQuiz back to the database.
        QuizDatabaseWrapper.getInstance().addQuizInDb(mQuiz);

    }


    /**
     * Asks whether to re-attempt a quiz that already has answers. Yes clears them, so every
     * question starts unanswered. No keeps them, so answered rows show their colouring and a tap
     * advances without recording anything.
     */
    private void showRatingAlterDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(ResUtil.getInstance().getString(R.string.re_attempt_quiz));
        builder.setCancelable(true);
        builder.setPositiveButton(ResUtil.getInstance().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        clearQuestionAnswers();
                    }
                });

        builder.setNegativeButton(ResUtil.getInstance().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    private void showAreYouDoneDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you done with this Quiz ?");
        builder.setCancelable(true);
        builder.setPositiveButton(ResUtil.getInstance().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(ResUtil.getInstance().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void clearQuestionAnswers() {
        for (Question question : questionList) {
            question.setUserAnswer(0);
        }
        // Passing the same list again triggers notifyDataSetChanged, so the rows drop their
        // colouring. The cleared answers are not written to the database here.
        quizAdapter.setQuestionList(questionList);
    }

    private void setTimerTv(TextView timerTv) {
        // Cancelling and then starting resets the countdown to the full TIME_PER_QUES.
        customCountDownTimer.cancel();
        customCountDownTimer.start();
    }

}
