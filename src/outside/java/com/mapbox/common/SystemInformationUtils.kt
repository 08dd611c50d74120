/*
 * Decides whether the app is in the foreground or background. The activity state tracked by
 * SystemInfoService is checked first. Unknown falls back entirely to an ActivityManager query.
 * Created, Started and Resumed still become BACKGROUND when ActivityManager reports that, and the
 * paused-or-later states return BACKGROUND without any query. The ActivityManager query picks its
 * method by SDK level.
 */
package com.mapbox.common

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build

object SystemInformationUtils {
    /**
     * Retrieves an ApplicationUiState, indicating whether the application is in the UI
     * foreground or background.
     * @return an ApplicationUiState.
     */
    @JvmStatic
    fun getApplicationUiState(): ApplicationUiState = getApplicationUiState(MapboxSDKCommon.context)

    /**
     * For example, Resumed with ActivityManager reporting FOREGROUND or UNKNOWN yields FOREGROUND.
     * Stopped yields BACKGROUND directly.
     */
    fun getApplicationUiState(context: Context): ApplicationUiState =
        when (SystemInfoService.activityState) {
            SystemInfoService.ActivityState.Unknown -> getApplicationUiStateFromActivityManager(context)
            SystemInfoService.ActivityState.Created,
            SystemInfoService.ActivityState.Started,
            SystemInfoService.ActivityState.Resumed,
            -> {
                val uiState = getApplicationUiStateFromActivityManager(context)
                if (uiState == ApplicationUiState.BACKGROUND) ApplicationUiState.BACKGROUND else ApplicationUiState.FOREGROUND
            }
            SystemInfoService.ActivityState.Paused,
            SystemInfoService.ActivityState.Stopped,
            SystemInfoService.ActivityState.SaveInstanceState,
            SystemInfoService.ActivityState.Destroyed,
            -> ApplicationUiState.BACKGROUND
        }

    @SuppressLint("ObsoleteSdkInt")
    private fun getApplicationUiStateFromActivityManager(context: Context): ApplicationUiState {
        // API 29 and up use taskInfo.isRunning. Lower levels check task ids instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getAppStateQAndHigher(context)
        } else {
            getAppStateLollipopAndHigher(context)
        }
    }

    private fun getAppStateQAndHigher(context: Context): ApplicationUiState {
        // A null system service throws NullPointerException, and a service of another type throws
        // ClassCastException.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            ?.let { it as ActivityManager }
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
        val processes = activityManager.appTasks
        // appTasks lists this app's own tasks, so one running task is enough for FOREGROUND. An
        // empty list gives BACKGROUND.
        return if (processes.any { it.taskInfo.isRunning }) {
            ApplicationUiState.FOREGROUND
        } else {
            ApplicationUiState.BACKGROUND
        }
    }

    private fun getAppStateLollipopAndHigher(context: Context): ApplicationUiState {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            ?.let { it as ActivityManager }
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
        val processes = activityManager.appTasks
        // A task id of -1 marks a task that isn't running.
        return if (processes.any { it.taskInfo.id != -1 }) {
            ApplicationUiState.FOREGROUND
        } else {
            ApplicationUiState.BACKGROUND
        }
    }

    private fun getAppStatePreLollipop(context: Context): ApplicationUiState {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            ?.let { it as ActivityManager }
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
        val currentPackage = context.applicationContext.packageName
        // Get at most the top 32 running tasks
        val runningTasks = activityManager.getRunningTasks(32)
        // Stays UNKNOWN when exactly 32 tasks come back and none is this app's, since the capped
        // list may have cut off the app's task.
        var currentState = ApplicationUiState.UNKNOWN
        for (task in runningTasks) {
            val topActivity = task?.topActivity ?: continue
            val activityPackage = topActivity.packageName
            // Any top activity from this package marks the app FOREGROUND, whatever the task's
            // position.
            if (activityPackage != null && activityPackage == currentPackage) {
                currentState = ApplicationUiState.FOREGROUND
            }
        }
        // If the number of running tasks on this device is less than 32 and no running task belongs to the host app, assume it is in the background
        if (runningTasks.size < 32 && currentState == ApplicationUiState.UNKNOWN) {
            currentState = ApplicationUiState.BACKGROUND
        }
        return currentState
    }

    /**
     * Of the shown methods, only the pre-Lollipop check can produce UNKNOWN.
     */
    enum class ApplicationUiState {
        /**
         * The state could not be determined.
         */
        UNKNOWN,

        /**
         * The application is in the foreground.
         */
        FOREGROUND,

        /**
         * The application is in the background.
         */
        BACKGROUND,
    }
}
