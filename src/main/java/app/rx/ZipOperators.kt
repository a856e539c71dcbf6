/*
 * Combines two or three SingleSource results into a Kotlin Pair or Triple through Single.zip,
 * typed only as Any. The zipper objects keep no state, so one instance of each serves every call.
 */
package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

object ZipOperators {

    fun zipPair(first: SingleSource<*>, second: SingleSource<*>): Single<Any> {
        return Single.zip(first, second, PairZipper)
    }

    fun zipTriple(first: SingleSource<*>, second: SingleSource<*>, third: SingleSource<*>): Single<Any> {
        return Single.zip(first, second, third, TripleZipper)
    }

    /**
     * Builds Pair(left, right) in argument order, so the first source's value is always
     * Pair.first.
     */
    private object PairZipper : BiFunction<Any?, Any?, Any> {
        override fun apply(left: Any?, right: Any?): Any {
            return Pair(left, right)
        }
    }

    /**
     * Builds Triple(left, middle, right) in the order the three sources were passed.
     */
    private object TripleZipper : Function3<Any?, Any?, Any?, Any> {
        override fun apply(left: Any?, middle: Any?, right: Any?): Any {
            return Triple(left, middle, right)
        }
    }
}
