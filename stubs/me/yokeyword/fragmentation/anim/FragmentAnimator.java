/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves: the
 * enter and exit animations of a fragment transaction.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }
}
