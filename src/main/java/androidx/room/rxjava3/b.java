/*
 * Holds a LocationAddressRepository and a String and, when applied to a Throwable, hands all three
 * to LocationAddressRepository.resolveAddressOnError and returns its result.
 */
package androidx.room.rxjava3;

import app.repository.LocationAddressRepository;

import io.reactivex.rxjava3.core.r_2;

import j9.n_2;

import java.net.ConnectException;

public final class b implements r_2, n_2 {
    public final Object a;
    public final Object b;

    /**
     * Both fields are typed Object, so a wrong argument type shows up only as a ClassCastException
     * when apply runs.
     */
    public b(Object locationAddressRepository, Object str) {
        this.a = locationAddressRepository;
        this.b = str;
    }

    @Override
    public final Object apply(Object obj) throws ConnectException {
        return LocationAddressRepository.resolveAddressOnError((LocationAddressRepository) this.a, (String) this.b, (Throwable) obj);
    }
}
