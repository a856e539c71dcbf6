package app.rx

import io.reactivex.rxjava3.core.a0_2
import io.reactivex.rxjava3.core.x_2
import j9.c_2

@Suppress("UNCHECKED_CAST")
fun <T, U> x_2<T>.zipWith(other: a0_2<U>): x_2<Pair<T, U>> {
    // This unchecked cast holds only because ZipWithPairFunction always returns Pair(t, u).
    return x_2.p(this, other, ZipWithPairFunction) as x_2<Pair<T, U>>
}

private object ZipWithPairFunction : c_2<Any?, Any?, Any> {
    override fun a(t: Any?, u: Any?): Any {
        return Pair(t, u)
    }
}
