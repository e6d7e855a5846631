/*
 * Marker interface with no members, so it declares nothing to implement.
 */
package com.braneza.voguemini.view;

public interface ExpandableTag {

}
