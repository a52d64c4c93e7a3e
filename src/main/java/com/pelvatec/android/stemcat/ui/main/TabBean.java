package com.pelvatec.android.stemcat.ui.main;

/**
 * One tab of the main screen: its icon, its title (also the fragment's tag) and the fragment
 * class it shows.
 */
class TabBean {
    private final int icon;
    private final int title;
    private final Class<?> fragmentClass;

    TabBean(int icon, int title, Class<?> fragmentClass) {
        this.icon = icon;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
