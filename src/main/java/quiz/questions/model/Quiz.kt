package quiz.questions.model

/**
 * One question paper. The counts are those of the latest attempt.
 */
class Quiz {
    var id = 0
    var tag: String? = null
    var title: String? = null
    var totalQuestion = 0
    var totalQuestionTried = 0
    var correctlySolvedQuestions = 0
    var wrongSolvedQuestion = 0
    var questionList: List<Question>? = null
}
