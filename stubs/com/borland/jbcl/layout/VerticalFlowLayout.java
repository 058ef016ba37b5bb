package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stand-in for JBuilder's JBCL VerticalFlowLayout (no registry serves JBCL): stacks the children
 * top to bottom at full width. With vertical fill the last child takes the height left; without
 * it, the alignment (0 top, 1 middle, 2 bottom) places the stack.
 */
public class VerticalFlowLayout implements LayoutManager {
  int alignment = 0;
  boolean verticalFill = false;

  public void setAlignment(int p_alignment) {
    alignment = p_alignment;
  }

  public void setVerticalFill(boolean p_fill) {
    verticalFill = p_fill;
  }

  public void addLayoutComponent(String p_name, Component p_comp) {
  }

  public void removeLayoutComponent(Component p_comp) {
  }

  public Dimension preferredLayoutSize(Container p_parent) {
    Dimension size = new Dimension(0, 0);
    for (int i = 0; i < p_parent.getComponentCount(); i++) {
      Dimension pref = p_parent.getComponent(i).getPreferredSize();
      size.width = Math.max(size.width, pref.width);
      size.height += pref.height;
    }
    Insets insets = p_parent.getInsets();
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public Dimension minimumLayoutSize(Container p_parent) {
    return preferredLayoutSize(p_parent);
  }

  public void layoutContainer(Container p_parent) {
    Insets insets = p_parent.getInsets();
    int width = p_parent.getWidth() - insets.left - insets.right;
    int left = p_parent.getHeight() - preferredLayoutSize(p_parent).height;
    int y = insets.top + (verticalFill ? 0 : left * alignment / 2);
    int count = p_parent.getComponentCount();
    for (int i = 0; i < count; i++) {
      Component comp = p_parent.getComponent(i);
      int height = comp.getPreferredSize().height;
      if (verticalFill && i == count - 1) {
        height = p_parent.getHeight() - insets.bottom - y;
      }
      comp.setBounds(insets.left, y, width, height);
      y += height;
    }
  }
}
