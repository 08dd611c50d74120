/*
 * Holds one set of ad settings as mutable properties with defaults: unit ids per ad format and
 * tier, request and reload counts, delays, colors and on/off switches. Instances come from the
 * no-argument constructor and are filled by assigning properties, so a fresh AdData carries the
 * defaults shown here until a caller overwrites them. equals, hashCode and toString are written
 * out by hand over the same properties in the same order, which gives it value semantics like a
 * data class. A property added to the class has to be added to all three, or two objects that
 * differ in it will still compare equal and hash alike.
 */
package app.ads3

class AdData {
    var inApp = false
    var CappingCounter = 1
    var nativeRequests = 100
    var bannerRequests = 100
    var interstitialRequests = 100
    /**
     * Unit ids default to an empty string rather than null, so readers must test for emptiness.
     * The non-null String type also lets equals and hashCode use them without null checks.
     */
    var nativeIdHCPM1 = ""
    var nativeIdHCPM2 = ""
    var nativeIdMCPM1 = ""
    var nativeIdMCPM2 = ""
    var nativeIdLCPM = ""
    var BannerId1 = ""
    var BannerId2 = ""
    var BannerId3 = ""
    var BannerId4 = ""
    var BannerId5 = ""
    var InterstitialIdHCPM1 = ""
    var InterstitialIdHCPM2 = ""
    var InterstitialIdMCPM1 = ""
    var InterstitialIdMCPM2 = ""
    var InterstitialIdLCPM = ""
     /**
      * Declared val with an initializer and no constructor parameter, so this and the other val
      * properties hold the same value in every instance and never tell two instances apart in
      * equals or hashCode.
      */
     val AppOpenAdId = ""

    var layoutTemplate = "bcta"
    /**
     * Colors are kept as hex strings in #RRGGBB form. Nothing here checks the format, so parsing
     * them is left to whoever applies them.
     */
    var ApplovinCtaColor = "#000000"
    var ApplovinCtaTextColor = "#ffffff"
    var AdmobCtaColor = "#000000"
    var AdmobCtaTextColor = "#ffffff"
     val applovinNativeId = ""
    val isOn = "on"
    val nativeScale = "center"
    /**
     * Switches like this are strings compared by exact text, so "on", "off" and a spelling such as
     * "On" are three distinct values, both for readers and for equals.
     */
    var reportClassName = "off"
    var classesJson = ""
    var noAdsButton = "off"
     val loadingDuration = "1500"
    val SplashNativeAd = "off"
    var SplashInterstitialAd = "off"
    var appUpdateType = "1"
     val isVCNativeOn = "off"
    var nativeAdParameter = ""
    var isInAppUpdateOn = "on"
    var shouldShowConsentDialogInPro: Boolean = false
    var bannerReloadCounter: Int = 2
    var nativeReloadCounter: Int = 2
    var interstitialReloadCounter: Int = 2
    /**
     * Delays are Strings while the reload counters above are Ints, so callers must convert them
     * before doing arithmetic. A non-numeric value is accepted on assignment and fails only at
     * that conversion.
     */
    var bannerRequestDelay: String = "5"
    var nativeRequestDelay: String = "5"
    var interstitialRequestDelay: String = "5"
    /**
     * This is a Long, unlike the other numbers. hashCode folds it to an Int through Long.hashCode,
     * which yields 15000 for 15000 because its high 32 bits are zero.
     */
    var shimmerRemovalTime: Long = 15000

    /**
     * Compares every property in turn and returns false at the first mismatch. The class is final,
     * so the is check alone rules out null and every other type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdData) return false

        if (inApp != other.inApp) return false
        if (CappingCounter != other.CappingCounter) return false
        if (nativeRequests != other.nativeRequests) return false
        if (bannerRequests != other.bannerRequests) return false
        if (interstitialRequests != other.interstitialRequests) return false
        if (nativeIdHCPM1 != other.nativeIdHCPM1) return false
        if (nativeIdHCPM2 != other.nativeIdHCPM2) return false
        if (nativeIdMCPM1 != other.nativeIdMCPM1) return false
        if (nativeIdMCPM2 != other.nativeIdMCPM2) return false
        if (nativeIdLCPM != other.nativeIdLCPM) return false
        if (BannerId1 != other.BannerId1) return false
        if (BannerId2 != other.BannerId2) return false
        if (BannerId3 != other.BannerId3) return false
        if (BannerId4 != other.BannerId4) return false
        if (BannerId5 != other.BannerId5) return false
        if (InterstitialIdHCPM1 != other.InterstitialIdHCPM1) return false
        if (InterstitialIdHCPM2 != other.InterstitialIdHCPM2) return false
        if (InterstitialIdMCPM1 != other.InterstitialIdMCPM1) return false
        if (InterstitialIdMCPM2 != other.InterstitialIdMCPM2) return false
        if (InterstitialIdLCPM != other.InterstitialIdLCPM) return false
        if (AppOpenAdId != other.AppOpenAdId) return false
        if (layoutTemplate != other.layoutTemplate) return false
        if (ApplovinCtaColor != other.ApplovinCtaColor) return false
        if (ApplovinCtaTextColor != other.ApplovinCtaTextColor) return false
        if (AdmobCtaColor != other.AdmobCtaColor) return false
        if (AdmobCtaTextColor != other.AdmobCtaTextColor) return false
        if (applovinNativeId != other.applovinNativeId) return false
        if (isOn != other.isOn) return false
        if (nativeScale != other.nativeScale) return false
        if (reportClassName != other.reportClassName) return false
        if (classesJson != other.classesJson) return false
        if (noAdsButton != other.noAdsButton) return false
        if (loadingDuration != other.loadingDuration) return false
        if (SplashNativeAd != other.SplashNativeAd) return false
        if (SplashInterstitialAd != other.SplashInterstitialAd) return false
        if (appUpdateType != other.appUpdateType) return false
        if (isVCNativeOn != other.isVCNativeOn) return false
        if (nativeAdParameter != other.nativeAdParameter) return false
        if (isInAppUpdateOn != other.isInAppUpdateOn) return false
        if (shouldShowConsentDialogInPro != other.shouldShowConsentDialogInPro) return false
        if (bannerReloadCounter != other.bannerReloadCounter) return false
        if (nativeReloadCounter != other.nativeReloadCounter) return false
        if (interstitialReloadCounter != other.interstitialReloadCounter) return false
        if (bannerRequestDelay != other.bannerRequestDelay) return false
        if (nativeRequestDelay != other.nativeRequestDelay) return false
        if (interstitialRequestDelay != other.interstitialRequestDelay) return false
        if (shimmerRemovalTime != other.shimmerRemovalTime) return false
        return true
    }

    /**
     * Folds the properties in the same order equals checks them, seeding with inApp as 1 or 0 and
     * then applying result = 31 * result + next, with Int overflow wrapping. With the defaults and
     * inApp true this gives 1, then 31*1+1 = 32 after CappingCounter, then 31*32+100 = 1092 after
     * nativeRequests. Because the vars can change, changing one after the object is put in a
     * HashSet or used as a HashMap key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = if (inApp) 1 else 0
        result = 31 * result + CappingCounter
        result = 31 * result + nativeRequests
        result = 31 * result + bannerRequests
        result = 31 * result + interstitialRequests
        result = 31 * result + nativeIdHCPM1.hashCode()
        result = 31 * result + nativeIdHCPM2.hashCode()
        result = 31 * result + nativeIdMCPM1.hashCode()
        result = 31 * result + nativeIdMCPM2.hashCode()
        result = 31 * result + nativeIdLCPM.hashCode()
        result = 31 * result + BannerId1.hashCode()
        result = 31 * result + BannerId2.hashCode()
        result = 31 * result + BannerId3.hashCode()
        result = 31 * result + BannerId4.hashCode()
        result = 31 * result + BannerId5.hashCode()
        result = 31 * result + InterstitialIdHCPM1.hashCode()
        result = 31 * result + InterstitialIdHCPM2.hashCode()
        result = 31 * result + InterstitialIdMCPM1.hashCode()
        result = 31 * result + InterstitialIdMCPM2.hashCode()
        result = 31 * result + InterstitialIdLCPM.hashCode()
        result = 31 * result + AppOpenAdId.hashCode()
        result = 31 * result + layoutTemplate.hashCode()
        result = 31 * result + ApplovinCtaColor.hashCode()
        result = 31 * result + ApplovinCtaTextColor.hashCode()
        result = 31 * result + AdmobCtaColor.hashCode()
        result = 31 * result + AdmobCtaTextColor.hashCode()
        result = 31 * result + applovinNativeId.hashCode()
        result = 31 * result + isOn.hashCode()
        result = 31 * result + nativeScale.hashCode()
        result = 31 * result + reportClassName.hashCode()
        result = 31 * result + classesJson.hashCode()
        result = 31 * result + noAdsButton.hashCode()
        result = 31 * result + loadingDuration.hashCode()
        result = 31 * result + SplashNativeAd.hashCode()
        result = 31 * result + SplashInterstitialAd.hashCode()
        result = 31 * result + appUpdateType.hashCode()
        result = 31 * result + isVCNativeOn.hashCode()
        result = 31 * result + nativeAdParameter.hashCode()
        result = 31 * result + isInAppUpdateOn.hashCode()
        // Booleans enter as 1 or 0, matching how inApp seeds the result.
        result = 31 * result + if (shouldShowConsentDialogInPro) 1 else 0
        result = 31 * result + bannerReloadCounter
        result = 31 * result + nativeReloadCounter
        result = 31 * result + interstitialReloadCounter
        result = 31 * result + bannerRequestDelay.hashCode()
        result = 31 * result + nativeRequestDelay.hashCode()
        result = 31 * result + interstitialRequestDelay.hashCode()
        result = 31 * result + shimmerRemovalTime.hashCode()
        return result
    }

    /**
     * Prints every property in declaration order. classesJson and nativeAdParameter are printed
     * whole, so the text grows with whatever they hold.
     */
    override fun toString(): String {
        return "AdData(inApp=$inApp, CappingCounter=$CappingCounter, nativeRequests=$nativeRequests, bannerRequests=$bannerRequests, interstitialRequests=$interstitialRequests, nativeIdHCPM1=$nativeIdHCPM1, nativeIdHCPM2=$nativeIdHCPM2, nativeIdMCPM1=$nativeIdMCPM1, nativeIdMCPM2=$nativeIdMCPM2, nativeIdLCPM=$nativeIdLCPM, BannerId1=$BannerId1, BannerId2=$BannerId2, BannerId3=$BannerId3, BannerId4=$BannerId4, BannerId5=$BannerId5, InterstitialIdHCPM1=$InterstitialIdHCPM1, InterstitialIdHCPM2=$InterstitialIdHCPM2, InterstitialIdMCPM1=$InterstitialIdMCPM1, InterstitialIdMCPM2=$InterstitialIdMCPM2, InterstitialIdLCPM=$InterstitialIdLCPM, AppOpenAdId=$AppOpenAdId, layoutTemplate=$layoutTemplate, ApplovinCtaColor=$ApplovinCtaColor, ApplovinCtaTextColor=$ApplovinCtaTextColor, AdmobCtaColor=$AdmobCtaColor, AdmobCtaTextColor=$AdmobCtaTextColor, applovinNativeId=$applovinNativeId, isOn=$isOn, nativeScale=$nativeScale, reportClassName=$reportClassName, classesJson=$classesJson, noAdsButton=$noAdsButton, loadingDuration=$loadingDuration, SplashNativeAd=$SplashNativeAd, SplashInterstitialAd=$SplashInterstitialAd, appUpdateType=$appUpdateType, isVCNativeOn=$isVCNativeOn, nativeAdParameter=$nativeAdParameter, isInAppUpdateOn=$isInAppUpdateOn, shouldShowConsentDialogInPro=$shouldShowConsentDialogInPro, bannerReloadCounter=$bannerReloadCounter, nativeReloadCounter=$nativeReloadCounter, interstitialReloadCounter=$interstitialReloadCounter, bannerRequestDelay=$bannerRequestDelay, nativeRequestDelay=$nativeRequestDelay, interstitialRequestDelay=$interstitialRequestDelay, shimmerRemovalTime=$shimmerRemovalTime)"
    }
}
