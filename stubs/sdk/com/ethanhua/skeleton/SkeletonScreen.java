// Stand-in for Skeleton's screen: shows or hides a placeholder.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
