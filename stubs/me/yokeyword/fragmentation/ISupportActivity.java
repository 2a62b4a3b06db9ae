/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves: the
 * activity side of the delegate.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    /** The delegate. */
    SupportActivityDelegate getSupportDelegate();

    /** The animator in use. */
    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    /** Back pressed with no fragment handling it. */
    void onBackPressedSupport();
}
