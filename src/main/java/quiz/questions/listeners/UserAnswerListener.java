package quiz.questions.listeners;

/**
 * Called once a question at the given position is answered.
 */
public interface UserAnswerListener {
    void onAnswered(int position);
}
