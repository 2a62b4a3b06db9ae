/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry here serves: a
 * fragment the delegate can load, show, hide and ask to handle back.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** Called when the fragment becomes visible to the user. */
    void onVisible();

    /** Called when the fragment stops being visible to the user. */
    void onInvisible();

    /** Back pressed while this fragment is shown; true when it handled it. */
    boolean onBackPressedSupport();
}
