package results

import java.io.File

/** The outcome of importing a file: the copy it left behind, if any, which is deleted once it has been used. */
class ImportResult(val fileUri: File?)
