package com.kakao.base.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.kakao.story.data.model.Hardware;

import java.util.LinkedList;

import ob.Disposable;

import app.logging.LogConfig;

import ub.BytesParser;

/**
 * Application base that keeps a process-wide instance, releases registered disposables together,
 * and passes memory callbacks to Glide.
 */
public abstract class BaseGlobalApplication extends Application {

    public static volatile BaseGlobalApplication instance = null;

    // 주입되는 컴포넌트.
    public final LogConfig component;

    public final String version = "7.2.5";
    public final int versionCode = 26038;

    public final LinkedList<Disposable> disposables = new LinkedList<Disposable>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean active = true;

    /** True once the application has finished its start-up work; the entry screens wait for it. */
    public volatile boolean initialized = false;

    public BaseGlobalApplication() {
        super();
        // The instance is published before createComponent() runs, so a subclass building its
        // component can already reach ApplicationAccessor.getInstance().
        instance = this;
        component = createComponent();
    }

    public static BaseGlobalApplication getInstance() {
        return instance;
    }

    /** The screen went off: the application is no longer active. */
    public void onScreenOff() {
        active = false;
    }

    /** The user unlocked the screen: the application is active again. */
    public void onUserPresent() {
        active = true;
    }

    /**
     * 종료 시 해제될 대상을 등록한다..
     */
    public final void addDisposable(Disposable obj) {
        disposables.add(obj);
    }

    /**
     * 등록된 모든 해지 대상을 해지/해제.
     */
    public final synchronized void disposeAll() {
        try {
            // poll removes each entry before it is disposed, so a later call never disposes it
            // again; a failing dispose is logged and the rest still run.
            while (!disposables.isEmpty()) {
                Disposable obj = disposables.poll();
                if (obj != null) {
                    try {
                        obj.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 그래도 해야 할 공통.
        try {
            // Runs even when the loop above threw.
            onReleaseResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 하위 클래스의 추가 자원 해제.
     */
    public void onReleaseResources() {
        // 필요 시 override.
    }

    public abstract BytesParser parseBytes(byte[] bytes);

    public abstract LogConfig createComponent();

    /**
     * For Android Pie+, set a data directory suffix for each process. see {@link WebView#setDataDirectorySuffix}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Anything registered before onCreate, such as during createComponent, is disposed
            // here.
            disposeAll();
        } catch (Exception ignored) {
        }

        if (Hardware.INSTANCE.isOverThanP()) {
            final String processName = Application.getProcessName();
            if (processName != null && processName.length() > 0) {
                try {
                    // From Android P, processes sharing one WebView data directory fail, so each
                    // process gets its own suffix; the call throws if a WebView was already used
                    // in this process.
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        disposeAll();
        super.onTerminate();
    }

    @Override
    public final void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }


    /**
     * 전역 접근자.
     */
    public static final class ApplicationAccessor {

        public static BaseGlobalApplication getInstance() {
            return instance;
        }
    }

}
