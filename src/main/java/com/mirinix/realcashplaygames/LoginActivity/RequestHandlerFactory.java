/*
 * Builds a RequestHandler from four providers; the first three are resolved at once, while the
 * fourth is passed wrapped by LazyProviders.lazy instead of being read here.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class RequestHandlerFactory implements ValueFactory {
    public final ValueProvider<HandlerDependency> firstProvider;
    public final ValueProvider<HandlerDependency> secondProvider;
    public final ValueProvider<HandlerConfig> thirdProvider;
    public final ValueProvider<HandlerDelegate> fourthProvider;

    public RequestHandlerFactory(ValueProvider<HandlerDependency> first, ValueProvider<HandlerDependency> second, ValueProvider<HandlerConfig> third, ValueProvider<HandlerDelegate> fourth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every get call returns a new handler and calls get on the first
        // three providers again.
        return new RequestHandler(
                firstProvider.get(),
                secondProvider.get(),
                thirdProvider.get(),
                LazyProviders.lazy(fourthProvider)
        );
    }
}
