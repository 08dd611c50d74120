/*
 * Builds navigation routes by parsing on three concurrent background jobs and merging the three
 * results in NavigationRoute.create. The same routeUrl string feeds both the JSON model parse and
 * directionsApi.parse, while requestUuid serves as the request id and is also parsed as a URL.
 * Each job logs once it finishes.
 */
package nav.route

import directions.DirectionsResponse
import directions.RouteOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import logging.Logger
import parser.RouteParser
import threading.WorkerDispatchers
import java.net.URL
import java.util.ArrayList

suspend fun createAsyncContinuation(
	scope: CoroutineScope,
	directionsApi: RouteParser,
	routeOptions: RouteOrigin,
	routeUrl: String,
	requestUuid: String
): ArrayList<NavigationRoute> {
	val responseParsing = scope.async(WorkerDispatchers.background) {
		val responseJavaModel = DirectionsResponse.fromJson(routeUrl)
		Logger.log(responseJavaModel.uuid + "parsed directions response to java model for ", "NavigationRoute")
		responseJavaModel
	}

	val nativeResultParsing = scope.async(WorkerDispatchers.background) {
		val nativeValue = directionsApi.parse(routeUrl, requestUuid, routeOptions)
		Logger.log(nativeValue.value?.firstOrNull()?.responseUuid + "parsed directions response to RouteInterface for ", "NavigationRoute")
		nativeValue
	}

	val requestParsing = scope.async(WorkerDispatchers.background) {
		// URL throws MalformedURLException here if requestUuid is not a valid URL string.
		val requestRouteOptions = RouteOptions.fromUrl(URL(requestUuid))
		Logger.log(requestRouteOptions.toRequestUrl("***") + "parsed request url to RouteOptions: ", "NavigationRoute")
		requestRouteOptions
	}

	// All three jobs are already running, so this order only fixes when results are read, and
	// await rethrows any exception thrown inside its job.
	val nativeResult = nativeResultParsing.await()
	val javaResult = responseParsing.await()
	val requestParameters = requestParsing.await()

	val result = NavigationRoute.create(nativeResult, javaResult, requestParameters)
	Logger.log(result.firstOrNull()?.directionsResponse?.uuid() + "NavigationRoute.createAsync finished for ", "NavigationRoute")
	return result
}
