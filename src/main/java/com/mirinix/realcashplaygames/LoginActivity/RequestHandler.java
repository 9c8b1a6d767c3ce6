/*
 * Immutable holder of two dependencies, a config and a lazily fetched delegate. The delegate is
 * obtained only when delegate.get is called, not when the handler is built.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class RequestHandler {
    public final HandlerDependency first;
    public final HandlerDependency second;
    public final HandlerConfig config;
    public final LazyValue<HandlerDelegate> delegate;

    public RequestHandler(HandlerDependency first, HandlerDependency second,
                          HandlerConfig config, LazyValue<HandlerDelegate> delegate) {
        this.first = first;
        this.second = second;
        this.config = config;
        this.delegate = delegate;
    }
}
