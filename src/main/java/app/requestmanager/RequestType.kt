/*
 * Three request kinds; the scheduler keeps a queue, mutex and job for each.
 */
package app.requestmanager

sealed class RequestType {
    object NativeType : RequestType()
    object BannerType : RequestType()
    object InterstitialType : RequestType()
}
