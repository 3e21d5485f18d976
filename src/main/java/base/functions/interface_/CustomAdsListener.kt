package base.functions.interface_

/**
 * This interface is used to take action on the events occured in the ad.
 */

interface CustomAdsListener {

    /**
     * Also called when the ad fails to load, so callers continue on either path.
     */
    fun adClosed()

    fun adShown()

}
