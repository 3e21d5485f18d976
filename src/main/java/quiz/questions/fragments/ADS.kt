package quiz.questions.fragments

internal object ADS {
    /*     The Test Google Ad unit id    */
    val TEST_AD = "ca-app-pub-3940256099942544/1033173712"

    /**
     * Ad unit used for the quiz list ad.
     */
    val QUIZ_AD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

}
