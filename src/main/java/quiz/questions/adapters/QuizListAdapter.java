/*
 * Lists quizzes, one row each, showing the title and a progress badge, and forwards row taps with
 * their position to an AdapterCallbackListener. setQuizList replaces the data and redraws. Each
 * holder binds one Quiz and derives the badge from its total, correct and wrong counts.
 */
package quiz.questions.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.functions.util.AdapterCallbackListener;

import java.util.ArrayList;
import java.util.List;

import quiz.questions.R;
import quiz.questions.model.Quiz;

/**
 * Adapter used to bind quiz data to views.
 */
public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.CurrentGkViewHolder> {

    /**
     * Never null, because setQuizList turns null into an empty list.
     */
    private List<Quiz> quizList = new ArrayList<>();
    private AdapterCallbackListener adapterCallbackListener;

    public List<Quiz> getQuizList() {
        return quizList;
    }

    public void setAdapterCallbackListener(AdapterCallbackListener adapterCallbackListener) {
        this.adapterCallbackListener = adapterCallbackListener;
    }

    public void setQuizList(List<Quiz> quizList) {
        // A null list becomes an empty one, so the count is 0; notifyDataSetChanged rebinds every
        // visible row.
        this.quizList = quizList == null ? new ArrayList<Quiz>() : quizList;
        notifyDataSetChanged();
    }

    @Override
    public CurrentGkViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return new CurrentGkViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.row_quiz, root, false));
    }

    /**
     * This method is used to bind the data and views.
     *
     * @param holder   {@link CurrentGkViewHolder} to bind data to.
     * @param position item's position requested.
     */
    @Override
    public void onBindViewHolder(CurrentGkViewHolder holder, int position) {
        holder.setData(quizList.get(position), position);
    }

    /**
     * This used to get the count of the quiz list
     *
     * @return Number of items
     */
    @Override
    public int getItemCount() {
        return quizList.size();
    }

    /**
     * This class holds the references of the views used to bind data.
     */
    public class CurrentGkViewHolder extends RecyclerView.ViewHolder {
        private TextView quizTitleTv;
        private TextView solvedQuesTv;
        /**
         * Adapter position stored at bind time for the click listener to report.
         */
        private int position;


        public CurrentGkViewHolder(View itemView) {
            super(itemView);
            // The listener is called without a null check, so setAdapterCallbackListener must run
            // before rows can be tapped. The position passed is the value stored by the last
            // setData.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterCallbackListener.onAdapterItemClicked(view, position);

                }
            });
            quizTitleTv = itemView.findViewById(R.id.tv_quiz_title);
            solvedQuesTv = itemView.findViewById(R.id.tv_no_of_solved_ques);
        }

        /**
         * It binds the data to all the views here.
         *
         * @param quiz Quiz.
         */
        public void setData(Quiz quiz, int position) {
            this.position = position;
            setQuizTitle(quiz.getTitle());
            // The solved count is wrong plus correct answers; for example, 4 correct and 2 wrong
            // pass 6 solved and 4 correct.
            setSolvedQuesTv( quiz.getTotalQuestion(),quiz.getWrongSolvedQuestion() + quiz.getCorrectlySolvedQuestions(), quiz.getCorrectlySolvedQuestions());
        }

        private void setSolvedQuesTv(int totalQuestions, int solvedQuestion, int correctQuestion) {
            // A quiz with no answers shows its question count on the plain circle instead of a
            // score.
            if (solvedQuestion == 0) {
                solvedQuesTv.setText(String.valueOf(totalQuestions));
                solvedQuesTv.setBackgroundResource(R.drawable.cirlce_empty_body);
            } else {
                // The badge is red when a third or fewer of the answered questions are correct.
                // For 2 of 6, 6 <= 6 gives red; for 3 of 6, 9 > 6 gives green.
                if (correctQuestion * 3 <= solvedQuestion) {
                    solvedQuesTv.setBackgroundResource(R.drawable.cirlce_empty_body_red);
                } else {
                    solvedQuesTv.setBackgroundResource(R.drawable.cirlce_empty_body_green);
                }
                // Shown as correct over answered, for example "4/6".
                solvedQuesTv.setText(correctQuestion + "/" + solvedQuestion);
            }
        }


        /**
         * Hides the view when the text is empty or null; otherwise shows it with that text.
         */
        private void setText(TextView tv, String ans) {
            if (TextUtils.isEmpty(ans)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(ans);
            }
        }

        public void setQuizTitle(String quizTitle) {
            this.quizTitleTv.setText(quizTitle);
        }
    }
}
