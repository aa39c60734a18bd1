/*
 * Wraps one ProjectExtras, with a getter and setter, on top of the inherited result code and
 * message.
 */
package com.quasalin.www.domain;

public class ProjectOption extends RootJavaBean{

    private ProjectExtras extras;

    public ProjectExtras getExtras() {
        return extras;
    }

    public void setExtras(ProjectExtras extras) {
        this.extras = extras;
    }
}
