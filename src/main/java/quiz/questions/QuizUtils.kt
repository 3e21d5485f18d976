/*
 * Fills the quiz database from bundled JSON asset files. addQuizDataInDb passes four fixed file
 * names, in order, to the private loader. The loader reads one asset, parses it with the shared
 * Gson into a Quiz and stores the quiz. It then tags each question with the quiz id and stores the
 * questions.
 */
package quiz.questions

import android.content.Context

import base.functions.util.BaseUtils

import quiz.questions.model.Question
import quiz.questions.model.Quiz

fun addQuizDataInDb(context: Context) {
    val questionPaper = ArrayList<String>()
    questionPaper.add("june_1.json")
    questionPaper.add("june_2.json")
    questionPaper.add("june_3.json")
    questionPaper.add("june_4.json")
    // An exception from one paper stops the loop, so the later papers are not loaded.
    for (paper in questionPaper) {
        loadDataFromAssestToDatabase(paper, context)
    }

}

private fun loadDataFromAssestToDatabase(questionPaperName: String, context: Context) {
    val json: String? = BaseUtils.loadJSONFromAsset(context, questionPaperName)
    val quiz: Quiz? = BaseUtils.gson.fromJson(json, Quiz::class.java)
    QuizDatabaseWrapper.getInstance().addQuizInDb(quiz)
    val questionList: List<Question>? = quiz?.questionList
    for (question in questionList!!) {
        // Gives each question the id of its parent quiz before the list is saved.
        question.qDayId = quiz.id
    }
    QuizDatabaseWrapper.getInstance().addQuizQuestionListData(
        questionList
    )
}
