package quiz.questions.model

/**
 * The points of one attempt, shown on the result screen.
 */
class Score {
    var bounsPoints = 0
    var correctAnswersPoints = 0
    var percentageOfCorrectAnswers = 0
}
