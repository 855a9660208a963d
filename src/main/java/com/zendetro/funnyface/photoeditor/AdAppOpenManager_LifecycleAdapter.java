/*
 * Routes lifecycle events to AdAppOpenManager: only ON_START is handled, by calling its onStart,
 * and calls made for the ON_ANY pass return at once. When a MethodCallsLogger is supplied, the
 * call runs only if the logger approves the name with call type 1.
 */
package com.zendetro.funnyface.photoeditor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdAppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AdAppOpenManager mReceiver;

    AdAppOpenManager_LifecycleAdapter(AdAppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
