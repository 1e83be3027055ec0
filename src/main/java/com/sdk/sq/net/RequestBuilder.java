package com.sdk.sq.net;

import java.util.Map;

/**
 * Request building: a transformer adds the parameters every request carries.
 */
public class RequestBuilder {
    public interface ParamsTransformer {
        Map<String, Object> transform(Map<String, Object> params);
    }
}
