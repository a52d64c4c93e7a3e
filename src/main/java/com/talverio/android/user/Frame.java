/*
 * Holds one lazily created process-wide instance that remembers an application Context through a
 * weak reference once init succeeds. getInstance calls init again with the remembered Context
 * while the instance is not yet marked initialized.
 */
package com.talverio.android.user;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 工程框架初始化类.
 * 
 * <pre>
 * 所有Application入口初始化,应该放在: {@link #init(Context)}.
 * </pre>
 * 
 */
public final class Frame {
	private static Frame instance;
	private static WeakReference<Context> contextRef;

	private boolean initialized;

	private Frame() {
	}

	public synchronized static Frame getInstance() {
		if (instance == null) {
			instance = new Frame();
		} else if (!instance.initialized) {
			if (contextRef != null) {
				instance.init(contextRef.get());
			}
		}
		return instance;
	}

	/**
	 * May return null before a successful init, or after the Context has been garbage-collected,
	 * because only a weak reference is kept.
	 */
	public Context getContext() {
		WeakReference<Context> ref = contextRef;
		return ref == null ? null : ref.get();
	}

	private void saveContext(Context context) {
		if (context != null) {
			contextRef = new WeakReference<Context>(context);
		}
	}

	/**
	 * A repeat call returns true without replacing the stored Context. A null Context returns
	 * false and leaves the instance uninitialized, so a later call can still succeed.
	 */
	public synchronized boolean init(Context context) {
		if (initialized) return true;

		if (context == null) return false;
		initialized = true;

		saveContext(context);

		return true;
	}
}
