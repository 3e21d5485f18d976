package bhojpuri.movie.app

/**
 * This class is for storing ad units
 */

object ADS {

    /**
     * Each value is an ad unit ID, usable as the adId of AdsUtil.
     */
    val TEST_AD = "ca-app-pub-3940256099942544/1033173712"
    val DASHBOAD_AD = "ca-app-pub-0000000000000000/0000000001"
    val QUIZ_AD = "ca-app-pub-0000000000000000/0000000002"

}
