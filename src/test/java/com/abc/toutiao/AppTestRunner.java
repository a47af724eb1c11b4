/*
 * Runs the tests under Robolectric but keeps the server package in the JVM's own class loader, so
 * the StandInServer started once in the static block is the same instance every sandboxed test
 * reaches.
 */
package com.abc.toutiao;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app in Robolectric against the stand-in server, which runs in this JVM outside the
 * sandbox (one copy for every test, whose state the tests can read and set).
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Retrofit hands replies to the main looper when it runs on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        server.StandInServer.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Without this exclusion each sandbox would load its own copy of the server classes, and
        // that copy would never have been started.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }
}
