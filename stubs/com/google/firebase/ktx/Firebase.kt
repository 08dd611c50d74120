/*
 * Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), the receiver of the product
 * extensions such as Firebase.remoteConfig.
 */
package com.google.firebase.ktx

object Firebase
