/*
 * Singleton whose toString returns the same text as Kotlin's Unit.
 */
package app.runtime

public /*singleton*/ object UnitObject {
    public override fun toString() = "kotlin.Unit"

}
