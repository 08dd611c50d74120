/*
 * A function that encloses a string in parentheses, so "a=b" becomes "(a=b)".
 */
package app.directions

val ParenthesisWrapper = { it: String -> "($it)" }
