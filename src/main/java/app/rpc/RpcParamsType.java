/*
 * Labels the form of a request's params; JsonRpcCall picks NO_PARAMS or OBJECT.
 */
package app.rpc;

public enum RpcParamsType {
    NO_PARAMS,
    ARRAY,
    OBJECT
}
