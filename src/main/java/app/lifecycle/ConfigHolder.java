package app.lifecycle;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * A page's place in the tree of image request managers: the managers of the pages below it.
 */
public interface ConfigHolder extends RequestManagerTreeNode {
}
