package app.rx

import io.reactivex.rxjava3.core.a0_2
import io.reactivex.rxjava3.core.x_2
import j9.c_2
import j9.g_2

object ZipOperators {

    fun zipPair(first: a0_2<*>, second: a0_2<*>): x_2<Any> {
        return x_2.p(first, second, PairZipper)
    }

    fun zipTriple(first: a0_2<*>, second: a0_2<*>, third: a0_2<*>): x_2<Any> {
        return x_2.q(l9.a_2.v(TripleZipper), first, second, third)
    }

    /**
     * Nulls are kept as they are, in argument order. The result is typed Any, so callers must cast
     * it back to Pair.
     */
    private object PairZipper : c_2<Any?, Any?, Any> {
        override fun a(left: Any?, right: Any?): Any {
            return Pair(left, right)
        }
    }

    /**
     * Keeps nulls and argument order as left, middle, right.
     */
    private object TripleZipper : g_2<Any?, Any?, Any?, Any> {
        override fun a(left: Any?, middle: Any?, right: Any?): Any {
            return Triple(left, middle, right)
        }
    }
}
