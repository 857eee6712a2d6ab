/*
 * Plain pair of a name and an untyped value, both publicly mutable.
 */
package com.smile.gifshow.annotation.registry;

public class NamedValue {
  public String name;
  public Object value;
  
  public NamedValue(String name, Object value) {
    this.name = name;
    this.value = value;
  }
}
