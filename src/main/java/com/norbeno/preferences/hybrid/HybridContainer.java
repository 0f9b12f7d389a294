/*
 * Plain holder for one set of hybrid values: two ints, a colors string and three flags, all public
 * fields set by the constructor.
 */
package com.norbeno.preferences.hybrid;

public class HybridContainer {
    public int dpi;
    public int layout;
    public String colors;
    public boolean expand;
    public boolean force;
    public boolean large;

    public HybridContainer (int _dpi, int _layout, String _colors, boolean _expand, boolean _force, boolean _large) {
        dpi = _dpi;
        layout = _layout;
        colors = _colors;
        expand = _expand;
        force = _force;
        large = _large;
    }
}
