package com.torsatro.qcfx.sdk.base;

/**
 * Holds a page's model, made by createModel, and its view, set by the page.
 */
public abstract class BasePresenter<M extends BaseApi, V extends BaseView> {
    public M model;
    public V view;

    @SuppressWarnings("unchecked")
    public BasePresenter() {
        model = (M) createModel();
    }

    public abstract BaseApi createModel();
}
