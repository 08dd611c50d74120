package adloading

/** What a finished load hands its AdLoader.Listener; it may be null when there is nothing to add. */
class LoadResult
