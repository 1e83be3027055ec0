package com.torsatro.qcfx.sdk.base;

/**
 * Base of the models, which send the requests through ApiService.
 */
public abstract class BaseModel implements BaseApi {
}
