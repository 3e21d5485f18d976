/*
 * Gives the app a single shared access point for the quiz database, built once by init from the
 * application context and fetched with getInstance. Writes turn Question and Quiz objects into
 * ContentValues and insert them with replace-on-conflict, so adding the same ids again overwrites
 * the stored row. Reads query by quiz id, tag or stored answer and map each cursor row back into a
 * model object through two private helpers. init must run before getInstance, which otherwise
 * returns null.
 */
package quiz.questions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.functions.util.Logger;

import java.util.ArrayList;
import java.util.List;

import yb.video.database.DbDataAddedListener;
import quiz.questions.model.Question;
import quiz.questions.model.Quiz;

public class QuizDatabaseWrapper implements DatabaseErrorHandler {

    private static final String TAG = "DatabaseWrapper";
    /**
     * Shared instance, set once by init and never reset.
     */
    private static QuizDatabaseWrapper databaseWrapper;
    private QuizDatabaseHandler databaseHelper;
    protected SQLiteDatabase database;
    private DbDataAddedListener dbDataAddedListener;


    public QuizDatabaseWrapper(QuizDatabaseHandler databaseHelper) {
        this.databaseHelper = databaseHelper;
        // Opening the writable database here creates the tables on first use, through the
        // handler's onCreate.
        database = this.databaseHelper.getWritableDatabase();
    }

    public static void init(Context context) {
        // Double-checked locking: the outer check skips the lock after the first call, and the
        // inner one stops two racing threads from both building an instance.
        if (databaseWrapper == null) {
            synchronized (QuizDatabaseWrapper.class) {
                if (databaseWrapper == null) {
                    // The application context is kept rather than the caller's, so the long-lived
                    // helper does not hold on to an activity.
                    QuizDatabaseHandler databaseHandler = new QuizDatabaseHandler(context.getApplicationContext());
                    databaseWrapper = new QuizDatabaseWrapper(databaseHandler);
                }
            }
        }
    }

    public static QuizDatabaseWrapper getInstance() {
        return databaseWrapper;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
    }

    /**
     * Every question is written first, then the listener, if one is set, is told once for the
     * whole batch. An empty list still triggers that single notification.
     */
    public void addQuizQuestionListData(List<Question> questionList) {
        for (Question question : questionList) {
            addQuizQuestionData(question);
        }
        if (dbDataAddedListener != null)
            dbDataAddedListener.onDataAdded();
    }

    public void addQuizQuestionData(Question question) {
        ContentValues tableValues = getContentValuesForQuiz(question);
        // A replace conflict on the unique pair of quiz id and question id deletes the old row and
        // inserts this one. The stored user answer therefore becomes whatever the Question object
        // carries, and the row gets a new key id.
        databaseHelper.getWritableDatabase().insertWithOnConflict(QuizDatabaseHandler.QUESTION_TABLE,
                null, tableValues, SQLiteDatabase.CONFLICT_REPLACE);
    }


    public Quiz getQuizInfo(int quizNumber) {
        Quiz quiz = new Quiz();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        // The quiz id is unique, so at most one row comes back and the descending order has no
        // effect.
        Cursor cursor = database.query(QuizDatabaseHandler.QUIZ_TABLE, null,
                QuizDatabaseHandler.QUIZ_ID + " = " + quizNumber, null, null, null, QuizDatabaseHandler.QUIZ_ID + " DESC");
        if (cursor != null) {
            // When no quiz matches, moveToFirst leaves the cursor with no row. The column reads in
            // getQuizFromCursor then throw CursorIndexOutOfBoundsException, which that helper
            // logs, and a Quiz left at its defaults is returned.
            cursor.moveToFirst();
            quiz = getQuizFromCursor(cursor);
            cursor.close();
        }
        return quiz;
    }


    private ContentValues getContentValuesForQuiz(Question question) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(QuizDatabaseHandler.QUESTION, question.getQues());
        contentValues.put(QuizDatabaseHandler.OPTION1, question.getFirst());
        contentValues.put(QuizDatabaseHandler.OPTION2, question.getSecond());
        contentValues.put(QuizDatabaseHandler.OPTION3, question.getThird());
        contentValues.put(QuizDatabaseHandler.OPTION4, question.getFourth());
        contentValues.put(QuizDatabaseHandler.QUES_ANS, question.getAnswer());
        contentValues.put(QuizDatabaseHandler.USER_ANS, question.getUserAnswer());
        contentValues.put(QuizDatabaseHandler.QUES_ID, question.getqId());
        contentValues.put(QuizDatabaseHandler.QUES_QUIZ_ID, question.getqDayId());

        return contentValues;
    }

    public List<Question> getQuestionList(int qDayId) {
        List<Question> questionList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        // The returned question order is whatever SQLite yields, because no ORDER BY is given. An
        // unknown quiz id gives an empty list.
        Cursor cursor = database.query(QuizDatabaseHandler.QUESTION_TABLE, null, QuizDatabaseHandler.QUES_QUIZ_ID + " = " + qDayId,
                null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Question info = getQuestionFromCursor(cursor);
            questionList.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return questionList;
    }


    public void updateUserAns(int questionId, int quizId, int userAnswer) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(QuizDatabaseHandler.USER_ANS, userAnswer);
        // The question id is placed straight into the SQL while the quiz id is bound as an
        // argument. Only the row matching both changes; if none matches, nothing is written.
        databaseHelper.getWritableDatabase().update(QuizDatabaseHandler.QUESTION_TABLE, contentValues,
                QuizDatabaseHandler.QUES_ID + " = " + questionId + " AND " + QuizDatabaseHandler.QUES_QUIZ_ID + " = ?",
                new String[]{String.valueOf(quizId)});
    }


    private Question getQuestionFromCursor(Cursor cursor) {
        Question question = new Question();
        // getColumnIndex returns -1 for a missing column instead of throwing. All of these columns
        // exist in the question table.
        question.setQues(cursor.getString(cursor.getColumnIndex(QuizDatabaseHandler.QUESTION)));
        question.setFirst(cursor.getString(cursor.getColumnIndex(QuizDatabaseHandler.OPTION1)));
        question.setSecond(cursor.getString(cursor.getColumnIndex(QuizDatabaseHandler.OPTION2)));
        question.setThird(cursor.getString(cursor.getColumnIndex(QuizDatabaseHandler.OPTION3)));
        question.setFourth(cursor.getString(cursor.getColumnIndex(QuizDatabaseHandler.OPTION4)));
        question.setqId(cursor.getInt(cursor.getColumnIndex(QuizDatabaseHandler.QUES_ID)));
        question.setqDayId(cursor.getInt(cursor.getColumnIndex(QuizDatabaseHandler.QUES_QUIZ_ID)));
        question.setAnswer(cursor.getInt(cursor.getColumnIndex(QuizDatabaseHandler.QUES_ANS)));
        question.setUserAnswer(cursor.getInt(cursor.getColumnIndex(QuizDatabaseHandler.USER_ANS)));
        return question;
    }


    public void addQuizInDb(Quiz quiz) {
        ContentValues tableValues = getContentValuesForQuizDetails(quiz);
        databaseHelper.getWritableDatabase().insertWithOnConflict(QuizDatabaseHandler.QUIZ_TABLE,
                null, tableValues, SQLiteDatabase.CONFLICT_REPLACE);
    }


    private ContentValues getContentValuesForQuizDetails(Quiz quiz) {
        ContentValues contentValues = new ContentValues();
        // Only the quiz id, which is unique, decides which existing row this replaces.
        contentValues.put(QuizDatabaseHandler.QUIZ_ID, quiz.getId());
        // Tag and title are left out when null or empty. Because a replace deletes the old row
        // before inserting, an omitted tag or title becomes NULL rather than keeping its earlier
        // value, and such a quiz then no longer matches getAllQuiz.
        if (!TextUtils.isEmpty(quiz.getTag())) {
            contentValues.put(QuizDatabaseHandler.QUIZ_TAG, quiz.getTag());
        }
        if (!TextUtils.isEmpty(quiz.getTitle())) {
            contentValues.put(QuizDatabaseHandler.QUIZ_TITLE, quiz.getTitle());
        }
        contentValues.put(QuizDatabaseHandler.TOTAL_QUES, quiz.getTotalQuestion());
        contentValues.put(QuizDatabaseHandler.TRIED_QUES, quiz.getTotalQuestionTried());
        contentValues.put(QuizDatabaseHandler.CORRECTLY_ANS, quiz.getCorrectlySolvedQuestions());
        contentValues.put(QuizDatabaseHandler.WRONG_ANS, quiz.getWrongSolvedQuestion());
        return contentValues;
    }

    public List<Quiz> getAllQuiz(String tag) {
        List<Quiz> quizList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        // The tag is bound as a query argument, and quizzes come newest id first, so ids 1, 3 and
        // 2 are listed as 3, 2, 1.
        Cursor cursor = database.query(QuizDatabaseHandler.QUIZ_TABLE, null,
                QuizDatabaseHandler.QUIZ_TAG + "=?", new String[]{tag},
                null, null, QuizDatabaseHandler.QUIZ_ID + " DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                Quiz quiz = getQuizFromCursor(cursor);
                quizList.add(quiz);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage());
            }
            cursor.moveToNext();
        }
        cursor.close();
        return quizList;
    }

    private Quiz getQuizFromCursor(Cursor cursor) {
        Quiz quiz = new Quiz();
        try {
            quiz.setId(cursor.getInt(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.QUIZ_ID)));
            quiz.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.QUIZ_TITLE)));
            quiz.setTotalQuestion(cursor.getInt(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.TOTAL_QUES)));
            quiz.setTotalQuestionTried(cursor.getInt(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.TRIED_QUES)));
            quiz.setCorrectlySolvedQuestions(cursor.getInt(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.CORRECTLY_ANS)));
            quiz.setWrongSolvedQuestion(cursor.getInt(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.WRONG_ANS)));
            quiz.setTag(cursor.getString(cursor.getColumnIndexOrThrow(QuizDatabaseHandler.QUIZ_TAG)));
        } catch (CursorIndexOutOfBoundsException e) {
            Logger.error(TAG, e.getMessage());
        }
        return quiz;
    }

    public void setDbListener(DbDataAddedListener listener) {
        dbDataAddedListener = listener;
    }

    public boolean isQuizExits(int quizNo) {
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        Cursor cursor = database.query(QuizDatabaseHandler.QUIZ_TABLE, null, QuizDatabaseHandler.QUIZ_ID + " = " +
                quizNo, null, null, null, null);
        // A null cursor counts as "not found". A true result means at least one row has this quiz
        // id.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    public List<Question> getRandomTwoQuestion() {
        List<Question> questionList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        // This matches only rows whose stored user answer is exactly 0. Rows still at the column
        // default of -1 do not match.
        Cursor cursor = database.query(QuizDatabaseHandler.QUESTION_TABLE, null, QuizDatabaseHandler.USER_ANS
                + " = 0", null, null, null, null);

        // Fall back to all questions when none match
        if (cursor.getCount() < 1) {
            cursor.close();
            cursor = database.query(QuizDatabaseHandler.QUESTION_TABLE, null, null,
                    null, null, null, null);
        }

        cursor.moveToFirst();
        int i = 0;
        // At most the first two rows in cursor order are taken. For example, 5 matching rows give
        // 2 questions, 1 matching row gives 1, and 0 matching rows with 3 questions in the table
        // give the first 2 of those 3.
        while (!cursor.isAfterLast() && i < 2) {
            Question info = getQuestionFromCursor(cursor);
            questionList.add(info);
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        return questionList;
    }
}
