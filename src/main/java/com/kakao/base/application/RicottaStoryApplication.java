/*
 * Runs the app's setup on creation, then passes a configurer that sets an INFO logger, registers
 * the application as the Android context, and loads the context and app modules. onCreate calls
 * initializeApplication before the configurer. Any exception from either step is wrapped in a
 * RuntimeException, so startup fails.
 */
package com.kakao.base.application;

import android.app.Application;

import app.core.main.AppModuleDefinition;
import app.core.main.startup.config.ApplicationInitializer;
import app.core.main.startup.config.ApplicationSetup;
import app.core.main.startup.config.ContextModuleDefinition;

import b0.d.a.c.a;
import b0.d.c.c;
import b0.d.c.d;
import b0.d.c.e;
import b0.d.c.j.b_2;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import unnamed.m;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public class RicottaStoryApplication extends MultiDexSelectionApplication implements ApplicationInitializer {

    @Override
    public void onCreate() {
        super.onCreate();

        // Any exception here is rethrown, so onCreate fails if setup or Koin
        // configuration fails.
        try {
            initializeApplication(this);
            b.a.c.a.q.a.y1(new KoinConfigurer());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void initializeApplication(Application application) throws IOException {
        ApplicationSetup.initialize(this, application);
    }

    class KoinConfigurer extends Lambda implements Function1 {

        KoinConfigurer() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The same level creates the logger and gates the log lines below.
            b_2 level = b_2.INFO;
            e koinApplication = (e) o;
            c koin = koinApplication.a;
            a logger = new a(level);
            koin.c = logger;
            RicottaStoryApplication ricottaStoryApplication = RicottaStoryApplication.this;
            // Logs only when the logger accepts INFO.
            if (koinApplication.a.c.d(level)) {
                koinApplication.a.c.c("[init] declare Android Context");
            }
            // Loads a module built around this application before the two module definitions
            // below, with true as the second argument.
            koinApplication.a.b(b.a.c.a.q.a.O0(b.a.c.a.q.a.W0(false, new m(0, ricottaStoryApplication), 1)), true);
            RicottaStoryApplication ricottaStoryApplication2 = RicottaStoryApplication.this;
            b0.d.c.k.a contextModule = b.a.c.a.q.a.W0(false, new ContextModuleDefinition(ricottaStoryApplication2), 1);
            b0.d.c.k.a appModule = b.a.c.a.q.a.W0(false, AppModuleDefinition.INSTANCE, 1);
            // Context module first, then the app module; this is the list loaded in either branch
            // below.
            List modules = CollectionsKt.listOf(new b0.d.c.k.a[]{contextModule, appModule});

            // With logging on, loading goes through U0, and the definition count and elapsed
            // milliseconds are logged. Otherwise the modules load directly with koinApplication.b
            // as the second argument.
            if (koinApplication.a.c.d(level)) {
                double duration = b.a.c.a.q.a.U0(new d(koinApplication, modules));
                int size = koinApplication.a.b_5.b.size();
                koinApplication.a.c.c("loaded " + size + " definitions - " + duration + " ms");
            } else {
                koinApplication.a.b(modules, koinApplication.b);
            }
            return Unit.INSTANCE;
        }
    }
}
