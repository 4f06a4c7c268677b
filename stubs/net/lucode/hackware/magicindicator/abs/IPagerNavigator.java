// Stand-in for MagicIndicator 1.x: only what this app calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it builds its views when attached and marks the selected page. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
