package com.vellenia.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the trace of an uncaught exception in SPUtil under "crash" and hands it to ToServer; a trace
 * kept from an earlier run is handed over at init. The callback removes it once it has been sent.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private ToServer toServer;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ToServer toServer) {
        SPUtil.init(context);
        this.toServer = toServer;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        String crash = SPUtil.getString("crash");
        if (crash != null && toServer != null) {
            toServer.sendToServer(crash);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        SPUtil.putString("crash", trace.toString());
        if (toServer != null) {
            try {
                toServer.sendToServer(trace.toString());
            } catch (Throwable ignored) {
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }

    public interface ToServer {
        void sendToServer(String crash);
    }
}
