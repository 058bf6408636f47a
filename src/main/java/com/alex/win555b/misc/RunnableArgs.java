/*
 * Callback type whose single run method takes any number of arguments.
 */
package com.alex.win555b.misc;

public interface RunnableArgs {
    public void run(Object... params);
}
