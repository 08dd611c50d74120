package admodel

/**
 * The ad settings AdsManager works by; ConfigManager fills them from remote config. Strings hold
 * "on"/"off" switches and delays in seconds, shimmerRemovalTime is in milliseconds.
 */
class AdConfig(var frequencyThreshold: Int) {
    var isPremium = false
    var interstitialFrequency = 3
    var interstitialThreshold = 4
    var nativeAdsThreshold = 4
    var nativeLayoutJson = ""
    var nativeAdsMode = "off"
    var splashInterstitialAd = "on"
    var shimmerRemovalTime: Long = 15000
    var bannerReloadCounter = 3
    var nativeReloadCounter = 3
    var interstitialReloadCounter = 3
    var bannerRequestDelay = "3"
    var nativeRequestDelay = "3"
    var interstitialRequestDelay = "3"
    var isInAppUpdateOn = "on"
    var appUpdateType = "1"
    var nativeAdParameter = ""
    var shouldShowConsentDialogInPro = false
    /** Wait in milliseconds between a loaded interstitial and its show. */
    var adShowDelay = "1000"
    /** Banner units tried in turn when the one before fails. */
    var fallbackBannerUnitId = "BannerAd3"
    var bannerAdUnitId4 = "BannerAd4"
    var bannerAdUnitId5 = "BannerAd5"
}
