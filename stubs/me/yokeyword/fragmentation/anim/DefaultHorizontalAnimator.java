/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves: the
 * horizontal slide animator.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
