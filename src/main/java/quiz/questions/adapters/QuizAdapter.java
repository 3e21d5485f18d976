/*
 * Shows one quiz question per row with up to four answer choices, and records the first answer
 * tapped for each question. setQuestionList supplies the Question objects. Each holder binds one
 * of them, maps its correct choice number (1–4) to a view id, and recolours the choices. A tap
 * stores the choice number in the Question, saves it through QuizDatabaseWrapper, and after a
 * delay from SharedPrefWrapper tells the UserAnswerListener which position was answered. Because
 * answers live in the Question objects, a rebound row redraws its earlier colouring.
 */
package quiz.questions.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.functions.util.SharedPrefWrapper;

import java.util.ArrayList;
import java.util.List;

import quiz.questions.QuizDatabaseWrapper;
import quiz.questions.R;
import quiz.questions.listeners.UserAnswerListener;
import quiz.questions.model.Question;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.CurrentGkViewHolder> {

    /**
     * Replaced as a whole by setQuestionList and never null. The holders change the Question
     * objects in place, so whoever owns the list sees the user's answers.
     */
    private List<Question> questionList = new ArrayList<>();
    /**
     * Receives answered positions. While it is null, taps are still recorded in the Question but
     * are not saved to the database or reported.
     */
    private UserAnswerListener userAnswerListener;

    public void setUserAnswerListener(UserAnswerListener userAnswerListener) {
        this.userAnswerListener = userAnswerListener;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null. notifyDataSetChanged then rebinds every visible row.
        this.questionList = questionList == null ? new ArrayList<Question>() : questionList;
        notifyDataSetChanged();
    }

    @Override
    public CurrentGkViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return new CurrentGkViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.row_question, root, false));
    }

    /**
     * This method is used to bind the data and views.
     *
     * @param holder   {@link CurrentGkViewHolder} to bind data to.
     * @param position item's position requested.
     */
    @Override
    public void onBindViewHolder(CurrentGkViewHolder holder, int position) {
        holder.setData(questionList.get(position), position);
    }

    /**
     * This used to get the count of the question list
     *
     * @return Number of items
     */
    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * Each holder is the click listener for its four answer views. It keeps the bound Question and
     * position so a tap updates and reports the right item.
     */
    public class CurrentGkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View holderItemView;
        private int position;
        private TextView quesTv;
        private TextView firstTv;
        private TextView secTv;
        private TextView thirdTv;
        private TextView fourthTv;
        private LinearLayout maskll;
        /**
         * View id of the choice that matches question.getAnswer(), used to mark the right answer.
         */
        private int correctAnsId;
        private Question question;
        /**
         * Copy of the stored answer at bind time: 0 means unanswered, 1 to 4 the chosen choice.
         */
        private int userAnswerId;

        public CurrentGkViewHolder(View view) {
            super(view);
            holderItemView = view;
            quesTv = view.findViewById(R.id.tv_ques);
            firstTv = view.findViewById(R.id.tv_first_ans);
            firstTv.setOnClickListener(this);
            secTv = view.findViewById(R.id.tv_second_ans);
            secTv.setOnClickListener(this);
            thirdTv = view.findViewById(R.id.tv_third_ans);
            thirdTv.setOnClickListener(this);
            fourthTv = view.findViewById(R.id.tv_fourth_ans);
            fourthTv.setOnClickListener(this);
            maskll = view.findViewById(R.id.ll_mask);
        }

        public void setData(Question question, int position) {
            // Hides the mask, which onClick makes visible when an answer is tapped, so a reused
            // holder starts without it.
            maskll.setVisibility(View.GONE);
            this.position = position;
            this.question = question;
            userAnswerId = question.getUserAnswer();
            // Maps the 1-based answer number to its choice view; for example, answer 3 selects
            // tv_third_ans.
            switch (question.getAnswer()) {
                case 1:
                    correctAnsId = R.id.tv_first_ans;
                    break;
                case 2:
                    correctAnsId = R.id.tv_second_ans;
                    break;
                case 3:
                    correctAnsId = R.id.tv_third_ans;
                    break;
                case 4:
                    correctAnsId = R.id.tv_fourth_ans;
                    break;
            }

            setQuestionText(question.getQues());
            // setText resets each choice to the neutral background. It must run before the replay
            // below, or colours left in a reused holder would remain.
            setText(firstTv, question.getFirst());
            setText(secTv, question.getSecond());
            setText(thirdTv, question.getThird());
            setText(fourthTv, question.getFourth());
            // Replays a stored answer as if it were tapped. This colours the right choice and, if
            // it differs, the chosen one as wrong; 0 leaves all choices neutral.
            switch (question.getUserAnswer()) {
                case 1:
                    onTextViewClicked(firstTv);
                    break;
                case 2:
                    onTextViewClicked(secTv);
                    break;
                case 3:
                    onTextViewClicked(thirdTv);
                    break;
                case 4:
                    onTextViewClicked(fourthTv);
                    break;
            }
        }

        private void setText(TextView tv, String ans) {
            // Empty or null answer text hides that choice, so a question with fewer than four
            // options shows fewer choices.
            if (TextUtils.isEmpty(ans)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(ans);
            }
            tv.setBackgroundResource(R.drawable.rounded_rectangle_answer);
        }

        private void setQuestionText(String qustionText) {
            quesTv.setText(qustionText);
        }

        @Override
        public void onClick(final View view) {
            // Only the first tap counts. Once userAnswer is non-zero, later taps record nothing
            // and advance at once through the else branch.
            if (question.getUserAnswer() == 0) {
                maskll.setVisibility(View.VISIBLE);
                onTextViewClicked(view);
                int viewId = view.getId();
                // The choice number follows view order: tv_first_ans is 1 through tv_fourth_ans,
                // which is 4.
                if (viewId == R.id.tv_first_ans) {
                    question.setUserAnswer( 1);
                } else if (viewId == R.id.tv_second_ans) {
                    question.setUserAnswer( 2);
                } else if (viewId == R.id.tv_third_ans) {
                    question.setUserAnswer( 3);
                } else if (viewId == R.id.tv_fourth_ans) {
                    question.setUserAnswer( 4);
                }
                // The delay leaves the right/wrong colouring visible before moving on. The
                // position is taken at tap time, as the holder may be rebound during the delay.
                final int answeredPosition = position;
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the bounds again because the list may have been replaced with a
                        // shorter one during the delay.
                        if (answeredPosition < questionList.size() && userAnswerListener != null) {
                            userAnswerListener.onAnswered(answeredPosition);
                        }

                    }
                }, SharedPrefWrapper.getTimeBetweenQuestionSwitch());
                // Saved by question id and day id, together with the number just set above.
                if (userAnswerListener != null) {
                    QuizDatabaseWrapper.getInstance().updateUserAns(question.getqId(), question.getqDayId(), question.getUserAnswer());
                }
            } else if (position < questionList.size() && userAnswerListener != null) {
                userAnswerListener.onAnswered(position);
            }
        }

        private void onTextViewClicked(View view) {
            // The correct choice is always marked right. The tapped view is marked wrong only if
            // it is a different choice, so tapping the correct one leaves a single right-answer
            // choice.
            if (holderItemView != null && holderItemView.findViewById(correctAnsId) != null) {
                holderItemView.findViewById(correctAnsId).setBackgroundResource(R.drawable.rounded_rectangle_right_answer);
            }
            if (view != null && view.getId() != correctAnsId) {
                view.setBackgroundResource(R.drawable.rounded_rectangle_wrong_answer);
            }
        }


    }
}
