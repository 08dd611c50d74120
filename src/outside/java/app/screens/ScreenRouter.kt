/*
 * Registers screen handlers and resolves a screen id to the handler that serves it. addHandler and
 * addOverlay sort each handler into per-screen maps or single slots by its isOverlay flag, by
 * whether its screens list is null, and by its exact class; a slot's listed screens act as
 * exclusions. findScreen, gated by hasScreen, and findInterstitial then check these in a fixed
 * precedence order, and removeHandler clears what addHandler set.
 */
package app.screens

import screenhandlers.BannerScreen
import screenhandlers.NativeScreen
import screenhandlers.OcclusionScreen
import screenhandlers.ScreenHandler

class ScreenRouter {
    var fallback: ScreenHandler? = null
    var overlay: ScreenHandler? = null
    var bannerScreen: BannerScreen? = null
    var nativeScreen: NativeScreen? = null
    var interstitialFallback: OcclusionScreen? = null
    var occlusionScreen: OcclusionScreen? = null
    var globalInterstitial: OcclusionScreen? = null
    /**
     * Banner and native handlers registered through addHandler share this map, so a later one for
     * the same screen id replaces the earlier one.
     */
    val screenHandlers = HashMap<String, ScreenHandler>()
    val interstitialHandlers = HashMap<String, OcclusionScreen>()
    val bannerScreens = HashMap<String, BannerScreen>()
    val nativeScreens = HashMap<String, NativeScreen>()
    val interstitialScreens = HashMap<String, OcclusionScreen>()
    val overlayScreens = HashMap<String, ScreenHandler>()
    /**
     * Screen ids the occlusionScreen overlay must skip; findInterstitial returns occlusionScreen
     * only for ids not listed here.
     */
    val occlusionScreens = ArrayList<String>()

    fun addOverlay(screenHandler: ScreenHandler) {
        if (screenHandler.isOverlay) {

            // javaClass matching is exact, so a subclass of OcclusionScreen takes the plain
            // overlay path here.
            if (screenHandler.javaClass == OcclusionScreen::class.java){
                // For overlays, screens must be non-null, or the !! throws a NullPointerException.
                occlusionScreens.addAll(screenHandler.screens!!)
                occlusionScreen = screenHandler as OcclusionScreen
            }
            else {
                for (screen in screenHandler.screens!!){
                    overlayScreens[screen] = screenHandler
                }

                overlay = screenHandler
            }
        }
        else {
            if (screenHandler.screens != null) {
                for (screen in screenHandler.screens!!){
                    when (screenHandler.javaClass) {
                        BannerScreen::class.java -> bannerScreens[screen] = screenHandler as BannerScreen
                        NativeScreen::class.java -> nativeScreens[screen] = screenHandler as NativeScreen
                        OcclusionScreen::class.java -> interstitialScreens[screen] = screenHandler as OcclusionScreen
                    }
                }
            } else {
                when (screenHandler.javaClass) {
                    OcclusionScreen::class.java -> occlusionScreen = screenHandler as OcclusionScreen
                    else -> overlay = screenHandler
                }
            }
        }
    }

    fun addHandler(screenHandler: ScreenHandler?) {
        if (screenHandler != null){
            if (screenHandler.screens != null) {
                // Overlay handlers with screens become single global slots, and their listed
                // screens are the ids those slots skip during lookup.
                if (screenHandler.isOverlay) {
                    when (screenHandler.javaClass) {
                        BannerScreen::class.java -> bannerScreen = screenHandler as BannerScreen
                        NativeScreen::class.java -> nativeScreen = screenHandler as NativeScreen
                        OcclusionScreen::class.java -> globalInterstitial = screenHandler as OcclusionScreen
                    }
                }
                else {
                    for (screen in screenHandler.screens!!){

                        when (screenHandler.javaClass) {
                            BannerScreen::class.java -> screenHandlers[screen] = screenHandler
                            NativeScreen::class.java -> screenHandlers[screen] = screenHandler
                            OcclusionScreen::class.java -> interstitialHandlers[screen] = screenHandler as OcclusionScreen
                        }
                    }
                }
            }
            else {
                // Handlers without screens become fallbacks, used by findScreen for any id and by
                // findInterstitial ahead of globalInterstitial and interstitialHandlers.
                when (screenHandler.javaClass) {
                    OcclusionScreen::class.java -> interstitialFallback = screenHandler as OcclusionScreen
                    else -> fallback = screenHandler
                }
            }
        }
    }

    /**
     * Resolution order: occlusionScreen unless the id is excluded, then an interstitialScreens
     * entry, interstitialFallback, globalInterstitial unless excluded, and finally
     * interstitialHandlers. Example: if occlusionScreen excludes "home" and interstitialScreens
     * has "home", the call returns that entry.
     */
    fun findInterstitial(screenId: String?): OcclusionScreen? {
        if (screenId == null){
            return null

        }
        else {
            if (occlusionScreen != null && !occlusionScreens.contains(screenId)) {
                return occlusionScreen
            }
            else if (interstitialScreens.containsKey(screenId)) {
                return interstitialScreens[screenId]
            }
            else if (interstitialFallback != null) {
                return interstitialFallback
            }
            else if (globalInterstitial != null && globalInterstitial!!.screens.contains(screenId) == false) {
                return globalInterstitial
            }
            else {
                if (interstitialHandlers.containsKey(screenId)) {
                    return interstitialHandlers[screenId]
                }
                else {
                    return null
                }
            }
        }
    }

    /**
     * Returns null unless hasScreen accepts the id; every condition that makes hasScreen true has
     * a matching branch below, so an accepted id always yields a handler.
     */
    fun findScreen(screen: String?): ScreenHandler? {
        return if (screen != null){
            if (hasScreen(screen)){
                when {
                    bannerScreens.containsKey(screen) -> bannerScreens[screen]!!
                    nativeScreens.containsKey(screen) -> nativeScreens[screen]!!
                    // Example: with overlay set and "feed" not excluded, findScreen("feed")
                    // returns overlay even if screenHandlers also has "feed".
                    overlay != null && !overlayScreens.containsKey(screen) -> overlay!!
                    screenHandlers.containsKey(screen) -> screenHandlers[screen]!!
                    // fallback comes before the global bannerScreen and nativeScreen slots, so
                    // those slots are used only when no fallback is registered.
                    fallback != null -> fallback!!
                    bannerScreen != null && !bannerScreen!!.screens.contains(screen) -> bannerScreen!!
                    nativeScreen != null && !nativeScreen!!.screens.contains(screen) -> nativeScreen!!
                    else -> null
                }
            }else {
                null
            }
        }else {
            null
        }
    }

    /**
     * Undoes addHandler using the same classification; per-screen entries are removed by id
     * regardless of which handler now owns them, and addOverlay registrations are left untouched.
     */
    fun removeHandler(screenHandler: ScreenHandler?) {
        if (screenHandler != null){
            if (screenHandler.screens != null) {
                if (screenHandler.isOverlay) {
                    when (screenHandler.javaClass) {
                        BannerScreen::class.java -> bannerScreen = null
                        NativeScreen::class.java -> nativeScreen = null
                        OcclusionScreen::class.java -> globalInterstitial = null
                    }
                }
                else {
                    for (screen in screenHandler.screens!!){

                        when (screenHandler.javaClass) {
                            BannerScreen::class.java -> screenHandlers.remove(screen)
                            NativeScreen::class.java -> screenHandlers.remove(screen)
                            OcclusionScreen::class.java -> interstitialHandlers.remove(screen)
                        }
                    }
                }
            }
            else {
                when (screenHandler.javaClass) {
                    OcclusionScreen::class.java -> interstitialFallback = null
                    else -> fallback = null
                }
            }
        }
    }

    /**
     * A registered fallback accepts any non-null id; otherwise the id needs a per-screen entry, or
     * a banner, native or overlay slot that does not exclude it.
     */
    fun hasScreen(screen: String?): Boolean {
        val flag: Boolean

        if (screen == null)
            flag = false
        else if (fallback != null)
            flag = true
        else
            flag = (bannerScreen != null && !bannerScreen!!.screens.contains(screen))
                || (nativeScreen != null && !nativeScreen!!.screens.contains(screen))
                || screenHandlers.containsKey(screen)
                || (overlay != null && !overlayScreens.containsKey(screen))
                || bannerScreens.containsKey(screen)
                || nativeScreens.containsKey(screen)

        return flag
    }
}
