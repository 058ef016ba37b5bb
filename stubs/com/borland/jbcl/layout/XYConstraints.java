package com.borland.jbcl.layout;

/**
 * Stand-in for JBuilder's JBCL XYConstraints (no registry serves JBCL): a child's place in an
 * XYLayout. A width or height of -1 or less means the child's preferred size.
 */
public class XYConstraints {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints(int p_x, int p_y, int p_width, int p_height) {
    x = p_x;
    y = p_y;
    width = p_width;
    height = p_height;
  }
}
