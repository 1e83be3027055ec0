package com.torsatro.qcfx.sdk.http;

import com.torsatro.qcfx.sdk.base.LoadingView;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps a BaseHttpResult: success codes go to onSuccess, error codes and errors to onFailure,
 * with isNetError set when the request did not reach the server. The loading dialog shows while
 * the request runs unless showLoading is false.
 */
public abstract class ApiCallback<T> implements Observer<BaseHttpResult<T>> {
    public final LoadingView view;
    public final boolean showLoading;

    public ApiCallback(LoadingView view) {
        this(view, true);
    }

    public ApiCallback(LoadingView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(BaseHttpResult<T> result);

    public abstract void onFailure(String msg, boolean isNetError);

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading && view != null) {
            view.showDialog();
        }
    }

    @Override
    public void onNext(BaseHttpResult<T> result) {
        hide();
        if (result.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(result.msg, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        hide();
        onFailure(e instanceof IOException ? "网络异常，请稍后重试" : e.getMessage(), e instanceof IOException);
    }

    @Override
    public void onComplete() {
    }

    private void hide() {
        if (showLoading && view != null) {
            view.hideDialog();
        }
    }
}
