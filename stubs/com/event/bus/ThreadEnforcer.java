// Stand-in for the event bus's ThreadEnforcer: DEFAULT lets register and post run on any thread.
package com.event.bus;

public interface ThreadEnforcer {
    ThreadEnforcer DEFAULT = new ThreadEnforcer() {
        public void enforce(EventBus bus) {
        }
    };

    void enforce(EventBus bus);
}
