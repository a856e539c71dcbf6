/*
 * Builds a JSON-RPC 2.0 request from a method name, optional named params and an id, producing a
 * fresh JSONObject each time toMap runs.
 */
package app.rpc;

import java.util.Map;

import net.minidev.json.JSONObject;

/**
 * Represents a JSON-RPC 2.0 request.
 */
public final class JsonRpcCall extends AbstractJsonRpcRequest {
    private String method;
    private Map<String, Object> params;
    private Object id;

    public JsonRpcCall(final String method, final Map<String, Object> params, final Object id) {
        // Only the method name is mandatory; params and id may be null.
        if (method == null) {
            throw new IllegalArgumentException("The method name must not be null");
        }
        this.method = method;
        this.params = params;
        // Enforce valid id types
        if (id == null || id instanceof Boolean || id instanceof Number || id instanceof String) {
            this.id = id;
        } else {
            // Use string representation
            this.id = id.toString();
        }
    }

    @Override
    public final JSONObject toMap() {
        JSONObject json = new JSONObject();
        json.put("method", this.method);
        // A null map leaves the params key out entirely, while a non-null map, even an empty one,
        // is written as a JSON object.
        RpcParamsType type = this.params == null ? RpcParamsType.NO_PARAMS : RpcParamsType.OBJECT;
        switch (type) {
            case ARRAY:
                json.put("params", null);
                break;
            case OBJECT:
                json.put("params", this.params);
                break;
        }
        // The id key is written even when id is null, so the output then carries "id": null.
        json.put("id", this.id);
        json.put("jsonrpc", "2.0");
        return json;
    }
}
