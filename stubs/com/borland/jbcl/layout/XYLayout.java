package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Stand-in for JBuilder's JBCL XYLayout (no registry serves JBCL): places each child at its
 * XYConstraints inside the container's insets. The preferred size is the width and height set on
 * the layout, or else the extent of the children.
 */
public class XYLayout implements LayoutManager2 {
  int width = 0;
  int height = 0;
  Hashtable constraints = new Hashtable();

  public void setWidth(int p_width) {
    width = p_width;
  }

  public void setHeight(int p_height) {
    height = p_height;
  }

  public void addLayoutComponent(Component p_comp, Object p_constraints) {
    if (p_constraints instanceof XYConstraints) {
      constraints.put(p_comp, p_constraints);
    }
  }

  public void addLayoutComponent(String p_name, Component p_comp) {
  }

  public void removeLayoutComponent(Component p_comp) {
    constraints.remove(p_comp);
  }

  // A child added without constraints sits at 0,0 at its preferred size.
  Rectangle getBounds(Component p_comp) {
    XYConstraints xy = (XYConstraints) constraints.get(p_comp);
    if (xy == null) {
      xy = new XYConstraints(0, 0, -1, -1);
    }
    Dimension pref = p_comp.getPreferredSize();
    return new Rectangle(xy.x, xy.y, (xy.width <= -1) ? pref.width : xy.width,
                         (xy.height <= -1) ? pref.height : xy.height);
  }

  public Dimension preferredLayoutSize(Container p_parent) {
    Dimension size = new Dimension(0, 0);
    for (int i = 0; i < p_parent.getComponentCount(); i++) {
      Rectangle r = getBounds(p_parent.getComponent(i));
      size.width = Math.max(size.width, r.x + r.width);
      size.height = Math.max(size.height, r.y + r.height);
    }
    if (0 < width) {
      size.width = width;
    }
    if (0 < height) {
      size.height = height;
    }
    Insets insets = p_parent.getInsets();
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public Dimension minimumLayoutSize(Container p_parent) {
    return preferredLayoutSize(p_parent);
  }

  public Dimension maximumLayoutSize(Container p_parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container p_parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container p_parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container p_parent) {
  }

  public void layoutContainer(Container p_parent) {
    Insets insets = p_parent.getInsets();
    for (int i = 0; i < p_parent.getComponentCount(); i++) {
      Component comp = p_parent.getComponent(i);
      Rectangle r = getBounds(comp);
      comp.setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
    }
  }
}
