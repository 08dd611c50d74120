package nm

/** The native-ad layouts a placement can use (see NativeAdHost.AdLayoutUtils). */
enum class NativeLayoutStyle { FULL, SIDE_MEDIA, SIDE_ICON, DIALOG, FULL_MEDIA_SIDE_BUTTON, SIDE_MEDIA_WITH_ICON }
