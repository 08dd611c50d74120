package errors

/** The error side of a turn-by-turn result, with the message shown to the user. */
class ExpectedError(val message: String?)
