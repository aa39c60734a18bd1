// Stand-in for Google App Indexing (com.google.android.gms.appindexing.Action): a plain
// description of a user action on a page, made with its Builder; nothing is sent to Google.
package com.google.android.gms.appindexing;

public class Action {

    private String type;
    private Thing object;
    private String actionStatus;

    public static class Builder {

        private final Action action = new Action();

        public Builder(String type) {
            action.type = type;
        }

        public Builder setObject(Thing object) {
            action.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            action.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return action;
        }
    }
}
