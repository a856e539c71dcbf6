package app.rpc;

import lb.d;

/**
 * Both m() and toString() rebuild the map on every call.
 */
public abstract class AbstractJsonRpcRequest implements lb.b {
    public abstract d toMap();

    @Override
    public final String m() {
        return toString();
    }

    @Override
    public final String toString() {
        return toMap().toString();
    }
}
