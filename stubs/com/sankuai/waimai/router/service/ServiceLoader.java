// Stand-in for WMRouter's ServiceLoader: registry interface -> implementations. The generated
// ServiceInit_* classes fill it (through generated.ServiceLoaderInit, loaded on first use).
package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.core.Debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceLoader<I> {

    private static final String INIT_CLASS = "com.sankuai.waimai.router.generated.ServiceLoaderInit";
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    private static boolean initialized;

    private final Map<String, Class<?>> implementations = new LinkedHashMap<>();
    private final Map<String, Boolean> singletonFlags = new HashMap<>();
    private final Map<String, Object> singletons = new HashMap<>();

    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementClass, boolean singleton) {
        ServiceLoader<?> loader = LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>();
            LOADERS.put(interfaceClass, loader);
        }
        loader.implementations.put(key, implementClass);
        loader.singletonFlags.put(key, singleton);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        lazyInit();
        ServiceLoader<T> loader = (ServiceLoader<T>) LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>();
            LOADERS.put(interfaceClass, loader);
        }
        return loader;
    }

    /**
     * Runs the generated registrations once.
     */
    public static synchronized void lazyInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            Class.forName(INIT_CLASS).getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            Debugger.e("no generated service registrations: %s", e);
        }
    }

    public synchronized List<I> getAll() {
        List<I> list = new ArrayList<>();
        for (String key : implementations.keySet()) {
            I service = get(key);
            if (service != null) {
                list.add(service);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends I> T get(String key) {
        Class<?> cls = implementations.get(key);
        if (cls == null) {
            return null;
        }
        // Singletons are cached per loader and key here, so one class under two keys gives two
        // instances; WMRouter's SingletonPool keys them by class and shares one.
        if (Boolean.TRUE.equals(singletonFlags.get(key)) && singletons.containsKey(key)) {
            return (T) singletons.get(key);
        }
        try {
            T instance = (T) cls.getDeclaredConstructor().newInstance();
            if (Boolean.TRUE.equals(singletonFlags.get(key))) {
                singletons.put(key, instance);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Debugger.e("cannot create %s: %s", cls.getName(), e);
            return null;
        }
    }
}
