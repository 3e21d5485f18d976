/*
 * Plays the quiz screens of the running app end to end: opening the quiz list through the progress
 * dialog, answering and checking option backgrounds and stored answers, the result screen's score,
 * share and next, and the re-attempt prompt. It also checks the list badge colours and the result
 * message bands on adapters and fragments built directly. The quiz data seen here has four papers
 * of five questions each, the newest being the fourth.
 */
package bhojpuri.movie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.view.CircularProgressDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quiz.questions.QuizDatabaseWrapper;
import quiz.questions.adapters.QuizListAdapter;
import quiz.questions.fragments.QuizFragment;
import quiz.questions.fragments.QuizListFragment;
import quiz.questions.fragments.QuizResultFragment;
import quiz.questions.model.Question;
import quiz.questions.model.Quiz;
import quiz.questions.model.Score;

public class QuizTest extends AppTest {

    private static final int FIRST = quiz.questions.R.id.tv_first_ans;
    private static final int SECOND = quiz.questions.R.id.tv_second_ans;

    /**
     * Only rows laid out on screen have a view holder, so the position must be visible or this
     * throws.
     */
    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the view's background was inflated from, which is how the
     * tests tell option and badge backgrounds apart.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void openQuizList() {
        activity = start();
        activity.findViewById(R.id.ll_current_gk).performClick();
        idle();
    }

    /** Opens the newest quiz, the fourth paper, from the list. */
    private void openNewestQuiz() {
        openQuizList();
        row(quiz.questions.R.id.rv_quiz_list, 0).performClick();
        idle();
    }

    /** The fourth paper's answers are options 1, 2, 1, 2, 2: only the second is met here. */
    private static final int[] ONE_RIGHT = {SECOND, SECOND, SECOND, FIRST, FIRST};

    /**
     * Idling after each tap lets the answer delay pass, so the next question is on screen before
     * it is tapped; from is the index of the first unanswered question.
     */
    private void answer(int from) {
        for (int question = from; question < 5; question++) {
            row(quiz.questions.R.id.rv_quiz, question).findViewById(ONE_RIGHT[question]).performClick();
            idle();
        }
    }

    private void playNewestQuizWithOneRightAnswer() {
        openNewestQuiz();
        answer(0);
    }

    /**
     * ShadowDialog keeps the last dialog shown anywhere, so callers act on it right after the step
     * that opens it.
     */
    private static DialogInterface latestDialog() {
        return (DialogInterface) ShadowDialog.getLatestDialog();
    }

    @Test
    public void gkTileGoesThroughTheAdToTheNewestFirstQuizList() {
        activity = start();
        activity.findViewById(R.id.ll_current_gk).performClick();
        // The dialog is read before idling, while it is still showing; idle() then lets the posted
        // work finish and close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CircularProgressDialog && progress.isShowing());
        idle();
        assertFalse(progress.isShowing());

        assertTrue(shown() instanceof QuizListFragment);
        RecyclerView list = activity.findViewById(quiz.questions.R.id.rv_quiz_list);
        // Two columns, four papers, newest first: row 0 is paper 4 and row 3 is paper 1, and an
        // unplayed paper shows the plain circle badge.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("जून क्विज़ 4 | 5 | ", texts(row(quiz.questions.R.id.rv_quiz_list, 0)));
        assertEquals("जून क्विज़ 1 | 5 | ", texts(row(quiz.questions.R.id.rv_quiz_list, 3)));
        assertEquals(quiz.questions.R.drawable.cirlce_empty_body,
                background(row(quiz.questions.R.id.rv_quiz_list, 0).findViewById(quiz.questions.R.id.tv_no_of_solved_ques)));
    }

    @Test
    public void aQuizColoursStoresAndMovesOnAfterEachAnswer() {
        openNewestQuiz();
        assertTrue(shown() instanceof QuizFragment);
        assertEquals("1/5", text(quiz.questions.R.id.tv_ques_number));
        assertEquals("59", text(quiz.questions.R.id.tv_timer)); // two seconds into the minute
        View question = row(quiz.questions.R.id.rv_quiz, 0);
        assertEquals("भारत में कितने राज्य हैं? | 28 | 29 | 30 | 25 | ", texts(question));

        // The same question id in another quiz keeps its own answer.
        Question sameIdElsewhere = QuizDatabaseWrapper.getInstance().getQuestionList(4).get(0);
        // Re-stores question 0 of paper 4 under quiz id 5; the asserts below show that answering
        // it in paper 4 leaves paper 5's copy at 0.
        sameIdElsewhere.setqDayId(5);
        QuizDatabaseWrapper.getInstance().addQuizQuestionData(sameIdElsewhere);

        question.findViewById(SECOND).performClick();
        assertEquals(0, QuizDatabaseWrapper.getInstance().getQuestionList(5).get(0).getUserAnswer());
        // Option 2 was picked but option 1 is right, so option 1 gets the right-answer background,
        // option 2 the wrong-answer one and the rest stay plain, and the answer 2 is saved at
        // once.
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_right_answer, background(question.findViewById(FIRST)));
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_wrong_answer, background(question.findViewById(SECOND)));
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_answer, background(question.findViewById(quiz.questions.R.id.tv_third_ans)));
        assertEquals(2, QuizDatabaseWrapper.getInstance().getQuestionList(4).get(0).getUserAnswer());
        // The counter stays at 1/5 until idle() runs past the answer delay and the next question
        // comes up.
        assertEquals("1/5", text(quiz.questions.R.id.tv_ques_number));
        idle();
        assertEquals("2/5", text(quiz.questions.R.id.tv_ques_number));

        // Questions 2 to 5 take the rest of ONE_RIGHT; after the last one the result screen
        // replaces the quiz, and the paper's stored counts are 1 right and 4 wrong.
        answer(1);
        assertTrue(shown() instanceof QuizResultFragment);
        Quiz played = QuizDatabaseWrapper.getInstance().getQuizInfo(4);
        assertEquals(1, played.getCorrectlySolvedQuestions());
        assertEquals(4, played.getWrongSolvedQuestion());
    }

    @Test
    public void resultShowsTheScoreSharesItAndNextGoesBack() {
        playNewestQuizWithOneRightAnswer();
        // One right answer out of five gives 20 percent, and that one right answer earns 10 answer
        // points.
        assertEquals(20, ((ProgressBar) activity.findViewById(quiz.questions.R.id.progressBar)).getProgress());
        assertEquals("20%", text(quiz.questions.R.id.tv_quiz_result_percentage));
        assertEquals("You have got to try harder", text(quiz.questions.R.id.tv_quiz_result_msg));
        assertEquals("10", text(quiz.questions.R.id.tv_answer_points));
        // Only the right answer earns a time bonus: 1 point a started 20 s left, so 2 or 3 here.
        int bonus = Integer.parseInt(text(quiz.questions.R.id.tv_time_bonus));
        assertTrue(bonus == 2 || bonus == 3);
        assertEquals(String.valueOf(bonus + 10), text(quiz.questions.R.id.tv_total_points));

        // Share starts a chooser, and the message sits in the intent it wraps.
        activity.findViewById(quiz.questions.R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Feeling Awesome, Scored 20% on Quiz"));

        // Next returns to the quiz screen, which asks about re-attempting; No dismisses the
        // prompt, and Back then reaches the list, where row 0's badge reads 1/5 on the red circle.
        activity.findViewById(quiz.questions.R.id.tv_next).performClick();
        idle();
        assertTrue(shown() instanceof QuizFragment);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        activity.onBackPressed();
        idle();
        View played = row(quiz.questions.R.id.rv_quiz_list, 0).findViewById(quiz.questions.R.id.tv_no_of_solved_ques);
        assertEquals("1/5", ((TextView) played).getText().toString());
        assertEquals(quiz.questions.R.drawable.cirlce_empty_body_red, background(played));
    }

    @Test
    public void reopeningAPlayedQuizAsksToReAttempt() {
        playNewestQuizWithOneRightAnswer();
        // Back from the result screen lands on the played quiz, which asks whether to re-attempt
        // it.
        activity.onBackPressed();
        idle();
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals(activity.getString(quiz.questions.R.string.re_attempt_quiz),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No keeps the answers: the last question, still in view, shows its right and wrong options.
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_wrong_answer,
                background(row(quiz.questions.R.id.rv_quiz, 4).findViewById(FIRST)));
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_right_answer,
                background(row(quiz.questions.R.id.rv_quiz, 4).findViewById(SECOND)));

        // Back to the list and into the same paper again; Yes on the prompt clears the answers, so
        // question 1's options are plain again.
        activity.onBackPressed();
        idle();
        row(quiz.questions.R.id.rv_quiz_list, 0).performClick();
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_answer,
                background(row(quiz.questions.R.id.rv_quiz, 0).findViewById(FIRST)));
        assertEquals(quiz.questions.R.drawable.rounded_rectangle_answer,
                background(row(quiz.questions.R.id.rv_quiz, 0).findViewById(SECOND)));
    }

    @Test
    public void listBadgeIsRedUpToAThirdRightElseGreen() {
        activity = start();
        QuizListAdapter adapter = new QuizListAdapter();
        // Only the right and wrong counts are set: 2 and 4 make exactly a third right, which stays
        // red, while 3 and 5 make 37.5 percent, which turns green.
        adapter.setQuizList(Arrays.asList(quiz(2, 4), quiz(3, 5)));
        FrameLayout parent = new FrameLayout(activity);
        int[] expected = {quiz.questions.R.drawable.cirlce_empty_body_red, quiz.questions.R.drawable.cirlce_empty_body_green};
        for (int i = 0; i < 2; i++) {
            // Holders are created and bound directly on a bare FrameLayout parent, without a
            // RecyclerView, because only the bound badge is checked.
            QuizListAdapter.CurrentGkViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[i], background(holder.itemView.findViewById(quiz.questions.R.id.tv_no_of_solved_ques)));
        }
    }

    private static Quiz quiz(int right, int wrong) {
        Quiz quiz = new Quiz();
        quiz.setCorrectlySolvedQuestions(right);
        quiz.setWrongSolvedQuestion(wrong);
        return quiz;
    }

    @Test
    public void resultMessageIsTheOneForThatTenth() {
        activity = start();
        String[] expected = {"Try harder", "Satisfactory result", "Great performance!"};
        // Each percentage lies in a different tenth: 0, 79 and 100 pick the lowest band's message,
        // a middle one and the top one.
        int[] percentages = {0, 79, 100};
        for (int i = 0; i < 3; i++) {
            Score score = new Score();
            score.setPercentageOfCorrectAnswers(percentages[i]);
            // replace swaps the fragment in the container, so after idle the only result message
            // in view is the new screen's.
            activity.getAppFragmentManager().addToBackStack(QuizResultFragment.newInstance(score));
            idle();
            assertEquals(expected[i], text(quiz.questions.R.id.tv_quiz_result_msg));
        }
    }
}
