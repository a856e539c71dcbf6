package app.rpc;

import net.minidev.json.JSONAware;
import net.minidev.json.JSONObject;

/**
 * Both toJSONString() and toString() rebuild the map on every call.
 */
public abstract class AbstractJsonRpcRequest implements JSONAware {
    public abstract JSONObject toMap();

    @Override
    public final String toJSONString() {
        return toString();
    }

    @Override
    public final String toString() {
        return toMap().toString();
    }
}
