/*
 * Defines the SQLite file and the schema for quizzes and their questions, as a table of
 * column-name constants plus two create statements. The constants are public so the wrapper can
 * build its queries and content values from the same names. The tables are only created when the
 * database file is first made.
 */
package quiz.questions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuizDatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "quiz.db";
    private static final int DATABASE_VERSION = 1;

    public static final String QUIZ_KEY_ID = "quizKeyId";
    public static final String QUIZ_TABLE = "quizTable";
    public static final String QUIZ_ID = "quizId";
    public static final String QUIZ_TAG = "quizTag";
    public static final String QUIZ_TITLE = "quizTitle";
    public static final String TOTAL_QUES = "totalQues";
    public static final String TRIED_QUES = "triedQues";
    public static final String WRONG_ANS = "wronglyAnswered";
    public static final String CORRECTLY_ANS = "correctlyAnswered";
    /**
     * One row per quiz, keyed for lookups by the unique quiz id. Inserting a row with an existing
     * quizId conflicts here, and that conflict is what lets the wrapper's replace-style insert
     * overwrite a quiz instead of adding a second row.
     */
    public static final String CREATE_QUIZ_TABLE = "CREATE TABLE IF NOT EXISTS " + QUIZ_TABLE + " ( "
            + QUIZ_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + QUIZ_ID + " INTEGER UNIQUE, "
            + QUIZ_TAG + " TEXT, " + QUIZ_TITLE + " TEXT, " + TOTAL_QUES + " INTEGER, " + TRIED_QUES
            + " INTEGER, " + WRONG_ANS + " INTEGER, " + CORRECTLY_ANS + " INTEGER); ";


    private static final String QUS_KEY_ID = "quesKeyId";
    public static final String QUESTION_TABLE = "questionTable";
    public static final String QUESTION = "question";
    public static final String OPTION1 = "option1";
    public static final String OPTION2 = "option2";
    public static final String OPTION3 = "option3";
    public static final String OPTION4 = "option4";
    public static final String QUES_ANS = "quesAns";
    public static final String USER_ANS = "userAns";
    public static final String QUES_ID = "qId";
    /**
     * This column holds the id of the quiz that a question belongs to. It is linked to the quiz
     * table's quizId only by matching values, not by a foreign key.
     */
    public static final String QUES_QUIZ_ID = "quizDayId";


    /**
     * The pair of quiz id and question id is unique, so question 3 of quiz 7 can exist only once
     * while question 3 of quiz 8 is a separate row. A new row's user answer starts at -1 unless
     * the insert supplies one.
     */
    public static final String CREATE_QUES_TABLE = "CREATE TABLE IF NOT EXISTS " + QUESTION_TABLE + " ( " +
            QUS_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + QUES_ID + " INTEGER , " +
            QUES_QUIZ_ID + " INTEGER , " + QUESTION + " TEXT, " + OPTION1 + " TEXT, " + OPTION2 + " TEXT, "
            + OPTION3 + " TEXT, " + OPTION4 + " TEXT, " + QUES_ANS + " INTEGER, " + USER_ANS + " INTEGER DEFAULT -1" +
            ", unique(" + QUES_QUIZ_ID + "," + QUES_ID + "));";

    public QuizDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file does not yet exist. Schema changes made here reach
        // existing installs only through onUpgrade and a higher version number.
        db.execSQL(CREATE_QUES_TABLE);
        db.execSQL(CREATE_QUIZ_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
