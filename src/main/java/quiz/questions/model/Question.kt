package quiz.questions.model

/**
 * One question with its four options. answer and userAnswer are option numbers 1 to 4; a
 * userAnswer of 0 means not answered. qDayId is the id of the quiz it belongs to.
 */
class Question {
    var ques: String? = null
    var first: String? = null
    var second: String? = null
    var third: String? = null
    var fourth: String? = null
    var answer = 0
    var userAnswer = 0

    @get:JvmName("getqId")
    @set:JvmName("setqId")
    var qId = 0

    @get:JvmName("getqDayId")
    @set:JvmName("setqDayId")
    var qDayId = 0
}
