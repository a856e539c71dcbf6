/*
 * Holds a fixed list of negative numeric error codes.
 */
package app.network2

object ErrorCodes {

    val errorCodes = listOf(-20704, -20705, -20706, -20707, -20709, -20711, -20712)

}
