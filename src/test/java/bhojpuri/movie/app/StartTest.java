/*
 * Starts MainActivity and checks the dashboard layout and the seeded data: four "GK" quizzes
 * holding 20 questions across quiz ids 1 to 4, and five videos in list 0. It then changes one
 * quiz's solved count and one video's priority and starts the app again. Both values must still
 * read back, so a second start must not seed the data over them.
 */
package bhojpuri.movie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import quiz.questions.QuizDatabaseWrapper;
import quiz.questions.model.Quiz;
import yb.video.database.YbDatabaseWrapper;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsDashboardAndStoresDataOnlyOnce() {
        MainActivity activity = start();
        // Prints the texts found under the drawer, so the first screen can be inspected in the
        // test output.
        System.out.println("First screen: " + texts(activity.findViewById(R.id.drawer_layout)));

        assertTrue(activity.getSupportActionBar() != null && activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_current_gk).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bhojpuri_video_songs).getVisibility());
        assertEquals(4, QuizDatabaseWrapper.getInstance().getAllQuiz("GK").size());
        // Only the total over quiz ids 1 to 4 is fixed, not how the 20 questions split between
        // them.
        assertEquals(20, QuizDatabaseWrapper.getInstance().getQuestionList(1).size()
                + QuizDatabaseWrapper.getInstance().getQuestionList(2).size()
                + QuizDatabaseWrapper.getInstance().getQuestionList(3).size()
                + QuizDatabaseWrapper.getInstance().getQuestionList(4).size());
        assertEquals(5, YbDatabaseWrapper.getInstance().getVideoList(0).size());

        // A played quiz keeps its counts over the next start: the papers are not stored again.
        Quiz quiz = QuizDatabaseWrapper.getInstance().getQuizInfo(1);
        quiz.setCorrectlySolvedQuestions(3);
        // Writes the changed count back to the database, so a second seeding would be the only way
        // to lose it.
        QuizDatabaseWrapper.getInstance().addQuizInDb(quiz);
        YbDatabaseWrapper.getInstance().updateVideoWatched("bhojpuri-01", 7);
        start();
        assertEquals(3, QuizDatabaseWrapper.getInstance().getQuizInfo(1).getCorrectlySolvedQuestions());
        // The watched video "bhojpuri-01" is expected at index 4 of list 0, carrying priority 7.
        assertEquals(7, YbDatabaseWrapper.getInstance().getVideoList(0).get(4).getPriority());
    }
}
