// Stand-in for MagicIndicator 1.x: only what this app calls.
package net.lucode.hackware.magicindicator;

/** Selects the indicator's page when the caller switches fragments itself. */
public class FragmentContainerHelper {

    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        magicIndicator.onPageSelected(selectedIndex);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        magicIndicator.onPageSelected(selectedIndex);
    }
}
