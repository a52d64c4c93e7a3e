/*
 * Event for login state changes. It exposes two shared State constants, expired and logged out,
 * which are told apart only by the value getCode returns.
 */
package com.talverio.android.user.event;

/**
 * Login state change event.
 *
 */
public class LoginStateChangeEvent extends Event {

    public static State expiredState = new State() {
        @Override
        public int getCode() {
            return 40001;
        }
    };
    public static State loggedOutState = new State() {
        @Override
        public int getCode() {
            return 0;
        }
    };

    public static interface State {
        int getCode();
    }
}
