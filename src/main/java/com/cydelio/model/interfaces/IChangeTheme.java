/*
 * Listener told the old and new theme ids; implementations may throw.
 */
package com.cydelio.model.interfaces;

public interface IChangeTheme {
  public void changedTheme(int oldTheme,int newTheme) throws Exception;
}
