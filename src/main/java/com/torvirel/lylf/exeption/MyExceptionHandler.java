/*
 * Uncaught-exception handler that turns a crash into a restart of a chosen activity: it prints the
 * stack trace to standard error, starts myActivityClass from myContext with the trace in the
 * "uncaughtException" extra (prefixed "Exception is: ") and the "stacktrace" extra, then kills its
 * own process and exits.
 */
package com.torvirel.lylf.exeption;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context myContext;
    private final Class<?> myActivityClass;

    public MyExceptionHandler(Context context, Class<?> c) {
        myContext = context;
        myActivityClass = c;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        final StringWriter stackTrace = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stackTrace);
        exception.printStackTrace(printWriter);
        System.err.println(stackTrace);

        Intent intent = new Intent(myContext, myActivityClass);
        String s = stackTrace.toString();
        intent.putExtra("uncaughtException", "Exception is: " + stackTrace.toString());
        intent.putExtra("stacktrace", s);
        // The launch is requested before killProcess, since that call ends this process.
        myContext.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
