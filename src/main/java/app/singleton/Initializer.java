package app.singleton;

import functions.NoArgFunction;

import runtime.LambdaBase;

public final class Initializer extends LambdaBase implements NoArgFunction {
    public static final Initializer INSTANCE = new Initializer(0);

    public Initializer(int arity) {
        super(arity);
    }

    @Override
    public final SingletonHolder invoke() {
        // Returns the single instance, which is created when InstanceHolder is first initialized.
        return SingletonHolder.InstanceHolder.instance;
    }
}
