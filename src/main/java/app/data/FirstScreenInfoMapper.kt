/*
 * Converts a FirstScreenInfo response into a Flag that carries only its value.
 */
package app.data

import app.dto.FirstScreenInfo
import app.order2.Flag
import io.reactivex.rxjava3.functions.Function

object FirstScreenInfoMapper : Function<FirstScreenInfo, Flag> {
    override fun apply(t: FirstScreenInfo): Flag {
        return Flag(value = t.value)
    }
}
