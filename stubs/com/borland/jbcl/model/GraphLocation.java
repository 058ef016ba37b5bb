package com.borland.jbcl.model;

/**
 * Stand-in for JBuilder's JBCL GraphLocation (no registry serves JBCL): a node of a tree. The model
 * list, its groups and its models implement it; nothing calls through it.
 */
public interface GraphLocation {
}
