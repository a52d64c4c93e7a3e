// Stand-in for WMRouter's ChainedHandler: asks its child handlers in priority order (highest first).
package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.List;

public class ChainedHandler extends UriHandler {

    private static final class Entry {
        final UriHandler handler;
        final int priority;

        Entry(UriHandler handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }

    private final List<Entry> children = new ArrayList<>();

    public ChainedHandler addChildHandler(UriHandler handler, int priority) {
        if (handler != null) {
            int index = 0;
            while (index < children.size() && children.get(index).priority >= priority) {
                index++;
            }
            children.add(index, new Entry(handler, priority));
        }
        return this;
    }

    public ChainedHandler addChildHandler(UriHandler handler) {
        return addChildHandler(handler, 0);
    }

    protected List<UriHandler> getChildHandlers() {
        List<UriHandler> list = new ArrayList<>();
        for (Entry entry : children) {
            list.add(entry.handler);
        }
        return list;
    }

    @Override
    public boolean handle(UriRequest request) {
        // Each child answers synchronously here, unlike WMRouter, where a handler reports through
        // a UriCallback and the chain goes on asynchronously.
        for (Entry entry : new ArrayList<>(children)) {
            if (entry.handler.handle(request)) {
                return true;
            }
        }
        return false;
    }
}
